package com.welrovan.ios.activity.settings;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.utils.EventBusEventItem;
import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.adapter.TouchAppsAdapter;
import com.welrovan.ios.adapter.TouchAppsAdapterListener;
import com.welrovan.ios.util.AppManager;
import com.welrovan.ios.util.AppSettings;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Picks the app for one favourite slot of the assistive-touch panel. The panel opens this screen
 * for an empty slot, passing the slot index as the "position" extra. Tapping an app stores its
 * component in that slot and brings the panel back.
 */
public class TouchChooseAppActivity extends AppCompatActivity {

    /**
     * Intent extra: index (0-7) of the favourite slot being filled.
     */
    public static final String EXTRA_POSITION = "position";

    @BindView(R.id.touch_choose_app_actionbar_tvTitle)
    TextViewExt tvTitle;
    @BindView(R.id.touch_choose_app_actionbar_etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.touch_choose_app_actionbar_ivSearch)
    ImageView ivSearch;
    @BindView(R.id.touch_choose_app_rcView)
    RecyclerView rcView;

    /**
     * Every launchable app, sorted by label.
     */
    private final ArrayList<AppManager.App> listAll = new ArrayList<>();
    /**
     * The rows shown; the adapter holds this list by reference, so filtering changes it in place.
     */
    private final ArrayList<AppManager.App> listApps = new ArrayList<>();
    private TouchAppsAdapter touchAppsAdapter;
    private int position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.touch_choose_app);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        for (AppManager.App app : AppManager.getInstance(this).getApps()) {
            listAll.add(app);
        }
        Collections.sort(listAll, new Comparator<AppManager.App>() {
            @Override
            public int compare(AppManager.App o1, AppManager.App o2) {
                return String.valueOf(o1.getLabel()).compareToIgnoreCase(String.valueOf(o2.getLabel()));
            }
        });
        listApps.addAll(listAll);

        rcView.setLayoutManager(new LinearLayoutManager(this));
        touchAppsAdapter = new TouchAppsAdapter(this, new TouchAppsAdapterListener() {
            @Override
            public void onClick(AppManager.App app) {
                choose(app);
            }
        }, listApps);
        rcView.setAdapter(touchAppsAdapter);
        initListener();
    }

    private void initListener() {
        // The search icon swaps the title for the search field; tapped again it clears the field
        // and brings the title back.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (etSearch.getVisibility() == View.VISIBLE) {
                    etSearch.setText("");
                    etSearch.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    if (imm != null) imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                } else {
                    tvTitle.setVisibility(View.GONE);
                    etSearch.setVisibility(View.VISIBLE);
                    etSearch.requestFocus();
                    if (imm != null) imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
                }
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
     * Keeps the apps whose label contains the query, ignoring case and accents. An empty query
     * shows every app.
     */
    private void filter(String query) {
        String q = BaseUtils.removeAccent(query.trim().toLowerCase());
        listApps.clear();
        for (AppManager.App app : listAll) {
            if (q.isEmpty() || BaseUtils.removeAccent(String.valueOf(app.getLabel()).toLowerCase()).contains(q)) {
                listApps.add(app);
            }
        }
        touchAppsAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the app's component (package/class) in the slot, closes this screen and asks
     * OverlayService to reopen the touch panel, which re-reads its favourites when shown.
     */
    private void choose(AppManager.App app) {
        String component = new ComponentName(app.getPackageName(), app.getClassName()).flattenToString();
        AppSettings.get().touchFavoriteApp(position, component);
        finish();
        EventBus.getDefault().post(new EventBusEventItem("action_show_touch_panel", true));
    }
}
