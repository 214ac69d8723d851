/*
 * Click handler bound to a NewsShowActivity. A user with no stored name is sent to the login
 * screen. Otherwise an AgreeTask starts for the news item at the activity's current position.
 */
package app.news;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavivik.krnews.NewsShowActivity;
import com.quavivik.krnews.R;
import com.quavivik.loginmodule.LoginActivity;

public class CommentClickListener implements View.OnClickListener {

	final NewsShowActivity activity;

	public CommentClickListener(NewsShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An empty or null user name counts as logged out.
		if (TextUtils.isEmpty(NewsShowActivity.getUserName(activity))) {
			activity.longToast(R.string.ding_loginFirst);
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			// Arguments are the news id as decimal text, then the user id and the user name. The
			// position must be a valid index into the news list, or get throws.
			activity.new AgreeTask().execute(
					Long.toString(NewsShowActivity.getNewsList(activity).
							get(NewsShowActivity.getPosition(activity)).getId()),
					NewsShowActivity.getUserId(activity),
					NewsShowActivity.getUserName(activity));
		}
	}

}
