/*
 * Stand-in for the promo SDK's analytics callback (outside code that can't be had here).
 */
package com.hj.function.spread;

import android.content.Context;

import java.util.HashMap;

public interface IAnalyticsAgent {
    void onShowBICallback(Context context, String eventId, HashMap<String, String> values);

    void onDialogCancelCallback(Context context, String eventId, HashMap<String, String> values);

    void onClickBICallback(Context context, String eventId, HashMap<String, String> values);
}
