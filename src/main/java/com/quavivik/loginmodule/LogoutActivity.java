/*
 * Logout confirmation screen that shows the username saved through LoginHelper. The layout is set
 * first because setListeners and showUsername both look up views in it. The cancel button's
 * behavior is delegated to LogoutCancelListener, and the back icon's to FinishClickListener, each
 * built with this activity.
 */
package com.quavivik.loginmodule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.news.LoginHelper;
import app.news.FinishClickListener;
import common.LogoutCancelListener;

/**
 * 注销
 */
public class LogoutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_logout);
		
		// 设置事件监听
		setListeners();
		
		// 显示用户名
		showUsername();
	}
	
	/**
	 * 显示用户名
	 */
	private void showUsername() {
		Context context = getApplicationContext();
		String username = LoginHelper.getSavedUsername(context);
		TextView textviewUsername = (TextView) findViewById(R.id.registerUsername);
		textviewUsername.setText(username);
	}
	
	/**
	 * 设置事件监听器
	 */
	protected void setListeners() {
		// 确认注销
		View btnCancel = findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new LogoutCancelListener(this));
		
		// 点击返回键
		View ivBack = findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new FinishClickListener(this));
	}

}
