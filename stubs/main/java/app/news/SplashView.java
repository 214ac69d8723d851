/*
 * Stand-in for the splash-ad SDK's view (an ad service that is not rebuilt here). It shows the
 * default splash for two seconds, or until "skip", then tells its finish listener.
 */
package app.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quavivik.krnews.R;

public class SplashView extends FrameLayout {
    public static final long DURATION_MS = 2000;

    private SplashFinishListener listener;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.splash_view, this, true);
        findViewById(R.id.splash_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCallbacks(finish);
                finish.run();
            }
        });
    }

    public void setOnFinishListener(SplashFinishListener listener) {
        this.listener = listener;
        postDelayed(finish, DURATION_MS);
    }
}
