/*
 * Background thread that fetches splash advertising data and its image. run loads SplashConfig,
 * posts a JSON request, parses the reply into SplashPrefs, then stores the image under external
 * storage unless a file with that name already exists. create allows one instance at a time, and
 * the caller must start the thread it returns. The static slot is cleared when run finishes, after
 * which create can return a new thread.
 */
package app.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashAdThread extends Thread {

	private Context context;
	private String savePath;
	private static SplashAdThread instance;

	/**
	 * Returns null rather than a second thread while an earlier one has not finished its run.
	 */
	public static SplashAdThread create(Context context, String path) {
		if (instance == null) {
			instance = new SplashAdThread(context, path);
			return instance;
		}
		return null;
	}

	private SplashAdThread(Context context, String path) {
		this.context = context;
		this.savePath = path;
	}

	@Override
	public void run() {
		super.run();
		SplashConfig.init();
		fetchSplash();
		instance = null;
	}

	private void fetchSplash() {
		MessageHelper.log("splash http request start...");
		String url = SplashConfig.URL;
		String requestJson = buildRequestJson();
		String res = HttpHelper.getInstance().post(url, requestJson);
		// 请求解析
		if (TextUtils.isEmpty(res)) {
			return;
		}
		String picture = parseSplashResponse(context, res);
		// parseSplashResponse returns null on a parse error and an empty string when the status is
		// nonzero or no app entry exists, so either case ends the fetch.
		if (TextUtils.isEmpty(picture)) {
			return;
		}
		savePicture(picture);
	}

	/**
	 * 构建广告请求json
	 * 
	 * @return Json信息
	 */
	private String buildRequestJson() {
		// Produces {"action":"appadvert","data":{...}}; a failure while filling it is printed, and
		// the partly built object is still sent.
		JSONObject result = new JSONObject();
		try {
			result.put("action", "appadvert");
			JSONObject item = new JSONObject();
			item.put("platform", 1);
			item.put("package_name", PackageUtils.getPackageName(context));
			item.put("advert_type", 6);
			item.put("bundle_id", "");
			item.put("time_stamp", System.currentTimeMillis());
			item.put("app_info", PackageUtils.getAppInfo(context));
			item.put("screen_paramter", PackageUtils.getScreenParameter(context));
			item.put("channel", PackageUtils.getChannel(context));
			item.put("version", PackageUtils.getVersion(context));
			result.put("data", item);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * 解析广告响应数据并保存
	 * 
	 * @param rsp
	 *            数据
	 * @return 图片地址，解析失败时为null
	 */
	private String parseSplashResponse(Context context, String rsp) {
		String uuid, uuidTye, appScheme, bgColor, appUrl;
		String adTitle, timerTextColor, timerBgColor;
		String packageName, advertId, advertType;
		int appActionType;
		boolean exstsIsDisplay;
		boolean ishiddeninnonwifi = false;
		int appDuration;

		// Every value starts with a default so a response without optional keys still gives stable
		// values; the timer colors default to white text on black.
		uuid = uuidTye = appScheme = bgColor = appUrl = "";
		packageName = advertId = advertType = "";
		adTitle = appScheme = "";
		appActionType = 0;
		appDuration = -1;
		timerTextColor = "#fff";
		timerBgColor = "#000";
		exstsIsDisplay = true;
		try {
			JSONObject object = new JSONObject(rsp);
			int status = object.getInt("status");
			// Only status 0 is read further; any other status moves on to saving with an empty
			// image URL, which saves nothing.
			if (status == 0) {
				MessageHelper.log("splash http resp status 0 : success...");
				JSONObject adsObject = object.getJSONObject("content");
				if (adsObject != null) {
					// Appending the int to an empty string converts it, so an ad_id of 42 becomes
					// "42".
					advertId += adsObject.getInt("ad_id");
					advertType += adsObject.getInt("ad_type");
					exstsIsDisplay = adsObject.getBoolean("ad_existappisdisplay");
					if (adsObject.has("ad_ishiddeninnonwifi")) {
						ishiddeninnonwifi = adsObject.getBoolean("ad_ishiddeninnonwifi");
					}
					JSONArray array = adsObject.getJSONArray("ad_app_list");
					// Only the first entry of ad_app_list is used; if a required key is missing
					// from it, the code throws and the whole response is dropped.
					if (array != null && !array.isNull(0)) {
						object = array.getJSONObject(0);
						uuid = object.getString("app_imageurl");
						bgColor = object.getString("app_bgcolor");
						appUrl = object.getString("app_actionurl");
						appActionType = object.getInt("app_actiontype");
						packageName = object.getString("package_name");
						appScheme = object.getString("app_scheme");
						adTitle = object.getString("advert_title");
						appDuration = object.getInt("app_duration");
						if (object.has("app_timerTextColor")) {
							timerTextColor = object.getString("app_timerTextColor");
						}
						if (object.has("app_timerBgColor")) {
							timerBgColor = object.getString("app_timerBgColor");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageHelper.log("updateSplashAction http exception : " + e.getMessage());
			return null;
		}
		// Expired state is cleared even when the new response carries no image.
		if (SplashState.isExpired(context)) {
			SplashPrefs.clearSplashAction(context);
		}
		// Saves only when an image URL was found. The URL is also the return value and is what the
		// download step uses.
		if (!TextUtils.isEmpty(uuid)) {
			SplashPrefs.saveSplashAction(context, bgColor, uuid, appUrl, appActionType, exstsIsDisplay, packageName, advertId, advertType, appScheme, adTitle,
					ishiddeninnonwifi, appDuration, timerTextColor, timerBgColor);
		}
		return uuid;
	}

	/**
	 * 图片处理
	 *
	 * @param picture
	 *            图片
	 * 
	 */
	private void savePicture(String picture) {
		// 判断图片是否已经存在
        MessageHelper.log("splash picture check...");
		String fileName = null;
		// The file name is the text after the last slash, so ".../img/a.jpg" gives "a.jpg".
		int index = picture.lastIndexOf("/");
		if (index >= 0 && picture.length() > index) {
			fileName = picture.substring(index + 1);
		}
		int index2 = savePath.lastIndexOf("/");
		String savePathStr = savePath + File.separator + fileName;
		// A save path that already ends in a slash is joined without another separator, so
		// "splash/" and "splash" both give "splash/a.jpg".
		if (index2 >= 0 && savePath.length() == index2 + 1) {
			savePathStr = savePath + fileName;
		}
		// The relative path resolves against external storage; an existing file is reused and only
		// its path is recorded.
		File files = new File(Environment.getExternalStorageDirectory(), savePathStr);
		if (files.exists()) {
            MessageHelper.log("splash picture exists...");
			SplashPrefs.setSplashPath(context, savePathStr);
			return;
		}
        MessageHelper.log("splash picture download start...");
		Bitmap bitmap = HttpHelper.getInstance().downloadBitmap(picture);
		// Saving happens only when the download produced a bitmap and SplashPrefs.canDownload
		// allows this URL.
		if (bitmap != null && SplashPrefs.canDownload(context, picture)) {
			// setDownloading gets false before the save and true afterward, whether or not the
			// save succeeded; the splash path is recorded only when saveBitmap returns a file.
			SplashPrefs.setDownloading(context, picture, false);
            MessageHelper.log("download bitmap success...");
			File file = StorageChecker.saveBitmap(files, bitmap);
			if (file != null) {
                MessageHelper.log("save sdcard path success... " + savePathStr);
				SplashPrefs.setSplashPath(context, savePathStr);
			}
			SplashPrefs.setDownloading(context, picture, true);
		}
	}

}
