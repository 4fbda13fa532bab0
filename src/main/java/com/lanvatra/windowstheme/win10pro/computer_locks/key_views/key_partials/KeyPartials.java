/*
 * Builds the lock screen content: an inflated layout holding a background image and a ViewPager
 * whose pages come from a LockPagerAdapter. create() inflates the view and passes the overlay
 * container through setTag, which triggers setupPager; attach and detach then move the view into
 * and out of that container. The background follows a stored setting and is swapped at runtime
 * through EventBus messages, received only while the view is in a window. The page listeners read
 * and write the package-visible fields below.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_locks.lock_pages.LockPagerAdapter;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class KeyPartials extends RelativeLayout {

    public final static String tag = KeyPartials.class.getName();
    private Context context;
    private PartialLayout placeholder;
    private PasswordPanel passwordPanel;
    private ViewPager pager;
    private ViewGroup container;
    private PreviewLockView previewView;
    private LockPagerAdapter adapter;
    private boolean attached;

    /**
     * blurPending starts true and PageBlurListener clears it after the one-time blur;
     * onPreviewPage tracks whether page 1 is current.
     */
    ImageView background;
    boolean blurPending = true;
    boolean onPreviewPage = true;

    public KeyPartials(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public KeyPartials(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Inflates with no parent, so the layout root must be a KeyPartials for the cast. setTag
     * stores the container and builds the pager, so it must run before attach.
     */
    public static KeyPartials create(Context context, ViewGroup container) {
        KeyPartials partials = (KeyPartials) LayoutInflater.from(context).inflate(R.layout.partial_lock_screen_second, null);
        partials.setTag(container);
        return partials;
    }

    private void applyDefaultBackground() {
        if (context != null) {
            Glide.with(context).load(getResources().getDrawable(R.drawable.bg_desktop_second)).thumbnail(0.5f).into(background);
            ThemeColors.setLockBackground(context, "default");
        }
    }

    /**
     * Clearing the container first means repeated calls never stack two copies. When the pager is
     * on page 0 or has no adapter, the container is left empty while attached still becomes true.
     */
    public void attach() {
        attached = true;
        if (this.container.getChildCount() > 0) {
            this.container.removeAllViews();
        }
        if (this.pager.getCurrentItem() > 0)
            this.container.addView(this);
    }

    public void detach() {
        attached = false;
        if (this.container.getChildCount() > 0) {
            this.container.removeAllViews();
        }
        previewView.unregisterBatteryReceiver();
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * All three pages are created, but the adapter is filled only while MainActivities is live and
     * the lock is enabled: without a password the pages are an empty placeholder then the preview,
     * with one the password panel then the preview. Page 1, the preview, is selected first.
     * Without a password PageSelectListener unlocks on reaching page 0; with one PageBlurListener
     * fades and blurs the background. Otherwise the pager gets no adapter and stays on page 0,
     * which keeps attach from adding the view.
     */
    public void setupPager() {
        me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(this.pager);
        placeholder = new PartialLayout(context);
        previewView = new PreviewLockView(context);
        passwordPanel = new PasswordPanel(context);
        adapter = new LockPagerAdapter(getContext());
        try {
            if (MainActivities.getInstance() != null && !MainActivities.getInstance().isFinishing()) {

                if (ThemeColors.isLockEnabled(getContext()) && !ThemeColors.isPasswordEnabled(getContext())) {

                    adapter.addView(placeholder);
                    adapter.addView(previewView);
                    pager.setAdapter(adapter);
                    pager.setCurrentItem(1);
                    pager.setOnPageChangeListener(new PageSelectListener(this));

                } else if (ThemeColors.isLockEnabled(getContext()) && ThemeColors.isPasswordEnabled(getContext())) {

                    adapter.addView(passwordPanel);
                    adapter.addView(previewView);
                    pager.setAdapter(adapter);
                    pager.setCurrentItem(1);
                    pager.setOnPageChangeListener(new PageBlurListener(this));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    public void unregisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles background choices sent from the main screen: system wallpaper, the bundled default,
     * or a picked picture whose source is already stored. Unknown keys are ignored. The wallpaper
     * case stores an empty string, which onFinishInflate reads back as the wallpaper choice.
     */
    @Subscribe
    public void getEventBus(MessageEvent event) {
        switch (event.getKey()) {
            case "SEND_HOMESCREEN_FROM_MAIN_TO_VIEW":
                WallpaperManager manager = WallpaperManager.getInstance(context);
                if (manager != null) {
                    Drawable wallpaper = manager.getDrawable();
                    Glide.with(context).load(wallpaper).thumbnail(0.5f).into(background);
                }
                ThemeColors.setLockBackground(context, "");
                break;
            case "SEND_DEFAULT_FROM_MAIN_TO_VIEW":
                applyDefaultBackground();
                break;
            case "SEND_PICK_A_PICTURE_FROM_MAIN_TO_VIEW":
                Glide.with(context).load(ThemeColors.getLockBackground(context)).into(background);
                break;
        }
    }

    public void updateWifiIcon() {
        previewView.updateWifiIcon();
    }

    public ViewPager getPager() {
        return pager;
    }

    /**
     * Registration follows window attachment, so messages reach the view only while it is shown in
     * a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerBus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterBus();
    }

    /**
     * Finds the pager and background once inflation is done, then loads the stored background:
     * "default" gives the bundled image, an empty string the current system wallpaper, and any
     * other value is loaded as an image source.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = findViewById(R.id.vpg_main_acitivity__show);
        background = findViewById(R.id.imv_main_activity__background);
        switch (ThemeColors.getLockBackground(context)) {
            case "default":
                applyDefaultBackground();
                break;
            case "":
                WallpaperManager manager = WallpaperManager.getInstance(context);
                if (manager != null) {
                    Drawable wallpaper = manager.getDrawable();
                    Glide.with(context).load(wallpaper).thumbnail(0.5f).into(background);
                }
                break;
            default:
                if (!ThemeColors.getLockBackground(context).equals("")) {
                    Glide.with(context).load(ThemeColors.getLockBackground(context)).thumbnail(0.5f).into(background);
                }
                break;
        }
    }

    /**
     * Passing a ViewGroup as the tag doubles as setting the container and building the pager; each
     * such call builds a fresh set of pages. Other tags are stored normally.
     */
    @Override
    public void setTag(Object tag) {
        if (tag instanceof ViewGroup) {
            this.container = (ViewGroup) tag;
            this.setupPager();
        }
        super.setTag(tag);
    }

}
