package app.news;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Holds the single table of records waiting to be posted.
 */
public class DbHelper extends SQLiteOpenHelper {
    
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "analytics_quavivik.db";
    static final String TABLE_NAME = "post";
	public static final String COLUMN_TIMESTAMP = "post_timestamp";
    public static final String COLUMN_TYPE = "post_type";
    public static final String COLUMN_CONTENT = "post_content";
 // 删除超过大小的数据库
    private static long MAX_DB_SIZE = 10 * 1024 * 1024;
    
    DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION );
    }
    private static DbHelper instance = null;
    static DbHelper getInstance(Context context) {
        if (instance == null) {
            deleteOversizedDb(context);
            instance = new DbHelper(context);
        }
        return instance;
    }
    
    private static void deleteOversizedDb(Context context) {
        // For a missing file length() returns 0, so a fresh install deletes nothing.
        File file = context.getDatabasePath(DB_NAME);
        if (file != null) {
            long length = file.length();
            if (length >= MAX_DB_SIZE) {
                context.deleteDatabase(DB_NAME);
            }
        }
    }

    DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @TargetApi(11)
    DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }
    
    private void createTables(SQLiteDatabase db) {
        try {
            // Dropping first lets creation succeed even if a post table already exists.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            String postSql = "CREATE TABLE post("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "post_content TEXT, " 
                    + "post_type INTEGER, "
                    + "post_timestamp INTEGER DEFAULT 0 );";
            db.execSQL(postSql);
        } catch (SQLException e) {
            throw e;
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
