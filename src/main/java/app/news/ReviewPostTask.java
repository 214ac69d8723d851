/*
 * Background task that posts a user's review, can send a second request, and on success fetches
 * the newest review so it can be returned. The result holds the server's raw reply and, after a
 * success, an ArticleDetail reused as the comment.
 */
package app.news;

import android.os.AsyncTask;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewPostTask extends AsyncTask<String, Void, Object> {
	@Override
	protected ReviewResult doInBackground(String... params) {
		// Stays null if the first post throws, so callers must handle a null result.
		ReviewResult res = null;
		try {
			String http = "http://www.news-api.example/api/api_IOSNews.asmx/AddReview";
			// params are the content id, user id, user name, comment text and a "true" flag; the
			// name and the comment are URL-encoded.
			String body = "contentID=" + params[0] + "&userID=" + params[1]
					+ "&userName=" + URLEncoder.encode(params[2], "UTF-8")
					+ "&langs=kr&comment="
					+ URLEncoder.encode(params[3], "UTF-8");
			String body2 = body + "&valCode=YOUR_VAL_CODE";

			String resXML = HttpHelper.post(http, body2);
			// The extra request reuses body without the valCode field, and its response is
			// ignored. A null params[4] throws here, so the result stays null.
			if (params[4].equals("true")) {
				String ingHttp = "http://www.news-api.example/api/api_IOSNews.asmx/AddIng";
				HttpHelper.post(ingHttp, body);
			}
			res = new ReviewResult();
			res.setResult(resXML);

			// Success is detected by the substring "True" appearing anywhere in the reply.
			if (resXML.contains("True")) {
				String http2 = "http://www.news-api.example/api/api_IOSNews.asmx/GetReviewList";
				String body3 = "contentID=" + params[0] + "&count=1";
				// The comment is set first, so a failed fetch still reports the post's success.
				ArticleDetail comment = new ArticleDetail();
				res.setComment(comment);
				resXML = HttpHelper.post(http2, body3);
				JSONArray array = new JSONArray(resXML);
				// Each array element overwrites the same fields, so when several entries come back
				// the last one wins.
				for (int i = 0, len = array.length(); i < len; i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					comment.setAuthor(jsonObject.getString("Username") + "说："); // 评论人
					comment.setContent(jsonObject.getString("Comments")); // 评论内容
					String publishTime = jsonObject.getString("DateAdded");
					// Cuts at the last colon, so "10:20:30" becomes "10:20". With no colon,
					// substring throws and the partly filled result is returned from the catch.
					comment.setPublishTime(publishTime.substring(0,
							publishTime.lastIndexOf(":"))); // 评论时间
				}
			}
			return res;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	public class ReviewResult {
		private ArticleDetail comment; // 评论复用文章详情的属性
		private String result;

		protected ReviewResult() {

		}

		public void setComment(ArticleDetail comment) {
			this.comment = comment;
		}

		public ArticleDetail getComment() {
			return comment;
		}

		public void setResult(String res) {
			result = res;
		}

		public String getResult() {
			return result;
		}
	}
}
