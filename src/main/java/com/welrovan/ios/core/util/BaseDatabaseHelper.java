package com.welrovan.ios.core.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welrovan.ios.core.R;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.ControlCenterItem;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.model.SlideMenuItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher database. It keeps the desktop, dock and folder items with their cells, labels,
 * icons and states; the gesture bindings (read and written by util.DatabaseHelper with its own
 * SQL on {@link #db}); the order and visibility of the slide-menu sections and of the
 * control-center shortcuts; and the app launches behind the recent-app suggestions. All helpers of a process share one connection to the file, so the launcher's
 * helper and the application's helper see the same data without locking each other out.
 */
public class BaseDatabaseHelper extends SQLiteOpenHelper implements Setup.DataManager {

    private static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_ITEM = "item";
    private static final String TABLE_GESTURE = "gesture";
    private static final String TABLE_SLIDE_MENU = "slide_menu";
    private static final String TABLE_CONTROL_CENTER = "control_center";
    private static final String TABLE_RECENT = "recent_app";

    /** Launches older than this are no longer suggested and are pruned. */
    private static final long RECENT_WINDOW = 30L * 24 * 60 * 60 * 1000;

    /** The largest side of an edited icon kept in the database. */
    private static final int MAX_ICON_SIZE = 192;

    private static SQLiteDatabase sharedDb;

    protected SQLiteDatabase db;
    protected Context context;

    /** Opens (creating it on first use) the launcher database. */
    public BaseDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (BaseDatabaseHelper.class) {
            String path = context.getDatabasePath(DATABASE_NAME).getPath();
            if (sharedDb == null || !sharedDb.isOpen() || !path.equals(sharedDb.getPath())) {
                if (sharedDb != null && sharedDb.isOpen()) {
                    // Another application instance's file (a new data directory): let it go.
                    sharedDb.close();
                }
                sharedDb = getWritableDatabase();
            }
            db = sharedDb;
        }
        Cursor c = db.rawQuery("SELECT MAX(id) FROM " + TABLE_ITEM, null);
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                Item.reserveIdsUpTo(c.getInt(0));
            }
        } finally {
            c.close();
        }
    }

    /** Creates every table and fills the slide-menu and control-center defaults. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ITEM + " (id INTEGER PRIMARY KEY, type TEXT, label TEXT, intent TEXT,"
                + " package TEXT, class_name TEXT, icon_ref TEXT, icon BLOB, x INTEGER, y INTEGER, span_x INTEGER,"
                + " span_y INTEGER, page INTEGER, container TEXT, parent_id INTEGER, state INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_GESTURE + " (time INTEGER, type TEXT, data TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SLIDE_MENU + " (id INTEGER PRIMARY KEY, name TEXT, status INTEGER, position INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_CONTROL_CENTER + " (id INTEGER PRIMARY KEY, name TEXT, status INTEGER, position INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_RECENT + " (package TEXT, time INTEGER)");

        // Slide menu: applications, contacts and weather, all shown, in this order.
        insertSection(db, TABLE_SLIDE_MENU, 1, R.string.slide_menu_name_applications, 1, 0);
        insertSection(db, TABLE_SLIDE_MENU, 2, R.string.slide_menu_name_contacts, 1, 1);
        insertSection(db, TABLE_SLIDE_MENU, 3, R.string.slide_menu_name_weather, 1, 2);

        // Control center: the iOS row (flashlight, alarm, calculator, camera) is shown; the rest
        // waits in the "more" list.
        insertSection(db, TABLE_CONTROL_CENTER, 1, R.string.control_center_name_flashlight, 1, 0);
        insertSection(db, TABLE_CONTROL_CENTER, 5, R.string.control_center_name_alarm, 1, 1);
        insertSection(db, TABLE_CONTROL_CENTER, 8, R.string.control_center_name_calculator, 1, 2);
        insertSection(db, TABLE_CONTROL_CENTER, 4, R.string.control_center_name_camera, 1, 3);
        insertSection(db, TABLE_CONTROL_CENTER, 2, R.string.control_center_name_location, 0, 0);
        insertSection(db, TABLE_CONTROL_CENTER, 3, R.string.control_center_name_auto_brightness, 0, 1);
        insertSection(db, TABLE_CONTROL_CENTER, 6, R.string.control_center_name_calendar, 0, 2);
        insertSection(db, TABLE_CONTROL_CENTER, 7, R.string.control_center_name_battery, 0, 3);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    private void insertSection(SQLiteDatabase db, String table, int id, int nameRes, int status, int position) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", context.getString(nameRes));
        values.put("status", status);
        values.put("position", position);
        db.insert(table, null, values);
    }

    // ------------------------------------------------------------------------------------------
    // Items

    /** See {@link Setup.DataManager#saveItem(Item, int)}. */
    @Override
    public void saveItem(Item item, int state) {
        if (item == null) {
            return;
        }
        Definitions.ItemState[] states = Definitions.ItemState.values();
        item.setState(state >= 0 && state < states.length ? states[state] : Definitions.ItemState.Visible);

        if (!hasRow(item.getId()) && item.getType() == Item.Type.APP) {
            // A copy made from the installed app: adopt the stored row of the same app.
            Cursor c = db.query(TABLE_ITEM, null, "package = ? AND class_name = ? AND type = ?",
                    new String[]{item.getPackageName(), item.getClassName(), Item.Type.APP.name()}, null, null, "id", "1");
            try {
                if (c.moveToFirst()) {
                    item.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                    readPlacement(c, item);
                }
            } finally {
                c.close();
            }
        }

        if (hasRow(item.getId())) {
            ContentValues values = new ContentValues();
            values.put("label", item.getLabel());
            putIcon(values, item);
            values.put("state", item.getState().ordinal());
            db.update(TABLE_ITEM, values, "id = ?", new String[]{String.valueOf(item.getId())});
            // Give the caller the stored placement, so it can rebuild the view in the right cell.
            Cursor c = db.query(TABLE_ITEM, null, "id = ?", new String[]{String.valueOf(item.getId())}, null, null, null);
            try {
                if (c.moveToFirst()) {
                    readPlacement(c, item);
                }
            } finally {
                c.close();
            }
        } else {
            // Never placed: keep the label, icon and state, but on no desktop page.
            if (item.getContainer() == Item.Container.DESKTOP) {
                item.setPage(-1);
            }
            writeItem(item);
        }
    }

    /** See {@link Setup.DataManager#saveItem(Item)}. */
    @Override
    public void saveItem(Item item) {
        if (item == null) {
            return;
        }
        db.beginTransaction();
        try {
            if (item.getContainer() != Item.Container.GROUP) {
                item.setParentId(-1);
            }
            writeItem(item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** See {@link Setup.DataManager#saveItem(Item, int, Item.Container)}. */
    @Override
    public void saveItem(Item item, int page, Item.Container container) {
        if (item == null) {
            return;
        }
        item.setPage(page);
        item.setContainer(container);
        saveItem(item);
    }

    /** Writes the item's row (insert or replace) and, for a folder, the rows of its apps. */
    private void writeItem(Item item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("type", item.getType().name());
        values.put("label", item.getLabel());
        values.put("intent", item.getType() == Item.Type.GROUP ? null : Tool.getIntentAsString(item.getIntent()));
        values.put("package", item.getPackageName());
        values.put("class_name", item.getClassName());
        putIcon(values, item);
        values.put("x", item.getX());
        values.put("y", item.getY());
        values.put("span_x", item.getSpanX());
        values.put("span_y", item.getSpanY());
        values.put("page", item.getPage());
        values.put("container", item.getContainer().name());
        values.put("parent_id", item.getParentId());
        values.put("state", item.getState().ordinal());
        db.insertWithOnConflict(TABLE_ITEM, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        if (item.getType() == Item.Type.GROUP) {
            List<Item> children = item.getGroupItems();
            List<String> keep = new ArrayList<>();
            for (int i = 0; i < children.size(); i++) {
                Item child = children.get(i);
                if (child == null) {
                    continue;
                }
                child.setContainer(Item.Container.GROUP);
                child.setParentId(item.getId());
                child.setPage(item.getPage());
                child.setX(i);
                child.setY(0);
                writeItem(child);
                keep.add(String.valueOf(child.getId()));
            }
            // Apps taken out of the folder (and not saved elsewhere yet) leave it. Apps that are
            // hidden were never in the shown list, so they stay.
            StringBuilder where = new StringBuilder("parent_id = ? AND state = ?");
            List<String> args = new ArrayList<>();
            args.add(String.valueOf(item.getId()));
            args.add(String.valueOf(Definitions.ItemState.Visible.ordinal()));
            if (!keep.isEmpty()) {
                where.append(" AND id NOT IN (");
                for (int i = 0; i < keep.size(); i++) {
                    where.append(i == 0 ? "?" : ",?");
                }
                where.append(")");
                args.addAll(keep);
            }
            db.delete(TABLE_ITEM, where.toString(), args.toArray(new String[0]));
        }
    }

    /** See {@link Setup.DataManager#deleteItem(Item, boolean)}. */
    @Override
    public void deleteItem(Item item, boolean deleteSubItems) {
        if (item == null) {
            return;
        }
        String[] id = new String[]{String.valueOf(item.getId())};
        db.beginTransaction();
        try {
            db.delete(TABLE_ITEM, "id = ?", id);
            if (deleteSubItems) {
                db.delete(TABLE_ITEM, "parent_id = ?", id);
            } else {
                ContentValues values = new ContentValues();
                values.put("parent_id", -1);
                values.put("page", -1);
                values.put("container", Item.Container.DESKTOP.name());
                db.update(TABLE_ITEM, values, "parent_id = ?", id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** See {@link Setup.DataManager#getItem(int)}. */
    @Override
    public Item getItem(int id) {
        Cursor c = db.query(TABLE_ITEM, null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return c.moveToFirst() ? readItem(c, true) : null;
        } finally {
            c.close();
        }
    }

    /** See {@link Setup.DataManager#getDesktop()}. */
    @Override
    public List<List<Item>> getDesktop() {
        List<List<Item>> pages = new ArrayList<>();
        Cursor c = db.query(TABLE_ITEM, null, "container = ? AND parent_id = -1 AND page >= 0 AND state = ?",
                new String[]{Item.Container.DESKTOP.name(), String.valueOf(Definitions.ItemState.Visible.ordinal())},
                null, null, "page, y, x");
        try {
            while (c.moveToNext()) {
                Item item = readItem(c, false);
                while (pages.size() <= item.getPage()) {
                    pages.add(new ArrayList<Item>());
                }
                pages.get(item.getPage()).add(item);
            }
        } finally {
            c.close();
        }
        for (List<Item> page : pages) {
            for (Item item : page) {
                loadGroupItems(item);
            }
        }
        return pages;
    }

    /** See {@link Setup.DataManager#getDock()}. */
    @Override
    public List<Item> getDock() {
        List<Item> items = new ArrayList<>();
        Cursor c = db.query(TABLE_ITEM, null, "container = ? AND parent_id = -1 AND state = ?",
                new String[]{Item.Container.DOCK.name(), String.valueOf(Definitions.ItemState.Visible.ordinal())},
                null, null, "x");
        try {
            while (c.moveToNext()) {
                items.add(readItem(c, false));
            }
        } finally {
            c.close();
        }
        for (Item item : items) {
            loadGroupItems(item);
        }
        return items;
    }

    /** See {@link Setup.DataManager#getAllItems()}. */
    @Override
    public List<Item> getAllItems() {
        List<Item> items = new ArrayList<>();
        Cursor c = db.query(TABLE_ITEM, null, "type = ? OR type = ?",
                new String[]{Item.Type.APP.name(), Item.Type.SHORTCUT.name()}, null, null, "label COLLATE NOCASE");
        try {
            while (c.moveToNext()) {
                items.add(readItem(c, false));
            }
        } finally {
            c.close();
        }
        return items;
    }

    /** See {@link Setup.DataManager#removePage(int)}. */
    @Override
    public void removePage(int page) {
        String[] args = new String[]{Item.Container.DESKTOP.name(), String.valueOf(page)};
        db.beginTransaction();
        try {
            // Removed or hidden items keep their rows (off the desktop), so they are not placed again.
            db.execSQL("UPDATE " + TABLE_ITEM + " SET page = -1 WHERE container = ? AND parent_id = -1 AND page = ? AND state <> 0", args);
            db.delete(TABLE_ITEM, "parent_id IN (SELECT id FROM " + TABLE_ITEM + " WHERE container = ? AND parent_id = -1 AND page = ?)", args);
            db.delete(TABLE_ITEM, "container = ? AND parent_id = -1 AND page = ?", args);
            db.execSQL("UPDATE " + TABLE_ITEM + " SET page = page - 1 WHERE page > ? AND (container = ? OR container = ?)",
                    new Object[]{page, Item.Container.DESKTOP.name(), Item.Container.GROUP.name()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private boolean hasRow(int id) {
        Cursor c = db.query(TABLE_ITEM, new String[]{"id"}, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Fills a folder's list with its shown apps, in their order. */
    private void loadGroupItems(Item group) {
        if (group.getType() != Item.Type.GROUP) {
            return;
        }
        group.getGroupItems().clear();
        Cursor c = db.query(TABLE_ITEM, null, "parent_id = ? AND state = ?",
                new String[]{String.valueOf(group.getId()), String.valueOf(Definitions.ItemState.Visible.ordinal())},
                null, null, "x");
        try {
            while (c.moveToNext()) {
                group.getGroupItems().add(readItem(c, false));
            }
        } finally {
            c.close();
        }
    }

    /** Builds an item from the cursor's current row (and its folder contents when asked). */
    private Item readItem(Cursor c, boolean withGroupItems) {
        Item item = new Item(c.getInt(c.getColumnIndexOrThrow("id")), Item.Type.valueOf(c.getString(c.getColumnIndexOrThrow("type"))));
        item.setLabel(c.getString(c.getColumnIndexOrThrow("label")));
        Intent intent = Tool.getIntentFromString(c.getString(c.getColumnIndexOrThrow("intent")));
        item.setIntent(intent);
        readPlacement(c, item);
        int state = c.getInt(c.getColumnIndexOrThrow("state"));
        Definitions.ItemState[] states = Definitions.ItemState.values();
        item.setState(state >= 0 && state < states.length ? states[state] : Definitions.ItemState.Visible);

        String iconRef = c.getString(c.getColumnIndexOrThrow("icon_ref"));
        byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
        if (iconRef != null) {
            item.setIconProvider(iconProvider(iconRef));
        } else if (icon != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
            if (bitmap != null) {
                Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                item.setIconProvider(Setup.wasInitialised() ? Setup.imageLoader().createIconProvider(d) : new SimpleIconProvider(d));
            }
        } else if (intent != null && intent.getComponent() != null) {
            item.setIconProvider(iconProvider(intent.getComponent().flattenToString()));
        }
        if (withGroupItems) {
            loadGroupItems(item);
        }
        return item;
    }

    private BaseIconProvider iconProvider(String ref) {
        return Setup.wasInitialised() ? Setup.imageLoader().createIconProvider(ref) : new SimpleIconProvider(ref, context);
    }

    private void readPlacement(Cursor c, Item item) {
        item.setX(c.getInt(c.getColumnIndexOrThrow("x")));
        item.setY(c.getInt(c.getColumnIndexOrThrow("y")));
        item.setSpanX(Math.max(1, c.getInt(c.getColumnIndexOrThrow("span_x"))));
        item.setSpanY(Math.max(1, c.getInt(c.getColumnIndexOrThrow("span_y"))));
        item.setPage(c.getInt(c.getColumnIndexOrThrow("page")));
        item.setContainer(Item.Container.valueOf(c.getString(c.getColumnIndexOrThrow("container"))));
        item.setParentId(c.getInt(c.getColumnIndexOrThrow("parent_id")));
    }

    /**
     * Stores the item's icon: a provider made from a stored reference keeps the reference; any
     * other provider's drawable is kept as a PNG (at most MAX_ICON_SIZE px).
     */
    private void putIcon(ContentValues values, Item item) {
        BaseIconProvider provider = item.getIconProvider();
        values.putNull("icon_ref");
        values.putNull("icon");
        if (provider == null || item.getType() == Item.Type.GROUP) {
            return;
        }
        if (provider instanceof SimpleIconProvider && ((SimpleIconProvider) provider).getIconRef() != null) {
            values.put("icon_ref", ((SimpleIconProvider) provider).getIconRef());
            return;
        }
        Drawable d = provider.getDrawableSynchronously(-1);
        byte[] png = toPng(d);
        if (png != null) {
            values.put("icon", png);
        }
    }

    private static byte[] toPng(Drawable d) {
        if (d == null) {
            return null;
        }
        Bitmap bitmap;
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            bitmap = ((BitmapDrawable) d).getBitmap();
            if (bitmap.getWidth() > MAX_ICON_SIZE || bitmap.getHeight() > MAX_ICON_SIZE) {
                bitmap = Bitmap.createScaledBitmap(bitmap, MAX_ICON_SIZE, MAX_ICON_SIZE, true);
            }
        } else {
            int w = d.getIntrinsicWidth() > 0 ? Math.min(d.getIntrinsicWidth(), MAX_ICON_SIZE) : MAX_ICON_SIZE;
            int h = d.getIntrinsicHeight() > 0 ? Math.min(d.getIntrinsicHeight(), MAX_ICON_SIZE) : MAX_ICON_SIZE;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable copy = d.getConstantState() != null ? d.getConstantState().newDrawable().mutate() : d;
            copy.setBounds(0, 0, w, h);
            copy.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------------
    // Recent apps

    /** See {@link Setup.DataManager#saveRecentApp(String, long)}. Also prunes old launches. */
    @Override
    public void saveRecentApp(String packageName, long time) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("package", packageName);
        values.put("time", time);
        db.insert(TABLE_RECENT, null, values);
        db.delete(TABLE_RECENT, "time < ?", new String[]{String.valueOf(time - RECENT_WINDOW)});
    }

    /**
     * Package names launched in the 30 days up to now (ms), each once, the most recently launched
     * first.
     */
    @Override
    public ArrayList<String> getListRecentTime(long now) {
        ArrayList<String> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT package, MAX(time) AS last FROM " + TABLE_RECENT
                        + " WHERE time <= ? AND time > ? GROUP BY package ORDER BY last DESC",
                new String[]{String.valueOf(now), String.valueOf(now - RECENT_WINDOW)});
        try {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return list;
    }

    // ------------------------------------------------------------------------------------------
    // Slide menu and control center

    /**
     * The shown slide-menu sections (status 1) in their order. Both the slide menu (false) and its
     * settings screen (true) ask for the same list, so forSettings does not change the result.
     */
    public ArrayList<SlideMenuItem> getSlideMenu(boolean forSettings) {
        return readSections(TABLE_SLIDE_MENU, 1, SlideMenuItem::new);
    }

    /** The hidden slide-menu sections (status 0). */
    public ArrayList<SlideMenuItem> getSlideMenuMore() {
        return readSections(TABLE_SLIDE_MENU, 0, SlideMenuItem::new);
    }

    /**
     * Stores status and order of the given sections. The list order is the stored position,
     * because reordering by drag only moves the entries in the list.
     */
    public void saveSlideMenu(List<SlideMenuItem> list) {
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                SlideMenuItem item = list.get(i);
                item.setPosition(i);
                saveSection(TABLE_SLIDE_MENU, item.getId(), item.getName(), item.getStatus(), i);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The shown control-center shortcuts (status 1) in their order. */
    public ArrayList<ControlCenterItem> getControlCenters() {
        return readSections(TABLE_CONTROL_CENTER, 1, ControlCenterItem::new);
    }

    /** The hidden control-center shortcuts (status 0). */
    public ArrayList<ControlCenterItem> getControlCentersMore() {
        return readSections(TABLE_CONTROL_CENTER, 0, ControlCenterItem::new);
    }

    /** Stores status and order (the list order) of the given control-center shortcuts. */
    public void saveControlCenters(List<ControlCenterItem> list) {
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                ControlCenterItem item = list.get(i);
                item.setPosition(i);
                saveSection(TABLE_CONTROL_CENTER, item.getId(), item.getName(), item.getStatus(), i);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Makes a slide-menu or control-center entry from a stored row. */
    private interface SectionMaker<T> {
        T make(int id, String name, int status, int position);
    }

    /** The rows of a sections table with the given status, in their order, made into entries. */
    private <T> ArrayList<T> readSections(String table, int status, SectionMaker<T> maker) {
        ArrayList<T> list = new ArrayList<>();
        Cursor c = querySections(table, status);
        try {
            while (c.moveToNext()) {
                list.add(maker.make(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private Cursor querySections(String table, int status) {
        return db.query(table, new String[]{"id", "name", "status", "position"}, "status = ?",
                new String[]{String.valueOf(status)}, null, null, "position, id");
    }

    private void saveSection(String table, int id, String name, int status, int position) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("status", status);
        values.put("position", position);
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
