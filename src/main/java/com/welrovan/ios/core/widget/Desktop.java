package com.welrovan.ios.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.interfaces.DesktopCallback;
import com.welrovan.ios.core.interfaces.SettingsManager;
import com.welrovan.ios.core.interfaces.SwipeListener;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.core.viewutil.DesktopGestureListener;
import com.welrovan.ios.core.viewutil.ItemViewFactory;
import com.welrovan.ios.core.viewutil.SmoothPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop: a pager of CellContainer pages holding the stored desktop items. It reports the
 * swipes made on it to its SwipeListener (pull down for search, drag right on page 0 for the slide
 * menu), enters edit mode on a long press of an empty area, and adds and removes pages.
 */
public class Desktop extends SmoothViewPager implements DesktopCallback {
    /** True while the desktop is in edit mode (icons jiggle, the option bar is shown). */
    public boolean inEditMode;
    private final List<CellContainer> pages = new ArrayList<>();
    private final DesktopGestureListener gestureListener;
    private boolean swipeEnable = true;
    private SwipeListener swipeListener;
    private View.OnDragListener pageDragListener;

    private final SmoothPagerAdapter adapter = new SmoothPagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CellContainer page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            int index = pages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    };

    public Desktop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        gestureListener = new DesktopGestureListener(this, new Runnable() {
            @Override
            public void run() {
                enterDesktopEditMode();
            }
        });
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
        gestureListener.setSwipeListener(swipeListener);
    }

    /** While false, the pages cannot be swiped (Home turns it off during the search pull). */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /**
     * Builds the pages from the stored desktop items (at least one page), each accepting drops
     * through dragListener, applies the page effect and shows the home page.
     */
    public void initDesktop(View.OnDragListener dragListener) {
        pageDragListener = dragListener;
        pages.clear();
        List<List<Item>> stored = Setup.dataManager().getDesktop();
        for (List<Item> pageItems : stored) {
            CellContainer page = addPage();
            for (Item item : pageItems) {
                addItem(page, item);
            }
        }
        if (pages.isEmpty()) {
            addPage();
        }
        applyTransformer();
        setCurrentItem(Math.min(Setup.appSettings().getDesktopPageCurrent(), pages.size() - 1), false);
    }

    /** Appends an empty page and returns it. */
    public CellContainer addPage() {
        SettingsManager settings = Setup.appSettings();
        CellContainer page = new CellContainer(getContext());
        page.setGridSize(settings.getDesktopColumnCount(), settings.getDesktopRowCount());
        page.setOnTouchListener(gestureListener);
        page.setOnDragListener(pageDragListener);
        pages.add(page);
        adapter.notifyDataSetChanged();
        setOffscreenPageLimit(Math.max(1, pages.size()));
        return page;
    }

    /**
     * Removes the shown page (never the only one) and its stored items; later pages move down one
     * place, and so does the home-page index when it pointed after the removed page.
     */
    public void removeCurrentPage() {
        int index = getCurrentItem();
        if (pages.size() < 2) {
            return;
        }
        pages.remove(index);
        Setup.dataManager().removePage(index);
        SettingsManager settings = Setup.appSettings();
        int home = settings.getDesktopPageCurrent();
        if (home > index || home >= pages.size()) {
            settings.setDesktopPageCurrent(Math.max(0, home - 1));
        }
        adapter.notifyDataSetChanged();
        setCurrentItem(Math.min(index, pages.size() - 1), true);
    }

    /** Makes the item's view and places it at its cell of the page; false when it has no view. */
    public boolean addItem(CellContainer page, Item item) {
        SettingsManager settings = Setup.appSettings();
        View view = ItemViewFactory.getItemView(getContext(), item, settings.isDesktopShowLabel(), this, settings.getIconSize(), Color.WHITE);
        if (view == null) {
            return false;
        }
        page.addViewToGrid(view, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
        return true;
    }

    /** The page views, in order (a copy: the search threads read it in the background). */
    public List<CellContainer> getPages() {
        return new ArrayList<>(pages);
    }

    /** The shown page, or null. */
    public CellContainer getCurrentPage() {
        int index = getCurrentItem();
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    public boolean isCurrentPageEmpty() {
        CellContainer page = getCurrentPage();
        return page == null || page.getChildCount() == 0;
    }

    /** Applies the page effect chosen in the settings. */
    public void applyTransformer() {
        int effect = Setup.appSettings().getDesktopEffect();
        if (effect < 0 || effect >= Definitions.listTransformer.length) {
            effect = 0;
        }
        setPageTransformer(false, Definitions.listTransformer[effect].getTransformer());
    }

    /** Undoes what the page effects leave on the pages once the pager is at rest. */
    public void resetPivot() {
        for (CellContainer page : pages) {
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setTranslationX(0);
            page.setTranslationY(0);
            page.setAlpha(1);
        }
    }

    /** Enters edit mode: icons jiggle and the option bar shows. */
    public void enterDesktopEditMode() {
        if (!inEditMode) {
            inEditMode = true;
            onEditModeChanged();
        }
    }

    /** Leaves edit mode. The layout is already stored: every move is saved as it lands. */
    public void exitDesktopEditMode() {
        if (inEditMode) {
            inEditMode = false;
            onEditModeChanged();
        }
    }

    private void onEditModeChanged() {
        for (CellContainer page : pages) {
            for (View view : page.getAllCells()) {
                if (view instanceof AppItemView) {
                    ((AppItemView) view).setEditMode(inEditMode);
                }
            }
        }
        if (Home.launcher != null) {
            Home.launcher.onDesktopEditMode(inEditMode);
        }
        if (swipeListener != null) {
            swipeListener.onDesktopEditting(inEditMode);
        }
    }

    /**
     * Refreshes what the remote config puts on the desktop. The config carries no desktop entries
     * (no "more apps" promotions are placed on the pages), so only the badges are redrawn.
     */
    public void processMoreApp() {
        if (Home.launcher != null) {
            Home.launcher.invalidateCurrent();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureListener.onDispatchTouchEvent(ev, getCurrentItem() == 0);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnable && super.onTouchEvent(ev);
    }

    @Override
    public void onItemDrag(View view, Item item) {
        if (Home.launcher != null) {
            Home.launcher.startItemDrag(view, item, this);
        }
    }

    @Override
    public void removeItem(View view, Item item) {
        for (CellContainer page : pages) {
            page.removeView(view);
        }
    }
}
