package com.welrovan.ios.activity;

import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.adapter.SelectIconAdapter;
import com.welrovan.ios.adapter.SelectIconAdapterListener;
import com.welrovan.ios.core.interfaces.App;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.util.BaseIconProvider;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.core.util.SimpleIconProvider;
import com.welrovan.ios.util.AppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Icon picker for the item being edited (Home.itemEdit, set by Home.showSelectImgDialog). It shows
 * the installed apps' icons in a grid; tapping one gives the item that app's icon, as a stored
 * reference ("package/class") so the database keeps it. Home's onActivityResult then reopens the
 * rename dialog and saves the item with the result code as its state, so this screen always
 * finishes with 0 (the Visible state): picking an icon never hides the item.
 */
public class SelectIconActivity extends AppCompatActivity {

    /**
     * The apps whose icons are offered, sorted by label; the adapter reports positions in it.
     */
    private final ArrayList<App> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.select_icon_activity);

        for (AppManager.App app : AppManager.getInstance(this).getApps()) {
            list.add(app);
        }
        Collections.sort(list, new Comparator<App>() {
            @Override
            public int compare(App o1, App o2) {
                return String.valueOf(o1.getLabel()).compareToIgnoreCase(String.valueOf(o2.getLabel()));
            }
        });

        RecyclerView rcView = findViewById(R.id.select_icon_activity_rcView);
        rcView.setLayoutManager(new GridLayoutManager(this, 4));
        rcView.setAdapter(new SelectIconAdapter(this, list, new SelectIconAdapterListener() {
            @Override
            public void onClick(int position) {
                // The adapter passes -1 for a row without a position.
                if (position < 0 || position >= list.size()) {
                    return;
                }
                selectIcon(list.get(position));
            }
        }));

        findViewById(R.id.select_icon_activity_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Gives the edited item the app's icon and returns to Home.
     */
    private void selectIcon(App app) {
        if (Home.itemEdit != null) {
            String iconRef = new ComponentName(app.getPackageName(), app.getClassName()).flattenToString();
            BaseIconProvider iconProvider = Setup.wasInitialised()
                    ? Setup.imageLoader().createIconProvider(iconRef)
                    : new SimpleIconProvider(iconRef, this);
            Home.itemEdit.setIconProvider(iconProvider);
        }
        // Home passes the result code to saveItem as the item state.
        setResult(Definitions.ItemState.Visible.ordinal());
        finish();
    }
}
