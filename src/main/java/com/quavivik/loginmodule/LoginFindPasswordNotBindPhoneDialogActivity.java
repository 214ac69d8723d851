/*
 * Dialog-sized screen that is shown when the account being recovered has no bound phone. onCreate
 * removes the title bar before setContentView, reads the username from the extras, wires both
 * buttons to one click handler, and then sizes the window. Only the mail button starts a request:
 * it signs the username under the get_email action, logs the signed URL and sends it with
 * HttpClient.get to GetEmailCallback.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import common.GetEmailCallback;
import common.HttpClient;
import app.news.LoginHelper;

/**
 * 找回密码 - 未绑定手机时的弹窗
 */
public class LoginFindPasswordNotBindPhoneDialogActivity extends BaseActivity implements View.OnClickListener {
	
	/*
	 * 页面元素
	 */
	private Button btnUseMail;
	private Button btnBindNow;
	
	/*
	 * 传递过来的用户名
	 */
	private String username = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//去掉标题栏 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView, because Android throws if a window
		// feature is requested after the content has been set.
		setContentView(R.layout.login_find_password_unbind_phone);
		
		findViews();
		
		// 获取页面间传递的数据
		receiveData();
		
		setListeners();
		
		setDialogSize();
		
	}

	/**
	 * 视图资源初始化
	 */
	private void findViews() {
		btnUseMail = (Button) findViewById(R.id.btnUnbindUseMail);
		btnBindNow = (Button) findViewById(R.id.btnBindNow);
	}
	
	/**
	 * 设置事件监听器
	 */
	private void setListeners() {
		btnUseMail.setOnClickListener(this);
		btnBindNow.setOnClickListener(this);
	}
	
	private void  receiveData(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			username = bundle.getString("username");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// 检查网络是否链接
		if (!LoginHelper.isNetworkAvailable(getApplicationContext())) {
			// The network check runs before any button is identified, so with no connection every
			// tap shows only this message.
			LoginHelper.showMessage(LoginFindPasswordNotBindPhoneDialogActivity.this,
					R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
		} else if (view.getId() == R.id.btnUnbindUseMail) {
			getMail();
		}
		
	}
	
	/**
	 * 获取邮箱
	 */
	private void getMail() {
		// The username is sent under the userid key.
		String[] params = new String[] { "userid=" + username };

		String sign = LoginHelper.buildSign(
				getApplicationContext(), "get_email", params);

		String signUrl = LoginHelper.buildSignedUrl(getApplicationContext(),
				"get_email", sign, params);

		Log.i("url", signUrl);
		
		HttpClient.get(signUrl, new GetEmailCallback(
				LoginFindPasswordNotBindPhoneDialogActivity.this));
	}
	
	/**
	 * 设置对话框的宽度和高度
	 */
	private void setDialogSize() {
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		WindowManager.LayoutParams lp =getWindow().getAttributes();
		// On a 1080 by 1920 pixel screen this yields a 1026 by 768 window. The casts drop any
		// fractional pixels.
		lp.width = (int) (screenWidth * 0.95);
		lp.height = (int) (screenHeight *0.4);
		getWindow().setAttributes(lp);
	}
	
	
	/**
	 * Lets code that holds the activity read the username taken from the extras.
	 */
	public static String getUsername(LoginFindPasswordNotBindPhoneDialogActivity activity) {
		return activity.username;
	}

}
