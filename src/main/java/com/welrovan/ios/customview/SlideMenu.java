/*
 * Builds the launcher's slide-out panel: a search box, sections for apps, contacts and weather,
 * and cards that ask for permissions, app-lock setup or default-launcher status. initView binds
 * the layout and wires every listener, then calls updateClose and initDbView, so the panel starts
 * in its idle state with sections in the stored order. Typing text starts a worker thread that
 * matches apps on the dock and desktop and, when enabled, contacts. The thread posts at most 8 of
 * each to the two adapters. updateOpen fills the same adapters with recent apps and starred
 * contacts, and refreshes weather from cache or through a location lookup. Both kinds of worker
 * post their results back through post().
 */
package com.welrovan.ios.customview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.utils.Log;
import com.bestlauncher.base.view.TextViewExt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.activity.WeatherDetailActivity;
import com.welrovan.ios.activity.settings.SettingsAppLock;
import com.welrovan.ios.activity.settings.SettingsSlideMenu;
import com.welrovan.ios.activity.settings.SettingsWeather;
import com.welrovan.ios.adapter.SlideMenuApplications;
import com.welrovan.ios.adapter.SlideMenuApplicationsListener;
import com.welrovan.ios.adapter.SlideMenuContacts;
import com.welrovan.ios.adapter.SlideMenuContactsListener;
import com.welrovan.ios.core.activity.AppLockPassActivity;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.model.SlideMenuItem;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.core.util.Tool;
import com.welrovan.ios.core.widget.AppItemView;
import com.welrovan.ios.core.widget.CellContainer;
import com.welrovan.ios.manager.WeatherManager;
import com.welrovan.ios.model.ContactItem;
import com.welrovan.ios.model.WeatherData;
import com.welrovan.ios.util.AppManager;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A RelativeLayout that holds one inflated child, the slide menu layout, and reaches the launcher
 * activity through the static Home.launcher, which is checked for null before each use.
 */
public class SlideMenu extends RelativeLayout {

    /**
     * Read from the application context in initView. Used for the isIOS icon choice, the base
     * config, and dbHelper's stored section order.
     */
    private App application;

    /**
     * Id of the search thread that is current. It is written on the UI thread and read by the
     * workers, and volatile makes each write visible to them. The initial 0 is only replaced once
     * a search starts.
     */
    private volatile long idSearchThread = 0;

    /**
     * ButterKnife fills these fields in initView. Any field used before ButterKnife.bind runs
     * would still be null.
     */
    @BindView(R.id.view_slide_menu_rlActionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.view_slide_menu_actionbar_ivSearch)
    ImageView ivSearch;
    @BindView(R.id.view_slide_menu_actionbar_ivGoogle)
    ImageView ivGoogle;
    @BindView(R.id.view_slide_menu_actionbar_etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.view_slide_menu_tvEdit)
    TextViewExt tvEdit;
    /**
     * Parent of the three reorderable sections. initDbView removes applicationsLl, contactsLl and
     * llWeather from it and re-adds them.
     */
    @BindView(R.id.view_slide_menu_content)
    LinearLayout llContent;
    /**
     * Section holding the app results. It is hidden whenever the adapter's list is empty after a
     * search or after getRecent.
     */
    @BindView(R.id.view_slide_applications)
    LinearLayout applicationsLl;
    @BindView(R.id.view_slide_menu_apps_title)
    RelativeLayout applicationsRlTitle;
    @BindView(R.id.view_slide_menu_apps_title_tv)
    TextViewExt applicationsTvTitle;
    @BindView(R.id.view_slide_menu_apps_title_ivExt)
    ImageView applicationsIvExt;
    @BindView(R.id.view_slide_menu_apps_rc)
    RecyclerView rcApplications;
    /**
     * Adapter for rcApplications, created in initView. Both the search thread and getRecent
     * replace its list on the UI thread.
     */
    private SlideMenuApplications slideMenuApplications;
    /**
     * Banner asking to make this the default launcher. updateClose shows it whenever
     * Utils.checkDefaultLauncher returns non-zero, and a search hides it.
     */
    @BindView(R.id.view_slide_menu_rlDefault)
    RelativeLayout rlRequestDefault;
    @BindView(R.id.view_slide_menu_default_bt)
    TextViewExt btRequestDefault;
    @BindView(R.id.view_slide_menu_default_tv)
    TextViewExt tvRequestDefault;

    /**
     * Source text under the weather section, with its trailing link set at the end of initView. It
     * is shown only while llWeather is attached to llContent.
     */
    @BindView(R.id.view_slide_menu_weather_api_source_tv)
    TextViewExt tvWeatherSource;

    /**
     * Section holding contact results or favorites, filled through slideMenuContacts.
     */
    @BindView(R.id.view_slide_menu_search_contacts)
    LinearLayout contactsLl;
    /**
     * Adapter for rcContacts, created in initView. The search thread and getRecent each clear its
     * list and refill it.
     */
    private SlideMenuContacts slideMenuContacts;

    @BindView(R.id.view_slide_menu_contacts_title)
    RelativeLayout contactsRlTitle;
    @BindView(R.id.view_slide_menu_contacts_title_tv)
    TextViewExt contactsTvTitle;
    @BindView(R.id.view_slide_menu_contacts_title_ivExt)
    ImageView contactsIvExt;
    @BindView(R.id.view_slide_menu_search_contacts_rc)
    RecyclerView rcContacts;
    /**
     * Card asking for READ_CONTACTS. updateClose shows it only when contact search is enabled and
     * the permission is missing.
     */
    @BindView(R.id.view_slide_permission)
    LinearLayout permissionContactsLl;
    /**
     * Card asking for location. It is shown only when weather is enabled and either the coarse or
     * the fine permission is missing.
     */
    @BindView(R.id.view_slide_permission_weather)
    LinearLayout permissionWeather;

    //search extension
    @BindView(R.id.view_slide_menu_search_ext)
    LinearLayout llExt;
    /**
     * Rows shown only while a search is active. Each one hands the current query to web search,
     * the store, or maps.
     */
    @BindView(R.id.view_slide_menu_search_ext_rlWeb)
    RelativeLayout rlWeb;
    @BindView(R.id.view_slide_menu_search_ext_rlStore)
    RelativeLayout rlStore;
    @BindView(R.id.view_slide_menu_search_ext_rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.view_slide_menu_search_ext_web_iv)
    ImageView ivWeb;
    @BindView(R.id.view_slide_menu_search_ext_store_iv)
    ImageView ivStore;
    @BindView(R.id.view_slide_menu_search_ext_map_iv)
    ImageView ivMap;

    /**
     * Card offering app-lock setup. Tapping it goes to settings or to the pass screen, depending
     * on the stored lock style.
     */
    @BindView(R.id.view_slide_menu_rlAppLock)
    RelativeLayout rlAppLock;
    @BindView(R.id.view_slide_menu_app_lock_ivClose)
    ImageView ivClose;

    /**
     * Scroll container of the panel. Touching it dismisses the keyboard, as the other content
     * areas do.
     */
    @BindView(R.id.view_slide_menu_svContent)
    NestedScrollView svContent;

    @BindView(R.id.view_slide_permission_weather_ivClose)
    ImageView permissionWeatherIvClose;
    @BindView(R.id.view_slide_menu_permission_ivClose)
    ImageView ivPermissionContactsClose;

    /**
     * Weather section views. Both getLocation (cached data) and getWeather (fresh data) fill them
     * with the same formatting.
     */
    @BindView(R.id.view_slide_weather_title_ivSettings)
    ImageView weatherIvSettings;
    @BindView(R.id.view_slide_weather_ivStatus)
    ImageView weatherIvStatus;
    @BindView(R.id.view_slide_weather_tvLocation)
    TextViewExt weatherTvLocation;
    @BindView(R.id.view_slide_weather_tvStatus)
    TextViewExt weatherTvStatus;
    @BindView(R.id.view_slide_weather_tvFeelsLike)
    TextViewExt weatherTvFeelsLike;
    @BindView(R.id.view_slide_weather_tvTemp)
    TextViewExt weatherTempTvCurrent;
    /**
     * Weather section. getLocation hides it when weather is disabled, a search hides it, and it is
     * shown once data is displayed.
     */
    @BindView(R.id.view_slide_menu_weather)
    LinearLayout llWeather;

    /**
     * Each constructor calls initView, so the panel is complete however it is created, in code or
     * from XML.
     */
    public SlideMenu(Context context) {
        super(context);
        initView();
    }

    public SlideMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout, binds views, and registers every listener. It ends by resetting to the
     * idle state, ordering sections, and linking the weather source. Binding must come before any
     * listener setup, because the view fields are null until then.
     */
    private void initView() {
        // Inflated with a null parent, so the layout's own root params are dropped. The next line
        // gives it match-parent size inside this RelativeLayout.
        View view = inflate(getContext(), R.layout.view_slide_menu, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binds with the inflated child as the view source and this object as the target. Every
        // @BindView field above is filled here.
        ButterKnife.bind(this, view);
        // The application context is cast to App. Any other Application class would throw
        // ClassCastException here.
        application = (App) getContext().getApplicationContext();

        // Any touch on the scrolling content hides the keyboard and restores full screen.
        // Returning false leaves the event to the scroll view, so scrolling still works.
        svContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Home.launcher != null) {
                    Home.launcher.hideKeyboard();
                    Home.launcher.fullScreen();
                }
                return false;
            }
        });

        // Dismisses the app-lock card for good by saving the flag that updateClose checks before
        // showing it again.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.get().setShowAppLockSlideMenu(false);
                rlAppLock.setVisibility(GONE);
            }
        });
        // Chooses where setup goes by the stored lock style. -1 opens SettingsAppLock. 0 and 1
        // need a saved password, then fall through to case 2. Any other value does nothing.
        rlAppLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int styleAppLock = AppSettings.get().getStyleAppLock();
                switch (styleAppLock) {
                    case -1:
                        getContext().startActivity(new Intent(getContext(), SettingsAppLock.class));
                        break;
                    case 0:
                    case 1:
                        // With style 0 or 1 but no password, the style is reset to -1 and settings
                        // open. With a password there is no break, so control falls into case 2
                        // and the pass screen opens.
                        if (TextUtils.isEmpty(AppSettings.get().getPassAppLock())) {
                            AppSettings.get().setStyleAppLock(-1);
                            getContext().startActivity(new Intent(getContext(), SettingsAppLock.class));
                            return;
                        }
                    case 2:
                        Intent intent = new Intent(getContext(), AppLockPassActivity.class);
                        // The extras name this app's package and the SettingsAppLock class.
                        // AppLockPassActivity receives them as the target it was asked about.
                        intent.putExtra("packageName", getContext().getPackageName());
                        intent.putExtra("className", SettingsAppLock.class.getName());
                        getContext().startActivity(intent);
                        break;
                }
            }
        });

        // ivSearch doubles as open and close, which is why the focus listener swaps its icon. The
        // focus state decides which action a tap takes.
        ivSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etSearch.isFocused()) {
                    etSearch.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    // Clearing the text fires afterTextChanged with an empty string. That runs
                    // updateClose, which puts the idle cards back.
                    etSearch.setText("");
                } else {
                    // Requests focus and forces the soft keyboard open. The focus change then
                    // switches the icon to the close image.
                    etSearch.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
        // Tries a web-search activity first, then opening the search site in a browser. If neither
        // intent resolves, the tap does nothing.
        ivGoogle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent googleIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                googleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (getContext().getPackageManager().resolveActivity(googleIntent, 0) != null) {
                    getContext().startActivity(googleIntent);
                } else {
                    Uri uri = Uri.parse("https://www.google.com/");
                    googleIntent = new Intent(Intent.ACTION_VIEW, uri);
                    googleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getContext().getPackageManager().resolveActivity(googleIntent, 0) != null) {
                        getContext().startActivity(googleIntent);
                    }
                }
            }
        });
        // While the box has focus the button shows a close icon. On losing focus it shows the
        // search icon again and the launcher hides the keyboard and goes full screen.
        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivSearch.setImageResource(R.drawable.ic_close_white_48dp);
                } else {
                    ivSearch.setImageResource(R.drawable.ic_search_white_48dp);
                    if (Home.launcher != null) {
                        Home.launcher.hideKeyboard();
                        Home.launcher.fullScreen();
                    }
                }
            }
        });
        // The keyboard's search key only dismisses the keyboard. Results already come from the
        // text watcher, and returning true consumes the action.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // Only afterTextChanged does work. It runs on every edit, including the programmatic
        // setText("") calls in ivSearch and close().
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns the panel to its idle layout. Non-empty text hides the cards
                // and weather, shows the search rows, and starts a new search thread.
                if (etSearch.getText().toString().isEmpty()) {
                    updateClose();
                } else {
                    // These hides are reversed only in part by updateClose. llWeather and
                    // tvWeatherSource become visible again through getLocation, getWeather or
                    // initDbView.
                    rlRequestDefault.setVisibility(GONE);
                    rlAppLock.setVisibility(GONE);
                    llWeather.setVisibility(GONE);
                    tvWeatherSource.setVisibility(GONE);

                    tvEdit.setVisibility(GONE);
                    llExt.setVisibility(VISIBLE);
                    permissionContactsLl.setVisibility(GONE);
                    permissionWeather.setVisibility(GONE);

                    // One thread is started per edit, so typing "cam" starts three. Only the last
                    // one to register its id in idSearchThread posts results.
                    new Thread() {
                        // The query is read on the UI thread as the thread is created.
                        private final String query = etSearch.getText().toString();

                        // Every new search thread records its own id here as it is created, on the
                        // UI thread, so only the most recently started search counts as current,
                        // in whatever order the threads then run. An older thread sees a different
                        // id at its next check, stops collecting and does not post its results.
                        // Inside this anonymous Thread, getId() is the thread's id, not the view's.
                        {
                            idSearchThread = getId();
                        }

                        @Override
                        public void run() {
                            super.run();

                            // The query is lowercased and passed through BaseUtils.removeAccent
                            // once. Each label is then checked for it as a substring, so "cam"
                            // matches a label such as "Camera".
                            final String text = BaseUtils.removeAccent(query.toLowerCase(), true);

                            // Apps are gathered in dock-then-desktop order and capped at 8. The
                            // 8-item check sits in front of each loop, so no loop adds past the
                            // cap.
                            final ArrayList<Item> listApplication = new ArrayList<>();
                            if (Home.launcher != null) {
                                if (Home.launcher.dock != null) {
                                    // Only AppItemView cells tagged with an Item count. The item
                                    // matches on its own label when it has an intent, and each
                                    // item in its group list is checked as well.
                                    for (View view : Home.launcher.dock.getAllCells()) {
                                        // Stops at 8 apps, or as soon as a newer search has
                                        // replaced this thread's id.
                                        if (listApplication.size() >= 8 || idSearchThread != getId()) {
                                            break;
                                        }
                                        if (view instanceof AppItemView) {
                                            if (view.getTag() != null && view.getTag() instanceof Item) {
                                                Item item = (Item) view.getTag();
                                                if (item.getIntent() != null) {
                                                    if (BaseUtils.removeAccent(item.getLabel().toLowerCase()).contains(text)) {
                                                        listApplication.add(item);
                                                    }
                                                }
                                                // Group members are checked with the same cap and
                                                // staleness test. A null member, or one with no
                                                // intent, is skipped.
                                                if (item.getGroupItems() != null) {
                                                    for (Item itemFolder : item.getGroupItems()) {
                                                        if (listApplication.size() >= 8 || idSearchThread != getId()) {
                                                            break;
                                                        }
                                                        if (itemFolder != null) {
                                                            if (itemFolder.getIntent() != null) {
                                                                if (BaseUtils.removeAccent(itemFolder.getLabel().toLowerCase()).contains(text)) {
                                                                    listApplication.add(itemFolder);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Desktop pages are scanned after the dock. A break only leaves
                                // the inner cell loop. Once the cap is hit or the search is stale,
                                // every later page's loop also breaks on its first cell.
                                if (Home.launcher.desktop != null) {
                                    for (CellContainer cellContainer : Home.launcher.desktop.getPages()) {
                                        for (View view : cellContainer.getAllCells()) {
                                            if (listApplication.size() >= 8 || idSearchThread != getId()) {
                                                break;
                                            }
                                            if (view instanceof AppItemView) {
                                                if (view.getTag() != null && view.getTag() instanceof Item) {
                                                    Item item = (Item) view.getTag();
                                                    if (item.getIntent() != null) {
                                                        if (BaseUtils.removeAccent(item.getLabel().toLowerCase()).contains(text)) {
                                                            listApplication.add(item);
                                                        }
                                                    }
                                                    if (item.getGroupItems() != null) {
                                                        for (Item itemFolder : item.getGroupItems()) {
                                                            if (listApplication.size() >= 8 || idSearchThread != getId()) {
                                                                break;
                                                            }
                                                            if (itemFolder != null) {
                                                                if (itemFolder.getIntent() != null) {
                                                                    if (BaseUtils.removeAccent(itemFolder.getLabel().toLowerCase()).contains(text)) {
                                                                        listApplication.add(itemFolder);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Contacts are searched only when enabled in settings. The list stays
                            // empty otherwise, and that hides the contact section.
                            final ArrayList<ContactItem> listContacts = new ArrayList<>();
                            if (AppSettings.get().isEnableSearchContacts()) {
                                try {
                                    ContentResolver contentResolver = getContext().getContentResolver();
                                    // Queries every contact with no filter. Matching happens in
                                    // Java on the display name, so cost grows with the size of the
                                    // address book.
                                    Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                                    if (cursor != null) {
                                        if (cursor.moveToFirst()) {
                                            do {
                                                // The staleness test runs on each contact row, so an
                                                // outdated search stops reading the cursor early.
                                                if (idSearchThread != getId()) {
                                                    break;
                                                }
                                                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                                                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                                // Contacts are matched by display name with the same
                                                // accent and case folding as the query. A contact
                                                // with several numbers adds one entry per non-empty
                                                // number. A contact without a name is skipped.
                                                if (name != null && BaseUtils.removeAccent(name.toLowerCase(), true).contains(text)) {
                                                    if (cursor.getInt(
                                                            cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                                                        // Phone numbers are read from a second query keyed
                                                        // by this contact's _ID. Only contacts flagged with
                                                        // a phone number trigger it.
                                                        Cursor pCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                                        if (pCur != null) {
                                                            if (pCur.moveToFirst()) {
                                                                do {
                                                                    String number = pCur.getString(pCur.getColumnIndex(
                                                                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                                                                    if (!TextUtils.isEmpty(number)) {
                                                                        // The contact URI is built from the _ID string,
                                                                        // which Long.parseLong parses. The photo URI adds
                                                                        // the photo directory to it.
                                                                        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                                                                        listContacts.add(new ContactItem(name, number, uri, Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)));
                                                                        // The cap is checked inside the number loop and
                                                                        // again after it. A contact with many numbers cannot
                                                                        // push the list past 8: with 7 collected and a
                                                                        // contact holding 3 numbers, only one is added.
                                                                        if (listContacts.size() >= 8) {
                                                                            break;
                                                                        }
                                                                    }

                                                                } while (pCur.moveToNext());
                                                            }
                                                            pCur.close();
                                                        }
                                                    }
                                                    if (listContacts.size() >= 8) {
                                                        break;
                                                    }
                                                }
                                            }
                                            while (cursor.moveToNext());
                                        }
                                        cursor.close();
                                    }
                                } catch (Exception e) {

                                }
                            }

                            // Only the current search posts. A thread that was replaced while it
                            // ran discards its lists here.
                            if (idSearchThread == getId()) {
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the UI thread. It replaces the adapter's list
                                        // with this search's apps and shows or hides the section
                                        // by count.
                                        if (slideMenuApplications != null && applicationsLl != null) {
                                            slideMenuApplications.getAppList().clear();
                                            slideMenuApplications.getAppList().addAll(listApplication);
                                            slideMenuApplications.notifyDataSetChanged();
                                            if (slideMenuApplications.getAppList().size() == 0) {
                                                applicationsLl.setVisibility(GONE);
                                            } else {
                                                applicationsLl.setVisibility(VISIBLE);
                                                applicationsTvTitle.setText(getContext().getString(com.welrovan.ios.core.R.string.home_search_applications));
                                                // The expand icon appears only when the 8-or-fewer
                                                // results pass one row of the 4-column grid. With 5
                                                // results it shows, with 4 it hides.
                                                if (slideMenuApplications.getAppList().size() > 4) {
                                                    applicationsIvExt.setVisibility(VISIBLE);
                                                } else {
                                                    applicationsIvExt.setVisibility(GONE);
                                                }
                                            }

                                            // Updating contacts is nested inside the app-adapter
                                            // check, so both adapters must exist for contacts to
                                            // refresh.
                                            if (slideMenuContacts != null && contactsLl != null) {
                                                slideMenuContacts.getContactList().clear();
                                                slideMenuContacts.getContactList().addAll(listContacts);
                                                slideMenuContacts.notifyDataSetChanged();
                                                if (slideMenuContacts.getContactList().size() == 0) {
                                                    contactsLl.setVisibility(GONE);
                                                } else {
                                                    contactsLl.setVisibility(VISIBLE);
                                                    contactsTvTitle.setText(getContext().getString(com.welrovan.ios.core.R.string.home_search_contacts));
                                                    if (slideMenuContacts.getContactList().size() > 4) {
                                                        contactsIvExt.setVisibility(VISIBLE);
                                                    } else {
                                                        contactsIvExt.setVisibility(GONE);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }.start();
                }
            }
        });

        // changeShowMore toggles the adapter's expanded state and returns the new state. The icon
        // shows "less" when it is true.
        applicationsRlTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slideMenuApplications != null) {
                    if (slideMenuApplications.changeShowMore()) {
                        applicationsIvExt.setImageResource(R.drawable.slide_menu_ic_show_less);
                    } else {
                        applicationsIvExt.setImageResource(R.drawable.slide_menu_ic_show_more);
                    }
                }
            }
        });

        // Touching the app grid dismisses the keyboard. Returning false lets the grid still scroll
        // and handle taps.
        rcApplications.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Home.launcher != null) {
                    Home.launcher.hideKeyboard();
                    Home.launcher.fullScreen();
                }
                return false;
            }
        });
        // Four columns, which is why the show-more icon is tied to having more than 4 results.
        rcApplications.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rcApplications.setHasFixedSize(true);
        slideMenuApplications = new SlideMenuApplications(getContext());
        slideMenuApplications.setSlideMenuApplicationsListener(new SlideMenuApplicationsListener() {
            @Override
            public void onClick(Item item) {
                // Launches the tapped app, then hides the keyboard using the search box's window
                // token.
                Tool.startApp(getContext(), item.getIntent());
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }
        });
        rcApplications.setAdapter(slideMenuApplications);

        // The "xxxxxx" token in the request text is replaced with the app's name string.
        tvRequestDefault.setText(getContext().getString(R.string.slide_menu_request_default).replace("xxxxxx", getContext().getString(com.chyrta.onboarder.R.string.app_name)));
        btRequestDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses 1 and 2 act, calling requestDefaultLauncher with true and false
                // respectively. Other values, including 0, do nothing.
                int status = Utils.checkDefaultLauncher(getContext());
                if (status == 1) {
                    Utils.requestDefaultLauncher(getContext(), true);
                } else if (status == 2) {
                    Utils.requestDefaultLauncher(getContext(), false);
                }
            }
        });
        permissionContactsLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Home.launcher != null) {
                    // Requests the permission through the launcher activity, which gets the result
                    // with this request code. Nothing happens while Home.launcher is null.
                    ActivityCompat.requestPermissions(Home.launcher, new String[]{Manifest.permission.READ_CONTACTS}, 1256);
                    Home.launcher.hideKeyboard();
                    Home.launcher.fullScreen();
                }
            }
        });
        ivPermissionContactsClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Home.launcher != null) {
                    // Dismissing the card is handed to the launcher, which shows its own dialog.
                    Home.launcher.dialogClosePermissionContacts();
                }
            }
        });
        permissionWeather.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Home.launcher != null) {
                    // Asks for fine and coarse location together. updateClose treats either one
                    // missing as reason to keep the card visible.
                    ActivityCompat.requestPermissions(Home.launcher, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, 1257);
                    Home.launcher.hideKeyboard();
                    Home.launcher.fullScreen();
                }
            }
        });
        permissionWeatherIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Home.launcher != null) {
                    Home.launcher.dialogClosePermissionLocation();
                }
            }
        });

        // Same toggle as the app title, applied to the contacts adapter and its icon.
        contactsRlTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slideMenuContacts != null) {
                    if (slideMenuContacts.changeShowMore()) {
                        contactsIvExt.setImageResource(R.drawable.slide_menu_ic_show_less);
                    } else {
                        contactsIvExt.setImageResource(R.drawable.slide_menu_ic_show_more);
                    }
                }
            }
        });
        rcContacts.setHasFixedSize(true);
        rcContacts.setLayoutManager(new GridLayoutManager(getContext(), 4));
        slideMenuContacts = new SlideMenuContacts(getContext());
        slideMenuContacts.setSlideMenuContactsListener(new SlideMenuContactsListener() {
            @Override
            public void onClick() {
                if (Home.launcher != null) {
                    Home.launcher.hideKeyboard();
                    Home.launcher.fullScreen();
                }
            }
        });
        rcContacts.setAdapter(slideMenuContacts);

        // The three search-row icons follow the app's iOS or Android style as reported by
        // App.isIOS.
        if (application.isIOS()) {
            ivWeb.setImageResource(R.drawable.ic_ios_web);
            ivStore.setImageResource(R.drawable.ic_ios_store);
            ivMap.setImageResource(R.drawable.ic_ios_maps);
        } else {
            ivWeb.setImageResource(R.drawable.ic_google_search);
            ivStore.setImageResource(R.drawable.ic_android_store);
            ivMap.setImageResource(R.drawable.ic_android_maps);
        }
        rlWeb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each search row ignores taps while the query is empty, and starts its intent
                // only if some activity resolves it.
                if (etSearch.getText().toString().isEmpty()) return;
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, etSearch.getText().toString());
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            }
        });
        rlStore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etSearch.getText().toString().isEmpty()) return;
                // The query text is encoded into the market URI, so '&', '#' or '?' stay in it.
                String link = "market://search?q=" + Uri.encode(etSearch.getText().toString());
                // Opens the store's search page with the encoded query. If no store app handles
                // market URIs, nothing happens.
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(link));

                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            }
        });
        rlMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etSearch.getText().toString().isEmpty()) return;
                // geo:0,0 with a q parameter asks a maps app to search for the encoded query. The
                // intent is limited to the package set on the next line, so it does nothing if
                // that app is missing.
                Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(etSearch.getText().toString()));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            }
        });

        // The permission cards, contact grid and search rows all share the same touch handler. It
        // dismisses the keyboard and returns false so that taps still reach the views.
        permissionContactsLl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Home.launcher != null) {
                    Home.launcher.hideKeyboard();
                    Home.launcher.fullScreen();
                }
                return false;
            }
        });
        permissionWeather.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Home.launcher != null) {
                    Home.launcher.hideKeyboard();
                    Home.launcher.fullScreen();
                }
                return false;
            }
        });

        rcContacts.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Home.launcher != null) {
                    Home.launcher.hideKeyboard();
                    Home.launcher.fullScreen();
                }
                return false;
            }
        });
        llExt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Home.launcher != null) {
                    Home.launcher.hideKeyboard();
                    Home.launcher.fullScreen();
                }
                return false;
            }
        });

        // Tapping the weather section opens the detail screen. The panel stays open, unlike the
        // weather settings button.
        llWeather.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), WeatherDetailActivity.class));
            }
        });
        weatherIvSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens weather settings and then closes the slide menu through the launcher.
                getContext().startActivity(new Intent(getContext(), SettingsWeather.class));
                if (Home.launcher != null) {
                    Home.launcher.closeSlideMenu();
                }
            }
        });
        // Looks up the same view as tvEdit again. The launcher starts the section editor for a
        // result, using its own request code.
        view.findViewById(R.id.view_slide_menu_tvEdit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Home.launcher != null) {
                    Home.launcher.startActivityForResult(new Intent(Home.launcher, SettingsSlideMenu.class), Home.REQUEST_CODE_SETTINGS_SLIDE_MENU);
                }
            }
        });
        // Puts the panel in its idle state, then orders the sections from stored settings.
        // initDbView may show tvWeatherSource that updateClose left alone.
        updateClose();
        initDbView();

        SpannableString weatherSource = new SpannableString(getContext().getString(R.string.slide_menu_weather_source));
        // Only the last 16 characters of the source string become a link. The string resource must
        // end with the linked text for the span to cover it.
        weatherSource.setSpan(new URLSpan("https://openweathermap.org"), weatherSource.length() - 16, weatherSource.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWeatherSource.setText(weatherSource);
        tvWeatherSource.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called to refresh the panel's content. It refreshes weather first, then starts the
     * background load of recent apps and favorite contacts.
     */
    public void updateOpen() {
        getLocation();
        getRecent();
    }

    /**
     * Resets the panel to its no-search state: permission cards, the edit button, the hidden
     * search rows, and the default-launcher and app-lock cards. It does not touch the app and
     * contact lists or the weather section.
     */
    public void updateClose() {
        if (AppSettings.get().isEnableSearchContacts()) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissionContactsLl.setVisibility(VISIBLE);
            } else {
                permissionContactsLl.setVisibility(GONE);
            }
        } else {
            permissionContactsLl.setVisibility(GONE);
        }
        if (AppSettings.get().enableWeather()) {
            // Both location permissions must be granted for the card to hide. Missing either one
            // shows it.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionWeather.setVisibility(VISIBLE);
            } else {
                permissionWeather.setVisibility(GONE);
            }
        } else {
            permissionWeather.setVisibility(GONE);
        }

        // The edit button is visible only while no search is active. The search rows are its
        // opposite.
        tvEdit.setVisibility(VISIBLE);
        llExt.setVisibility(GONE);
        if (application.getBaseConfig().getNative_launcher().getSearch_screen() == 1) {
        }
        // Any non-zero status from checkDefaultLauncher shows the banner, matching the statuses
        // the banner button acts on.
        if (Utils.checkDefaultLauncher(getContext()) != 0) {
            rlRequestDefault.setVisibility(VISIBLE);
        } else {
            rlRequestDefault.setVisibility(GONE);
        }
        // The card shows only while the user has not dismissed it and the lock style is still -1.
        if (AppSettings.get().showAppLockSlideMenu() && AppSettings.get().getStyleAppLock() == -1) {
            rlAppLock.setVisibility(VISIBLE);
        } else {
            rlAppLock.setVisibility(GONE);
        }
    }

    /**
     * Clears focus, hides the keyboard and empties the search box. The empty text then triggers
     * updateClose through the text watcher.
     */
    public void close() {
        etSearch.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        etSearch.setText("");
    }

    /**
     * On a background thread, collects up to 8 suggested apps and up to 8 starred-contact numbers.
     * It then posts both to the adapters on the UI thread.
     */
    private void getRecent() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                final ArrayList<com.welrovan.ios.core.interfaces.App> list = new ArrayList<>();
                try {
                    final ArrayList<com.welrovan.ios.core.interfaces.App> listTmp = new ArrayList<>();
                    // Package names from the recent-time table, queried with the current time.
                    // Their order sets the order of the suggestions.
                    final ArrayList<String> packageNames = App.get().dbHelper.getListRecentTime(System.currentTimeMillis());

                    // Keeps installed apps whose package appears in the recent list. The
                    // comparator below then puts them in the list's order.
                    for (com.welrovan.ios.core.interfaces.App app : AppManager.getInstance(getContext()).getApps()) {
                        if (packageNames.contains(app.getPackageName())) {
                            listTmp.add(app);
                        }
                    }

                    // Sorts by each package's index in packageNames. If the list is [b, a], app b
                    // comes before app a.
                    Collections.sort(listTmp, new Comparator<com.welrovan.ios.core.interfaces.App>() {
                        @Override
                        public int compare(com.welrovan.ios.core.interfaces.App app1, com.welrovan.ios.core.interfaces.App app2) {
                            if (packageNames.indexOf(app1.getPackageName()) > packageNames.indexOf(app2.getPackageName())) {
                                return 1;
                            } else if (packageNames.indexOf(app1.getPackageName()) < packageNames.indexOf(app2.getPackageName())) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    // Keeps the first 8 recent apps. With fewer, all are kept, and default apps
                    // fill the rest below.
                    if (listTmp.size() >= 8) {
                        list.addAll(listTmp.subList(0, 8));
                    } else {
                        list.addAll(listTmp);
                    }

                    // Tops up to 8 with installed apps from Definitions.packageNameDefaultApps,
                    // skipping any package already listed. With 5 recent apps, up to 3 defaults
                    // are added in AppManager order.
                    if (list.size() < 8) {
                        for (com.welrovan.ios.core.interfaces.App app : AppManager.getInstance(getContext()).getApps()) {
                            boolean isListed = false;
                            for (com.welrovan.ios.core.interfaces.App listedApp : list) {
                                if (listedApp.getPackageName().equals(app.getPackageName())) {
                                    isListed = true;
                                    break;
                                }
                            }
                            if (!isListed) {
                                // Apps that are not default apps are never added here; they only
                                // pass through the loop.
                                if (Definitions.packageNameDefaultApps.contains(app.getPackageName())) {
                                    list.add(app);
                                }
                                if (list.size() >= 8) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("error get recent slide menu", e);
                }

                // Starred contacts only, with one entry per non-empty number and 8 entries at
                // most, built the same way as the search results.
                final ArrayList<ContactItem> listContacts = new ArrayList<>();
                try {
                    ContentResolver contentResolver = getContext().getContentResolver();
                    // Filters on STARRED = 1 in the query itself, unlike search, which reads every
                    // contact.
                    Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                // No staleness check applies here. getRecent calls are not tracked
                                // by idSearchThread, so each one posts its results.
                                if (cursor.getInt(
                                        cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                                    Cursor pCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                    if (pCur != null) {
                                        if (pCur.moveToFirst()) {
                                            do {
                                                String number = pCur.getString(pCur.getColumnIndex(
                                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                                if (!TextUtils.isEmpty(number)) {
                                                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                                                    listContacts.add(new ContactItem(name, number, uri, Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)));
                                                    if (listContacts.size() >= 8) {
                                                        break;
                                                    }
                                                }
                                            } while (pCur.moveToNext());
                                        }
                                        pCur.close();
                                    }
                                }
                                // Stops reading contacts once 8 numbers are collected, including
                                // when the inner loop broke at the cap.
                                if (listContacts.size() >= 8) {
                                    break;
                                }
                            }
                            while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {

                }

                // This post is unconditional. If it lands after a search posted, these suggestions
                // replace the search results.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Each collected App is wrapped with Item.newAppItem, because the
                        // adapter's list holds Items.
                        if (slideMenuApplications != null && applicationsLl != null) {
                            slideMenuApplications.getAppList().clear();
                            for (com.welrovan.ios.core.interfaces.App app : list) {
                                slideMenuApplications.getAppList().add(Item.newAppItem(app));
                            }
                            slideMenuApplications.notifyDataSetChanged();
                            if (slideMenuApplications.getAppList().size() == 0) {
                                applicationsLl.setVisibility(GONE);
                            } else {
                                applicationsLl.setVisibility(VISIBLE);
                                // The title switches to the suggestion text. Unlike search, the
                                // expand icon is left as it was for apps.
                                applicationsTvTitle.setText(getContext().getString(com.welrovan.ios.core.R.string.home_search_applications_suggest));
                            }

                            // Contacts refresh only when the app adapter exists too, since this
                            // block sits inside the app check. The favorites title is used here.
                            if (slideMenuContacts != null && contactsLl != null) {
                                slideMenuContacts.getContactList().clear();
                                slideMenuContacts.getContactList().addAll(listContacts);
                                slideMenuContacts.notifyDataSetChanged();
                                if (slideMenuContacts.getContactList().size() == 0) {
                                    contactsLl.setVisibility(GONE);
                                } else {
                                    contactsLl.setVisibility(VISIBLE);
                                    contactsTvTitle.setText(getContext().getString(com.welrovan.ios.core.R.string.home_search_contacts_favorite));
                                    if (slideMenuContacts.getContactList().size() > 4) {
                                        contactsIvExt.setVisibility(VISIBLE);
                                    } else {
                                        contactsIvExt.setVisibility(GONE);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Both hide methods check the bound view for null, so the launcher can call them at any time.
     */
    public void hideCvPermissionContacts() {
        if (permissionContactsLl != null) {
            permissionContactsLl.setVisibility(GONE);
        }
    }

    public void hideCvPermissionWeather() {
        if (permissionWeather != null) {
            permissionWeather.setVisibility(GONE);
        }
    }

    /**
     * Requests current weather for the saved coordinates and shows it on the UI thread. The
     * forecast callbacks are ignored, and failures are only logged.
     */
    private void getWeather() {
        // Without both stored coordinates no request is made, and the section keeps whatever
        // getLocation showed.
        if (!TextUtils.isEmpty(AppSettings.get().locationLastLat()) && !TextUtils.isEmpty(AppSettings.get().locationLastLong())) {
            WeatherManager.currentData(getContext(), new WeatherManager.WeatherListener() {
                @Override
                public void onResult(final WeatherData.CurrentData current_data) {
                    // The listener may be called off the UI thread, so view updates are posted.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An icon of -1 clears the image. Any other value is used as a
                                // drawable resource id.
                                if (current_data.getWeather().get(0).getIcon() == -1) {
                                    weatherIvStatus.setImageDrawable(null);
                                } else {
                                    weatherIvStatus.setImageResource(current_data.getWeather().get(0).getIcon());
                                }
                                weatherTvLocation.setText(current_data.getName());
                                // Capitalizes the first letter of the description, so "light rain"
                                // becomes "Light rain", and adds a humidity line. An empty
                                // description would throw, and the catch below logs it.
                                weatherTvStatus.setText(current_data.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + current_data.getWeather().get(0).getDescription().substring(1) + "\n"
                                        + getContext().getString(R.string.slide_menu_weather_humidity) + ": " + current_data.getMain().getHumidity() + "%");
                                weatherTempTvCurrent.setText(current_data.getMain().getTemp() + "°");
                                weatherTvFeelsLike.setText(getContext().getString(R.string.slide_menu_weather_feels_like) + " " + current_data.getMain().getFeels_like() + "°");
                                llWeather.setVisibility(VISIBLE);
                                // The source text is shown only when the weather section is
                                // attached to llContent, meaning initDbView placed it.
                                if (llContent.indexOfChild(llWeather) != -1) {
                                    tvWeatherSource.setVisibility(VISIBLE);
                                }
                                // The update time is saved only after a successful display.
                                // getLocation compares against it to throttle lookups.
                                AppSettings.get().weatherLastTimeUpdate(System.currentTimeMillis());
                            } catch (Exception e) {
                                Log.e("onResult current data", e);
                            }
                        }
                    });
                }

                @Override
                public void onResult(WeatherData.ForecastDaily forecast_daily) {

                }

                @Override
                public void onResult(WeatherData.Forecast53 forecast_53) {

                }

                // Only logs the error. The section keeps its cached content.
                @Override
                public void onFailure(String err) {
                    Log.e("onFailure request weather", new Exception(err));
                }
            });
        }
    }

    /**
     * Shows cached weather, then decides whether to fetch a new location and weather. A stored
     * force flag skips both the cache display and the time throttle. The enabled check is skipped
     * too.
     */
    private void getLocation() {
        if (AppSettings.get().weatherForceUpdate()) {
            Log.d("force update weather");
        } else {
            // With weather disabled, the section and its source text are hidden and nothing is
            // fetched.
            if (!AppSettings.get().enableWeather()) {
                llWeather.setVisibility(GONE);
                tvWeatherSource.setVisibility(GONE);
                return;
            }
            // Cached data from WeatherManager is shown at once, so the section appears before any
            // new lookup finishes.
            WeatherData.CurrentData current = WeatherManager.getCurrentData(getContext());
            if (current != null) {
                try {
                    if (current.getWeather().get(0).getIcon() == -1) {
                        weatherIvStatus.setImageDrawable(null);
                    } else {
                        weatherIvStatus.setImageResource(current.getWeather().get(0).getIcon());
                    }
                    weatherTvLocation.setText(current.getName());
                    weatherTvStatus.setText(current.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + current.getWeather().get(0).getDescription().substring(1) + "\n"
                            + getContext().getString(R.string.slide_menu_weather_humidity) + ": " + current.getMain().getHumidity() + "%");
                    weatherTempTvCurrent.setText(current.getMain().getTemp() + "°");
                    weatherTvFeelsLike.setText(getContext().getString(R.string.slide_menu_weather_feels_like) + " " + current.getMain().getFeels_like() + "°");
                    llWeather.setVisibility(VISIBLE);
                    if (llContent.indexOfChild(llWeather) != -1) {
                        tvWeatherSource.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("gen current data save", e);
                }
            }

            // The delay is stored in minutes and converted to milliseconds. A delay of 30 means
            // 1,800,000 ms must pass since the last update before a new lookup starts.
            if (System.currentTimeMillis() - AppSettings.get().weatherLastTimeUpdate() > AppSettings.get().weatherDelayTime() * 60 * 1000) {
                Log.d("get location để update weather");
            } else {
                Log.d("chưa đủ thời gian update weather");
                return;
            }
        }
        // The force flag is cleared as soon as a lookup is allowed, even if permissions then block
        // it.
        AppSettings.get().weatherForceUpdate(false);

        // A lookup needs both location permissions. Without them nothing happens, and cached
        // weather stays on screen.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Without Play services the fused provider never answers, so the stored coordinates
            // are used as they are.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SUCCESS) {
                getWeather();
                return;
            }
            // The settings check asks whether the device's location settings meet a high-accuracy
            // request. Success leads to a live update, and failure leads to the last known
            // location.
            SettingsClient client = LocationServices.getSettingsClient(getContext());
            final LocationRequest mLocationRequest = new LocationRequest();
            // 10 s interval and 5 s fastest interval. Only the first result is used, because the
            // callback removes itself.
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            LocationSettingsRequest locationSettingsRequest = builder.build();
            // Task listeners are tied to the launcher activity, so nothing is started while it is
            // null. Play services drops activity-scoped listeners when that activity stops.
            if (Home.launcher != null) {
                client.checkLocationSettings(locationSettingsRequest)
                        .addOnSuccessListener(Home.launcher, new OnSuccessListener<LocationSettingsResponse>() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                                final FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
                                // Updates are delivered on the looper of the calling thread, which
                                // is the main thread here since onSuccess runs there.
                                mFusedLocationClient.requestLocationUpdates(mLocationRequest, new LocationCallback() {
                                    @Override
                                    public void onLocationResult(LocationResult locationResult) {
                                        super.onLocationResult(locationResult);
                                        // Coordinates are saved as strings, which getWeather
                                        // checks for emptiness. A null location keeps the previous
                                        // coordinates.
                                        Location lastLoc = locationResult.getLastLocation();
                                        if (lastLoc != null) {
                                            AppSettings.get().locationLastLat(lastLoc.getLatitude() + "");
                                            AppSettings.get().locationLastLong(lastLoc.getLongitude() + "");
                                            Log.v("update: " + lastLoc.getLatitude() + " " + lastLoc.getLongitude());
                                        }
                                        // Weather is fetched even without a new fix, using
                                        // whatever coordinates are stored.
                                        getWeather();
                                        // Removing the callback after the first result turns the
                                        // request into a single location lookup.
                                        mFusedLocationClient.removeLocationUpdates(this)
                                                .addOnCompleteListener(Home.launcher, new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        Log.d("onComplete location update");
                                                    }
                                                });
                                    }
                                }, Looper.myLooper());
                            }
                        }).addOnFailureListener(Home.launcher, new OnFailureListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // When the settings check fails, the last known location is used instead.
                        // It may be null, which keeps the stored coordinates.
                        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
                        mFusedLocationClient.getLastLocation().addOnSuccessListener(Home.launcher, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    AppSettings.get().locationLastLat(location.getLatitude() + "");
                                    AppSettings.get().locationLastLong(location.getLongitude() + "");
                                    Log.v("last: " + location.getLatitude() + " " + location.getLongitude());
                                }
                                // Fetches weather from the stored coordinates, whether or not a
                                // last location was available.
                                getWeather();
                            }
                        });

                    }
                });
            }
        }
    }

    /**
     * Rebuilds the section order from the database. It can run again after the editor changes the
     * order.
     */
    public void initDbView() {
        // Detaching all three first means addView never gets a child that already has a parent,
        // which would throw. Sections missing from the stored list stay detached.
        llContent.removeView(applicationsLl);
        llContent.removeView(contactsLl);
        llContent.removeView(llWeather);
        tvWeatherSource.setVisibility(GONE);
        // Items in stored order. Ids other than 1, 2 and 3 are ignored by the switch.
        ArrayList<SlideMenuItem> list = application.dbHelper.getSlideMenu(false);
        for (SlideMenuItem slideMenuItem : list) {
            // Each section goes at its position in the stored list, so the menu shows the order
            // chosen in SettingsSlideMenu: for ids [3, 1, 2], weather, apps, contacts. Sections are
            // added in list order, so the index never exceeds llContent's child count.
            int index = list.indexOf(slideMenuItem);
            switch (slideMenuItem.getId()) {
                case 1:
                    llContent.addView(applicationsLl, index);
                    break;
                case 2:
                    llContent.addView(contactsLl, index);
                    break;
                case 3:
                    llContent.addView(llWeather, index);
                    // The source text becomes visible only when the weather section is part of the
                    // stored list. Otherwise it stays hidden, as set above.
                    tvWeatherSource.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    /**
     * Moves the action bar down by the stored top safe inset. It does nothing until the views are
     * bound.
     */
    public void xuLyTaiTho() {
        if (rlActionbar == null) return;
        LayoutParams layoutParams = (LayoutParams) rlActionbar.getLayoutParams();
        // The margin is applied as a RelativeLayout.LayoutParams. rlActionbar must sit in a
        // RelativeLayout parent, or the cast above fails.
        layoutParams.topMargin = AppSettings.get().getSafeInsetTop();
        rlActionbar.setLayoutParams(layoutParams);
    }

}
