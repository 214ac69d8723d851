/*
 * A screen shown after registering that displays the username passed in its starting intent; OK
 * opens the interest screen with the same userid extra, and the other button closes this screen.
 */
package com.quavivik.loginmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * After registering: shows the account's username, then goes on to choosing interests.
 */
public class RegisterGetUsernameActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_register_email_get_username);
		((TextView) findViewById(R.id.registerUsername)).setText(getIntent().getStringExtra("username"));
		findViewById(R.id.btnOK).setOnClickListener(this);
		findViewById(R.id.btnEditInfo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only btnOK and btnEditInfo get this listener, so the else branch is btnEditInfo, which
		// goes back by finishing.
		if (v.getId() == R.id.btnOK) {
			// The userid extra is forwarded unchanged; RegisterSelectInterestActivity puts it into
			// its signed update request.
			launchActivity(new Intent(this, RegisterSelectInterestActivity.class)
					.putExtra("userid", getIntent().getStringExtra("userid")));
		} else {
			finish();
		}
	}
}
