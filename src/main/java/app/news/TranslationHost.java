/*
 * Custom FrameLayout that stays hidden until a remote lookup finds a bulb. setup builds the
 * request URL and reports it, then fetches JSON on a background thread and posts show to the main
 * thread. show ignores replies with no url and compares the url with the stored one to decide the
 * red badge. It then loads the icon, wires the click to open the entry, reveals the view and sends
 * message 0 to a new TranslationHandler. The badge shows only when the bulb is new and
 * redPointEnable is true.
 */
package app.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivik.krnews.R;

import org.json.JSONObject;

/**
 * The small bulb on the main tabs: it asks the bulbs server for this app's current bulb and,
 * when there is one, shows its icon with a bounce and, where enabled, a red point while the bulb
 * is new. A tap opens the bulb's page.
 */
public class TranslationHost extends FrameLayout {
    /** The bulbs server, asked when setup is given no URL. */
    static final String BULBS_URL = "http://bulbs.site.example/api/bulb.ashx";

    /**
     * Replaced by the activity in setup, so later uses get the activity rather than the inflating
     * context.
     */
    Context context;
    /**
     * Private preferences holding the last bulb url and the has-new flag.
     */
    SharedPreferences preferences;
    /**
     * Must be an ImageView, because show casts it to set the icon.
     */
    View view;
    private final View redPoint;
    private boolean redPointEnable = true;

    public TranslationHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        preferences = context.getSharedPreferences("com.quavivik.bulbs", Context.MODE_PRIVATE);
        LayoutInflater.from(context).inflate(R.layout.view_small_bulbs, this, true);
        view = findViewById(R.id.activity_gift);
        redPoint = findViewById(R.id.read_point);
        // Hidden until show finds a bulb with a url.
        setVisibility(View.GONE);
    }

    public void setRedPointEnable(boolean enable) {
        redPointEnable = enable;
        // Disabling hides a shown badge at once. Enabling does not show it again until
        // showNewBulbBadge is called.
        if (!enable) {
            redPoint.setVisibility(View.GONE);
        }
    }

    public void showNewBulbBadge(boolean show) {
        // Both must hold: a new bulb with the badge disabled still hides it.
        redPoint.setVisibility(show && redPointEnable ? View.VISIBLE : View.GONE);
    }

    /** Asks url, or the bulbs server when it is empty, for the current bulb. */
    public void setup(Activity activity, String url) {
        context = activity;
        // With an empty url and package a.b, the request is BULBS_URL followed by "?package=a.b".
        // A given url gets the same suffix appended.
        final String request = (TextUtils.isEmpty(url) ? BULBS_URL : url) + "?package=" + activity.getPackageName();
        ChannelUtil.requestBulbs(activity, request);
        // Created on the caller's thread but bound to the main looper, so show runs where views
        // may be touched.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network and parsing run off the main thread. Any failure is only logged, and
                    // the view stays hidden.
                    final JSONObject bulb = new JSONObject(HttpHelper.httpGet(request, ""));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            show(bulb);
                        }
                    });
                } catch (Exception e) {
                    android.util.Log.e("error", e.toString());
                }
            }
        }).start();
    }

    private void show(JSONObject bulb) {
        // A reply without a url leaves the view hidden and the stored state untouched.
        if (TextUtils.isEmpty(bulb.optString("url"))) {
            return;
        }
        NewsEntry entry = new NewsEntry();
        entry.link = bulb.optString("url");
        entry.title = bulb.optString("title");
        ChannelUtil.reportBulbsUrl(context, entry.link);
        // New means the url differs from the one stored under the bulb url key, so an empty store
        // makes any url new.
        boolean isNew = !entry.link.equals(preferences.getString("com.quavivik.bulbs_bulb_url", ""));
        // apply writes in the background; the flag is kept for other readers of these prefs.
        preferences.edit().putBoolean("com.quavivik.bulbs_has_new_bulb", isNew).apply();
        showNewBulbBadge(isNew);
        // The callback covers an icon that is not ready yet; a drawable returned at once is set
        // right below.
        Drawable icon = new AsyncImageLoader().load(bulb.optString("icon"), new AsyncImageLoader.ImageLoadCallback() {
            @Override
            public void onImageLoaded(Drawable drawable, String url) {
                if (drawable != null) {
                    ((ImageView) view).setImageDrawable(drawable);
                }
            }
        });
        if (icon != null) {
            ((ImageView) view).setImageDrawable(icon);
        }
        setOnClickListener(new BulbClickListener(this, entry));
        setVisibility(View.VISIBLE);
        // Sent only after the view is visible, starting the bounce.
        new TranslationHandler(this).sendEmptyMessage(0);
    }
}
