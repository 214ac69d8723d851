/*
 * Full-screen web page for a bulb: start passes url and title as extras, and onCreate sets the
 * title and loads the url.
 */
package com.quavivik.bulbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.krnews.R;

/**
 * A bulb's page.
 */
public class SmallBulbsActivity extends Activity {

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, SmallBulbsActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_bulbs_webview);
        setTitle(getIntent().getStringExtra("title"));
        WebView web = (WebView) findViewById(R.id.bulbs_webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
