/*
 * The Back key calls HttpHelper.exitApp and is consumed; every other key goes to the default
 * handling.
 */
package com.quavivik.krnews;

import android.view.KeyEvent;

import app.news.HttpHelper;

public class BaseActivityForTab extends BaseActivityForList {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			HttpHelper.exitApp(this);
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
