/*
 * Runs the launcher's home screen on top of the core Home activity. It binds the layout's views,
 * turns desktop gestures into a pull-down search panel and a left slide menu, and handles
 * lifecycle, permission and activity results. A swipe down opens the search panel, where empty
 * text loads suggestions through getRecent and each text change starts a threadSearch. That thread
 * scans dock and desktop labels and contacts off the UI thread and posts the results to two
 * adapters. The page and drawer listeners write desktopPageScrollState, which gates the vertical
 * gestures, and idSearchThread lets only the newest search publish. After the dock reports its
 * first load, doneLoading lets onResume run the default-launcher prompt and wallpaper checks,
 * while editItem and updateItem rename items and rebuild their cells in place.
 */
package com.welrovan.ios.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bestlauncher.base.BaseApplicationListener;
import com.bestlauncher.base.dao.BaseConfig;
import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.utils.Log;
import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.activity.settings.ActivitySetDefaultLauncher;
import com.welrovan.ios.adapter.AdapterAppSearch;
import com.welrovan.ios.adapter.AdapterAppSearchListener;
import com.welrovan.ios.adapter.AdapterContacts;
import com.welrovan.ios.adapter.AdapterContactsListener;
import com.welrovan.ios.core.MainApplication;
import com.welrovan.ios.core.interfaces.DialogListener;
import com.welrovan.ios.core.interfaces.SettingsManager;
import com.welrovan.ios.core.interfaces.SwipeListener;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.BaseIconProvider;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.core.util.SimpleIconProvider;
import com.welrovan.ios.core.viewutil.DesktopGestureListener;
import com.welrovan.ios.core.viewutil.ItemGestureListener;
import com.welrovan.ios.core.viewutil.ItemViewFactory;
import com.welrovan.ios.core.widget.AppItemView;
import com.welrovan.ios.core.widget.CellContainer;
import com.welrovan.ios.core.widget.Dock;
import com.welrovan.ios.core.widget.SmoothViewPager;
import com.welrovan.ios.customview.SlideMenu;
import com.welrovan.ios.customview.StatusBar;
import com.welrovan.ios.model.ContactItem;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppManager;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.util.DatabaseHelper;
import com.welrovan.ios.util.DialogRate;
import com.welrovan.ios.util.FlashlightManager;
import com.welrovan.ios.util.LauncherAction;
import com.welrovan.ios.util.NotificationEnabledUtil;
import com.welrovan.ios.util.Utils;
import com.welrovan.ios.viewutil.DialogHelper;
import com.welrovan.ios.viewutil.DrawerLayoutExt;
import com.welrovan.ios.widget.ThumbnailShortcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Home extends com.welrovan.ios.core.activity.Home {
	@BindView(R.id.activity_home_slideMenu)
	public SlideMenu slideMenu;
	@BindView(R.id.activity_home_drawerLayout)
	DrawerLayoutExt drawerLayout;
	@BindView(R.id.activity_home_search_actionbar_et)
	AppCompatEditText etSearch;
	@BindView(R.id.ivSwipeIcSearch)
	ImageView ivSwipeIcSearch;
	@BindView(R.id.rlHelpSwipe)
	RelativeLayout rlHelpSwipe;
	@BindView(R.id.activity_home_search_ll)
	LinearLayout searchLl;
	@BindView(R.id.activity_home_search)
	NestedScrollView svSearchAll;
	@BindView(R.id.activity_home_search_rc)
	RecyclerView rcApplications;
	/**
	 * Built in initViews and shared by the suggestion pass (getRecent) and the search pass
	 * (threadSearch). Each pass clears its list and refills it on the UI thread, so whichever pass
	 * posts last decides what is shown.
	 */
	private AdapterAppSearch adapterAppSearch;
	@BindView(R.id.activity_home_search_permission_contact)
	LinearLayout llPermissionContact;
	@BindView(R.id.activity_home_search_permission_contact_tv)
	TextViewExt tvPermissionContact;
	@BindView(R.id.activity_home_search_permission_contact_ivClose)
	ImageView ivClosePermissionContacts;
	@BindView(R.id.activity_home_search_contacts)
	RelativeLayout rlContacts;
	@BindView(R.id.activity_home_search_rcContacts)
	RecyclerView rcContacts;
	/**
	 * Built in initViews and refilled the same way as adapterAppSearch. Its click callback closes
	 * the search panel through goneSearch.
	 */
	private AdapterContacts adapterContacts;
	@BindView(R.id.activity_home_search_applications_tvTitle)
	TextViewExt applicationsTvTitle;
	@BindView(R.id.activity_home_search_applications_tvExt)
	TextViewExt applicationsTvExt;
	@BindView(R.id.activity_home_search_applications_ivExt)
	ImageView applicationsIvExt;
	@BindView(R.id.activity_home_search_contacts_tvTitle)
	TextViewExt contactsTvTitle;
	@BindView(R.id.activity_home_search_contacts_tvExt)
	TextViewExt contactsTvExt;
	@BindView(R.id.activity_home_search_contacts_ivExt)
	ImageView contactsIvExt;
	@BindView(R.id.activity_home_search_applications)
	RelativeLayout rlApplications;
	@BindView(R.id.activity_home_search_actionbar_tvGoogle)
	ImageView ivSearchGoogle;
	@BindView(R.id.activity_home_actionbar_tvCancel)
	TextViewExt tvSearchCancel;
	@BindView(R.id.activity_home_search_llExt)
	LinearLayout llSearchExt;
	@BindView(R.id.activity_home_search_ext_web)
	RelativeLayout rlSearchExtWeb;
	@BindView(R.id.activity_home_search_ext_web_iv)
	ImageView searchExtWebiv;
	@BindView(R.id.activity_home_search_ext_web_tv)
	TextViewExt searchExtWebtv;
	@BindView(R.id.activity_home_search_ext_store)
	RelativeLayout rlSearchExtStore;
	@BindView(R.id.activity_home_search_ext_store_iv)
	ImageView searchExtStoreiv;
	@BindView(R.id.activity_home_search_ext_store_tv)
	TextViewExt searchExtStoretv;
	@BindView(R.id.activity_home_search_ext_map)
	RelativeLayout rlSearchExtMaps;
	@BindView(R.id.activity_home_search_ext_map_iv)
	ImageView searchExtMapiv;
	@BindView(R.id.activity_home_search_ext_map_tv)
	TextViewExt searchExtMaptv;
	@BindView(R.id.activity_home_search_ext_line0)
	View searchExtLine0;
	@BindView(R.id.activity_home_search_ext_line1)
	View searchExtLine1;
	@BindView(R.id.activity_home_request_default_ivClose)
	ImageView ivCloseDefault;
	@BindView(R.id.activity_home_request_default_tvMsg)
	TextViewExt tvRequestDefaultMsg;
	@BindView(R.id.activity_home_request_default_tvOk)
	TextViewExt tvRequestDefaultOk;
	@BindView(R.id.activity_home_request_default)
	RelativeLayout rlRequestDefault;
	@BindView(R.id.activity_home_thumbnail)
	ThumbnailShortcut thumbnailShortcut;
	@BindView(R.id.activity_home_loading)
	LinearLayout llLoading;
	@BindView(R.id.activity_home_loading_tv)
	TextViewExt tvLoading;
	@BindView(com.welrovan.ios.core.R.id.statusBar)
	public StatusBar statusBar;
	private Unbinder unbinder;
	/**
	 * Holds the id of the newest threadSearch. It is written on the UI thread when a search thread
	 * is constructed and read repeatedly by the workers. Because it is volatile, each worker sees
	 * the newest write at its next check.
	 */
	private volatile long idSearchThread = 0;
	/**
	 * Gesture gate. The page scroll and drawer state listeners write their state here, and
	 * onDrawerSlide writes -1. onSwipeDown and onMoveY act only while it is 0, so a page scroll or
	 * drawer movement in progress blocks the search pull-down.
	 */
	private int desktopPageScrollState = 0;
	private Runnable runnableRefreshBannerNative = new Runnable() {
		@Override
		public void run() {
			if (desktop != null) {
			}
		}
	};
	private Runnable runnableRefreshBannerNativeSlideMenu = new Runnable() {
		@Override
		public void run() {
			if (slideMenu != null) {
			}
		}
	};
	/**
	 * Request code for SelectIconActivity. onActivityResult matches it and reopens the label
	 * dialog for itemEdit.
	 */
	private final int REQUEST_CODE_SELECT_ICON_ACTIVITY = 22100;
	/**
	 * Public so callers outside this class can start the settings screen with the same code. On
	 * RESULT_OK, onActivityResult calls slideMenu.initDbView.
	 */
	public static final int REQUEST_CODE_SETTINGS_SLIDE_MENU = 22101;
	@BindView(R.id.activity_home_rlSwipe_llCenter)
	ConstraintLayout clHelpCenter;
	@BindView(R.id.activity_home_swipe_help_ivCenter)
	ImageView ivHelpCenter;
	@BindView(R.id.activity_home_swipe_help_tvCenter)
	TextViewExt tvHelpCenter;
	@BindView(R.id.activity_home_rlSwipe_llHomeBar)
	LinearLayout llHomeBar;
	/**
	 * Static hand-off between showSelectImgDialog and onActivityResult. It survives the round trip
	 * to SelectIconActivity and is never cleared here, so it keeps pointing at the last item
	 * edited.
	 */
	public static Item itemEdit;

	/**
	 * Time of the last default-launcher prompt. Starting at 0 means the first check always passes
	 * the throttle in checkDefaultLauncher.
	 */
	private long timeCheckDefault = 0;
	/**
	 * Set at the end of the dock's onInitDone. Until then onResume skips the default-launcher
	 * check, fullScreen, wallpaper detection and slideMenu.updateClose.
	 */
	private boolean doneLoading = false;
	/**
	 * Time of the last data refresh in onNewIntent. Starting at 0 lets the first new intent
	 * refresh at once.
	 */
	private long timeNewIntent = 0;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		BaseUtils.printKeyHash(this);
		initInappBilling();

		// On Android M and later, storage read and write are requested together under code 1253.
		// onRequestPermissionsResult refreshes the wallpaper once both are granted, and
		// onNewIntent repeats this same request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE
				}, 1253);
			}
		}
	}

	@Override
	protected void bindViews() {
		// super.bindViews runs before ButterKnife binds this class's fields, and tvLoading is only
		// usable after the bind. Any exception is dropped, so a failed bind leaves the fields
		// null.
		try {
			super.bindViews();
			unbinder = ButterKnife.bind(this);
			// The loading text joins the app name and the starting message with a single space.
			tvLoading.setText(
					getString(com.chyrta.onboarder.R.string.app_name) + " " + getString(R.string.home_is_starting)
			);
		} catch (Exception e) {
		}
	}

	@Override
	protected void unbindViews() {
		try {
			super.unbindViews();
			// unbinder stays null if bindViews failed before ButterKnife.bind returned, so the
			// unbind is skipped.
			if (unbinder != null) {
				unbinder.unbind();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		fullScreen();
	}

	@Override
	protected void initAppManager() {
		super.initAppManager();
		AppManager.getInstance(this).init();
	}

	@Override
	protected void initSettings() {
		super.initSettings();
	}

	@Override
	protected void initViews() {
		// If the base setup throws, the activity logs the error and finishes. The return stops the
		// code below from touching views that may not be bound.
		try {
			super.initViews();
		} catch (Exception e) {
			Log.e("errorr initViews 0", e);
			finish();
			return;
		}
		// Cancel goes through onBackPressed, which closes the app menu and then the visible search
		// panel.
		tvSearchCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		desktop.setSwipeListener(new SwipeListener() {
			@Override
			public void onSwipeDown() {
				// Edit mode blocks the pull-down, and so does any nonzero desktopPageScrollState,
				// meaning a page or drawer movement is in progress.
				if(desktop.inEditMode)return;
				if (desktopPageScrollState != 0)
					return;
				// With the search bar disabled in AppSettings, a swipe down does nothing.
				if (!AppSettings.get().isEnableSearchBar()) {
				} else {
					svSearchAll.setVisibility(View.VISIBLE);
					updateSearchColor();
					showIvBlur();
					// The panel becomes visible first, then fades in and slides to translationY 0
					// from wherever goneSearch left it (raised by BaseUtils.genpx of 100).
					searchLl.animate().alpha(1).translationY(0).setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animator) {
							if (etSearch != null) {
								// Focus goes to the field and the keyboard is forced open as the
								// animation starts, so the user can type while the panel slides
								// in.
								etSearch.requestFocus();
								((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
							}
						}

						@Override
						public void onAnimationEnd(Animator animator) {
							// Suggestions load only when the animation ends, so their background
							// thread starts after the panel is in place.
							getRecent();
						}

						@Override
						public void onAnimationCancel(Animator animator) {
						}

						@Override
						public void onAnimationRepeat(Animator animator) {
						}
					}).start();
				}
			}

			@Override
			public void onMoveY(float distance) {
				if(desktop.inEditMode)return;
				if (desktopPageScrollState != 0)
					return;
				if (!AppSettings.get().isEnableSearchBar()) {
				} else {
					// Drags under 50 px hide the search icon and give swiping back to the desktop.
					// Longer drags clamp to 300 and move the icon by distance minus 50, so its
					// offset ranges from 0 to 250. For example, a drag of 180 gives 130, and a
					// drag of 500 gives 250.
					if (distance < 50) {
						if (ivSwipeIcSearch.getTranslationY() != 0 || ivSwipeIcSearch.getVisibility() != View.GONE) {
							ivSwipeIcSearch.setTranslationY(0);
							ivSwipeIcSearch.setVisibility(View.GONE);
							desktop.setSwipeEnable(true);
						}
					} else {
						if (distance > 300) distance = 300;
						if (!ivSwipeIcSearch.isShown()) {
							ivSwipeIcSearch.setVisibility(View.VISIBLE);
						}
						ivSwipeIcSearch.setTranslationY(distance - 50);
						// While the icon follows the finger, desktop swiping is disabled so the
						// pager does not also turn pages. onUpAndCancel re-enables it.
						desktop.setSwipeEnable(false);
					}
				}
			}

			@Override
			public void onMoveX(float distance) {
				if(desktop.inEditMode)return;
				// The drawer follows a horizontal drag only when all of these hold: the desktop
				// allows swiping, the first page is showing, the search icon is hidden, and the
				// drag is at least 50 px.
				if (!desktop.isSwipeEnable()) {
				} else {
					if (desktop.getCurrentItem() != 0) {
					} else {
						if (ivSwipeIcSearch.getVisibility() != View.GONE) {
						} else {
							if (distance < 50) {
							} else {
								// The first 50 px are dead zone. For example, a drag of 120 moves
								// the drawer by 70.
								drawerLayout.moveDrawer(Gravity.LEFT, distance - 50);
							}
						}
					}
				}
			}

			@Override
			public void onUpAndCancel() {
				if (ivSwipeIcSearch != null) {
					// On release, the search icon animates back to 0. Only at the end of that
					// animation is it hidden and desktop swiping restored.
					ivSwipeIcSearch.animate().translationY(0).setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animator) {
						}

						@Override
						public void onAnimationEnd(Animator animator) {
							if (ivSwipeIcSearch != null) {
								ivSwipeIcSearch.setVisibility(View.GONE);
							}
							if (desktop != null) {
								desktop.setSwipeEnable(true);
							}
						}

						@Override
						public void onAnimationCancel(Animator animator) {
						}

						@Override
						public void onAnimationRepeat(Animator animator) {
						}
					}).start();
				}
				if (desktop != null && drawerLayout != null) {
					if (desktop.getCurrentItem() == 0) {
						// On the first page, a drawer opened less than 0.3 of the way snaps shut
						// and anything further opens fully. For example, 0.25 closes and 0.4
						// opens.
						float offset = drawerLayout.getDrawerViewOffset(drawerLayout.findDrawerWithGravity(Gravity.LEFT));
						if (offset < 0.3) {
							drawerLayout.closeDrawer(Gravity.LEFT);
						} else {
							drawerLayout.openDrawer(Gravity.LEFT);
						}
					} else {
					}
				}
			}

			@Override
			public void onTouch() {
				// Any desktop touch reapplies fullScreen.
				fullScreen();
			}

			@Override
			public void onDesktopEditting(boolean isEditting) {

			}

			@Override
			public void onDoubleTap() {

			}

			@Override
			public void onMoveY(float distance, boolean isEditMode) {

			}

			@Override
			public void onSwipeUp() {
			}
		});
		// All dock callbacks are empty, so none of the desktop's search or drawer handling runs
		// from dock gestures.
		dock.setSwipeListener(new SwipeListener() {
			@Override
			public void onSwipeDown() {
			}

			@Override
			public void onMoveY(float distance) {
			}

			@Override
			public void onMoveX(float distance) {
			}

			@Override
			public void onUpAndCancel() {
			}

			@Override
			public void onTouch() {
			}

			@Override
			public void onDesktopEditting(boolean isEditting) {

			}

			@Override
			public void onDoubleTap() {

			}

			@Override
			public void onMoveY(float distance, boolean isEditMode) {

			}

			@Override
			public void onSwipeUp() {
			}
		});
		desktop.addOnPageChangeListener(new SmoothViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if (desktop != null) {
					desktop.removeCallbacks(runnableRefreshBannerNative);
				}
				if (desktopEditOptionView != null) {
					// The edit-mode home icon is updated by comparing the newly selected page with
					// the page stored as current in AppSettings.
					desktopEditOptionView.updateHomeIcon(AppSettings.get().getDesktopPageCurrent() == position);
				}
				fullScreen();
				// Refreshes badges on the newly visible page, since invalidateCurrent covers only
				// the current page and the dock.
				invalidateCurrent();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (desktop == null) {
					return;
				}
				// Every scroll state is recorded, so the vertical search gestures are blocked
				// until the pager reports 0 again.
				desktopPageScrollState = state;
				if (state == SmoothViewPager.SCROLL_STATE_IDLE) {
					// The desktop's pivot is reset only once paging settles.
					desktop.resetPivot();
				} else if (state == SmoothViewPager.SCROLL_STATE_DRAGGING) {
					desktop.removeCallbacks(runnableRefreshBannerNative);
				}
			}
		});
		dock.setDockListener(new Dock.DockListener() {

			// Called by the dock when its cells are ready. It hides the loading screen and then
			// either starts the swipe-help walkthrough or runs the post-load steps directly.
			@Override
			public void onInitDone() {
				if (slideMenu != null) {
					slideMenu.updateClose();
				}
				llLoading.setVisibility(View.GONE);

				// The walkthrough advances one step per tap. Each tap handler installs the next
				// click listener on rlHelpSwipe, so three taps lead from the center hint to the
				// search hint, then to the home-bar hint, and finally to closing.
				if (AppSettings.get().isFirstHelpSwipe()) {
					rlHelpSwipe.setVisibility(View.VISIBLE);
					rlHelpSwipe.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clHelpCenter.setVisibility(View.GONE);
							ivHelpCenter.setVisibility(View.VISIBLE);
							tvHelpCenter.setText(getString(R.string.help_swipe_search));


							// For the search hint, the text is placed under ivHelpCenter, centered
							// horizontally, with side margins of BaseUtils.genpx of 24.
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT
							);
							layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
							layoutParams.addRule(RelativeLayout.BELOW, ivHelpCenter.getId());
							layoutParams.setMargins(
									BaseUtils.genpx(Home.this, 24),
									0,
									BaseUtils.genpx(Home.this, 24),
									0
							);
							tvHelpCenter.setLayoutParams(layoutParams);
							tvHelpCenter.setText(getString(R.string.help_swipe_search));


							rlHelpSwipe.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The overlay's homeBar is shown only when both the service
									// instance and its homeBar exist.
									if (OverlayService.overlayService != null) {
										if (OverlayService.overlayService.homeBar != null) {
											OverlayService.overlayService.homeBar.show();
										}
									}

									ivHelpCenter.setVisibility(View.GONE);
									llHomeBar.setVisibility(View.VISIBLE);

									RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT
									);
									// For the home-bar hint, the text is centered in its parent,
									// because the center icon is hidden at this step.
									layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
									layoutParams.setMargins(
											BaseUtils.genpx(Home.this, 24),
											0,
											BaseUtils.genpx(Home.this, 24),
											0
									);
									tvHelpCenter.setLayoutParams(layoutParams);
									tvHelpCenter.setText(getString(R.string.help_swipe_home_bar));

									rlHelpSwipe.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											rlHelpSwipe.setVisibility(View.GONE);
											// The last tap clears the help flag, so later loads
											// take the else branch below. It then runs the same
											// post-load steps as that branch.
											AppSettings.get().setHelpSwipe(false);
											checkDefaultLauncher();
											App.get().detectWallpaper();


											// On Lollipop and later, the notification service
											// starts only when NotificationEnabledUtil reports
											// permission. On older versions it always starts. The
											// event is logged only when the service is started.
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
												if (!NotificationEnabledUtil.isServicePermission(getApplicationContext())) {
												} else {
													NotificationEnabledUtil.startService(getApplicationContext());
													if (baseApplication != null)
														baseApplication.putEvents("custom_events_permission_1_accept");
												}
											} else {
												NotificationEnabledUtil.startService(getApplicationContext());
												if (baseApplication != null)
													baseApplication.putEvents("custom_events_permission_1_accept");
											}
										}
									});
								}
							});
						}
					});
				} else {
					// Users who have already seen the help get the post-load steps at once: the
					// default-launcher prompt, wallpaper detection and starting the notification
					// service.
					rlHelpSwipe.setVisibility(View.GONE);
					checkDefaultLauncher();
					App.get().detectWallpaper();


					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						if (!NotificationEnabledUtil.isServicePermission(getApplicationContext())) {
						} else {
							NotificationEnabledUtil.startService(getApplicationContext());
							if (baseApplication != null)
								baseApplication.putEvents("custom_events_permission_1_accept");
						}
					} else {
						NotificationEnabledUtil.startService(getApplicationContext());
						if (baseApplication != null)
							baseApplication.putEvents("custom_events_permission_1_accept");
					}
				}

				// doneLoading is set as soon as this callback returns, even while the walkthrough
				// is still waiting for taps.
				doneLoading = true;
			}
		});


		llPermissionContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Contacts permission uses request code 1256. onRequestPermissionsResult hides
				// this prompt when access is granted. The keyboard is hidden so the system dialog
				// is not covered.
				ActivityCompat.requestPermissions(Home.this, new String[]{
								android.Manifest.permission.READ_CONTACTS
						}
						, 1256);
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
			}
		});
		ivClosePermissionContacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogClosePermissionContacts();
			}
		});
		// Each of these touch listeners hides the keyboard and reapplies fullScreen, then returns
		// false so the touch still reaches the view for scrolling and clicks.
		svSearchAll.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				fullScreen();
				return false;
			}
		});
		rcApplications.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				fullScreen();
				return false;
			}
		});
		rlApplications.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				fullScreen();
				return false;
			}
		});
		llPermissionContact.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				fullScreen();
				return false;
			}
		});
		rcContacts.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				fullScreen();
				return false;
			}
		});
		rlContacts.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				fullScreen();
				return false;
			}
		});
		llSearchExt.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				fullScreen();
				return false;
			}
		});

		ivSearchGoogle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Unlike the web row below, this icon searches even with empty text and leaves the
				// search panel open.
				Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
				intent.putExtra(SearchManager.QUERY, etSearch.getText().toString());
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
			}
		});

		rcContacts.setHasFixedSize(true);
		rcContacts.setLayoutManager(new LinearLayoutManager(this));
		adapterContacts = new AdapterContacts(this);
		adapterContacts.setAdapterContactsListener(new AdapterContactsListener() {
			@Override
			public void onClick() {
				goneSearch();
			}
		});
		rcContacts.setAdapter(adapterContacts);

		rcApplications.setHasFixedSize(true);
		// App results are laid out in 4 columns, so the 8-item limit fills two rows.
		rcApplications.setLayoutManager(new GridLayoutManager(this, 4));
		rcApplications.setItemAnimator(new DefaultItemAnimator());
		adapterAppSearch = new AdapterAppSearch(this, new AdapterAppSearchListener() {
			@Override
			public void onGoneSearch() {
				goneSearch();
			}

			@Override
			public void onShowMenu() {
				// The menu callback only hides the keyboard. etSearch is null after unbind, so the
				// method returns early then.
				if (etSearch == null) {
					return;
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
			}

			@Override
			public void onEdit(Item item) {
				// The panel is closed before the rename dialog opens, so the dialog is not shown
				// over the search results.
				goneSearch();
				editItem(item);
			}
		});
		rcApplications.setAdapter(adapterAppSearch);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is consumed. It hides the keyboard, and
				// returning true stops further handling of that action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
					fullScreen();
					handled = true;
				}
				return handled;
			}
		});
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Empty text swaps back to suggestions. Any other text shows the web, store and
				// map row, hides the contacts prompt and starts a fresh threadSearch that marks
				// earlier searches stale.
				if (etSearch.getText().toString().equals("")) {
					getRecent();
				} else {
					llSearchExt.setVisibility(View.VISIBLE);
					llPermissionContact.setVisibility(View.GONE);
					ivClosePermissionContacts.setVisibility(View.GONE);
					new threadSearch().start();
				}
			}
		});
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		drawerLayout.addDrawerListener(new DrawerLayoutExt.DrawerListener() {
			@Override
			public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
				// Negative offsets are clamped to 0. Desktop, dock and indicator shift by offset
				// times the menu width, so at 0.5 with an 800 px menu they move 400 px right.
				if (slideOffset < 0) slideOffset = 0;
				if (slideMenu == null) {
					return;
				}
				if (desktop == null || dock == null || desktopIndicator == null) {
					return;
				}
				float distance = slideOffset * slideMenu.getWidth();
				desktop.setTranslationX(distance);
				dock.setTranslationX(distance);
				desktopIndicator.setTranslationX(distance);

				slideMenu.removeCallbacks(runnableRefreshBannerNativeSlideMenu);;
				// -1 marks the drawer as moving, so vertical search gestures stay blocked until
				// onDrawerStateChanged writes the drawer's next state.
				desktopPageScrollState = -1;
			}

			@Override
			public void onDrawerOpened(@NonNull View drawerView) {
				if (slideMenu != null) {
					slideMenu.updateOpen();

					slideMenu.removeCallbacks(runnableRefreshBannerNativeSlideMenu);;
					slideMenu.postDelayed(runnableRefreshBannerNativeSlideMenu, 1000);
				}
			}

			@Override
			public void onDrawerClosed(@NonNull View drawerView) {
				if (slideMenu != null) {
					// slideMenu.close runs before updateClose each time the drawer closes, and
					// fullScreen is reapplied whether or not slideMenu exists.
					slideMenu.close();
					slideMenu.updateClose();

					slideMenu.removeCallbacks(runnableRefreshBannerNativeSlideMenu);;
				}
				fullScreen();
			}

			@Override
			public void onDrawerStateChanged(int newState) {
				desktopPageScrollState = newState;
			}

			@Override
			public void onDrawerOpacityChanged(float slideOffset) {

			}
		});
		rlSearchExtWeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The web, store and map rows ignore empty text. Otherwise each launches only when
				// an activity resolves and closes the search panel either way.
				if (etSearch.getText().toString().isEmpty()) {
					return;
				}
				Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
				intent.putExtra(SearchManager.QUERY, etSearch.getText().toString());
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
				goneSearch();
			}
		});
		rlSearchExtStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (etSearch.getText().toString().isEmpty()) {
					return;
				}
				// The query is URI-encoded into a market search, so "photo editor" becomes
				// q=photo%20editor.
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=" + Uri.encode(etSearch.getText().toString())));
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
				goneSearch();
			}
		});
		rlSearchExtMaps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (etSearch.getText().toString().isEmpty()) {
					return;
				}
				// The query goes into a geo URI centered on 0,0 and is restricted to the maps app
				// package. When that app is missing, nothing resolves and only the panel closes.
				Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(etSearch.getText().toString()));
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				if (mapIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(mapIntent);
				}
				goneSearch();
			}
		});
		rlApplications.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (adapterAppSearch == null) {
					return;
				}
				// changeShowMore returns the new state. True shows the collapse icon and label,
				// false shows show more. The plain icons are used on a dark wallpaper and the
				// _dark ones otherwise.
				if (adapterAppSearch.changeShowMore()) {
					if (AppSettings.get().isDarkWallpaper()) {
						applicationsIvExt.setImageResource(R.drawable.home_search_ic_show_less);
					} else {
						applicationsIvExt.setImageResource(R.drawable.home_search_ic_show_less_dark);
					}
					applicationsTvExt.setText(getString(com.welrovan.ios.core.R.string.collapse));
				} else {
					if (AppSettings.get().isDarkWallpaper()) {
						applicationsIvExt.setImageResource(R.drawable.home_search_ic_show_more);
					} else {
						applicationsIvExt.setImageResource(R.drawable.home_search_ic_show_more_dark);
					}
					applicationsTvExt.setText(getString(com.welrovan.ios.core.R.string.show_more));
				}
			}
		});
		rlContacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (adapterContacts == null) {
					return;
				}
				if (adapterContacts.changeShowMore()) {
					if (AppSettings.get().isDarkWallpaper()) {
						contactsIvExt.setImageResource(R.drawable.home_search_ic_show_less);
					} else {
						contactsIvExt.setImageResource(R.drawable.home_search_ic_show_less_dark);
					}
					contactsTvExt.setText(getString(com.welrovan.ios.core.R.string.collapse));
				} else {
					if (AppSettings.get().isDarkWallpaper()) {
						contactsIvExt.setImageResource(R.drawable.home_search_ic_show_more);
					} else {
						contactsIvExt.setImageResource(R.drawable.home_search_ic_show_more_dark);
					}
					contactsTvExt.setText(getString(com.welrovan.ios.core.R.string.show_more));
				}
			}
		});
		// Picks one of two icon sets for the three extra search rows based on
		// MainApplication.isIOS.
		if (((MainApplication) baseApplication).isIOS()) {
			searchExtWebiv.setImageResource(R.drawable.ic_ios_web);
			searchExtStoreiv.setImageResource(R.drawable.ic_ios_store);
			searchExtMapiv.setImageResource(R.drawable.ic_ios_maps);
		} else {
			searchExtWebiv.setImageResource(R.drawable.ic_google_search);
			searchExtStoreiv.setImageResource(R.drawable.ic_android_store);
			searchExtMapiv.setImageResource(R.drawable.ic_android_maps);
		}
	}

	/**
	 * Opens the rename dialog for the first matching placement of the app, matched by package and
	 * class name. The dock is searched before the desktop, and the search ends at the first
	 * match.
	 */
	@Override
	public void editItem(Item item) {
		if (dock != null) {
			List<View> dockCells = dock.getAllCells();
			for (View v : dockCells) {
				if (v instanceof AppItemView) {
					AppItemView appView = (AppItemView) v;
					if (appView.getApp() != null) {
						if (appView.getApp().getPackageName().equals(item.getPackageName()) && appView.getApp().getClassName().equals(item.getClassName())) {
							DialogHelper.editItemDialog(item, this, new DialogHelper.onItemEditListener() {
								@Override
								public void itemLabel(String label) {
									item.setLabel(label);
									db.saveItem(item, 0);
									updateItem(item);
								}
							});
							return;
						}
					}
					if (appView.getItemGroup() != null) {
						List<Item> groupItems = appView.getItemGroup().getGroupItems();
						for (Item groupItem : groupItems) {
							if (groupItem.getPackageName().equals(item.getPackageName()) && groupItem.getClassName().equals(item.getClassName())) {
								DialogHelper.editItemDialog(groupItem, this, new DialogHelper.onItemEditListener() {
									@Override
									public void itemLabel(String label) {
										// A group member's new label is passed to db.saveItem, but
										// no view is rebuilt here, unlike the top-level case,
										// which calls updateItem.
										groupItem.setLabel(label);
										db.saveItem(groupItem, 0);
									}
								});
								return;
							}
						}
					}
				}
			}
		}
		if (desktop != null) {
			for (int i=0; i < desktop.getPages().size(); i++) {
			    CellContainer cc = desktop.getPages().get(i);
			    List<View> cells = cc.getAllCells();
				for (View v : cells) {
					if (v instanceof AppItemView) {
						AppItemView appView = (AppItemView) v;
						if (appView.getApp() != null) {
							if (appView.getApp().getPackageName().equals(item.getPackageName()) && appView.getApp().getClassName().equals(item.getClassName())) {
								// The pager first scrolls to the page holding the match, so the
								// dialog opens over the item being renamed.
								desktop.setCurrentItem(i, true);
								DialogHelper.editItemDialog(item, this, new DialogHelper.onItemEditListener() {
									@Override
									public void itemLabel(String label) {
										item.setLabel(label);
										db.saveItem(item, 0);
										updateItem(item);
									}
								});
								// Only the first match is edited.
								return;
							}
						}
						if (appView.getItemGroup() != null) {
							List<Item> groupItems = appView.getItemGroup().getGroupItems();
							for (Item groupItem : groupItems) {
								if (groupItem.getPackageName().equals(item.getPackageName()) && groupItem.getClassName().equals(item.getClassName())) {
									desktop.setCurrentItem(i, true);
									DialogHelper.editItemDialog(groupItem, this, new DialogHelper.onItemEditListener() {
										@Override
										public void itemLabel(String label) {
											groupItem.setLabel(label);
											db.saveItem(groupItem, 0);
										}
									});
									// Only the first match is edited.
									return;
								}
							}
						}
					}
				}
            }
		}
	}

	/**
	 * Closes the search panel. fullScreen runs even when the panel is already hidden, and the
	 * keyboard is always hidden.
	 */
	private void goneSearch() {
		fullScreen();
		try {
			if (svSearchAll.getVisibility() == View.VISIBLE) {
				goneIvBlur();
				// The panel fades out while rising by BaseUtils.genpx of 100, which is where
				// onSwipeDown's animation starts from next time.
				searchLl.animate().alpha(0).translationY(0 - BaseUtils.genpx(Home.this, 100)).setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
					}

					@Override
					public void onAnimationEnd(Animator animator) {
						// All three views must still be bound. Clearing the text fires the
						// TextWatcher, which sees empty text and calls getRecent, so suggestions
						// are reloaded while the panel is hidden.
						if (svSearchAll != null)
						if (etSearch != null)
						if (adapterAppSearch != null) {
							svSearchAll.setVisibility(View.GONE);
							etSearch.setText("");
							adapterAppSearch.closeMenu();
						}
					}

					@Override
					public void onAnimationCancel(Animator animator) {
					}

					@Override
					public void onAnimationRepeat(Animator animator) {
					}
				}).start();
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
		} catch (Exception e) {
			Log.e("error goneSearch Home", e);
		}
	}

	/**
	 * Runs one search pass per text change. Each keystroke starts a new thread, and the newest
	 * thread writes its own id into idSearchThread as it is created, on the UI thread, together
	 * with the text it searches for. Any older thread sees a different id at its next check and
	 * stops. Only a thread whose id still matches at the end posts its results, so a slow earlier
	 * pass cannot overwrite the list for the latest text.
	 */
	class threadSearch extends Thread {
		/**
		 * The query is read in the field initializer on the constructing thread, so the worker
		 * never reads the view itself.
		 */
		private final String query = etSearch.getText().toString();

		{
			// Written before the thread runs, so whatever order the threads run in, every
			// previously started search thread is stale.
			idSearchThread = this.getId();
		}

		@Override
		public void run() {
			super.run();
			// Both the query and every label are lowercased and passed through
			// BaseUtils.removeAccent, so matching is a substring test. For example, "cam" matches
			// a label "Camera".
			String textSearch = query.toLowerCase();
			textSearch = BaseUtils.removeAccent(textSearch, true);
			final List<Item> listApp = new ArrayList<>();
			if (dock != null) {
				List<View> views = dock.getAllCells();
				for (int i=0; i<views.size(); i++) {
					// The cap is 16 results. The dock is scanned first, so dock items fill the
					// list before desktop pages, and the stale-id check is repeated at each cell.
					if (listApp.size() >= 8 + 8) {
						break;
					}
					if (idSearchThread != this.getId()) {
						break;
					}
					View v = views.get(i);
					if (v instanceof AppItemView) {
						if (v.getTag() != null) {
							if (v.getTag() instanceof Item) {
								Item item = (Item) v.getTag();
								// A cell's own item counts only when it has an intent. Its group
								// members are scanned regardless, so a group's members can match
								// even when the group entry itself is skipped.
								if (item.getIntent() != null) {
									String label = item.getLabel().toLowerCase();
									label = BaseUtils.removeAccent(label, true);
									if (label.contains(textSearch)) {
										listApp.add(item);
									}
								}
								if (item.getGroupItems() != null)
									for (int j=0; j<item.getGroupItems().size(); j++) {
										Item groupItem = item.getGroupItems().get(j);
										if (listApp.size() >= 8 + 8) {
											break;
										}
										if (idSearchThread != this.getId()) {
											break;
										}
										if (groupItem != null)
											if (groupItem.getIntent() != null) {
												String label = groupItem.getLabel().toLowerCase();
												label = BaseUtils.removeAccent(label, true);
												if (label.contains(textSearch)) {
													listApp.add(groupItem);
												}
											}
									}
							}
						}
					}
				}
			}
			// Desktop pages are scanned in pager order, under the same 16-result cap and stale
			// check as the dock.
			if (desktop != null) {
				List<CellContainer> pages = desktop.getPages();
				for (CellContainer cc : pages) {
					List<View> views = cc.getAllCells();
					for (int i=0; i<views.size(); i++) {
						if (listApp.size() >= 8 + 8) {
							break;
						}
						if (idSearchThread != this.getId()) {
							break;
						}
						View v = views.get(i);
						if (v instanceof AppItemView) {
							if (v.getTag() != null) {
								if (v.getTag() instanceof Item) {
									Item item = (Item) v.getTag();
									if (item.getIntent() != null) {
										String label = item.getLabel().toLowerCase();
										label = BaseUtils.removeAccent(label, true);
										if (label.contains(textSearch)) {
											listApp.add(item);
										}
									}
									if (item.getGroupItems() != null)
										if (item.getGroupItems() != null)
											for (int j=0; j<item.getGroupItems().size(); j++) {
												Item groupItem = item.getGroupItems().get(j);
												if (listApp.size() >= 8 + 8) {
													break;
												}
												if (idSearchThread != this.getId()) {
													break;
												}
												if (groupItem != null)
													if (groupItem.getIntent() != null) {
														String label = groupItem.getLabel().toLowerCase();
														label = BaseUtils.removeAccent(label, true);
														if (label.contains(textSearch)) {
															listApp.add(groupItem);
														}
													}
											}
								}
							}
						}
					}
				}
			}

			final List<ContactItem> listContacts = new ArrayList<>();
			// When contact search is on, every contact is read and its display name is compared
			// with the same normalized substring test.
			if (AppSettings.get().isEnableSearchContacts()) {
				try {
					ContentResolver cr = getContentResolver();
					Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
							null, null, null, null);
					if (cur != null) {
						if (cur.moveToFirst()) {
							do {
								if (idSearchThread != this.getId()) {
									break;
								}
								String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
								String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

								// A contact without a name is skipped.
								if (name != null && BaseUtils.removeAccent(name.toLowerCase(), true).contains(textSearch)) {
									// For a matching contact that has phone numbers, each
									// non-empty number becomes its own ContactItem. A contact with
									// two numbers therefore fills two of the 6 slots.
									if (cur.getInt(
											cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
										Cursor pCur = cr.query(
												ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
												ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
												new String[]{id}, null);
										if (pCur != null) {
											if (pCur.moveToFirst()) {
												do {
													String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
													if (TextUtils.isEmpty(phoneNo)) {
													} else {
														Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
														ContactItem contactItem = new ContactItem(name, phoneNo, uri,
																Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY));
														listContacts.add(contactItem);
														// This break leaves only the phone cursor. The check
														// after it then stops the contact cursor too.
														if (listContacts.size() >= 6) {
															break;
														}
													}
												} while (pCur.moveToNext());
											}
											pCur.close();
										}
									}
									if (listContacts.size() >= 6) {
										break;
									}
								}

							} while (cur.moveToNext());
						}

						cur.close();
					}
				} catch (Exception e) {
				}
			}
			// A thread that became stale during the contacts pass posts nothing, so the newest
			// search's results are not replaced.
			if (idSearchThread == this.getId()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Views and adapters can be gone after unbind, so each is checked before
						// use. An early return here also skips the contacts update.
						if (adapterAppSearch == null) {
							return;
						}
						if (rlApplications == null) {
							return;
						}
						adapterAppSearch.getAppList().clear();
						adapterAppSearch.getAppList().addAll(listApp);
						adapterAppSearch.notifyDataSetChanged();
						if (adapterAppSearch.getAppList().size() == 0) {
							rlApplications.setVisibility(View.GONE);
						} else {
							rlApplications.setVisibility(View.VISIBLE);
							applicationsTvTitle.setText(getString(com.welrovan.ios.core.R.string.home_search_applications));
							// The show-more controls appear only when there are more than 8 apps.
							// For example, 12 results show them and 8 do not.
							if (adapterAppSearch.getAppList().size() > 8) {
								applicationsIvExt.setVisibility(View.VISIBLE);
								applicationsTvExt.setVisibility(View.VISIBLE);
							} else {
								applicationsIvExt.setVisibility(View.GONE);
								applicationsTvExt.setVisibility(View.GONE);
							}
						}

						if (adapterContacts == null) {
							return;
						}
						if (rlContacts == null) {
							return;
						}
						adapterContacts.getContactList().clear();
						adapterContacts.getContactList().addAll(listContacts);
						adapterContacts.notifyDataSetChanged();
						if (adapterContacts.getContactList().size() == 0) {
							rlContacts.setVisibility(View.GONE);
						} else {
							rlContacts.setVisibility(View.VISIBLE);
							contactsTvTitle.setText(getString(com.welrovan.ios.core.R.string.home_search_contacts));
							// Contacts get show-more controls above 3 entries. With the cap of 6,
							// four to six matches show them.
							if (adapterContacts.getContactList().size() > 3) {
								contactsIvExt.setVisibility(View.VISIBLE);
								contactsTvExt.setVisibility(View.VISIBLE);
							} else {
								contactsIvExt.setVisibility(View.GONE);
								contactsTvExt.setVisibility(View.GONE);
							}
						}
					}
				});
			}
		}
	}

	@Override
	public void invalidateCurrent() {
		// Calls updateBadge on every app cell of the current desktop page and then of the dock.
		try {
			if (desktop != null) {
				CellContainer cc = desktop.getCurrentPage();
				if (cc != null) {
					List<View> views = cc.getAllCells();
					for (int i=0; i<views.size(); i++) {
						View v = views.get(i);
						if (v instanceof AppItemView) {
							((AppItemView) v).updateBadge();
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("error invalidateCurrent desktop", e);
		}

		// A separate try block means a failure on the desktop still lets the dock badges refresh.
		try {
			if (dock != null) {
				List<View> views = dock.getAllCells();
				for (int i=0; i<views.size(); i++) {
					View v = views.get(i);
					if (v instanceof AppItemView) {
						((AppItemView) v).updateBadge();
					}
				}
			}
		} catch (Exception e) {
			Log.e("error invalidateCurrent dock", e);
		}
	}

	private void checkDefaultLauncher() {
		// Utils.checkDefaultLauncher returns 0, 1 or 2 as used here. Only 0 hides the banner, and
		// only nonzero values reach the throttle, the notification and the banner.
		int statusDefault = Utils.checkDefaultLauncher(this);
		if (statusDefault == 0) {
			rlRequestDefault.setVisibility(View.GONE);
		} else {
			// show the request at most once every 10 minutes
			if (System.currentTimeMillis() - timeCheckDefault < 600000)
				return;
			// The timestamp is stored before the notification and banner are shown, so a failure
			// in them does not shorten the interval.
			timeCheckDefault = System.currentTimeMillis();
			showNotificationDefault();
			if (rlRequestDefault != null && tvRequestDefaultMsg != null && tvRequestDefaultOk != null && ivCloseDefault != null) {
				// The banner starts 1000 px below its place and slides up to 0 at the end of this
				// method. Both buttons slide it back down and hide it when that animation ends.
				rlRequestDefault.setTranslationY(1000);
				rlRequestDefault.setVisibility(View.VISIBLE);
				// The token xxxxxx in the message string is replaced with the app name.
				tvRequestDefaultMsg.setText(getString(R.string.home_request_default).replace("xxxxxx", getString(com.chyrta.onboarder.R.string.app_name)));
				tvRequestDefaultOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The status is read again at click time. 1 calls requestDefaultLauncher
						// with true, 2 with false, and any other value only dismisses the banner.
						int id = Utils.checkDefaultLauncher(Home.this);
						if (id == 1) {
							Utils.requestDefaultLauncher(Home.this, true);
						} else if (id == 2) {
							Utils.requestDefaultLauncher(Home.this, false);
						}
						rlRequestDefault.animate().translationY(1000).setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animator) {
							}

							@Override
							public void onAnimationEnd(Animator animator) {
								rlRequestDefault.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationCancel(Animator animator) {
							}

							@Override
							public void onAnimationRepeat(Animator animator) {
							}
						}).start();
					}
				});
				ivCloseDefault.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						rlRequestDefault.animate().translationY(1000).setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animator) {
							}

							@Override
							public void onAnimationEnd(Animator animator) {
								rlRequestDefault.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationCancel(Animator animator) {
							}

							@Override
							public void onAnimationRepeat(Animator animator) {
							}
						}).start();
					}
				});
				rlRequestDefault.animate().translationY(0).setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
					}

					@Override
					public void onAnimationEnd(Animator animator) {
					}

					@Override
					public void onAnimationCancel(Animator animator) {
					}

					@Override
					public void onAnimationRepeat(Animator animator) {
					}
				}).start();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Badges are refreshed on every resume, before the overlay and wallpaper work.
		invalidateCurrent();

		// The status bar starts listening here, and onPause stops it, so listening follows the
		// visible lifetime.
		if (statusBar != null)
			statusBar.startListen();
		if (OverlayService.overlayService != null)
			OverlayService.overlayService.onResume();
		try {
			// On Android M and later, a missing overlay permission opens its settings screen with
			// code 1252, and onActivityResult starts OverlayService if it was granted. Otherwise
			// the service is started when its static instance is null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(intent, 1252);
					}
				} else {
					if (OverlayService.overlayService == null) {
						Intent i = new Intent(this, OverlayService.class);
						startService(i);
					}
				}
			} else {
				if (OverlayService.overlayService == null) {
					Intent i = new Intent(this, OverlayService.class);
					startService(i);
				}
			}
		} catch (Exception e) {
		}

		App.get().updateWallpaper();

		// These checks wait for doneLoading, so they do not run on the resumes that happen before
		// the dock's first load completes.
		if (doneLoading) {
			checkDefaultLauncher();

			fullScreen();

			App.get().detectWallpaper();
			if (slideMenu != null) {
				slideMenu.updateClose();
			}
		}

		// When the overlay service flags isWaitingCamera, resuming calls addLockScreen(true) on
		// it.
		if (OverlayService.overlayService != null)
		if (OverlayService.overlayService.isWaitingCamera) {
			OverlayService.overlayService.addLockScreen(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors onResume: the overlay service and the status bar are paused in step with this
		// activity.
		if (OverlayService.overlayService != null)
			OverlayService.overlayService.onPause();
		if (statusBar != null)
			statusBar.stopListen();
	}

	@Override
	public void showDialogRate() {
		DialogRate.show(Home.this, false);
		DialogRate.setStartSettingsActivity(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent hides the overlay's control center and notification center and unlocks the
		// lock screen if it is visible. It then closes the search panel and the drawer.
		if (OverlayService.overlayService != null) {
			if (OverlayService.overlayService.controlCenter != null) {
				OverlayService.overlayService.controlCenter.visibleOrGone(false);
			}
			if (OverlayService.overlayService.notificationCenter != null) {
				OverlayService.overlayService.notificationCenter.visibleOrGone(false);
			}
			if (OverlayService.overlayService.lockScreenNew != null) {
				if (OverlayService.overlayService.lockScreenNew.getVisibility() == View.VISIBLE) {
					OverlayService.overlayService.lockScreenNew.unLock();
				}
			}
		}

		goneSearch();

		if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}

		try {
			// The data refresh is throttled to once per 15000 ms. With intents at 0 s, 10 s and 20
			// s, only the first and third refresh. The timestamp is set only after processUpdate
			// returns without throwing.
			if (System.currentTimeMillis() - timeNewIntent > 15000) {
				if (baseApplication != null) {
					baseApplication.loadNewDataConfig(new BaseApplicationListener() {
						@Override
						public void onDoneLoadData() {
							if (desktop != null)
								desktop.postDelayed(new Runnable() {
									@Override
									public void run() {
										if (desktop != null) desktop.processMoreApp();
									}
								}, 2000);
						}
					}, false);
				}
				processUpdate();
				timeNewIntent = System.currentTimeMillis();
			}
		} catch (Exception e) {
			Log.e("error process update onNewIntent Home", e);
		}


		// The storage request from onCreate is repeated on each new intent while either permission
		// is still missing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE
				}, 1253);
			}
		}
	}

	@SuppressLint("WrongConstant")
	private void showNotificationDefault() {
		// Tapping the notification opens ActivitySetDefaultLauncher in a new, cleared task.
		Intent intent = new Intent(this, ActivitySetDefaultLauncher.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		// The app name string serves as both channel id and channel name. The notification has
		// minimal priority and is dismissed when tapped.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getString(com.chyrta.onboarder.R.string.app_name))
				.setSmallIcon(R.drawable.ic_app_launcher)
				.setContentTitle(getString(R.string.default_launcner_notification_title))
				.setContentText(getString(R.string.default_launcner_notification_msg))
				.setPriority(NotificationCompat.PRIORITY_MIN)
				.setContentIntent(pendingIntent).setAutoCancel(true);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_MIN;
			NotificationChannel mChannel = new NotificationChannel(getString(com.chyrta.onboarder.R.string.app_name), getString(com.chyrta.onboarder.R.string.app_name), importance);
			mChannel.setDescription(getString(R.string.default_launcner_notification_msg));
			// Channels exist only from Android O on, and creating a channel with an existing id
			// does not add a second channel.
			notificationManager.createNotificationChannel(mChannel);
		}
		// The fixed id 1201 makes each call replace the earlier notification instead of stacking
		// new ones.
		notificationManager.notify(1201, mBuilder.build());
	}

	@Override
	public StatusBar getStatusBar() {
		return statusBar;
	}

	/**
	 * Hides the help overlay if it is showing and clears the help flag, so the next onInitDone
	 * goes straight to the post-load steps.
	 */
	public void goneSwipeHelp() {
		if (rlHelpSwipe != null)
			if (rlHelpSwipe.getVisibility() != View.GONE)
				rlHelpSwipe.setVisibility(View.GONE);
		AppSettings.get().setHelpSwipe(false);
	}

	@Override
	public void closeSlideMenu() {
		super.closeSlideMenu();
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
	}

	@Override
	public void onRemovePage() {
		// Only an empty page can be removed. Any exception from the base removal is dropped.
		if (!desktop.isCurrentPageEmpty()) {
			Toast.makeText(this, "This page is not empty. Can not delete this page.", Toast.LENGTH_SHORT).show();
		} else {
			try {
				super.onRemovePage();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void dialogClosePermissionContacts() {
		// Confirms turning off contact search. OK hides both prompts, hides the slide menu's
		// contacts card and clears the setting that getRecent and threadSearch check. The dialog
		// cannot be dismissed without a button.
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.search_home_dialog_close_permission));
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setPositiveButton("OK, Disable", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ivClosePermissionContacts.setVisibility(View.GONE);
				llPermissionContact.setVisibility(View.GONE);
				if (slideMenu != null) {
					slideMenu.hideCvPermissionContacts();
				}
				AppSettings.get().setEnableSearchContacts(false);
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public void dialogClosePermissionLocation() {
		// Same pattern as the contacts dialog: OK hides the slide menu's weather card and turns
		// weather off in AppSettings.
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.slide_menu_weather_permission_close));
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setPositiveButton("OK, Disable", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (slideMenu != null) {
					slideMenu.hideCvPermissionWeather();
				}
				AppSettings.get().enableWeather(false);
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public void dialogClosePermissionNotification() {
		// OK only turns off the permission-notification setting. No view is changed here.
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.permission_request_notification_close));
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setPositiveButton("OK, Disable", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppSettings.get().showPermissionNotification(false);
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		// Back is handled in priority order: the app menu closes first, then the search panel,
		// then the drawer, then desktop edit mode, and only then the base handling.
		if (adapterAppSearch != null) {
			adapterAppSearch.closeMenu();
		}
		if (svSearchAll.getVisibility() == View.VISIBLE) {
			goneSearch();
		} else {
			if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
				drawerLayout.closeDrawer(Gravity.LEFT);
			} else {
				if (desktop.inEditMode){
					desktop.exitDesktopEditMode();
				}else
					super.onBackPressed();
			}
		}
	}

	/**
	 * Switches the search panel between white text for dark wallpapers and black text otherwise.
	 * It keeps each show-more icon in step with its adapter's isShowMore, and any exception leaves
	 * the colors partly applied.
	 */
	private void updateSearchColor() {
		try {
			if (AppSettings.get().isDarkWallpaper()) {
				etSearch.setTextColor(Color.WHITE);
				etSearch.setHintTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.white40));
				tvSearchCancel.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.white60));
				applicationsTvTitle.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.white60));
				applicationsTvExt.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.white60));
				if (adapterAppSearch.isShowMore) {
					applicationsIvExt.setImageResource(R.drawable.home_search_ic_show_less);
				} else {
					applicationsIvExt.setImageResource(R.drawable.home_search_ic_show_more);
				}
				tvPermissionContact.setTextColor(Color.WHITE);
				contactsTvTitle.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.white60));
				contactsTvExt.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.white60));
				if (adapterContacts.isShowMore) {
					contactsIvExt.setImageResource(R.drawable.home_search_ic_show_less);
				} else {
					contactsIvExt.setImageResource(R.drawable.home_search_ic_show_more);
				}
				searchExtWebtv.setTextColor(Color.WHITE);
				searchExtStoretv.setTextColor(Color.WHITE);
				searchExtMaptv.setTextColor(Color.WHITE);
				searchExtLine0.setBackgroundColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.white60));
				searchExtLine1.setBackgroundColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.white60));
			} else {
				etSearch.setTextColor(Color.BLACK);
				etSearch.setHintTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.black40));
				tvSearchCancel.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.black60));
				applicationsTvTitle.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.black60));
				applicationsTvExt.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.black60));
				if (adapterAppSearch.isShowMore) {
					applicationsIvExt.setImageResource(R.drawable.home_search_ic_show_less_dark);
				} else {
					applicationsIvExt.setImageResource(R.drawable.home_search_ic_show_more_dark);
				}
				tvPermissionContact.setTextColor(Color.BLACK);
				contactsTvTitle.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.black60));
				contactsTvExt.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.black60));
				if (adapterContacts.isShowMore) {
					contactsIvExt.setImageResource(R.drawable.home_search_ic_show_less_dark);
				} else {
					contactsIvExt.setImageResource(R.drawable.home_search_ic_show_more_dark);
				}
				searchExtWebtv.setTextColor(Color.BLACK);
				searchExtStoretv.setTextColor(Color.BLACK);
				searchExtMaptv.setTextColor(Color.BLACK);
				searchExtLine0.setBackgroundColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.black60));
				searchExtLine1.setBackgroundColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.black60));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void showThumbnailShortcut(BaseConfig.ads_popup config) {
		// The shortcut is shown only when both the view and the config exist.
		if (thumbnailShortcut != null && config != null) {
			thumbnailShortcut.show(config);
		}
	}

	@Override
	protected void initStaticHelper() {
		// Builds the Setup singleton from local providers: icon providers, DatabaseHelper as the
		// data manager, AppManager as the app loader, an event handler and a logger. Both gesture
		// callbacks are null.
		SettingsManager settingsManager = AppSettings.get();
		Setup.ImageLoader imageLoader = new Setup.ImageLoader() {

			@Override
			public BaseIconProvider createIconProvider(Drawable drawable) {
				return new SimpleIconProvider(drawable);
			}

			@Override
			public BaseIconProvider createIconProvider(int resId) {
				return new SimpleIconProvider(resId);
			}

			@Override
			public BaseIconProvider createIconProvider(String iconRef) {
				return new SimpleIconProvider(iconRef, Home.this);
			}
		};
		Setup.DataManager dataManager = new DatabaseHelper(this);
		AppManager appManager = AppManager.getInstance(this);
		Setup.EventHandler eventHandler = new Setup.EventHandler() {

			@Override
			public void showLauncherSettings(Context context) {
				LauncherAction.RunAction(LauncherAction.Action.LauncherSettings, context);
			}

			@Override
			public void showPickAction(Context context, final DialogListener.OnAddAppDrawerItemListener listener) {
				DialogHelper.addActionItemDialog(context, new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
						// Only the first entry of the action list calls onAdd. Other positions do
						// nothing.
						if (position == 0) listener.onAdd();
					}
				});
			}

			@Override
			public void showEditDialog(Context context, Item item, DialogListener.OnEditDialogListener listener) {
				// A null item is ignored. Otherwise the new label is set, passed to db.saveItem
				// and the item's cell is rebuilt with updateItem.
				if (item == null) {
					return;
				}
				DialogHelper.editItemDialog(item, context, new DialogHelper.onItemEditListener() {
					@Override
					public void itemLabel(String label) {
						item.setLabel(label);
						db.saveItem(item, 0);
						updateItem(item);
					}
				});
			}

			@Override
			public void showDeletePackageDialog(Context context, DragEvent event) {
				DialogHelper.deletePackageDialog(Home.this, event);
			}
		};
		Setup.Logger logger = new Setup.Logger() {

			@Override
			public void log(Object tag, int level, String id, String message, Object... args) {
				// The message is formatted with its arguments and logged under id as the tag at
				// the given level.
				android.util.Log.println(level, id, String.format(message, args));
			}
		};

		Setup.init(new Setup<AppManager.App>() {

			@Override
			public Context getAppContext() {
				return App.get();
			}

			@Override
			public SettingsManager getAppSettings() {
				return settingsManager;
			}

			@Override
			public ImageLoader getImageLoader() {
				return imageLoader;
			}

			@Override
			public DataManager getDataManager() {
				return dataManager;
			}

			@Override
			public AppManager getAppLoader() {
				return appManager;
			}

			@Override
			public EventHandler getEventHandler() {
				return eventHandler;
			}

			@Override
			public Logger getLogger() {
				return logger;
			}

			@Override
			public DesktopGestureListener.DesktopGestureCallback getDesktopGestureCallback() {
				return null;
			}

			@Override
			public ItemGestureListener.ItemGestureCallback getItemGestureCallback() {
				return null;
			}
		});
		// Integer math divides before applying the percentage. For example, a width of 1080 with 4
		// columns and 80 percent gives 1080/4=270, then 135, then 108. A dock of 5 gives 216, then
		// 108, then 86.
		AppSettings.get().setIconSize(App.get().getWidthPixels()/AppSettings.get().getDesktopColumnCount()/2*AppSettings.get().getPercentIconSize()/100);
		AppSettings.get().setDockIconSize(App.get().getWidthPixels()/AppSettings.get().getDockSize()/2*AppSettings.get().getPercentIconSize()/100);
	}

	public void showSelectImgDialog(Item item) {
		// The item is kept in the static itemEdit, because the result returns through
		// onActivityResult rather than to this call.
		itemEdit = item;
		Intent intent = new Intent(this, SelectIconActivity.class);
		startActivityForResult(intent,REQUEST_CODE_SELECT_ICON_ACTIVITY);
	}

	@Override
	public void onPickDesktopAction() {
		super.onPickDesktopAction();
		// Opens a chooser for the set-wallpaper action with the wallpaper_pick title, after the
		// base handling.
		Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.wallpaper_pick)));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Each branch re-reads the grant with checkSelfPermission instead of grantResults, so it
		// acts on the state at return time. Code 1253 covers storage, 1254 and 1255 camera, 1256
		// contacts and 1257 location.
		if (requestCode == 1253) {
			if (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Home.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				App.get().updateWallpaper();
			}
		} else if (requestCode == 1254) {
			if (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				if (launcher == null) return;
				// Code 1254 toggles the flashlight: on turns it off and off turns it on. This
				// branch needs launcher to be non-null.
				if (FlashlightManager.isFlashlightOn(Home.this)) {
					FlashlightManager.offFlashLight(launcher);
				} else FlashlightManager.onFlashLight(launcher);
			}
		} else if (requestCode == 1255) {
			if (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				// Code 1255 opens the camera capture screen as a new task.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} else if (requestCode == 1256) {
			// Code 1256 hides the search panel's contacts prompt and refreshes the slide menu.
			if (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
				if(llPermissionContact != null)
				llPermissionContact.setVisibility(View.GONE);
				if(ivClosePermissionContacts != null)
				ivClosePermissionContacts.setVisibility(View.GONE);
				if(slideMenu != null) {
					slideMenu.hideCvPermissionContacts();
					slideMenu.updateOpen();
				}
			}
		} else if (requestCode == 1257) {
			// Code 1257 requires both coarse and fine location before the weather card is hidden.
			if (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Home.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				if(slideMenu != null) {
					slideMenu.hideCvPermissionWeather();
					slideMenu.updateOpen();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1252 returns from the overlay settings screen, and the service starts only if
		// drawing over apps is now allowed.
		if (requestCode == 1252) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (Settings.canDrawOverlays(this)) {
					Intent i = new Intent(this, OverlayService.class);
					startService(i);
				}
			}
		} else if (requestCode == REQUEST_CODE_SELECT_ICON_ACTIVITY) {
			// Code 22100 reopens the label dialog for itemEdit. Unlike the other call sites, which
			// pass 0, this one passes the activity's resultCode to db.saveItem.
			if (itemEdit != null)
				DialogHelper.editItemDialog(itemEdit, this, new DialogHelper.onItemEditListener() {
					@Override
					public void itemLabel(String label) {
						itemEdit.setLabel(label);
						db.saveItem(itemEdit, resultCode);
						updateItem(itemEdit);
					}
				});
		} else if (requestCode == REQUEST_CODE_SETTINGS_SLIDE_MENU) {
			if (RESULT_OK == resultCode) {
				if (slideMenu != null) {
					slideMenu.initDbView();
				}
			}
		}
	}

	/**
	 * Replaces the cell showing the item with a freshly built view at the same grid spot. The dock
	 * is searched before the desktop pages, it stops at the first match, and errors are logged.
	 */
	private void updateItem(final Item item) {
		try {
			// A group is found by a cell whose tag equals it. Its new view is placed at the
			// group's own x, y and span.
			if (item.getType() == Item.Type.GROUP) {
				List<View> dockCells = launcher.dock.getAllCells();
				for (View v : dockCells) {
					if (v instanceof AppItemView) {
						AppItemView appView = (AppItemView) v;
						if (item.equals(appView.getTag())) {
							launcher.dock.removeView(appView);
							View itemView = ItemViewFactory.getItemView(this, item, AppSettings.get().isDockShowLabel(), launcher.dock, AppSettings.get().getDockIconSize(), Color.WHITE);
							if (itemView != null) {
								launcher.dock.addViewToGrid(itemView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
							}
							return;
						}
					}
				}
				for (CellContainer cc : desktop.getPages()) {
					List<View> cellViews = cc.getAllCells();
					for (View v : cellViews) {
						if (v instanceof AppItemView) {
							AppItemView appView = (AppItemView) v;
							if (item.equals(appView.getTag())) {
								cc.removeView(appView);
								View itemView = ItemViewFactory.getItemView(this, item, AppSettings.get().isDesktopShowLabel(), launcher.desktop, AppSettings.get().getIconSize(), Color.WHITE);
								if (itemView != null) {
									cc.addViewToGrid(itemView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
								}
								return;
							}
						}
					}
				}
			} else if (item.getType() == Item.Type.APP || item.getType() == Item.Type.SHORTCUT) {
				List<View> dockCells = launcher.dock.getAllCells();
				for (View v : dockCells) {
					if (v instanceof AppItemView) {
						AppItemView appView = (AppItemView) v;
						if (item.equals(appView.getTag())) {
							launcher.dock.removeView(v);
							View itemView = ItemViewFactory.getItemView(this, item, AppSettings.get().isDockShowLabel(), launcher.dock, AppSettings.get().getDockIconSize(), Color.WHITE);
							if (itemView != null) {
								launcher.dock.addViewToGrid(itemView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
							}
							return;
						} else if (appView.getItemGroup() != null) {
							List<Item> groupItems = appView.getItemGroup().getGroupItems();
							for (Item groupItem : groupItems) {
								if (groupItem.equals(item)) {
									launcher.dock.removeView(appView);
									View itemView = ItemViewFactory.getItemView(this, appView.getItemGroup(), AppSettings.get().isDockShowLabel(), dock, AppSettings.get().getDockIconSize(), Color.WHITE);
									if (itemView != null) {
										launcher.dock.addViewToGrid(itemView, appView.getItemGroup().x, appView.getItemGroup().y, 1, 1);
									}
									return;
								}
							}
						}
					}
				}
				for (CellContainer cc : desktop.getPages()) {
					List<View> cellViews = cc.getAllCells();
					for (View v : cellViews) {
						if (v instanceof AppItemView) {
							AppItemView appView = (AppItemView) v;
							if (item.equals(appView.getTag())) {
								cc.removeView(v);
								View itemView = ItemViewFactory.getItemView(this, item, AppSettings.get().isDesktopShowLabel(), desktop, AppSettings.get().getIconSize(), Color.WHITE);
								if (itemView != null) {
									cc.addViewToGrid(itemView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
								}
								return;
							} else if (appView.getItemGroup() != null) {
								List<Item> groupItems = appView.getItemGroup().getGroupItems();
								for (Item groupItem : groupItems) {
									if (groupItem.equals(item)) {
										cc.removeView(appView);
										View itemView = ItemViewFactory.getItemView(this, appView.getItemGroup(), AppSettings.get().isDesktopShowLabel(), desktop, AppSettings.get().getIconSize(), Color.WHITE);
										if (itemView != null) {
											cc.addViewToGrid(itemView, appView.getItemGroup().x, appView.getItemGroup().y, 1, 1);
										}
										return;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("error updateItem home", e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (OverlayService.overlayService != null)
			if (OverlayService.overlayService.controlCenter != null) {
				// Volume keys also call the control center's changeVolume. The event always goes
				// on to the base handling, so normal volume behaviour is kept.
				if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
					OverlayService.overlayService.controlCenter.changeVolume();
				}
			}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fills the search panel with suggestions when the text is empty. The contacts prompt is shown
	 * only when contact search is on and permission is missing, and the web, store and map row is
	 * always hidden.
	 */
	private void getRecent() {
		if (AppSettings.get().isEnableSearchContacts()) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				llPermissionContact.setVisibility(View.VISIBLE);
				ivClosePermissionContacts.setVisibility(View.VISIBLE);
				rlContacts.setVisibility(View.GONE);
			} else {
				llPermissionContact.setVisibility(View.GONE);
				ivClosePermissionContacts.setVisibility(View.GONE);
			}
		} else {
			llPermissionContact.setVisibility(View.GONE);
			ivClosePermissionContacts.setVisibility(View.GONE);
		}
		llSearchExt.setVisibility(View.GONE);
		new Thread() {
			@Override
			public void run() {
				super.run();

				final List<com.welrovan.ios.core.interfaces.App> listApp = new ArrayList<>();
				try {
					List<com.welrovan.ios.core.interfaces.App> listAppAll = new ArrayList<>();
					// Recent package names come from the app's dbHelper for the current time.
					// Installed apps whose package is in that list are kept.
					List<String> packageNames = ((App) getApplication()).dbHelper.getListRecentTime(System.currentTimeMillis());
					for (com.welrovan.ios.core.interfaces.App app : AppManager.getInstance(Home.this).getApps()) {
						if (packageNames.contains(app.getPackageName()))
							listAppAll.add(app);
					}
					// Apps are ordered by their position in packageNames. For example, a list of
					// b, a, c sorts installed apps a, c, b into b, a, c.
					Collections.sort(listAppAll, new Comparator<com.welrovan.ios.core.interfaces.App>() {
						@Override
						public int compare(com.welrovan.ios.core.interfaces.App o1, com.welrovan.ios.core.interfaces.App o2) {
							if (packageNames.indexOf(o1.getPackageName()) > packageNames.indexOf(o2.getPackageName())) {
								return 1;
							} else if (packageNames.indexOf(o1.getPackageName()) < packageNames.indexOf(o2.getPackageName())) {
								return -1;
							} else
								return 0;
						}
					});
					// At most 8 suggestions are kept, matching two rows of the 4-column grid.
					if (listAppAll.size() >= 8) {
						listApp.addAll(listAppAll.subList(0, 8));
					} else {
						listApp.addAll(listAppAll);
					}
					// fill up with default apps that are not in the list yet
					if (listApp.size() < 8) {
						for (com.welrovan.ios.core.interfaces.App app : AppManager.getInstance(Home.this).getApps()) {
							boolean isChecked = false;
							for (com.welrovan.ios.core.interfaces.App checkApp : listApp) {
								if (checkApp.getPackageName().equals(app.getPackageName())) {
									isChecked = true;
									break;
								}
							}
							if (!isChecked) {
								if (Definitions.packageNameDefaultApps.contains(app.getPackageName()))
									listApp.add(app);
								if (listApp.size() >= 8) {
									break;
								}
							}
						}
					}
				} catch (Exception e) {
					Log.e("error getRecent app", e);
				}
				final List<ContactItem> listContacts = new ArrayList<>();
				try {
					ContentResolver cr = getContentResolver();
					// Only starred contacts are suggested, with the same 6-entry cap and one entry
					// per phone number as in the search thread, and none while contact search is off.
					Cursor cur = !AppSettings.get().isEnableSearchContacts() ? null : cr.query(ContactsContract.Contacts.CONTENT_URI,
							null, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"}, null);
					if (cur != null) {
						if (cur.moveToFirst()) {
							do {
								String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
								String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
								if (cur.getInt(
										cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
									Cursor pCur = cr.query(
											ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
											ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
											new String[]{id}, null);
									if (pCur != null) {
										if (pCur.moveToFirst()) {
											do {
												String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
												if (TextUtils.isEmpty(phoneNo)) {
												} else {
													Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
													ContactItem contactItem = new ContactItem(name, phoneNo, uri,
															Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY));
													listContacts.add(contactItem);
													if (listContacts.size() >= 6) {
														break;
													}
												}
											} while (pCur.moveToNext());
										}
										pCur.close();
									}
								}
								if (listContacts.size() >= 6) {
									break;
								}

							} while (cur.moveToNext());
						}

						cur.close();
					}
				} catch (Exception e) {
				}
				// Unlike threadSearch, this post has no stale-id check. The apps are wrapped with
				// Item.newAppItem, and the apps section never shows its show-more controls.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (adapterAppSearch == null) {
							return;
						}
						if (rlApplications == null) {
							return;
						}
						adapterAppSearch.getAppList().clear();
						for (com.welrovan.ios.core.interfaces.App app : listApp)
							adapterAppSearch.getAppList().add(Item.newAppItem(app));
						adapterAppSearch.notifyDataSetChanged();
						if (adapterAppSearch.getAppList().size() == 0) {
							rlApplications.setVisibility(View.GONE);
						} else {
							rlApplications.setVisibility(View.VISIBLE);
							applicationsTvTitle.setText(getString(com.welrovan.ios.core.R.string.home_search_applications_suggest));
							applicationsIvExt.setVisibility(View.GONE);
							applicationsTvExt.setVisibility(View.GONE);

						}

						if (adapterContacts == null) {
							return;
						}
						if (rlContacts == null) {
							return;
						}
						adapterContacts.getContactList().clear();
						adapterContacts.getContactList().addAll(listContacts);
						adapterContacts.notifyDataSetChanged();
						if (adapterContacts.getContactList().size() == 0) {
							rlContacts.setVisibility(View.GONE);
						} else {
							rlContacts.setVisibility(View.VISIBLE);
							// Starred contacts use the favorites title, with show-more controls
							// above 3 entries as in the search results.
							contactsTvTitle.setText(getString(com.welrovan.ios.core.R.string.home_search_contacts_favorite));
							if (adapterContacts.getContactList().size() > 3) {
								contactsIvExt.setVisibility(View.VISIBLE);
								contactsTvExt.setVisibility(View.VISIBLE);
							} else {
								contactsIvExt.setVisibility(View.GONE);
								contactsTvExt.setVisibility(View.GONE);
							}
						}
					}
				});
			}
		}.start();
	}
}
