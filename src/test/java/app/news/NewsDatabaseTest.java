/*
 * Checks NewsDatabase's favourites and OAuth tables through its public methods, with open() and
 * close() wrapping every test so each one works on an open handle. The favourites test runs
 * through insert, lookup by content id, delete by collection id and a bulk replace, in that order.
 * Each step depends on the rows the step before it left behind. The OAuth test stores one row,
 * reads it back by type in different letter case, and then deletes it.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDatabaseTest {
    private NewsDatabase db;

    @Before
    public void open() {
        db = new NewsDatabase(RuntimeEnvironment.getApplication());
        db.open();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Builds one favourites row. The collection id and the content id are separate keys, because
     * the table is searched by content id and rows are deleted by collection id.
     */
    private static ContentValues collect(long collectionId, long contentId, String title, String date) {
        ContentValues cv = new ContentValues();
        cv.put(NewsDatabase.COLUMN_COLLECTION_ID, collectionId);
        cv.put(NewsDatabase.COLUMN_CONTENT_ID, contentId);
        cv.put(NewsDatabase.COLUMN_TITLE, title);
        cv.put(NewsDatabase.COLUMN_DATE_ADDED, date);
        return cv;
    }

    @Test
    public void favouritesAreFoundDeletedAndReplaced() {
        // A positive return from insertCollect marks a stored row.
        assertTrue(db.insertCollect(collect(7, 101, "a", "2026-01-01")) > 0);
        assertTrue(db.isCollected(101));
        Cursor c = db.getCollectByContentId(101);
        assertTrue(c.moveToFirst());
        assertEquals(7, c.getLong(c.getColumnIndex(NewsDatabase.COLUMN_COLLECTION_ID)));
        c.close();

        // Deleting collection 7 removes exactly the one row inserted above, so isCollected(101)
        // then turns false.
        assertEquals(1, db.deleteCollectByCollectionId(7));
        assertFalse(db.isCollected(101));

        db.insertCollect(collect(8, 102, "old", "2026-01-01"));
        // The replace drops row 102, inserted just before, and keeps only the two given rows, so
        // the count below is 2 and not 3.
        db.replaceCollects(Arrays.asList(collect(9, 103, "b", "2026-01-02"), collect(10, 104, "c", "2026-01-03")));
        assertFalse(db.isCollected(102));
        c = db.getCollects();
        assertEquals(2, c.getCount());
        // No moveToFirst is called, so this expects getCollects to return a cursor already on its
        // first row, and that row to be content 104 rather than 103.
        assertEquals(104, c.getLong(c.getColumnIndex(NewsDatabase.COLUMN_CONTENT_ID)));
        c.close();
    }

    @Test
    public void oauthRowIsReadAndDeletedByType() {
        ContentValues cv = new ContentValues();
        cv.put(NewsDatabase.COLUMN_OAUTH_TYPE, "sina");
        cv.put(NewsDatabase.COLUMN_TOKEN, "tok");
        cv.put(NewsDatabase.COLUMN_TOKEN_SECRET, "sec");
        cv.put(NewsDatabase.COLUMN_OAUTH_NAME, "reader");
        assertTrue(db.insertOauth(cv) > 0);

        // The row was stored as "sina" and is found as "SINA", so the type match is expected to
        // ignore case.
        Cursor c = db.getOauthByType("SINA");
        assertTrue(c.moveToFirst());
        assertEquals("tok", c.getString(c.getColumnIndex(NewsDatabase.COLUMN_TOKEN)));
        assertEquals("reader", c.getString(c.getColumnIndex(NewsDatabase.COLUMN_OAUTH_NAME)));
        c.close();
        // Deleting by type returns the number of rows removed, here one.
        assertEquals(1, db.deleteOauthByType("sina"));
        c = db.getOauthByType("sina");
        assertEquals(0, c.getCount());
        c.close();
    }
}
