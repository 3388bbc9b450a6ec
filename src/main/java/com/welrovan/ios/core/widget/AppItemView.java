package com.welrovan.ios.core.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welrovan.ios.core.MainApplication;
import com.welrovan.ios.core.R;
import com.welrovan.ios.core.interfaces.App;
import com.welrovan.ios.core.interfaces.IconDrawer;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.BaseIconProvider;
import com.welrovan.ios.core.util.Definitions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The view of one desktop, dock or folder item: its icon (for a folder, a tile with the icons of
 * its first nine apps), an optional label under it, and a red badge with the number of the app's
 * notifications. It jiggles while the desktop is in edit mode. Its tag is the Item.
 */
public class AppItemView extends View implements IconDrawer {
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final List<Drawable> groupIcons = new ArrayList<>();
    private Item item;
    private App app;
    private Drawable icon;
    private boolean showLabel;
    private int iconSize;
    private int notificationCount;
    private ObjectAnimator jiggle;

    public AppItemView(Context context) {
        super(context);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.item_label_text_size));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setShadowLayer(2, 0, 1, Color.argb(90, 0, 0, 0));
    }

    /**
     * Shows the item: its icon at iconSize px (its app's icon when the item has none of its own),
     * and the label in labelColor when showLabel is set.
     */
    public void setItem(Item item, boolean showLabel, int iconSize, int labelColor) {
        this.item = item;
        this.showLabel = showLabel;
        this.iconSize = iconSize;
        labelPaint.setColor(labelColor);
        setTag(item);
        setContentDescription(item.getLabel());
        app = item.getType() == Item.Type.GROUP || !Setup.wasInitialised() ? null : Setup.appLoader().findItemApp(item);
        groupIcons.clear();
        if (item.getType() == Item.Type.GROUP) {
            for (Item groupItem : item.getGroupItems()) {
                BaseIconProvider provider = groupItem == null ? null : iconProviderOf(groupItem);
                if (provider != null && groupIcons.size() < 9) {
                    groupIcons.add(provider.getDrawableSynchronously(-1));
                }
            }
        } else if (item.getPackageName().equals(Definitions.packageNameDefaultApps.get(8))) {
            // The clock gets the launcher's own clock icon, as everywhere apps are listed.
            icon = ContextCompat.getDrawable(getContext(), isIOS() ? R.drawable.ic_ios_clock_kim : R.drawable.ic_android_clock_kim);
        } else {
            BaseIconProvider provider = iconProviderOf(item);
            if (provider != null) {
                provider.loadIconIntoIconDrawer(this, iconSize, 0);
            }
        }
        updateBadge();
    }

    /** The installed app behind an app item; null for folders and unresolved shortcuts. */
    public App getApp() {
        return app;
    }

    /** The folder item when this view shows a folder, otherwise null. */
    public Item getItemGroup() {
        return item != null && item.getType() == Item.Type.GROUP ? item : null;
    }

    /**
     * Re-reads the notification count of its package (for a folder, the sum over its apps) and
     * redraws, so the badge follows the notifications.
     */
    public void updateBadge() {
        notificationCount = 0;
        Map<String, Integer> counts = getContext().getApplicationContext() instanceof MainApplication
                ? ((MainApplication) getContext().getApplicationContext()).hashMapNotification : null;
        if (counts != null && item != null) {
            if (item.getType() == Item.Type.GROUP) {
                for (Item groupItem : item.getGroupItems()) {
                    notificationCount += groupItem == null ? 0 : count(counts, groupItem.getPackageName());
                }
            } else {
                notificationCount = count(counts, item.getPackageName());
            }
        }
        invalidate();
    }

    /** Starts or stops the edit-mode jiggle. */
    public void setEditMode(boolean editMode) {
        if (editMode && jiggle == null) {
            jiggle = ObjectAnimator.ofFloat(this, "rotation", -2f, 2f);
            jiggle.setDuration(130);
            jiggle.setRepeatMode(ValueAnimator.REVERSE);
            jiggle.setRepeatCount(ValueAnimator.INFINITE);
            jiggle.setCurrentPlayTime((long) (Math.random() * 130));
            jiggle.start();
        } else if (!editMode && jiggle != null) {
            jiggle.cancel();
            jiggle = null;
            setRotation(0);
        }
    }

    @Override
    public void onIconAvailable(Drawable drawable, int shape) {
        icon = drawable;
        invalidate();
    }

    @Override
    public void onIconCleared(Drawable drawable, int shape) {
        icon = drawable;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setEditMode(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (item == null) {
            return;
        }
        int size = Math.min(iconSize, Math.min(getWidth(), getHeight()));
        float labelHeight = showLabel ? labelPaint.getFontSpacing() * 1.3f : 0;
        float left = (getWidth() - size) / 2f;
        float top = Math.max(0, (getHeight() - size - labelHeight) / 2f);
        if (item.getType() == Item.Type.GROUP) {
            drawGroup(canvas, left, top, size);
        } else if (icon != null) {
            icon.setBounds((int) left, (int) top, (int) left + size, (int) top + size);
            icon.draw(canvas);
        }
        if (showLabel) {
            CharSequence label = TextUtils.ellipsize(item.getLabel(), labelPaint, getWidth(), TextUtils.TruncateAt.END);
            canvas.drawText(label, 0, label.length(), getWidth() / 2f, top + size + labelPaint.getFontSpacing() * 1.1f, labelPaint);
        }
        if (notificationCount > 0) {
            float radius = size / 6f;
            float cx = left + size - radius / 2;
            float cy = top + radius / 2;
            paint.setColor(ContextCompat.getColor(getContext(), R.color.item_badge_color));
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius * 1.2f);
            paint.setTextAlign(Paint.Align.CENTER);
            String text = notificationCount > 99 ? "99+" : String.valueOf(notificationCount);
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    /** A translucent tile holding the folder's first nine icons in a 3x3 grid. */
    private void drawGroup(Canvas canvas, float left, float top, int size) {
        rect.set(left, top, left + size, top + size);
        paint.setColor(Color.argb(110, 255, 255, 255));
        canvas.drawRoundRect(rect, size / 4.5f, size / 4.5f, paint);
        float cell = size / 3.6f;
        float gap = (size - 3 * cell) / 4;
        for (int i = 0; i < groupIcons.size(); i++) {
            Drawable d = groupIcons.get(i);
            if (d == null) {
                continue;
            }
            int l = (int) (left + gap + (i % 3) * (cell + gap));
            int t = (int) (top + gap + (i / 3) * (cell + gap));
            d.setBounds(l, t, (int) (l + cell), (int) (t + cell));
            d.draw(canvas);
        }
    }

    /** The item's own icon, else its app's. */
    private BaseIconProvider iconProviderOf(Item it) {
        if (it.getIconProvider() != null) {
            return it.getIconProvider();
        }
        App a = Setup.wasInitialised() ? Setup.appLoader().findItemApp(it) : null;
        return a == null ? null : a.getIconProvider();
    }

    private boolean isIOS() {
        return getContext().getApplicationContext() instanceof MainApplication
                && ((MainApplication) getContext().getApplicationContext()).isIOS();
    }

    private static int count(Map<String, Integer> counts, String packageName) {
        Integer n = counts.get(packageName);
        return n == null ? 0 : n;
    }
}
