/*
 * Shows the guide_activity layout and gives its BindView two handlers built with this activity:
 * InstallBICallback for the bind install callback and ContinueClickListener for the continue
 * action.
 */
package com.quavivik.krnews;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.news.BindView;
import app.news.ContinueClickListener;
import app.news.InstallBICallback;

public class GuideActivity extends FragmentActivity {
	public static final String TAG = "GuideActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		BindView bindView = (BindView) findViewById(R.id.bind_view);
		bindView.setOnBindInstallBICallback(new InstallBICallback(this));
		bindView.setOnContinueClickListener(new ContinueClickListener(this));
	}
}
