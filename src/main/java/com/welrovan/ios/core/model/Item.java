package com.welrovan.ios.core.model;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.welrovan.ios.core.interfaces.App;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.util.BaseIconProvider;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.core.util.SimpleIconProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One entry of the launcher layout: an app, a shortcut or a folder (group), placed in a cell of a
 * desktop page, of the dock, or inside a folder. It carries what the views need to show and place
 * it (cell, span, page, container, label, icon, intent, folder contents, state) and what the
 * database needs to keep it (id). Two items are equal when their ids are, so a copy loaded again
 * from the database equals the placed one.
 */
public class Item {

    /** What the item is. */
    public enum Type {
        APP,
        SHORTCUT,
        GROUP,
        ACTION,
        WIDGET
    }

    /** Where the item is placed: a desktop page, the dock, or inside a folder. */
    public enum Container {
        DESKTOP,
        DOCK,
        GROUP
    }

    /** Source of new ids: unique within a run and unlikely to meet ids stored in earlier runs. */
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) (System.currentTimeMillis() & 0x3fffffff));

    /** Cell column and row (in a folder: the index of the item in it). */
    public int x = 0;
    public int y = 0;

    private int id;
    private Type type;
    private String label = "";
    private Intent intent;
    private BaseIconProvider iconProvider;
    private int spanX = 1;
    private int spanY = 1;
    private int page = 0;
    private Container container = Container.DESKTOP;
    private int parentId = -1;
    private Definitions.ItemState state = Definitions.ItemState.Visible;
    private final List<Item> groupItems = new ArrayList<>();

    /**
     * Makes later fresh ids larger than the given one, so new items never take the id of a
     * stored one (the database calls it with its largest id when it opens).
     */
    public static void reserveIdsUpTo(int id) {
        while (true) {
            int current = NEXT_ID.get();
            if (current >= id || NEXT_ID.compareAndSet(current, id)) {
                return;
            }
        }
    }

    /** An empty item of the given type with a fresh id. */
    public Item(Type type) {
        this(NEXT_ID.incrementAndGet(), type);
    }

    /** An item with a known id, as the database loads it. */
    public Item(int id, Type type) {
        this.id = id;
        this.type = type;
    }

    /**
     * A new (not yet stored) 1x1 app item for an installed app: its label, a launch intent for its
     * activity, and its icon.
     */
    public static Item newAppItem(App app) {
        Item item = new Item(Type.APP);
        item.label = app.getLabel() == null ? "" : app.getLabel();
        item.intent = toIntent(app.getPackageName(), app.getClassName());
        item.iconProvider = app.getIconProvider();
        return item;
    }

    /** A new (not yet stored) 1x1 shortcut item launching the given intent. */
    public static Item newShortcutItem(Intent intent, Drawable icon, String label) {
        Item item = new Item(Type.SHORTCUT);
        item.label = label == null ? "" : label;
        item.intent = intent;
        if (icon != null) {
            item.iconProvider = Setup.wasInitialised() ? Setup.imageLoader().createIconProvider(icon) : new SimpleIconProvider(icon);
        }
        return item;
    }

    /** A new (not yet stored) empty folder; its apps are added to getGroupItems(). */
    public static Item newGroupItem() {
        Item item = new Item(Type.GROUP);
        item.label = "";
        return item;
    }

    /** The launch intent of an activity: ACTION_MAIN, CATEGORY_LAUNCHER, new task. */
    public static Intent toIntent(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(packageName, className);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /** The shown label, never null. */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    /** The launch intent; null for folders. */
    public Intent getIntent() {
        return type == Type.GROUP ? null : intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /** The package of the launched component (or of the intent), "" when there is none. */
    public String getPackageName() {
        Intent i = getIntent();
        if (i == null) {
            return "";
        }
        ComponentName cn = i.getComponent();
        if (cn != null) {
            return cn.getPackageName();
        }
        return i.getPackage() == null ? "" : i.getPackage();
    }

    /** The class of the launched component, "" when there is none. */
    public String getClassName() {
        Intent i = getIntent();
        if (i == null || i.getComponent() == null) {
            return "";
        }
        return i.getComponent().getClassName();
    }

    /** The icon; may be null (folders draw their apps' icons). */
    public BaseIconProvider getIconProvider() {
        return iconProvider;
    }

    public void setIconProvider(BaseIconProvider iconProvider) {
        this.iconProvider = iconProvider;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getSpanX() {
        return spanX;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }

    /** The desktop page (ignored in the dock and in folders). */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /** The id of the folder holding this item, or -1. */
    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public Definitions.ItemState getState() {
        return state;
    }

    public void setState(Definitions.ItemState state) {
        this.state = state == null ? Definitions.ItemState.Visible : state;
    }

    /**
     * The apps inside a folder, in order (empty for other items). The list itself is kept, so
     * callers add and remove entries on it.
     */
    public List<Item> getGroupItems() {
        return groupItems;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Item && ((Item) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Item{" + type + " " + id + " '" + label + "' " + container + " p" + page + " " + x + "," + y + "}";
    }
}
