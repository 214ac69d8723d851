/*
 * Push callback bound to a PushSdkService instance; its success and failure handlers both leave
 * the response unused.
 */
package app.news;

import com.quavivik.pushsdk.service.PushSdkService;

import org.apache.http.Header;

public class PushResponseHandler extends PushCallback{
	final PushSdkService service;
	public PushResponseHandler(PushSdkService service) {
		this.service = service;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
	}

}
