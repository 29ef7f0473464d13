/*
 * Copies region-to-message pairs from the region_message table into a new region_messages table,
 * then drops the old table, all in one transaction. If any step fails, it drops both tables and
 * creates an empty region_messages table in the same transaction instead.
 */
package com.salesforce.marketingcloud.database.migration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.salesforce.marketingcloud.SdkLogger;

public class RegionMessagesMigration {
    private static final String logTag = SdkLogger.createTag("Version11ToVersion12");

    public static void migrate(SQLiteDatabase db) {
        createRegionMessagesTable(db);
    }

    private static void createRegionMessagesTable(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            db.execSQL(
                    "CREATE TABLE region_messages ( "
                            + "region_id TEXT, "
                            + "message_id TEXT, "
                            + "FOREIGN KEY (region_id) REFERENCES regions(id) ON DELETE CASCADE, "
                            + "PRIMARY KEY (region_id, message_id));");
            // A duplicate (region_id, message_id) pair in the old table breaks the composite
            // primary key and throws, which sends control to the fallback below.
            db.execSQL(
                    "INSERT INTO region_messages SELECT region_id,message_id FROM region_message;");
            db.execSQL("DROP TABLE IF EXISTS region_message");
            // The transaction commits only when endTransaction runs in the finally block.
            db.setTransactionSuccessful();
        } catch (SQLException exception) {
            SdkLogger.error(
                    logTag,
                    exception,
                    "Unable to create region_messages table and migrate data from region_message.");
            // Migration failed: drop both tables and start with an empty region_messages table.
            try {
                db.execSQL("DROP TABLE IF EXISTS region_messages");
                db.execSQL("DROP TABLE IF EXISTS region_message");
                db.execSQL(
                        "CREATE TABLE region_messages ( "
                                + "region_id TEXT, "
                                + "message_id TEXT, "
                                + "FOREIGN KEY (region_id) REFERENCES regions(id) ON DELETE CASCADE, "
                                + "PRIMARY KEY (region_id, message_id));");
                // Commits the fallback, so the old rows are discarded rather than kept. If this
                // block throws, nothing is marked successful and endTransaction rolls back.
                db.setTransactionSuccessful();
            } catch (SQLException innerException) {
                SdkLogger.error(logTag, innerException, "Unable to create region_messages table");
            }
        } finally {
            // Runs on every path and closes the transaction that beginTransaction opened.
            db.endTransaction();
        }
    }
}
