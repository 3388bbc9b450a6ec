package com.welrovan.ios.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.adapter.AdapterHideApps;
import com.welrovan.ios.adapter.AdapterHideAppsListener;
import com.welrovan.ios.core.interfaces.App;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.util.AppManager;

import java.util.ArrayList;

/**
 * The hidden-apps screen: a grid of the apps the user has hidden (stored items in state Gone) and
 * a trailing add tile that opens SettingsHideAppSelect, where apps are hidden or shown again. The
 * grid is re-read on every resume, so it shows what that screen saved.
 */
public class SettingsHideApps extends AppCompatActivity implements AdapterHideAppsListener {

    private final ArrayList<App> appList = new ArrayList<>();
    private AdapterHideApps adapterHideApps;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_hide_apps);
        findViewById(R.id.activity_settings_hide_apps_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView rcView = findViewById(R.id.activity_settings_hide_apps_rcView);
        rcView.setLayoutManager(new GridLayoutManager(this, 4));
        adapterHideApps = new AdapterHideApps(this, appList, this);
        rcView.setAdapter(adapterHideApps);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appList.clear();
        AppManager appManager = AppManager.getInstance(this);
        for (Item item : com.welrovan.ios.App.get().dbHelper.getAllItems()) {
            if (item.getState() == Definitions.ItemState.Gone) {
                App app = appManager.findItemApp(item);
                if (app != null && !appList.contains(app)) {
                    appList.add(app);
                }
            }
        }
        adapterHideApps.notifyDataSetChanged();
    }

    /**
     * The add tile: choose apps to hide.
     */
    @Override
    public void onClickAdd() {
        startActivity(new Intent(this, SettingsHideAppSelect.class));
    }
}
