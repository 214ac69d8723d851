/*
 * Wraps the app's SQLite file holding five tables: recommendations per column, topics, head news,
 * collected items and OAuth tokens. Callers construct it, call open() before any query or write,
 * and call close() when done; the inner DatabaseHelper creates the schema on first open. Bulk
 * refreshes go through the replace methods, which wipe the old rows and insert the new list inside
 * one transaction while holding the shared LOCK, so an exception part way through leaves the old
 * rows. Query methods return cursors the caller must close, most already moved to the first row
 * when any exist.
 */
package app.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class NewsDatabase {

    /**
     * File name passed to the helper; the database lives under this name in the app's private
     * database directory.
     */
    public static final String DATABASE_NAME = "HJNews.db";

    // 数据库版本
    public static int DATABASE_VERSION = 3;

    /** 栏目表 .*/
    public static final String TABLE_RECOMMEND = "Recommend";

    /** 新闻表.*/
    public static final String TABLE_TOPIC = "Topic";

    /** 头条表.*/
    public static final String TABLE_HEAD_NEWS = "HeadNews";

    /** 收藏表.*/
    public static final String TABLE_COLLECT = "Collect";

    /** 用户验证信息表.*/
    public static final String TABLE_OAUTH = "Oauth";

    // 栏目表列名常量
    public static final String COLUMN_AUTO_SUMMARY = "AutoSummary";
    /**
     * Used as the filter in both replaceRecommends and getRecommends, which select one column's
     * rows by it.
     */
    public static final String COLUMN_COLUNM_ID = "colunm_id";
    public static final String COLUMN_LANGS_PARENT_CATE = "LangsParentCate";
    public static final String COLUMN_LAST_UPDATE_TIME = "LastUpdateTime";
    public static final String COLUMN_LANGS_CATE = "LangsCate";
    public static final String COLUMN_APP_LIST = "AppList";
    public static final String COLUMN_ICON_URL = "IconUrl";
    /**
     * ContentID appears in the recommend, head news and collect tables; isCollected and
     * getCollectByContentId match collect rows on it.
     */
    public static final String COLUMN_CONTENT_ID = "ContentID";
    /**
     * Integer flag that defaults to 0 when an insert leaves it out.
     */
    public static final String COLUMN_IS_READ = "isRead";

    // 新闻(栏目)表列名常量
    public static final String COLUMN_TOPIC_ID = "TopicID";
    public static final String COLUMN_TOPIC_TITLE = "TopicTitle";
    public static final String COLUMN_IS_ACTIVE = "IsActive";
    public static final String COLUMN_DATE_ADDED = "DateAdded";
    public static final String COLUMN_ARTICLE_COUNT = "ArticleCount";
    public static final String COLUMN_TYPE = "Type";
    public static final String COLUMN_LANGS = "Langs";
    public static final String COLUMN_ALIAS = "Alias";

    // 头条表列名常量
    public static final String COLUMN_IMAGE_LINK = "ImageLink";
    public static final String COLUMN_IMAGE_TITLE = "ImageTitle";
    public static final String COLUMN_IMAGE_URL = "ImageUrl";

    // 栏目和收藏表共用的常量
    public static final String COLUMN_TITLE = "Title";

    // 收藏表列名常量
    public static final String COLUMN_COLLECTION_ID = "CollectionID";

    // 用于验证信息表列名常量
    public static final String COLUMN_OAUTH_TYPE = "type";
    /**
     * The token and secret columns are declared not null, so an insertOauth without them fails and
     * returns -1; the name column may be left out.
     */
    public static final String COLUMN_TOKEN = "token";
    public static final String COLUMN_TOKEN_SECRET = "token_secret";
    public static final String COLUMN_OAUTH_NAME = "oauth_name";

    // 栏目表列名常量
    public static final String COLUMN_AUDITOR_NAME = "AuditorName";
    public static final String COLUMN_TAGS = "Tags";

    // 推荐(栏目)表创建语句
    private static final String CREATE_RECOMMEND_TABLE =
            "create table " + TABLE_RECOMMEND + " (recommend_id integer primary key autoincrement, "
                    + COLUMN_COLUNM_ID + " integer not null, "
                    + COLUMN_TOPIC_ID  + " integer not null, "
                    + COLUMN_TAGS + " text, "
                    + COLUMN_TITLE + " text not null, "
                    + COLUMN_AUDITOR_NAME + " text, "
                    + COLUMN_AUTO_SUMMARY + " text not null, "
                    + COLUMN_LANGS_PARENT_CATE + " integer not null, "
                    + COLUMN_LAST_UPDATE_TIME + " timestamp, "
                    + COLUMN_LANGS_CATE + " integer, "
                    + COLUMN_APP_LIST + " text, "
                    + COLUMN_ICON_URL + " text not null, "
                    + COLUMN_CONTENT_ID + " integer not null, "
                    + COLUMN_IS_READ + " integer default 0" + ");";

    // 新闻(栏目)表创建语句
    private static final String CREATE_TOPIC_TABLE =
            "create table " + TABLE_TOPIC + " (topic_id integer primary key autoincrement, "
                    + COLUMN_TOPIC_ID + " integer not null, "
                    + COLUMN_TOPIC_TITLE + " text not null, "
                    + COLUMN_ICON_URL + " text not null, "
                    + COLUMN_IS_ACTIVE + " integer default 1, "
                    + COLUMN_DATE_ADDED + " timestamp, "
                    + COLUMN_ARTICLE_COUNT + " integer default 0, "
                    + COLUMN_TYPE + " integer default 1, "
                    + COLUMN_LANGS + " text not null, "
                    + COLUMN_ALIAS + " text" + ");";

    // 头条表创建语句
    private static final String CREATE_HEAD_NEWS_TABLE =
            "create table " + TABLE_HEAD_NEWS + " (head_id integer primary key autoincrement, "
                    + COLUMN_CONTENT_ID + " integer not null, "
                    + COLUMN_IMAGE_LINK + " text not null, "
                    + COLUMN_IMAGE_TITLE + " text not null, "
                    + COLUMN_IMAGE_URL + " text not null);";

    // 收藏表创建语句
    private static final String CREATE_COLLECT_TABLE =
            "create table if not exists [" + TABLE_COLLECT + "] ("
                    + "_id integer primary key autoincrement, "
                    + COLUMN_COLLECTION_ID + " integer not null, "
                    + COLUMN_CONTENT_ID + " integer not null, "
                    + COLUMN_DATE_ADDED + " timestamp, "
                    + COLUMN_TITLE + " text not null);";

    // 用户验证信息表创建语句
    private static final String CREATE_OAUTH_TABLE =
            "create table if not exists [" + TABLE_OAUTH + "] ("
                    + "_id integer primary key autoincrement, "
                    + COLUMN_OAUTH_TYPE + " text not null, "
                    + COLUMN_TOKEN + " text not null, "
                    + COLUMN_TOKEN_SECRET + " text not null, "
                    + COLUMN_OAUTH_NAME + " text);";

    /**
     * Zero-length array used only as a monitor; being static, it serializes the replace methods
     * across every NewsDatabase instance in the process.
     */
    public static final byte[] LOCK = new byte[0];

    private DatabaseHelper dbHelper;
    /**
     * Null until open() runs, so every query, insert or delete before that throws a
     * NullPointerException.
     */
    private SQLiteDatabase db;

    /**
     * Only builds the helper; the database file is not opened or created until open().
     */
    public NewsDatabase(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public void open() {
        // On the first call the helper creates the tables, or upgrades them when the stored
        // version is lower than DATABASE_VERSION.
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closing the helper closes the connection it handed out, so db must not be used again
        // until open() is called once more.
        dbHelper.close();
    }

    public Cursor getTopics() {
        Cursor c = db.query(TABLE_TOPIC, null, null, null, null, null, null);

        // getCount runs the query; moving only when a row exists lets callers read the first row
        // directly, while an empty cursor stays before the start.
        if (c.getCount() != 0) {
            c.moveToFirst();
        }

        return c;
    }

    public boolean isCollected(long contentId) {
        // The id is concatenated into the where clause; SQLite treats == like =, so contentId 42
        // gives ContentID==42.
        Cursor c = db.query(TABLE_COLLECT, new String[]{"_id"}, COLUMN_CONTENT_ID + "==" + contentId,
                null, null, null, null);
        // Only the count is needed, so the cursor is closed here before returning.
        boolean collected = c.getCount() > 0;
        c.close();
        return collected;
    }

    public Cursor getCollectByContentId(long contentId) {
        Cursor c = db.query(TABLE_COLLECT, null, COLUMN_CONTENT_ID + "==" + contentId,
                null, null, null, null);

        // Unlike getTopics, this cursor is left before its first row; the caller must move it and
        // close it.
        return c;
    }

    public int deleteCollectByCollectionId(long collectionId){
        // Returns how many rows were removed, 0 when none match.
        return db.delete(TABLE_COLLECT, COLUMN_COLLECTION_ID + "==" + collectionId, null);
    }

    public Cursor getCollects() {
        // Newest first by DateAdded; rows with a null DateAdded sort last under descending order.
        Cursor c = db.query(TABLE_COLLECT, null, null, null, null, null,
                COLUMN_DATE_ADDED + " desc");

        if (c.getCount() != 0) {
            c.moveToFirst();
        }

        return c;
    }

    public Cursor getOauthByType(String type){
        // LIKE ignores ASCII case and treats % and _ as wildcards, so type abc also matches ABC.
        Cursor c = db.query(TABLE_OAUTH, null , COLUMN_OAUTH_TYPE + " like ?",
                new String[]{type}, null, null, null);

        return c;
    }

    public int deleteOauthByType(String type){
        // Uses the same LIKE match as getOauthByType, so it removes exactly the rows that query
        // would return.
        return db.delete(TABLE_OAUTH, COLUMN_OAUTH_TYPE + " like ?", new String[]{type});
    }

    public void replaceHeadNews(List<ContentValues> cvList){
        synchronized (LOCK) {
            db.beginTransaction();

            try {
                // All head news rows go first, so the table ends up holding just the list: three
                // values leave three rows, an empty list leaves none.
                db.delete(TABLE_HEAD_NEWS, null, null);
                int size = cvList.size();

                for (int i = 0; i < size; i++) {
                    // insert returns -1 instead of throwing when a row breaks a not null
                    // constraint, so such a row is skipped and the rest still commit.
                    db.insert(TABLE_HEAD_NEWS, null, cvList.get(i));
                }

                db.setTransactionSuccessful();
            } finally {
                // Commits only if setTransactionSuccessful was reached; an exception before it
                // rolls back the delete too, keeping the old rows.
                db.endTransaction();
            }

        }
    }

    public Cursor getHeadNews(){
        Cursor c = db.query(TABLE_HEAD_NEWS, null, null, null, null, null, null);

        if (c.getCount() != 0) {
            c.moveToFirst();
        }

        return c;
    }

    public void replaceTopics(List<ContentValues> cvList){
        synchronized (LOCK) {
            db.beginTransaction();

            try {
                // The whole topic table is cleared, unlike replaceRecommends, which clears only
                // one column's rows.
                db.delete(TABLE_TOPIC, null, null);
                int size = cvList.size();

                for (int i = 0; i < size; i++) {
                    db.insert(TABLE_TOPIC, null, cvList.get(i));
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        }
    }

    public void replaceCollects(List<ContentValues> cvList){
        synchronized (LOCK) {
            db.beginTransaction();

            try {
                // Rows added earlier through insertCollect are dropped too unless they appear in
                // the new list.
                db.delete(TABLE_COLLECT, null, null);
                int size = cvList.size();

                for (int i = 0; i < size; i++) {
                    db.insert(TABLE_COLLECT, null, cvList.get(i));
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        }
    }

    public long insertCollect(ContentValues values) {
        // Runs without LOCK or a transaction; returns the new row id, or -1 if the insert fails.
        return db.insert(TABLE_COLLECT, null, values);
    }

    public long insertOauth(ContentValues values){
        return db.insert(TABLE_OAUTH, null, values);
    }

    public void replaceRecommends(List<ContentValues> cvList, int colunmId) {
        synchronized (LOCK) {
            db.beginTransaction();

            try {
                // Only rows for this colunmId are removed, so other columns' lists survive;
                // inserted values are not checked, so getRecommends(colunmId) later returns only
                // those whose colunm_id equals colunmId.
                db.delete(TABLE_RECOMMEND, COLUMN_COLUNM_ID + " == " + colunmId, null);
                int size = cvList.size();

                for (int i = 0; i < size; i++) {
                    db.insert(TABLE_RECOMMEND, null, cvList.get(i));
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        }
    }

    public Cursor getRecommends(int colunmId) {
        // The id is concatenated into the filter, so colunmId 5 gives colunm_id == 5.
        Cursor c = db.query(TABLE_RECOMMEND, null, COLUMN_COLUNM_ID + " == " + colunmId, null, null, null, null);

        if (c.getCount() != 0) {
            c.moveToFirst();
        }

        return c;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // The null factory selects the default cursor; comparing the stored version with
            // DATABASE_VERSION decides whether onCreate or onUpgrade runs on open.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }


        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once on a fresh install and builds all five tables.
            db.execSQL(CREATE_RECOMMEND_TABLE);
            db.execSQL(CREATE_TOPIC_TABLE);
            db.execSQL(CREATE_HEAD_NEWS_TABLE);
            db.execSQL(CREATE_COLLECT_TABLE);
            db.execSQL(CREATE_OAUTH_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // These two statements use if not exists, so re-running them adds those tables to an
            // older database without failing when they already exist; the other three tables are
            // left as they were.
            db.execSQL(CREATE_COLLECT_TABLE);
            db.execSQL(CREATE_OAUTH_TABLE);
        }

    }

}
