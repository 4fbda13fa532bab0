/*
 * Settings screen for a lock-screen overlay, with switches for the lock screen, its password,
 * sound and vibration, and rows for preview, password, hint and wallpaper. Each switch change is
 * saved through ThemeColors. The lock-screen and password switches also start or stop
 * KeyScreenServices. From API 23 the lock screen needs overlay access first: the settings screen
 * is opened with request 1000, and onActivityResult enables the lock screen and starts the service
 * once access is granted. Image picks return as request 4 (handed to the create-password dialog)
 * or 5 (saved as lock wallpaper and announced over EventBus). onResume and LockDismissListener set
 * the password switch from the stored flag.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs.ChangeHintDialog;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs.ChangePassDialog;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_dialogs.CreatePassDialog;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_services.KeyScreenServices;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials.PreviewLockView;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.LockWallpaperDialog;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

public class KeyMainActivities extends AppCompatActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener, LockWallpaperDialog.WallpaperListener {

    private static final String TAG = KeyMainActivities.class.getCanonicalName();
    private CreatePassDialog passwordDialog;
    SwitchButton setPassSwitch;
    private View setPassView;
    /**
     * Only replaced when a request-4 pick returns a URI, so a pick that returns no data hands the
     * previous URI, or null, to the password dialog again.
     */
    private Uri selectedImageUri;
    private Vibrator vibrator;
    private LinearLayout mainLayout, setPassLayout, changeWallpaperLayout;
    private SwitchButton lockScreenSwitch, soundSwitch, vibratorSwitch;
    /**
     * Holds this activity, assigned in onCreate and used as the Context for the KeyScreenServices
     * intents.
     */
    private KeyMainActivities self;


    /**
     * Checks overlay access by adding a real zero-size view and removing it at once. The view is
     * not touchable or focusable, so the user cannot interact with it. Any exception thrown while
     * adding it, such as a refused window token, is caught and gives false. A missing
     * WindowManager also gives false.
     */
    public static boolean canAddOverlayView(Context context) {
        try {
            WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            if (windowManager == null) {
                return false;
            }

            View view = new View(context);
            // API 26 and later only accept TYPE_APPLICATION_OVERLAY for app overlays, so
            // TYPE_SYSTEM_ALERT is used only below that level.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);

            view.setLayoutParams(params);

            windowManager.addView(view, params);
            windowManager.removeView(view);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Must run after setContentView, because every lookup here needs the inflated layout.
     * Listeners are attached before the switches are set from stored state.
     */
    private void initViews() {
        //View
        LinearLayout lockRootLnl = findViewById(R.id.lnl_lock_screen__root);
        mainLayout = findViewById(R.id.lnl_activity_main__layout);
        LinearLayout lockPreviewLnl = findViewById(R.id.lnl_activity_lock_screen__preview);
        LinearLayout lockScreenLnl = findViewById(R.id.lnl_activity_main__lock_screen);
        lockScreenSwitch = findViewById(R.id.sw_activity_lock_screen__lock_screen);
        setPassLayout = findViewById(R.id.lnl_activity_lock_screen__set_pass);
        setPassView = findViewById(R.id.view_set_pass);
        setPassSwitch = findViewById(R.id.sw_activity_lock_screen__set_pass);
        LinearLayout changePassLayout = findViewById(R.id.lnl_activity_lock_screen__change_pass);
        LinearLayout changeHintLayout = findViewById(R.id.lnl_activity_lock_screen__change_hint);
        LinearLayout soundLayout = findViewById(R.id.lnl_activity_lock_screen__sound);
        changeWallpaperLayout = findViewById(R.id.lnl_activity_lock_screen__change_wallpaper);
        soundSwitch = findViewById(R.id.sw_activity_lock_screen__sound);
        LinearLayout vibratorLayout = findViewById(R.id.lnl_activity_lock_screen__vibrator);
        vibratorSwitch = findViewById(R.id.sw_activity_lock_screen__vibrator);

        //Listener
        lockScreenSwitch.setOnCheckedChangeListener(this);
        setPassSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        vibratorSwitch.setOnCheckedChangeListener(this);
        changeWallpaperLayout.setOnClickListener(this);
        lockPreviewLnl.setOnClickListener(this);
        lockScreenLnl.setOnClickListener(this);
        setPassLayout.setOnClickListener(this);
        changePassLayout.setOnClickListener(this);
        changeHintLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        vibratorLayout.setOnClickListener(this);
        lockRootLnl.setOnClickListener(this);


        //Set init UI
        lockScreenSwitch.setChecked(ThemeColors.isLockScreenEnabled(this));
        setPassSwitch.setChecked(ThemeColors.isPasswordEnabled(this));
        // The set-password row and its divider are only shown while the lock screen is enabled, as
        // in onCheckedChanged.
        if (ThemeColors.isLockScreenEnabled(this)) {
            setPassLayout.setVisibility(View.VISIBLE);
            setPassView.setVisibility(View.VISIBLE);
        } else {
            setPassLayout.setVisibility(View.GONE);
            setPassView.setVisibility(View.GONE);
        }
        // This overrides the call above, so the switch ends up showing whether a password is
        // stored, not the stored enabled flag. For example, an empty stored password leaves it off
        // even if the flag is true.
        if (ThemeColors.getPassword(this).equals("")) {
            setPassSwitch.setChecked(false);
        } else {
            setPassSwitch.setChecked(true);
        }
        vibratorSwitch.setChecked(ThemeColors.isVibrateEnabled(this));
        soundSwitch.setChecked(ThemeColors.isSoundEnabled(this));
    }

    private void showChangePasswordDialog() {
        ChangePassDialog dialog = new ChangePassDialog(this);
        dialog.show();
    }

    private void showChangeHintDialog() {
        ChangeHintDialog dialog = new ChangeHintDialog(this);
        dialog.show();
    }

    /**
     * The preview is given mainLayout and adds itself to the window, which is why the preview
     * click first checks overlay access.
     */
    private void showLockPreview() {
        PreviewLockView previewLockView = new PreviewLockView(this, mainLayout);
        previewLockView.addToWindow();
    }

    /**
     * Uses request code 4, so the chosen image reaches onActivityResult and then the
     * create-password dialog, if one exists.
     */
    public void pickLockScreenImage() {
        try {
            Intent photoPickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickIntent, 4);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (view == lockScreenSwitch) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without overlay access, only the settings screen is opened, and isChecked is
                // ignored on this path. The stored state and the service change later, in
                // onActivityResult for request 1000, and only if access was granted.
                if (!Settings.canDrawOverlays(this)) {
                    Intent overLayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    try {
                        startActivityForResult(overLayIntent, 1000);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (isChecked) {
                        setPassLayout.setVisibility(View.VISIBLE);
                        setPassView.setVisibility(View.VISIBLE);
                        ThemeColors.setLockScreenEnabled(this, true);
                        Intent intent = new Intent(self, KeyScreenServices.class);
                        startService(intent);
                    } else {
                        ThemeColors.setLockScreenEnabled(this, false);
                        Intent intent = new Intent(self, KeyScreenServices.class);
                        stopService(intent);
                        lockScreenSwitch.setChecked(false);
                        setPassLayout.setVisibility(View.GONE);
                        setPassView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (isChecked) {
                    setPassLayout.setVisibility(View.VISIBLE);
                    setPassView.setVisibility(View.VISIBLE);
                    ThemeColors.setLockScreenEnabled(this, true);
                    Intent intent = new Intent(self, KeyScreenServices.class);
                    startService(intent);
                } else {
                    ThemeColors.setLockScreenEnabled(this, false);
                    Intent intent = new Intent(self, KeyScreenServices.class);
                    stopService(intent);
                    lockScreenSwitch.setChecked(false);
                    setPassLayout.setVisibility(View.GONE);
                    setPassView.setVisibility(View.GONE);
                }
            }
        } else if (view == setPassSwitch) {
            // While the lock screen is disabled, turning the password on instead clears any stored
            // password, keeps the flag off and shows a toast.
            if (!ThemeColors.isLockScreenEnabled(this)) {
                if (isChecked) {
                    ThemeColors.setPasswordEnabled(this, false);
                    ThemeColors.setPassword(this, "");
                    ToastUtil.show(this, "Bạn cần phải enable lock screen!");
                }
            } else {
                // The running service is stopped before the password settings change and started
                // again after them.
                KeyScreenServices.getInstance().stopSelf();
                if (isChecked) {
                    // The flag is set before the dialog is shown. LockDismissListener then sets
                    // the switch from whatever flag the dialog leaves behind.
                    ThemeColors.setPasswordEnabled(this, true); // bật pass lên
                    passwordDialog = new CreatePassDialog(this);
                    passwordDialog.setOnDismissListener(new LockDismissListener(this));
                    passwordDialog.show();
                } else {
                    // tắt pass lock
                    if (!ThemeColors.getPassword(this).equals("")) {
                        ToastUtil.show(this, "This password has remove!");
                    }
                    ThemeColors.setPasswordEnabled(this, false);
                    ThemeColors.setPassword(this, "");
                }
                Intent intent = new Intent(self, KeyScreenServices.class);
                startService(intent);
            }
        } else if (view == soundSwitch) {
            if (isChecked) {
                ThemeColors.setSoundEnabled(this, true);
                // Plays the lock sound once as a sample. create can return null, for example if
                // the resource cannot be prepared, so playback is skipped in that case. The player
                // frees itself when it finishes.
                MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.sound_lock);
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }
            } else {
                ThemeColors.setSoundEnabled(this, false);
            }
        } else if (view == vibratorSwitch) {
            if (isChecked) {
                ThemeColors.setVibrateEnabled(this, true);
                // Gives a 300 ms sample vibration, using the Vibrator fetched in onCreate.
                vibrator.vibrate(300);
            } else {
                ThemeColors.setVibrateEnabled(this, false);
            }
        }
    }

    /**
     * Called from LockWallpaperDialog. It uses request code 5, whose result is saved as the lock
     * wallpaper.
     */
    @Override
    public void onPictureSelected() {
        try {
            //Pick image for background
            Intent photoPickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickIntent, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDefaultSelected() {
        // The event string is the key the receiving view matches on, so it must stay the same on
        // both sides.
        MessageEvent event = new MessageEvent("SEND_DEFAULT_FROM_MAIN_TO_VIEW");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onHomeScreenSelected() {
        MessageEvent event = new MessageEvent("SEND_HOMESCREEN_FROM_MAIN_TO_VIEW");
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 sets the password switch from the stored flag, as onResume does.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (ThemeColors.isPasswordEnabled(this)) {
                setPassSwitch.setChecked(true);
            } else {
                setPassSwitch.setChecked(false);
            }
        }
        // Below API 23 a request 1000 returns here, so its handling below only runs on API 23 and
        // later. Requests 4 and 5 are handled on every API.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && requestCode == 1000) {
            return;
        }
        if (requestCode == 1000) {
            // On API 26 exactly, access is also tested by adding a real view. If that works, the
            // lock screen is enabled and the service started. The check below may then start it a
            // second time in the same call.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                if (canAddOverlayView(this)) {
                    ThemeColors.setLockScreenEnabled(this, true);
                    Intent intentService = new Intent(this, KeyScreenServices.class);
                    startService(intentService);
                }
            }
        }
        // The overlay settings screen returns no result, so the grant itself is checked.
        if (requestCode == 1000 && Settings.canDrawOverlays(this)) {
            ThemeColors.setLockScreenEnabled(this, true);
            Intent intentService = new Intent(this, KeyScreenServices.class);
            startService(intentService);
        }
        switch (requestCode) {
            case 4:
                // A cancelled pick returns null data, so the earlier URI is kept.
                if (data != null && data.getData() != null) {
                    selectedImageUri = data.getData();
                }
                // passwordDialog stays null until the password switch has been turned on once, and
                // then no image is passed on.
                if (passwordDialog != null) {
                    passwordDialog.setProfileImage(selectedImageUri);
                }
                break;
            case 5:
                if (data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    // The wallpaper is stored as the URI string, and the event tells the view to
                    // reload it.
                    ThemeColors.setLockWallpaper(this, selectedImage.toString());
                    MessageEvent event = new MessageEvent("SEND_PICK_A_PICTURE_FROM_MAIN_TO_VIEW");
                    EventBus.getDefault().post(event);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the rows listed below react here. Taps on the lock-screen, set-password, sound and
        // vibrator rows reach this method but match no case.
        switch (view.getId()) {
            case R.id.lnl_activity_lock_screen__preview:
                // Below API 23 tapping the preview does nothing. From API 23 it asks for overlay
                // access first, because the preview is added to the window. Request 1001 has no
                // handling, so granting access here does not turn the lock screen on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        try {
                            startActivityForResult(intent, 1001);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showLockPreview();
                    }
                }
                break;
            case R.id.lnl_activity_lock_screen__change_pass:
                // An empty stored password counts as no password, so the change dialog is only
                // offered once one exists.
                if (ThemeColors.getPassword(this).equals("")) {
                    ToastUtil.show(this, "Chưa có mật khẩu đâu =))");
                } else {
                    showChangePasswordDialog();
                }
                break;
            case R.id.lnl_activity_lock_screen__change_hint:
                showChangeHintDialog();
                break;
            case R.id.lnl_activity_lock_screen__change_wallpaper:
                LockWallpaperDialog dialog = new LockWallpaperDialog(this);
                dialog.show();
                // The listener is attached just after show. The dialog reports its choices back
                // through onPictureSelected, onDefaultSelected and onHomeScreenSelected.
                dialog.setListener(this);
                break;
            // Tapping the root layout, outside the inner rows, closes the screen.
            case R.id.lnl_lock_screen__root:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_second);
        // self and vibrator are assigned before initViews attaches listeners, because the switch
        // callbacks use both.
        self = this;
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "onRestart: ");
    }

    /**
     * Runs again when the activity returns, for example from the overlay settings screen or a
     * dialog. The password switch is set from the stored flag each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        Log.e(TAG, "onResume: 1 = " + ThemeColors.isPasswordEnabled(this));
        if (ThemeColors.isPasswordEnabled(this)) {
            setPassSwitch.setChecked(true);
        } else {
            setPassSwitch.setChecked(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
    }
}
