/*
 * Shows a slide-in panel that holds quick toggles for Wi-Fi, airplane mode, mobile data, flash,
 * screen timeout, rotation, location and volume, along with a notification list and an ad banner
 * area. The two-argument constructor inflates the layout and calls initViews, which finds the
 * views, sets the listeners and fills the toggle icons. togglePanel is the entry point for opening
 * and closing. Opening slides the panel in from the parent's right edge, refreshes the toggles and
 * reloads notifications through an adapter that shares the items list. Closing either shows an ad
 * or hides the panel, and it counts closes toward a rating prompt. The static instance and
 * notificationList fields point at the most recently built panel and are shared with other code.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.NotificationAdapter;
import com.lanvatra.windowstheme.win10pro.animations.AnimationUtil;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.RateAppDialog;
import com.lanvatra.windowstheme.win10pro.computer_services.NotificationsSystemService;
import com.lanvatra.windowstheme.win10pro.custom_model.notification.NotificationInfo;
import com.lanvatra.windowstheme.win10pro.tasks.NotificationsLoadTask;
import com.lanvatra.windowstheme.win10pro.toggles.AirplaneModeHelper;
import com.lanvatra.windowstheme.win10pro.toggles.FlashHelper;
import com.lanvatra.windowstheme.win10pro.toggles.LocationHelper;
import com.lanvatra.windowstheme.win10pro.toggles.RotationHelper;
import com.lanvatra.windowstheme.win10pro.toggles.ScreenTimeoutHelper;
import com.lanvatra.windowstheme.win10pro.toggles.VolumeHelper;
import com.lanvatra.windowstheme.win10pro.toggles.WifiStatusHelper;
import com.lanvatra.windowstheme.win10pro.helpers.AdManager;
import com.lanvatra.windowstheme.win10pro.utils.helpers.DisplayUtil;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;
import com.github.ybq.android.spinkit.style.Circle;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * The panel is its own click, long-click and touch listener and receives the adapter's empty-list
 * callback, so every interaction is routed through the switch in onClick and the handlers below
 * it.
 */
public class TaskbarNoteView extends LinearLayout implements View.OnClickListener, NotificationAdapter.EmptyListener, View.OnLongClickListener, View.OnTouchListener {

    private final String className = TaskbarNoteView.class.getName();

    /**
     * Both constructors overwrite this field, so it always refers to the most recently constructed
     * panel, whichever constructor built it.
     */
    public static TaskbarNoteView instance;
    /**
     * Read once when the class loads and used only by openNotificationSettings.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    private LinearLayout wifiLayout, airplaneLayout, dataLayout, flashLayout, locationLayout, bannerLayout;
    private ImageView timeOutIcon, rotateIcon, volumeIcon;
    ImageView loadIcon;
    private TextView volumeTitle, notificationText;
    private AdView adView;

    /**
     * Set to true when togglePanel opens the panel and set to false by either hide method as soon
     * as the slide starts, before the animation ends.
     */
    public boolean opened;
    /**
     * Holds the System.currentTimeMillis value of the last togglePanel call. togglePanel uses it
     * to debounce taps.
     */
    private double lastTouchTime;
    Context context;

    /**
     * Static and reassigned by initViews, so it holds the list of the last panel that was
     * initialised.
     */
    public static RecyclerView notificationList;
    ProgressBar loadingBar;
    /**
     * The same list object is passed to each NotificationAdapter, so clearing or adding here
     * changes what the adapter shows.
     */
    ArrayList<NotificationInfo> items;
    NotificationAdapter itemAdapter;
    private Button permissionButton;

    /**
     * Written by refreshToggles from the SIM state and read by the mobile-data click to decide
     * whether to show the no-SIM toast.
     */
    private boolean simBlocked = false;

    ViewGroup parentView;

    /**
     * Only a working copy of the persisted close counter kept in ThemeColors.
     */
    private int closeCount;

    /**
     * Inflates nothing and leaves the views and parentView unset, so only methods that do not
     * touch them can be used on a panel built this way.
     */
    public TaskbarNoteView(Context context) {
        super(context);
        this.context = context;

        instance = TaskbarNoteView.this;
    }

    /**
     * Uses a double-checked null test. Because both constructors assign instance, this returns any
     * existing panel and creates a bare one only when none has been built yet.
     */
    public static TaskbarNoteView getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskbarNoteView.class) {
                if (instance == null) {
                    instance = new TaskbarNoteView(context);
                }
            }
        }
        return instance;
    }

    /**
     * parentView supplies the slide distance, since its width is the offscreen offset used by the
     * show and hide animations. The views must be inflated before initViews looks them up.
     */
    public TaskbarNoteView(Context context, ViewGroup parentView) {
        super(context);

        this.parentView = parentView;
        this.context = context;

        instance = TaskbarNoteView.this;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            mInflater.inflate(R.layout.partial_taskbar_note_second, this);
        }

        initViews();

        // A key listener only receives events while the view has focus, which is why togglePanel
        // requests focus when it opens the panel.
        this.setOnKeyListener(new NoteKeyListener(this));
    }

    /**
     * Targets an explicit activity inside the system Settings package. Any failure, such as that
     * activity not existing on the device, is caught and printed, so the tap then has no visible
     * effect.
     */
    private void openDataUsage(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$DataUsageSummaryActivity"));
            // NEW_TASK allows the start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each item that has a RemoteViews content view, the method looks for any item whose text
     * equals that item's ticker. On a match, it applies the view, attaches a cancel touch listener
     * and moves on to the next outer item. With no match, it adds a 70 dp row to the list view and
     * appends a new entry that copies the icon and ticker. An empty items list leaves it with
     * nothing to do.
     */
    private void bindItems() {
        OUT:
        for (NotificationInfo notificationInfo : items) {
            if (notificationInfo.getContentView() != null) {
                for (NotificationInfo info : items) {
                    // The inner loop also compares the item with itself, so an item whose text
                    // equals its own ticker counts as a match.
                    if (info.getText().equals(notificationInfo.getTicker())) {
                        notificationInfo.getContentView().apply(context, null).setOnTouchListener(new AlarmCancelTouchListener(this, notificationInfo));
                        continue OUT;
                    }
                }

                // no existing entry matches this notification, add a new one
                NotificationInfo newEntry = new NotificationInfo(context);

                // apply inflates a new view on each call, so this row is separate from any view
                // created during the matching step.
                View view = notificationInfo.getContentView().apply(context, null);
                view.setOnTouchListener(new AlarmCancelTouchHandler(this, notificationInfo));
                // The rows are full width and have a fixed height of 70 dp, converted to pixels by
                // DisplayUtil.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dpToPx(context, 70.0F)));

                newEntry.setIcon(notificationInfo.getIcon());
                newEntry.setText(notificationInfo.getTicker());

                notificationList.addView(view);
                items.add(newEntry);
            }
        }
    }

    /**
     * Called when the panel opens, under the same premium and network condition that closing uses
     * to call showAd with this key. The cast requires the context to be an Activity.
     */
    private void markAdClosed() {
        AdManager.loadAd((Activity) context, "ad_close_note");
    }

    /**
     * Must run after the layout is inflated, because it reads every view by id from this panel.
     * The fields it sets are used by togglePanel, refreshToggles and onClick.
     */
    public void initViews() {
        wifiLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__wifi);
        airplaneLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__airplane);
        dataLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__data);
        LinearLayout allSettingLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__all_setting);
        flashLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__flash);
        LinearLayout timeOutLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__time_out);
        timeOutIcon = (ImageView)findViewById(R.id.iv_partial_taskbar_note__time_out);
        LinearLayout rotateLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__rotate);
        rotateIcon = (ImageView)findViewById(R.id.iv_partial_taskbar_note__rotate);
        locationLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__location);
        LinearLayout volumeLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_note__volume);
        volumeIcon = (ImageView)findViewById(R.id.iv_partial_taskbar_note__volume);
        volumeTitle = (TextView)findViewById(R.id.txv_partial_taskbar_note__volume__title);
        notificationText = (TextView) findViewById(R.id.txv_partial_taskbar__notification);
        permissionButton = (Button) findViewById(R.id.btn_partial_taskbar__note_permission);
        loadIcon = (ImageView) findViewById(R.id.imv_partial_taskbar__load);
        notificationList = (RecyclerView) findViewById(R.id.rcv_partial_taskbar__note_notification);
        loadingBar = (ProgressBar) findViewById(R.id.pgb_partial_taskbar__note_loading);
        TextView clearAllView = (TextView) findViewById(R.id.txv_partial_taskbar__clear_all);
        bannerLayout = (LinearLayout) findViewById(R.id.lnl_note_partial__banner_admob);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rll_partial_taskbar_note__root);

        Circle circleDrawable = new Circle();
        // Replaces the progress bar's default indeterminate drawable with a Circle spinner from
        // the spinkit library.
        loadingBar.setIndeterminateDrawable(circleDrawable);

        // A touch on the panel's root reaches onTouch, which can close the panel.
        rootLayout.setOnTouchListener(this);

        // Starts with an empty list. setItems leaves a list empty until loadNotifications fills
        // it.
        items = new ArrayList<>();

        // Notification listener services exist from API 18, which is JELLY_BEAN_MR2. On older
        // devices the notification section keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // When the listener is not connected, the permission button is shown in place of the
            // list so the user can grant access.
            if (NotificationsSystemService.isListenerConnected()) {
                permissionButton.setVisibility(GONE);
                notificationList.setVisibility(VISIBLE);
                loadingBar.setVisibility(VISIBLE);
                loadIcon.setVisibility(GONE);

                loadNotifications();
            } else {
                permissionButton.setVisibility(VISIBLE);
                notificationText.setVisibility(GONE);
                notificationList.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
            }
        }

        // The toggle icons are filled once here and again by refreshToggles each time the panel
        // opens.
        rotateIcon.setImageBitmap(RotationHelper.getInstance().getIcon(getContext()));
        volumeIcon.setImageBitmap(VolumeHelper.getInstance(getContext()).getIcon(getContext()));
        timeOutIcon.setImageBitmap(ScreenTimeoutHelper.getInstance().getIcon(getContext()));
        volumeTitle.setText(VolumeHelper.getInstance(getContext()).getModeTitle(getContext()));

        wifiLayout.setOnClickListener(this);
        airplaneLayout.setOnClickListener(this);
        allSettingLayout.setOnClickListener(this);
        flashLayout.setOnClickListener(this);
        timeOutLayout.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        rotateLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        volumeLayout.setOnClickListener(this);
        // Only the Wi-Fi tile has a long-press action, which opens the network picker.
        wifiLayout.setOnLongClickListener(this);
        clearAllView.setOnClickListener(this);
        permissionButton.setOnClickListener(this);
        loadIcon.setOnClickListener(this);
    }

    /**
     * Null input is ignored. The stored list is replaced only when it already holds items.
     * setNotifications receives true while there are notifications and false for an empty list, so
     * the taskbar count follows a Clear all.
     */
    public void setItems(ArrayList<NotificationInfo> notifications) {
        if (notifications != null) {
            if (items != null && items.size() > 0) {
                items.clear();
                items.addAll(notifications);
            }
            // When no MainActivities instance exists, only the local list is updated.
            if (MainActivities.getInstance() != null) {
                if (notifications.size() > 0)
                    MainActivities.getInstance().setNotifications(context, true, notifications);
                else
                    MainActivities.getInstance().setNotifications(context, false, notifications);
            }
        }
    }

    /**
     * The adapter calls this once it is registered in loadNotifications. isVisible true shows the
     * empty-list text.
     */
    @Override
    public void onEmptyChanged(boolean isVisible) {
        // The null check covers a call that arrives before initViews has found the text view.
        if (notificationText != null) {
            if (isVisible)
                notificationText.setVisibility(VISIBLE);
            else
                notificationText.setVisibility(GONE);
        }
    }

    /**
     * Clears the shared items list first so the new adapter starts empty. The
     * NotificationsLoadTask then reports back through NoteLoadListener. An exception while
     * creating or executing the task is printed, and the empty list stays in place.
     */
    public void loadNotifications() {
        notificationList.setVisibility(VISIBLE);
        loadingBar.setVisibility(VISIBLE);
        items.clear();
        // A new adapter is built on each load, so any state held by the previous adapter is
        // dropped.
        itemAdapter = new NotificationAdapter(items, notificationList);

        notificationList.setAdapter(itemAdapter);

        if (this.notificationList != null) {
            this.notificationList.setLayoutManager(new LinearLayoutManager(getContext()));

            try {
                NotificationsLoadTask notificationsLoadTask = new NotificationsLoadTask(context, new NoteLoadListener(this));

                notificationsLoadTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registers this panel for the empty-state callback only after the load has been started.
        itemAdapter.setListener(this);

        notificationText.setVisibility(GONE);

        // Runs right after the clear, so it acts only on items added to the list before it runs.
        bindItems();
    }

    /**
     * Slides the panel from offset 0 to the parent's width, which takes it off the right edge. It
     * needs a parentView and a live MainActivities instance.
     */
    public void hidePanel() {
        // hiding the panel with animation
        AnimationUtil.translateX(this, 100, new PanelHideCallback(this), 0, parentView.getWidth());
        opened = false;
        MainActivities.getInstance().setNoteHighlight(false);
    }

    /**
     * Same slide as hidePanel.
     */
    public void hidePanelAnimated() {
        // hiding the panel with animation
        AnimationUtil.translateX(this, 100, new PanelHideCallback(this), 0, parentView.getWidth());

        opened = false;
        MainActivities.getInstance().setNoteHighlight(false);
    }

    /**
     * Ignores a call that comes within 200 ms of the previous one. lastTouchTime is updated even
     * for an ignored call, so with calls at t=0, t=150 and t=300, the calls at 150 and 300 are
     * both dropped because each comes 150 ms after the one before it.
     */
    public void togglePanel() {
        if (System.currentTimeMillis() - lastTouchTime > 200) {
            if (!opened) {
                // showing the panel with animation
                AnimationUtil.translateX(this, 100, new PanelShowCallback(this), parentView.getWidth(), 0);
                opened = true;

                // Focus lets the key listener set in the constructor receive key events while the
                // panel is open.
                setFocusableInTouchMode(true);
                requestFocus();

                MainActivities.getInstance().setNoteHighlight(true);
                // System state can change while the panel is closed, so the toggle colours are
                // read again on every open.
                refreshToggles();

                // The same check as initViews, repeated so that a listener permission granted
                // while the panel was closed takes effect on the next open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    if (NotificationsSystemService.isListenerConnected()) {
                        permissionButton.setVisibility(GONE);

                        loadNotifications();
                    } else {
                        permissionButton.setVisibility(VISIBLE);
                        notificationList.setVisibility(GONE);
                        loadingBar.setVisibility(GONE);
                    }
                }


                // The banner is hidden for premium users and when no network is available.
                // updateBanner checks premium status only.
                if (bannerLayout != null) {
                    if (PremiumState.getInstance().isPremium() || !ComputerConnectedInternetReceivers.isNetworkAvailable(context))
                        bannerLayout.setVisibility(GONE);
                    else bannerLayout.setVisibility(VISIBLE);
                }

                if (!PremiumState.getInstance().isPremium() && ComputerConnectedInternetReceivers.isNetworkAvailable(context)) {
                    markAdClosed();
                }
            } else {
                // In the ad case this branch does not call hidePanel itself. hidePanel runs
                // directly only for premium users or when offline.
                if (!PremiumState.getInstance().isPremium() && ComputerConnectedInternetReceivers.isNetworkAvailable(context)) {
                    AdManager.showAd((Activity) context, "ad_close_note");
                } else hidePanel();

                // Closes are counted only while rating is enabled, and the count is persisted
                // through ThemeColors.
                if (ThemeColors.isRateEnabled(context)) {
                    closeCount = ThemeColors.getCloseCount(context);
                    closeCount++;
                    ThemeColors.setCloseCount(context, closeCount);
                }

                // Prompts once the app has been running more than 180,000 ms (3 × 60000) and more
                // than 15 closes have been counted. For example, the 16th counted close after 3
                // minutes shows the dialog. The counter resets to 0 whether or not the dialog
                // appears.
                if (System.currentTimeMillis() - MainActivities.getInstance().getStartTime() > 3 * 60000 && ThemeColors.getCloseCount(context) > 15 && ThemeColors.isRateEnabled(context)) {
                    if (!ThemeColors.isRated(context)) {
                        RateAppDialog rateAppDialog = new RateAppDialog(context);

                        // Skips the dialog while the activity is finishing, because a dialog
                        // cannot be attached to a window that is closing.
                        if (!MainActivities.getInstance().isFinishing())
                            rateAppDialog.show();
                    }

                    ThemeColors.setCloseCount(context, 0);
                }
            }
        }
        // Updated on every call, including calls that the debounce ignores.
        lastTouchTime = System.currentTimeMillis();
    }

    /**
     * In this method, a helper state of 1 means the feature is on. Tiles that are on get the
     * parsed theme colour, and the rest get colorBgItemNote.
     */
    public void refreshToggles() {
        rotateIcon.setImageBitmap(RotationHelper.getInstance().getIcon(getContext()));

        if (FlashHelper.getInstance().getState() == 1)
            flashLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(context)));
        else if (context!= null)
            flashLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBgItemNote));

        if (LocationHelper.getInstance().getState(context) == 1)
            locationLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(context)));
        else if (context != null)
            locationLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBgItemNote));

        volumeIcon.setImageBitmap(VolumeHelper.getInstance(getContext()).getIcon(getContext()));
        timeOutIcon.setImageBitmap(ScreenTimeoutHelper.getInstance().getIcon(getContext()));

        // When mobile data is on, the SIM state decides the colour. An absent SIM gives the
        // default colour and sets simBlocked. A ready SIM gives the theme colour and clears
        // simBlocked. Any other state, including a missing TelephonyManager, leaves the colour and
        // simBlocked unchanged.
        if (WifiStatusHelper.getInstance().getMobileDataState(context) == 1) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager != null ? telephonyManager.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN;

            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    dataLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBgItemNote));
                    simBlocked = true;
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    dataLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(context)));
                    simBlocked = false;
                    break;

            }
        }
        else if (context != null)
            dataLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBgItemNote));

        if (AirplaneModeHelper.getInstance().getState(context) == 1)
            airplaneLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(context)));
        else if (context != null)
            airplaneLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBgItemNote));


        if (WifiStatusHelper.getInstance().getWifiState(context) == 1)
            wifiLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(context)));
        else if (context != null)
            wifiLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBgItemNote));

        volumeTitle.setText(VolumeHelper.getInstance(getContext()).getModeTitle(getContext()));
    }

    /**
     * Depends only on premium status. Unlike togglePanel, it shows the banner even when the device
     * is offline.
     */
    public void updateBanner() {
        if (PremiumState.getInstance().isPremium()) {
            if (bannerLayout == null) return;
            bannerLayout.setVisibility(GONE);
        }
        else {
            if (bannerLayout == null) return;
            bannerLayout.setVisibility(VISIBLE);
        }
    }

    public void destroyAd() {
        if (adView != null) adView.destroy();
    }

    /**
     * Dispatches on the id of the tapped view. Tiles whose setting cannot be changed directly open
     * the matching system settings screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_partial_taskbar__note_permission:
                openNotificationSettings();
                break;
            case R.id.lnl_partial_taskbar_note__all_setting:
                try {
                    if (context != null)
                        context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            // Flips the current Wi-Fi state, then reads the state back to choose the tile colour.
            case R.id.lnl_partial_taskbar_note__wifi:
                if (WifiStatusHelper.isWifiEnabled(getContext())) {
                    WifiStatusHelper.setWifiEnabled(getContext(), false);
                } else {
                    WifiStatusHelper.setWifiEnabled(getContext(), true);
                }

                if (WifiStatusHelper.getInstance().getWifiState(context) == 1)
                    wifiLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(context)));
                else if (context != null)
                    wifiLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBgItemNote));
                break;
            // Opens the airplane mode settings screen instead of switching the mode directly.
            case R.id.lnl_partial_taskbar_note__airplane:
                if (context != null)
                    context.startActivity(new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                break;
            // From Lollipop on, this opens the data usage screen. Older versions flip mobile data
            // directly. The tile is then recoloured from the state read back.
            case R.id.lnl_partial_taskbar_note__data:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    openDataUsage(getContext());
                else
                    WifiStatusHelper.setMobileDataEnabled(getContext(), !WifiStatusHelper.isMobileDataEnabled(getContext()));

                // When data is on and the last refreshToggles saw no SIM, the toast explains the
                // problem even though the tile takes the theme colour. When data is on and a SIM
                // is present, the colour is left unchanged.
                if (WifiStatusHelper.getInstance().getMobileDataState(context) == 1) {
                    if (simBlocked) {
                        ToastUtil.show(context, context.getResources().getString(R.string.do_not_sim__second));
                        dataLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(context)));
                    }
                } else if (context != null) {
                    dataLayout.setBackgroundColor(context.getResources().getColor(R.color.colorBgItemNote));
                }
                break;
            // Flash is handled by MainActivities.openCamera, and refreshToggles then repaints
            // every tile from the current state.
            case R.id.lnl_partial_taskbar_note__flash:
                MainActivities.getInstance().openCamera();
                refreshToggles();
                break;
            case R.id.lnl_partial_taskbar_note__time_out:
                // From API 23, changing system settings needs the WRITE_SETTINGS grant, so without
                // it the grant screen opens. Below API 23 this case does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(getContext())) {
                        if (context != null)
                            context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
                    } else {
                        ScreenTimeoutHelper.getInstance().switchTimeout(getContext());
                        timeOutIcon.setImageBitmap(ScreenTimeoutHelper.getInstance().getIcon(getContext()));
                    }
                }
                break;
            case R.id.lnl_partial_taskbar_note__rotate:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(getContext())) {
                        context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
                    } else {
                        // Flips the value between 1 and 0 through the content resolver, then
                        // redraws the icon from the new value.
                        if (RotationHelper.getRotationState(getContext()) == 1)
                            RotationHelper.setRotationState(getContext().getContentResolver(), 0);
                        else
                            RotationHelper.setRotationState(getContext().getContentResolver(), 1);

                        rotateIcon.setImageBitmap(RotationHelper.getInstance().getIcon(getContext()));
                    }
                }
                break;
            case R.id.lnl_partial_taskbar_note__location:
                if (context != null)
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case R.id.lnl_partial_taskbar_note__volume:
                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // From API 23, changing the ringer mode can need notification policy access, so
                // this opens the access screen until access is granted. Below API 23, or with no
                // NotificationManager, it goes straight to switchMode.
                if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                    try {
                        if (context != null) {
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    VolumeHelper.getInstance(getContext()).switchMode();
                    volumeTitle.setText(VolumeHelper.getInstance(getContext()).getModeTitle(getContext()));
                    volumeIcon.setImageBitmap(VolumeHelper.getInstance(getContext()).getIcon(getContext()));
                }
                break;
            case R.id.imv_partial_taskbar__load:
                // One full turn around the icon's centre, which takes 300 ms at constant speed.
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(300);
                rotate.setInterpolator(new LinearInterpolator());

                new LoadIconSpinTimer(this, 1000L, 200L, rotate).start();

                break;
            case R.id.txv_partial_taskbar__clear_all:
                // After the cancel, an empty list shows the no-notifications text and hides the
                // reload icon.
                itemAdapter.cancelAllNotifications();

                if (items.size() == 0) {
                    notificationText.setVisibility(VISIBLE);
                    loadIcon.setVisibility(GONE);
                } else notificationText.setVisibility(GONE);

                break;
        }
    }

    /**
     * Opens the screen where notification listener access is granted. A missing screen is caught
     * and printed.
     */
    private void openNotificationSettings() {
        try {
            if (sdkVersion >= 22)
                context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            else
                context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Opens the system Wi-Fi network picker in a new task. Other views return false, so their
        // long press is not consumed.
        if (view == wifiLayout) {
            Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

            // The long press is consumed, so releasing does not also deliver the click that
            // toggles Wi-Fi.
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN acts: it notifies MainActivities and hides the panel for premium users
        // or when offline. Returning false lets the view's own touch handling run. Every other
        // action returns true and is consumed here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            MainActivities.getInstance().clickNoteButton();

            if (PremiumState.getInstance().isPremium() || !ComputerConnectedInternetReceivers.isNetworkAvailable(context)) {
                hidePanel();
            } else Log.d("test", "tét test");

            return false;
        } else return true;
    }

}
