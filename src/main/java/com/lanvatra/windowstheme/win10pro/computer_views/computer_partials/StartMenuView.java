/*
 * Builds and drives a start-menu panel that slides over parentView. The constructor inflates the
 * layout, binds views, fills the recent/default app list, the pinned tiles and, for non-premium
 * users only, a more-apps grid, then asks for weather. toggle() opens or closes the panel and
 * loads the app list on its first open. hide() and hideImmediately() slide it away and clear the
 * open flag in ThemeColors. The showing field, shared by toggle, hide, onTouch, onChanged and
 * setShowStart, decides which way the next toggle goes.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.AppListAdapter;
import com.lanvatra.windowstheme.win10pro.adapters.AppPinAdapter;
import com.lanvatra.windowstheme.win10pro.adapters.MoreAppAdapter;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.network.weather.WeatherManager;
import com.lanvatra.windowstheme.win10pro.animations.AnimationUtil;
import com.lanvatra.windowstheme.win10pro.helpers.AdManager;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.KeyboardUtils;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_screens.KeyMainActivities;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_services.KeyScreenServices;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.SettingLauncherActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.RateAppDialog;
import com.lanvatra.windowstheme.win10pro.computer_services.GPSLocationTracker;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbTahomasView;
import com.lanvatra.windowstheme.win10pro.custom_model.DateInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.WeatherInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.db.FileRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.weather.WeatherRequest;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;
import com.lanvatra.windowstheme.win10pro.tasks.ImagePathsTask;
import com.lanvatra.windowstheme.win10pro.tasks.ItemsLoadTask;
import com.github.ybq.android.spinkit.style.Circle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class StartMenuView extends LinearLayout implements View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, AppListAdapter.Listener {
    static final String CLASS_NAME = "com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.bg";

    /**
     * Backing list for defaultAdapter. ItemsLoadTask instances fill it, and toggle filters it with
     * an empty query.
     */
    ArrayList<AppInfo> appList = new ArrayList<>();
    /**
     * Guards appLoader, which is executed only on the first open; an AsyncTask may be executed
     * only once.
     */
    private boolean appsLoaded = false;
    private ItemsLoadTask appLoader;
    ViewGroup parentView;
    Context context;

    private LinearLayout startPanel;
    private RecyclerView defaultAppList;

    private RecyclerView pinAppList;
    private RecyclerView moreAppList;
    AppListAdapter defaultAdapter;
    AppPinAdapter pinAdapter;
    private EditText searchBox;

    private ImageView powerButton, settingButton, startButton;

    /**
     * True while the menu is open or opening. toggle reads it to choose between opening and
     * closing, and onTouch hides only while it is set.
     */
    private boolean showing;
    private ImageView userIcon;
    /**
     * Time in milliseconds, kept as a double, of the last toggle call. toggle ignores calls that
     * come within 200 ms of it.
     */
    private double lastClickTime;
    private TxvRbLightsView adwordLabel;
    private ImageView adwordIcon;
    private String dayOfWeek;
    ProgressBar loadingBar;


    ArrayList<AppInfo> recentApps;
    LinearLayout rootLayout;
    String pendingQuery;
    /**
     * Taken once when the view is built; updateDate reads it, but nothing in this class moves it
     * forward.
     */
    final Calendar calendar = Calendar.getInstance();
    private MoreAppAdapter moreAppAdapter;
    /**
     * Whether the side start panel is expanded; the start button click flips it.
     */
    public boolean expanded = false;

    boolean refreshPending = false;
    long lastWeatherTime;
    boolean weatherRequested = false;
    /**
     * Installed apps already handled by refreshAppList, keyed by package name, so repeat calls
     * skip them.
     */
    private HashMap<String, AppRecord> pinnedApps = new HashMap<>();
    private int showCount;

    /**
     * The layout must be inflated before bindViews, or its findViewById calls find nothing.
     * bindViews must run before the setup methods, which use the bound RecyclerViews and search
     * box. context is cast to Activity for ads, so it must be an Activity.
     */
    public StartMenuView(Context context, ViewGroup parentView) {
        super(context);

        this.context = context;
        this.parentView = parentView;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.partial_taskbar_start_second, this);
        }
        parentView.setOnTouchListener(this);
        bindViews();
        refresh();
        setOnKeyListener(new BackKeyListener(this));
        ArrayList<String> appPaths = new ArrayList<>();
        ((ImagePathsTask) new ImagePathsTask(context).execute(new Integer[0])).setListener(new StringListCollector(this, appPaths));
        loadWeather();

        setupDefaultApps();
        setupPinnedApps(appPaths);
        // Runs again now that pinAdapter exists; the call inside bindViews ran while pinAdapter
        // was still null.
        updateDate();

        if (!PremiumState.getInstance().isPremium()) {
            moreAppList.setVisibility(View.VISIBLE);
            setupMoreApps();
        } else {
            moreAppList.setVisibility(View.GONE);
        }

        // Registers this view for AppListAdapter.Listener callbacks; onChanged then stores the
        // flag and hides the menu.
        defaultAdapter.setListener(this);
    }

    /**
     * Any exception from WeatherManager is printed and swallowed. Results come back through a
     * WeatherFetchListener bound to this view.
     */
    private void fetchWeather(WeatherRequest weatherRequest) {
        try {
            WeatherManager.getInstance(context).loadWeather(context, new WeatherFetchListener(this), weatherRequest);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Lays out pinned tiles in a two-column vertical grid, fed by the repository's folder groups
     * plus the image paths list.
     */
    private void setupPinnedApps(ArrayList<String> appPaths) {

        pinAppList.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));

        pinAdapter = new AppPinAdapter(getContext(), ItemRepository.getInstance(getContext()).getFolderGroups(), appPaths);
        pinAppList.setAdapter(pinAdapter);

        refresh();
    }

    private void refresh() {

    }

    /**
     * The more-apps grid starts with an empty list; refreshAppList later gives it the apps that
     * are not installed.
     */
    private void setupMoreApps() {

        ArrayList<AppRecord> apps = new ArrayList<>();
        moreAppList.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));

        moreAppAdapter = new MoreAppAdapter(context, apps);
        moreAppList.setAdapter(moreAppAdapter);

        refresh();
    }

    /**
     * Wires the default list and collects recent entries from stored shortcuts. The app loader is
     * only created here; it runs on the first toggle.
     */
    private void setupDefaultApps() {
        defaultAppList.setLayoutManager(new LinearLayoutManager(getContext()));
        defaultAdapter = new AppListAdapter(appList, defaultAppList);
        defaultAppList.setAdapter(defaultAdapter);
        this.recentApps = new ArrayList<>();

        if (ItemRepository.getInstance(context).getShortcuts().size() > 0) {
            for (FileRecord record : ItemRepository.getInstance(context).getShortcuts()) {
                if (record == null || record.getName() == null ||
                        record.getName().equals("")) {
                    continue;
                }
                // The shortcut name is read as a millisecond timestamp, so time is its age. A name
                // that is not a number makes parseLong throw.
                long time = System.currentTimeMillis() - Long.parseLong(record.getName());

                // Skip shortcuts older than the expiry window
                if (time > 84400000L) continue;

                AppInfo appInfo = new AppInfo();
                if (record.getName() != null) {
                    appInfo.setLabel(record.getName());
                }
                // Fields map across unevenly: the mime type becomes the category, the path becomes
                // the class name, and the child count becomes the order.
                appInfo.setCategory(record.getMimeType());

                appInfo.setClassName(record.getPath());

                appInfo.setOrder(record.getChildCount());
                refresh();
                this.recentApps.add(appInfo);
            }
        }


        this.appLoader = new ItemsLoadTask(getContext(), appList, new AdapterRefreshCallback(this));
        searchBox.setOnFocusChangeListener(new EmptyFocusListener(this));
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Only preloads the close ad; toggle and BackKeyListener show it later under the same key.
     */
    private void showCloseAd() {
        AdManager.loadAd((Activity) context, "ad_close_start");
    }

    /**
     * Looks up every view the menu uses and routes most clicks to onClick. Text labels get the
     * same listener as their icons, and onClick forwards them with performClick.
     */
    private void bindViews() {
        adwordIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__remove_adword);
        userIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__user);
        startButton = (ImageView) findViewById(R.id.iv_partial_taskbar__start);
        settingButton = (ImageView) findViewById(R.id.iv_partial_taskbar__setting);
        powerButton = (ImageView) findViewById(R.id.iv_partial_taskbar__power);
        searchBox = (EditText) findViewById(R.id.edt_partial_taskbar__search);
        defaultAppList = (RecyclerView) findViewById(R.id.rcv_partial_taskbar__list_default_app);
        pinAppList = (RecyclerView) findViewById(R.id.rcv_partial_taskbar__list_pin_app);
        moreAppList = (RecyclerView) findViewById(R.id.rcv_partial_taskbar__list_more_app);
        loadingBar = (ProgressBar) findViewById(R.id.pgb_task_bar__start__load);
        setFocusableInTouchMode(true);
        LinearLayout menuLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar__menu);
        LinearLayout rootContainer = (LinearLayout) findViewById(R.id.lnl_partial_taskbar_start__root);
        rootLayout = (LinearLayout) findViewById(R.id.lnl_partial_taskbar__start_root_main);
        startPanel = (LinearLayout) findViewById(R.id.lnl_partial_taskbar__start_start);
        TxvRbTahomasView startLabel = (TxvRbTahomasView) findViewById(R.id.txv_partial_taskbar__start_start);
        TxvRbLightsView userLabel = (TxvRbLightsView) findViewById(R.id.txv_partial_taskbar__start_user);
        adwordLabel = (TxvRbLightsView) findViewById(R.id.txv_partial_taskbar__start_remove_adword);
        TxvRbLightsView settingLabel = (TxvRbLightsView) findViewById(R.id.txv_partial_taskbar__start__setting);
        TxvRbLightsView powerLabel = (TxvRbLightsView) findViewById(R.id.txv_partial_taskbar__start__power);
        startPanel.setOnClickListener(new EmptyClickListener(this));
        searchBox.setOnEditorActionListener(this);
        startLabel.setOnClickListener(this);
        adwordIcon.setOnClickListener(this);
        userLabel.setOnClickListener(this);
        settingLabel.setOnClickListener(this);
        powerLabel.setOnClickListener(this);
        adwordLabel.setOnClickListener(this);
        Circle circle = new Circle();
        loadingBar.setIndeterminateDrawable(circle);
        updateMoreAppsVisibility();
        // Makes the menu fill its parent, with weight 1 inside a LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_start_down_to_up_2);
        defaultAppList.startAnimation(animation);
        settingButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        startButton.setOnClickListener(this);
        menuLayout.setOnClickListener(new AdCloseClickListener(this));
        rootContainer.setOnClickListener(this);
        // pinAdapter is still null during this call, so updateDate only works out the weekday name
        // here.
        updateDate();
    }

    /**
     * With the lock disabled, a toast asks the user to enable it and the lock setup activity
     * opens. Otherwise the lock shows only if the service instance exists.
     */
    private void launchLockScreen() {
        if (!ThemeColors.isLockEnabled(context)) {
            ToastUtil.show(context, getResources().getString(R.string.please_enable_lock_second));
            Intent intent = new Intent(context, KeyMainActivities.class);
            context.startActivity(intent);
            return;
        }

        if (KeyScreenServices.getInstance() != null) {
            KeyScreenServices.getInstance().showLock();
        }
    }

    /**
     * Without a location nothing happens. With one, a query string is built from the coordinates
     * and weather is fetched unless weatherRequested is set. While it is set, the flag clears only
     * once lastWeatherTime is more than 600,000 ms (ten minutes) ago, and that call fetches
     * nothing.
     */
    public void loadWeather() {
        GPSLocationTracker gpsLocationTracker = new GPSLocationTracker(getContext());

        if (gpsLocationTracker.canGetLocation()) {
            double latitude = gpsLocationTracker.getLatitude();
            double longitude = gpsLocationTracker.getLongitude();
            String request = "select * from weather.forecast where woeid in " +
                    "(SELECT woeid FROM geo.places WHERE text=" + "'(" + latitude + "," +
                    longitude + ")')";
            WeatherRequest weatherRequest = new WeatherRequest(request);
            if (weatherRequested) {
                if (System.currentTimeMillis() - lastWeatherTime > 600000L) {
                    weatherRequested = false;
                }
            } else {
                fetchWeather(weatherRequest);
            }
        }
    }

    /**
     * Sorts incoming app entries by install state. Missing packages become KIND_WIDGET records
     * that are stored in the repository, dropped from pinnedApps and shown in the more-apps grid.
     * Installed packages become KIND_APP records, and only those new to pinnedApps are passed to
     * deleteGroups.
     */
    public void refreshAppList(Context context, ArrayList<com.lanvatra.windowstheme.win10pro.model.app.AppInfo> appInfos) {
        try {
            ArrayList<AppRecord> apps = new ArrayList<>();
            ArrayList<AppRecord> uninstalledApps = new ArrayList<>();
            if (appInfos != null && appInfos.size() > 0) {

                for (com.lanvatra.windowstheme.win10pro.model.app.AppInfo appInfo : appInfos) {
                    AppRecord record = new AppRecord();
                    // Fields shift between the two models: id goes to title, name to subtitle,
                    // icon to component name, info to icon URI and cover to icon path.
                    record.setTitle(appInfo.getId());
                    record.setSubtitle(appInfo.getName());
                    record.setPackageName(appInfo.getPackageName());
                    record.setComponentName(appInfo.getIcon());
                    record.setIconUri(appInfo.getInfo());
                    record.setIconPath(appInfo.getCover());
                    record.setOrder(appInfo.getPriority());

                    if (!AppLauncher.isPackageInstalled(context, appInfo.getPackageName())) {
                        record.setLevel(AppRecord.KIND_WIDGET);
                        uninstalledApps.add(record);

                        ItemRepository.getInstance(this.context).insertInfo(record);

                        if (pinnedApps.containsKey(appInfo.getPackageName())) {
                            pinnedApps.remove(appInfo.getPackageName());
                        }

                    } else {
                        record.setLevel(AppRecord.KIND_APP);
                        // An installed package already in the map is skipped, so a second call
                        // with the same list adds nothing to apps.
                        if (!pinnedApps.containsKey(appInfo.getPackageName())) {
                            pinnedApps.put(appInfo.getPackageName(), record);
                            apps.add(record);
                        }
                    }
                }
            }
            if (apps.size() > 0) {
                ItemRepository.getInstance(context).deleteGroups(apps);
            }
            pinAdapter.reloadItems();
            moreAppAdapter.setItems(uninstalledApps);
        } catch (Exception e) {
            // Any failure while building records or updating adapters is printed and swallowed.
            // Steps already done, such as repository inserts, stay done.
            e.printStackTrace();
        }
    }

    /**
     * Reloads appList with a fresh ItemsLoadTask, whose ListLoadCallback receives the installed
     * flag and the package name.
     */
    public void onPackageChanged(Context context, boolean installed, String packageName) {
        new ItemsLoadTask(context, appList, new ListLoadCallback(this, installed, context, packageName)).execute(new Void[0]);
        // The pinned entry for the package is removed only when installed is false. The app list
        // reloads either way.
        if (!installed) {
            pinAdapter.removeItemByPackage(packageName);
        }
    }

    public void addPinnedApp(AppRecord appRecord) {
        pinAdapter.addItem(appRecord);
    }

    public void addWeatherItem(WeatherInfo weatherInfo) {
        pinAdapter.setWeatherInfo(weatherInfo);
    }

    public void onSearchQuery(String query) {
    }

    /**
     * Stores the adapter's flag in showing, then calls hide, which sets showing back to false at
     * once.
     */
    @Override
    public void onChanged(boolean isSearching) {
        showing = isSearching;
        hide();
    }

    /**
     * Calls within 200 ms of the previous one do nothing except refresh lastClickTime. Because the
     * ignored call still resets the time, calls at 1000, 1150 and 1300 ms toggle only once, since
     * each gap is 150 ms.
     */
    public void toggle() {
        if (((double) System.currentTimeMillis()) - lastClickTime > 200.0d) {
            if (!showing) {
                // hide passes the same two positions in reverse order, from 0 to parentView's
                // height.
                AnimationUtil.slideVertically(this, 100, new ViewRestoreAnimatorListener(this), parentView.getHeight(), 0f);
                showing = true;
                if (!appsLoaded) {
                    appLoader.execute(new Void[0]);
                    appsLoaded = true;
                }
                setFocusableInTouchMode(true);
                requestFocus();
                loadWeather();
                ThemeColors.setStartMenuOpen(context, true);
                MainActivities.getInstance().setStartHighlight(true);
                // With an empty search box, the full list shows again by filtering with an empty
                // query.
                if (searchBox.getText().toString().equals("")) {
                    KeyboardUtils.hideKeyboard(searchBox);
                    defaultAdapter.setApps(StorageUtils.filterApps("", this.appList));
                }
                // Deletes shortcuts older than 84,400,000 ms, the same limit setupDefaultApps uses
                // to skip them. Here an unparsable name is caught, which ends the loop for the
                // remaining records.
                try {
                    for (FileRecord record : ItemRepository.getInstance(context).getShortcuts()) {
                        if (record == null || record.getName() == null ||
                                record.getName().equals("")) {
                            continue;
                        }
                        long time = System.currentTimeMillis() - Long.parseLong(record.getName());

                        if (time > 84400000L) {
                            ItemRepository.getInstance(context).deleteItemById(record.getMimeType());

                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // For non-premium users who are online, the close ad is preloaded on every open.
                if (!PremiumState.getInstance().isPremium()) {
                    if (ComputerConnectedInternetReceivers.isNetworkAvailable(context))
                        showCloseAd();
                }
            } else {
                // When a non-premium user who is online closes the menu, the ad shows and the
                // method returns with the menu still open. Otherwise the menu hides.
                if (!PremiumState.getInstance().isPremium()) {
                    if (ComputerConnectedInternetReceivers.isNetworkAvailable(context)) {
                        AdManager.showAd((Activity) context, "ad_close_start");
                        lastClickTime = (double) System.currentTimeMillis();
                        return;
                    }
                }
                hide();
            }
        }
        this.lastClickTime = (double) System.currentTimeMillis();
    }

    /**
     * Only records with a package name reach the adapter; null records and adapter errors are
     * ignored.
     */
    public void removePinnedApp(AppRecord appRecord) {
        try {
            if (appRecord != null) {
                if (appRecord.getPackageName() != null) {
                    pinAdapter.removeItem(appRecord);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Slides out, clears the search text and hides the keyboard. When the rate reminder is
     * enabled, it also counts closes and may show the rate dialog.
     */
    public void hide() {
        AnimationUtil.slideVertically(this, 100, new RemoveViewOnAnimEndListener(this), 0f, (float) this.parentView.getHeight());
        showing = false;
        MainActivities.getInstance().setStartHighlight(false);
        searchBox.setText("");
        KeyboardUtils.hideKeyboard(searchBox);
        ThemeColors.setStartMenuOpen(context, false);
        if (ThemeColors.isRateReminderEnabled(context)) {
            showCount = ThemeColors.getOpenCount(context);
            showCount++;
            ThemeColors.setOpenCount(context, showCount);
        }
        // The dialog needs more than 180,000 ms (3000 * 60) since the main activity's start time
        // and more than 15 counted closes; for example, the 16th counted close after three minutes
        // qualifies. Whenever these conditions hold, the count resets to 0, even when the app is
        // already rated and no dialog shows.
        if ((System.currentTimeMillis() - MainActivities.getInstance().getStartTime()) > (3000 * 60) && (ThemeColors.getOpenCount(context) > 15) && ThemeColors.isRateReminderEnabled(context)) {
            if (!ThemeColors.isRated(context)) {
                RateAppDialog rateAppDialog = new RateAppDialog(context);
                if (!MainActivities.getInstance().isFinishing()) {
                    rateAppDialog.show();
                }
            }
            ThemeColors.setOpenCount(context, 0);
        }
    }

    /**
     * Slides out like hide but with a DismissViewAnimatorListener. It leaves the search text, the
     * open count and the rate dialog untouched.
     */
    public void hideImmediately() {
        AnimationUtil.slideVertically(this, 100, new DismissViewAnimatorListener(this), 0f, parentView.getHeight());
        showing = false;
        KeyboardUtils.hideKeyboard(searchBox);
        ThemeColors.setStartMenuOpen(context, false);
        MainActivities.getInstance().setStartHighlight(false);
    }

    /**
     * Both branches hide the remove-ads label and icon. Only the more-apps list differs: it is
     * shown for non-premium users.
     */
    public void updateMoreAppsVisibility() {
        if (PremiumState.getInstance().isPremium()) {
            adwordLabel.setVisibility(GONE);
            adwordIcon.setVisibility(GONE);
            moreAppList.setVisibility(GONE);
        } else {
            adwordLabel.setVisibility(GONE);
            adwordIcon.setVisibility(GONE);
            moreAppList.setVisibility(VISIBLE);
        }
    }

    /**
     * Maps the calendar's weekday constant to an English name; for example, Calendar.MONDAY (2)
     * gives Monday.
     */
    public void updateDate() {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        dayOfWeek = "";
        switch (day) {
            case Calendar.SUNDAY:
                dayOfWeek += "Sunday";
                break;
            case Calendar.MONDAY:
                dayOfWeek += "Monday";
                break;
            case Calendar.TUESDAY:
                dayOfWeek += "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek += "Wednesday";
                break;
            case Calendar.THURSDAY:
                dayOfWeek += "Thursday";
                break;
            case Calendar.FRIDAY:
                dayOfWeek += "Friday";
                break;
            case Calendar.SATURDAY:
                dayOfWeek += "Saturday";
                break;
        }

        // Skipped while pinAdapter is null. Otherwise it pushes the date and also resets the
        // weather tile to placeholder strings from resources, replacing any weather set earlier.
        if (pinAdapter != null) {
            pinAdapter.setDateInfo(new DateInfo(dayOfWeek, calendar.get(Calendar.DAY_OF_MONTH)));

            pinAdapter.setWeatherInfo(new WeatherInfo(context.getResources().getString(R.string.request_weather__second),
                    context.getResources().getString(R.string.state_weather__second), "",
                    context.getResources().getString(R.string.state_weather__second)));
        }
    }

    public void notifyAdapter() {
        pinAdapter.notifyDataSetChanged();
    }

    /**
     * Sets showing without animating, so the next toggle takes the closing branch.
     */
    public void markShown() {
        showing = true;
    }

    /**
     * Refreshes both adapters and removes the pinned list's current child views.
     */
    public void clearApps() {
        defaultAdapter.refresh();
        pinAppList.removeAllViews();
        pinAdapter.refresh();
    }

    /**
     * The remove-ads label checks premium state first and shows a toast when ads are already
     * bought, while the icon always starts the purchase.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.txv_partial_taskbar__start_remove_adword) {
            if (!PremiumState.getInstance().isPremium()) {
                MainActivities.getInstance().purchaseRemoveAds();
            } else {
                ToastUtil.show(context, context.getResources().getString(R.string.ads_have_purchased__second));
            }
        } else if (id == R.id.iv_partial_taskbar__remove_adword) {
            MainActivities.getInstance().purchaseRemoveAds();
        } else {
            switch (id) {
                // Toggles the side panel. Expanding sets the root background and slides the panel
                // in. Collapsing hides the panel and starts a BackgroundResetTimer instead of
                // changing the background here.
                case R.id.iv_partial_taskbar__start: {
                    if (!expanded) {

                        rootLayout.setBackground(getResources().getDrawable(R.drawable.bg_start_second));
                        startPanel.setVisibility(VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_to_2_right_start);
                        startPanel.startAnimation(animation);
                        expanded = true;
                    } else {
                        startPanel.setVisibility(GONE);
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_start2);
                        startPanel.startAnimation(animation);

                        new BackgroundResetTimer(this, 200, 200).start();
                        expanded = false;
                    }
                    break;
                }
                // Label clicks forward to their icon's case through performClick.
                case R.id.txv_partial_taskbar__start_start:
                    startButton.performClick();
                    break;

                // Hides without the counting and rate logic of hide before handling the lock.
                case R.id.iv_partial_taskbar__power:
                    hideImmediately();
                    launchLockScreen();
                    break;
                case R.id.txv_partial_taskbar__start__power:
                    powerButton.performClick();
                    break;
                case R.id.iv_partial_taskbar__setting:
                    settingButton.setImageResource(R.drawable.second_ic_task_bar_start_setting);

                    Intent intent = new Intent(getContext(), SettingLauncherActivities.class);
                    context.startActivity(intent);

                    break;
                case R.id.txv_partial_taskbar__start__setting:
                    settingButton.performClick();
                    break;
                case R.id.txv_partial_taskbar__start_user:
                    userIcon.performClick();
                    break;
                // The break sits inside the null check, so a null context or a failed start falls
                // through to default, which also breaks.
                case R.id.iv_partial_taskbar__user:
                    try {
                        if (context != null) {
                            context.startActivity(new Intent("android.settings.SYNC_SETTINGS"));
                            break;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Events other than key-down are ignored. The search action, a null event or Enter hides the
     * keyboard. Returning false leaves the editor's default handling in place.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent == null || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            KeyboardUtils.hideKeyboard(searchBox);
        }

        return false;
    }

    /**
     * Every touch-down on parentView hides the keyboard, and returning false lets the touch go on
     * to other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // An open menu closes on touch only for premium users or when offline.
        // The ad flow does not run here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(view);
            if (showing && (PremiumState.getInstance().isPremium() || !ComputerConnectedInternetReceivers.isNetworkAvailable(context))) {
                hide();
            }
        }
        return false;
    }

    public void setShowStart(boolean isShow) {
        showing = isShow;
    }


}
