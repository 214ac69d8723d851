/*
 * Downloads an update package from the intent's apkUrl to NewsApiConstants.APK_PATH and shows its
 * progress in a notification. onCreate builds the single shared notification and registers
 * QuitReceiver. onStart checks storage and the URL, then starts a DownloadTask unless one is
 * running. The task writes whole-percent progress into the notification, and onDownloaded either
 * opens the package installer or turns the notification into a failure message, stopping the
 * service either way. A quit broadcast cancels the notification and the task, and onDestroy
 * unregisters the receiver.
 */
package com.quavivik.krnews;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.news.FileUtil;
import app.news.NewsApiConstants;

public class DetectionSoftUpdateService extends BaseService {

	/**
	 * Every notify and cancel in this class uses this one id, so the progress, done and failure
	 * states all replace the same notification.
	 */
	public final static int NOTIFICATION_ID = 19988;

	private DownloadTask downloadTask;
	private NotificationManager notificationManager;
	private Notification notification;
	private QuitReceiver quitReceiver = null;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Without mounted external storage there is nowhere to write the file, so the service
		// stops before any download starts.
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			Toast.makeText(this, R.string.sdcardUnavailable, Toast.LENGTH_SHORT).show();
			stopSelf();
			return;
		}
		String url = intent.getStringExtra("apkUrl");
		if (url.equals("")) {
			Toast.makeText(this, R.string.urlUnavailable, Toast.LENGTH_SHORT).show();
			stopSelf();
			return;
		}

		// A start arriving while the current task is RUNNING is ignored; otherwise a fresh task is
		// created, because an AsyncTask instance can execute only once.
		if (downloadTask == null || downloadTask.getStatus() != AsyncTask.Status.RUNNING) {
			downloadTask = new DownloadTask();
			downloadTask.execute(url);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// This notification object is shared with DownloadTask, which changes its views and icon
		// and posts it again; the failure text starts hidden.
		notification = new Notification();
		notification.contentView = new RemoteViews(this.getPackageName(),
				R.layout.notification);
		notification.contentView.setViewVisibility(R.id.notify_download_fail, View.GONE);
		notification.icon = android.R.drawable.stat_sys_download;
		Intent i = new Intent(this, MainTabActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// While the download runs, tapping the notification brings MainTabActivity to the front.
		notification.contentIntent = PendingIntent.getActivity(DetectionSoftUpdateService.this, 0,
				i, 0);
		notificationManager.notify(NOTIFICATION_ID, notification);

		quitReceiver = new QuitReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(NewsApiConstants.NO_SERVICE_ACTION);
		registerReceiver(quitReceiver, filter);
	}

	class DownloadTask extends AsyncTask<String, Integer, File> {

		@Override
		protected File doInBackground(String... params) {
			return downloadApk(params);
		}

		@Override
		protected void onPostExecute(File result) {
			onDownloaded(result);
		}

		@Override
		protected void onPreExecute() {
			// Resets the bar to 0 of 100 before any bytes arrive.
			notification.contentView.setProgressBar(R.id.notify_ProgressBar, 100, 0, false);
			notification.contentView.setTextViewText(R.id.text_percent, "0%");
			notificationManager.notify(NOTIFICATION_ID, notification);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			showProgress(values);
		}

		protected File downloadApk(String... params) {
			int totalSize = 0;
			int lastProgress = 0;
			URL url;
			try {
				url = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// A response without a positive Content-Length gives null, because both the
				// progress math and the completeness check need the total size.
				int length = conn.getContentLength();
				if (length > 0) {
					InputStream is = conn.getInputStream();
					FileUtil.createDirectory("/sdcard/HJApp/HJKRNews/");
					FileOutputStream fos = new FileOutputStream(NewsApiConstants.APK_PATH);
					byte[] buf = new byte[8196];
					int ch = -1;
					while ((ch = is.read(buf)) != -1) {
						fos.write(buf, 0, ch);
						totalSize += ch;
						// The long multiply keeps large files from overflowing int; e.g. 4,500,000
						// of 9,000,000 bytes gives 450,000,000 / 9,000,000 = 50, and truncation
						// makes 99.9% show as 99.
						int progress = (int) (((long) totalSize * 100) / (length));
						// Only a change in the whole percentage is published, so the notification
						// is updated at most once per point however many reads occur.
						if (progress != lastProgress) {
							lastProgress = progress;
							publishProgress(progress);
						}
						// Checked after each write so a quit stops the loop within one buffer; the
						// partial file is still flushed and closed.
						if (isCancelled())
							break;
					}
					fos.flush();
					fos.close();
					is.close();
					// A cancelled or short download leaves totalSize below length; that case and
					// any caught exception return null, which onDownloaded treats as failure.
					if (totalSize == length)
						return new File(NewsApiConstants.APK_PATH);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void showProgress(Integer... values) {
			// Progress posted before a quit must not bring the cancelled notification back.
			if (isCancelled())
				return;
			notification.contentView.setProgressBar(R.id.notify_ProgressBar, 100, values[0], false);
			notification.contentView.setTextViewText(R.id.text_percent, values[0] + "%");
			notificationManager.notify(NOTIFICATION_ID, notification);
		}

		protected void onDownloaded(File result) {
			if (result != null && result.exists()) {
				String path = result.getPath();
				// Marks the file executable through a shell command before the installer opens it;
				// if the command fails, the error is only printed and the install still goes
				// ahead.
				String chmod = "chmod +x " + path;
				try {
					Runtime.getRuntime().exec(chmod);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Uri uri = Uri.fromFile(result);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notification.vibrate = new long[] { 80, 80 };
				notification.icon = android.R.drawable.stat_sys_download_done;
				notification.defaults = Notification.DEFAULT_SOUND;
				// The installer intent becomes the tap target, the done notification is posted and
				// then cancelled at once, and the installer is opened directly.
				notification.contentIntent = PendingIntent.getActivity(DetectionSoftUpdateService.this, 0, intent, 0);
				notificationManager.notify(NOTIFICATION_ID, notification);
				notificationManager.cancel(NOTIFICATION_ID);
				startActivity(intent);
			} else {
				shortToast(R.string.updateFail);

				// On failure the progress block is swapped for the fail text, and FLAG_AUTO_CANCEL
				// removes the notification once it is tapped.
				notification.icon = android.R.drawable.stat_notify_error;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.contentView.setViewVisibility(R.id.progressBlock, View.GONE);
				notification.contentView.setViewVisibility(R.id.notify_download_fail, View.VISIBLE);
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
			// Reached on both paths, so the service stops after every finished download.
			stopSelf();
		}
	}

	private void cancelDownload() {
		// cancel(true) may interrupt the download thread, and the read loop also checks
		// isCancelled between buffers.
		if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING)
			downloadTask.cancel(true);
		stopSelf();
	}

	class QuitReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts whose APP_QUIT_ACTION extra is true stop the work; other
			// NO_SERVICE_ACTION broadcasts are ignored.
			boolean quit = intent.getBooleanExtra(NewsApiConstants.APP_QUIT_ACTION, false);
			if (quit) {
				notificationManager.cancel(NOTIFICATION_ID);
				cancelDownload();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(quitReceiver);
		super.onDestroy();
	}
}
