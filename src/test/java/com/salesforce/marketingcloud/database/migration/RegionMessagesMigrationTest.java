/*
 * Robolectric tests of RegionMessagesMigration.migrate on a real SQLite file. Each test seeds the
 * old region_message table with pairs of region and message ids, migrates, then reads back the new
 * region_messages table and sqlite_master. The first test expects every pair moved and the old
 * table dropped. The second asserts that a repeated pair leaves the new table empty, while the old
 * table is still dropped.
 */
package com.salesforce.marketingcloud.database.migration;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegionMessagesMigrationTest {

    @Test
    public void movesTheRowsToRegionMessages() {
        // Pairs are given flat as region, message, region, message; the try block closes the
        // database after the asserts.
        try (SQLiteDatabase db = database("moved.db", "r1", "m1", "r1", "m2", "r2", "m1")) {
            RegionMessagesMigration.migrate(db);
            assertEquals(Arrays.asList("r1/m1", "r1/m2", "r2/m1"), rows(db, "SELECT region_id, message_id FROM region_messages ORDER BY 1, 2"));
            assertEquals(0, rows(db, "SELECT name FROM sqlite_master WHERE name = 'region_message'").size());
        }
    }

    @Test
    public void aDuplicatePairLeavesAnEmptyTable() {
        try (SQLiteDatabase db = database("duplicate.db", "r1", "m1", "r1", "m1")) {
            RegionMessagesMigration.migrate(db);
            assertEquals(0, rows(db, "SELECT region_id, message_id FROM region_messages").size());
            assertEquals(0, rows(db, "SELECT name FROM sqlite_master WHERE name = 'region_message'").size());
        }
    }

    private static SQLiteDatabase database(String name, String... pairs) {
        // Each test passes its own file name, which keeps the two tests' seeded tables apart.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(name, 0, null);
        db.execSQL("CREATE TABLE region_message (region_id TEXT, message_id TEXT)");
        // Steps by two through the flat arguments, so the count must be even or pairs[i + 1] goes
        // past the end.
        for (int i = 0; i < pairs.length; i += 2) {
            db.execSQL("INSERT INTO region_message VALUES (?, ?)", new Object[]{pairs[i], pairs[i + 1]});
        }
        return db;
    }

    private static List<String> rows(SQLiteDatabase db, String query) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(query, null)) {
            while (c.moveToNext()) {
                // A single column is returned as it is, and two columns are joined with a slash,
                // so r1 and m2 become r1/m2, matching the expected lists.
                rows.add(c.getColumnCount() == 1 ? c.getString(0) : c.getString(0) + "/" + c.getString(1));
            }
        }
        return rows;
    }
}
