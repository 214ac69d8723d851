/*
 * Drives AccountSettingActivity through its login and binding flows. The first test checks that
 * the name field and the login button follow the saved login state, and that the button opens
 * LoginActivity or LogoutActivity to match. The second test fetches the OAuth sign-in page from
 * StubServer and passes its redirect to OauthActivity's web view client. It then delivers that
 * activity's result back to the settings screen and checks the stored token row, before a second
 * tap removes it.
 */
package com.quavivik.krnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.news.LoginHelper;
import app.news.NewsDatabase;
import com.quavivik.loginmodule.LoginActivity;
import com.quavivik.loginmodule.LogoutActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    @Test
    public void loginButtonFollowsTheLoginState() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the screen first shows the logged-out state.
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        AccountSettingActivity settings = controller.get();
        TextView name = (TextView) settings.findViewById(R.id.username);
        Button login = (Button) settings.findViewById(R.id.login_btn);
        assertEquals(View.GONE, name.getVisibility());
        assertEquals("登录/注册", login.getText().toString());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Saving login info does not refresh the screen on its own; the pause and resume make the
        // activity read it again.
        LoginHelper.saveLoginInfo(app, "setter", "12", "", "tok", "");
        controller.pause().resume();
        assertEquals("setter", name.getText().toString());
        assertEquals("注销", login.getText().toString());
        login.performClick();
        assertEquals(LogoutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sinaBindStoresTheTokenAndASecondTapUnbinds() throws Exception {
        StubServer.start();
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        Button sina = (Button) settings.findViewById(R.id.btn_sina_binding);
        sina.performClick();
        // The settings screen starts OauthActivity for a result under request code 100, with the
        // sign-in URL in the "url" extra.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        assertEquals(OauthActivity.class.getName(), request.intent.getComponent().getClassName());

        // The sign-in page answers with a redirect back to the app; the web view's client follows it.
        HttpURLConnection page = (HttpURLConnection) new URL(request.intent.getStringExtra("url")).openConnection();
        // Redirects are not followed, so the Location header can be read and given to the web view
        // client by hand.
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        OauthActivity oauth = Robolectric.buildActivity(OauthActivity.class, request.intent).setup().get();
        WebView web = (WebView) oauth.findViewById(R.id.oauth_webview);
        // A true return means the client handles the callback URL itself instead of loading it;
        // handling it finishes OauthActivity with result code 22.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertTrue(oauth.isFinishing());
        assertEquals(22, shadowOf(oauth).getResultCode());

        // Delivers OauthActivity's result code and data to the settings screen, which stores the
        // token and switches the button to the cancel text.
        shadowOf(settings).receiveResult(request.intent, 22, shadowOf(oauth).getResultIntent());
        assertEquals(settings.getString(R.string.cancelBind), sina.getText().toString());
        Cursor row = settings.dbAdapter.getOauthByType("sina");
        assertTrue(row.moveToFirst());
        // The stored name is the type prefix joined to AuthHelper.APP_KEY, not a user's name.
        assertEquals("sina_" + app.news.AuthHelper.APP_KEY, row.getString(row.getColumnIndex(NewsDatabase.COLUMN_OAUTH_NAME)));
        assertNotNull(row.getString(row.getColumnIndex(NewsDatabase.COLUMN_TOKEN)));
        row.close();

        // A tap on a bound button unbinds it: the row is deleted and the button text goes back to
        // the bind label.
        sina.performClick();
        assertEquals(settings.getString(R.string.bind), sina.getText().toString());
        assertEquals(0, settings.dbAdapter.getOauthByType("sina").getCount());
    }
}
