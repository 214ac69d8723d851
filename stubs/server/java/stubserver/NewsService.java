/*
 * Stand-in for the news service (api_IOSNews.asmx and the app's other servers), working on the
 * seed data in stubserver/news.json. Lists are filtered by category, column or topic and paged
 * by endTime and count, newest first; favourites, reviews and agrees are kept per user in
 * memory. It also serves the update check, the "more apps" list and the image, audio and update
 * files.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsService {
    /** The version code the update check offers, and the update file it points at. */
    public int updateVersion = 2;
    public static final String UPDATE_FILE_URL = "http://update.newsapp.example/download/krnews.apk";

    private final List<JSONObject> items = new ArrayList<>();
    private final JSONArray topics;
    private final JSONArray apps;

    private final List<JSONObject> collections = new ArrayList<>();
    private final Map<Long, List<JSONObject>> reviews = new HashMap<>();
    private final Map<Long, Set<String>> agrees = new HashMap<>();
    /** What users posted to their feed (AddIng), and their shares. */
    public final List<String> feed = Collections.synchronizedList(new ArrayList<>());
    private long nextCollectionId = 1;

    NewsService() {
        try (InputStream in = NewsService.class.getResourceAsStream("news.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray list = seed.getJSONArray("items");
            for (int i = 0; i < list.length(); i++) {
                items.add(list.getJSONObject(i));
            }
            items.sort((a, b) -> b.optString("LastUpdateTime").compareTo(a.optString("LastUpdateTime")));
            topics = seed.getJSONArray("topics");
            apps = seed.getJSONArray("apps");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers an api_IOSNews.asmx operation. */
    synchronized String handle(String op, StubServer.Request req) throws JSONException {
        long contentId = req.params.containsKey("contentID") ? Long.parseLong(req.get("contentID")) : 0;
        switch (op) {
            case "GetHeadNews": {
                JSONArray out = new JSONArray();
                for (JSONObject it : page(req, x -> x.optBoolean("Head"))) {
                    out.put(new JSONObject().put("ContentID", it.getLong("ContentID"))
                            .put("ImageLink", "http://www.site.example/news/" + it.getLong("ContentID"))
                            .put("ImageTitle", it.getString("Title")).put("ImageUrl", image(it)));
                }
                return out.toString();
            }
            case "GetHotList":
                return list(page(req, x -> x.optBoolean("Hot")));
            case "GetListByTime":
                return list(page(req, x -> true));
            case "GetListByParentCateWithTime":
                return list(page(req, x -> x.optString("LangsParentCate").equals(req.get("cateID"))));
            case "GetListByChildCateWithTime":
                return list(page(req, x -> x.optString("LangsCate").equals(req.get("cateID"))));
            case "GetListByTopicWithTime":
                return list(page(req, x -> x.optString("TopicID").equals(req.get("topicID"))));
            case "GetAllTopic": {
                JSONArray out = new JSONArray();
                for (int i = 0; i < topics.length(); i++) {
                    JSONObject t = new JSONObject(topics.getJSONObject(i).toString());
                    String id = t.getString("TopicID");
                    t.put("IconUrl", "http://img.site.example/images/topic" + id + ".png");
                    t.put("ArticleCount", page(req, x -> x.optString("TopicID").equals(id)).size());
                    out.put(t);
                }
                return out.toString();
            }
            case "GetContent": {
                JSONArray out = new JSONArray();
                JSONObject it = find(contentId);
                if (it != null) {
                    out.put(row(it).put("MediaUrl", it.optBoolean("Audio")
                            ? "http://media.site.example/audio/" + contentId + ".mp3" : "")
                            .put("Content", it.getString("Content"))
                            .put("PostType", 1));
                }
                return out.toString();
            }
            case "GetAgreeNum":
                return String.valueOf(agrees.getOrDefault(contentId, Collections.emptySet()).size());
            case "AddLinkAgree":
                return agrees.computeIfAbsent(Long.parseLong(req.get("linkID")), k -> new HashSet<>())
                        .add(req.get("userID")) ? "True" : "False";
            case "GetReviewList":
                return newest(reviews.getOrDefault(contentId, Collections.emptyList()), req);
            case "AddReview":
                if (req.get("comment").isEmpty() || req.get("userID").isEmpty()) {
                    return "False";
                }
                reviews.computeIfAbsent(contentId, k -> new ArrayList<>()).add(new JSONObject()
                        .put("Username", req.get("userName")).put("Comments", req.get("comment")).put("DateAdded", now()));
                return "True";
            case "AddIng":
                feed.add(req.get("userName") + ": " + req.get("comment"));
                return "True";
            case "AddCollection": {
                if (find(contentId) == null || req.get("userID").isEmpty() || collection(req.get("userID"), contentId) != null) {
                    return "False";
                }
                collections.add(new JSONObject().put("CollectionID", nextCollectionId++).put("ContentID", contentId)
                        .put("DateAdded", now()).put("Title", find(contentId).getString("Title"))
                        .put("userID", req.get("userID")));
                return "True";
            }
            case "GetCollectioListByUserID": {
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject c : collections) {
                    if (c.getString("userID").equals(req.get("userID"))) {
                        mine.add(c);
                    }
                }
                return newest(mine, req);
            }
            case "DeleteCollection":
                return collections.removeIf(c -> c.optString("CollectionID").equals(req.get("collectionID"))
                        && c.optString("userID").equals(req.get("userID"))) ? "True" : "False";
            default:
                throw new IllegalArgumentException("unknown operation " + op);
        }
    }

    /** The update check's answer; an updateVersion below 0 makes it one the app cannot read. */
    String update() throws JSONException {
        if (updateVersion < 0) {
            return "";
        }
        return new JSONObject().put("ver", updateVersion).put("url", UPDATE_FILE_URL).toString();
    }

    String moreApps() throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = new JSONObject(apps.getJSONObject(i).toString());
            out.put(app.put("appicon", "http://img.site.example/images/app" + i + ".gif"));
        }
        return out.toString();
    }

    /** The items that match, older than endTime, newest first, at most count. */
    private List<JSONObject> page(StubServer.Request req, Predicate<JSONObject> filter) {
        String end = req.get("endTime");
        int count = req.params.containsKey("count") ? Integer.parseInt(req.get("count")) : Integer.MAX_VALUE;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject it : items) {
            if (out.size() < count && filter.test(it) && (end.isEmpty() || it.optString("LastUpdateTime").compareTo(end) < 0)) {
                out.add(it);
            }
        }
        return out;
    }

    private String list(List<JSONObject> page) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject it : page) {
            out.put(row(it).put("AutoSummary", it.getString("Tags") + ": " + it.getString("Title"))
                    .put("IconUrl", image(it)).put("TopicID", it.getInt("TopicID"))
                    .put("AuditorName", "editor").put("AppList", ""));
        }
        return out.toString();
    }

    private static JSONObject row(JSONObject it) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[] { "ContentID", "Title", "LangsParentCate", "LangsCate", "LastUpdateTime", "Tags" }) {
            out.put(key, it.get(key));
        }
        return out;
    }

    private static String newest(List<JSONObject> rows, StubServer.Request req) {
        int count = Integer.parseInt(req.get("count"));
        JSONArray out = new JSONArray();
        for (int i = rows.size() - 1; i >= 0 && out.length() < count; i--) {
            out.put(rows.get(i));
        }
        return out.toString();
    }

    private static String image(JSONObject it) {
        return "http://img.site.example/images/" + it.optLong("ContentID") + ".png";
    }

    private JSONObject find(long contentId) {
        for (JSONObject it : items) {
            if (it.optLong("ContentID") == contentId) {
                return it;
            }
        }
        return null;
    }

    private JSONObject collection(String userId, long contentId) {
        for (JSONObject c : collections) {
            if (c.optString("userID").equals(userId) && c.optLong("ContentID") == contentId) {
                return c;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
