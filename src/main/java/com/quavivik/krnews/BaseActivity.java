/*
 * Common base for the app's activities. It removes the title bar, reports pause and resume to
 * MobclickAgent and PageStatistics, and offers database, login, toast and screen-width helpers.
 */
package com.quavivik.krnews;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import app.news.LoginHelper;
import app.news.NewsDatabase;
import common.PageStatistics;

public class BaseActivity extends Activity {
	public NewsDatabase dbAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, so subclasses call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		PageStatistics.recordPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		PageStatistics.recordResume(this);
	}

	/**
	 * Each call creates and opens a new NewsDatabase in dbAdapter. closeDataBase needs this to
	 * have run first, because dbAdapter stays null until then.
	 */
	protected void openDataBase() {
		dbAdapter = new NewsDatabase(this);
		dbAdapter.open();
	}

	protected void closeDataBase() {
		dbAdapter.close();
	}

	public String getUserName() {
		return LoginHelper.getUserName(this);
	}

	public String getLoginUserId() {
		return LoginHelper.getUserId(this);
	}

	public void shortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected void shortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void longToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	protected void longToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns the default display's width in pixels, read into a fresh DisplayMetrics.
	 */
	protected int getWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
