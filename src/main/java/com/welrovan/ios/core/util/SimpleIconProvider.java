package com.welrovan.ios.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.ios.core.interfaces.IconDrawer;
import com.welrovan.ios.core.manager.Setup;

import java.io.InputStream;

/**
 * Icon provider over one drawable. The drawable is given directly, or as a drawable resource id,
 * or as a stored icon reference resolved on first use: a flattened component ("package/class",
 * the activity's icon), a file path, a content/file/android.resource URI, or a package name (the
 * app's icon). Icons are loaded synchronously, so loadIcon delivers at once.
 */
public class SimpleIconProvider extends BaseIconProvider {

    private Drawable drawable;
    private int resId;
    private String iconRef;
    private Context context;
    private boolean resolved;
    private boolean groupIcon;
    private int lastShape = -1;

    /** Provider of the given drawable. */
    public SimpleIconProvider(Drawable drawable) {
        this.drawable = drawable;
        this.resolved = true;
    }

    /** Provider of a drawable resource, resolved with Setup.appContext() on first use. */
    public SimpleIconProvider(int resId) {
        this.resId = resId;
    }

    /** Provider of a stored icon reference (see the class comment), resolved with the context. */
    public SimpleIconProvider(String iconRef, Context context) {
        this.iconRef = iconRef;
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Marks the icon as a folder icon, see {@link #isGroupIconDrawable()}. Returns this. */
    public SimpleIconProvider asGroupIcon() {
        groupIcon = true;
        return this;
    }

    /** The stored icon reference this provider was made from, or null. */
    public String getIconRef() {
        return iconRef;
    }

    /**
     * Shows the icon on the target: an ImageView gets it as its image, a TextView as its top
     * compound drawable sized shape x shape px (natural size when shape <= 0), an IconDrawer
     * receives it with shape echoed back.
     */
    @Override
    public void loadIcon(IconTargetType type, int shape, Object target, Object... args) {
        Drawable d = getDrawable();
        lastShape = shape;
        switch (type) {
            case ImageView:
                ((ImageView) target).setImageDrawable(d);
                break;
            case TextView:
                if (d != null) {
                    d = d.mutate();
                    if (shape > 0) {
                        d.setBounds(0, 0, shape, shape);
                    } else {
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    }
                }
                ((TextView) target).setCompoundDrawables(null, d, null, null);
                break;
            case IconDrawer:
                ((IconDrawer) target).onIconAvailable(d, shape);
                break;
        }
    }

    /** Nothing is pending (loads are synchronous); an IconDrawer is told its icon is cleared. */
    @Override
    public void cancelLoad(IconTargetType type, Object target) {
        if (type == IconTargetType.IconDrawer && target != null) {
            ((IconDrawer) target).onIconCleared(getDrawable(), lastShape);
        }
    }

    /** True when this provider was marked as a folder icon with asGroupIcon(). */
    @Override
    public boolean isGroupIconDrawable() {
        return groupIcon;
    }

    /** The icon, scaled to shape x shape px when shape > 0; may be null if it cannot be found. */
    @Override
    public Drawable getDrawableSynchronously(int shape) {
        Drawable d = getDrawable();
        if (d == null || shape <= 0) {
            return d;
        }
        Context ctx = context();
        Bitmap bitmap = Bitmap.createBitmap(shape, shape, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable copy = d.getConstantState() != null ? d.getConstantState().newDrawable().mutate() : d;
        copy.setBounds(0, 0, shape, shape);
        copy.draw(canvas);
        return ctx != null ? new BitmapDrawable(ctx.getResources(), bitmap) : new BitmapDrawable(bitmap);
    }

    /** Resolves the drawable once and keeps it. */
    private synchronized Drawable getDrawable() {
        if (!resolved) {
            resolved = true;
            try {
                if (iconRef != null) {
                    drawable = resolveIconRef(iconRef);
                } else if (resId != 0) {
                    Context ctx = context();
                    if (ctx != null) {
                        drawable = ContextCompat.getDrawable(ctx, resId);
                    }
                }
            } catch (Exception e) {
                drawable = null;
            }
            if (drawable == null && iconRef != null && context() != null) {
                drawable = context().getPackageManager().getDefaultActivityIcon();
            }
        }
        return drawable;
    }

    private Context context() {
        if (context != null) {
            return context;
        }
        return Setup.wasInitialised() ? Setup.appContext() : null;
    }

    /** Turns a stored icon reference into a drawable, or null. */
    private Drawable resolveIconRef(String ref) throws Exception {
        Context ctx = context();
        if (ctx == null || ref.isEmpty()) {
            return null;
        }
        if (ref.startsWith("/")) {
            Bitmap bitmap = BitmapFactory.decodeFile(ref);
            return bitmap == null ? null : new BitmapDrawable(ctx.getResources(), bitmap);
        }
        if (ref.startsWith("content:") || ref.startsWith("file:") || ref.startsWith("android.resource:")) {
            InputStream in = ctx.getContentResolver().openInputStream(Uri.parse(ref));
            if (in == null) {
                return null;
            }
            try {
                return Drawable.createFromStream(in, ref);
            } finally {
                in.close();
            }
        }
        PackageManager pm = ctx.getPackageManager();
        ComponentName cn = ComponentName.unflattenFromString(ref);
        if (cn != null) {
            return pm.getActivityIcon(cn);
        }
        return pm.getApplicationIcon(ref);
    }
}
