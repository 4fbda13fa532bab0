/*
 * Provides a slide-in date panel for the taskbar: it inflates a layout with a clock, a long date
 * line and a MaterialCalendarView, and is shown and hidden inside the parent ViewGroup passed in.
 * toggle opens it with a slide from the parent's height to 0 and focuses it so
 * TaskbarDateKeyListener gets the back key. hide and close slide it back, and their animation
 * listeners detach it from the parent when done. For non-premium users online, closing by touch,
 * back key or toggle shows the ad_close_date ad instead, and opening preloads that ad. monthOffset
 * counts month paging through TaskbarDateMonthListener, so a tap on the date line can page back to
 * today.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.animations.AnimationUtil;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_components.SelectedDayDecorator;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_components.SelectorDecorator;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_components.TodayDecorator;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.helpers.AdManager;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.TimeFormatter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

public class TaskbarDateView extends LinearLayout implements View.OnClickListener, View.OnTouchListener, OnDateSelectedListener {

    /**
     * True from the opening branch of toggle until hide or close runs; toggle reads it to choose
     * between opening and closing.
     */
    public boolean expanded;
    /**
     * Holds the current date at construction. After initViews it is moved to day 1 of that month,
     * and each page change moves it to the month shown. Month paging is counted against it.
     */
    final Calendar calendar = Calendar.getInstance();
    Context context;
    /**
     * The container this view slides within: its height sets the slide distance, and the animation
     * listeners add this view to it and remove it.
     */
    ViewGroup parent;
    private MaterialCalendarView calendarView;
    private TextView dateView;
    private TxvRbLightsView timeView;
    private LinearLayout dateLayout;
    private TodayDecorator todayDecorator;
    private SelectorDecorator selectorDecorator;
    private GradientDrawable activeBackground;
    private GradientDrawable pressedBackground;
    private GradientDrawable normalBackground;
    private GradientDrawable todayBackground;
    private StateListDrawable selectorDrawable;
    private DrawableContainer.DrawableContainerState selectorState;
    /**
     * Children of the selector's StateListDrawable; the first two become normalBackground and
     * pressedBackground, so the drawable needs at least two states.
     */
    private Drawable[] selectorChildren;
    /**
     * Created once and final, so it survives applyColor, which rebuilds the other decorators but
     * re-adds this one with its selected date.
     */
    private final SelectedDayDecorator selectedDecorator=new SelectedDayDecorator();
    /**
     * Filled by setDate and read when the date line text is built.
     */
    private String weekday, monthName;
    private int dayOfMonth,year;
    /**
     * Net number of months paged away since the last reset, negative for earlier months;
     * TaskbarDateMonthListener changes it and goToToday undoes it.
     */
    int monthOffset;
    /**
     * Milliseconds of the last toggle call, whether it acted or not; it starts at 0, so the first
     * toggle always acts.
     */
    private double lastTapTime;

    public TaskbarDateView(Context context, ViewGroup parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.partial_taskbar_date_second, this);
        }
        // Runs after inflation, since its findViewById lookups read the children just inflated.
        initViews();
        // The key listener only receives keys while this view has focus, which toggle requests
        // when opening.
        this.setOnKeyListener(new TaskbarDateKeyListener(this));
    }

    private void initViews() {
        calendarView = findViewById(R.id.cdv_task_bar_date);
        timeView = findViewById(R.id.tc_partial_taskbar__date_time);
        dateLayout = findViewById(R.id.lnl_partial_taskbar_date__date);
        dateView = findViewById(R.id.tc_partial_taskbar__date);
        LinearLayout layout = findViewById(R.id.lnl_patial_taskbar_date__root);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
        // Any press that reaches the root layout closes the panel through onTouch.
        layout.setOnTouchListener(this);

        dateLayout.setOnClickListener(this);
        timeView.setText(TimeFormatter.formatMillis(System.currentTimeMillis()));
        calendarView.setArrowColor(getResources().getColor(R.color.colorWhite));
        setDate(calendar);
        dateView.setText(weekday + ", " + monthName + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR));
        // Must follow the date line text, which reads DAY_OF_MONTH from calendar. On 17 March the
        // line shows 17, and calendar then holds 1 March as the page the month listener compares
        // against.
        calendar.set(Calendar.DATE, 1);
        calendarView.setOnMonthChangedListener(new TaskbarDateMonthListener(this));
        // Selects the first of the current month, since calendar now points there.
        calendarView.setSelectedDate(calendar.getTime());
        calendarView.setOnDateChangedListener(this);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        todayDecorator = new TodayDecorator(getContext().getResources().getDrawable(R.drawable.circlebackground_second), getContext());
        selectorDecorator = new SelectorDecorator(getContext());
        calendarView.addDecorator(todayDecorator);
        todayBackground = (GradientDrawable) todayDecorator.getDrawable();
        // Color.parseColor throws IllegalArgumentException if the stored theme color string cannot
        // be parsed.
        todayBackground.setColor(Color.parseColor(ThemeColors.getThemeColor(getContext())));
        selectorDrawable = (StateListDrawable) selectorDecorator.getDrawable();
        selectorState = (DrawableContainer.DrawableContainerState) selectorDrawable.getConstantState();
        // Starts empty and is replaced only if the selector has a constant state; left empty, the
        // indexing below throws ArrayIndexOutOfBoundsException.
        selectorChildren = new Drawable[0];
        if (selectorState != null) {
            selectorChildren = selectorState.getChildren();
        }
        normalBackground = (GradientDrawable) selectorChildren[0];
        pressedBackground = (GradientDrawable) selectorChildren[1];
        // Both states get a 1-pixel stroke in the theme color.
        normalBackground.setStroke(1, Color.parseColor(ThemeColors.getThemeColor(getContext())));
        pressedBackground.setStroke(1, Color.parseColor(ThemeColors.getThemeColor(getContext())));
        activeBackground = normalBackground;
        calendarView.addDecorators(selectorDecorator, selectedDecorator);
    }

    /**
     * Selects today, then undoes monthOffset one page at a time. For example, an offset of -2
     * gives two calls to goToNext(), and +3 gives three calls to goToPrevious().
     */
    private void goToToday() {
        Calendar today = Calendar.getInstance();
        calendarView.setDateSelected(today.getTime(), true);
        // Page back over the months the user has moved away from the current one
        int steps = Math.abs(monthOffset);
        for (int n = 0; n < steps; ++n) {
            if (monthOffset < 0) {
                calendarView.goToNext();
            } else if (monthOffset > 0) {
                calendarView.goToPrevious();
            }
        }
        // Cleared so that a second call right after pages no further.
        monthOffset = 0;
    }

    /**
     * Preloads the ad under the same ad_close_date key that the closing paths later show; context
     * must be an Activity.
     */
    private void showCloseAd() {
        AdManager.loadAd((Activity) context, "ad_close_date");
    }

    public void hide() {
        // Passes 0 and parent.getHeight(), the reverse of the pair toggle uses when opening.
        // TaskbarDateRemoveListener detaches the view when the slide ends, while expanded and the
        // highlight are cleared at once.
        AnimationUtil.slideVertically(this, 100, new TaskbarDateRemoveListener(this), 0, parent.getHeight());
        expanded = false;
        MainActivities.getInstance().setDateTimeHighlight(false);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The selected flag is not read, so every callback moves the decorator's date;
        // invalidateDecorators then redraws the calendar with it.
        selectedDecorator.setDate(date.getDate());
        widget.invalidateDecorators();
    }

    /**
     * Rebuilds the today and selector decorators after clearing all decorators, then re-adds
     * selectedDecorator so the chosen day stays marked. Only the today fill takes the color
     * argument; both strokes still read the theme color from ThemeColors.
     */
    public void applyColor(String color) {
        todayDecorator = new TodayDecorator(getContext().getResources().getDrawable(R.drawable.circlebackground_second), getContext());
        selectorDecorator = new SelectorDecorator(getContext());
        calendarView.removeDecorators();
        calendarView.addDecorator(todayDecorator);
        todayBackground = (GradientDrawable) todayDecorator.getDrawable();
        todayBackground.setColor(Color.parseColor(color));
        selectorDrawable = (StateListDrawable) selectorDecorator.getDrawable();
        selectorState = (DrawableContainer.DrawableContainerState) selectorDrawable.getConstantState();
        selectorChildren = new Drawable[0];
        if (selectorState != null) {
            this.selectorChildren = selectorState.getChildren();
        }
        this.normalBackground = (GradientDrawable) selectorChildren[0];
        this.pressedBackground = (GradientDrawable) selectorChildren[1];
        normalBackground.setStroke(1, Color.parseColor(ThemeColors.getThemeColor(getContext())));
        pressedBackground.setStroke(1, Color.parseColor(ThemeColors.getThemeColor(getContext())));
        activeBackground = normalBackground;
        calendarView.addDecorators(selectorDecorator, selectedDecorator);
    }

    /**
     * Opens the panel when collapsed. When expanded, it closes the panel or shows the close ad.
     * Calls within 200 ms of the previous one are ignored.
     */
    public void toggle() {
        // Ignore taps that follow the previous one within 200 ms
        if (System.currentTimeMillis() - lastTapTime > 200) {
            if (!this.expanded) {
                AnimationUtil.slideVertically(this, 100, new TaskbarDateAddListener(this), parent.getHeight(), 0);
                // Touch-mode focus lets this view receive the back key through
                // TaskbarDateKeyListener.
                this.setFocusableInTouchMode(true);
                this.requestFocus();
                this.expanded = true;
                MainActivities.getInstance().setDateTimeHighlight(true);
                // The ad is only loaded here and is shown later, when the panel is closed.
                if (!PremiumState.getInstance().isPremium() && ComputerConnectedInternetReceivers.isNetworkAvailable(context)) {
                    showCloseAd();
                }
            } else {
                // In the ad branch hide is not called, so expanded stays true.
                if (!PremiumState.getInstance().isPremium() && ComputerConnectedInternetReceivers.isNetworkAvailable(context)) {
                    AdManager.showAd((Activity) context, "ad_close_date");
                } else {
                    hide();
                }
            }
        }
        // Updated on every call, including ignored ones, so a burst keeps being ignored: taps at
        // 0, 150 and 300 ms act only on the first, because 300 minus 150 is also under 200. A gap
        // of exactly 200 ms also counts as too soon, since the test is strictly greater.
        lastTapTime = System.currentTimeMillis();
    }

    /**
     * Makes the same slide and state changes as hide but ends with TaskbarDateHideListener; both
     * listeners remove the view from parent when the slide finishes.
     */
    public void close() {
        AnimationUtil.slideVertically(this, 100, new TaskbarDateHideListener(this), 0, parent.getHeight());
        expanded = false;
        MainActivities.getInstance().setDateTimeHighlight(false);
    }

    /**
     * Refreshes the clock and the date line from the current time using formatDate, where
     * initViews used formatMillis. It leaves calendar and monthOffset alone, so the calendar page
     * does not move.
     */
    public void updateDateTime() {
        Calendar now = Calendar.getInstance();
        if (timeView != null) {
            timeView.setText(TimeFormatter.formatDate(now.getTime()));
        }
        try {
            if (dateView != null) {
                setDate(now);
                dateView.setText(weekday + ", " + monthName + " " + dayOfMonth + ", " + year);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // dateLayout is the only view given this click listener in initViews, so a tap on the date
        // line pages back to today.
        if (v == dateLayout) {
            goToToday();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on the press itself, and returning true consumes the whole gesture on the root
        // layout.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!PremiumState.getInstance().isPremium() && ComputerConnectedInternetReceivers.isNetworkAvailable(context)) {
                AdManager.showAd((Activity) context, "ad_close_date");
            } else {
                hide();
            }
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Copies the day of month and year from date, and turns DAY_OF_WEEK and MONTH into names from
     * string resources. MONTH is zero-based, so March is 2 and maps to date_march__second.
     */
    public void setDate(Calendar date) {
        int day = date.get(Calendar.DAY_OF_WEEK);
        dayOfMonth = date.get(Calendar.DAY_OF_MONTH);
        year = date.get(Calendar.YEAR);
        // Reset before appending so repeated calls do not pile up names; an unmatched value leaves
        // the name empty.
        weekday = "";
        switch (day) {
            case Calendar.SATURDAY:
                weekday += context.getResources().getString(R.string.date_saturday__second);
                break;
            case Calendar.MONDAY:
                weekday += context.getResources().getString(R.string.date_monday__second);
                break;
            case Calendar.TUESDAY:
                weekday += context.getResources().getString(R.string.date_tuesday__second);
                break;
            case Calendar.WEDNESDAY:
                weekday += context.getResources().getString(R.string.date_wednesday__second);
                break;
            case Calendar.THURSDAY:
                weekday += context.getResources().getString(R.string.date_thursday__second);
                break;
            case Calendar.FRIDAY:
                weekday += context.getResources().getString(R.string.date_friday__second);
                break;
            case Calendar.SUNDAY:
                weekday += context.getResources().getString(R.string.date_sunday__second);
                break;
            default:
                break;
        }
        int month = date.get(Calendar.MONTH);
        monthName = "";
        switch (month) {
            case Calendar.JANUARY:
                monthName += context.getResources().getString(R.string.date_january__second);
                break;
            case Calendar.FEBRUARY:
                monthName += context.getResources().getString(R.string.date_february__second);
                break;
            case Calendar.MARCH:
                monthName += context.getResources().getString(R.string.date_march__second);
                break;
            case Calendar.APRIL:
                monthName += context.getResources().getString(R.string.date_april__second);
                break;
            case Calendar.MAY:
                monthName += context.getResources().getString(R.string.date_may__second);
                break;
            case Calendar.JUNE:
                monthName += context.getResources().getString(R.string.date_june__second);
                break;
            case Calendar.JULY:
                monthName += context.getResources().getString(R.string.date_july__second);
                break;
            case Calendar.AUGUST:
                monthName += context.getResources().getString(R.string.date_august__second);
                break;
            case Calendar.SEPTEMBER:
                monthName += context.getResources().getString(R.string.date_september__second);
                break;
            case Calendar.OCTOBER:
                monthName += context.getResources().getString(R.string.date_october__second);
                break;
            case Calendar.NOVEMBER:
                monthName += context.getResources().getString(R.string.date_november__second);
                break;
            case Calendar.DECEMBER:
                monthName += context.getResources().getString(R.string.date_december__second);
                break;
            default:
                break;
        }
    }

}
