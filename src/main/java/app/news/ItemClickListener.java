package app.news;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;

    ItemClickListener(final RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        RecommendAdapter.ViewHolder holder = (RecommendAdapter.ViewHolder) v.getTag();
        // url holds up to two targets separated by "|": "a|b|c" gives "a" and "b|c". The second
        // target, if there is one, is opened only when starting the first throws.
        String[] urls = holder.url.split("\\|",2);
        try {
            Uri uri1 = Uri.parse(urls[0]);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
            adapter.context.startActivity(intent);
        }catch(Exception e){
            Log.e("error", e.toString());
            if (urls.length > 1) {
                Uri uri2 = Uri.parse(urls[1]);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri2);
                adapter.context.startActivity(intent);
            }
        }

    }
}
