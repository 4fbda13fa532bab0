/*
 * Builds a lock-screen preview that shows the date, the time, a battery icon and a Wi-Fi icon, and
 * can float over other apps as a full-screen window that a downward drag removes. Both
 * constructors inflate the layout and then call bindViews before anything else, because every
 * later step reads the views bindViews looks up. Battery updates come through BatteryReceiver and
 * BatteryIconListener, which writes into the package-private batteryIcon field. Minute ticks,
 * where they are registered, come through TimeTickReceiver and TimeTickForwarder, which call
 * refreshTime. Receivers are registered from the constructors and released in
 * onDetachedFromWindow.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_receivers.BatteryReceiver;
import com.lanvatra.windowstheme.win10pro.computer_receivers.TimeTickReceiver;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.toggles.WifiStatusHelper;
import com.lanvatra.windowstheme.win10pro.helpers.SdkVersionChecker;
import com.lanvatra.windowstheme.win10pro.helpers.TimeFormatter;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.Calendar;

public class PreviewLockView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    private static final String logTag = "com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials.g";
    /**
     * Captured once when the view is created, and updateDate reads only this instance, so the date
     * text shows the creation day; refreshTime takes a fresh Calendar on each call.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Package-private so BatteryIconListener can set its image from battery broadcasts.
     */
    ImageView batteryIcon;
    private Context context;
    private ImageView wifiIcon;
    private TimeTickReceiver timeTickReceiver;
    private BatteryReceiver batteryReceiver;
    private WindowManager windowManager;
    private LayoutInflater inflater;
    private TxvRbLightsView timeView;
    private com.romainpiel.shimmer.Shimmer shimmerAnimator;
    private TxvRbLightsView dateView;

    private RelativeLayout previewLayout;
    // Screen position of the latest press, which a drag is measured from.
    private float downX, downY;

    /**
     * This form registers both the battery receiver and the minute receiver, but it leaves
     * windowManager null, so removeFromWindow does nothing for a view built this way.
     */
    public PreviewLockView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (inflater != null) {
            inflater.inflate(R.layout.partial_preview_screen_second, this);
        }
        // findViewById only finds views after inflate has put the layout inside this view, so
        // bindViews must come after it.
        bindViews();
        registerBatteryReceiver();
        registerTimeReceiver();
        // Runs after bindViews, so the helper's Wi-Fi state replaces whatever icon bindViews chose
        // from WifiManager.
        updateWifiIcon();
    }

    /**
     * Only this form fetches the WindowManager that addToWindow and removeFromWindow use and sets
     * the desktop background. It registers the battery receiver but no minute receiver, so the
     * time text stays as bindViews set it.
     */
    public PreviewLockView(@NonNull Context context, ViewGroup root) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (inflater != null) {
            inflater.inflate(R.layout.partial_preview_screen_second, this);
        }
        bindViews();
        previewLayout.setBackground(getResources().getDrawable(R.drawable.bg_desktop_second));
        registerBatteryReceiver();
        updateWifiIcon();
    }

    private void registerTimeReceiver() {
        // The null check keeps a second call from registering a second receiver;
        // onDetachedFromWindow clears the field again.
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver(new TimeTickForwarder(this));
            getContext().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    /**
     * Runs from bindViews and once a minute through TimeTickForwarder. It is skipped when the
     * layout has no time view.
     */
    final void refreshTime() {
        Calendar rightNow = Calendar.getInstance();

        if (timeView != null) {
            timeView.setText(TimeFormatter.formatDate(rightNow.getTime()));
        }
    }

    /**
     * Looks up all child views, starts the shimmer on the slide hint, fills in the date and time
     * and sets a first Wi-Fi icon. If no WifiManager is available, the icon keeps its layout default.
     */
    private void bindViews() {
        ShimmerTextView shimmer= (ShimmerTextView) findViewById(R.id.txv_partial_preview__slide);
        timeView = (TxvRbLightsView) findViewById(R.id.tc_partial_taskbar_lock__time);
        dateView = (TxvRbLightsView) findViewById(R.id.tc_partial_taskbar_lock__date);
        batteryIcon = (ImageView) findViewById(R.id.imv_partial_taskbar__battery);
        wifiIcon = (ImageView) findViewById(R.id.imv_partial_taskbar__wifi);
        previewLayout = (RelativeLayout) findViewById(R.id.lnl_partial_preview);
        // On the first call shimmerAnimator is null, so a new Shimmer starts on the slide hint; a
        // later call made while it is still animating cancels it instead.
        if (shimmerAnimator != null && shimmerAnimator.isAnimating()) {
            shimmerAnimator.cancel();
        } else {
            shimmerAnimator = new com.romainpiel.shimmer.Shimmer();
            shimmerAnimator.start(shimmer);
        }

        updateDate();
        refreshTime();
        previewLayout.setOnTouchListener(this);
        // The WifiManager is taken from the application context, not from this view's context.
        WifiManager wifiManager = ((WifiManager)
                getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        if (wifiManager != null) {
            if (wifiManager.isWifiEnabled()) {
                wifiIcon.setImageResource(R.drawable.second_ic_taskbar_wifi);
            } else {
                wifiIcon.setImageResource(R.drawable.second_ic_taskbar_wifi_off);
            }
        }

    }

    public void updateWifiIcon() {
        // A state of 1 selects the "on" icon, and any other value selects the "off" icon.
        if (WifiStatusHelper.getInstance().getWifiState(context) == 1)
            wifiIcon.setImageResource(R.drawable.second_ic_taskbar_wifi);
        else {
            wifiIcon.setImageResource(R.drawable.second_ic_taskbar_wifi_off);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A preview taken off its window or lock screen is not shown again, so its receivers go too.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both receivers must be released here, because a receiver left registered would keep
        // calling into a view that is gone.
        unregisterBatteryReceiver();
        if (timeTickReceiver != null) {
            getContext().unregisterReceiver(timeTickReceiver);
            // Clearing the field lets registerTimeReceiver register a new receiver if it is called
            // again.
            timeTickReceiver = null;
        }
    }

    public void registerBatteryReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver(new BatteryIconListener(this));
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
            // as soon as it is registered, and the icon is set without waiting for a change.
            context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    public void unregisterBatteryReceiver() {
        try {
            // Android throws if the receiver is not registered, for example on a second call; the
            // exception is logged and execution continues.
            context.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addToWindow() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // From Android O onward, apps must use TYPE_APPLICATION_OVERLAY to draw over other apps;
        // the older types are chosen only below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else {
            // Below O, the system-alert type is used when SdkVersionChecker reports a version
            // above JELLY_BEAN_MR2, and the toast type otherwise.
            if (SdkVersionChecker.isSdkAbove(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                try {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        // Without the permission to draw over other apps, addView throws for these window types.
        windowManager.addView(this, layoutParams);
    }

    public void removeFromWindow() {
        if (windowManager != null) {
            // Detaching the view this way triggers onDetachedFromWindow, which releases the
            // receivers.
            windowManager.removeView(this);
        }
    }

    /**
     * Every touch is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e(logTag, "onTouch: vao day");
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            Log.i(logTag, "Action :" + event.getAction() + "\t X :" + event.getRawX() + "\t Y :" + event.getRawY());
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.i(logTag, "Move :" + "\t X :" + event.getRawX() + "\t Y :" + event.getRawY());
            // Compares the distance moved since the press. For example, 600 down from the press
            // gives 600 and removes the view, while 300 down and 100 right gives 200 and keeps it.
            if ((event.getRawY() - downY) - (event.getRawX() - downX) > 500) {
                removeFromWindow();
            }
        }
        // Returning true on ACTION_DOWN is what makes the later ACTION_MOVE events reach this
        // listener, which the drag check needs.
        return true;
    }

    public void updateDate() {
        // Get the current day
        String today = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and every value has a case, so the
        // day name is never left empty.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                // Current day is Sunday
                today = today + "Sunday";
                break;
            case Calendar.MONDAY:
                today = today + "Monday";
                break;
            case Calendar.TUESDAY:
                today = today + "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                today = today + "Wednesday";
                break;
            case Calendar.THURSDAY:
                today = today + "Thursday";
                break;
            case Calendar.FRIDAY:
                today = today + "Friday";
                break;
            case Calendar.SATURDAY:
                today = today + "Saturday";
                break;
        }

        // MONTH is zero-based, so JANUARY is 0; the switch maps it to an English name whatever the
        // device locale is.
        int month = calendar.get(Calendar.MONTH);
        String currentMonth = "";
        switch (month) {
            case Calendar.JANUARY:
                currentMonth = "January";
                break;
            case Calendar.FEBRUARY:
                currentMonth = "February";
                break;
            case Calendar.MARCH:
                currentMonth = "March";
                break;
            case Calendar.APRIL:
                currentMonth = "April";
                break;
            case Calendar.MAY:
                currentMonth = "May";
                break;
            case Calendar.JUNE:
                currentMonth = "June";
                break;
            case Calendar.JULY:
                currentMonth = "July";
                break;
            case Calendar.AUGUST:
                currentMonth = "August";
                break;
            case Calendar.SEPTEMBER:
                currentMonth = "September";
                break;
            case Calendar.OCTOBER:
                currentMonth = "October";
                break;
            case Calendar.NOVEMBER:
                currentMonth = "November";
                break;
            case Calendar.DECEMBER:
                currentMonth = "December";
                break;
        }
        int dayDate = calendar.get(Calendar.DATE);
        // For example, a Monday that is the fourth of March gives "Monday, March 4", with no
        // leading zero on the day.
        dateView.setText(today + ", " + currentMonth + " " + dayDate);

    }
}
