/*
 * Builds a taskbar row from the partial_taskbar_second layout and routes every button tap through
 * one onClick() switch, which opens or toggles one floating panel and hides the others. Button
 * icons come either from bundled drawables (theme id "01") or from PNG files under THEMES_FOLDER,
 * and onThemeApplied() and onThemeReset() swap them later. The attribute constructor inflates the
 * children and registers with EventRegistry, onFinishInflate() finds the views, wires listeners
 * and fills the recent-app grid, and attach() must then create the panel objects that most public
 * methods forward to. The context field, the panel fields and the folderOpen/folderPosition pair
 * are shared by the click handler and the public setters.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.AppIconAdapter;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.RecentsDialog;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_components.StartImages;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.WeatherInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.moreapps.MoreAppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.notification.NotificationInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.core.EventRegistry;
import com.lanvatra.windowstheme.win10pro.listeners.ThemeChangeListener;
import com.lanvatra.windowstheme.win10pro.helpers.BitmapLoader;
import com.lanvatra.windowstheme.win10pro.helpers.IconMapper;
import com.lanvatra.windowstheme.win10pro.helpers.Paths;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Windows-style taskbar strip for the launcher. The children come from partial_taskbar_second,
 * inflated in init(). The floating panels (start menu, Cortana, tray, notes, clock, volume,
 * contacts) are only created by attach(). Almost every public method dereferences those panel
 * fields without a null check, so attach() must run before them.
 */
public class TaskBarPartialsView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, ThemeChangeListener {
    private static final String className = TaskBarPartialsView.class.getName();
    private StartImages startButton;
    private ImageView cortanaButton;
    private ImageView contactButton;
    private ImageView browserButton;
    private ImageView phoneButton;
    private ImageView smsButton;
    private ImageView noteButton;
    private RelativeLayout folderLayout;
    private ImageView thisPcButton;
    private View thisPcStateView;
    private ImageView notiIcon;
    private TxvRbLightsView dateTimeView;
    private TextView notiCountView;
    private LinearLayout cortanaLayout;
    private RelativeLayout notiSizeLayout;
    private GridView recentAppGrid;
    private RelativeLayout recentAppLayout;
    private StartMenuView startMenu;
    private CortanaPartialView cortanaPanel;
    private TrayPanel trayPanel;
    private TaskbarNoteView actionPanel;
    private TaskbarDateView clockPanel;
    private VolumeTaskbarView volumePanel;
    private ContactPartialView contactPanel;
    private CortanaAnimPartialsView cortanaAnim;
    boolean isUpdating = false;
    boolean isShowingStart = false;
    /**
     * Set by both constructors and replaced by attach(), so later icon loads and repository
     * lookups use whichever context was stored last.
     */
    Context context;
    /**
     * Millisecond time of the last onFinishInflate() pass, kept as a double; it starts at 0.0, so
     * the 200 ms test there always passes on the first pass.
     */
    private double lastTouchTime;
    /**
     * Built in onFinishInflate() and rebuilt by refreshRecentApps(); onPackageChanged() reports
     * removed packages to whichever adapter is stored here.
     */
    private AppIconAdapter recentAppAdapter;
    /**
     * Created on the first touch-down on the recent-app grid and reused for every later touch.
     */
    private RecentsDialog recentsDialog;
    private GradientDrawable notiBackground;
    /**
     * True means the next folder click closes the file manager; onClick() flips it,
     * showFolderPanel() sets it and showFolderView() clears it.
     */
    private boolean folderOpen;
    /**
     * Row value passed to showFileManager(); written only by showFolderPanel(), so it keeps its
     * last value (0 at first) across showFolderView() calls.
     */
    private int folderPosition;
    /**
     * Container that attach() hands to every panel it creates; taps on it go to
     * ClearTaskBarClickListener.
     */
    ViewGroup parentView;

    /**
     * Unlike the attribute constructor, this one neither inflates the child layout nor registers
     * with EventRegistry, so no child view field is filled by it.
     */
    public TaskBarPartialsView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Used when the taskbar comes from XML: init() inflates the children inside the constructor,
     * before the outer inflater calls onFinishInflate(), which is why the findViewById calls there
     * can reach them.
     */
    public TaskBarPartialsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * Picks one of three icon sources from the record's component name and then gives the button a
     * listener bound to that record; a null record leaves both icon and listener unchanged.
     */
    private void setIconFromItem(ImageView button, AppRecord record) {
        if (record != null) {
            // A component name containing "http" is treated as an image address and loaded by
            // Glide.
            if (record.getComponentName().contains("http")) {
                Glide.with(getContext()).load(record.getComponentName()).into(button);
            } else if (record.getComponentName().equals("package_name")) {
                try {
                    button.setImageDrawable(getContext().getPackageManager().getApplicationIcon(record.getPackageName()));
                } catch (PackageManager.NameNotFoundException e) {
                    // For a package that is not installed the message is read and dropped, so the
                    // button keeps its previous image but still gets the record's listener below.
                    e.getMessage();
                }
            } else {
                // Any other component name is mapped to a drawable resource by IconMapper.
                button.setImageResource(IconMapper.getIconResource(record.getComponentName()));
            }
            // setOnClickListener replaces the onClick(this) listener set in onFinishInflate(), so
            // from here on this button's taps go to the record's listener instead of this view's
            // switch.
            button.setOnClickListener(new TaskBarItemClickListener(this, record));
        }
    }

    /**
     * Inflates partial_taskbar_second straight into this layout and registers for theme events;
     * the matching unregister is in onDetachedFromWindow().
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is unavailable nothing is inflated, and every findViewById in
        // onFinishInflate() would then return null.
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.partial_taskbar_second, this);
        }
        setupViews();
        EventRegistry.register(this);
    }

    private void setupViews() {
    }

    /**
     * Called from onFinishInflate() once every button field is found. For a theme id of "02", for
     * example, the start icon is read from THEMES_FOLDER + "02/ic_start.png"; the file branch also
     * sets the folder icon and the recent-app grid background, which the "01" branch leaves as the
     * layout gives them.
     */
    private void loadDefaultIcons() {
        // Theme "01" uses the bundled drawables, other themes load their icons from the theme folder
        if (ThemeColors.getThemeId(context).equals("01")) {
            startButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_start_normal));
            cortanaButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_cortana));
            browserButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_taskbar_browser));
            phoneButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_call));
            smsButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_taskbar_sms));
            contactButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_contact));
            noteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_note));
        } else {
            // Each path is THEMES_FOLDER + theme id + "/" + file name, decoded by BitmapLoader and
            // handed to Glide for display.
            Glide.with(context).load(BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("ic_start.png"))), null)).into(startButton);
            Glide.with(context).load(BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("second_ic_cortana.png"))), null)).into(cortanaButton);
            Glide.with(context).load(BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("second_ic_chrome.png"))), null)).into(browserButton);
            Glide.with(context).load(BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("second_ic_call.png"))), null)).into(phoneButton);
            Glide.with(context).load(BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("second_ic_message.png"))), null)).into(smsButton);
            Glide.with(context).load(BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("second_ic_contact.png"))), null)).into(contactButton);
            Glide.with(context).load(BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("ic_noti.png"))), null)).into(noteButton);
            Glide.with(context).load(BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("second_ic_folder.png"))), null)).into(thisPcButton);
            // The decoded wallpaper bitmap is wrapped in a BitmapDrawable so the grid can take it
            // as its background.
            BitmapDrawable backgroundDrawable = new BitmapDrawable(context.getResources(), BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("ic_background.png"))), null));
            recentAppGrid.setBackground(backgroundDrawable);
        }
    }

    /**
     * Chooses the browser, phone and SMS shortcut records: group ids "5", "6" and "7" are
     * preferred, with "2", "3" and "4" as the matching fallbacks. If both ids of a pair are
     * missing, null goes into the list at that slot and setIconFromItem() skips that button. Runs
     * once, last, from onFinishInflate(); reloadShortcuts() repeats the same lookups later.
     */
    private void bindQuickIcons() {
        ArrayList<AppRecord> apps = new ArrayList<>();
        try {
            AppRecord item = ItemRepository.getInstance(this.context).getGroupById("5");
            if (item == null) {
                item = ItemRepository.getInstance(this.context).getGroupById("2");
            }
            apps.add(item);
            item = ItemRepository.getInstance(this.context).getGroupById("6");
            if (item == null) {
                item = ItemRepository.getInstance(this.context).getGroupById("3");
            }
            apps.add(item);
            item = ItemRepository.getInstance(this.context).getGroupById("7");
            if (item == null) {
                item = ItemRepository.getInstance(this.context).getGroupById("4");
            }
            apps.add(item);
            setIconFromItem(this.browserButton, apps.get(0));
            setIconFromItem(this.phoneButton, apps.get(1));
            setIconFromItem(this.smsButton, apps.get(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the bundled drawables back on seven taskbar buttons and the recent-app grid background;
     * skipped when context is null.
     */
    @Override
    public void onThemeReset() {
        if (this.context != null) {
            Glide.with(this.context).load(R.drawable.second_ic_start_normal).into(this.startButton);
            Glide.with(this.context).load(R.drawable.second_ic_cortana).into(this.cortanaButton);
            Glide.with(this.context).load(R.drawable.second_ic_chrome).into(this.browserButton);
            Glide.with(this.context).load(R.drawable.second_ic_call).into(this.phoneButton);
            Glide.with(this.context).load(R.drawable.second_ic_message).into(this.smsButton);
            Glide.with(this.context).load(R.drawable.second_ic_contact).into(this.contactButton);
            Glide.with(this.context).load(R.drawable.second_ic_note).into(this.noteButton);
            this.recentAppGrid.setBackground(this.getResources().getDrawable(R.drawable.bg_ground_recent_app_second));
        }
    }

    public void hideTray() {
        this.trayPanel.hide();
    }

    /**
     * Writes count into the badge text and mirrors it on the launcher icon through ShortcutBadger;
     * does nothing before the count view is found or when context is null.
     */
    public void setNotificationCount(int count) {
        if ((this.notiCountView != null) && (this.context != null)) {
            this.notiCountView.setText(String.valueOf(count));
            ShortcutBadger.applyCount(this.context, count);
        }
    }

    /**
     * Ignored until attach() has created the tray panel.
     */
    public void updateBattery(int level, int imageId) {
        if (this.trayPanel != null) {
            this.trayPanel.update(level, imageId);
        }
    }

    public void unregisterCortanaReceiver(Context context) {
        this.cortanaAnim.unregisterCustomReceiver(context);
    }

    /**
     * Only positive counts change anything: for 3 the badge reads "3" and the note button switches
     * to its message icon. A count of 0 leaves text and icon as they were, unlike
     * setNotifications(), which resets both.
     */
    public void showNotificationCount(Context context, int count) {
        if (count > 0) {
            this.notiCountView.setText("".concat(String.valueOf(count)));
            if (this.noteButton != null) {
                this.noteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_note_taskbar_mess));
            }
        }
    }

    /**
     * parent must be non-null because its click listener is set before the context check. Each
     * call with a context builds eight new panel objects; with a null context the panel fields
     * keep their previous values, which are null on the first call.
     */
    public void attach(Context context, ViewGroup parent) {
        this.parentView = parent;
        this.context = context;
        this.parentView.setOnClickListener(new ClearTaskBarClickListener(this));
        if (context != null) {
            this.startMenu = new StartMenuView(context, this.parentView);
            this.cortanaPanel = new CortanaPartialView(context, this.parentView);
            this.trayPanel = new TrayPanel(context, this.parentView);
            this.actionPanel = new TaskbarNoteView(context, this.parentView);
            this.clockPanel = new TaskbarDateView(context, this.parentView);
            this.volumePanel = new VolumeTaskbarView(context, this.parentView);
            this.contactPanel = new ContactPartialView(context, this.parentView);
            this.cortanaAnim = new CortanaAnimPartialsView(context, this.parentView);
        }
    }

    /**
     * The loader uses this.context, so the icons stay after the screen that applied the theme
     * (the context argument) closes. Each file is THEMES_FOLDER + folder + "/" + the file name the
     * theme supplies. The view must already be inflated, because the button fields are used
     * unchecked.
     */
    @Override
    public void onThemeApplied(Context context,
                          InstalledTheme theme) {
        Glide.with(this.context).load(BitmapLoader.decodeBitmapFile(this.context, Paths.THEMES_FOLDER.concat(theme.getFolder().concat("/".concat(theme.getStartIcon()))), null)).into(this.startButton);
        Glide.with(this.context).load(BitmapLoader.decodeBitmapFile(this.context, Paths.THEMES_FOLDER.concat(theme.getFolder().concat("/".concat(theme.getSearchIcon()))), null)).into(this.cortanaButton);
        Glide.with(this.context).load(BitmapLoader.decodeBitmapFile(this.context, Paths.THEMES_FOLDER.concat(theme.getFolder().concat("/".concat(theme.getBrowserIcon()))), null)).into(this.browserButton);
        Glide.with(this.context).load(BitmapLoader.decodeBitmapFile(this.context, Paths.THEMES_FOLDER.concat(theme.getFolder().concat("/".concat(theme.getPhoneIcon()))), null)).into(this.phoneButton);
        Glide.with(this.context).load(BitmapLoader.decodeBitmapFile(this.context, Paths.THEMES_FOLDER.concat(theme.getFolder().concat("/".concat(theme.getMessageIcon()))), null)).into(this.smsButton);
        Glide.with(this.context).load(BitmapLoader.decodeBitmapFile(this.context, Paths.THEMES_FOLDER.concat(theme.getFolder().concat("/".concat(theme.getContactIcon()))), null)).into(this.contactButton);
        Glide.with(this.context).load(BitmapLoader.decodeBitmapFile(this.context, Paths.THEMES_FOLDER.concat(theme.getFolder().concat("/".concat(theme.getNoteIcon()))), null)).into(this.noteButton);
        Glide.with(this.context).load(BitmapLoader.decodeBitmapFile(this.context, Paths.THEMES_FOLDER.concat(theme.getFolder().concat("/".concat(theme.getFolderIcon()))), null)).into(this.thisPcButton);
        BitmapDrawable backgroundDrawable = new BitmapDrawable(this.context.getResources(), BitmapLoader.decodeBitmapFile(this.context, Paths.THEMES_FOLDER.concat(theme.getFolder().concat("/".concat(theme.getWallpaper()))), null));
        this.recentAppGrid.setBackground(backgroundDrawable);
    }

    /**
     * Forwards the list to the start menu, so attach() must have run.
     */
    public void setRecentApps(Context context, ArrayList<com.lanvatra.windowstheme.win10pro.model.app.AppInfo> apps) {
        this.startMenu.refreshAppList(context, apps);
    }

    /**
     * When installed is false, the taskbar shortcuts are reloaded and the adapter is given
     * packageName. Any exception is only printed, so a failure in the start menu's
     * onPackageChanged skips both steps.
     */
    public void onPackageChanged(Context context, boolean installed, String packageName) {
        try {
            this.startMenu.onPackageChanged(context, installed, packageName);
            if (!installed) {
                reloadShortcuts();
                // Uses whichever adapter onFinishInflate() or refreshRecentApps() stored last.
                this.recentAppAdapter.onPackageRemoved(context, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * notifications must be non-null in both branches, since its size is shown either way. The
     * call is skipped entirely if the context or any of the three views is null.
     */
    public void setNotifications(Context context, boolean hasNotifications, ArrayList<NotificationInfo> notifications) {
        if (this.noteButton != null) {
            if ((context != null) && (this.notiSizeLayout != null) && (this.notiCountView != null)) {
                if (hasNotifications) {
                    this.noteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_note_taskbar_mess));
                    this.notiSizeLayout.setVisibility(VISIBLE);
                    this.notiCountView.setText(String.valueOf(notifications.size()));
                    // With hasNotifications true and 4 entries, both the badge view and the
                    // launcher icon show 4.
                    ShortcutBadger.applyCount(context, notifications.size());
                } else {
                    this.noteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_note));
                    this.notiSizeLayout.setVisibility(GONE);
                    this.notiCountView.setText(String.valueOf(notifications.size()));
                    // In this branch the badge layout is hidden and the launcher badge removed,
                    // although the text is still set to the list size.
                    ShortcutBadger.removeCount(context);
                }
            }
        }
    }

    public void setShortcut(AppRecord record) {
        this.startMenu.addPinnedApp(record);
    }

    /**
     * Adds a weather entry to the start menu; ignored until attach() has created it.
     */
    public void setStartItem(WeatherInfo weatherInfo) {
        if (this.startMenu != null) {
            this.startMenu.addWeatherItem(weatherInfo);
        }
    }

    /**
     * color must be a string Color.parseColor accepts, such as "#0078D7", or it throws
     * IllegalArgumentException. Only thisPcStateView is painted.
     */
    public void setTaskBarColor(String color) {
        this.thisPcStateView.setBackgroundColor(Color.parseColor(color));
    }

    public void setPinnedApps(ArrayList<MoreAppItem> moreApps) {
        this.cortanaPanel.setMoreApps(moreApps);
    }

    /**
     * true paints colorBlack30 behind the clock text and false paints colorSelected; the note,
     * cortanaButton and contact setters use the same pair. Returns early while the clock view is
     * not yet found.
     */
    public void setDateTimeHighlight(boolean highlighted) {
        if (highlighted) {
            if (this.dateTimeView == null) {
                return;
            }
            this.dateTimeView.setBackgroundColor(this.getResources().getColor(R.color.colorBlack30));
        } else {
            if (this.dateTimeView == null) {
                return;
            }
            this.dateTimeView.setBackgroundColor(this.getResources().getColor(R.color.colorSelected));
        }
        this.invalidate();
    }

    /**
     * Repeats bindQuickIcons() with the same id pairs; onPackageChanged() calls it after an
     * uninstall so the three buttons match what the repository now returns.
     */
    public void reloadShortcuts() {
        ArrayList<AppRecord> apps = new ArrayList<>();
        try {
            AppRecord item = ItemRepository.getInstance(context).getGroupById("5");
            if (item == null) item = ItemRepository.getInstance(context).getGroupById("2");
            apps.add(item);

            item = ItemRepository.getInstance(context).getGroupById("6");
            if (item == null) item = ItemRepository.getInstance(context).getGroupById("3");
            apps.add(item);

            item = ItemRepository.getInstance(context).getGroupById("7");
            if (item == null) item = ItemRepository.getInstance(context).getGroupById("4");
            apps.add(item);
            setIconFromItem(browserButton, apps.get(0));
            setIconFromItem(phoneButton, apps.get(1));
            setIconFromItem(smsButton, apps.get(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the desktop row value that the folder click later passes to showFileManager(). It
     * marks the folder as open, so the next folder click takes the closeFileManager() branch.
     */
    public void showFolderPanel(int position) {
        this.recentAppLayout.setVisibility(GONE);
        this.folderLayout.setVisibility(VISIBLE);
        this.folderPosition = position;
        this.folderOpen = true;
    }

    public void removeShortcut(AppRecord record) {
        this.startMenu.removePinnedApp(record);
    }

    /**
     * Colors the clock panel and the round notification badge; the badge drawable from the layout
     * must be a GradientDrawable, or the cast throws ClassCastException. clockPanel is used first,
     * so attach() must have run.
     */
    public void setNotiColor(String color) {
        this.clockPanel.applyColor(color);
        this.notiBackground = ((GradientDrawable) this.notiIcon.getDrawable());
        this.notiBackground.setColor(Color.parseColor(color));
    }

    /**
     * Pressed state is a dark background plus the pressed start icon, from R.drawable for theme
     * "01" or from THEMES_FOLDER + theme id + "/ic_start_press.png" otherwise. The normal state
     * mirrors this with ic_start.png, the file loadDefaultIcons() uses.
     */
    public void setStartHighlight(boolean highlighted) {
        if (highlighted) {
            if (this.startButton == null) {
                return;
            }
            this.startButton.setBackgroundColor(getResources().getColor(R.color.colorBlack30));
            if (ThemeColors.getThemeId(context).equals("01")) {
                this.startButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_start_pressed));
            } else {
                Glide.with(context).load(BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("ic_start_press.png"))), null)).into(this.startButton);
            }
        } else {
            this.startButton.setBackgroundColor(getResources().getColor(R.color.colorSelected));
            if (ThemeColors.getThemeId(context).equals("01")) {
                this.startButton.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_start_normal));
            } else {
                Glide.with(context).load(BitmapLoader.decodeBitmapFile(context, Paths.THEMES_FOLDER.concat(ThemeColors.getThemeId(context).concat("/".concat("ic_start.png"))), null)).into(this.startButton);
            }
        }
    }

    /**
     * Forwards one refresh call each to the start menu, cortanaPanel and the action panel.
     */
    public void resetPanels() {
        this.startMenu.updateMoreAppsVisibility();
        this.cortanaPanel.updateAdVisibility();
        this.actionPanel.updateBanner();
    }

    /**
     * The same value is forwarded to both the tray and the volume panel.
     */
    public void updateVolumeIcon(int volume) {
        if (this.trayPanel != null) {
            this.trayPanel.updateVolume(volume);
        }
        this.volumePanel.setVolumeIcon(volume);
    }

    public void setVolumeAccentColor(String color) {
        this.volumePanel.setAccentColor(color);
    }

    public void setNoteHighlight(boolean highlighted) {
        if (highlighted) {
            this.noteButton.setBackgroundColor(this.getResources().getColor(R.color.colorBlack30));
        } else {
            this.noteButton.setBackgroundColor(this.getResources().getColor(R.color.colorSelected));
        }
        this.invalidate();
    }

    public void collapseTray() {
        if (this.trayPanel != null) {
            this.trayPanel.collapse();
        }
    }

    public void setTrayLayout(int layout) {
        this.trayPanel.setLayout(layout);
    }

    /**
     * The color string is passed only to the start menu's onSearchQuery(); cortanaPanel rereads
     * its own theme color without it.
     */
    public void applyCortanaColor(String color) {
        this.startMenu.onSearchQuery(color);
        this.cortanaPanel.applyThemeColor();
    }

    public void setCortanaButtonHighlight(boolean highlighted) {
        if (highlighted) {
            this.cortanaButton.setBackgroundColor(this.getResources().getColor(R.color.colorBlack30));
        } else {
            this.cortanaButton.setBackgroundColor(this.getResources().getColor(R.color.colorSelected));
        }
    }

    /**
     * Calls destroyAd() on cortanaPanel and the action panel, so both must exist.
     */
    public void refreshPanels() {
        this.cortanaPanel.destroyAd();
        this.actionPanel.destroyAd();
    }

    public void setContactHighlight(boolean highlighted) {
        if (highlighted) {
            this.contactButton.setBackgroundColor(this.getResources().getColor(R.color.colorBlack30));
        } else {
            this.contactButton.setBackgroundColor(this.getResources().getColor(R.color.colorSelected));
        }
    }

    /**
     * Both targets are null-checked, so before attach() only the taskbar text is updated, from the
     * current time.
     */
    public void updateClock() {
        Calendar calendar = Calendar.getInstance();
        if (this.dateTimeView != null) {
            this.dateTimeView.setText(TimeFormatter.formatDateTime(calendar.getTime()));
        }
        if (this.clockPanel != null) {
            this.clockPanel.updateDateTime();
        }
    }

    /**
     * Builds a new adapter from the repository's current recent items instead of updating the old
     * one. A failure while reading the items is printed and leaves the previous adapter on screen
     * and in the field.
     */
    public void refreshRecentApps() {
        try {
            this.recentAppAdapter = new AppIconAdapter(this.context, ItemRepository.getInstance(this.context).getRecentItems());
            this.recentAppGrid.setAdapter(this.recentAppAdapter);
            this.recentAppAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the action panel with animation first, then has it reload its notifications.
     */
    public void resetActions() {
        this.actionPanel.hidePanelAnimated();
        this.actionPanel.loadNotifications();
    }

    public void showActions() {
        this.actionPanel.refreshToggles();
    }

    /**
     * Runs onClick()'s note case, so the other panels close exactly as they do for a real tap.
     */
    public void clickNote() {
        this.noteButton.performClick();
    }

    public void refreshPinnedApps() {
        this.startMenu.notifyAdapter();
    }

    /**
     * Leaves folderOpen and folderPosition unchanged, so the next folder click acts on the state
     * the folder area last had.
     */
    public void showRecentAppsPanel() {
        this.recentAppLayout.setVisibility(VISIBLE);
        this.folderLayout.setVisibility(GONE);
    }

    /**
     * Unlike showFolderPanel(), this leaves folderOpen false and keeps folderPosition. The next
     * folder click therefore calls showFileManager().
     */
    public void showFolderView() {
        this.recentAppLayout.setVisibility(GONE);
        this.folderLayout.setVisibility(VISIBLE);
        this.thisPcButton.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(this.getContext())));
        this.folderOpen = false;
    }

    /**
     * Hides the start menu at once, then calls markShown() on it.
     */
    public void resetAppList() {
        this.startMenu.hideImmediately();
        this.startMenu.markShown();
    }

    public void reloadStartMenu() {
        this.startMenu.clearApps();
    }

    public void refreshContacts() {
        this.contactPanel.refresh();
    }

    public void reloadContacts() {
        this.contactPanel.reload();
    }

    /**
     * Runs onClick()'s contact case, which shows the contact panel and hides the others.
     */
    public void clickContact() {
        this.contactButton.performClick();
    }

    public void hideStartMenu() {
        this.startMenu.hide();
    }

    /**
     * Ignored until attach() has created the start menu.
     */
    public void setShowStart(boolean isShow) {
        if (this.startMenu != null) {
            this.startMenu.setShowStart(isShow);
        }
    }

    public void hideActions() {
        this.actionPanel.hidePanel();
    }

    public void hideClock() {
        this.clockPanel.close();
    }

    /**
     * Cases ending in break fall through to contactPanel.hide() at the end. Cases ending in
     * return skip it. The contact case has to return, or the panel it just showed would be hidden
     * again. Browser, phone and SMS clicks land in default and do nothing. Once setIconFromItem()
     * has given those buttons a record, their own listener replaces this one.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // For example, after showFolderView() the first click opens the file manager at
            // folderPosition and darkens nothing, and a second click closes it; after
            // showFolderPanel() the first click closes instead.
            case R.id.rll_partial_taskbar_parent__folder: {
                boolean open;
                if (!this.folderOpen) {
                    MainActivities.getInstance().showFileManager(this.folderPosition);
                    this.thisPcButton.setBackgroundColor(this.getResources().getColor(R.color.colorSelected));
                    open = true;
                } else {
                    MainActivities.getInstance().closeFileManager();
                    this.thisPcButton.setBackgroundColor(this.getResources().getColor(R.color.colorBlack30));
                    open = false;
                }
                this.folderOpen = open;
                this.invalidate();
                // Returns so the contact panel is left as it is.
                return;
            }
            case R.id.tc_partial_taskbar__date_time_taskbar: {
                // The start menu is hidden only when ThemeColors.shouldHideStartMenu() returns
                // true; the note, arrow, cortanaButton and contact cases open with the same check.
                if (ThemeColors.shouldHideStartMenu(this.context)) {
                    this.startMenu.hideImmediately();
                }
                this.trayPanel.hide();
                this.cortanaPanel.hide();
                this.trayPanel.hideVolumePanel(this.volumePanel);
                // The clock panel is the one toggled; the tray, cortanaPanel, volume and action
                // panels are hidden.
                this.clockPanel.toggle();
                this.actionPanel.hidePanelAnimated();
                break;
            }
            case R.id.iv_partial_taskbar__note: {
                if (ThemeColors.shouldHideStartMenu(this.context)) {
                    this.startMenu.hideImmediately();
                }
                this.trayPanel.hide();
                this.cortanaPanel.hide();
                this.trayPanel.hideVolumePanel(this.volumePanel);
                this.clockPanel.hide();
                // The action panel toggles here, while every other case hides it with animation.
                this.actionPanel.togglePanel();
                break;
            }
            // The tray toggles, and the volume panel is hidden and then shown again in that
            // order on every click.
            case R.id.iv_partial_taskbar__arrow_up: {
                if (ThemeColors.shouldHideStartMenu(this.context)) {
                    this.startMenu.hideImmediately();
                }
                this.trayPanel.toggle();
                this.cortanaPanel.hide();
                this.trayPanel.hideVolumePanel(this.volumePanel);
                this.trayPanel.showVolumePanel(this.volumePanel);
                this.clockPanel.hide();
                this.actionPanel.hidePanelAnimated();
                break;
            }
            case R.id.imv_partial_taskbar__cortana: {
                if (ThemeColors.shouldHideStartMenu(this.context)) {
                    this.startMenu.hideImmediately();
                }
                this.cortanaPanel.toggle();
                this.trayPanel.hide();
                this.trayPanel.hideVolumePanel(this.volumePanel);
                this.volumePanel.hide();
                this.clockPanel.hide();
                this.actionPanel.hidePanelAnimated();
                this.contactPanel.hide();
                // Hands the animation view built in attach() to cortanaPanel after the toggle; the
                // contact panel was already hidden above, which is why this case can return.
                this.cortanaPanel.setAnimationView(this.cortanaAnim);
                return;
            }
            case R.id.imv_partial_task_bar__contact: {
                if (ThemeColors.shouldHideStartMenu(this.context)) {
                    this.startMenu.hideImmediately();
                }
                this.cortanaPanel.hide();
                this.trayPanel.hide();
                this.clockPanel.hide();
                this.trayPanel.hideVolumePanel(this.volumePanel);
                this.actionPanel.hidePanelAnimated();
                this.contactPanel.show();
                return;
            }
            // Toggles the start menu directly, without the shouldHideStartMenu() check the other
            // cases use.
            case R.id.imv_partial_taskbar__start: {
                this.startMenu.toggle();
                this.cortanaPanel.hide();
                this.trayPanel.hide();
                this.trayPanel.hideVolumePanel(this.volumePanel);
                this.volumePanel.hide();
                this.actionPanel.hidePanelAnimated();
                this.clockPanel.hide();
                break;
            }
            default:
                return;
        }
        // Reached only through break, from the clock, note, arrow and start cases.
        this.contactPanel.hide();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventRegistry.unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.startButton = ((StartImages) this.findViewById(R.id.imv_partial_taskbar__start));
        this.cortanaButton = ((ImageView) this.findViewById(R.id.imv_partial_taskbar__cortana));
        this.contactButton = ((ImageView) this.findViewById(R.id.imv_partial_task_bar__contact));
        this.browserButton = ((ImageView) this.findViewById(R.id.imv_partial_taskbar__browser));
        this.phoneButton = ((ImageView) this.findViewById(R.id.imv_partial_taskbar__phone));
        this.smsButton = ((ImageView) this.findViewById(R.id.imv_partial_taskbar__sms));
        // Kept local; its taps are told apart later only by view id in onClick().
        AppCompatImageView arrowUpButton = (AppCompatImageView) this.findViewById(R.id.iv_partial_taskbar__arrow_up);
        this.recentAppGrid = (GridView) this.findViewById(R.id.grv_partial_taskbar__recent_app);
        this.dateTimeView = (TxvRbLightsView) this.findViewById(R.id.tc_partial_taskbar__date_time_taskbar);
        this.noteButton = (ImageView) this.findViewById(R.id.iv_partial_taskbar__note);
        this.recentAppLayout = (RelativeLayout) this.findViewById(R.id.rll_partial_taskbar_parent__recent_app);
        this.folderLayout = (RelativeLayout) this.findViewById(R.id.rll_partial_taskbar_parent__folder);
        this.thisPcButton = (ImageView) this.findViewById(R.id.imv_partial_taskbar_folder_this_pc);
        this.thisPcStateView = this.findViewById(R.id.view_partial_taskbar_folder_this_pc_state);
        this.notiSizeLayout = (RelativeLayout) this.findViewById(R.id.rll_partial_taskbar_size_noti);
        this.notiIcon = (ImageView) this.findViewById(R.id.imv_partial_task_bar_noti);
        this.notiCountView = (TextView) this.findViewById(R.id.txv_partial_taskbar_size_noti);
        this.cortanaLayout = (LinearLayout) this.findViewById(R.id.lnl_partial_taskbar_cortana);
        // Shows the current time at once, before any updateClock() call.
        this.dateTimeView.setText(TimeFormatter.formatDateTimeMillis(System.currentTimeMillis()));
        this.setupViews();
        this.loadDefaultIcons();
        this.contactButton.setOnClickListener(this);
        this.cortanaButton.setOnClickListener(this);
        this.startButton.setOnClickListener(this);
        this.dateTimeView.setOnClickListener(this);
        // A long press on the clock opens the system date settings.
        this.dateTimeView.setOnLongClickListener(this);
        this.browserButton.setOnClickListener(this);
        this.phoneButton.setOnClickListener(this);
        this.smsButton.setOnClickListener(this);
        arrowUpButton.setOnClickListener(this);
        this.noteButton.setOnClickListener(this);
        this.folderLayout.setOnClickListener(this);
        // The badge circle and the folder state strip start in the accent color; setNotiColor()
        // and setTaskBarColor() change them later.
        this.notiBackground = ((GradientDrawable) this.notiIcon.getDrawable());
        this.notiBackground.setColor(Color.parseColor(ThemeColors.getAccentColor(this.getContext())));
        this.thisPcStateView.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(this.getContext())));
        // Fills the recent-app grid from the repository's recent items; refreshRecentApps() later
        // replaces this adapter.
        this.recentAppAdapter = new AppIconAdapter(this.getContext(), ItemRepository.getInstance(this.getContext()).getRecentItems());
        this.setupViews();
        this.recentAppGrid.setAdapter(this.recentAppAdapter);
        this.recentAppAdapter.notifyDataSetChanged();
        // On the first pass lastTouchTime is 0.0, so now minus 0 is far above 200 ms and the grid
        // gets this touch listener; lastTouchTime is then set to now.
        if (System.currentTimeMillis() - this.lastTouchTime > 200.0) {
            this.recentAppGrid.setOnTouchListener(this);
        }
        this.lastTouchTime = System.currentTimeMillis();
        this.bindQuickIcons();
    }

    @Override
    public boolean onLongClick(View view) {
        this.getContext().startActivity(new Intent("android.settings.DATE_SETTINGS"));
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.recentsDialog == null) {
                this.recentsDialog = new RecentsDialog(this.getContext());
            }
            if (!MainActivities.getInstance().isFinishing()) {
                if (this.recentsDialog != null) {
                    this.recentsDialog.show();
                }
            }
        }
        return false;
    }
}
