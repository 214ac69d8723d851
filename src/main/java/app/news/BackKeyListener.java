/*
 * Dialog key listener that consumes the back key, both press and release, so the dialog ignores
 * it; all other keys pass through.
 */
package app.news;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quavivik.krnews.MoreActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {
	
	final MoreActivity.CacheClearTask owner;

	public BackKeyListener(MoreActivity.CacheClearTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return false;
	}

}
