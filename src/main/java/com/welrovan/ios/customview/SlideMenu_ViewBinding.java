/*
 * A ButterKnife binder for SlideMenu. When constructed, it fills 41 view fields on the target by
 * looking up each id under a source view. unbind then sets all those fields and its own target
 * reference to null. The views group into sections: the search action bar, matching applications,
 * a default-launcher request, contacts and weather permission prompts, contacts results, web,
 * store and map search shortcuts, an app-lock notice, an edit label, and a weather card. The
 * constructor must run on the UI thread and only after the menu's layout exists, because every
 * lookup is required.
 */
package com.welrovan.ios.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class SlideMenu_ViewBinding implements Unbinder {
  private SlideMenu target;

  @UiThread
  public SlideMenu_ViewBinding(SlideMenu target) {
    // Uses the menu itself as the root, which suits a SlideMenu that has already inflated its
    // content into itself.
    this(target, target);
  }

  @UiThread
  public SlideMenu_ViewBinding(SlideMenu target, View source) {
    // The reference is kept only so that unbind can reach the target's fields later.
    this.target = target;

    // Action bar views: the bar, the scrollable content, the search icon, the search field and the
    // Google icon.
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_rlActionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_content, "field 'llContent'", LinearLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_svContent, "field 'svContent'", NestedScrollView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_actionbar_ivSearch, "field 'ivSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_actionbar_etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.ivGoogle = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_actionbar_ivGoogle, "field 'ivGoogle'", ImageView.class);
    // The applications results section: its container, title row, title text, expand icon and
    // list.
    target.applicationsLl = Utils.findRequiredViewAsType(source, R.id.view_slide_applications, "field 'applicationsLl'", LinearLayout.class);
    target.applicationsRlTitle = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_apps_title, "field 'applicationsRlTitle'", RelativeLayout.class);
    target.applicationsTvTitle = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_apps_title_tv, "field 'applicationsTvTitle'", TextViewExt.class);
    target.applicationsIvExt = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_apps_title_ivExt, "field 'applicationsIvExt'", ImageView.class);
    target.rcApplications = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_apps_rc, "field 'rcApplications'", RecyclerView.class);
    // The default-launcher request row, with its message text and button.
    target.rlRequestDefault = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_rlDefault, "field 'rlRequestDefault'", RelativeLayout.class);
    target.tvRequestDefault = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_default_tv, "field 'tvRequestDefault'", TextViewExt.class);
    target.btRequestDefault = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_default_bt, "field 'btRequestDefault'", TextViewExt.class);
    // Two permission prompts, one for contacts and one for weather, each with its own close icon.
    target.permissionContactsLl = Utils.findRequiredViewAsType(source, R.id.view_slide_permission, "field 'permissionContactsLl'", LinearLayout.class);
    target.ivPermissionContactsClose = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_permission_ivClose, "field 'ivPermissionContactsClose'", ImageView.class);
    target.permissionWeather = Utils.findRequiredViewAsType(source, R.id.view_slide_permission_weather, "field 'permissionWeather'", LinearLayout.class);
    target.permissionWeatherIvClose = Utils.findRequiredViewAsType(source, R.id.view_slide_permission_weather_ivClose, "field 'permissionWeatherIvClose'", ImageView.class);
    // The contacts results section, structured like the applications section: container, title
    // row, title text, expand icon and list.
    target.contactsLl = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_contacts, "field 'contactsLl'", LinearLayout.class);
    target.contactsRlTitle = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_contacts_title, "field 'contactsRlTitle'", RelativeLayout.class);
    target.contactsTvTitle = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_contacts_title_tv, "field 'contactsTvTitle'", TextViewExt.class);
    target.contactsIvExt = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_contacts_title_ivExt, "field 'contactsIvExt'", ImageView.class);
    target.rcContacts = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_contacts_rc, "field 'rcContacts'", RecyclerView.class);
    // Extra search targets: web, store and map, each a row with an icon.
    target.llExt = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext, "field 'llExt'", LinearLayout.class);
    target.rlWeb = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_rlWeb, "field 'rlWeb'", RelativeLayout.class);
    target.ivWeb = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_web_iv, "field 'ivWeb'", ImageView.class);
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_rlStore, "field 'rlStore'", RelativeLayout.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_store_iv, "field 'ivStore'", ImageView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_rlMap, "field 'rlMap'", RelativeLayout.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_search_ext_map_iv, "field 'ivMap'", ImageView.class);
    // The app-lock row and its close icon, followed by the edit label.
    target.rlAppLock = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_rlAppLock, "field 'rlAppLock'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_app_lock_ivClose, "field 'ivClose'", ImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_tvEdit, "field 'tvEdit'", TextViewExt.class);
    // The weather card: status icon, location, status text, current temperature, feels-like text,
    // source label and settings icon.
    target.llWeather = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_weather, "field 'llWeather'", LinearLayout.class);
    target.weatherIvStatus = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_ivStatus, "field 'weatherIvStatus'", ImageView.class);
    target.weatherTvLocation = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_tvLocation, "field 'weatherTvLocation'", TextViewExt.class);
    target.weatherTvStatus = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_tvStatus, "field 'weatherTvStatus'", TextViewExt.class);
    target.weatherTempTvCurrent = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_tvTemp, "field 'weatherTempTvCurrent'", TextViewExt.class);
    target.weatherTvFeelsLike = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_tvFeelsLike, "field 'weatherTvFeelsLike'", TextViewExt.class);
    target.tvWeatherSource = Utils.findRequiredViewAsType(source, R.id.view_slide_menu_weather_api_source_tv, "field 'tvWeatherSource'", TextViewExt.class);
    // If any of these lookups throws, the fields assigned before it stay set on the target, and
    // this binder is never returned to the caller.
    target.weatherIvSettings = Utils.findRequiredViewAsType(source, R.id.view_slide_weather_title_ivSettings, "field 'weatherIvSettings'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the fields can still be cleared after this.target is set to null.
    SlideMenu target = this.target;
    // This guard makes a repeated unbind fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null in the same order it was bound, so the views can be freed once the
    // menu's layout is released; any code that reads these fields after unbind will get null.
    target.rlActionbar = null;
    target.llContent = null;
    target.svContent = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.ivGoogle = null;
    target.applicationsLl = null;
    target.applicationsRlTitle = null;
    target.applicationsTvTitle = null;
    target.applicationsIvExt = null;
    target.rcApplications = null;
    target.rlRequestDefault = null;
    target.tvRequestDefault = null;
    target.btRequestDefault = null;
    target.permissionContactsLl = null;
    target.ivPermissionContactsClose = null;
    target.permissionWeather = null;
    target.permissionWeatherIvClose = null;
    target.contactsLl = null;
    target.contactsRlTitle = null;
    target.contactsTvTitle = null;
    target.contactsIvExt = null;
    target.rcContacts = null;
    target.llExt = null;
    target.rlWeb = null;
    target.ivWeb = null;
    target.rlStore = null;
    target.ivStore = null;
    target.rlMap = null;
    target.ivMap = null;
    target.rlAppLock = null;
    target.ivClose = null;
    target.tvEdit = null;
    target.llWeather = null;
    target.weatherIvStatus = null;
    target.weatherTvLocation = null;
    target.weatherTvStatus = null;
    target.weatherTempTvCurrent = null;
    target.weatherTvFeelsLike = null;
    target.tvWeatherSource = null;
    target.weatherIvSettings = null;
  }
}
