/*
 * Receives the outcome of a tag or alias registration. On code 0 it saves the tags or alias given
 * earlier through the setters to PushPrefs and sends a success bundle to the push service; any
 * other code sends a failure bundle. The setters hold their values only weakly, so the caller must
 * keep its own reference until the result arrives, or nothing is saved.
 */
package app.news;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class JPushTagAliasCallback implements TagAliasCallback {
	private WeakReference<HashSet<String>> tagsRef;
	private WeakReference<String> aliasRef;
	private Context context;

	public JPushTagAliasCallback(Context context) {
		this.context = context;
	}

	@Override
	public void handleResult(int responseCode, String alias, Set<String> tags) {
		String logs = "alias[" + (alias == null ? "" : alias) + "] tags"
				+ (tags == null ? "" : tags.toString());
		Log.d("JPushTagAliasCallBack", logs);
		switch (responseCode) {
		case 0:
			// Stored tags take precedence, and the alias is saved only when no tags are held. Tags
			// {"a","b"} are saved as "a,b" in the set's iteration order.
			if (getTags() != null) {
				int i = 0;
				StringBuilder sb = new StringBuilder();
				for (String tag : getTags()) {
					if (i != 0){
						sb.append(",");
					}
					sb.append(tag);
					i++;
				}
				PushPrefs.getInstance().putString("tags", sb.toString());
			} else if (getAlias() != null) {
				PushPrefs.getInstance().putString("alias", getAlias());
			}
			Bundle bundle = new Bundle();
			// The type and first argument follow the alias parameter of this result, not the
			// stored values: a null alias marks a tag operation.
			bundle.putString("type", alias == null ? "set_tags" : "set_alias");
			bundle.putString("arg1", alias == null ? joinTags(tags) : alias);
			bundle.putString("arg2", "true");
			AppUtils.startPushService(context,
					"com.quavivik.pushsdk.server.SET_SUCCESS", bundle, false);
			break;
		default:
			Bundle b = new Bundle();
			// Failure bundles always use the combined type and carry the alias argument, which may
			// be null.
			b.putString("type", "set_alias_tags");
			b.putString("arg1", alias);
			b.putString("arg2", "false");
			AppUtils.startPushService(context,
					"com.quavivik.pushsdk.server.SET_SUCCESS", b, false);
			break;
		}
	}

	public void setTags(HashSet<String> tags) {
		this.tagsRef = new WeakReference<HashSet<String>>(tags);
	}

	public void setAlias(String alias) {
		this.aliasRef = new WeakReference<String>(alias);
	}

	public HashSet<String> getTags(){
		if (tagsRef == null || tagsRef.get() == null)
			return null;
		return tagsRef.get();
	}
	
	public void setTagsRef(WeakReference<HashSet<String>> tagsRef) {
		this.tagsRef = tagsRef;
	}

	public String getAlias(){
		if (aliasRef == null || aliasRef.get() == null)
			return null;
		return aliasRef.get();
	}
	
	public void setAliasRef(WeakReference<String> aliasRef) {
		this.aliasRef = aliasRef;
	}
	
	private String joinTags(Set<String> tags){
		StringBuilder sb = new StringBuilder();
		for (String tag : tags) {
			sb.append(tag).append(",");
		}
		// an empty tag set has no trailing comma to cut
		if (sb.length() == 0) {
			return "";
		}
		
		// Cuts the trailing comma, so "a,b," becomes "a,b".
		return sb.toString().substring(0,sb.toString().length() - 1);
	}
}
