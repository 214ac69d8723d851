/*
 * Helpers that split a URL into the part before "?" and an ordered map of query parameters, and
 * join them back. removeParam and removeParams chain stripQuery, parseParams and appendParams, so
 * the rebuilt query is re-encoded as UTF-8 form data.
 */
package app.news;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlQueryUtils {

	public static String appendParams(String url, Map<String, Object> values) {
		// A null or empty map returns url untouched, with no "?" added.
		if (values == null || values.size() == 0) {
			return url;
		}

		List<NameValuePair> pairs = new ArrayList<NameValuePair>(values.size());
		Collection<String> keys = values.keySet();
		for (String key : keys) {
			pairs.add(new BasicNameValuePair(key, String.valueOf(values.get(key))));
		}

		StringBuilder sb = new StringBuilder(url);
		if (pairs.size() > 0) {
			int i = sb.indexOf("?");
			// Uses "&" when the url already has a "?", so appending {b: 2} to "/list?a=1" gives
			// "/list?a=1&b=2". Values go through String.valueOf, so a null value becomes "null".
			sb.append(i == -1 ? "?" : "&").append(URLEncodedUtils.format(pairs, "UTF-8"));
		}
		return sb.toString();
	}

	public static Map<String, Object> parseParams(String url) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();

		if (TextUtils.isEmpty(url)) {
			return params;
		}

		int i = url.indexOf('?');
		if (i == -1) {
			return params;
		}
		// Everything after the first "?" counts as query, including any "#" fragment.
		String paramsString = url.substring(i + 1);
		String[] paramsValues = paramsString.split("&");
		for (String string : paramsValues) {
			// The limit of 2 keeps "=" inside values: "k=a=b" maps k to "a=b", and a bare "k" maps
			// to "". A repeated key keeps its last value but stays in its first position.
			String[] ss = string.split("=", 2);
			// Values are form-decoded ("+" is a space), and a stray "%" is kept as it is.
			params.put(ss[0], ss.length > 1 ? Uri.decode(ss[1].replace('+', ' ')) : "");
		}

		return params;
	}

	/**
	 * Null or empty input is returned as it is.
	 */
	public static String stripQuery(String url) {
		if (!TextUtils.isEmpty(url)) {
			int i = url.indexOf('?');
			return i == -1 ? url : url.substring(0, i);
		}
		return url;
	}

	public static String encodeUrl(String url) {
		// The single-argument URLEncoder.encode uses the platform default charset.
		return java.net.URLEncoder.encode(url);
	}

	public static String removeParam(String url, String key) {
		String str = stripQuery(url);
		Map<String, Object> queries = parseParams(url);
		queries.remove(key);
		return appendParams(str, queries);
	}

	public static String removeParams(String url, Set<String> keys) {
		String str = stripQuery(url);
		Map<String, Object> queries = parseParams(url);
		for (String key : keys) {
			queries.remove(key);
		}
		return appendParams(str, queries);
	}

	public static boolean isHttpUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		url = url.toLowerCase();
		return url.startsWith("http://") || url.startsWith("https://");
	}
}
