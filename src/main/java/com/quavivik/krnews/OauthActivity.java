/*
 * Shows a third-party login page in a WebView. The address comes from the launching intent's "url"
 * extra, page handling goes to OauthWebViewClient, and the back button goes to
 * OauthCancelListener.
 */
package com.quavivik.krnews;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import app.news.OauthCancelListener;
import app.news.OauthWebViewClient;

/**
 *  第三方登录
 */
public class OauthActivity extends BaseActivity {

    private WebView webView;
    private Button backButton;
    private ProgressBar progressBar;
    
    /**
     * Exposes the private progressBar, given an instance, to code outside this class.
     */
    public static ProgressBar getProgressBar(OauthActivity a){
        return a.progressBar;
    }
  
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oauth_layout);
        
        backButton=(Button) findViewById(R.id.button_back);
        backButton.setOnClickListener(new OauthCancelListener(this));
        
        progressBar=(ProgressBar) findViewById(R.id.oauth_progressBar);
        
        final String url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.oauth_webview);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);  //支持插件
        // 不请求初始焦点
        webSettings.setNeedInitialFocus(false);
        
        webView.setWebViewClient(new OauthWebViewClient(this));
        // The page is loaded only after the client is set, so even the first request goes through
        // OauthWebViewClient.
        webView.loadUrl(url);      
    }

    
}
