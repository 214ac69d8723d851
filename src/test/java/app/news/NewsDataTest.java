/*
 * Robolectric tests that run the news tasks against StubServer and a real NewsDatabase, checking
 * what is parsed, what is stored and how paging by time works. setUp starts the server and opens
 * the database before each test, and tearDown closes the database. Most tasks run through
 * execute().get(), which blocks until the result is ready; doInBackground is called directly where
 * the test needs the work on its own thread. The expected counts and ids come from the server's
 * fixed data.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.NewsService;
import stubserver.StubServer;

/**
 * The Robolectric runner supplies Android framework classes on the JVM, so AsyncTask, Cursor and
 * the database work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDataTest {
    private NewsDatabase db;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before the database is opened, so tasks run in each test have a server to reach.
        server = StubServer.start();
        // Uses the Robolectric application as the Context, so the database lives in the test
        // sandbox.
        db = new NewsDatabase(RuntimeEnvironment.getApplication());
        db.open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void headNewsAndHotListAreStored() throws Exception {
        // NewsFetchTask answers 1 on success; the test relies on getHeadNews returning a cursor
        // already on its first row, since getLong is read without a move.
        assertEquals(Integer.valueOf(1), new NewsFetchTask(db).execute().get());
        Cursor head = db.getHeadNews();
        assertEquals(5, head.getCount());
        assertEquals(1001, head.getLong(head.getColumnIndex("ContentID")));
        head.close();

        // The hot list is checked twice: 45 items as returned, and 45 rows as stored and read back
        // through getRecommends(1000).
        List<NewsItem> hot = new HotEntityTask(db).execute().get();
        assertEquals(45, hot.size());
        Cursor rows = db.getRecommends(1000);
        assertEquals(45, rows.getCount());
        // Row 20 of the stored cursor must match item 20 of the returned list by id and date,
        // which also shows storage keeps the list order.
        NewsItem stored = HttpHelper.cursorToNewsItem(rows, 20);
        assertEquals(hot.get(20).getId(), stored.getContentId());
        assertEquals(hot.get(20).getPubDate(), stored.getPubDate());
        rows.close();
    }

    @Test
    public void listsFilterByCategoryColumnAndTimeAndPageOnByEndTime() throws Exception {
        // With the current time as end time, category 15010 gives a first page of 20; the date of
        // the 20th item is the end time for the next page.
        NewsCategory first = (NewsCategory) new NewsListTask().execute(TimeFormatter.getCurrentTime(), "15010").get();
        assertEquals(15010, first.getCateID());
        assertEquals(20, first.getNewsList().size());
        String last = first.getNewsList().get(19).getPubDate();
        NewsCategory next = (NewsCategory) new NewsListTask().execute(last, "15010").get();
        assertEquals(16, next.getNewsList().size());
        // The next page starts strictly before that date, so the boundary item is not repeated,
        // and it holds 16 items.
        assertTrue(next.getNewsList().get(0).getPubDate().compareTo(last) < 0);

        // With a database and true, RssCateTask stores what it fetches: the cateID 15043 query
        // comes back as category 1005 with 8 items, and getRecommends(1005) then finds those 8
        // rows.
        NewsCategory work = new RssCateTask(db, true).execute("cateID", "15043", TimeFormatter.getCurrentTime()).get();
        assertEquals(1005, work.getCateID());
        assertEquals(8, work.getNewsList().size());
        assertEquals(8, db.getRecommends(1005).getCount());
        // With no database and false it only fetches; paging from the date of item index 4 leaves
        // indices 5 to 7, that is 3 older items of the 8.
        NewsCategory more = new RssCateTask(null, false).execute("cateID", "15043", work.getNewsList().get(4).getPubDate()).get();
        assertEquals(3, more.getNewsList().size());

        @SuppressWarnings("unchecked")
        List<NewsItem> latest = (List<NewsItem>) new LatestListTask().execute(TimeFormatter.getCurrentTime()).get();
        assertEquals(20, latest.size());
        assertEquals(1001, latest.get(0).getId());
    }

    @Test
    public void topicsAreStoredAndATopicListsItsNews() throws Exception {
        // BaseTopicsTask answers how many topics it stored; the cursor then starts on the first
        // topic, checked by TopicTitle.
        assertEquals(3, new BaseTopicsTask(db).execute().get());
        Cursor topics = db.getTopics();
        assertEquals(3, topics.getCount());
        assertEquals("City life", topics.getString(topics.getColumnIndex("TopicTitle")));
        topics.close();

        // BaseNewsTask takes an end time and an id, here 2, and returns 15 items as a NewsCategory
        // with that id.
        NewsCategory travel = (NewsCategory) new BaseNewsTask().execute(TimeFormatter.getCurrentTime(), "2").get();
        assertEquals(2, travel.getCateID());
        assertEquals(15, travel.getNewsList().size());
    }

    @Test
    public void articleReviewsAndAgreesGoThroughTheService() throws Exception {
        // Article 1005 has audio, a fixed time and no agrees or reviews yet; article 1002 has no
        // audio and yields an empty URL rather than null.
        NewsDetailTask.NewsDetailData detail = (NewsDetailTask.NewsDetailData) new NewsDetailTask().execute("1005").get();
        NewsContent content = detail.getNewsContent();
        assertEquals(1005, content.getId());
        assertEquals("http://media.site.example/audio/1005.mp3", content.getAudioUrl());
        assertEquals("2026-12-14 13:00:00", content.getTime());
        assertTrue(content.getContent().startsWith("A Jeju school will teach four days a week"));
        assertEquals("0", detail.getAgreeCount());
        assertTrue(detail.getList().isEmpty());
        assertEquals("", ((NewsDetailTask.NewsDetailData) new NewsDetailTask().execute("1002").get()).getNewsContent().getAudioUrl());

        // The result must contain True, the returned comment's author is the name followed by 说：,
        // and the server's feed records the post as name: text.
        ReviewPostTask.ReviewResult posted = (ReviewPostTask.ReviewResult) new ReviewPostTask().execute("1005", "501", "reader", "Nice read", "true").get();
        assertTrue(posted.getResult().contains("True"));
        assertEquals("reader说：", posted.getComment().getAuthor());
        assertEquals("Nice read", posted.getComment().getContent());
        assertTrue(server.news.feed.contains("reader: Nice read"));

        // Agreeing twice as the same user: the first call answers True and the second False, so
        // the server counts one agree per user.
        assertEquals("True", new LinkAgreeTask().execute("1005", "501", "reader").get());
        assertEquals("False", new LinkAgreeTask().execute("1005", "501", "reader").get());

        // Reloading the article shows the one agree and the one review; the review's time must be
        // exactly 16 characters long.
        detail = (NewsDetailTask.NewsDetailData) new NewsDetailTask().execute("1005").get();
        assertEquals("1", detail.getAgreeCount());
        assertEquals(1, detail.getList().size());
        assertEquals(16, detail.getList().get(0).getPublishTime().length());
    }

    @Test
    public void favouritesAreAddedListedAndDeleted() throws Exception {
        // Adding 1003 for user 601 answers True and marks it collected locally; adding it again
        // answers False.
        assertEquals("True", new CollectionAddTask(db).execute("1003", "601", "keeper").get());
        assertTrue(db.isCollected(1003));
        assertEquals("False", new CollectionAddTask(db).execute("1003", "601", "keeper").get());

        // The local favourites are emptied first, so the single row after CollectionListTask must
        // have come from the server.
        db.replaceCollects(new java.util.ArrayList<>());
        // CollectionListTask answers lowercase true, unlike the True of the other tasks.
        assertEquals("true", new CollectionListTask(db).execute("601").get());
        Cursor c = db.getCollects();
        assertEquals(1, c.getCount());
        // The server's CollectionID, not the article id, is what DeleteCollectionTask takes.
        long collectionId = c.getLong(c.getColumnIndex("CollectionID"));
        c.close();

        // Deleting clears the local mark, and a direct post to the list URL confirms that the
        // server's list is now empty.
        assertEquals("True", new DeleteCollectionTask(db).execute(Long.toString(collectionId), "601").get());
        assertFalse(db.isCollected(1003));
        assertEquals("[]", HttpHelper.post(NewsApiConstants.GET_COLLECTION_LIST_URL, "userID=601&langs=kr&count=100"));
    }

    @Test
    public void updateCheckAnswersUrlAndVersion() throws Exception {
        // The check answers the file URL and the version number joined by a bar.
        assertEquals(NewsService.UPDATE_FILE_URL + "|2", new UpdateCheckTask().execute().get());
    }

    @Test
    public void audioDownloadWritesTheFile() throws Exception {
        String url = "http://media.site.example/audio/1001.mp3";
        // The target path is known before the task runs, so a file left by an earlier run is
        // deleted first.
        AudioDownloadTask task = new AudioDownloadTask(url);
        File file = new File(task.filePath);
        file.delete();
        assertEquals(Integer.valueOf(1), task.execute(url).get());
        // The expected size is (16 + 15) × 1024 = 31744 bytes, 15 being the length of
        // /audio/1001.mp3.
        assertEquals((16 + "/audio/1001.mp3".length()) * 1024, file.length());
        file.delete();

        // A server that gives no length sends its body in chunks; the file is still written.
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", ex -> {
            // A length of 0 in sendResponseHeaders is how the JDK HttpServer asks for chunked
            // transfer.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[20 * 1024]);
            ex.close();
        });
        chunked.start();
        // Port 0 at create let the system pick a free port, read back here for the URL.
        String chunkedUrl = "http://localhost:" + chunked.getAddress().getPort() + "/audio/chunked.mp3";
        AudioDownloadTask noLength = new AudioDownloadTask(chunkedUrl);
        // doInBackground is called directly, so the download runs on the test thread and its
        // result is returned without execute.
        assertEquals(Integer.valueOf(1), noLength.doInBackground(chunkedUrl));
        // All 20 × 1024 = 20480 bytes must arrive even though no length was announced.
        assertEquals(20 * 1024, new File(noLength.filePath).length());
        new File(noLength.filePath).delete();
        // stop(0) shuts the server down without waiting for open exchanges.
        chunked.stop(0);
    }

    @Test
    public void aCancelledOrBrokenAudioDownloadLeavesNoFile() throws Exception {
        String url = "http://media.site.example/audio/1002.mp3";
        AudioDownloadTask cancelled = new AudioDownloadTask(url);
        new File(cancelled.filePath).delete();
        // Cancelled before any work, so doInBackground must answer 2 and leave no file.
        cancelled.cancel(true);
        assertEquals(Integer.valueOf(2), cancelled.doInBackground(url));
        assertFalse(new File(cancelled.filePath).exists());

        // A server that sends half of the length it announces, and drops the connection once the
        // file has been started.
        ServerSocket half = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String brokenUrl = "http://localhost:" + half.getLocalPort() + "/audio/broken.mp3";
        AudioDownloadTask broken = new AudioDownloadTask(brokenUrl);
        // The fake server runs on its own thread because the download below blocks this one while
        // it reads.
        new Thread(() -> {
            try (Socket s = half.accept()) {
                // Announces 65536 bytes but sends only 32 × 1024 = 32768, half of them.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 65536\r\n\r\n".getBytes());
                s.getOutputStream().write(new byte[32 * 1024]);
                // Waits until the task has created its file, so the drop comes mid-write and not
                // before the file exists.
                while (!new File(broken.filePath).exists()) {
                    Thread.sleep(5);
                }
                // Linger on with a zero timeout makes the close at the end of the try reset the
                // connection instead of ending it normally.
                s.setSoLinger(true, 0);
            } catch (IOException | InterruptedException e) {
                throw new RuntimeException(e);
            }
        }).start();
        // The broken download still answers 1, but its partial file must be removed.
        assertEquals(Integer.valueOf(1), broken.doInBackground(brokenUrl));
        assertFalse(new File(broken.filePath).exists());
        // Closed only after the download ends, once the accept thread has taken its one
        // connection.
        half.close();
    }
}
