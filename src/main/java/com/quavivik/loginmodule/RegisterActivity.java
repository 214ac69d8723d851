/*
 * Hosts registration and swaps between the phone and mail fragments in a single container. Both
 * fragments report a switch through a static SwitchListener, which this activity sets in onCreate
 * and clears in onDestroy. Each switch builds a new fragment instance that replaces the current
 * one, so text typed in the previous form is not carried over.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import common.SwitchListener;

public class RegisterActivity extends BaseActivity implements SwitchListener {
	
	public static final int PHONE_REGISTER_TYPE = 10001;
	public static final int MAIL_REGISTER_TYPE = 10002;
	
	Fragment currentFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_register);
		
		// 显示手机号注册Fragment
		showFragment(PHONE_REGISTER_TYPE);
		
		// Sets the listener on both fragment classes, including the one not yet shown, so
		// switching back and forth keeps reaching this activity.
		initFragments();
	}
	
	@Override
	protected void onDestroy() {
		// The fragments' static listener no longer keeps this screen.
		RegisterByPhoneFragment.setSwitchListener(null);
		RegisterByMailFragment.setSwitchListener(null);
		super.onDestroy();
	}

	/**
	 * 设置Fragment
	 */
	private void initFragments() {
		RegisterByPhoneFragment.setSwitchListener(this);
		RegisterByMailFragment.setSwitchListener(this);
	}
	
	/*
	 * (non-Javadoc)
	 * @see common.SwitchListener#switchRegisterType(int)
	 */
	@Override
	public void switchRegisterType(int registertype) {
		showFragment(registertype);
	}

	/**
	 * 显示指定注册类型的Fragment
	 */
	private void showFragment(int registerType) {
		switch (registerType) {
		// 使用手机号注册
		case PHONE_REGISTER_TYPE:
			currentFragment = new RegisterByPhoneFragment();
			getSupportFragmentManager().beginTransaction().replace(
					R.id.rlRegisterFragment, currentFragment).commit();
			break;
		// 使用邮箱注册
		case MAIL_REGISTER_TYPE:
			currentFragment = new RegisterByMailFragment();
			getSupportFragmentManager().beginTransaction().replace(
					R.id.rlRegisterFragment, currentFragment).commit();
			break;
		// Any other value leaves the current fragment in place.
		default:
			break;
		}
	}
	
}
