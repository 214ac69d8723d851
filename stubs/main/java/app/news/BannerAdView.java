/*
 * Stand-in for the ad SDK's banner (an ad service that is not rebuilt here). No ad is ever
 * served: when the tabs show, it hides itself.
 */
package app.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout implements TabCallback {
    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTabSwitched() {
        setVisibility(View.GONE);
    }
}
