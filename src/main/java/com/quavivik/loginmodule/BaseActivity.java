/*
 * Shared FragmentActivity base for the login screens, with a helper that replaces the current
 * screen with the next.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the login module's screens.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Opens the next step and closes this one, so Back does not return to a finished form.
     */
    public void launchActivity(Intent intent) {
        startActivity(intent);
        // finish runs after startActivity, so the next screen is already on its way.
        finish();
    }
}
