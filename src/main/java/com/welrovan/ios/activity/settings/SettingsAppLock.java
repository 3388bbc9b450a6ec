package com.welrovan.ios.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.adapter.AdapterAppLock;
import com.welrovan.ios.adapter.AdapterAppLockListener;
import com.welrovan.ios.model.AppLockItem;
import com.welrovan.ios.util.AppLockListDecoration;
import com.welrovan.ios.util.AppManager;
import com.welrovan.ios.util.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * App lock settings: the installed apps with a lock toggle each (AdapterAppLock), a search bar,
 * and the reset icon that opens SettingsAppLockPass to set the PIN or pattern. Every toggle is
 * saved at once as the set of locked package names.
 */
public class SettingsAppLock extends AppCompatActivity {

    @BindView(R.id.activity_settings_app_lock_rcView)
    RecyclerView rcView;
    @BindView(R.id.activity_settings_app_lock_all)
    RelativeLayout rlAll;
    @BindView(R.id.activity_settings_app_lock_ivReset)
    ImageView ivResetPass;
    @BindView(R.id.activity_settings_app_lock_ivSearch)
    ImageView ivSearch;
    @BindView(R.id.activity_settings_app_lock_tv1)
    TextViewExt tvMsg1;
    @BindView(R.id.activity_settings_app_lock_search)
    RelativeLayout rlSearch;
    @BindView(R.id.activity_settings_app_lock_ivClose)
    ImageView ivCloseSearch;
    @BindView(R.id.activity_settings_app_lock_etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.activity_settings_app_lock_tvLock)
    TextViewExt tvLock;

    /**
     * One item per launchable app, sorted by label. The items are shared with {@link #list}, so a
     * toggle made through the adapter is seen here too.
     */
    private final ArrayList<AppLockItem> listAll = new ArrayList<>();
    /**
     * The rows shown; the adapter holds it by reference, so the search filters it in place.
     */
    private final ArrayList<AppLockItem> list = new ArrayList<>();
    private AdapterAppLock adapterAppLock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_settings_app_lock);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * Builds the items from the installed apps and the stored set of locked packages.
     */
    private void initView() {
        Set<String> locked = AppSettings.get().getPackagesAppLock();
        for (AppManager.App app : AppManager.getInstance(this).getApps()) {
            // The launcher itself cannot be locked: the lock screen runs inside it.
            if (getPackageName().equals(app.getPackageName())) continue;
            listAll.add(new AppLockItem(app, locked != null && locked.contains(app.getPackageName()), app.getPackageName()));
        }
        Collections.sort(listAll, new Comparator<AppLockItem>() {
            @Override
            public int compare(AppLockItem o1, AppLockItem o2) {
                return String.valueOf(o1.getApp().getLabel()).compareToIgnoreCase(String.valueOf(o2.getApp().getLabel()));
            }
        });
        list.addAll(listAll);

        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.addItemDecoration(new AppLockListDecoration(this));
        adapterAppLock = new AdapterAppLock(this, list);
        adapterAppLock.setAdapterAppLockListener(new AdapterAppLockListener() {
            @Override
            public void onChange() {
                save();
                updateMsg();
            }
        });
        rcView.setAdapter(adapterAppLock);
        rlSearch.setVisibility(View.GONE);
    }

    private void initListener() {
        ivResetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsAppLock.this, SettingsAppLockPass.class));
            }
        });
        // While no password is set, the lock count line is the button that sets one.
        tvLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.get().getStyleAppLock() == -1) {
                    startActivity(new Intent(SettingsAppLock.this, SettingsAppLockPass.class));
                }
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSearch.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        ivCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                rlSearch.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    /**
     * Keeps the rows whose label contains the query, ignoring case and accents.
     */
    private void filter(String query) {
        String q = BaseUtils.removeAccent(query.trim().toLowerCase());
        list.clear();
        for (AppLockItem item : listAll) {
            if (q.isEmpty() || BaseUtils.removeAccent(String.valueOf(item.getApp().getLabel()).toLowerCase()).contains(q)) {
                list.add(item);
            }
        }
        adapterAppLock.notifyDataSetChanged();
    }

    /**
     * Stores the package names of every locked item (the whole list, not only the filtered rows).
     */
    private void save() {
        Set<String> locked = new HashSet<>();
        for (AppLockItem item : listAll) {
            if (item.isStatus()) locked.add(item.getApp().getPackageName());
        }
        AppSettings.get().setPackagesAppLock(locked);
    }

    /**
     * Without a password (style -1) both lines ask the user to set one first; otherwise they show
     * how many apps are locked.
     */
    private void updateMsg() {
        if (AppSettings.get().getStyleAppLock() == -1) {
            tvMsg1.setText(getString(R.string.app_lock_settings_msg_no_pass));
            tvLock.setText(getString(R.string.app_lock_settings_set_pass));
        } else {
            int count = 0;
            for (AppLockItem item : listAll) {
                if (item.isStatus()) count++;
            }
            tvMsg1.setText(getString(R.string.app_lock_settings_msg));
            tvLock.setText(getString(R.string.app_lock_settings_locked_count, count));
        }
    }

    /**
     * Runs on start and on return from SettingsAppLockPass, which may have set the first password.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateMsg();
    }
}
