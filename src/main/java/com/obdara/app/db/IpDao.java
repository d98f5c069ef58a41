/*
 * An SQLite helper for the host-to-IP table in app.db: onCreate creates the table the first time
 * the database is opened, and queryAll returns every row as an IpEntry.
 */
package com.obdara.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdara.app.db.entity.IpEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database of host to IP entries.
 */
public class IpDao extends SQLiteOpenHelper {
    public static final String DB_NAME = "app.db";
    public static final String TABLE = "ip_entry";

    public IpDao(Context context) {
        // Schema version 1; the null factory gives the default cursors.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincremented id follows insert order, and queryAll sorts by it.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT, ip TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<IpEntry> queryAll() {
        List<IpEntry> list = new ArrayList<>();
        // The projection order must match the indexes read below: host at 0, ip at 1. An empty
        // table gives an empty list, never null.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"host", "ip"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new IpEntry(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }
}
