/*
 * Lets a newly registered user pick interests from a fixed list shown in a grid, then sends the
 * picks to the account service as a signed GET. Selection state lives in selectedItems and
 * selectedCount, which InterestItemClickListener changes through the static accessors as cells are
 * tapped. Confirm reads selectedItems in list order to build a comma-joined value; skip closes the
 * screen without sending anything.
 */
package com.quavivik.loginmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import app.news.InterestItemClickListener;
import app.news.InterestSaveCallback;
import app.news.LoginHelper;
import common.HttpClient;

/**
 * After registering: up to seven fields of interest, saved to the account.
 */
public class RegisterSelectInterestActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The grid position is the index into this array, and selectedItems uses the same index, so
	 * reordering here reorders both.
	 */
	private static final String[] INTERESTS = { "时事", "经济", "科技", "文化", "体育", "娱乐", "教育", "旅游", "生活", "留学" };

	/**
	 * One flag per interest, all false at start, sized from INTERESTS so the two arrays always
	 * have the same length.
	 */
	private boolean[] selectedItems = new boolean[INTERESTS.length];
	/**
	 * Kept in step with selectedItems by the item listener; onClick itself never reads it.
	 */
	private int selectedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_register_select_interest);
		GridView grid = (GridView) findViewById(R.id.registerInterestGridView);
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, INTERESTS));
		grid.setOnItemClickListener(new InterestItemClickListener(this));
		findViewById(R.id.btnRegisterSelectInterestConfirm).setOnClickListener(this);
		findViewById(R.id.btnRegisterSelectInterestSkip).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRegisterSelectInterestConfirm) {
			List<String> chosen = new ArrayList<String>();
			// Walks in array order, so the saved value follows the list rather than the tap order:
			// taps on 科技 and then 时事 send 时事,科技.
			for (int i = 0; i < INTERESTS.length; i++) {
				if (selectedItems[i]) {
					chosen.add(INTERESTS[i]);
				}
			}
			// With nothing selected the join is empty, and the request still goes out with an
			// empty interest value.
			String[] params = new String[] { "userid=" + getIntent().getStringExtra("userid"),
					"interest=" + TextUtils.join(",", chosen) };
			String sign = LoginHelper.buildSign(this, "update_interest", params);
			// InterestSaveCallback handles the answer; this screen does not close itself on
			// confirm.
			HttpClient.get(LoginHelper.buildSignedUrl(this, "update_interest", sign, params),
					new InterestSaveCallback(this));
		} else {
			finish();
		}
	}

	public static int getSelectedCount(RegisterSelectInterestActivity a) {
		return a.selectedCount;
	}

	/**
	 * Returns the live array, so flags set through it are what onClick reads.
	 */
	public static boolean[] getSelectedItems(RegisterSelectInterestActivity a) {
		return a.selectedItems;
	}

	/**
	 * Both return the new count; no bound on it is kept in this class.
	 */
	public static int incrementSelected(RegisterSelectInterestActivity a) {
		return ++a.selectedCount;
	}

	public static int decrementSelected(RegisterSelectInterestActivity a) {
		return --a.selectedCount;
	}
}
