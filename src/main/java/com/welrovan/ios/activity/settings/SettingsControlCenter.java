/*
 * Edits which control-center items are shown and in what order. Items loaded from dbHelper are
 * split across two lists: list holds the shown items in a draggable recycler, and listMore holds
 * the hidden ones. Tapping an item's action moves it between the lists and sets its status, and
 * the More header appears only while listMore has entries. Both lists are written back only when
 * the user confirms on leaving, but the enable switch saves its setting and notifies
 * OverlayService at once.
 */
package com.welrovan.ios.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.adapter.ControlCenterSettingsAdapter;
import com.welrovan.ios.adapter.ControlCenterSettingsAdapterListener;
import com.welrovan.ios.core.model.ControlCenterItem;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.util.CCSettingsTouchHelperCallback;

import java.util.ArrayList;

public class SettingsControlCenter extends AppCompatActivity {

    private App application;
    private ArrayList<ControlCenterItem> list = new ArrayList<>();
    @BindView(R.id.activity_settings_cc_rcView)
    RecyclerView rcView;
    @BindView(R.id.activity_settings_control_center_swEnable)
    SwitchCompat swEnable;
    @BindView(R.id.activity_settings_cc_tvMore)
    TextViewExt tvMore;
    @BindView(R.id.activity_settings_cc_rcMore)
    RecyclerView rcMore;
    @BindView(R.id.activity_settings_control_center_ivBack)
    ImageView ivBack;
    private ArrayList<ControlCenterItem> listMore = new ArrayList<>();
    private ControlCenterSettingsAdapter controlCenterSettingsAdapter;
    private ControlCenterSettingsAdapter ccSettingsAdapterMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status-bar flag exists from API 23. It is OR-ed into the current flags so the
        // other system UI settings stay as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.activity_settings_control_center);

        ButterKnife.bind(this);
        application = (App) getApplication();
        initView();

        initListener();
    }

    private void initView() {
        rcView.setLayoutManager(new LinearLayoutManager(this));
        controlCenterSettingsAdapter = new ControlCenterSettingsAdapter(this, list, true);
        rcView.setHasFixedSize(true);
        rcView.setAdapter(controlCenterSettingsAdapter);

        // The touch helper drives drag reordering of the shown list through a callback built
        // around its adapter. A drag starts when the adapter reports a tap on an item's move
        // control through onClickMove.
        CCSettingsTouchHelperCallback callback = new CCSettingsTouchHelperCallback(controlCenterSettingsAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcView);

        controlCenterSettingsAdapter.setControlCenterSettingsAdapterListener(new ControlCenterSettingsAdapterListener() {
            @Override
            public void onClickMove(RecyclerView.ViewHolder holder) {
                itemTouchHelper.startDrag(holder);
            }

            @Override
            public void onClickAction(ControlCenterItem item) {
                // Hiding an item moves it to the front of the hidden list with status 0, so the
                // most recently hidden item is listed first.
                if (list.contains(item)) {
                    // status 0 = hidden (in "more" list)
                    item.setStatus(0);
                    list.remove(item);
                    controlCenterSettingsAdapter.notifyDataSetChanged();

                    listMore.add(0, item);
                    ccSettingsAdapterMore.notifyDataSetChanged();
                }
                if (listMore.size() > 0) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
        });

        rcMore.setLayoutManager(new LinearLayoutManager(this));
        // The hidden list gets no touch helper, and its onClickMove does nothing, so hidden items
        // cannot be reordered.
        ccSettingsAdapterMore = new ControlCenterSettingsAdapter(this, listMore, false);
        rcMore.setHasFixedSize(true);
        rcMore.setAdapter(ccSettingsAdapterMore);
        ccSettingsAdapterMore.setControlCenterSettingsAdapterListener(new ControlCenterSettingsAdapterListener() {
            @Override
            public void onClickMove(RecyclerView.ViewHolder holder) {
            }

            @Override
            public void onClickAction(ControlCenterItem item) {
                // Showing an item appends it to the end of the shown list and sets its position to
                // its new index. For example, with four items already shown, it gets position 4.
                if (listMore.contains(item)) {
                    listMore.remove(item);
                    ccSettingsAdapterMore.notifyDataSetChanged();


                    list.add(item);
                    // status 1 = shown in control center
                    item.setStatus(1);
                    item.setPosition(list.indexOf(item));
                    controlCenterSettingsAdapter.notifyDataSetChanged();
                }
                if (listMore.size() > 0) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
        });
        // updateData runs before initListener attaches the switch listener. Setting the switch
        // from the stored value therefore neither saves the setting nor starts the service.
        updateData();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Takes effect immediately, apart from the save dialog: the setting is written and
        // OverlayService receives the control-center draw action.
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppSettings.get().setEnableControlCenter(isChecked);
                Intent i = new Intent(SettingsControlCenter.this, OverlayService.class);
                i.setAction(OverlayService.ACION_DRAW_CONTROL_CENTER);
                startService(i);
            }
        });
    }

    /**
     * Reloads both lists from the database, replacing any edits in memory, then refreshes both
     * adapters and the More header.
     */
    private void updateData() {
        swEnable.setChecked(AppSettings.get().isEnableControlCenter());
        list.clear();
        list.addAll(application.dbHelper.getControlCenters());
        controlCenterSettingsAdapter.notifyDataSetChanged();

        listMore.clear();
        listMore.addAll(application.dbHelper.getControlCentersMore());
        ccSettingsAdapterMore.notifyDataSetChanged();

        if (listMore.size() > 0) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
    }

    /**
     * Every exit, including the back icon, goes through this dialog. No leaves without saving,
     * Cancel closes the dialog and stays, and Yes saves and leaves. super.onBackPressed is reached
     * only from No and Yes.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.control_center_settings_confirm_dialog_title));
        builder.setMessage(getString(R.string.control_center_settings_confirm_dialog_msg));


        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SettingsControlCenter.super.onBackPressed();
            }
        });

        builder.setNeutralButton(getString(com.welrovan.ios.core.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Both lists are saved, so hidden items keep their status 0 along with the shown
                // ones. The service is then told to redraw with the new set.
                application.dbHelper.saveControlCenters(list);
                application.dbHelper.saveControlCenters(listMore);
                Intent i = new Intent(SettingsControlCenter.this, OverlayService.class);
                i.setAction(OverlayService.ACION_DRAW_CONTROL_CENTER);
                startService(i);

                SettingsControlCenter.super.onBackPressed();
            }
        });

        // Not cancelable, so touching outside or pressing back cannot dismiss it; one of the three
        // buttons must be chosen.
        builder.setCancelable(false);
        builder.create().show();
    }

}
