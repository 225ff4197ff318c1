/*
 * Creates and opens a SQLite database file holding one table, c_a_info, whose column names come
 * from the nested InfoColumns constants. SQLiteOpenHelper calls onCreate when the file does not
 * exist yet. It calls onUpgrade when DB_VERSION is higher than the stored version, and here that
 * call only logs. getReadableDatabase is blocked, so every caller must open the database through
 * getWritableDatabase.
 */
package com.seldetro.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.seldetro.DebugLog;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    public static final String TAG = AppDatabaseHelper.class.getSimpleName();
    public static final String DB_NAME = "pdl.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on files created under a lower number,
     * while onCreate runs only for a new file.
     */
    public static final int DB_VERSION = 2;

    /**
     * The table name in this literal must match InfoColumns.TABLE_NAME. nice is the only INTEGER
     * data column, and _ID is an autoincrement key.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE c_a_info ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + InfoColumns.COLUMN_DM + " TEXT, " + InfoColumns.COLUMN_A
            + " TEXT, " + InfoColumns.COLUMN_CP + " TEXT, " + InfoColumns.COLUMN_NICE + " INTEGER, "
            + InfoColumns.COLUMN_BH + " TEXT)";


    public AppDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        DebugLog.debug(true, TAG, "oncreate db: " + DB_NAME);
        db.execSQL(CREATE_TABLE_SQL);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With oldVersion 1 and newVersion 2, the check in case 1 fails and control falls through
        // into default, which logs the two numbers without changing the table.
        switch (oldVersion) {
            case 1:
                if (newVersion <= 1)
                    return;
            default:
                DebugLog.debug(true, TAG, "onUpgrade oldVersion=" + oldVersion
                        + ", newVersion=" + newVersion);
                break;
        }
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Any call here throws UnsupportedOperationException, so code that only reads must still
        // use getWritableDatabase.
        throw new UnsupportedOperationException("！！！！！！不支持这个操作，请统一用getWritableDatabase()。");
    }

    /**
     * 如果要释放资源，请使用Application在onTerminate里面进行数据库的关闭动作
     */
    @Override
    public synchronized void close() {
        DebugLog.debug(true, TAG, "！！！！！！你确信要怎么做吗？由于使用了单例的设计，数据连接在Application的onTerminate方法会执行关闭。");
        // Exceptions from the base close are printed and swallowed, so close never throws to its
        // caller.
        try {
            super.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * _ID is inherited from BaseColumns, and the other names must stay in step with
     * CREATE_TABLE_SQL.
     */
    public static class InfoColumns implements BaseColumns {

        public static final String TABLE_NAME = "c_a_info";
        public static final String COLUMN_DM = "dm";
        public static final String COLUMN_A = "a";
        public static final String COLUMN_CP = "cp";
        public static final String COLUMN_NICE = "nice";
        public static final String COLUMN_BH = "bh";
    }
}
