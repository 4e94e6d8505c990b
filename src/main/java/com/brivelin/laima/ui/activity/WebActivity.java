package com.brivelin.laima.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brivelin.laima.R;

/**
 * Shows a web page: extras "weburl" (the page) and "title".
 * The page is loaded from the server that the setting laima.server names, when it is set.
 */
public class WebActivity extends BaseAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.webactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.text_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(page(getIntent().getStringExtra("weburl")));
    }

    /** The page on the server that the setting laima.server names, as the HTTP layer sends requests there. */
    static String page(String url) {
        String server = System.getProperty("laima.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        Uri page = Uri.parse(url);
        Uri host = Uri.parse(server);
        return page.buildUpon().scheme(host.getScheme()).encodedAuthority(host.getEncodedAuthority()).build().toString();
    }
}
