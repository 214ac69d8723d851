/*
 * Stand-in for the ad-wall SDK's screen (an ad service that is not rebuilt here). It shows that
 * the wall has no offers, and nothing else.
 */
package com.hj.adwall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quavivik.krnews.R;

public class ADWallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.ad_wall_empty);
        setContentView(text);
    }
}
