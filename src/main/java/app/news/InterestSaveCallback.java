/*
 * Reports the result of saving interests: each callback runs the parent's handling first, then an
 * error shows a toast with errorMsg appended, and a success logs the result and shows a
 * confirmation toast.
 */
package app.news;

import android.util.Log;
import android.widget.Toast;

import com.quavivik.loginmodule.RegisterSelectInterestActivity;

public class InterestSaveCallback extends ResultCallback {

	final RegisterSelectInterestActivity activity;

	public InterestSaveCallback(RegisterSelectInterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable exception, String errorMsg) {
		super.onError(exception, errorMsg);
		Toast.makeText(activity.getApplicationContext(),
				"更新领域失败" + errorMsg, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		Log.i("success--->", result);
		Toast.makeText(activity.getApplicationContext(),
				"保存成功", Toast.LENGTH_SHORT).show();
	}
	
	

}
