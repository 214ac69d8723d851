/*
 * Runs an OAuth 1.0 request-token call in the background and logs the reply. requestToken sorts
 * five oauth parameters, joins the method, the encoded token URL and the encoded parameters into a
 * base string, signs it with HMAC-SHA1, and posts all parameters plus the signature as a form
 * body. The static fields are read at call time; parseTokenResponse separately splits a token
 * reply.
 */
package app.news;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 一个用于oauth测试的类
 * 
 * 
 */
public class OAuthRequestTask extends AsyncTask<Void, Void, Void> {

	public static String consumerKey = "YOUR_APP_KEY"; // 申请应用时分配的AppKey。
	public static String consumerSecret = "YOUR_APP_SECRET"; // 申请应用时分配的AppSecret。
	public static String requestTokenUrl = "https://open.t.qq.com/cgi-bin/request_token";
	public static String accessTokenUrl = "https://open.t.qq.com/cgi-bin/access_token";
	public static String authorizeUrl = "https://open.t.qq.com/cgi-bin/authorize";
	public static String callbackUrl = "myapp://tencent"; // 成功授权后的回调地址。
	public static String httpMethod = "POST";
	public static String encoding = "UTF-8";

	/**
	 * Blocks on the network, so it belongs off the main thread, where doInBackground runs it; any
	 * failure is thrown to the caller.
	 */
	public String requestToken() throws Exception {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		String timestamp = TimeUtils.currentTimestamp();// 时间戳
		String nonce = generateNonce(true);// 随机字符串
		list.add(new NameValuePair("oauth_consumer_key", consumerKey));// 申请应用时分配的AppKey。
		list.add(new NameValuePair("oauth_nonce", nonce));// 随机字符串，防止重放攻击。
		list.add(new NameValuePair("oauth_signature_method", "HMAC-SHA1"));// 签名方法。只支持HMAC-SHA1。
		list.add(new NameValuePair("oauth_timestamp", timestamp));// 时间戳，整形。
		list.add(new NameValuePair("oauth_version", "1.0"));// OAuth协议版本号(非必须参数)

		StringBuilder sb = new StringBuilder();// 一个含有格式的StringBuilder

		sb.append(httpMethod).append("&");// httpMethod为GET或者POST
		sb.append(UrlEncoder.encode(requestTokenUrl)).append("&");

		Collections.sort(list);
		for (NameValuePair nameValuePair : list) {
			// The name with '=' and the value with '&' are encoded as one piece, so the separators
			// are escaped inside the base string too.
			String nv = UrlEncoder.encode(nameValuePair.getName() + "=");
			String values = UrlEncoder.encode(nameValuePair.getValue() + "&");
			sb.append(nv);
			sb.append(values);
		}
		// Trims three characters, the final value's '&' once percent-encoded as '%26'.
		sb.delete(sb.length() - 3, sb.length());// 删除最后一个&

		String signedString = sb.toString(); // 待签名的信息
		// The part after '&' stays empty because no token secret exists at this step.
		String key = consumerSecret + "&";
		String oauth_signature = HmacSigner.sign(signedString, key); // 获得签名后的字符串
		list.add(new NameValuePair("oauth_signature", oauth_signature));

		// 拼接Authorization字段的值
		StringBuilder sb2 = new StringBuilder();
		for (NameValuePair data : list) {
			sb2.append(data.getName());
			sb2.append("=");
			sb2.append(UrlEncoder.encode(data.getValue()));
			sb2.append("&");
		}
		// Drops the single trailing "&" of the list, whose values are encoded.
		sb2.deleteCharAt(sb2.length() - 1);
		String postData = sb2.toString();
		HttpTokenClient client = new HttpTokenClient();
		Log.i("====", postData);
		return client.post(requestTokenUrl, postData);
	}

	/**
	 * 生成Nonce随机码
	 * 
	 * @param async
	 *            是否对随机数做MD5摘要
	 * @return 返回随机码
	 */
	private String generateNonce(boolean async) {
		Random r = new Random();
		// Gives a number from 123400 to 9999998, six or seven digits long.
		final int ITERATIONS = 123400 + r.nextInt(9876599);
		String nonce = String.valueOf(ITERATIONS);
		if (async) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(nonce.getBytes());
				byte[] digest = md.digest();
				StringBuffer sb = new StringBuffer("");
				// Each digest byte is lifted to 0..255 and written as two hex digits, e.g. -1
				// gives 'ff' and 5 gives '05'.
				for (int i = 0; i < digest.length; i++) {
					int b = digest[i];
					if (b < 0) {
						b += 256;
					}
					if (b < 16) {
						sb.append("0");
					}
					sb.append(Integer.toHexString(b));
				}
				nonce = sb.toString();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return nonce;
	}

	/**
	 * 从返回的字符串中解析出oauth_token和oauth_token_secret
	 * 
	 * @param response
	 *            返回的字符串
	 * @return 键值对的Map
	 */
	public static Map<String, String> parseTokenResponse(String response) {
		Map<String, String> values = new HashMap<String, String>();
		if (!TextUtils.isEmpty(response)) {
			String[] valuesRaw = response.split("&");
			// Needs at least three '&'-separated parts and reads only the first two by position,
			// e.g. 'oauth_token=a&oauth_token_secret=b&x=1' gives token a and secret b; with fewer
			// parts the map is empty.
			if (valuesRaw.length > 2) {
				String oauth_token = valuesRaw[0];
				String oauth_token_secret = valuesRaw[1];
				String[] tokenRaw = oauth_token.split("=");
				if (tokenRaw.length == 2) {
					values.put("oauth_token", tokenRaw[1]);
				}
				String[] expiresInRaw_2 = oauth_token_secret.split("=");
				if (expiresInRaw_2.length == 2) {
					values.put("oauth_token_secret", expiresInRaw_2[1]);
				}
			}
		}
		return values;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Exceptions are only printed, and the task result is always null.
			Log.i("====", requestToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
