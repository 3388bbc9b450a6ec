package com.welrovan.ios;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.manager.WeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import weatherstub.LocalWeatherServer;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The launcher's start command (see README), not a test: the host installs a few apps in Robolectric's package
 * manager, resolves the HOME intent, starts that activity through its whole start-up, taps through the first-start
 * tutorial, prints the views the screen shows and writes a screenshot to target/launcher.png. Run with
 * {@code mvn -B test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartLauncher {

    /** Label, package and icon colour of each app the host installs. */
    private static final Object[][] APPS = {
            {"Phone", "com.google.android.dialer", 0xFF4CAF50},
            {"Messages", "com.google.android.apps.messaging", 0xFF2196F3},
            {"Chrome", "com.android.chrome", 0xFFFFC107},
            {"Photos", "com.google.android.apps.photos", 0xFFE91E63},
            {"Camera", "com.example.camera", 0xFF607D8B},
            {"Clock", "com.example.clock", 0xFFFF9800},
            {"Mail", "com.example.mail", 0xFF3F51B5},
            {"Music", "com.example.music", 0xFF9C27B0},
            {"Notes", "com.example.notes", 0xFF795548},
    };

    @Test
    public void start() throws Exception {
        for (Object[] app : APPS) {
            Fixture.installApp((String) app[1], (String) app[0], (Integer) app[2]);
        }
        LocalWeatherServer weather = new LocalWeatherServer();
        weather.start(0);
        System.setProperty(WeatherManager.PROPERTY_BASE_URL, weather.baseUrl());
        Activity activity = Fixture.startHome().get();
        System.out.println("HOME resolves to " + activity.getClass().getName());
        // the first-start tutorial covers the desktop: tap through it as a user does
        View tutorial = activity.findViewById(R.id.rlHelpSwipe);
        for (int i = 0; i < 5 && tutorial.getVisibility() == View.VISIBLE; i++) {
            tutorial.performClick();
            Fixture.idle(2000);
        }
        System.out.println("Application: " + activity.getApplication().getClass().getName());

        View root = activity.getWindow().getDecorView();
        print(root, "");

        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF37474F); // stands for the wallpaper the window shows through
        root.draw(canvas);
        File out = new File("target/launcher.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        weather.stop();
    }

    /** Prints the visible views under {@code view}: class, id name and text (an item view's label). */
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
        if (view.getTag() instanceof Item) {
            text = " \"" + ((Item) view.getTag()).getLabel() + "\"";
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
