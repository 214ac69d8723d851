/*
 * First step of recovery by phone: it shows the username passed in the extras and asks the user
 * for a phone number. Tapping continue reads the field and stops with a message if it is empty.
 * Otherwise it signs the number, logs the signed URL and sends it with HttpClient.get to
 * SendPhoneCodeCallback. The username and the typed number stay in fields so that the static
 * getters at the end can supply them to code that holds the activity.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import common.HttpClient;
import app.news.LoginHelper;
import common.SendPhoneCodeCallback;

/**
 * 输入用户名找回密码时，手机验证界面
 *
 */
public class LoginFindPasswordPhoneActivity extends BaseActivity implements View.OnClickListener {
	
	/*
	 * 页面元素
	 */
	private TextView textviewAccount;
	private EditText edittextPhoneNumber;
	private Button btnContinue;
	
	/*
	 * 传递过来的用户名
	 */
	private String username = "";
	
	/*
	 * 输入的电话号码
	 */
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_find_password_phone_confirm);
		
		findViews();
		setListeners();
		
		// 获取页面间传递的数据
		receiveData();
		
		// Runs after receiveData so that the label shows the passed username instead of the empty
		// default.
		showAccount();
	}

	/**
	 * 视图资源初始化
	 */
	private void findViews() {
		textviewAccount = (TextView) findViewById(R.id.textviewFindPwdAccount);
		edittextPhoneNumber = (EditText) findViewById(R.id.edittextRegisterPhoneNumber);
		btnContinue = (Button) findViewById(R.id.btnRegisterContinue);
	}
	
	/**
	 * 设置事件监听器
	 */
	private void setListeners() {
		btnContinue.setOnClickListener(this);
	}
	
	private void  receiveData(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			username = bundle.getString("username");
		}
	}
	
	private void showAccount() {
		textviewAccount.setText(username);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// 继续，验证手机号
		if (v.getId() == R.id.btnRegisterContinue) {
			// 发送验证码
			phoneNumber = edittextPhoneNumber.getText().toString();

			// The number is sent as typed, under the same action name as the code request on the
			// reset page; an empty field sends nothing.
			if (TextUtils.isEmpty(phoneNumber)) {
				LoginHelper.showMessage(this, R.id.contentView, "手机号不能为空");
				return;
			}
			String[] params = new String[] { "mobile=" + phoneNumber };

			String sign = LoginHelper.buildSign(
					getApplicationContext(),
					"send_mobilevalidcode_for_resetpassword", params);

			String signUrl = LoginHelper.buildSignedUrl(getApplicationContext(),
					"send_mobilevalidcode_for_resetpassword",
					sign, params);

			Log.i("url", signUrl);

			// phoneNumber is stored before this call, so getPhoneNumber already returns the sent
			// number while the request is pending.
			HttpClient.get(signUrl, new SendPhoneCodeCallback(
					LoginFindPasswordPhoneActivity.this));
		}
		
	}

	
	public static String getUsername(LoginFindPasswordPhoneActivity activity) {
		return activity.username;
	}
	
	/**
	 * Returns null until continue has been tapped at least once, because phoneNumber has no
	 * initial value.
	 */
	public static String getPhoneNumber(LoginFindPasswordPhoneActivity activity) {
		return activity.phoneNumber;
	}

}
