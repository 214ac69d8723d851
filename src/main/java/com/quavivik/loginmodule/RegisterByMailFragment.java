/*
 * Mail registration form that is shown inside RegisterActivity's container. onCreateView inflates
 * the layout, binds the views, underlines the switch-to-phone label and attaches one click handler
 * to all four controls. A register tap trims the three inputs, validates them in order, and when
 * all pass and the network is up, posts the signed form with HttpClient.post to
 * RegisterByMailCallback. The switch label hands control back through the static switchListener,
 * which the host activity sets and clears.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import common.ApiConfig;
import common.AppInfo;
import common.HttpClient;
import app.news.LoginHelper;
import app.news.RegisterByMailCallback;
import common.RequestParams;
import common.SwitchListener;

public class RegisterByMailFragment extends Fragment implements View.OnClickListener {
	
	/*
	 * 页面元素
	 */
	private EditText edittextUsername;
	private EditText edittextPassword;
	private EditText edittextEmail;
	private Button btnShowPassword;
	private Button btnRegister;
	private TextView textViewSwitchToPhone;
	private ImageButton ivBack;
	
	/*
	 * 输入的数据
	 */
	private String username = "";
	private String password = "";
	private String email = "";
	
	/*
	 * 显示或隐藏密码
	 */
	private boolean isShowPassword = true;
	
	private BaseActivity activity;
	
	/**
	 * Static, so one listener is shared by every instance; onClick checks it for null before each
	 * use.
	 */
	public static SwitchListener switchListener;
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the back button and register read it later.
        activity = (BaseActivity) getActivity();
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_register_by_mail, container, false);
        
        // 视图资源初始化
        findViews(rootView);
        
        // 初始化“选择手机注册”
        initTextViewSwitchToPhone();
        
        // 设置事件监听器
        setListeners();
        return rootView;
    }
    
    /**
     * 视图资源初始化
     */
    private void findViews(View rootView) {
    	edittextUsername = (EditText) rootView.findViewById(R.id.registerEditUsername);
		edittextPassword = (EditText) rootView.findViewById(R.id.registerEditPassword);
		edittextEmail = (EditText) rootView.findViewById(R.id.regiserEditEmail);
		btnShowPassword = (Button) rootView.findViewById(R.id.registerShowOrHidePwdButton);
		btnRegister = (Button) rootView.findViewById(R.id.button_register);
		textViewSwitchToPhone = (TextView)rootView.findViewById(R.id.textViewChangeRegisterToPhone);
		ivBack = (ImageButton) rootView.findViewById(R.id.ivBack);
    }
    
    /**
     * “选择手机注册”下划线
     */
    private void initTextViewSwitchToPhone() {
    	String switchText = "选择手机注册";
		String underline = "<u>" + switchText + "</u>";
		// Html.fromHtml turns the u tags into an underline span, so the label shows underlined
		// text and not the tags.
		textViewSwitchToPhone.setText(Html.fromHtml(underline));
    }
    
    /**
     * 设置事件监听器
     */
    private void setListeners() {
    	btnShowPassword.setOnClickListener(this);
    	btnRegister.setOnClickListener(this);
    	textViewSwitchToPhone.setOnClickListener(this);
    	ivBack.setOnClickListener(this);
    }
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// 显示明文密码
		if (v.getId() == R.id.registerShowOrHidePwdButton) {
			showPassword();
			
			// showPassword reads the flag before this flip. It starts true, so the first tap
			// reveals the password and the second tap masks it.
			isShowPassword = !isShowPassword;
		}
		
		// 注册
		if (v.getId() == R.id.button_register) {
			// All three inputs are trimmed, so surrounding spaces are neither measured nor sent: a
			// password typed as "  abcdef  " counts as 6 characters.
			username = edittextUsername.getText().toString().trim();
			password = edittextPassword.getText().toString().trim();
			email = edittextEmail.getText().toString().trim();

			// 判断用户名是否为空
			if (TextUtils.isEmpty(username)) {
				LoginHelper
						.showMessage(getActivity(), R.id.contentView, "用户名不能为空");
				return;
			}
			
			// 1. 只能是字母、数字、汉字、下划线
			// 2. 2到12位
			if (!username.matches("^[_0-9a-zA-Z\u4e00-\u9fa5]{2,12}$")) {
				// The pattern accepts 2 to 12 characters drawn from underscore, ASCII digits and
				// letters, and the CJK range 4E00 to 9FA5. A single letter such as a fails, while
				// ab_1 passes.
				LoginHelper.showMessage(getActivity(), R.id.contentView, "用户名请符合2-12位英文、数字或汉字");
				return;
			}

			// 判断密码是否符合规则
			if (TextUtils.isEmpty(password)) {
				LoginHelper
						.showMessage(getActivity(), R.id.contentView, "密码不能为空");
				return;
			}

			// 判断密码位数是否符合位数
			if (password.length() < 6 || password.length() > 20) {
				// Both bounds are inclusive and apply to the trimmed password.
				LoginHelper.showMessage(getActivity(), R.id.contentView, "密码位数应该在6到20位之间");
				return;
			}
			
			// 判断密码强度
			if (LoginHelper.isPasswordTooSimple(password)) {
				LoginHelper.showMessage(getActivity(), R.id.contentView,
						"密码太简单啦！");
				return;
			}

			// 判断邮箱
			if (TextUtils.isEmpty(email)) {
				// Email checks come after all password checks, so at most one problem is reported
				// per tap.
				LoginHelper.showMessage(getActivity(), R.id.contentView, "邮箱不能为空");
				return;
			}
			
			// 判断email格式是否正确
	    	if (!LoginHelper.isValidEmail(email)) {
	    		LoginHelper.showMessage(getActivity(), R.id.contentView, "不是有效的邮箱地址");
	    		return;
	    	}

			// 检查是否有网络
			if (!LoginHelper.isNetworkAvailable(getActivity())) {
				// The network is checked only after every field passes, so input errors are still
				// reported while offline.
				LoginHelper.showMessage(getActivity(), R.id.contentView,
						getResources().getString(R.string.networkIsUnavailable));
				return;
			}

			// 注册
			register();

		}
		
		// 手机号注册
		if (v.getId() == R.id.textViewChangeRegisterToPhone && switchListener != null) {
			// Skipped when no listener is set, for example after the host's onDestroy has cleared
			// it.
			switchListener.switchRegisterType(RegisterActivity.PHONE_REGISTER_TYPE);
		}
		
		// 返回
		if (v.getId() == R.id.ivBack) {
			// Uses the activity cached in onCreate rather than calling getActivity again.
			activity.finish();
		}
	}

	/**
	 * 显示或者隐藏密码
	 */
	private void showPassword() {
		String showText = "ABC";
		String hideText = "***";

		String text = showText;

		if (isShowPassword) {
			// 显示明文密码
			edittextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			text = hideText;
			// 隐藏明文密码
			edittextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

		btnShowPassword.setText(text);
	}
	
	/**
	 * 注册
	 */
	private void register() {

		// The password is sent only in this lowercased form, and the signature covers the same
		// value.
		String encryptPassword = LoginHelper.encryptPassword(password, 0).toLowerCase(Locale.getDefault());

		String ip = LoginHelper.getClientIp(activity);

		// The signature covers these six values. The form body sends the same six plus sign, act
		// and appid.
		String[] params = new String[] { "username=" + username, "email=" + email,
				"password=" + encryptPassword, "ip=" + ip,
				"source=" + AppInfo.getSource(getActivity()),
				"package=" + AppInfo.getPackageName(getActivity()) };

		String sign = LoginHelper.buildSign(activity,  "register", params);
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("username", username);
		requestParams.put("email", email);
		requestParams.put("password", encryptPassword);
		requestParams.put("ip", ip);
		requestParams.put("source", AppInfo.getSource(activity));
		requestParams.put("sign", sign);
		requestParams.put("act", "register");
		requestParams.put("appid", AppInfo.getAppId(activity));
		requestParams.put("package", AppInfo.getPackageName(activity));
		
		// act, sign and appid also travel in the query string of ApiConfig.BASE_URL, and the
		// callback receives this fragment.
		HttpClient.post(ApiConfig.BASE_URL + "?act=register&sign=" + sign + "&appid=" + AppInfo.getAppId(activity), 
				requestParams, new RegisterByMailCallback(this));
	}
	
	
	/**
	 * Returns the activity cached in onCreate, which is null before onCreate has run.
	 */
	public static BaseActivity getHostActivity(RegisterByMailFragment fragment) {
		return fragment.activity;
	}
	
	/**
	 * Replaces the listener shared by all instances. Passing null disables the switch link.
	 */
	public static void setSwitchListener(SwitchListener l) {
		switchListener = l;
	}
	
}
