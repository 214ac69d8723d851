/*
 * Hosts five tab activities in a TabHost that is driven by a row of five radio buttons. The arrays
 * intents, radioButtons, radioButtonIds, tabTags and tabActivities are parallel, so index i in
 * each one means the same tab. onCreate builds the intents, wires the buttons and registers the
 * tabs. It then checks the button for the tag saved under "setStartTab"/"whichTab", and
 * onCheckedChanged switches the tab and reports analytics. onDestroy writes currentTab back to the
 * same key so the next launch restores it. onCreate also starts a version check when the network
 * is up, pushes registration, and sets up the image loader and the analytics delegate.
 */
package com.quavivik.krnews;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.hj.function.spread.SpreadThread;
import com.mobclick.android.MobclickAgent;

import java.util.HashMap;

import app.news.DumpUploader;
import app.news.BiAnalytics;
import app.news.BiEvent;
import app.news.ImageDisplayOptions;
import app.news.ImageManager;
import app.news.TranslationHost;
import app.news.ImageCacheConfig;
import app.news.UpdateCheckTask;
import app.news.AnalyticsDelegate;
import app.news.BannerAdView;
import app.news.LifecycleMonitor;
import app.news.HttpHelper;
import app.news.PushConfig;
import app.news.MainTabAnalyticsAgent;
import app.news.MainTabCallbackRunnable;
import app.news.SoftUpdateClickListener;
import app.news.StatsAgent;
import app.news.AppVersion;
import app.news.AnalyticsListener;

import org.json.JSONObject;

/**
 * 标签页Activity
 */
@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Null until initTabs assigns it, so onCheckedChanged must not run before initTabs.
	 */
	private TabHost tabHost;
	/**
	 * Set to this in onCreate and passed to SpreadThread.
	 */
	private Context context;

	// intents其实是5个Activity
	private Intent[] intents = new Intent[5];

	/**
	 * Filled in onCreate by looking up radioButtonIds in the same order.
	 */
	private RadioButton[] radioButtons = new RadioButton[5];
	/**
	 * Index i here, in tabTags and in tabActivities refers to the same tab.
	 */
	private int[] radioButtonIds = new int[] { R.id.radio_button0, R.id.radio_button1,
			R.id.radio_button2, R.id.radio_button3, R.id.radio_button4 };

	/**
	 * Each value serves as the TabHost tag, as the value saved in preferences and as the label of
	 * the BI event.
	 */
	private String[] tabTags = new String[] { "recommend", "latest", "catalogue", "theme", "about" };

	/**
	 * Order matches tabTags, so intents[i] opens the activity for tabTags[i].
	 */
	private Class<?>[] tabActivities = new Class[] { RecommendActivity.class, LatestActivity.class,
			CatalogueActivity.class, ThemeActivity.class, MoreActivity.class };

	// 表示当前是 tab(recommend,latest,catalogue,theme,about) 中的哪个标签页
	private String currentTab = "";

	/**
	 * Runs from onCreate only when the network is available, and shows an update dialog only for a
	 * newer server version.
	 */
	public class VersionCheckTask extends UpdateCheckTask {
		public final MainTabActivity activity = MainTabActivity.this;

		private VersionCheckTask() {
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				// Expects "apkUrl|versionCode", split at the first '|' only. For example,
				// "url|42" gives the download link "url" and version 42, and the dialog shows when
				// 42 exceeds the installed version code.
				String[] parts = result.split("\\|", 2);
				String serverDownLoadUrl = parts[0];
				// A result without '|' leaves parts with one element, so parts[1] throws, and a
				// non-numeric version makes parseInt throw.
				int serverVersion = Integer.parseInt(parts[1]);
				if (serverVersion > AppVersion.getVersionCode(MainTabActivity.this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainTabActivity.this);
					builder.setTitle(R.string.updateSoftware);
					builder.setMessage(R.string.suggestDownLoadNewVersion);
					builder.setNegativeButton(R.string.Cancel, null);
					// The confirm button hands this task and the download URL to
					// SoftUpdateClickListener, while the cancel button only dismisses.
					builder.setPositiveButton(R.string.Confirm,
							new SoftUpdateClickListener(this, serverDownLoadUrl));
					builder.show();
				}
			}
		}
	}

	/**
	 * Installed as the analytics delegate in initImageLoader, it forwards calls to DumpUploader.
	 * The methods with empty bodies drop their calls.
	 */
	public class AnalyticsCallback implements AnalyticsListener {
			@Override
		public void trackEvent(Context context, String onEventTitle) {

		}

			/**
			 * Ends the DumpUploader session, and onResume starts it again.
			 */
			@Override
		public void onPause(Context context) {
			DumpUploader.onSessionEnd(context);
		}

			@Override
		public void trackEventWithMap(Context context, HashMap<String, String> value) {
			// The extra map is not passed on; this behaves like the one-argument onPause.
			DumpUploader.onSessionEnd(context);
		}

			@Override
		public void onResume(Context context) {
			DumpUploader.onSessionStart(context);
		}

			@Override
		public void onDuration(Context context, String onResumeTitle) {

		}

			/**
			 * Forwards to DumpUploader as a page pause, carrying the title.
			 */
			@Override
		public void onEnd(Context context, String onPauseTitle) {
			DumpUploader.onPause(context, onPauseTitle);
		}

		@Override
		public void onTag(Context context, String onEventTitle) {
		}

		@Override
		public void reportError(Context context, Throwable ex) {
			DumpUploader.reportError(context, ex);
		}

		/**
		 * This is the only method here that reports to both DumpUploader and MobclickAgent.
		 */
		@Override
		public void trackEventWithParams(Context context, String onEventTitle, HashMap<String, String> value) {
			DumpUploader.onEvent(context, onEventTitle, value);
			MobclickAgent.onEvent(context, onEventTitle, value);
		}

		@Override
		public void trackPage(String pageId) {
		}

		/**
		 * The count is passed on as a boxed Long.
		 */
		@Override
		public void trackDuration(Context context, String onEventTitle, long incrementNum) {
			DumpUploader.onEvent(context, onEventTitle, Long.valueOf(incrementNum));
		}

		@Override
		public void onStart(Context context, String startPageName) {
			DumpUploader.onPageStart(context, startPageName);
		}

		@Override
		public void trackJson(Context context, String onEventTitle, JSONObject eventParameter) {
			DumpUploader.onEvent(context, onEventTitle, eventParameter);
		}

		@Override
		public void trackVarargs(Context context, HashMap<String, String> logParams, String... eventIds) {
			DumpUploader.onLog(context, logParams, eventIds);
		}

		@Override
		public void trackTimedEvent(Context context, String onEventTitle, long init, long increase) {
			DumpUploader.onEvent(context, onEventTitle, Long.valueOf(init), Long.valueOf(increase));
		}

	    /**
	     * All four page-end values go through unchanged, including a null duration or map.
	     */
	    @Override
	    public void trackFullEvent(Context context, String onPageEnd, Long duration, Long resumingTime, HashMap<String, String> extraInfo) {
            DumpUploader.onPageEnd(context, onPageEnd, duration, resumingTime, extraInfo);
	    }

		@Override
		public void trackValues(Context context, String onEventTitle, HashMap<String, String> value) {
		}

		@Override
		public void onStop(Context context) {
		}
	}

	/**
	 * Set as the listener on LifecycleMonitor in onCreate, it mirrors pause and resume to both
	 * MobclickAgent and StatsAgent. Start does nothing.
	 */
	public class LifecycleListener implements LifecycleMonitor.Callback {

		@Override
		public void onStart(Context activity) {
		}

		@Override
		public void onPause(Context activity) {
			MobclickAgent.onPause(activity);
			StatsAgent.onPause(activity);
		}

		@Override
		public void onResume(Context activity) {
			MobclickAgent.onResume(activity);
			StatsAgent.onResume(activity);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_layout);

		context = this;

		// 显示广告
		initAdView();

		// 用于 jar 包统计 onPause
		LifecycleMonitor.setLifecycleListener(new LifecycleListener());

		// The intents must exist before initTabs, which passes them as tab content.
		for (int i = 0; i < intents.length; i++) {
			intents[i] = new Intent(this, tabActivities[i]);
		}

		// The listener is attached before the restore loop so that checking the saved button can
		// switch the tab.
		for (int i = 0, length = radioButtons.length; i < length; i++) {
			radioButtons[i] = (RadioButton) findViewById(radioButtonIds[i]);
			radioButtons[i].setOnCheckedChangeListener(this);
		}

		// Must run before the restore loop, because setChecked can call onCheckedChanged, which
		// uses tabHost.
		initTabs();

		// 恢复上次选中的标签页
		currentTab = getSharedPreferences("setStartTab", Context.MODE_PRIVATE).getString(
				"whichTab", tabTags[0]);
		// If the saved tag matches no entry, no button gets checked and the host keeps its first
		// added tab, which initTabs makes "about".
		for (int i = 0, length = tabTags.length; i < length; i++) {
			if (currentTab.equals(tabTags[i])) {
				radioButtons[i].setChecked(true);
				break;
			}
		}

		// 有网络时检测新版本
		if (HttpHelper.isNetworkAvailable(this)) {
			// Runs asynchronously, and the result arrives in VersionCheckTask.onPostExecute on the
			// UI thread.
			new VersionCheckTask().execute();
		}

		new SpreadThread(context, null, new MainTabAnalyticsAgent(this)).start();

		// Registers for push with the client id that HttpHelper returns.
		PushConfig.register(this, HttpHelper.getClientId(this));

		// 初始化图像缓存加载imageloader
		initImageLoader();
	}

	/**
	 * Besides configuring image caching, this sets up the small_image view and installs
	 * AnalyticsCallback. ImageManager is initialized here, before any tab loads images.
	 */
	private void initImageLoader() {
		// 显示图像时的配置
		ImageDisplayOptions options = new ImageDisplayOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, and a single thread loads
		// the images.
		ImageCacheConfig config = new ImageCacheConfig.Builder(this).defaultDisplayOptions(options).threadPoolSize(1)
				.applyDefaults().build();
		ImageManager.getInstance().init(config);
		
		TranslationHost littleImageView = 
            (TranslationHost) findViewById(R.id.small_image);
        littleImageView.setRedPointEnable(false);
        littleImageView.setup(this, "");

		// 初始化APP 统计服务
		AnalyticsDelegate.getInstance().setDelegate(new AnalyticsCallback());
	}

	/**
	 * The Handler is created on the UI thread in onCreate, so the ad runnable runs there about
	 * 1000 ms later.
	 */
	private void initAdView() {
		BannerAdView adView = (BannerAdView) findViewById(R.id.adview_ad);
		new Handler().postDelayed(new MainTabCallbackRunnable(this, adView), 1000 * 1);
	}

	private TabHost.TabSpec createTab(String tag, String label, int iconId, Intent intent) {
		return tabHost.newTabSpec(tag).setIndicator(label, getResources().getDrawable(iconId))
				.setContent(intent);
	}

	/**
	 * Tabs are added in the order 4, 0, 1, 2, 3, so the host's indexes differ from the array
	 * indexes. This is harmless because switching always uses setCurrentTabByTag. Every tab gets
	 * the label "news" and the same icon.
	 */
	private void initTabs() {
		tabHost = getTabHost();

		tabHost.addTab(createTab(tabTags[4], "news", R.drawable.icon, intents[4]));
		tabHost.addTab(createTab(tabTags[0], "news", R.drawable.icon, intents[0]));
		tabHost.addTab(createTab(tabTags[1], "news", R.drawable.icon, intents[1]));
		tabHost.addTab(createTab(tabTags[2], "news", R.drawable.icon, intents[2]));
		tabHost.addTab(createTab(tabTags[3], "news", R.drawable.icon, intents[3]));

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Radio buttons also fire when they lose their check, so the guard keeps each switch down
		// to one event. For example, checking radio_button1 gives i = 1, tag "latest" and name
		// R.string.latest.
		if (isChecked) {
			int id = buttonView.getId();
			for (int i = 0, length = radioButtons.length; i < length; i++) {
				if (id == radioButtonIds[i]) {
					currentTab = tabTags[i];
					tabHost.setCurrentTabByTag(currentTab);

					String tabName = null;
					switch (i) {
					case 0:
						tabName = getString(R.string.recommend);
						break;
					case 1:
						tabName = getString(R.string.latest);
						break;
					case 2:
						tabName = getString(R.string.catalogue);
						break;
					case 3:
						tabName = getString(R.string.theme);
						break;
					case 4:
						tabName = getString(R.string.more);
						break;
					}
					MobclickAgent.onEvent(MainTabActivity.this, "TAB点击", tabName);
					logTabSelected(i);
					break;
				}
			}
		}
	}

	/**
	 * For example, index 2 logs id "2" and label "catalogue".
	 */
	private void logTabSelected(int index) {
		// Any exception from building or sending the BI event is logged and swallowed, so tab
		// switching carries on.
		try {
			BiEvent bi = new BiEvent("02",
					BiEvent.Type.TYPE_SPECIAL_CLICK);
			
			bi.put("id", String.valueOf(index));
			bi.put("label", tabTags[index]);
			bi.put("category", "1");

			BiAnalytics.onEvent(this, bi);
		} catch (Exception e) {
			Log.e("MainTabActivity", "bi onEvent error:" + e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		// Saved before super.onDestroy, and commit writes synchronously. onCreate reads the same
		// file and key.
		SharedPreferences sp = getSharedPreferences("setStartTab", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("whichTab", currentTab);
		editor.commit();

		super.onDestroy();
	}

}
