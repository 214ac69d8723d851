/*
 * Click handler that makes the reply input area visible, moves focus into its text field and then
 * toggles the soft keyboard. Focus is requested first so the keyboard types into that field.
 */
package app.news;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavivik.krnews.NewsShowActivity;

public class CommentInputShowListener implements View.OnClickListener {
    final NewsShowActivity activity;

    public CommentInputShowListener(NewsShowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //显示输入框
        NewsShowActivity.getReplyEditLayout(activity).setVisibility(View.VISIBLE);
        NewsShowActivity.getReplyEditText(activity).requestFocus();

        //显示输入法
        NewsShowActivity.getInputMethodManager(activity).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
