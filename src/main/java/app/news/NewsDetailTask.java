/*
 * Loads one article with its agree count and latest comments for the content ID in params[0].
 * doInBackground makes three POST requests one after another. It parses the content and comment
 * replies as JSON arrays and packs everything into a NewsDetailData holder. The agree count is
 * kept as the raw reply text. Any failed request or parse returns null, so the caller gets either
 * every part or nothing.
 */
package app.news;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 获取<日韩新闻>详细内容
public class NewsDetailTask extends AsyncTask<String, Void, Object> {

    protected NewsDetailData doInBackground(String... params) {
        try {
            String url;
            String postData;
            String contentId = params[0];

            url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetContent";
            postData = "contentID=" + contentId;
            String newContent = HttpHelper.post(url, postData);

            url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetAgreeNum";
            postData = "contentID=" + contentId;
            String agreeCount = HttpHelper.post(url, postData);

            url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetReviewList";
            // The comment request asks for at most 8 entries.
            postData = "contentID=" + contentId + "&count=8";
            String reviewList = HttpHelper.post(url, postData);

            JSONObject jsonObj;
            JSONArray jsonObjs = new JSONArray(newContent);

            // NewsContent
            NewsContent newsContentData = new NewsContent();
            int length = jsonObjs.length();
            // Every element writes into the same NewsContent, so with several elements the last
            // one wins; an empty array leaves all fields unset.
            for (int i = 0; i < length; i++) {
                jsonObj = jsonObjs.getJSONObject(i);
                newsContentData.setAudioUrl(jsonObj.getString("MediaUrl"));
                newsContentData.setTitle(jsonObj.getString("Title"));
                newsContentData.setContentId((jsonObj.getLong("ContentID")));
                newsContentData.setLangsParentCate(jsonObj.getInt("LangsParentCate"));
                newsContentData.setLastUpdateTime(jsonObj.getString("LastUpdateTime"));
                newsContentData.setLangsCate(jsonObj.getInt("LangsCate"));
                newsContentData.setContent(jsonObj.getString("Content"));
                newsContentData.setTags(jsonObj.getString("Tags"));
                newsContentData.setPostType(jsonObj.getInt("PostType"));
            }

            // ArticleDetail
            jsonObjs = new JSONArray(reviewList);
            List<ArticleDetail> comments = new ArrayList<ArticleDetail>();
            ArticleDetail comment = null;
            for (int i = 0; i < jsonObjs.length(); i++) {
                comment = new ArticleDetail();
                jsonObj = jsonObjs.getJSONObject(i);
                // The author label is the user name with a fixed suffix appended.
                comment.setAuthor(jsonObj.getString("Username") + "说：");
                comment.setContent(jsonObj.getString("Comments"));

                String dateAdded = jsonObj.getString("DateAdded");
                // Drops the text from the last colon on, so a value ending in 12:30:45 keeps
                // 12:30. A value with no colon gives lastIndexOf -1, so substring throws and the
                // whole task returns null.
                comment.setPublishTime(dateAdded.substring(
                        0, dateAdded.lastIndexOf(":")));
                comments.add(comment);
            }

            // 返回值
            NewsDetailData result = new NewsDetailData();
            result.setNewsContent(newsContentData);
            result.setAgreeCount(agreeCount);
            result.setList(comments);

            return result;
        } catch (Exception e) {
            Log.e("error", e.toString());
            return null;
        }
    }


    /**
     * Non-static inner class, so each instance is tied to an enclosing task; the protected
     * constructor allows creation within the package or by subclasses.
     */
    public class NewsDetailData {
        private NewsContent newsContent;
        private String agreeCount;
        private List<ArticleDetail> comments;

        protected NewsDetailData() {

        }

        public void setNewsContent(NewsContent newsContent) {
            this.newsContent = newsContent;
        }

        public NewsContent getNewsContent() {
            return newsContent;
        }

        public void setAgreeCount(String agreeCount) {
            this.agreeCount = agreeCount;
        }

        public String getAgreeCount() {
            return agreeCount;
        }

        public void setList(List<ArticleDetail> comments) {
            this.comments = comments;
        }

        public List<ArticleDetail> getList() {
            return comments;
        }
    }
}
