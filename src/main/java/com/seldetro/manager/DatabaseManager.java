/*
 * Opens the app database as soon as it is constructed. It reads the device config from the
 * AMApplication singleton, builds an AppDatabaseHelper and takes its writable database, so the
 * file is created or upgraded at that moment.
 */
package com.seldetro.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seldetro.AMApplication;
import com.t.seldetro.bean.DeviceConfig;

public class DatabaseManager {
    public static final String TAG = DatabaseManager.class.getSimpleName();
    private final Context context;

    private DeviceConfig deviceConfig;
    private AppDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DatabaseManager(Context context) {
        this.context = context;

        deviceConfig = AMApplication.getInstance().getDeviceConfig();
        dbHelper = new AppDatabaseHelper(this.context);
        // The writable handle is used because the helper rejects getReadableDatabase.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        // The helper's close prints and swallows any failure.
        dbHelper.close();
    }

}
