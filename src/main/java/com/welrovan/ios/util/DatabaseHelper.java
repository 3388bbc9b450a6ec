/*
 * Reads and writes launcher actions in a gesture table keyed by the time column, which holds the
 * gesture type number.
 */
package com.welrovan.ios.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.welrovan.ios.core.util.BaseDatabaseHelper;
import com.welrovan.ios.core.util.Tool;

public class DatabaseHelper extends BaseDatabaseHelper {
    public DatabaseHelper(Context context) {
        super(context);
    }

    public LauncherAction.ActionItem getGesture(int tag) {
        String sql = "SELECT * FROM gesture WHERE time = " + tag;
        Cursor c = db.rawQuery(sql, null);

        LauncherAction.ActionItem item = null;
        // Only the first matching row is read, and with no row the method returns null. Columns
        // are read by position, 1 as an Action name and 2 as an Intent string, and an unknown name
        // makes valueOf throw.
        c.moveToFirst();
        if (!c.isAfterLast()) {
            LauncherAction.Action action = LauncherAction.Action.valueOf(c.getString(1));
            Intent data = Tool.getIntentFromString(c.getString(2));
            item = new LauncherAction.ActionItem(action, data);
        }
        c.close();

        return item;
    }

    public void setGesture(int type, LauncherAction.ActionItem action) {
        ContentValues values = new ContentValues();
        values.put("time", type);
        values.put("type", action.action.toString());
        values.put("data", Tool.getIntentAsString(action.extraData));

        String sql = "SELECT * FROM gesture WHERE time = " + type;
        Cursor c = db.rawQuery(sql, null);

        // Inserts when no row exists for this type and updates when exactly one does; with two or
        // more rows nothing is written.
        if (c.getCount() == 0) {
            db.insert("gesture", null, values);
        } else if (c.getCount() == 1) {
            db.update("gesture", values, "time = " + type, null);
        }
        c.close();

    }
}
