/*
 * Drives the radio home screen: a floating button starts or stops StreamService and persists the
 * playing state under "isPlaying" in the default SharedPreferences, so the button's icon is
 * restored when the view is recreated. On view creation the day of the week selects one of three
 * schedule methods. Each of them reads the local hour and sets the on-air label and banner image
 * for that time slot. A progress-bar thread helper and an RxJava MaybeObserver factory share the
 * mbActive, disposable and progressBar fields with the rest of the fragment.
 */
package com.jallario.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallario.galaxy.R;
import com.jallario.galaxy.StreamService;
import com.google.android.gms.internal.zzagz;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;

public class Main_Fragment extends Fragment {
    private FloatingActionButton fab;
    TextView time;
    ImageView imageView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    String theday;
    Button play;
    SharedPreferences prefs;
    String gettime[],gethr[];
    /**
     * Keeps the showProgress thread counting while true; that thread sets it to true itself when
     * it starts.
     */
    private boolean mbActive;
    /**
     * Set by the observer from getNoteObserver when it is subscribed.
     */
    private Disposable disposable;
    Intent streamService;
    /**
     * Copy of the "isPlaying" preference; it is read again from preferences before each toggle.
     */
    boolean isPlaying = false;
    boolean isStarted = false;

    public Main_Fragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        play = view.findViewById(R.id.bt_start_pause);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        fab = view.findViewById(R.id.fab);
        time = (TextView)view.findViewById(R.id.time);
        imageView = view.findViewById(R.id.main_banner);
        progressBar = view.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.GONE);
        // One explicit intent is reused for both startService and stopService, so both calls
        // target the same service.
        streamService = new Intent(getActivity(), StreamService.class);

        // Defaults to false when the key has never been written, so a first launch shows the play
        // icon.
        isPlaying = prefs.getBoolean("isPlaying", false);
        System.out.println("preff : "+isPlaying);

        if (!isPlaying){
            // Writing false here also creates the key when it was absent.
            prefs.edit().putBoolean("isPlaying", false).apply();
            fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.play_play));
        }
         else {
            fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.stop_play));
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Read again on every click so the toggle follows the stored state rather than the
                // value read when the view was built.
                isPlaying = prefs.getBoolean("isPlaying", false);

                if (!isPlaying){
                    Toast.makeText(getActivity(), "Radio starts in a few seconds, please wait....", Toast.LENGTH_LONG).show();
                    getActivity().startService(streamService);

                    // The flag is written as soon as the service is asked to start, not when audio
                    // actually begins.
                    prefs.edit().putBoolean("isPlaying", true).apply();

                    fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.stop_play));
                }
                else{
                    // Stopping clears both "isPlaying" and "isStarted"; each put goes through its
                    // own editor and apply.
                    getActivity().stopService(streamService);

                    prefs.edit().putBoolean("isPlaying", false).apply();
                    prefs.edit().putBoolean("isStarted", false).apply();

                    fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.play_play));

                }

            }
        });

        // DAY_OF_WEEK yields one of the seven Calendar constants, so exactly one branch runs:
        // Sunday and Saturday have their own schedules and Monday to Friday share the weekly one.
        int cal = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        if (cal == Calendar.SUNDAY) {

            setSundayProgramme();

        }
        else if (cal == Calendar.MONDAY){
            setWeeklyProgramme();
        }
        else if (cal == Calendar.TUESDAY){
            setWeeklyProgramme();
        }
        else if (cal == Calendar.WEDNESDAY){
            setWeeklyProgramme();
        }
        else if (cal == Calendar.THURSDAY){
            setWeeklyProgramme();
        }
        else if (cal == Calendar.FRIDAY){
            setWeeklyProgramme();
        }
        else if (cal == Calendar.SATURDAY){
            setSaturdayProgramme();
        }
        return view;
    }


    /**
     * The hour comes from java.util.Date.toString(), whose fourth space-separated token is the
     * local time as HH:mm:ss; for a token "14:30:00" gethr[0] is "14", which lands in the 10AM -
     * 3PM branch.
     */
    public void setWeeklyProgramme(){
        String cal = Calendar.getInstance().getTime().toString();
        gettime = cal.split(" ");

        gethr = gettime[3].split(":");

        // Each slot includes its start hour and excludes its end hour, so 10:00 already counts as
        // the 10AM - 3PM slot.
        if (Integer.parseInt(gethr[0]) >= 6  && Integer.parseInt(gethr[0]) < 10){
            time.setText("ON AIR NOW ( 6AM - 10AM )");
            imageView.setBackgroundResource(R.drawable.morning_saga);
        }

        else if (Integer.parseInt(gethr[0]) >= 10  && Integer.parseInt(gethr[0]) < 15){
            time.setText("ON AIR NOW ( 10AM - 3PM )");
            imageView.setBackgroundResource(R.drawable.midmorninghen);
        }
        else if (Integer.parseInt(gethr[0]) >= 15  && Integer.parseInt(gethr[0]) < 19){
            time.setText("ON AIR NOW ( 3PM - 7PM )");
            imageView.setBackgroundResource(R.drawable.evening_rush);
        }

        else if (Integer.parseInt(gethr[0]) >= 19  && Integer.parseInt(gethr[0]) < 20){
            // From 7PM onward the banner is set with setImageResource, while the earlier slots set
            // the view's background instead.
            time.setText("ON AIR NOW ( 7PM - 8PM )");
            imageView.setImageResource(R.drawable.new_galaxy_top_7);
        }
        else  if (Integer.parseInt(gethr[0]) >= 20  && Integer.parseInt(gethr[0]) < 21){
            time.setText("Mix AT 8 - DJ Rowan ( 8PM - 9PM )");
            imageView.setImageResource(R.drawable.galaxy_logo);
        }
        else if (Integer.parseInt(gethr[0]) >= 21  && Integer.parseInt(gethr[0]) < 22){
            time.setText("Galaxy Request - DJ Rowan ( 9PM - 10PM )");
            imageView.setImageResource(R.drawable.galaxy_logo);
        }
        else if (Integer.parseInt(gethr[0]) >= 22  && Integer.parseInt(gethr[0]) < 24){
            time.setText("ON AIR NOW ( 10PM - 12AM )");
            imageView.setImageResource(R.drawable.new_night_breeze);
        }
       else {
            // Reached for hours 0 to 5, the only values left of the 0-23 range.
            time.setText("ON AIR NOW ( 12AM - 6AM )");
            imageView.setImageResource(R.drawable.galaxy_logo);
        }
    }
    /**
     * Same hour parsing as setWeeklyProgramme, with Saturday's slots starting at 7AM.
     */
    public void setSaturdayProgramme(){
        String cal = Calendar.getInstance().getTime().toString();
        gettime = cal.split(" ");

        gethr = gettime[3].split(":");

        if (Integer.parseInt(gethr[0]) >= 7  && Integer.parseInt(gethr[0]) < 10){
            time.setText("ON AIR NOW ( 7AM - 10AM )");
            imageView.setBackgroundResource(R.drawable.new_mashup);
        }
        else if (Integer.parseInt(gethr[0]) >= 10  && Integer.parseInt(gethr[0]) < 12){
            time.setText("Vuvuzela Muntabwe - Alex Kato ( 10AM - 12PM )");
            imageView.setBackgroundResource(R.drawable.galaxy_logo);
        }

        else if (Integer.parseInt(gethr[0]) >= 12 && Integer.parseInt(gethr[0]) < 14){
            time.setText("ON AIR NOW ( 12PM - 2PM )");
            imageView.setBackgroundResource(R.drawable.new_galaxy_request);
        }

        else  if (Integer.parseInt(gethr[0]) >= 14  && Integer.parseInt(gethr[0]) < 15){
            time.setText("Galaxy Explosion - Mr Tobias ( 2PM - 3PM )");
            imageView.setImageResource(R.drawable.galaxy_logo);
        }
        else if (Integer.parseInt(gethr[0]) >= 15  && Integer.parseInt(gethr[0]) < 17){
            time.setText("ON AIR NOW ( 3PM - 5PM )");
            imageView.setImageResource(R.drawable.new_galaxy_top_20);
        }
        else if (Integer.parseInt(gethr[0]) >= 17  && Integer.parseInt(gethr[0]) < 20){
            time.setText("Galaxy Machine - Dj Marlo ( 5PM - 8PM )");
            imageView.setImageResource(R.drawable.galaxy_logo);
        }

        else if (Integer.parseInt(gethr[0]) >= 20  && Integer.parseInt(gethr[0]) < 24){
            time.setText("Galaxy Kafunda - DJ Rowan ( 8PM - 12AM )");
            imageView.setImageResource(R.drawable.new_countdown);
        }
        else {
            // Reached for hours 0 to 6.
            time.setText("Music ( 12AM - 7AM )");
            imageView.setImageResource(R.drawable.galaxy_logo);
        }
    }
    /**
     * Same hour parsing for Sunday, with slots from 7AM to midnight.
     */
    public void setSundayProgramme(){
        String cal = Calendar.getInstance().getTime().toString();
        gettime = cal.split(" ");

        gethr = gettime[3].split(":");

        if (Integer.parseInt(gethr[0]) >= 7  && Integer.parseInt(gethr[0]) < 10){
            time.setText("ON AIR NOW( 7AM - 10AM )");
            imageView.setBackgroundResource(R.drawable.sabula_);
        }

       else if (Integer.parseInt(gethr[0]) >= 10  && Integer.parseInt(gethr[0]) < 13){
            time.setText("ON AIR NOW ( 10AM - 1PM )");
        imageView.setBackgroundResource(R.drawable.country_mariati);
        }
        else if (Integer.parseInt(gethr[0]) >= 13  && Integer.parseInt(gethr[0]) < 16){
            time.setText("Galaxy Relaxer ( 1PM - 4PM )");
            imageView.setImageResource(R.drawable.galaxy_logo);
        }
        else if (Integer.parseInt(gethr[0]) >= 16  && Integer.parseInt(gethr[0]) < 20){
            time.setText("ON AIR NOW ( 4PM - 8PM )");
            imageView.setImageResource(R.drawable.quarantine_party);
        }
        else if (Integer.parseInt(gethr[0]) >= 20  && Integer.parseInt(gethr[0]) < 24){
            time.setText("ON AIR NOW ( 8PM - 12AM )");
            imageView.setImageResource(R.drawable.tulagatukube_joe);
        }
        else {
            // Reached for hours 0 to 6.
            time.setText("Music ( 1AM - 6AM )");
            imageView.setImageResource(R.drawable.galaxy_logo);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns a new observer on each call; onSubscribe saves the Disposable in the shared field,
     * replacing any earlier one, and the other callbacks only log.
     */
    private MaybeObserver<String> getNoteObserver() {
        return new MaybeObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(String note) {
                Log.d("ContentValues", "onSuccess: " + note);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ContentValues", "onError: " + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.e("ContentValues", "onComplete");
            }
        };
    }
    /**
     * Starts a background thread that counts elapsed time in 200 ms steps for up to 60 seconds
     * while mbActive stays true, passes each step to updateProgress, and hides the progress bar on
     * the UI thread when it ends.
     */
    private void showProgress() {

        new Thread() {
            public void run() {
                mbActive = true;
                int waited = 0;
                try {
                    // 60000 / 200 allows at most 300 ticks.
                    while (mbActive && (waited < 60000)) {
                        sleep(200);
                        // Checked again after sleeping so that clearing mbActive during the sleep
                        // stops the count without one more update.
                        if (mbActive) {
                            waited += 200;
                            updateProgress(waited);
                        }
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Runs after a normal end or an interruption; the hiding is posted through
                    // zzagz.runOnUiThread because Android views may only be changed on the UI
                    // thread.
                    zzagz.runOnUiThread( new Runnable() {
                        public void run() {
                            System.out.println("it shd stop");
                            progressBar.setVisibility(View.GONE);
                        }
                    } );
                }
            }
        }.start();
    }

    public void updateProgress(final int timePassed) {

        if (null != this.progressBar) {
            // Multiplies before dividing so integer division does not cut small values to zero;
            // with getMax() 100 and 400 ms waited the progress is 400.
            final int progress = this.progressBar.getMax() * timePassed / 100;
            this.progressBar.setProgress(progress);
        }
    }

}
