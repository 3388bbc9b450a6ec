package com.welrovan.ios;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's start command (see README), not a test: the host installs a few apps in Robolectric's package
 * manager, resolves the HOME intent, starts that activity through its whole start-up, prints the views the screen
 * shows and writes a screenshot to target/launcher.png. Run with
 * {@code mvn -B test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    /** Label, package and icon colour of each app the host installs. */
    private static final Object[][] APPS = {
            {"Camera", "com.example.camera", 0xFF607D8B},
            {"Clock", "com.example.clock", 0xFFFF9800},
            {"Mail", "com.example.mail", 0xFF2196F3},
            {"Maps", "com.example.maps", 0xFF4CAF50},
            {"Music", "com.example.music", 0xFFE91E63},
            {"Notes", "com.example.notes", 0xFFFFC107},
            {"Phone", "com.example.phone", 0xFF8BC34A},
            {"Photos", "com.example.photos", 0xFF9C27B0},
    };

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager spm = shadowOf(pm);
        for (Object[] app : APPS) {
            ComponentName cn = new ComponentName((String) app[1], app[1] + ".MainActivity");
            ActivityInfo info = spm.addActivityIfNotPresent(cn);
            info.nonLocalizedLabel = (String) app[0];
            info.applicationInfo.nonLocalizedLabel = (String) app[0];
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            spm.addIntentFilterForActivity(cn, filter);
            spm.setApplicationIcon((String) app[1], new ColorDrawable((Integer) app[2]));
        }

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolved = pm.resolveActivity(home, 0);
        System.out.println("HOME resolves to " + resolved.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> homeClass = (Class<? extends Activity>) Class.forName(resolved.activityInfo.name);
        Activity activity = Robolectric.buildActivity(homeClass, home).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        System.out.println("Application: " + activity.getApplication().getClass().getName());

        View root = activity.getWindow().getDecorView();
        print(root, "");

        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/launcher.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /** Prints the visible views under {@code view}: class, id name and text. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
