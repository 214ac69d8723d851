/*
 * Second step of password recovery by phone: it shows the username and a masked phone number taken
 * from the extras, requests a verification code for that number, and sends a new password together
 * with the code. onCreate binds the views and listeners, then reads the extras before showData
 * formats them. Both requests are built the same way: the parameters are signed with
 * LoginHelper.buildSign, turned into a signed URL and sent with HttpClient.get to a callback that
 * receives this activity. The countdown for the code button lives in count and handler, which the
 * static methods at the end expose to callers that hold the activity.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import common.CountdownHandler;
import common.HttpClient;
import app.news.LoginHelper;
import common.ResetPasswordCallback;
import common.SendDynamicCodeCallback;

/**
 * 通过手机号找回密码→成功通过手机号验证后
 * 输入重新设置的密码
 *
 */
public class LoginFindPasswordByPhoneActivity extends BaseActivity implements View.OnClickListener {
	
	private static final int PAGE_FIND_PASSWORD_BY_PHONE = 10003;
	/**
	 * Starting value of count. getAndDecrementCountdown returns the value before it lowers it, so
	 * the first read after a reset gives 61 and the next gives 60.
	 */
	public static final int COUNTDOWN_SECONDS = 61;
	
	/*
	 * 页面元素
	 */
	private TextView textViewUsername;
	private TextView textviewPhoneNumber;
	private EditText edittextDynamicCode;
	private EditText registerEditPassword;
	private EditText edittextPasswordAgain;
	private Button btnDynamicCode;
	private Button btnShowPassword;
	private Button btnConfirm;
	private ImageButton ivBack;
	
	/**
	 * Built with this activity and handed out through getHandler, so the countdown code shares
	 * this one handler instead of creating its own.
	 */
	private Handler handler = new CountdownHandler(this);
	
	/*
	 * 传递过来的数据
	 */
	private String username = "";
	/**
	 * The empty defaults remain when the intent carries no extras, because receiveData overwrites
	 * these fields only when a bundle exists.
	 */
	private String phonenumber = "";
	
	/*
	 * 输入的数据
	 */
	private boolean isShowPassword = true;
	/**
	 * Filled from the form on each confirm tap and read by resetPasswordByPhoneNumber, so they
	 * hold the values that passed validation.
	 */
	private String dynamicCode;
	private String password;
	private String passwordConfirm;
	
	/*
	 * 获取动态码的倒计时
	 */
	private int count = COUNTDOWN_SECONDS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_find_password_by_phone);
		
		// Bound first because setListeners and showData both dereference these fields.
		findViews();
		setListeners();
		
		// 获取页面间传递的数据
		receiveData();
		
		// Runs after receiveData so that it masks the number from the extras rather than the empty
		// default.
		showData();
	}

	/**
	 * 视图资源初始化
	 */
	private void findViews() {
		textViewUsername = (TextView) findViewById(R.id.textViewRegisterUsername);
		textviewPhoneNumber = (TextView)findViewById(R.id.textviewRegisterPhonenumber);
		edittextDynamicCode = (EditText) findViewById(R.id.edittextDynamicCode);
		registerEditPassword = (EditText) findViewById(R.id.registerEditPassword);
		edittextPasswordAgain = (EditText)findViewById(R.id.edittextPasswordAgain);
		btnDynamicCode = (Button)findViewById(R.id.btnRegisterDynamicCode);
		btnShowPassword = (Button) findViewById(R.id.registerIsShowPassword);
		btnConfirm = (Button)findViewById(R.id.btnRegisterConfirm);
		ivBack = (ImageButton)findViewById(R.id.ivBack);
	}
	
	/**
	 * 设置事件监听器
	 */
	private void setListeners() {
		btnDynamicCode.setOnClickListener(this);
		btnShowPassword.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}
	
	private void  receiveData(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			username = bundle.getString("username");
			phonenumber = bundle.getString("phonenumber");
		}
	}
	
	private void showData(){
		String displayPhoneNumber = "";
		// Only an 11-character number is masked, keeping the first three and last four characters,
		// so 12345678901 shows as 123****8901. Any other length leaves the displayed number empty.
		if (11 == phonenumber.length()) {
			displayPhoneNumber = phonenumber.substring(0, 3) + "****"
					+ phonenumber.substring(7, 11);
		}
		
		textViewUsername.setText("用户名:" + username);
		textviewPhoneNumber.setText("手机号:" + displayPhoneNumber);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// 获取动态码
		if (v.getId() == R.id.btnRegisterDynamicCode) {
			// 检查网络是否链接
			if (!LoginHelper.isNetworkAvailable(getApplicationContext())) {
				// With no network only the message is shown and no request or countdown starts.
				LoginHelper.showMessage(LoginFindPasswordByPhoneActivity.this,
						R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
			} else {
				getDynamicCode();
			}
		}
		
		// 显示明文密码
		if (v.getId() == R.id.registerIsShowPassword) {
			// showPassword reads the flag before it is flipped. Because the flag starts true, the
			// first tap reveals the text and the second tap masks it again.
			showPassword();
			isShowPassword = !isShowPassword;
		}
		
		// 确定，重置密码
		if (v.getId() == R.id.btnRegisterConfirm) {
			dynamicCode = edittextDynamicCode.getText().toString();
			password = registerEditPassword.getText().toString();
			passwordConfirm =edittextPasswordAgain.getText().toString();
			// The checks run in a fixed order and return at the first failure, so each tap shows
			// at most one message.
			if (TextUtils.isEmpty(dynamicCode) || TextUtils.isEmpty(password)
					|| TextUtils.isEmpty(passwordConfirm)) {
				LoginHelper.showMessage(LoginFindPasswordByPhoneActivity.this,
						R.id.contentView, "动态码或密码不能为空");
				return;
			}
			
			// 密码不一致的情况下
			if (!TextUtils.equals(password, passwordConfirm)) {
				LoginHelper.showMessage(LoginFindPasswordByPhoneActivity.this,
						R.id.contentView, "两次输入的密码不相同，请重新输入！");
				return;
			}
			
			// 密码位数不在规定范围
			if (password.length() < 6 || password.length() > 20) {
				LoginHelper.showMessage(LoginFindPasswordByPhoneActivity.this,
						R.id.contentView, "密码位数应该在6到20位");
				return;
			}
			
			// 密码太简单
			if (LoginHelper.isPasswordTooSimple(password)) {
				LoginHelper.showMessage(LoginFindPasswordByPhoneActivity.this,
						R.id.contentView, "密码太简单啦！");
				return;
			}
			
			resetPasswordByPhoneNumber();
		}
		
		// 返回上一页
		if (v.getId() == R.id.ivBack) {
			finish();
		}
	}
	
	/**
	 * 获取动态码
	 */
	private void getDynamicCode() {
		// The number from the extras is sent unchanged as the only parameter.
		String[] params = new String[] { "mobile=" + phonenumber };

		// The same action name goes to buildSign and buildSignedUrl, so the signature and the URL
		// describe the same request.
		String sign = LoginHelper.buildSign(
				getApplicationContext(),
				"send_mobilevalidcode_for_resetpassword", params);

		String signUrl = LoginHelper.buildSignedUrl(getApplicationContext(),
				"send_mobilevalidcode_for_resetpassword", sign,
				params);

		HttpClient.get(signUrl, new SendDynamicCodeCallback(
				LoginFindPasswordByPhoneActivity.this));
	}
	
	/**
	 * 显示或隐藏密码
	 */
	private void showPassword() {
		// The label mirrors the state just applied: it reads ABC while the text is plain and ****
		// while it is masked.
		String showText = "   ABC   ";
		String hideText = "   ****   ";

		String text = showText;

		if (isShowPassword) {
			// 显示明文密码
			registerEditPassword
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			text = hideText;
			// 隐藏明文密码
			registerEditPassword
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}

		btnShowPassword.setText(text);
	}
	
	/**
	 * 根据手机号来重置密码
	 */
	private void resetPasswordByPhoneNumber() {
		// Only the lowercased result of encryptPassword goes into the parameters, and the
		// signature is computed over that value.
		String encryptPassword = LoginHelper.encryptPassword(
				password, 0).toLowerCase(Locale.getDefault());

		String[] params = new String[] { "mobile=" + phonenumber,
				"validcode=" + dynamicCode, "password=" + encryptPassword };

		String sign = LoginHelper.buildSign(
				getApplicationContext(), "reset_password_by_mobile",
				params);

		String signUrl = LoginHelper.buildSignedUrl(getApplicationContext(),
				"reset_password_by_mobile", sign, params);

		// The callback receives this activity and can reach its countdown and button through the
		// static accessors below.
		HttpClient.get(signUrl, new ResetPasswordCallback(
				LoginFindPasswordByPhoneActivity.this));
		
	}
	
	
	
	/**
	 * Post-decrement: the method returns the current value and then lowers it by one, so with
	 * count at 61 it returns 61 and leaves 60.
	 */
	public static int getAndDecrementCountdown(LoginFindPasswordByPhoneActivity activity) {
		return activity.count--;
	}
	
	/**
	 * Returns the value just stored, which lets a caller reset the countdown and read it in a
	 * single call.
	 */
	public static int setCountdown(LoginFindPasswordByPhoneActivity activity, int countdown) {
		activity.count = countdown;
		return activity.count;
	}
	
	public static Handler getHandler(LoginFindPasswordByPhoneActivity activity) {
		return activity.handler;
	}
	
	public static Button getDynamicCodeButton(LoginFindPasswordByPhoneActivity activity) {
		return activity.btnDynamicCode;
	}
	
	public static int getCountdown(LoginFindPasswordByPhoneActivity activity) {
		return activity.count;
	}

}
