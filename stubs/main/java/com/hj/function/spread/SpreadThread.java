/*
 * Stand-in for the promo SDK's thread (a promo service that is not rebuilt here). It has no promo
 * to show, so it ends at once and reports nothing.
 */
package com.hj.function.spread;

import android.content.Context;

public class SpreadThread extends Thread {
    public SpreadThread(Context context, String config, IAnalyticsAgent agent) {
        super("spread");
    }

    @Override
    public void run() {
    }
}
