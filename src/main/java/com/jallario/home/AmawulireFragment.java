/*
 * Shows a paged list of news items for the "luganda" category in a RecyclerView, fetched
 * asynchronously through Retrofit. onCreateView wires the views, registers a pagination scroll
 * listener and starts loadFirstPage; the listener's loadMoreItems later drives loadNextPage. Each
 * non-empty successful response stores the server's counter in offset_counter. The listener copies
 * that into currentPage, and loadNextPage requests currentPage + 1, so paging follows the server's
 * counter rather than a local page number. isLoading and isLastPage are the flags the listener
 * reads when deciding whether to ask for more, and the error layout and progress bar are swapped
 * as requests succeed or fail.
 */
package com.jallario.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallario.adapter.AmaAdapter;
import com.jallario.data.newsdata;
import com.jallario.galaxy.R;
import com.jallario.retrofit.ApiInterface;
import com.jallario.retrofit.NewsResponse;
import com.jallario.retrofit.RestClient;
import com.jallario.retrofit.dataDetails;
import com.jallario.retrofit.newResults;
import com.jallario.retrofit.pagination;
import com.jallario.utils.PaginationAdapterCallback;
import com.jallario.utils.PaginationScrollListener;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmawulireFragment extends Fragment implements PaginationAdapterCallback {



    List<newsdata> news_list = new ArrayList<>();

    private static final int PAGE_START = 0;
    /**
     * Set just before a next-page request and cleared when its response arrives; the scroll
     * listener reads it through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Becomes true when the server's next flag is not "true" or a next-page request returns a
     * non-200 code; no code in this class sets it back to false.
     */
    private boolean isLastPage = false;
    /**
     * Reported to the scroll listener as the total page count; no code in this class changes it
     * from 1.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Starts at PAGE_START and is sent as the offset by loadFirstPage; the scroll listener
     * overwrites it with offset_counter before each next-page load.
     */
    private int currentPage = PAGE_START;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    AmaAdapter amawulireAdapter;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    /**
     * Counter returned by the server with the last non-empty page; stays 0 until the first such
     * response.
     */
    int offset_counter=0;
    public AmawulireFragment() {

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View root = inflater.inflate(R.layout.fragment_amawulire, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        progressBar = root.findViewById(R.id.main_progress);
        errorLayout = root.findViewById(R.id.error_layout);
        btnRetry = root.findViewById(R.id.error_btn_retry);
        txtError = root.findViewById(R.id.error_txt_cause);

        amawulireAdapter = new AmaAdapter(getActivity().getApplicationContext());

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(amawulireAdapter);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Amawulire");


        // Paging listener: it reads the three flag methods below and calls loadMoreItems to
        // request another page.
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Raised before the request is sent, so isLoading() reports a load in progress for
                // as long as this request is pending.
                isLoading = true;
                // Example: if the last response carried counter 10, currentPage becomes 10 and
                // loadNextPage sends offset 11.
                currentPage = offset_counter;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();

            }
        });

        // The first page is requested each time the view is created, using whatever currentPage
        // holds at that moment.
        loadFirstPage();

        // Retry reruns the first-page request; hideErrorView inside it swaps the error layout back
        // for the progress bar.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });


        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }



    /**
     * Acts only while the error layout is visible, so calling it at the start of every first-page
     * load has no effect when no error is showing.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Counts the device as connected whenever the platform reports an active network, whatever
     * that network's state.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Only fills in the message when the layout is GONE, so a second error while one is already
     * visible keeps the first message.
     */
    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }


    /**
     * Starts from the unknown-error text and overrides it; lack of network takes precedence over
     * the exception type, so a SocketTimeoutException raised while offline still yields the
     * no-internet message.
     */
    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = getResources().getString(R.string.error_msg_unknown);

        if (!isNetworkConnected()) {
            errorMsg = getResources().getString(R.string.error_msg_no_internet);
        } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
            errorMsg = getResources().getString(R.string.error_msg_timeout);
        }

        return errorMsg;
    }



    /**
     * Invoked through the PaginationAdapterCallback interface; it repeats the next-page request
     * with the unchanged currentPage, so the same offset is asked for again.
     */
    @Override
    public void retryPageLoad() {
        loadNextPage();
    }


    private void loadFirstPage() {
        Log.d("ContentValues", "loadFirstPage: ");

        hideErrorView();

        // The request body carries page ("first"), offset and category; the next-page request
        // differs only in page "next" and offset currentPage + 1.
        dataDetails details = new dataDetails();
        details.page = "first";

        details.offset = currentPage;
        details.category = "luganda";

        // A service proxy is created from RestClient's client on every load instead of being kept
        // in a field.
        ApiInterface  apiservice = RestClient.getClient().create(ApiInterface.class);

        Call<NewsResponse> call = apiservice.getData(details);
        // enqueue runs the call in the background; Retrofit on Android delivers these callbacks on
        // the main thread, which is why they touch views directly.
        call.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                System.out.println(response.code());

                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // shows the server-error text.
                if (response.code() == 200) {

                    hideErrorView();

                    List<newResults> results = fetchResults(response);
                    pagination pag_data = fetchpage(response);

                    // An empty result list is treated as "no news" and shown in the error layout
                    // instead of the list.
                    if ( results.size() != 0){
                        progressBar.setVisibility(View.GONE);
                        amawulireAdapter.addAll(results);
                        System.out.println("hello : ---"+ result_counter(response));
                        // Stored so the next scroll-triggered load continues from the server's
                        // counter.
                        offset_counter = result_counter(response);

                        // The next flag is a string compared with "true"; a footer row is appended
                        // only when more pages exist, otherwise paging stops.
                        if (pag_data.getnext().equals("true") ) amawulireAdapter.addLoadingFooter();
                        else isLastPage = true;
                    }
                    else {
                        if (errorLayout.getVisibility() == View.GONE) {
                            errorLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            txtError.setText("looks like their is no News");
                        }
                    }

                }
                else {
                    if (errorLayout.getVisibility() == View.GONE) {
                        errorLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        txtError.setText("Server Error, Failed to fetch news");
                    }
                }

            }


            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                t.printStackTrace();
                // Gone from its activity: no resources to word the error with.
                if (!isAdded()) return;
                showErrorView(t);
            }
        });
    }

    /**
     * Loads the page after {@link #currentPage}, which the scroll listener
     * sets to the last offset returned by the server.
     */
    private void loadNextPage() {



        Log.d("ContentValues", "loadNextPage: " + currentPage);

        dataDetails details = new dataDetails();
        details.page = "next";

        // The server counter is treated as the last offset already served, so one is added;
        // currentPage 10 sends offset 11.
        details.offset = (currentPage+1);
        details.category = "luganda";

        ApiInterface apiServicee = RestClient.getClient().create(ApiInterface.class);

        Call<NewsResponse> call = apiServicee.getData(details);
        call.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                // The loading footer is removed and isLoading cleared on every response, before
                // the status check, so the listener may ask again after an empty page as well.
                amawulireAdapter.removeLoadingFooter();
                isLoading = false;
                System.out.println(response.code());
                if (response.code() == 200) {

                    List<newResults> results = fetchResults(response);
                    pagination pag_data = fetchpage(response);

                    if (results.size() != 0) {

                        amawulireAdapter.addAll(results);

                        System.out.println("hello : ---" + result_counter(response));
                        offset_counter = result_counter(response);

                        if (pag_data.getnext().equals("true"))
                            amawulireAdapter.addLoadingFooter();
                        else isLastPage = true;
                    } else {
                        // An empty page shows the error layout only if it is currently GONE,
                        // reusing the first-page error view with a different message.
                        if (errorLayout.getVisibility() == View.GONE) {
                            errorLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            txtError.setText("looks like their no more news");
                        }
                    }
                }
                else {
                    // Any non-200 code ends paging; the toast is shown only while the fragment is
                    // attached, so getActivity() is non-null when it is built.
                    isLastPage = true;
                    if (isAdded()) Toast.makeText(getActivity(), "Couldn't rerieve more news", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                t.printStackTrace();
                if (!isAdded()) return;
                // showRetry is given the same classified message that the first-page error view
                // would show.
                amawulireAdapter.showRetry(true, fetchErrorMessage(t));
            }
        });
    }



    /**
     * @param response extracts the list of results from the response body
     */
    private List<newResults> fetchResults(Response<NewsResponse> response) {

        NewsResponse  newsResponse = response.body();

        return newsResponse.getResults();
    }


    /**
     * @param response extracts the pagination data from the response body
     */
    private pagination fetchpage(Response<NewsResponse> response) {

        NewsResponse  newsResponse = response.body();

        return newsResponse.getPage();
    }


    /**
     * @param response extracts the result counter from the response body
     */
    private int result_counter(Response<NewsResponse> response) {

        // Each of these helpers reads response.body() again; the counter returned here becomes
        // offset_counter and so the base of the next offset.
        NewsResponse  newsResponse = response.body();

        return newsResponse.getCounter();
    }

}
