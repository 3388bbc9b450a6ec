/*
 * Lets the user sort slide-menu entries into two lists: shown entries in rcView, which can be
 * reordered by dragging through an ItemTouchHelper, and hidden entries in rcMore. Both lists are
 * loaded from application.dbHelper when the screen is built. Each action tap moves an entry from
 * one list to the other, setting its status and notifying both adapters. Nothing is written until
 * Done, which saves both lists and returns RESULT_OK; Cancel returns RESULT_CANCELED and leaves
 * the stored menu as it was. The tvMore header shows only while the hidden list has entries.
 */
package com.welrovan.ios.activity.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.adapter.SlideMenuSettingsAdapter;
import com.welrovan.ios.adapter.SlideMenuSettingsAdapterListener;
import com.welrovan.ios.core.model.SlideMenuItem;
import com.welrovan.ios.util.SlideMenuSettingsTouchHelperCallback;

import java.util.ArrayList;

public class SettingsSlideMenu extends AppCompatActivity {
    @BindView(R.id.activity_settings_slide_menu_tvCancel)
    TextViewExt tvCancel;
    @BindView(R.id.activity_settings_slide_menu_tvDone)
    TextViewExt tvDone;
    @BindView(R.id.activity_settings_slide_menu_rcView)
    RecyclerView rcView;
    @BindView(R.id.activity_settings_slide_menu_tvMore)
    TextViewExt tvMore;
    @BindView(R.id.activity_settings_slide_menu_rcView_more)
    RecyclerView rcMore;
    /**
     * Shown entries, handed to slideMenuSettingsAdapter; updateData and the action listeners
     * change this list in place and then notify that adapter.
     */
    private ArrayList<SlideMenuItem> list = new ArrayList<>();
    /**
     * Hidden entries, handed to slideMenuSettingsAdapterMore and changed in place the same way.
     */
    private ArrayList<SlideMenuItem> listMore = new ArrayList<>();
    private SlideMenuSettingsAdapter slideMenuSettingsAdapter;
    private SlideMenuSettingsAdapter slideMenuSettingsAdapterMore;

    private App application;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and above the light-status-bar flag is ORed into the current flags, so the
        // other flags stay set and the status bar icons are drawn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }

        setContentView(R.layout.activity_settings_slide_menu);
        ButterKnife.bind(this);
        application = (App) getApplication();

        initView();

        initListener();
    }

    private void initView() {
        rcView.setLayoutManager(new LinearLayoutManager(this));
        slideMenuSettingsAdapter = new SlideMenuSettingsAdapter(this, list, true);
        rcView.setHasFixedSize(true);
        rcView.setAdapter(slideMenuSettingsAdapter);

        // The callback gets only the shown-list adapter, so drag reordering works in rcView alone;
        // rcMore has no touch helper.
        SlideMenuSettingsTouchHelperCallback callback = new SlideMenuSettingsTouchHelperCallback(slideMenuSettingsAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcView);

        slideMenuSettingsAdapter.setSlideMenuSettingsAdapterListener(new SlideMenuSettingsAdapterListener() {
            @Override
            public void onClickMove(RecyclerView.ViewHolder viewHolder) {
                // A tap on a row's move handle starts the drag at once instead of waiting for a
                // long press.
                itemTouchHelper.startDrag(viewHolder);
            }

            @Override
            public void onClickAction(SlideMenuItem slideMenuItem) {
                // Hiding an entry sets status 0, removes it from the shown list and puts it at the
                // front of the hidden list. slideMenuSettingsAdapterMore is assigned further down
                // in initView, but this code runs only on a tap, after initView has finished.
                if (list.contains(slideMenuItem)) {
                    slideMenuItem.setStatus(0);
                    list.remove(slideMenuItem);
                    slideMenuSettingsAdapter.notifyDataSetChanged();
                    listMore.add(0, slideMenuItem);
                    slideMenuSettingsAdapterMore.notifyDataSetChanged();
                }

                // Checked on every tap so the header appears with the first hidden entry and
                // disappears with the last.
                if (listMore.size() > 0) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
        });

        rcMore.setLayoutManager(new LinearLayoutManager(this));
        slideMenuSettingsAdapterMore = new SlideMenuSettingsAdapter(this, listMore, false);
        rcMore.setHasFixedSize(true);
        rcMore.setAdapter(slideMenuSettingsAdapterMore);

        slideMenuSettingsAdapterMore.setSlideMenuSettingsAdapterListener(new SlideMenuSettingsAdapterListener() {
            @Override
            public void onClickMove(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void onClickAction(SlideMenuItem slideMenuItem) {
                // Showing an entry appends it to the end of the shown list with status 1, and its
                // position is set to its new index; for example, with three shown entries it gets
                // position 3.
                if (listMore.contains(slideMenuItem)) {
                    listMore.remove(slideMenuItem);
                    slideMenuSettingsAdapterMore.notifyDataSetChanged();
                    list.add(slideMenuItem);
                    slideMenuItem.setStatus(1);
                    slideMenuItem.setPosition(list.indexOf(slideMenuItem));
                    slideMenuSettingsAdapter.notifyDataSetChanged();
                }

                if (listMore.size() > 0) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
        });

        // Must run after both adapters exist, because updateData notifies each of them.
        updateData();
    }

    private void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are saved, so entries moved in either direction are written with
                // their new status.
                application.dbHelper.saveSlideMenu(list);
                application.dbHelper.saveSlideMenu(listMore);
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    private void updateData() {
        // Each list is cleared before it is filled, so it holds only what the database returns.
        list.clear();
        list.addAll(application.dbHelper.getSlideMenu(true));
        slideMenuSettingsAdapter.notifyDataSetChanged();
        listMore.clear();
        listMore.addAll(application.dbHelper.getSlideMenuMore());
        slideMenuSettingsAdapterMore.notifyDataSetChanged();

        if (listMore.size() > 0) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
    }
}
