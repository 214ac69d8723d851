/*
 * Any message, whatever its contents, runs a bounce animation on the owner's view. The animation
 * is skipped when the owner has no view or when its context is an Activity that is finishing.
 */
package app.news;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * {@link Handler} that plays a bounce animation on the owner's view.
 */
class TranslationHandler extends Handler {

	final TranslationHost owner;

	TranslationHandler(final TranslationHost owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		try {
			View view = this.owner.view;
			if (null == view) {
				return;
			}
			if (owner.context instanceof Activity) {
				if (((Activity) owner.context).isFinishing()) {
					return;
				}
			}

			// Nine keyframes over 900 ms make eight segments of about 112 ms each. The view rises
			// 40 pixels, then 25, then 10 and 5, and settles back at 0.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", -40f, 0f, -25f, -25f, 0f, 0f, -10f, -5f, 0f);
			objectAnimator.setDuration(900);
			objectAnimator.start();

		} catch (Exception e) {
		}
	}
}
