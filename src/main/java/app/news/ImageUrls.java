package app.news;

import android.os.Build;

public class ImageUrls {
	public static final String WEBP_SUFFIX = "_.webp";
	public static final String CDN_HOST = "examplecdn";
	/**
	 * Below API 14 the URL is returned unchanged. Above that, only URLs containing CDN_HOST get
	 * the suffix, and any other URL is returned unchanged. A null sourceUrl throws there.
	 */
	public static String toWebpUrl(final String sourceUrl){
		String url = sourceUrl;
		if (Build.VERSION.SDK_INT < 14) {
			url = sourceUrl;
		} else if (sourceUrl.contains(CDN_HOST)){
			url = sourceUrl + WEBP_SUFFIX;
		}
		android.util.Log.d("ImageUrls", "webpUrl = " + url);
		return url;
	}
}
