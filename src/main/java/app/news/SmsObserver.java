/*
 * ContentObserver that makes its SmsCodeWatcher rescan messages on every reported change,
 * delivered on the handler it was built with.
 */
package app.news;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 短信观察者，负责监听短信变化
 *
 */
class SmsObserver extends ContentObserver {

    final SmsCodeWatcher owner;

    SmsObserver(SmsCodeWatcher smsCodeWatcher, Handler handler) {
        super(handler);
        owner = smsCodeWatcher;
    }

    /* (non-Javadoc)
     * @see android.database.ContentObserver#onChange(boolean)
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.scanSms();
    }

}
