/*
 * Click handler that adds the currently shown item to the user's saved list, or removes it from
 * that list. Without a user ID it opens the login screen instead. Otherwise it looks up the
 * current item's content ID in the local database. A matching row starts the activity's cancel
 * task with that row's CollectionID, and no row starts the add task.
 */
package app.news;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.quavivik.krnews.NewsShowActivity;

// 是否"收藏"的切换
public class CollectionToggleListener implements View.OnClickListener {
    final NewsShowActivity activity;

    public CollectionToggleListener(NewsShowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (TextUtils.isEmpty(NewsShowActivity.getUserId(activity))) {
            Intent intent = new Intent(activity, com.quavivik.loginmodule.LoginActivity.class);
            activity.startActivity(intent);
            return;
        }

        // The content ID is read from the activity's list at the activity's current position.
        long contentId = NewsShowActivity.getNewsList(activity).get(NewsShowActivity.getPosition(activity)).getContentId();

        // 是否已经收藏
        Cursor cur = activity.dbAdapter.getCollectByContentId(contentId);

        // The task is only started here and runs asynchronously, so the local row may still exist
        // when onClick returns; the cursor is closed after either branch.
        if (cur.getCount() > 0) {

            // 删除收藏
            cur.moveToFirst();

            long collectId = cur.getLong(cur.getColumnIndex("CollectionID"));

            NewsShowActivity.CancelCollectTask deleteTask = activity.new CancelCollectTask(activity.dbAdapter);

            // Delete takes the collection ID and the user ID.
            deleteTask.execute(Long.toString(collectId), NewsShowActivity.getUserId(activity));
        } else {
            // 收藏
            NewsShowActivity.CollectTask addTask = activity.new CollectTask(activity.dbAdapter);

            // Add takes the content ID, user ID and user name.
            addTask.execute(Long.toString(contentId), NewsShowActivity.getUserId(activity),
                    NewsShowActivity.getUserName(activity));
        }

        cur.close();
    }
}
