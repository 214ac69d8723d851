/*
 * SQLite helper at schema version 1 that builds its tables by delegating to DbSchema when the
 * database is first created.
 */
package app.news;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class LocalDbHelper extends DbHelperBase {
    /**
     * Passed to the base constructor as the schema version.
     */
    public static final int VERSION = 1;
    private DbSchema schema;

    public LocalDbHelper(Context context, String dbName) {
        super(context, dbName, null, VERSION);
        schema = new DbSchema();
    }

    @Override
    public String getDatabaseName() {
        return "/testBI/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // An SQLException is printed and not rethrown, so onCreate completes even if table
            // creation failed part way.
            schema.create(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
