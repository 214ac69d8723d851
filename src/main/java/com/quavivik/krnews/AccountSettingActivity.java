/*
 * Account settings screen showing the login state and the Sina binding state. onCreate opens the
 * database, wires the login, back and Sina buttons and checks for a stored "sina" oauth row.
 * onResume refreshes the login text each time the screen returns. The static accessors let
 * listeners in other packages read the bind button and store or read the AuthHelper that
 * onActivityResult uses. The database stays open until onDestroy.
 */
package com.quavivik.krnews;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.news.FinishClickListener;
import common.LoginClickListener;
import app.news.LoginHelper;
import app.news.AuthHelper;
import common.SinaBindClickListener;
import app.news.StringHolder;

public class AccountSettingActivity extends BaseActivity {

	private TextView usernameText;
	private Button loginButton;
	private Button backButton;
	private Button sinaBindButton;

	private AuthHelper sinaAuth;

	// Accessors used by the listeners outside this package
	public static Button getSinaBindButton(AccountSettingActivity activity) {
		return activity.sinaBindButton;
	}

	public static AuthHelper setSinaAuth(AccountSettingActivity activity, AuthHelper auth) {
		activity.sinaAuth = auth;
		return auth;
	}

	public static AuthHelper getSinaAuth(AccountSettingActivity activity) {
		return activity.sinaAuth;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setting);
		openDataBase();

		usernameText = (TextView) findViewById(R.id.username);
		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new LoginClickListener(this));
		backButton = (Button) findViewById(R.id.button_back);
		backButton.setOnClickListener(new FinishClickListener(this));

		sinaBindButton = (Button) findViewById(R.id.btn_sina_binding);
		sinaBindButton.setOnClickListener(new SinaBindClickListener(this));
		
		// The database must already be open here. A count above zero means bound, so the button
		// gets the cancel text and the tag "bind"; otherwise it keeps its layout text and has no
		// tag.
		Cursor oauthCursor=dbAdapter.getOauthByType("sina");
		if(oauthCursor.getCount()>0){
			sinaBindButton.setText(getString(R.string.cancelBind));
			sinaBindButton.setTag("bind");
		}
		oauthCursor.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean loggedIn = LoginHelper.isLogin(this);
		if (loggedIn) {
			usernameText.setVisibility(View.VISIBLE);
			usernameText.setText(LoginHelper.getUserName(this));
			loginButton.setText("注销");
		} else {
			usernameText.setVisibility(View.GONE);
			loginButton.setText("登录/注册");
		}

	}

	@Override
	protected void onDestroy() {
		// Closing before super.onDestroy pairs with openDataBase in onCreate.
		closeDataBase();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 with result code 22 is handled. sinaAuth must have been stored
		// through setSinaAuth first, or this dereference fails. A null token writes nothing and
		// leaves the button unchanged.
		if (requestCode == 100 &&resultCode==22) {
			final StringHolder accessToken = sinaAuth.parseResult(data);
			if (accessToken != null) {
				ContentValues value = new ContentValues();
				value.put("type", "sina");
				value.put("token", accessToken.getValue());
				value.put("token_secret", accessToken.getType());
				value.put("oauth_name", accessToken.getName());
				dbAdapter.insertOauth(value);
				
				sinaBindButton.setText(getString(R.string.cancelBind));
				sinaBindButton.setTag("bind");
			}
		}
	}


}
