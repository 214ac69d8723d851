/*
 * Opens NewsShowActivity, passing the tapped position, the whole news list and a source tag as
 * extras.
 */
package com.quavivik.krnews;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.List;

import app.news.NewsItem;

public class BaseActivityForList extends BaseActivity {
	
	public void startNewsShowActivity(int position, List<NewsItem> listArray,
			String fromFragment) {
		Intent newsIntent = new Intent();
		newsIntent.setClass(this, NewsShowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		// The list is cast to Serializable, so callers must pass a List implementation that is
		// serializable, such as ArrayList.
		bundle.putSerializable("newslist", (Serializable) listArray);
		bundle.putString("from", fromFragment);
		newsIntent.putExtras(bundle);
		startActivity(newsIntent);
	}
}
