/*
 * Login screen. It pre-fills the saved username and routes clicks to login, registration, password
 * recovery, field clearing and back. login checks the input and the network, encrypts the
 * password, signs the parameters and posts them. LoginCallback then stores the returned user and
 * tokens on code "0", or shows the server's message. onResume closes the screen whenever a login
 * is already saved, which also covers coming back from registration.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.news.LoginHelper;
import app.news.ResultCallback;
import common.ApiConfig;
import common.AppInfo;
import common.HttpClient;
import common.RequestParams;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText edittextUsername;
	private EditText edittextPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_login);

		edittextUsername = (EditText) findViewById(R.id.etLoginUsername);
		edittextPassword = (EditText) findViewById(R.id.edit_password);
		// Pre-filled from the saved login, so often only the password is needed.
		edittextUsername.setText(LoginHelper.getSavedUsername(this));
		findViewById(R.id.button_login).setOnClickListener(this);
		findViewById(R.id.button_register).setOnClickListener(this);
		findViewById(R.id.tvForgetPWD).setOnClickListener(this);
		findViewById(R.id.clearUserIDIV).setOnClickListener(this);
		findViewById(R.id.clearPasswordIV).setOnClickListener(this);
		findViewById(R.id.ivBack).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A registration that succeeded has logged the user in, so login is no longer needed.
		if (LoginHelper.isLogin(this)) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Read and trimmed on every click, even for buttons that do not use it.
		String username = edittextUsername.getText().toString().trim();
		if (v.getId() == R.id.button_login) {
			login(username, edittextPassword.getText().toString().trim());
		} else if (v.getId() == R.id.button_register) {
			startActivity(new Intent(this, RegisterActivity.class));
		} else if (v.getId() == R.id.tvForgetPWD) {
			// Passes the typed username on, so the recovery screen can start with it.
			startActivity(new Intent(this, LoginFindPasswordPhoneActivity.class).putExtra("username", username));
		} else if (v.getId() == R.id.clearUserIDIV) {
			edittextUsername.setText("");
		} else if (v.getId() == R.id.clearPasswordIV) {
			edittextPassword.setText("");
		} else if (v.getId() == R.id.ivBack) {
			finish();
		}
	}

	private void login(final String username, String password) {
		// Both fields are trimmed, so input of only spaces counts as empty.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			LoginHelper.showMessage(this, R.id.contentView, "用户名或密码不能为空");
			return;
		}
		// Checked before any request, so no HttpClient callback runs while offline.
		if (!LoginHelper.isNetworkAvailable(this)) {
			LoginHelper.showMessage(this, R.id.contentView, getString(R.string.networkIsUnavailable));
			return;
		}
		// Lower-cased with the device locale. The same value goes into the signature and the body,
		// so the two always match.
		String encryptPassword = LoginHelper.encryptPassword(password, 0).toLowerCase(Locale.getDefault());
		// The signature covers only the username and the encrypted password, in this order, under
		// the act name login.
		String[] params = new String[] { "username=" + username, "password=" + encryptPassword };
		String sign = LoginHelper.buildSign(this, "login", params);

		RequestParams requestParams = new RequestParams();
		requestParams.put("username", username);
		requestParams.put("password", encryptPassword);
		requestParams.put("sign", sign);
		requestParams.put("act", "login");
		requestParams.put("appid", AppInfo.getAppId(this));
		// sign and appid go in both the query and the body, and act appears in both as well.
		HttpClient.post(ApiConfig.BASE_URL + "?act=login&sign=" + sign + "&appid=" + AppInfo.getAppId(this),
				requestParams, new LoginCallback());
	}

	/**
	 * Code "0" saves the login state and closes the screen; another code shows the message.
	 */
	class LoginCallback extends ResultCallback {
		@Override
		public void onError(Throwable throwable, String message) {
			super.onError(throwable, message);
			// Network or server failures show only a generic toast; the error detail is not shown.
			Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			try {
				JSONObject json = new JSONObject(result);
				// The code is compared as a string; getString also turns a numeric 0 into "0".
				if (TextUtils.equals(json.getString("code"), "0")) {
					JSONObject data = json.getJSONObject("data");
					JSONObject user = data.getJSONObject("user");
					// A missing user, username, userid or token throws and is only printed.
					// sso_token may be absent, and optString then gives "".
					LoginHelper.saveLoginInfo(LoginActivity.this, user.getString("username"),
							user.getString("userid"), "", data.getString("token"), data.optString("sso_token"));
					// Closing here returns to the screen that opened login.
					finish();
				} else {
					LoginHelper.showMessage(LoginActivity.this, R.id.contentView, json.getString("message"));
				}
			} catch (JSONException e) {
				// A malformed reply is only printed, and the user sees no message.
				e.printStackTrace();
			}
		}
	}
}
