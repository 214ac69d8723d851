package app.news;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 下载音频文件
//   参数：音频文件url
//   返回值：0 - no network, 1 - done, 2 - cancelled
public class AudioDownloadTask extends AsyncTask<String, Integer, Object> {

    // 文件路径
    public String filePath = "";

    public AudioDownloadTask(String url) {

        // The file name is the URL's last segment, e.g. ".../x/a.mp3" becomes ".../Audio/a.mp3".
        filePath = NewsApiConstants.AUDIO_DIR +
                url.substring(url.lastIndexOf("/") + 1);
    }

    @Override
    protected Integer doInBackground(String... params) {

        String url = params[0];
        if (HttpHelper.isNetworkAvailable()) {
            try {
                File file = new File(filePath);
                // An existing file is not fetched again and the result is still 1.
                if (!file.exists())// no,then download
                {
                    FileUtil.createDirectory(NewsApiConstants.AUDIO_DIR);
                    URL httpUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
                    int filelength = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    // When the server gives no length (-1), the file is still written, but no
                    // percentages are published.
                    FileOutputStream fos = new FileOutputStream(filePath);
                    byte[] buf = new byte[8 * 1024];
                    int total = 0;
                    int progress = 0;
                    int count = 0;
                    while ((count = is.read(buf)) != -1) {
                        // Cancelling is checked once per 8 KB chunk. The partial file is deleted
                        // and the result is 2.
                        if (isCancelled()) {
                            fos.flush();
                            fos.close();
                            is.close();

                            // Delete unfinished file
                            file.delete();
                            return 2;
                        }
                        fos.write(buf, 0, count);
                        total += count;
                        // Example: 50,000 of 200,000 bytes gives 25.
                        int newProgress = filelength > 0 ? (int) (total * 100L / filelength) : 0;

                        // Progress is published only when the whole percent rises, at most 100
                        // times.
                        if (newProgress > progress) {
                            progress = newProgress;

                            publishProgress(progress);
                        }
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                }
            } catch (Exception e) {
                Log.e("error", e.toString());
                // A partial file is deleted, so it is fetched again next time.
                new File(filePath).delete();
            }

            // A logged exception still ends in 1, and the player then reports the missing file.
            // Only a missing network gives 0.
            return 1;
        }
        return 0;
    }
}
