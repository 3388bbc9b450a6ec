package com.welrovan.ios;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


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
        for (Object[] app : APPS) {
            Fixture.installApp((String) app[1], (String) app[0], (Integer) app[2]);
        }
        Activity activity = Fixture.startHome().get();
        System.out.println("HOME resolves to " + activity.getClass().getName());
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
