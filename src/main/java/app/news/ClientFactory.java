/*
 * Hands out one lazily created ClientFactory shared by all callers; the Context from the first
 * getInstance call is kept and handed to each new ApiClient.
 */
package app.news;

import android.content.Context;

public class ClientFactory implements ClientProvider {

	private Context mCx;
	
	private ClientFactory(Context cx) {
		mCx = cx;
	}
	
	private static ClientProvider sInstance;
	
	public static synchronized ClientProvider getInstance(Context cx) {
		
		if(sInstance == null) {
			sInstance = new ClientFactory(cx);
		}
		
		return sInstance;

	}
	
	@Override
	public ApiClient newClient() {
		return new ApiClient(mCx);
	}

	@Override
	public AuthToken newAuthToken(String consumerKey, String consumerSecret,
			String redirectUri, String authorizeUrlBase) {
		return null;
	}

}
