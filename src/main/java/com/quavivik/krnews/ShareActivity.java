/*
 * Lets the user edit text and post it to one of two sites, chosen by the "shareSite" extra ("sina"
 * or "suisui"). onCreate reads the stored binding state: a saved OAuth token row for sina, or the
 * logged-in user name and id for suisui. It shows that state in bindText, whose tag carries the
 * same bound flag as a Boolean. Listener classes built with this activity read and write its
 * private fields through the static accessors at the end. ShareTask posts off the UI thread and
 * reports back with a string in which "true" means success. The database is opened in onCreate and
 * closed in onDestroy.
 */
package com.quavivik.krnews;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import app.news.AuthHelper;
import app.news.HttpHelper;
import app.news.LoginHelper;
import app.news.RemoteException;
import app.news.ShareClickListener;
import app.news.ShareCloseListener;
import app.news.ShareTextWatcher;
import app.news.StringHolder;

public class ShareActivity extends BaseActivity {

	private Button	backButton, shareButton;
	private TextView bindText, inputCountInText,inputCountOutText;
	private EditText shareEdit;
	private String inCountHint, outCountHint, shareSite = "",userName,userId;
	private String sinaToken,sinaTokenSecret;
	/**
	 * Starts at 140 characters; it is read and updated only through getRemainingLength and
	 * setRemainingLength.
	 */
	private int remainingLength = 140;
	private AuthHelper authHelper;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_layout);

		openDataBase();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The later branches compare shareSite with string literals; a value other than "sina" or
		// "suisui" leaves bindText with no text or tag set here.
		shareSite = bundle.getString("shareSite");

		inCountHint = this.getString(R.string.InputCountIn);
		outCountHint = this.getString(R.string.InputCountOut);

		backButton = (Button) this.findViewById(R.id.button_back);
		backButton.setOnClickListener(new ShareCloseListener(this));

		shareButton = (Button) this.findViewById(R.id.button_share);
		shareButton.setOnClickListener(new ShareClickListener(this));

		bindText = (TextView) this.findViewById(R.id.text_bind);
		if (shareSite.equals("sina")) {
			Cursor result = dbAdapter.getOauthByType("sina");
			// Only the first matching row is read; its token and secret are the values the sina
			// post uses.
			if (result.getCount() > 0) {
				result.moveToFirst();
				bindText.setText(R.string.hadBind);
				bindText.setTag(true);
				sinaToken = result.getString(result.getColumnIndex("token"));
				sinaTokenSecret = result.getString(result.getColumnIndex("token_secret"));
			} else {
				bindText.setText(R.string.noBind);
				bindText.setTag(false);
			}
			result.close();
		} else if (shareSite.equals("suisui")) {
			userName = getUserName();
			userId = getLoginUserId();
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId)) {
				bindText.setText(R.string.hadBind);
				bindText.setTag(true);
			} else {
				bindText.setText(R.string.noBind);
				bindText.setTag(false);
			}
		}

		inputCountInText = (TextView) this.findViewById(R.id.text_inputCountIn);
		inputCountOutText = (TextView) this.findViewById(R.id.text_inputCountOut);

		shareEdit = (EditText) this.findViewById(R.id.share_edit);
		shareEdit.addTextChangedListener(new ShareTextWatcher(this));
		String content = bundle.getString("content");
		shareEdit.setText(content);
		// The watcher was attached before setText, so the preset text already triggers it. The
		// selection puts the cursor after that text so typing continues at its end.
		shareEdit.setSelection(content.length());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This can only mark the suisui account as bound, never unbound, so returning from login
		// updates the label. Sina's binding is its stored token.
		if (shareSite.equals("suisui") && LoginHelper.isLoggedIn(this)) {
			userName = getUserName();
			userId = getLoginUserId();
			bindText.setText(R.string.hadBind);
			bindText.setTag(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only this request and result code pair is handled; any other result, or a null parsed
		// token, leaves the binding unchanged.
		if (requestCode == 100 && resultCode == 22) {
			StringHolder token = authHelper.parseResult(intent);
			if (token != null) {
				sinaToken = token.getValue();
				// Here the StringHolder's type field carries the token secret.
				sinaTokenSecret = token.getType();

				ContentValues initialValues = new ContentValues();
				initialValues.put("type", "sina");
				initialValues.put("token", sinaToken);
				initialValues.put("token_secret", sinaTokenSecret);
				initialValues.put("oauth_name", token.getName());
				// Storing the row means the next onCreate for sina finds it and shows the account
				// as bound.
				dbAdapter.insertOauth(initialValues);

				bindText.setText(R.string.hadBind);
				bindText.setTag(true);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy, so no database handle outlives the activity.
		closeDataBase();
		super.onDestroy();
	}

	public class ShareTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return sendToService(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showSendResult(result);
		}

		protected String sendToService(String... params) {
			// params[0] : site name, params[1] : content
			if (params[0].equals("suisui")) {
				try {
					// For suisui, params[1] to params[3] go straight to sendSuisui; any exception
					// becomes "false", the generic failure.
					return HttpHelper.sendSuisui(params[1], params[2], params[3]);
				} catch (Exception e) {
					e.printStackTrace();
					return "false";
				}
			} else if (params[0].equals("sina")) {
				String content = params[1];
				try {
					return HttpHelper.sendSina(content, params[2], params[3]);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return "false";
				} catch (RemoteException e) {
					e.printStackTrace();
					// A remote error returns its message, which showSendResult appends to the
					// sendFail text instead of showing the generic retry toast.
					return e.getMessage();
				}
			} else {
				// An unknown site name fails as "false".
				return "false";
			}
		}

		protected void showSendResult(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Result protocol: an empty string or "false" gives the retry toast, and "true" shows
			// success and closes the screen. Any other string is shown after the sendFail text,
			// for example a remote error message.
			if (TextUtils.isEmpty(result) || result.equals("false")) {
				shortToast(R.string.sendFailAndTry);
			} else {
				if (result.equals("true")) {
					shortToast(R.string.sendSuccess);
					finish();
				} else {
					shortToast(ShareActivity.this.getString(R.string.sendFail) + result);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is made for every task and kept in the field so showSendResult can
			// dismiss it.
			progressDialog = new ProgressDialog(ShareActivity.this);
			progressDialog.setMessage(ShareActivity.this.getString(R.string.onSending));
			progressDialog.show();
		}
	}

	public static String getSuisuiUserId(ShareActivity a) {
		return a.userId;
	}

	public static String getSinaToken(ShareActivity a) {
		return a.sinaToken;
	}

	public static String getSinaTokenSecret(ShareActivity a) {
		return a.sinaTokenSecret;
	}

	public static TextView getInputCountInText(ShareActivity a) {
		return a.inputCountInText;
	}

	public static String getInCountHint(ShareActivity a) {
		return a.inCountHint;
	}

	public static String getOutCountHint(ShareActivity a) {
		return a.outCountHint;
	}

	public static int getRemainingLength(ShareActivity a) {
		return a.remainingLength;
	}

	/**
	 * Returns the value it stored, so a caller can assign and use it in one expression.
	 */
	public static int setRemainingLength(ShareActivity a, int remainingLength) {
		a.remainingLength = remainingLength;
		return remainingLength;
	}

	public static AuthHelper setAuthHelper(ShareActivity a, AuthHelper authHelper) {
		a.authHelper = authHelper;
		return authHelper;
	}

	public static String getShareSite(ShareActivity a) {
		return a.shareSite;
	}

	public static TextView getBindText(ShareActivity a) {
		return a.bindText;
	}

	public static EditText getShareEdit(ShareActivity a) {
		return a.shareEdit;
	}

	public static AuthHelper getAuthHelper(ShareActivity a) {
		return a.authHelper;
	}

	public static String getSuisuiUserName(ShareActivity a) {
		return a.userName;
	}

	public static TextView getInputCountOutText(ShareActivity a) {
		return a.inputCountOutText;
	}
}
