/*
 * Runs the launcher's home screen: onCreate sets up billing, the data manager, ad defaults and the
 * desktop, taskbar and wallpaper views, then registers listeners for time ticks, battery, airplane
 * mode, signal strength and system settings, and onDestroy tears them down. Most public methods
 * forward in one line to the taskbar or desktop view, and other classes reach them through the
 * static instance that onCreate stores. Billing callbacks decide whether the ad entry leaves the
 * repository, and the shared firstRun flag lets only the first of onBillingInitialized or
 * onBillingError start the interstitial. A background loader turns a JSON list from AdConfig into
 * suggested-app items for the taskbar when the user is not premium. The wallpaper choice is stored
 * as a path string, where "" means the system wallpaper, "default" the bundled drawable, and
 * anything else an image Uri.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.ads.AdConfig;
import com.lanvatra.windowstheme.win10pro.computer_base.app_bases.BaseActivity;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_services.KeyScreenServices;
import com.lanvatra.windowstheme.win10pro.computer_receivers.BatteryReceiver;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.computer_receivers.TimeTickReceiver;
import com.lanvatra.windowstheme.win10pro.computer_receivers.VolumeObserver;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.InternetDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.LoadingDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.RecentsDialog;
import com.lanvatra.windowstheme.win10pro.computer_services.GPSLocationTracker;
import com.lanvatra.windowstheme.win10pro.computer_services.NotificationsService;
import com.lanvatra.windowstheme.win10pro.core.EventRegistry;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.DesktopPartialsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.ItemMenuController;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.TaskBarPartialsView;
import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.custom_model.events.Toggle;
import com.lanvatra.windowstheme.win10pro.custom_model.moreapps.MoreAppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.notification.NotificationInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.weather.WeatherRequest;
import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;
import com.lanvatra.windowstheme.win10pro.defaults.CacheUpdater;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.listeners.ThemeChangeListener;
import com.lanvatra.windowstheme.win10pro.toggles.AirplaneModeHelper;
import com.lanvatra.windowstheme.win10pro.managers.CameraActionManager;
import com.lanvatra.windowstheme.win10pro.managers.DataManager;
import com.lanvatra.windowstheme.win10pro.managers.SignalStrengthListener;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.network.weather.WeatherManager;
import com.lanvatra.windowstheme.win10pro.helpers.AdManager;
import com.lanvatra.windowstheme.win10pro.helpers.BitmapLoader;
import com.lanvatra.windowstheme.win10pro.helpers.Paths;
import com.lanvatra.windowstheme.win10pro.helpers.StringDecryptor;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;
import com.facebook.ads.AdSettings;
import com.google.android.gms.Config;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainActivities extends BaseActivity implements BillingProcessor.IBillingHandler, DataManager.Listener, ThemeChangeListener {

    /**
     * Used only as the log tag for the Log.e calls in this class.
     */
    private static final String className = MainActivities.class.getName();
    /**
     * Assigned in onCreate and returned by getInstance; checkLocationWeather also reads it for its
     * isFinishing check.
     */
    private static MainActivities instance;
    /**
     * Wall-clock milliseconds taken in onCreate; getStartTime exposes it unchanged.
     */
    private long startTime = 0;
    private int currentPage;
    /**
     * Read by checkLocationWeather: while true, no weather request is made, and it flips back to
     * false once more than 600000 ms have passed since lastLocationTime.
     */
    boolean locationFetched = false;
    /**
     * True while a wallpaper photo is wanted rather than the camera toggle; openCamera and
     * onRequestPermissionsResult branch on it, and only openCamera clears it after launching the
     * capture.
     */
    private boolean pendingCameraIntent = false;
    private boolean dialogShowing = false;
    /**
     * Starts true; whichever billing callback runs first sets it false and shows the interstitial,
     * so the second callback shows nothing.
     */
    private boolean firstRun = true;
    private TimeTickReceiver timeTickReceiver;
    private BatteryReceiver batteryReceiver;
    /**
     * Created and registered on every call to registerAirplaneModeReceiver, which has no null
     * check, unlike the time and battery receivers.
     */
    private AirplaneModeReceiver airplaneModeReceiver;
    private VolumeObserver settingsObserver;
    private ImageView backgroundView;
    private DataManager dataManager;
    private BillingProcessor billingProcessor;
    /**
     * Static, so it outlives a recreated activity for as long as the process lives; once true,
     * onResume stops starting new loaders.
     */
    protected static boolean moreAppsLoaded;
    TaskBarPartialsView taskBarView;
    String temperatureText;
    LoadingDialog loadingDialog;
    DesktopPartialsView desktopView;
    private boolean adsRemoved;
    private Toggle locationModel;
    /**
     * Set in onCreate, then given to the BillingProcessor constructor and passed as the third
     * argument of purchase in purchaseRemoveAds.
     */
    private String licenseKey;
    long lastLocationTime;
    /**
     * Updated from "on_file_manager_empty" events and returned by canGoBack, so it decides whether
     * back presses reach the superclass.
     */
    private boolean fileManagerEmpty;
    /**
     * Most recent loader; loadMoreApps keeps it so it can cancel that task before starting a new
     * one.
     */
    private MoreAppsLoader moreAppsLoader;

    private void setupPlaceholder() {
    }

    /**
     * The null check turns repeat calls into no-ops. ACTION_TIME_TICK is sent once a minute and
     * only reaches receivers registered at runtime, which is why it is registered here.
     */
    private void registerTimeTickReceiver() {
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver(new MainRefreshListener(this));
            registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    /**
     * The listener is set before start so that any callback start produces already reaches this
     * activity.
     */
    private void initDataManager() {
        dataManager = new DataManager(this);
        dataManager.setListener(this);
        dataManager.start();
    }

    /**
     * The listener is passed to TelephonyManager for signal-strength changes; the null check
     * covers getSystemService returning no telephony service.
     */
    private void listenPhoneState() {
        SignalStrengthListener phoneListener = new SignalStrengthListener();
        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    private void collapseAppList() {
        if (taskBarView != null) taskBarView.collapseTray();
    }

    /**
     * Runs only when the lock screen is enabled and a start is pending; clearing the pending flag
     * before startService means the service starts once for each time the flag is set.
     */
    private void startKeyService() {
        if (ThemeColors.isLockScreenEnabled(this) && ThemeColors.isLockServicePending(this)) {
            ThemeColors.setLockServicePending(this, false);
            startService(new Intent(MainActivities.this, KeyScreenServices.class));
        }
    }

    private void registerAirplaneModeReceiver() {
        airplaneModeReceiver = new AirplaneModeReceiver();
        registerReceiver(airplaneModeReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
     * state at once and then every change.
     */
    private void registerBatteryReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver(new MainBatteryListener(this));
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    /**
     * Each setDefaultAds call stores defaults for one placement key with the same decrypted key;
     * "default" and "run_app" get 1, 1 as the first two numbers, and the four "ad_close_*"
     * placements get 8, 8.
     */
    @SuppressWarnings("deprecation")
    private void setupAds() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        final String adKey = StringDecryptor.decrypt("bEW4CTJV/RvskTvvVBb1ppbWBoK17v0ICjk80Moxsa", "sg3353dg3s3fsad3");
        AdConfig.setDefaultAds(MainActivities.this, "default", "admob", adKey, 1, 1, 0, 0, 0, 0);
        AdConfig.setDefaultAds(MainActivities.this, "run_app", "fb", adKey, 1, 1, 0, 0, 0, 0);
        AdConfig.setDefaultAds(MainActivities.this, "ad_close_start", "fb", adKey, 8, 8, 0, 0, 0, 0);
        AdConfig.setDefaultAds(MainActivities.this, "ad_close_file_manager", "fb", adKey, 8, 8, 0, 0, 0, 0);
        AdConfig.setDefaultAds(MainActivities.this, "ad_close_date", "fb", adKey, 8, 8, 0, 0, 0, 0);
        AdConfig.setDefaultAds(MainActivities.this, "ad_close_note", "fb", adKey, 8, 8, 0, 0, 0, 0);
    }

    /**
     * Showing a dialog on a finishing activity can throw, so the show is both gated by isFinishing
     * and wrapped in a try.
     */
    private void showInternetDialog() {
        final InternetDialog internetDialog = new InternetDialog(this);
        try {
            if (!isFinishing()) internetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearNoteHighlight() {
        setNoteHighlight(false);
    }

    /**
     * Binds the three views and attaches the taskbar to the container first, because the wallpaper
     * switch below may return early and setDefaultWallpaper needs backgroundView assigned.
     */
    private void initViews() {
        desktopView = findViewById(R.id.rll_activity_main__desktop);
        RelativeLayout container = findViewById(R.id.rll_activity_main__container);
        taskBarView = findViewById(R.id.lnl_partial_task_bar);
        backgroundView = findViewById(R.id.iv_activity_main__bg);
        taskBarView.attach(this, container);
        final String wallPath = ThemeColors.getWallpaperPath(this);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the stored
        // taskbar color must be a valid color string.
        if (ThemeColors.getTaskBarColor(this) != null)
            taskBarView.setBackgroundColor(Color.parseColor(ThemeColors.getTaskBarColor(this)));
        RequestBuilder<Drawable> drawableRequestBuilder;
        // The stored path picks the source: "" loads the system wallpaper drawable, "default"
        // hands off to setDefaultWallpaper, and any other value is parsed as a Uri, such as a
        // content Uri saved from the image picker.
        switch (wallPath) {
            case "":
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                if (wallpaperManager != null) {
                    Drawable wallPaper = wallpaperManager.getDrawable();
                    drawableRequestBuilder = Glide.with(MainActivities.this).load(wallPaper);
                } else {
                    // With no WallpaperManager, the background keeps whatever the layout defines.
                    return;
                }
                break;

            case "default":
                setDefaultWallpaper();
                return;

            default:
                drawableRequestBuilder = Glide.with(MainActivities.this).load(Uri.parse(wallPath));
                break;
        }
        // thumbnail(0.5f) first shows a half-size version while the full image loads.
        drawableRequestBuilder.thumbnail(0.5f).into(backgroundView);
    }

    /**
     * Called from onDestroy; each view is null-checked because onDestroy can run even if initViews
     * did not finish.
     */
    private void releaseViews() {
        if (desktopView != null) {
            desktopView.releaseFileManager();
        }
        if (taskBarView != null) {
            taskBarView.refreshPanels();
        }
        if (RecentsDialog.getInstance(this) != null) {
            RecentsDialog.getInstance(this).releaseAdView();
        }
    }

    /**
     * When offline, no request is made and the internet dialog is shown instead; exceptions thrown
     * by WeatherManager are only logged.
     */
    private void loadWeather(final WeatherRequest weatherRequest) {
        if (ComputerConnectedInternetReceivers.isNetworkAvailable(getApplication())) {
            try {
                WeatherManager.getInstance(this).loadWeather(MainActivities.this, new MainWeatherListener(this), weatherRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showInternetDialog();
        }
    }

    private boolean canGoBack() {
        return fileManagerEmpty;
    }

    /**
     * Returns null until the first onCreate has run.
     */
    public static MainActivities getInstance() {
        return instance;
    }

    /**
     * The remote app configuration (latest version) comes with the ad configuration, which has no
     * source here, so there is none and the update check reports the latest version.
     */
    public AdConfig getAppConfig() {
        return null;
    }

    public int getLatestVersionCode() {
        return 0;
    }

    /**
     * hasAd is passed straight to AdManager.loadAds: onBillingError passes true, and
     * onBillingInitialized passes whether the user is not premium.
     */
    private void showInterstitial(boolean hasAd) {
        String defaultAd = StringDecryptor.decrypt("2ZVGBkKKcWY2SrUodOjHxusBeAfjW0iuepLUEb6syTDlJ909BiIZbHkADpD8jzjf", "53tpqvbr42oe449o");
        AdManager.loadAds(this,
                122,
                StringDecryptor.decrypt("jN8wg91nSl28W79fSkPkcHYEtlwZSOsUdLV38QEPnQA=", "fa3fds434fgsgf3d"),
                defaultAd,
                StringDecryptor.decrypt("doiIXNkSIzHhYHatVwzx5sXH8toV8Vm+XMbH4NiTl4kDvD2kLn0OLGXWHDxhHZTn", "hjfga2fs4d5cvcx4"),
                hasAd,
                new MainAdListener(this));
    }

    public void reloadStartMenu() {
        taskBarView.reloadStartMenu();
    }

    /**
     * setVolumeControlStream makes the hardware volume keys adjust the music stream while this
     * activity is in front.
     */
    public void initVolumeControl() {
        registerSettingsObserver();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Runtime permission checks only apply from API 23 on. If a rationale is due, a dialog is
     * shown; otherwise the permission is requested with code 12, which onRequestPermissionsResult
     * matches.
     */
    public void requestContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");
                    builder.setOnDismissListener(new MainDismissListener(this));
                    // The builder is only shown while the activity is not finishing, as a dialog
                    // on a dead window would fail.
                    if (!MainActivities.this.isFinishing()) builder.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 12);
                }
            }
        }
    }

    public void refreshContacts() {
        taskBarView.refreshContacts();
    }

    public void clickContactButton() {
        taskBarView.clickContact();
    }

    public boolean hasInternet() {
        return ComputerConnectedInternetReceivers.isNetworkAvailable(getApplication());
    }

    public void refreshDesktopIcons() {
        desktopView.loadItems();
    }

    /**
     * Does nothing if billing is not set up or the item is already owned; the purchase result
     * comes back through onActivityResult, where billingProcessor.handleActivityResult passes it
     * to onProductPurchased.
     */
    public void purchaseRemoveAds() {
        if (billingProcessor != null && !billingProcessor.isPurchased("remove_ads")) {
            billingProcessor.purchase(this, "remove_ads", licenseKey);
        }
    }

    /**
     * Resets the taskbar's app list and hides its tray before the desktop reloads.
     */
    @Override
    public void refreshAllViews() {
        taskBarView.resetAppList();
        taskBarView.hideTray();
        desktopView.reload();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onThemeReset() {
        // Puts the bundled drawable back as the background but does not change the stored
        // wallpaper path.
        Glide.with(this).load(getResources().getDrawable(R.drawable.bg_desktop_second)).into(backgroundView);
    }


    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Null-guarded because it can be called before initViews has bound the taskbar.
     */
    public void setNotificationCount(int count) {
        if (taskBarView != null) {
            taskBarView.setNotificationCount(count);
        }
    }

    /**
     * The loading dialog is only handled when no dialog is flagged, the activity is alive and
     * there is network; the interstitial check below runs in every case.
     */
    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        if (!dialogShowing && !isFinishing() && ComputerConnectedInternetReceivers.isNetworkAvailable(getApplication())) {
            // loadingDialog is normally created in onCreate. This branch builds a non-cancelable
            // one with a transparent window background.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(MainActivities.this);
                try {
                    if (loadingDialog.getWindow() != null) {
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadingDialog.setCancelable(false);
                try {
                    // The new dialog is handed to MainRefreshRunnable on the UI thread; an
                    // existing dialog goes to MainReloadRunnable instead.
                    MainActivities.this.runOnUiThread(new MainRefreshRunnable(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    MainActivities.this.runOnUiThread(new MainReloadRunnable(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // If billing fails before onBillingInitialized, this path shows the first interstitial,
        // always with hasAd true.
        if (firstRun) {
            firstRun = false;
            showInterstitial(true);
        }
    }

    public void showNotificationCount(Context context, int count) {
        taskBarView.showNotificationCount(context, count);
    }

    /**
     * Order matters: the desktop gets the record, the repository row is deleted, and only then is
     * the recent list refreshed, so the refresh reads the state after the deletion.
     */
    public void removeRecent(Context context, UuidRecord record) {
        desktopView.addRecent(record);
        ItemRepository.getInstance(context).deleteDetailById(record);
        reloadRecentApps();
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public void onThemeApplied(Context context, InstalledTheme installedTheme) {
        // The file path is THEMES_FOLDER + folder + "/" + wallpaper; for folder "blue" and
        // wallpaper "bg.jpg" it becomes THEMES_FOLDER + "blue/bg.jpg". The path is not saved, so a
        // later initViews uses the stored path again.
        Bitmap bitmap = BitmapLoader.decodeBitmapFile(this,
                Paths.THEMES_FOLDER.concat(installedTheme.getFolder().concat("/".concat(installedTheme.getWallpaper()))),
                null);
        Glide.with(MainActivities.this).load(bitmap).into(backgroundView);
    }

    /**
     * When added is false, the package is removed from both the desktop and the repository
     * before the task bar is updated.
     */
    public void onPackageChanged(Context context, boolean added, String packageName) {
        // Restarts the suggested-apps loader, cancelling any running one, so the list is rebuilt
        // after every install or removal.
        loadMoreApps();
        if (!added) {
            desktopView.removeShortcut(context, false, packageName);
            ItemRepository.getInstance(context).deleteItemById(packageName);
        }
        // The taskbar is told last, after the desktop and repository have dropped the package.
        taskBarView.onPackageChanged(context, added, packageName);
    }

    public void setNotifications(Context context, boolean checkOld, ArrayList<NotificationInfo> notifications) {
        // Null-guarded because it may be called before initViews binds the taskbar.
        if (taskBarView != null) taskBarView.setNotifications(context, checkOld, notifications);
    }

    public void addDesktopApp(AppInfo appInfo) {
        if (desktopView != null) desktopView.addAppInfo(appInfo);
    }

    public void addDesktopAppItem(AppItem appItem) {
        if (desktopView != null) desktopView.addAppItem(appItem);
    }

    public void updateDesktopItem(LauncherItem launcherItem) {
        desktopView.updateItem(launcherItem);
    }

    public void addPinnedApp(AppRecord record) {
        taskBarView.setShortcut(record);
    }

    /**
     * The owned-purchase list is refreshed first so isPurchased reads current data. When owned,
     * the ad entry is deleted from the repository, the desktop reloads, panels reset, the recents
     * dialog updates and ads are disabled; otherwise ads stay enabled. Any exception is only
     * logged.
     */
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        try {
            if (details != null && billingProcessor.loadOwnedPurchasesFromGoogle()) {
                boolean purchased = billingProcessor.isPurchased("remove_ads");
                PremiumState.getInstance().setPurchased(purchased);
                adsRemoved = true;
                PremiumState.getInstance().setPremium(purchased);
                if (purchased) {
                    ItemRepository.getInstance(this).deleteAppById("id_ads");
                    desktopView.loadItems();
                    if (taskBarView != null) {
                        taskBarView.resetPanels();
                    }
                    RecentsDialog.getInstance(this).updateAdVisibility();
                    AdManager.setAdsEnabled(false);
                } else {
                    AdManager.setAdsEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setThisPcStateColor(String color) {
        taskBarView.setTaskBarColor(color);
    }

    public void setDateTimeHighlight(boolean highlighted) {
        taskBarView.setDateTimeHighlight(highlighted);
    }

    /**
     * Ownership is only read when the billing service is available and one-time purchases are
     * supported. On ownership, the same cleanup as onProductPurchased runs, without disabling
     * AdManager.
     */
    @Override
    public void onBillingInitialized() {
        try {
            if (BillingProcessor.isIabServiceAvailable(this)) {
                if (billingProcessor != null && billingProcessor.isOneTimePurchaseSupported()) {
                    boolean purchased = billingProcessor.isPurchased("remove_ads");
                    PremiumState.getInstance().setPurchased(purchased);
                    if (purchased) {
                        ItemRepository.getInstance(this).deleteAppById("id_ads");
                        desktopView.loadItems();
                        taskBarView.resetPanels();
                        RecentsDialog.getInstance(this).updateAdVisibility();
                    } else {
                        Log.e(className, "onBillingInitialized: vao day thu 1");
                    }
                } else {
                    Log.e(className, "onBillingInitialized: errror");
                }
            } else {
                Log.e(className, "onBillingInitialized: error");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads PremiumState.isPremium, which this method does not set, so the interstitial's
        // hasAd comes from whatever state it held before.
        if (firstRun) {
            firstRun = false;
            showInterstitial(!PremiumState.getInstance().isPremium());
        }
    }

    public void showFolderPanel(int position) {
        taskBarView.showFolderPanel(position);
    }

    public void removeDesktopAppItem(AppItem appItem) {
        desktopView.removeItem(appItem);
    }

    public void removeDesktopItem(LauncherItem launcherItem) {
        desktopView.removeItem(launcherItem);
    }

    public void removePinnedApp(AppRecord record) {
        taskBarView.removeShortcut(record);
    }

    public void removeDesktopApp(String packageName) {
        desktopView.removeAppByPackage(packageName);
    }

    public void setStartHighlight(boolean highlighted) {
        taskBarView.setStartHighlight(highlighted);
    }

    public void setFileManagerTitle(int type) {
        desktopView.setFileManagerTitle(type);
    }

    public void setCalendarColor(String color) {
        taskBarView.setNotiColor(color);
    }

    public void setSdCardVisible(boolean visible) {
        desktopView.setSdCardVisible(visible);
    }

    public void onBillingEmpty() {
    }

    public void showFileManager(int type) {
        desktopView.showFileManagerType(type);
    }

    public void setVolumeColor(String color) {
        taskBarView.setVolumeAccentColor(color);
    }

    public void showFileManagerSdCard(boolean sdCard) {
        desktopView.setFileManagerSdCard(sdCard);
    }

    public void onBillingClosed() {
    }

    public void updateVolumeIcon(int volume) {
        taskBarView.updateVolumeIcon(volume);
    }

    public void applyCortanaColor(String color) {
        taskBarView.applyCortanaColor(color);
    }

    public void setNoteHighlight(boolean highlighted) {
        taskBarView.setNoteHighlight(highlighted);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setTrayLayout(int layout) {
        taskBarView.setTrayLayout(layout);
    }

    public void setCortanaHighlight(boolean highlighted) {
        taskBarView.setCortanaButtonHighlight(highlighted);
    }

    public Toggle getLocationModel() {
        return locationModel;
    }

    public void setContactHighlight(boolean highlighted) {
        taskBarView.setContactHighlight(highlighted);
    }

    /**
     * Only the "on_file_manager_empty" key is handled; events with other keys are ignored.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {
        String key = event.getKey();
        if (key.equals("on_file_manager_empty")) {
            fileManagerEmpty = event.isEnabled();
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns when offline, for premium users, or when there is no dialog; calling dismiss before
     * show restarts a dialog that is already visible.
     */
    public void showLoadingDialog() {
        if (ComputerConnectedInternetReceivers.isNetworkAvailable(getApplication())) {
            if (PremiumState.getInstance().isPremium() || loadingDialog == null) return;
            try {
                if (!isFinishing() && loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static nested class holding the activity through a WeakReference, so the background task
     * does not keep a destroyed activity in memory. doInBackground builds the lists off the main
     * thread and onPostExecute hands them to the taskbar on the main thread.
     */
    static class MoreAppsLoader extends AsyncTask<Void, Void, Void> {

        private WeakReference<MainActivities> activityRef;

        /**
         * Uses the AppInfo type from the model.app package, not the custom_model one imported at
         * the top.
         */
        private ArrayList<com.lanvatra.windowstheme.win10pro.model.app.AppInfo> moreApps;
        private ArrayList<MoreAppItem> adItems;

        private MoreAppsLoader(MainActivities activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Context context = activityRef.get();
            if (context == null) {
                return null;
            }

            // Gson returns null for null or empty JSON text, and the size check below then leaves
            // adItems empty.
            moreApps = new Gson().fromJson(AdConfig.getMoreApp(context), new AppInfoListTypeToken(this).getType());
            adItems = new ArrayList<>();

            if (moreApps != null && moreApps.size() > 0) {
                for (int i = 0; i < moreApps.size(); i++) {
                    // Copies each parsed entry field by field in constructor order: cover, icon,
                    // id, info, name, package name, priority, status, url.
                    MoreAppItem item = new MoreAppItem(moreApps.get(i).getCover(), moreApps.get(i).getIcon(),
                            moreApps.get(i).getId(), moreApps.get(i).getInfo(), moreApps.get(i).getName(),
                            moreApps.get(i).getPackageName(), moreApps.get(i).getPriority(), moreApps.get(i).getStatus(),
                            moreApps.get(i).getUrl());
                    adItems.add(item);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            MainActivities activity = activityRef.get();
            // Skips the UI update if the activity was collected or is finishing while the task
            // ran.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            try {
                // The flag is set only when at least one item arrived, so an empty result lets the
                // next onResume try again.
                if (adItems.size() > 0) {
                    moreAppsLoaded = true;
                }
                TaskBarPartialsView taskBarView = activityRef.get().taskBarView;

                if (taskBarView != null) {
                    Context context = activityRef.get();

                    if (context == null){
                        return;
                    }

                    // Premium users get neither list; others get the parsed apps as recent apps
                    // and the mapped items as pinned apps.
                    if (!PremiumState.getInstance().isPremium()) {
                        taskBarView.setRecentApps(context, moreApps);
                        taskBarView.setPinnedApps(adItems);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * cancel(true) interrupts the previous task, and AsyncTask then runs onCancelled instead of
     * onPostExecute, so the old result never reaches the taskbar.
     */
    public void loadMoreApps() {
        if (moreAppsLoader != null) {
            moreAppsLoader.cancel(true);
        }

        moreAppsLoader = new MoreAppsLoader(this);
        moreAppsLoader.execute();
    }

    /**
     * Persisting "" makes a later initViews load the system wallpaper as well.
     */
    public void resetWallpaper() {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        if (wallpaperManager != null) {
            final Drawable wallPaper = wallpaperManager.getDrawable();
            Glide.with(MainActivities.this).load(wallPaper).thumbnail(0.5f).into(backgroundView);
        }
        ThemeColors.setWallpaperPath(this, "");
    }

    /**
     * Builds the weather query from the current coordinates; for latitude 10.5 and longitude 106.7
     * the text part becomes '(10.5,106.7)'. Without a location, a network dialog is shown unless
     * the activity is finishing.
     */
    public void checkLocationWeather() {
        GPSLocationTracker gpsLocationTracker = new GPSLocationTracker(this);
        if (gpsLocationTracker.canGetLocation()) {
            final String queryUrl = "select * from weather.forecast where woeid in (SELECT woeid FROM geo.places WHERE text=".concat("'(" + gpsLocationTracker.getLatitude() + "," + gpsLocationTracker.getLongitude() + ")')");
            final WeatherRequest weatherRequest = new WeatherRequest(queryUrl);
            if (!locationFetched) {
                loadWeather(weatherRequest);
            } else {
                // allow a new request once ten minutes have passed
                if (System.currentTimeMillis() - lastLocationTime > 600000)
                    locationFetched = false;
            }
        } else {
            if (!getInstance().isFinishing()) gpsLocationTracker.showNetworkDialog(this);
        }
    }

    /**
     * notifyForDescendants is true, so a change to any row under Settings.System fires the
     * observer. The Handler is made on the calling thread, here the main thread, and the
     * application-context resolver matches the one onDestroy unregisters from.
     */
    public void registerSettingsObserver() {
        settingsObserver = new VolumeObserver(this, new Handler());
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
    }

    /**
     * Marks the camera request as a wallpaper capture before openCamera checks the permission.
     */
    public void requestCameraPermission() {
        pendingCameraIntent = true;
        openCamera();
    }

    public void pickImage() {
        try {
            // Request code 2 is handled in onActivityResult, which shows and stores the picked
            // image.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results are consumed by the billing processor and do not go to super, but the
        // switch below still runs for every request code.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 1 is the camera capture: the "data" extra bitmap becomes the background,
                // and a returned Uri, if any, is stored as the wallpaper path.
                case 1:
                    if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                        if (thumbnail != null) {
                            Glide.with(MainActivities.this).load(thumbnail).thumbnail(0.5f).into(backgroundView);
                        }
                    }
                    if (data != null && data.getData() != null) {
                        Uri selectedImage = data.getData();
                        ThemeColors.setWallpaperPath(this, selectedImage.toString());
                    }
                    break;
                // Code 2 is the image picker: the picked Uri is shown and saved, so initViews
                // loads it on the next start.
                case 2:
                    if (data != null && data.getData() != null) {
                        Uri selectedImage = data.getData();
                        Glide.with(MainActivities.this).load(selectedImage).thumbnail(0.5f).into(backgroundView);
                        ThemeColors.setWallpaperPath(this, selectedImage.toString());
                    }
                    break;
                // Code 3 records this package's name as a recent path on the desktop.
                case 3:
                    if (desktopView != null) desktopView.addRecentPath(getPackageName());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only reaches the superclass after the file manager has reported it is empty;
        // otherwise the press is ignored.
        if (canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Only unregisters the taskbar's receiver and registers nothing again here.
            if (taskBarView != null) taskBarView.unregisterCortanaReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        // Firebase is initialized explicitly before the services below start.
        FirebaseApp.initializeApp(this);
        Config.DEBUG = false;
        startTime = System.currentTimeMillis();
        setupPlaceholder();
        loadingDialog = new LoadingDialog(this);
        licenseKey = StringDecryptor.decrypt("Svl3OHGSEsPYbSKnFKO2e4GU2jjEPkBgirSdfoOAiLpxxHcbuCBEegixRT6GTdZiIcblcIDV8wMn7Kz9t1XNoyN117iON2M6uOMN1gMeQDcAWcykcRFDznz4z7QbCCXYZvOxWtmgPTcBR5SM8rsyhaXgxqAXaPL9CtDp8lwImc2ClXgkhs+HlkiplyLUIeJ5SabsylL20XDYevLVtZ169XsGbblUg7Hp2JRx/w6xK/semGCNACovEHPfyu2zdjDa/4VUDUvLvKq5Qoowj3BFxtlnzJFj8XytxFT/Chh3VpvrPJRbtyivKreNjPM8q4q+tiYPEesQAJ/z8RYHR3lH1kPCYepc+e9H0LFENI7WDmAv0QtVmsshH4Dln0np/zDB0b80Owf/B6gFkYP5I5F09bkR8I8VtLj9dDD3KrG13wExiUOIz2SWHmvmN3xMrcECFGKizkS8E8z6y2YJBuhIqqdY7NK7yF/KGCwrvzBFbEa9oJxb1W0gt1MAepHobx6UD4wMLWdautaaS7G2cijeON==", "t8bvic937dw9yrq9");
        billingProcessor = new BillingProcessor(this, licenseKey, this);
        // An empty repository is seeded through CacheUpdater before the data manager starts
        // reading it.
        if (ItemRepository.getInstance(this).getAllItems().size() == 0) {
            CacheUpdater.refreshCaches(this);
        }
        initDataManager();
        registerEventBus();
        Log.e(className, "onCreate: aaaa");
        setupAds();
        onBillingEmpty();
        // initViews assigns taskBarView, desktopView and backgroundView. Every later step that
        // touches them, starting with clearNoteHighlight, must stay after it.
        initViews();
        EventRegistry.register(this);
        clearNoteHighlight();
        onBillingClosed();
        registerTimeTickReceiver();
        listenPhoneState();
        setupHook();
        registerAirplaneModeReceiver();
        // Runs after initViews and the receivers, so the dialogs it may show have a live window.
        checkLocationWeather();
        startKeyService();
        // Hands the notification listener's updates on to the action centre and the taskbar.
        startService(new Intent(this, NotificationsService.class));
        // Also registers the settings observer that onDestroy unregisters.
        initVolumeControl();
        registerBatteryReceiver();
        // Runs last, once every other setup step has touched the taskbar.
        collapseAppList();
    }

    private void setupHook() {
    }

    /**
     * Each teardown step is in its own try, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered and one failure must not
     * skip the rest; super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        try {
            releaseViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (taskBarView != null) {
                taskBarView.unregisterCortanaReceiver(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dataManager.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(airplaneModeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }

        AdManager.release();
        EventRegistry.unregister(this);
        try {
            if (billingProcessor != null) {
                billingProcessor.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 12: contacts, 103: camera
        switch (requestCode) {
            // Camera granted: a pending wallpaper request launches the capture with request code 1
            // and closes the item menu; otherwise the action panel is shown. pendingCameraIntent
            // is left set on this path.
            case 103:
                boolean cameraPermission = false;
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPermission = true;
                }
                if (cameraPermission) {
                    if (pendingCameraIntent) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                        if (ItemMenuController.getInstance(this) != null)
                            ItemMenuController.getInstance(this).dismiss();
                    } else {
                        taskBarView.showActions();
                    }
                }
                break;
            // Contacts granted reloads the contacts in the taskbar; a denial only shows a toast.
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    taskBarView.reloadContacts();
                } else {
                    ToastUtil.show(MainActivities.this, "No permission for contacts");
                }
                break;

        }
    }

    /**
     * Retries the suggested-apps load until one has returned items, closes a loading dialog left
     * open, resets the taskbar actions and clears the note highlight.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!moreAppsLoaded) {
            loadMoreApps();
        }
        if (!isFinishing() && loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        taskBarView.resetActions();
        setNoteHighlight(false);
    }

    @Override
    protected void onStart() {
        // The null check covers onStart running when initViews did not bind the view.
        super.onStart();
        if (taskBarView != null) {
            taskBarView.setShowStart(false);
        }
    }

    public void refreshTaskBar() {
        if (taskBarView != null) {
            taskBarView.reloadShortcuts();
        }
    }

    /**
     * Does the same as reloadRecentApps below; both call refreshRecentApps on the taskbar.
     */
    public void refreshRecentApps() {
        if (taskBarView != null) {
            taskBarView.refreshRecentApps();
        }
    }

    public void reloadRecentApps() {
        if (taskBarView != null) {
            taskBarView.refreshRecentApps();
        }
    }

    public DesktopPartialsView getDesktopView() {
        return desktopView;
    }

    /**
     * Below API 23 a denied permission leads nowhere, as requestPermissions is not called. With
     * the permission, a pending wallpaper request starts the capture and clears the flag;
     * otherwise CameraActionManager handles the tap and the action panel is shown.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 103);
            }
        } else {
            if (pendingCameraIntent) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                pendingCameraIntent = false;
            } else {
                CameraActionManager.getInstance().handle(this);
                taskBarView.showActions();
            }
        }
    }

    public void clickNoteButton() {
        taskBarView.clickNote();
    }

    public void refreshPinnedApps() {
        taskBarView.refreshPinnedApps();
    }

    public void showRecentAppsPanel() {
        taskBarView.showRecentAppsPanel();
    }

    public void closeFileManager() {
        desktopView.closeFileManager();
    }

    public void showFolderView() {
        taskBarView.showFolderView();
    }

    /**
     * Stores "default" so that initViews picks this same bundled drawable on the next start.
     */
    @SuppressWarnings("deprecation")
    public void setDefaultWallpaper() {
        Glide.with(this).load(getResources().getDrawable(R.drawable.bg_desktop_second)).thumbnail(0.5f).into(backgroundView);
        ThemeColors.setWallpaperPath(this, "default");
    }

    /**
     * Inner, non-static class so onReceive can reach taskBarView; registered in onCreate and
     * unregistered in onDestroy.
     */
    public class AirplaneModeReceiver extends BroadcastReceiver {

        @SuppressWarnings({"deprecation", "WeakerAccess"})
        @Override
        public void onReceive(Context context, Intent intent) {
            // The helper updates the airplane-mode state first, so the action panel shown next
            // reflects the new state.
            AirplaneModeHelper.getInstance().update(context);
            taskBarView.showActions();
        }

    }
}
