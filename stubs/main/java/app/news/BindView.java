/*
 * Stand-in for the guide SDK's view (outside code that can't be had here). It shows the guide
 * page and a continue button; it offers no partner apps to install, so the install callback is
 * kept and never called.
 */
package app.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.quavivik.krnews.R;

public class BindView extends FrameLayout {
    private InstallBICallback installCallback;

    public BindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bindinstall_view_layout, this, true);
    }

    public void setOnBindInstallBICallback(InstallBICallback callback) {
        installCallback = callback;
    }

    public void setOnContinueClickListener(ContinueClickListener listener) {
        findViewById(R.id.bind_act_jump).setOnClickListener(listener);
    }
}
