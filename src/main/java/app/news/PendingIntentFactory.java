/*
 * Contract for building PendingIntents from a context, either alone or with extra params and txId
 * strings.
 */
package app.news;

import android.app.PendingIntent;
import android.content.Context;

/**
 * 创建PendingIntent的接口
 */
public interface PendingIntentFactory {

	public PendingIntent createPendingIntentWithParams(Context context,
			String params, String txId);

	public PendingIntent createPendingIntent(Context context);

}
