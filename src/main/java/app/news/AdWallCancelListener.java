/*
 * Click handler that closes the ad wall activity; when ADWallActivity reports the wall enabled, it
 * first uploads a cancel event carrying the wall's id through DumpUploader.
 */
package app.news;

import android.view.View;

import com.hj.adwall.ADWallActivity;

public class AdWallCancelListener implements View.OnClickListener {

    final ADWallActivity activity;

    public AdWallCancelListener(ADWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ADWallActivity.isAdWallEnabled()) {
            DumpUploader.upload(activity, "Bi_adwall_cancel", ADWallActivity.getAdWallId(activity));
        }
        activity.finish();
    }
}
