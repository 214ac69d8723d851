/*
 * Click handler that, on every click, has ADWallActivity's static helpers reload, hide and then
 * show the ad for the activity it was given, in that order.
 */
package app.news;

import android.view.View;

import com.hj.adwall.ADWallActivity;

public class AdWallActionListener implements View.OnClickListener {

    final ADWallActivity activity;

    public AdWallActionListener(ADWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ADWallActivity.reloadAd(activity);
        ADWallActivity.hideAd(activity);
        ADWallActivity.showAd(activity);
    }

}
