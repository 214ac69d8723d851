/*
 * Shows the about screen and fills its version text from AppInfoUtil.getVersionName;
 * setContentView must run before the findViewById lookups so they find views from the about_us
 * layout.
 */
package com.quavivik.krnews;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.news.FinishClickListener;
import app.news.AppInfoUtil;

public class AboutActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		TextView versionNameTxt=(TextView)findViewById(R.id.text_versionName);
		versionNameTxt.setText(AppInfoUtil.getVersionName(this));
		
		// Taps anywhere on the about layout go to FinishClickListener, which closes this activity.
		View aboutLayout=findViewById(R.id.about_us_rl);
		aboutLayout.setOnClickListener(new FinishClickListener(this));
	}
	
}
