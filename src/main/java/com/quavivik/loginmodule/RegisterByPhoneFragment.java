/*
 * A phone registration form: one button asks the account service to text a code to the number,
 * another checks the number, code and password on the device before posting them with a signature.
 * A successful code request posts message 10003 to the fragment's handler, which runs the resend
 * countdown by reading and changing this fragment's count and send button through the static
 * accessors at the bottom. The mail-form link goes through the static switchListener, set by
 * whoever hosts the form, and the back arrow closes the hosting activity.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.news.CountdownHandler;
import app.news.LoginHelper;
import app.news.RegisterByMailCallback;
import app.news.ResultCallback;
import common.ApiConfig;
import common.AppInfo;
import common.HttpClient;
import common.RequestParams;
import common.SwitchListener;

/**
 * 手机号注册: a code sent to the phone, then the phone, the code and a password.
 */
public class RegisterByPhoneFragment extends Fragment implements View.OnClickListener {

	private EditText edittextPhoneNumber;
	private EditText edittextDynamicCode;
	private EditText edittextPassword;
	private Button btnSendCode;

	/**
	 * Used as the Context for every helper and request below.
	 */
	private BaseActivity activity;

	/*
	 * 获取动态码的倒计时
	 */
	private int count = 61;
	/**
	 * Created together with the fragment and given this instance, so the countdown handler can
	 * reach count and btnSendCode; message 10003 starts it.
	 */
	private Handler handler = new CountdownHandler(this);

	/**
	 * Static, so it is shared by every instance and stays set after a fragment is gone; onClick
	 * checks it for null before switching to the mail form.
	 */
	public static SwitchListener switchListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast means any activity hosting this fragment must be a BaseActivity, or onCreate
		// throws ClassCastException.
		activity = (BaseActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.base_register_by_phone, container, false);
		edittextPhoneNumber = (EditText) rootView.findViewById(R.id.registerEditPhoneNumber);
		edittextDynamicCode = (EditText) rootView.findViewById(R.id.registerDynamicCodeEditText);
		edittextPassword = (EditText) rootView.findViewById(R.id.registerPasswordEditText);
		btnSendCode = (Button) rootView.findViewById(R.id.registerDynamicCodeButton);
		TextView textViewSwitchToMail = (TextView) rootView.findViewById(R.id.textViewChangeRegisterToMail);
		// Html.fromHtml turns the u tag into an underline span, so the mail-form switch reads as a
		// link.
		textViewSwitchToMail.setText(Html.fromHtml("<u>选择邮箱注册</u>"));

		// All four clickable views share this fragment as their listener; onClick tells them apart
		// by view id.
		btnSendCode.setOnClickListener(this);
		textViewSwitchToMail.setOnClickListener(this);
		rootView.findViewById(R.id.button_register).setOnClickListener(this);
		rootView.findViewById(R.id.ivBack).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Read before any id check, so it is read on every click, the back arrow included; after
		// trim, a number of only spaces counts as empty.
		String phoneNumber = edittextPhoneNumber.getText().toString().trim();
		// Checks run in order: empty number, then no network, and only then the request; each
		// failure shows a message in contentView and sends nothing.
		if (v.getId() == R.id.registerDynamicCodeButton) {
			if (TextUtils.isEmpty(phoneNumber)) {
				LoginHelper.showMessage(activity, R.id.contentView, "手机号不能为空");
			} else if (!LoginHelper.isNetworkAvailable(activity)) {
				LoginHelper.showMessage(activity, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
			} else {
				sendCode(phoneNumber);
			}
		}
		// These are separate ifs rather than else-if, but a view has one id, so at most one branch
		// runs per click.
		if (v.getId() == R.id.button_register) {
			String code = edittextDynamicCode.getText().toString().trim();
			String password = edittextPassword.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
				LoginHelper.showMessage(activity, R.id.contentView, "手机号、动态码或密码不能为空");
			} else if (password.length() < 6 || password.length() > 20) {
				LoginHelper.showMessage(activity, R.id.contentView, "密码位数应该在6到20位之间");
			} else if (LoginHelper.isPasswordTooSimple(password)) {
				LoginHelper.showMessage(activity, R.id.contentView, "密码太简单啦！");
			} else if (!LoginHelper.isNetworkAvailable(activity)) {
				LoginHelper.showMessage(activity, R.id.contentView, getResources().getString(R.string.networkIsUnavailable));
			} else {
				register(phoneNumber, code, password);
			}
		}
		// With no listener set, a tap on the mail link does nothing.
		if (v.getId() == R.id.textViewChangeRegisterToMail && switchListener != null) {
			switchListener.switchRegisterType(RegisterActivity.MAIL_REGISTER_TYPE);
		}
		if (v.getId() == R.id.ivBack) {
			// Finishes the whole hosting activity, not only this fragment.
			activity.finish();
		}
	}

	/**
	 * The same params array feeds both the signature and the signed URL, so the two always carry
	 * the same fields.
	 */
	private void sendCode(String phoneNumber) {
		String[] params = new String[] { "mobile=" + phoneNumber };
		String sign = LoginHelper.buildSign(activity, "send_mobilevalidcode", params);
		HttpClient.get(LoginHelper.buildSignedUrl(activity, "send_mobilevalidcode", sign, params), new ResultCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// Only code "0" counts as sent; any other code shows the service's own message
					// and leaves the countdown unstarted.
					if (TextUtils.equals(json.getString("code"), "0")) {
						// Starts the countdown on the send button; the handler keeps reposting to
						// itself until the count runs out.
						handler.sendEmptyMessage(10003);
					} else {
						LoginHelper.showMessage(activity, R.id.contentView, json.getString("message"));
					}
				} catch (JSONException e) {
					// An answer that is not JSON, or lacks code or message, is only logged, so the
					// user sees no feedback.
					e.printStackTrace();
				}
			}
		});
	}

	private void register(String phoneNumber, String code, String password) {
		// Only this encrypted form of the password, lowercased with the default locale, is used in
		// the signature and the body.
		String encryptPassword = LoginHelper.encryptPassword(password, 0).toLowerCase(Locale.getDefault());
		String ip = LoginHelper.getClientIp(activity);
		// The signature is computed over these six name=value pairs and the act; appid is not
		// among them.
		String[] params = new String[] { "mobile=" + phoneNumber, "validcode=" + code,
				"password=" + encryptPassword, "ip=" + ip, "source=" + AppInfo.getSource(activity),
				"package=" + AppInfo.getPackageName(activity) };
		String sign = LoginHelper.buildSign(activity, "register_by_mobile", params);

		// The body repeats the signed fields by name with the same values, plus sign, act and
		// appid; RequestParams encodes them in this put order.
		RequestParams requestParams = new RequestParams();
		requestParams.put("mobile", phoneNumber);
		requestParams.put("validcode", code);
		requestParams.put("password", encryptPassword);
		requestParams.put("ip", ip);
		requestParams.put("source", AppInfo.getSource(activity));
		requestParams.put("sign", sign);
		requestParams.put("act", "register_by_mobile");
		requestParams.put("appid", AppInfo.getAppId(activity));
		requestParams.put("package", AppInfo.getPackageName(activity));
		// act, sign and appid also travel in the query string; the callback handles the service's
		// answer on the main thread.
		HttpClient.post(ApiConfig.BASE_URL + "?act=register_by_mobile&sign=" + sign + "&appid="
				+ AppInfo.getAppId(activity), requestParams, new RegisterByMailCallback(activity));
	}

	/**
	 * Static accessors used by app.news.CountdownHandler. prepareSendButton counts one second down.
	 */
	public static int getAndDecrementCountdown(RegisterByPhoneFragment fragment) {
		// Post-decrement returns the value before the step: with count at 61 it returns 61 and
		// leaves 60.
		return fragment.count--;
	}

	public static Button getSendButton(RegisterByPhoneFragment fragment) {
		return fragment.btnSendCode;
	}

	public static int getCountdown(RegisterByPhoneFragment fragment) {
		return fragment.count;
	}

	public static Handler getHandler(RegisterByPhoneFragment fragment) {
		return fragment.handler;
	}

	/**
	 * Returns the value it stored, so a caller can set and use it in one expression.
	 */
	public static int setCountdown(RegisterByPhoneFragment fragment, int countdown) {
		fragment.count = countdown;
		return countdown;
	}

	/**
	 * Replaces any earlier listener for every instance, since the field is static.
	 */
	public static void setSwitchListener(SwitchListener l) {
		switchListener = l;
	}
}
