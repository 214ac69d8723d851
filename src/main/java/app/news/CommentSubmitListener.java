/*
 * Click handler that submits a comment on the item currently shown. A user without an ID gets a
 * long toast and the login screen. An empty trimmed comment gets a short toast. Otherwise the
 * keyboard is hidden and the activity's comment task is started.
 */
package app.news;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavivik.krnews.NewsShowActivity;
import com.quavivik.krnews.R;
import com.quavivik.loginmodule.LoginActivity;

public class CommentSubmitListener implements View.OnClickListener {
    final NewsShowActivity activity;

    public CommentSubmitListener(NewsShowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The login check comes first, so a user without an ID never reaches the empty-text check.
        if (TextUtils.isEmpty(NewsShowActivity.getUserId(activity))) {
            activity.longToast(R.string.comment_loginFirst);

            Intent loginIntent = new Intent(activity, LoginActivity.class);

            // Nothing is submitted in this branch; after logging in, the user must tap again.
            activity.startActivity(loginIntent);
        } else {
            // Input is trimmed, so text of only spaces counts as empty. Submitted arguments, in
            // order: current content ID, user ID, user name, comment, share box as "true" or
            // "false".
            String comment = NewsShowActivity.getReplyEditText(activity).getText().toString().trim();
            // Example: input of three spaces trims to "" and only shows the toast, so no task is
            // started.
            if(TextUtils.isEmpty(comment))
                activity.shortToast(R.string.commentIsEmpty);
            else {
                //隐藏输入法
                NewsShowActivity.getInputMethodManager(activity).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                //提交
                activity.new CommentTask().execute(
                        Long.toString(NewsShowActivity.getNewsList(activity).get(NewsShowActivity.getPosition(activity)).getContentId()),
                        NewsShowActivity.getUserId(activity),
                        NewsShowActivity.getUserName(activity),
                        comment,
                        String.valueOf(NewsShowActivity.getReplyCheckBox(activity).isChecked()));
            }
        }
    }

}
