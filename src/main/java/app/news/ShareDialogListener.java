/*
 * Handles the choice made in the article's share dialog. Item 0 opens the in-app ShareActivity
 * with the share text and the site value "suisui". Item 1 sends the same text as plain text
 * through the system share chooser. The text comes from getShareContent with the article's title
 * and ID, and any other index, such as a dialog button code, does nothing.
 */
package app.news;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavivik.krnews.NewsShowActivity;
import com.quavivik.krnews.R;
import com.quavivik.krnews.ShareActivity;

public class ShareDialogListener implements DialogInterface.OnClickListener
{
    final NewsShowActivity activity;
    
    public ShareDialogListener(final NewsShowActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        switch (which) {
            case 0: {
                final Intent intent = new Intent(activity, ShareActivity.class);
                intent.putExtra("content", NewsShowActivity.getShareContent(activity, NewsShowActivity.getNewsDetail(activity).getTitle(), NewsShowActivity.getNewsDetail(activity).getId()));
                intent.putExtra("shareSite", "suisui");
                activity.startActivity(intent);
                break;
            }
            case 1: {
                // ACTION_SEND with EXTRA_TEXT and a text/plain type lets any app that accepts
                // shared text receive it.
                final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, NewsShowActivity.getShareContent(activity, NewsShowActivity.getNewsDetail(activity).getTitle(), NewsShowActivity.getNewsDetail(activity).getId()));
                sendIntent.setType("text/plain");
                // createChooser shows the picker every time with the given title, instead of using
                // a saved default app.
                activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.pleaseChooseShareWay)));
                break;
            }
            default:
                break;
        }
    }
}
