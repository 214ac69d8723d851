/*
 * Click handler that ends the activity with result code 24 and an empty intent, so the caller's
 * result handler receives that code.
 */
package app.news;

import android.content.Intent;
import android.view.View;

import com.quavivik.krnews.OauthActivity;

public class OauthCancelListener implements View.OnClickListener {
    final OauthActivity activity;

    public OauthCancelListener(OauthActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        activity.setResult(24, resultIntent);
        activity.finish();
    }
}
