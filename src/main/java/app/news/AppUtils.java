/*
 * Static Android helpers: starting the push service with a payload, building view, launch and
 * component intents, making zero-padded hex MD5 digests, reading a manifest meta-data value, and
 * querying installed packages for icons and versions. The three push starters build the same
 * explicit intent to PushSdkService and differ only in how the "data" extra is formed. md5
 * delegates to md5Digest, which relies on padLeft to keep a fixed 32-character width. The nested
 * AppInfo helpers each do their own PackageManager lookup and share no state.
 */
package app.news;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.pushsdk.service.PushSdkService;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * <h4>描述:应用程序工具类</h4>
 */
public class AppUtils {

	/**
	 * setClass makes the intent explicit, so only PushSdkService receives it, with the given
	 * action as the intent action.
	 */
	public static void startPushService(Context context,String action,Bundle data,boolean isMiUIVersion){
		Intent i = new Intent(action);
		i.putExtra("data", data);
		i.putExtra("isMi", isMiUIVersion);
		i.setClass(context, PushSdkService.class);
		context.startService(i);
	}
	
	public static void startPushServiceMap(Context context,String action,Map<String,String> data,boolean isMiUIVersion){
		Bundle bundle = new Bundle();
		// Copies every entry into a Bundle as a string, giving the same "data" shape as
		// startPushService; an empty map gives an empty Bundle.
		for(String key : data.keySet()){
			bundle.putString(key, data.get(key));
		}
		Intent i = new Intent(action);
		i.putExtra("data", bundle);
		i.putExtra("isMi", isMiUIVersion);
		i.setClass(context, PushSdkService.class);
		context.startService(i);
	}
	
	/**
	 * Here the NotificationInfo object itself goes under "data", so the receiver must read it by
	 * that type rather than as a Bundle.
	 */
	public static void startPushServicePayload(Context context,String action,NotificationInfo data,boolean isMiUIVersion){
		Intent i = new Intent(action);
		i.putExtra("data", data);
		i.putExtra("isMi",isMiUIVersion);
		i.setClass(context, PushSdkService.class);
		context.startService(i);
	}

	/**
	 * 根据url生成Intent,比如如果是Http协议，将产生一个<code>Intent.ACTION_VIEW</code>打开Browser的意图
	 * 
	 * @param url
	 * @return http协议的意图
	 */
	public static Intent buildHttpIntent(String url) {
		// The scheme inside url alone decides which activities can handle the result.
		return buildViewIntent(url, "http");
	}

	/**
	 * 根据Uri生成地址从而打开具有处理能力的意图
	 * 
	 * @param url 跳转的url地址
	 * @param correlatedProtocol 相关协议，当前未使用
	 * @return 打开具有处理能力活动的意图
	 * @see Intent#ACTION_VIEW
	 */
	public static Intent buildViewIntent(String url, String correlatedProtocol) {
		Uri uri = Uri.parse(url);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	public static Intent getLaunchIntent(Context context, String launchUrl) {
		String packageName = launchUrl;
		if(packageName.startsWith("luanch://"))
		{
			packageName = packageName.substring("luanch://".length(),
					packageName.length());
		}
		Log.d("AndroidUtils", "luanch:" + packageName);
		// The package must be installed and have a launch activity, or this lookup, and so this
		// method, returns null.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		return intent;
	}

	public static Intent buildComponentIntent(String packageName,
			String activityName) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName(packageName, activityName));
		return intent;
	}

	/**
	 * getBytes uses the platform default charset, so non-ASCII text can hash differently where
	 * that default differs; null comes back if hashing throws.
	 */
	public static String md5(String origin) {
		if (origin == null) {
			throw new IllegalArgumentException("The argument origin is null.");
		}
		String resultString = null;
		try {
			resultString = md5Digest(origin.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	public static String md5Digest(byte[] origin) {
		if (origin == null) {
			throw new IllegalArgumentException("The argument data is null.");
		}
		byte[] resultBytes;
		String result = null;
		try {
			resultBytes = MessageDigest.getInstance("MD5").digest(origin);
			result = new BigInteger(1, resultBytes).toString(16);
			// BigInteger drops leading zeros, so a digest whose first byte is 0x0f gives 31 hex
			// digits, and padding restores the fixed 32.
			result = padLeft(result, 32);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * For example padLeft("abc", 5) gives "00abc" and padLeft(null, 3) gives "000"; a src of
	 * length len or more comes back unchanged because dif is zero or negative.
	 */
	public static final String padLeft(String src, int len) {
		if (src == null) {
			src = "";
		}
		StringBuilder buffer = new StringBuilder(len);

		int dif = len - src.length();
		for (int i = 0; i < dif; i++) {
			buffer.append('0');
		}
		buffer.append(src);
		return buffer.toString();
	}

	public static final String getMetaData(Context ctx, String key) {
		String value = null;
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			// Integer meta-data is not a string, so a miss falls back to getInt, which yields 0
			// for an absent key; a missing key therefore returns "0", not null.
			value = info.metaData.getString(key);
			if (value == null) {
				value = String.valueOf(info.metaData.getInt(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 应用程序相关信息工具
	 * 
	 */
	public static class AppInfo {
		/**
		 * 应用程序是否在前台
		 */
		public static boolean isForeground(Context context) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the single topmost task is read, so the result is true only when this app's
            // package owns the front activity.
            ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
            String pkName = info.topActivity.getPackageName();
            if(!TextUtils.isEmpty(pkName) && pkName.equals(context.getPackageName())){
            	return true;
            }
		    return false;
		}

		/**
		 * 获取指定包名应用的Drawable图标
		 * 
		 * @param apkPkg
		 *            应用包名
		 * @return APK Drawable
		 * @throws PackageManager.NameNotFoundException
		 *             如果没有找到该包名的应用则抛出异常
		 */
		public static Drawable getAppIcon(Context context, String apkPkg)
				throws PackageManager.NameNotFoundException {
			PackageManager pm = context.getPackageManager();
			PackageInfo pkgInfo = pm.getPackageInfo(apkPkg, 0);
			return pkgInfo.applicationInfo.loadIcon(pm);
		}

		/**
		 * 获取指定包名应用的Icon资源ID
		 */
		public static int getIconResId(Context context, String apkPkg) {
			// Because the method declares no checked exception, a caller cannot write a catch for
			// NameNotFoundException and must catch Exception to handle a missing package.
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pkgInfo = pm.getPackageInfo(apkPkg, 0);
				ApplicationInfo appInfo = pkgInfo.applicationInfo;
				return appInfo.icon;
			} catch (Throwable e) {
				// 不包装，原样抛出（包括未声明的受检异常）
				throw rethrow(e);
			}
		}

		/**
		 * 启动组件
		 */
		public static void startComponent(Context context, String PackageName,
				String cmp) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(PackageName, cmp));
			context.startActivity(intent);
		}

		/**
		 * APP的版本名称
		 */
		public static String getVersionName(Context context, String apkPkg)
				throws PackageManager.NameNotFoundException {
			PackageManager pm = context.getPackageManager();
			PackageInfo pkgInfo = pm.getPackageInfo(apkPkg, 0);
			return pkgInfo.versionName;
		}

		/**
		 * 获取一个APK的版本号
		 */
		public static int getVersionCode(Context context, String apkPkg)
				throws PackageManager.NameNotFoundException {
			PackageManager pm = context.getPackageManager();
			PackageInfo pkgInfo = pm.getPackageInfo(apkPkg, 0);
			return pkgInfo.versionCode;
		}

		/**
		 * T erases to Throwable, so the unchecked cast throws the original exception as is; the
		 * RuntimeException return type only lets callers write throw rethrow(e), and the method
		 * never returns normally.
		 */
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
	
}
