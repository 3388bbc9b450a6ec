package com.welrovan.ios.activity.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.adapter.AdapterHideAppsSelect;
import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.model.HideAppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Chooses which apps are hidden: every stored app and shortcut, by label, with a check on those in
 * state Gone; a tap toggles the check (AdapterHideAppsSelect). Items the launcher keeps Hidden on
 * its own are not offered. Leaving the screen stores each changed state and has the desktop
 * rebuilt, so a hidden app leaves the home screen and with it the search, which scans the
 * desktop.
 */
public class SettingsHideAppSelect extends AppCompatActivity {

    private final ArrayList<HideAppItem> appList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_hide_app_select);
        findViewById(R.id.activity_settings_hide_app_select_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        for (Item item : App.get().dbHelper.getAllItems()) {
            if (item.getState() != Definitions.ItemState.Hidden) {
                appList.add(new HideAppItem(item, item.getState()));
            }
        }
        Collections.sort(appList, new Comparator<HideAppItem>() {
            @Override
            public int compare(HideAppItem o1, HideAppItem o2) {
                return o1.getItem().getLabel().compareToIgnoreCase(o2.getItem().getLabel());
            }
        });

        RecyclerView rcView = findViewById(R.id.activity_settings_hide_app_select_rcView);
        rcView.setLayoutManager(new GridLayoutManager(this, 4));
        rcView.setAdapter(new AdapterHideAppsSelect(this, appList));
    }

    /**
     * On the way out, stores the states the user changed and rebuilds the desktop if any did.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing()) {
            return;
        }
        boolean changed = false;
        for (HideAppItem hideAppItem : appList) {
            Item item = hideAppItem.getItem();
            if (item.getState() != hideAppItem.getState()) {
                item.setState(hideAppItem.getState());
                App.get().dbHelper.saveItem(item, hideAppItem.getState().ordinal());
                changed = true;
            }
        }
        // The desktop and the dock are built again from the stored visible items.
        Home launcher = Home.launcher;
        if (changed && launcher != null && launcher.desktop != null && launcher.dock != null) {
            launcher.desktop.initDesktop(launcher);
            launcher.dock.removeAllViews();
            for (Item item : App.get().dbHelper.getDock()) {
                launcher.dock.addItem(item);
            }
        }
    }
}
