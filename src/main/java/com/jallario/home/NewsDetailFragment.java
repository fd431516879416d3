/*
 * Shows one news item: reads the title and HTML body ("infor") from the fragment arguments, puts
 * the title in a TextView and renders the body in a WebView with a style rule that fits images to
 * the screen width.
 */
package com.jallario.home;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jallario.galaxy.R;

public class NewsDetailFragment extends Fragment {

    String title,infor,imgurl,link;
    TextView post_title;
    public NewsDetailFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news_details, container, false);

        Bundle bundle = getArguments();
        // Without arguments all four fields stay null; the title then shows empty and the
        // concatenation below inserts the text "null" as the body.
        if (bundle != null) {
            title = bundle.getString("title");
            infor = bundle.getString("infor");
            imgurl = bundle.getString("imgurl");
            link = bundle.getString("link");
        }

           post_title = (TextView) view.findViewById(R.id.title);
           post_title.setText(title);

           WebView myWebView = (WebView) view.findViewById(R.id.WebView01);
           WebSettings webSettings = myWebView.getSettings();
           // setMixedContentMode exists only from API 21; older versions keep the WebView's
           // default mixed-content handling.
           if (Build.VERSION.SDK_INT >= 21){
               webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
           }
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setDisplayZoomControls(true);
        myWebView.requestFocus(View.FOCUS_DOWN);
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        System.out.println(infor);

         // The inline CSS caps images at 100% width with automatic height, keeping their aspect
         // ratio; with a null base URL the page loads as about:blank.
         myWebView.loadDataWithBaseURL(null, "<html><style>img{display: inline;height: auto;max-width: 100%;}</style>"+infor+"</html>", "text/html", "UTF-8", null);


        return view;
    }
}
