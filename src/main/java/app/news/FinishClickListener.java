package app.news;

import android.view.View;

import com.quavivik.krnews.NewsShowActivity;

public class FinishClickListener implements View.OnClickListener {

	final NewsShowActivity activity;

	public FinishClickListener(NewsShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
