/*
 * A background task that adds one article to a user's server-side collection, then saves the
 * newest collection entry locally. doInBackground turns its Object arguments into a String array
 * for addCollection: index 0 is the content ID, 1 the user ID and 2 the user name. The raw server
 * reply, or null on failure, reaches onResult on the main thread through onPostExecute.
 */
package app.news;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionAddTask extends AsyncTask {
    /**
     * Database that receives the fetched collection row through insertCollect.
     */
    private NewsDatabase listener;

    public CollectionAddTask(final NewsDatabase listener) {
        this.listener = listener;
    }

    protected String addCollection(final String... array) {
        try {
            // Only the user name is URL-encoded; the IDs go into the form body exactly as given.
            final String result = HttpHelper.post("http://api.example/api/api_IOSNews.asmx/AddCollection", "contentID=" + array[0] + "&userID=" + array[1] + "&userName=" + URLEncoder.encode(array[2], "UTF-8") + "&langs=kr");
            // Success is judged by the reply containing the text "True" anywhere; any other reply
            // is returned without a local insert.
            if (result.contains("True")) {
                // count=1 asks for one entry of the user's collection list.
                final String listJson = HttpHelper.post("http://api.example/api/api_IOSNews.asmx/GetCollectioListByUserID", "userID=" + array[1] + "&langs=kr&count=" + 1);
                try {
                    final JSONArray jsonArray = new JSONArray(listJson);
                    final ContentValues contentValues = new ContentValues();
                    // Each item overwrites the same four keys, so with several items only the last
                    // is inserted; an empty array inserts an empty ContentValues.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject object = jsonArray.getJSONObject(i);
                        contentValues.put("CollectionID", object.getLong("CollectionID"));
                        contentValues.put("ContentID", object.getLong("ContentID"));
                        contentValues.put("DateAdded", object.getString("DateAdded"));
                        contentValues.put("Title", object.getString("Title"));
                    }
                    this.listener.insertCollect(contentValues);
                }
                catch (JSONException ex) {
                    Log.e("error", ex.toString());
                }
                catch (Exception ex2) {
                    Log.e("error", ex2.toString());
                }
            }
            return result;
        }
        catch (Exception ex3) {
            Log.e("error", ex3.toString());
            return null;
        }
    }

    @Override
    protected Object doInBackground(final Object[] array) {
        // copyOf into String[] throws ArrayStoreException if any argument is not a String.
        return this.addCollection(java.util.Arrays.copyOf(array, array.length, String[].class));
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.onResult((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(final Object[] array) {
        this.onProgress((Void[]) array);
    }

    /**
     * Hook for subclasses; here it only forwards to the base progress handling.
     */
    protected void onProgress(final Void... array) {
        super.onProgressUpdate(array);
    }

    /**
     * Receives the server reply, or null; subclasses override it to act on the result.
     */
    protected void onResult(final String s) {
        super.onPostExecute(s);
    }
}
