package com.quavivik.krnews;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.AboutClickListener;
import common.VersionHelper;

public class AboutActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		TextView versionNameTxt=(TextView)findViewById(R.id.text_versionName);
		versionNameTxt.setText(VersionHelper.getVersionName(this));
		
		// Taps anywhere on the about layout go to AboutClickListener, which receives this
		// activity.
		View aboutLayout=findViewById(R.id.about_us_rl);
		aboutLayout.setOnClickListener(new AboutClickListener(this));
	}
	
}
