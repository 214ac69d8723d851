/*
 * Toggles an interest item on click, keeping the activity's selected flags and count in step with
 * the item's look, and refuses to select more than seven.
 */
package app.news;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.loginmodule.R;
import com.quavivik.loginmodule.RegisterSelectInterestActivity;

public class InterestItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterSelectInterestActivity activity;

	public InterestItemClickListener(RegisterSelectInterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("selectNumber",
				RegisterSelectInterestActivity.getSelectedCount(activity) + "");
		// position indexes the activity's flag array, which needs one entry per item; each item
		// view must be a TextView for the casts below.
		if (!RegisterSelectInterestActivity.getSelectedItems(activity)[position]) {
			// A count above 6 means seven are already chosen, so a further pick only shows a toast
			// and changes nothing.
			if (RegisterSelectInterestActivity.getSelectedCount(activity) > 6) {
				Toast.makeText(activity.getApplicationContext(),
						"不好意思，最多选择7个领域！", Toast.LENGTH_SHORT).show();
			} else {
				((TextView) view)
						.setBackgroundResource(R.drawable.combin_btn_color);
				((TextView) view).setTextColor(Color.WHITE);
				RegisterSelectInterestActivity.incrementSelected(activity);
				RegisterSelectInterestActivity.getSelectedItems(activity)[position] = !RegisterSelectInterestActivity
						.getSelectedItems(activity)[position];
			}
		} else {
			((TextView) view)
					.setBackgroundResource(R.drawable.btn_white_bg_normal);
			((TextView) view).setTextColor(Color.BLACK);
			// Deselecting is never blocked; the count and the flag drop together.
			RegisterSelectInterestActivity.decrementSelected(activity);
			RegisterSelectInterestActivity.getSelectedItems(activity)[position] = !RegisterSelectInterestActivity
					.getSelectedItems(activity)[position];
		}
	}

}
