/*
 * Hosts a forum page in a WebView and signs the user in through a login URL when a token exists.
 * onCreate overwrites a clipboard text containing "intent:#Intent", finds the views, hides the
 * progress, first-load and failure panels, and loads the start URL with a custom user agent and
 * JavaScript on. The WebView clients and listeners all receive this activity, and its public flags
 * and methods are open to them. Pausing reloads the current page unless isJump2SysIE is set, and
 * Back returns to the forum home instead of stepping through history.
 */
package com.quavivik.krnews;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.umeng.common.ufp.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import common.BBSBackListener;
import common.BBSChromeClient;
import common.BBSRefreshListener;
import common.BBSWebViewClient;
import app.news.HttpHelper;
import app.news.LoginHelper;

public class BBSActivity extends BaseActivity {
	
	public boolean isProgress=true;		//查看进度是否显示
	public boolean isJump2SysIE=false;
	public boolean isSslError=false;
	public boolean isCurrentWebLoadingError = false;  //web的加载状态是否出错
	public boolean isShowProgressByRefresh = true; //是否点击
	public boolean isFirst=true;//是否首次进入
	
	/**
	 * Login sync endpoint; createRequestWebUrl appends the token and url query parameters after
	 * its trailing "?".
	 */
	private String LOGIN_CHECK_WEB_URL = "https://login.site.example/signup/handler/sync_native_login.aspx?";
	private final String GO_BBS_WEB_URL="http://forum.site.example/bbs/hyfayin";
	private String GO_BBS_UA = null;
	Map<String, String> headers = null;

	
	public WebView mBBSWeb = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs);
		// With Android release 9 and version name 1.2 this gives
		// "HJApp/Android/9/krnews/1.2/webview"; the version part is empty when the package lookup
		// fails.
		GO_BBS_UA = "HJApp/"+"Android/"+Build.VERSION.RELEASE +"/"+ "krnews/" + getVersionName()+ "/webview";

		try
		{
		    // 剪贴板内容含有“intent:#Intent”时将其替换
		    android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		    // Clipboard text that holds the pattern is overwritten with "[". A missing text
		    // becomes "" and is left alone, and any exception is only printed, so startup
		    // continues.
		    if (cmb != null)
		    {
		        String cmStr = "";
		        if (cmb.getText() != null)
		        {
		            cmStr = cmb.getText().toString();
		        }
		        Log.e("ClipboardManager-cmStr", "cmStr==>" + cmStr);
		        if (cmStr.indexOf("intent:#Intent") >= 0)
		        {
		            cmb.setText("[");
		        }
		    }
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		// findViews must run first, because setViewData and setListener use the views it assigns.
		findViews();
		setViewData();
		setListener();
	}

	/**
	 * 初始化view
	 */
	private void findViews() {
		mBBSWeb = (WebView) findViewById(R.id.bbs_webview);
		mProgressBar = (ProgressBar) findViewById(R.id.bbs_progressbar);
		
		mFirstLoading = (RelativeLayout) findViewById(R.id.web_loading);
		mFirstLoadingImage = (ImageView) findViewById(R.id.web_loading_anim);
		
		mFaileLoading = (RelativeLayout) findViewById(R.id.web_faile);
		mFaileRefresh = (RelativeLayout) findViewById(R.id.web_faile_refresh);
	}
	
	/**
	 * 获得版本信息
	 */
	private String getVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
	
	/**
	 * 设置事件监听
	 */
	private void setListener() {
		mFaileRefresh.setOnClickListener(new BBSRefreshListener(this));
		
		Button button=(Button)findViewById(R.id.bbs_back);
		button.setOnClickListener(new BBSBackListener(this));
	}
	
	public final boolean checkNetwork(){
		return HttpHelper.isNetworkAvailable(this);
	}
	
	/**
	 * 设置View中的数据
	 */
	private void setViewData() {
		mProgressBar.setVisibility(View.GONE);
		mFirstLoading.setVisibility(View.GONE);
		mFaileLoading.setVisibility(View.GONE);
		setWebView();
	}
	
	/**
	 * 检测当前链接类型
	 */
	public final boolean checkLinkType(String strUrl) {
		// Returns true when the raw URL or its UTF-8-decoded form contains any listed pattern, and
		// false when decoding fails. For example,
		// "http%3A%2F%2Fforum.site.example%2Fbbs%2Ftopic%2F9" decodes to a string containing
		// "forum.site.example/bbs/topic", so it matches.
		String strURLEncode = null;
		boolean result = false;
		try {
			strURLEncode = URLDecoder.decode(strUrl, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
		
		String[] arrayURL = {"forum.site.example/bbs/topic",
							"http://forum.site.example/bbs/hyfayin",
							"http://forum.site.example/bbs/hyfayin/",
							"http://login.site.example/m/?"};
		for (String item : arrayURL) {
			if (strUrl.contains(item)
					|| ((strURLEncode != null) && strURLEncode.contains(item))) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 设置webview
	 */
	private void setWebView() {
		WebSettings webSettings = mBBSWeb.getSettings();
		webSettings.setUserAgentString(GO_BBS_UA);
		webSettings.setJavaScriptEnabled(true);

		mBBSWeb.loadUrl(createRequestWebUrl());
		mBBSWeb.setWebViewClient(new BBSWebViewClient(this));
		mBBSWeb.setWebChromeClient(new BBSChromeClient(this));
	}
	
	/**
	 * web点击刷新的等待动画
	 */
	public final void webLoadingByClick(int progress){
		// Shows the top bar at the given progress and hides it again when progress reaches 100, so
		// callers just pass each new value.
		mProgressBar.setVisibility(View.VISIBLE);
		mProgressBar.setProgress(progress);
		if(progress==100){
			mProgressBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * web第一次启动的等待动画
	 */
	public final void webLoadingFirstAnim(int progress){
		mFirstLoading.setVisibility(View.VISIBLE);
		// The animation starts only if it is not already running. At 100 it is hidden and stopped,
		// and isFirst becomes false. The animation is set once, so later updates find it running.
		if (!(mFirstLoadingImage.getBackground() instanceof AnimationDrawable))
			mFirstLoadingImage.setBackgroundResource(R.drawable.xml_loading_anim);
		AnimationDrawable animationDrawable = (AnimationDrawable) mFirstLoadingImage
				.getBackground();
		if (!animationDrawable.isRunning())
			animationDrawable.start();
		if(progress==100){
			mFirstLoading.setVisibility(View.GONE);
			animationDrawable.stop();
			isFirst=false;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unless isJump2SysIE is set, pausing clears isShowProgressByRefresh and reloads the
		// current history entry, or the start URL when none is found.
		if(!isJump2SysIE){
			isShowProgressByRefresh = false;
			reloadCurrentWeb();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 重载当前页
	 */
	private void reloadCurrentWeb() {
		int nWebPageGoBack = 0;
		reloadWeb(nWebPageGoBack);
	}
	
	/**
	 * webview的重载
	 */
	public final void reloadWeb(int nPageGoBack){
		// The WebView is hidden before loading, and no code in this class makes it visible again.
		mBBSWeb.setVisibility(View.GONE);
		String strWebViewHistoryUrl = getWebViewOffsetUrl(nPageGoBack);
		if(null!=strWebViewHistoryUrl){
			mBBSWeb.loadUrl(strWebViewHistoryUrl);
		}else{
			mBBSWeb.loadUrl(createRequestWebUrl());
		}
	}
	
	/**
	 * 用于取得当前webview的某个历史对应的url
	 */
	private String getWebViewOffsetUrl(int nOffset) {
		// Returns the URL nOffset steps back from the current history entry; a negative offset
		// counts as 0. With current index 3 and offset 1 it reads index 2. A resulting index of 0
		// or less, including the first page itself, yields null.
		WebBackForwardList webHistory = mBBSWeb.copyBackForwardList();
		if (nOffset < 0) {
			nOffset = 0;
		}
		int nCurIndex = webHistory.getCurrentIndex();
		int idx = nCurIndex - nOffset;
		if (idx > 0) {
			WebHistoryItem histItem = webHistory.getItemAtIndex(idx);
			String strUrl = histItem.getUrl();
			return strUrl;
		}
		return null;
	}
	
	/**
	 * 组装登录url
	 */
	private String createRequestWebUrl() {
        String strBbsWebUrl = LOGIN_CHECK_WEB_URL;
        String token = LoginHelper.getToken(this);
        if (token == null || TextUtils.isEmpty(token)) {
        	mBBSWeb.clearCache(true);
            return GO_BBS_WEB_URL;
        }
        try {
			token = URLEncoder.encode(token, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        strBbsWebUrl += "token=" + token + "&url=" + GO_BBS_WEB_URL;
        return strBbsWebUrl;
    }
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A pending SSL error flag is only cleared, and the key goes to the default handling.
		if(isSslError){
			isSslError = false;
		}else{
			int nPageGoBack = 0;
			String strCurUrl = getWebViewOffsetUrl(nPageGoBack);
	
			// The page counts as home when the current entry equals the forum URL, with or without
			// a trailing slash. A null current URL, as on the first history entry, never counts as
			// home.
			boolean bIfGotHome = false;
			if (strCurUrl != null) {
				if (strCurUrl.equals(GO_BBS_WEB_URL) || strCurUrl.equals(GO_BBS_WEB_URL+"/")) {
					bIfGotHome = true;
				}
			}
			// Back pressed away from home while history exists loads the home URL and consumes the
			// key; any other case falls through to the default handling.
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& mBBSWeb.canGoBack() && !bIfGotHome) {
						mBBSWeb.loadUrl(GO_BBS_WEB_URL);
						return true;
			}	
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 顶部刷新图像
	 */
	private ProgressBar mProgressBar;
	/**
	 * 第一次加载的图像
	 */
	private RelativeLayout mFirstLoading;
	private ImageView mFirstLoadingImage;
	/**
	 * 加载失败后显示的图像
	 */
	public RelativeLayout mFaileLoading;
	private RelativeLayout mFaileRefresh;
	
}
