/*
 * Copies views from Home's inflated layout into Home's fields, and later clears those fields. The
 * constructor that takes only the activity starts its search at the window's decor view, so it
 * must run after the layout has been set; the two-argument constructor can start from any root.
 * Each lookup writes straight into a field of Home, so those fields cannot be private. unbind
 * drops the binding's link first and then nulls every field it filled, so the assignments here and
 * the nulls in unbind must be kept in step.
 */
package com.welrovan.ios.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.customview.SlideMenu;
import com.welrovan.ios.customview.StatusBar;
import com.welrovan.ios.viewutil.DrawerLayoutExt;
import com.welrovan.ios.widget.ThumbnailShortcut;

/**
 * Binds the 46 views of Home's layout (activity_home): the drawer and slide menu, the search
 * panel, the default-launcher banner, the promo thumbnail, the loading cover, the status bar and
 * the first-run tutorial. Every lookup is required. The core Home finds its own views itself, so
 * this binding covers only the fields of activity.Home.
 */
public class Home_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set by the constructor and cleared by unbind, so null means
   * the binding has already been released.
   */
  private Home target;

  /**
   * Calling getWindow().getDecorView() here means the window must already exist, and views are
   * found only if setContentView has already placed the layout in it.
   */
  @UiThread
  public Home_ViewBinding(Home target) {
    // Without an explicit root, views are looked up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills Home's fields one at a time from views under source. The first missing or mistyped view
   * throws and stops the rest, and any fields assigned before it stay set.
   */
  @UiThread
  public Home_ViewBinding(Home target, View source) {
    // Stored so that unbind can later reach the same activity.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type. The quoted field name appears in that error.
    target.slideMenu = Utils.findRequiredViewAsType(source, R.id.activity_home_slideMenu, "field 'slideMenu'", SlideMenu.class);
    // The class argument is what gets checked, not the id's name: a view under this id that is not
    // a DrawerLayoutExt fails here.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_home_drawerLayout, "field 'drawerLayout'", DrawerLayoutExt.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.activity_home_search_actionbar_et, "field 'etSearch'", AppCompatEditText.class);
    target.ivSwipeIcSearch = Utils.findRequiredViewAsType(source, R.id.ivSwipeIcSearch, "field 'ivSwipeIcSearch'", ImageView.class);
    target.rlHelpSwipe = Utils.findRequiredViewAsType(source, R.id.rlHelpSwipe, "field 'rlHelpSwipe'", RelativeLayout.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ll, "field 'searchLl'", LinearLayout.class);
    target.svSearchAll = Utils.findRequiredViewAsType(source, R.id.activity_home_search, "field 'svSearchAll'", NestedScrollView.class);
    target.rcApplications = Utils.findRequiredViewAsType(source, R.id.activity_home_search_rc, "field 'rcApplications'", RecyclerView.class);
    target.llPermissionContact = Utils.findRequiredViewAsType(source, R.id.activity_home_search_permission_contact, "field 'llPermissionContact'", LinearLayout.class);
    // Text views are checked as TextViewExt, so a plain TextView under this id would be rejected.
    target.tvPermissionContact = Utils.findRequiredViewAsType(source, R.id.activity_home_search_permission_contact_tv, "field 'tvPermissionContact'", TextViewExt.class);
    target.ivClosePermissionContacts = Utils.findRequiredViewAsType(source, R.id.activity_home_search_permission_contact_ivClose, "field 'ivClosePermissionContacts'", ImageView.class);
    target.rlContacts = Utils.findRequiredViewAsType(source, R.id.activity_home_search_contacts, "field 'rlContacts'", RelativeLayout.class);
    target.rcContacts = Utils.findRequiredViewAsType(source, R.id.activity_home_search_rcContacts, "field 'rcContacts'", RecyclerView.class);
    target.applicationsTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_home_search_applications_tvTitle, "field 'applicationsTvTitle'", TextViewExt.class);
    target.applicationsTvExt = Utils.findRequiredViewAsType(source, R.id.activity_home_search_applications_tvExt, "field 'applicationsTvExt'", TextViewExt.class);
    target.applicationsIvExt = Utils.findRequiredViewAsType(source, R.id.activity_home_search_applications_ivExt, "field 'applicationsIvExt'", ImageView.class);
    target.contactsTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_home_search_contacts_tvTitle, "field 'contactsTvTitle'", TextViewExt.class);
    target.contactsTvExt = Utils.findRequiredViewAsType(source, R.id.activity_home_search_contacts_tvExt, "field 'contactsTvExt'", TextViewExt.class);
    target.contactsIvExt = Utils.findRequiredViewAsType(source, R.id.activity_home_search_contacts_ivExt, "field 'contactsIvExt'", ImageView.class);
    target.rlApplications = Utils.findRequiredViewAsType(source, R.id.activity_home_search_applications, "field 'rlApplications'", RelativeLayout.class);
    // The id name contains tvGoogle, but only the type passed here is enforced, so the view under
    // this id must be an ImageView or a subclass of it.
    target.ivSearchGoogle = Utils.findRequiredViewAsType(source, R.id.activity_home_search_actionbar_tvGoogle, "field 'ivSearchGoogle'", ImageView.class);
    target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.activity_home_actionbar_tvCancel, "field 'tvSearchCancel'", TextViewExt.class);
    target.llSearchExt = Utils.findRequiredViewAsType(source, R.id.activity_home_search_llExt, "field 'llSearchExt'", LinearLayout.class);
    target.rlSearchExtWeb = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_web, "field 'rlSearchExtWeb'", RelativeLayout.class);
    target.searchExtWebiv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_web_iv, "field 'searchExtWebiv'", ImageView.class);
    target.searchExtWebtv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_web_tv, "field 'searchExtWebtv'", TextViewExt.class);
    target.rlSearchExtStore = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_store, "field 'rlSearchExtStore'", RelativeLayout.class);
    target.searchExtStoreiv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_store_iv, "field 'searchExtStoreiv'", ImageView.class);
    target.searchExtStoretv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_store_tv, "field 'searchExtStoretv'", TextViewExt.class);
    target.rlSearchExtMaps = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_map, "field 'rlSearchExtMaps'", RelativeLayout.class);
    target.searchExtMapiv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_map_iv, "field 'searchExtMapiv'", ImageView.class);
    target.searchExtMaptv = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_map_tv, "field 'searchExtMaptv'", TextViewExt.class);
    // Passing View.class accepts any view, so the type of the two divider lines can change in the
    // layout without breaking these lookups.
    target.searchExtLine0 = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_line0, "field 'searchExtLine0'", View.class);
    target.searchExtLine1 = Utils.findRequiredViewAsType(source, R.id.activity_home_search_ext_line1, "field 'searchExtLine1'", View.class);
    target.ivCloseDefault = Utils.findRequiredViewAsType(source, R.id.activity_home_request_default_ivClose, "field 'ivCloseDefault'", ImageView.class);
    target.tvRequestDefaultMsg = Utils.findRequiredViewAsType(source, R.id.activity_home_request_default_tvMsg, "field 'tvRequestDefaultMsg'", TextViewExt.class);
    target.tvRequestDefaultOk = Utils.findRequiredViewAsType(source, R.id.activity_home_request_default_tvOk, "field 'tvRequestDefaultOk'", TextViewExt.class);
    target.rlRequestDefault = Utils.findRequiredViewAsType(source, R.id.activity_home_request_default, "field 'rlRequestDefault'", RelativeLayout.class);
    // The custom ThumbnailShortcut is checked the same way as framework views: the layout must
    // inflate that class or a subclass under this id.
    target.thumbnailShortcut = Utils.findRequiredViewAsType(source, R.id.activity_home_thumbnail, "field 'thumbnailShortcut'", ThumbnailShortcut.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.activity_home_loading, "field 'llLoading'", LinearLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.activity_home_loading_tv, "field 'tvLoading'", TextViewExt.class);
    // This id comes from the core module's R class rather than the app's, so the status bar view
    // must carry the id defined there.
    target.statusBar = Utils.findRequiredViewAsType(source, com.welrovan.ios.core.R.id.statusBar, "field 'statusBar'", StatusBar.class);
    // The same rule applies as above: whatever its id name suggests, the view must be a
    // ConstraintLayout.
    target.clHelpCenter = Utils.findRequiredViewAsType(source, R.id.activity_home_rlSwipe_llCenter, "field 'clHelpCenter'", ConstraintLayout.class);
    target.ivHelpCenter = Utils.findRequiredViewAsType(source, R.id.activity_home_swipe_help_ivCenter, "field 'ivHelpCenter'", ImageView.class);
    target.tvHelpCenter = Utils.findRequiredViewAsType(source, R.id.activity_home_swipe_help_tvCenter, "field 'tvHelpCenter'", TextViewExt.class);
    // This is the last lookup. A new view field in Home needs a line here and a matching null in
    // unbind.
    target.llHomeBar = Utils.findRequiredViewAsType(source, R.id.activity_home_rlSwipe_llHomeBar, "field 'llHomeBar'", LinearLayout.class);
  }

  /**
   * Because of CallSuper, a subclass that overrides unbind must call this method so that Home's
   * fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the views are released.
    Home target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are touched, so the binding already counts as released while they
    // are cleared.
    this.target = null;

    // From here on, Home's view fields read null, so any Home code that runs after unbind must not
    // use them.
    target.slideMenu = null;
    target.drawerLayout = null;
    target.etSearch = null;
    target.ivSwipeIcSearch = null;
    target.rlHelpSwipe = null;
    target.searchLl = null;
    target.svSearchAll = null;
    target.rcApplications = null;
    target.llPermissionContact = null;
    target.tvPermissionContact = null;
    target.ivClosePermissionContacts = null;
    target.rlContacts = null;
    target.rcContacts = null;
    target.applicationsTvTitle = null;
    target.applicationsTvExt = null;
    target.applicationsIvExt = null;
    target.contactsTvTitle = null;
    target.contactsTvExt = null;
    target.contactsIvExt = null;
    target.rlApplications = null;
    target.ivSearchGoogle = null;
    target.tvSearchCancel = null;
    target.llSearchExt = null;
    target.rlSearchExtWeb = null;
    target.searchExtWebiv = null;
    target.searchExtWebtv = null;
    target.rlSearchExtStore = null;
    target.searchExtStoreiv = null;
    target.searchExtStoretv = null;
    target.rlSearchExtMaps = null;
    target.searchExtMapiv = null;
    target.searchExtMaptv = null;
    target.searchExtLine0 = null;
    target.searchExtLine1 = null;
    target.ivCloseDefault = null;
    target.tvRequestDefaultMsg = null;
    target.tvRequestDefaultOk = null;
    target.rlRequestDefault = null;
    target.thumbnailShortcut = null;
    target.llLoading = null;
    target.tvLoading = null;
    target.statusBar = null;
    target.clHelpCenter = null;
    target.ivHelpCenter = null;
    target.tvHelpCenter = null;
    // Mirrors the last lookup in the constructor. A field that is bound but not cleared here would
    // keep its view referenced after unbind.
    target.llHomeBar = null;
  }
}
