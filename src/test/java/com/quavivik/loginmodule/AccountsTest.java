/*
 * Tests the login module's screens against StubServer. It covers login field checks and success,
 * sign-up by mail and by phone with the interest picker, password reset by phone with the mail
 * fallback for accounts without a phone, and logout. Some accounts are made beforehand through
 * call(), which uses the server's API directly, so the screens find them already registered.
 * Screens are chained the way the system would chain them: the intent one screen starts is used to
 * build the next, so its extras carry over. Toasts and starts come after server replies, so the
 * tests poll for them with waitForToast and waitUntil.
 */
package com.quavivik.loginmodule;

import static app.news.TestUtil.waitForToast;
import static app.news.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.news.LoginHelper;
import app.news.Md5Util;
import common.ApiConfig;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Calls the account service directly, as another device would. */
    private static String call(String query) throws Exception {
        // The query is appended as given, with no URL encoding, so callers pass plain names,
        // digits, hex hashes and mail addresses.
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.BASE_URL + "?" + query).openConnection();
        // The stream is closed when done, and the whole body is returned as UTF-8 text, for
        // example for the check for "\"code\":\"0\"" in a login reply.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * The API takes the lowercase MD5 of the password. An account made this way can later log in
     * through the screen with the plain password, so this matches what the screen sends.
     */
    private static String md5(String password) {
        return Md5Util.md5(password).toLowerCase();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Polls the recorded starts, consuming and dropping any for other screens, until one for the
     * given screen turns up. The one-element array lets the lambda keep the match, since it can
     * only capture effectively final variables. Once it is set, later polls keep returning true.
     */
    private Intent waitForStarted(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i = nextStarted();
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void loginChecksFieldsAndPasswordThenSavesTheState() throws Exception {
        // The account exists on the server before the screen opens, so only the screen's own
        // checks are under test.
        call("act=register&username=reader1&password=" + md5("k9x7q2m5") + "&email=r1@mail.example");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With the password left empty, the field check fails before the server is asked, giving
        // the empty-field toast.
        type(login, R.id.etLoginUsername, "reader1");
        login.findViewById(R.id.button_login).performClick();
        waitForToast("用户名或密码不能为空");

        // A wrong password gets the server's error toast and leaves no login state saved.
        type(login, R.id.edit_password, "wrong-pass");
        login.findViewById(R.id.button_login).performClick();
        waitForToast("用户名或密码错误");
        assertFalse(LoginHelper.isLogin(login));

        login.findViewById(R.id.button_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The forgot-password screen gets the username typed so far as its "username" extra.
        login.findViewById(R.id.tvForgetPWD).performClick();
        Intent forgot = nextStarted();
        assertEquals(LoginFindPasswordPhoneActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("reader1", forgot.getStringExtra("username"));

        type(login, R.id.edit_password, "k9x7q2m5");
        login.findViewById(R.id.button_login).performClick();
        // A right password finishes the screen once the server replies, saving the name and a
        // non-empty token.
        waitUntil(login::isFinishing);
        assertEquals("reader1", LoginHelper.getUserName(login));
        assertFalse(LoginHelper.getToken(login).isEmpty());
    }

    @Test
    public void registerByMailLeadsToUsernameAndAtMostSevenInterests() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.textViewChangeRegisterToMail).performClick();
        // Switching to the mail form is finished by running the queued tasks before the fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();

        // One character is below the 2 to 12 allowed, so the name rule's toast shows and nothing
        // is sent.
        type(register, R.id.registerEditUsername, "a");
        register.findViewById(R.id.button_register).performClick();
        waitForToast("用户名请符合2-12位英文、数字或汉字");

        type(register, R.id.registerEditUsername, "mailreader");
        type(register, R.id.registerEditPassword, "k9x7q2m5");
        type(register, R.id.regiserEditEmail, "mr@mail.example");
        register.findViewById(R.id.button_register).performClick();
        // A successful mail sign-up finishes the screen, saves the name as logged in and hands the
        // name on to the next screen.
        Intent next = waitForStarted(RegisterGetUsernameActivity.class);
        assertTrue(register.isFinishing());
        assertEquals("mailreader", LoginHelper.getUserName(app));
        assertEquals("mailreader", next.getStringExtra("username"));

        RegisterGetUsernameActivity username = Robolectric.buildActivity(RegisterGetUsernameActivity.class, next).setup().get();
        assertEquals("mailreader", ((TextView) username.findViewById(R.id.registerUsername)).getText().toString());
        username.findViewById(R.id.btnOK).performClick();
        Intent interests = waitForStarted(RegisterSelectInterestActivity.class);

        RegisterSelectInterestActivity select = Robolectric.buildActivity(RegisterSelectInterestActivity.class, interests).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.registerInterestGridView);
        // Eight items are clicked, but the eighth is refused with the at-most-seven toast, so
        // seven stay selected. Clicking item 0 again deselects it, leaving six.
        for (int i = 0; i < 8; i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            grid.performItemClick(item, i, i);
        }
        waitForToast("不好意思，最多选择7个领域！");
        assertEquals(7, RegisterSelectInterestActivity.getSelectedCount(select));
        View first = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(first, 0, 0);
        assertEquals(6, RegisterSelectInterestActivity.getSelectedCount(select));

        select.findViewById(R.id.btnRegisterSelectInterestConfirm).performClick();
        waitForToast("保存成功");
        // The server keeps the six picks left after item 0 was deselected, joined by commas.
        assertEquals("经济,科技,文化,体育,娱乐,教育", server.accounts.interestOf("mailreader"));
    }

    @Test
    public void registerByPhoneCountsDownThenRegisters() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Button send = (Button) register.findViewById(R.id.registerDynamicCodeButton);
        type(register, R.id.registerEditPhoneNumber, "13900000001");
        send.performClick();
        // Sending the code disables the button and shows a 60-second countdown. 61 seconds of
        // looper time passes the last tick, after which it is enabled again with its first text.
        waitUntil(() -> !send.isEnabled());
        assertEquals("60秒后重新获取", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("获取动态码", send.getText().toString());

        // The code typed in is the last one the server recorded for this number, so it matches
        // what was sent.
        type(register, R.id.registerDynamicCodeEditText, server.accounts.lastCode("13900000001"));
        type(register, R.id.registerPasswordEditText, "k9x7q2m5");
        register.findViewById(R.id.button_register).performClick();
        Intent next = waitForStarted(RegisterGetUsernameActivity.class);
        assertEquals("13900000001", next.getStringExtra("username"));
        // A phone sign-up logs in at once and uses the number as the username.
        assertTrue(LoginHelper.isLogin(app));
    }

    @Test
    public void findPasswordByPhoneResetsIt() throws Exception {
        // A code has to be sent first so that lastCode has one for register_by_mobile to check.
        call("act=send_mobilevalidcode&mobile=13900000002");
        call("act=register_by_mobile&mobile=13900000002&password=" + md5("k9x7q2m5") + "&validcode="
                + server.accounts.lastCode("13900000002"));
        Intent start = new Intent(app, LoginFindPasswordPhoneActivity.class).putExtra("username", "13900000002");
        LoginFindPasswordPhoneActivity phone = Robolectric.buildActivity(LoginFindPasswordPhoneActivity.class, start).setup().get();
        type(phone, R.id.edittextRegisterPhoneNumber, "13900000002");
        // For an account with this phone bound, continuing opens the reset screen with the number
        // as "phonenumber".
        phone.findViewById(R.id.btnRegisterContinue).performClick();
        Intent next = waitForStarted(LoginFindPasswordByPhoneActivity.class);
        assertEquals("13900000002", next.getStringExtra("phonenumber"));

        LoginFindPasswordByPhoneActivity reset = Robolectric.buildActivity(LoginFindPasswordByPhoneActivity.class, next).setup().get();
        // The number is shown with its middle four digits hidden, so 13900000002 reads
        // 139****0002.
        assertEquals("手机号:139****0002", ((TextView) reset.findViewById(R.id.textviewRegisterPhonenumber)).getText().toString());
        Button send = (Button) reset.findViewById(R.id.btnRegisterDynamicCode);
        send.performClick();
        waitUntil(() -> !send.isEnabled());
        assertEquals("60秒后重新获取", send.getText().toString());

        type(reset, R.id.edittextDynamicCode, server.accounts.lastCode("13900000002"));
        type(reset, R.id.registerEditPassword, "n3w8pa5s");
        // The repeated password differs in its last character, so the reset is refused with the
        // mismatch toast. The matching retry resets the password and finishes the screen.
        type(reset, R.id.edittextPasswordAgain, "n3w8pa5x");
        reset.findViewById(R.id.btnRegisterConfirm).performClick();
        waitForToast("两次输入的密码不相同，请重新输入！");
        type(reset, R.id.edittextPasswordAgain, "n3w8pa5s");
        reset.findViewById(R.id.btnRegisterConfirm).performClick();
        waitForToast("密码已重置");
        assertTrue(reset.isFinishing());
        // Logging in through the API with the new password's hash gives code "0", showing the
        // server stored the reset.
        assertTrue(call("act=login&username=13900000002&password=" + md5("n3w8pa5s")).contains("\"code\":\"0\""));
    }

    @Test
    public void findPasswordWithoutBoundPhoneOffersTheMailAddress() throws Exception {
        call("act=register&username=nophone&password=" + md5("k9x7q2m5") + "&email=np@mail.example");
        Intent start = new Intent(app, LoginFindPasswordPhoneActivity.class).putExtra("username", "nophone");
        LoginFindPasswordPhoneActivity phone = Robolectric.buildActivity(LoginFindPasswordPhoneActivity.class, start).setup().get();
        // This account has only a mail address, so any phone number typed leads to the not-bound
        // dialog screen.
        type(phone, R.id.edittextRegisterPhoneNumber, "13900000099");
        phone.findViewById(R.id.btnRegisterContinue).performClick();
        Intent next = waitForStarted(LoginFindPasswordNotBindPhoneDialogActivity.class);

        LoginFindPasswordNotBindPhoneDialogActivity dialog =
                Robolectric.buildActivity(LoginFindPasswordNotBindPhoneDialogActivity.class, next).setup().get();
        dialog.findViewById(R.id.btnUnbindUseMail).performClick();
        // Choosing mail shows the account name and its mail address in one toast.
        waitForToast("nophone: np@mail.example");
    }

    @Test
    public void logoutShowsTheNameAndClearsTheState() {
        // This saves the name "leaver" and the token "tok" as logged in, with no server call.
        LoginHelper.saveLoginInfo(app, "leaver", "77", "", "tok", "");
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        assertEquals("leaver", ((TextView) logout.findViewById(R.id.registerUsername)).getText().toString());
        // The button with id btnCancel is the one that logs out: it clears the login, sets the
        // name to "" and finishes.
        logout.findViewById(R.id.btnCancel).performClick();
        assertFalse(LoginHelper.isLogin(app));
        assertEquals("", LoginHelper.getUserName(app));
        assertTrue(logout.isFinishing());
    }
}
