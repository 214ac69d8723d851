/*
 * Inflates the recommend layout into a vertical LinearLayout and inserts a thin coloured bar right
 * after the column tab strip, one sixth of the screen wide. Callers get the bar from
 * getMoveImageView and move it under the selected tab.
 */
package app.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.krnews.R;

/**
 * The recommend tab's content, with the indicator that slides under the chosen column tab. The
 * indicator is one tab (a sixth of the screen) wide.
 */
public class RecommendRootView extends LinearLayout {
    private final ImageView moveImageView;

    public RecommendRootView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.recommend, this);
        moveImageView = new ImageView(context);
        moveImageView.setBackgroundColor(0xff1565c0);
        // On a 1080-pixel-wide screen the bar is 180 pixels wide, matching six equal tabs.
        int width = context.getResources().getDisplayMetrics().widthPixels / 6;
        // Three density-independent pixels: 3 pixels at density 1.0, 9 at density 3.0.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        View tabs = findViewById(R.id.recommend_toolbar_radio);
        ViewGroup parent = (ViewGroup) tabs.getParent();
        // Inserted at the index just after the tab strip inside the strip's own parent, so the bar
        // sits directly below the tabs.
        parent.addView(moveImageView, parent.indexOfChild(tabs) + 1, new LinearLayout.LayoutParams(width, height));
    }

    public ImageView getMoveImageView() {
        return moveImageView;
    }
}
