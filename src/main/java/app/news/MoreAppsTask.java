/*
 * Fetches a list of apps from a remote endpoint on a background thread and hands it to a listener
 * on the UI thread. doInBackground posts two form fields and reads the whole response body. It
 * parses the body as a JSON array and turns each object into an AccountInfo. onPostExecute then
 * forwards the list through deliverResult. Any failure yields null, and a null result never
 * reaches the listener, so the listener hears only about successful loads.
 */
package app.news;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsTask extends AsyncTask<Void, Void, List<AccountInfo>> {

	public static interface OnAppsListener {
		void onAppsLoaded(List<AccountInfo> apps);
	}
	
	private OnAppsListener listener;
	
	/**
	 * The context is accepted but not kept; a null listener is allowed and just gets nothing.
	 */
	public MoreAppsTask(final Context context, OnAppsListener l) {
		listener = l;
	}
	
	@Override
	protected List<AccountInfo> doInBackground(Void... params) {
		try {
			HttpClient client = new DefaultHttpClient();
			// Connecting and reading are each capped at 10000 ms; past that, execute or the read
			// fails and the task returns null.
			client.getParams().setParameter("http.connection.timeout", Integer.valueOf(10000));
			client.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));
			HttpPost post = new HttpPost("http://api.example/app/api/mobile_BuloUtility.ashx?");
			ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("action", "get_more_app"));
			pairs.add(new BasicNameValuePair("alias", "android_nce"));
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpEntity entity = client.execute(post).getEntity();
			BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
			StringBuilder builder = new StringBuilder();
			// A read error is only printed. The text read so far is kept and parsed, and that
			// parse fails unless the array was already complete.
			try {
				String line = reader.readLine();
				while (line != null) {
					builder.append(line).append("\n");
					line = reader.readLine();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			reader.close();
			String response = builder.toString();

			JSONArray array = new JSONArray(response);

			List<AccountInfo> apps = new ArrayList<AccountInfo>();
			for (int i = 0; i < array.length(); i++) {
				AccountInfo app = new AccountInfo();
				JSONObject item = array.getJSONObject(i);
				// Each JSON key goes into an AccountInfo setter by a fixed pairing, for example
				// appname into userId and downurl into avatarUrl, and code reading these objects
				// must use the same pairing. A missing key throws JSONException and drops the
				// whole list.
				app.setUserId(item.getString("appname"));
				app.setUserName(item.getString("appicon"));
				app.setToken(item.getString("desc"));
				app.setSsoToken(item.getString("ver"));
				app.setAvatarUrl(item.getString("downurl"));
				app.setEmail(item.getString("linkurl"));
				apps.add(app);
			}

			return apps;
		} catch (JSONException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Passes only a non-null list to a non-null listener; a failed load ends with no callback.
	 */
	protected void deliverResult(List<AccountInfo> data) {
		super.onPostExecute(data);
		if(data != null && listener != null) {
			listener.onAppsLoaded(data);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(List<AccountInfo> result) {
		deliverResult(result);
	}

}
