/*
 * Shows the password page of the lock: an avatar, a masked password field with an enter button,
 * and rows for an incorrect message and a loading spinner, all from an inflated layout. Enter
 * compares the typed text with the stored password; a match shows the loading row and starts a
 * ScreenHideTimer, a mismatch vibrates if enabled and swaps the input row for the incorrect row.
 * The reload button swaps them back and shows the stored hint. The keyboard's done action goes to
 * PasswordDoneListener.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.helpers.KeyboardUtils;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_masks.PasswordMaskMethod;
import com.github.ybq.android.spinkit.style.Circle;

import de.hdodenhof.circleimageview.CircleImageView;

public class PasswordPanel extends RelativeLayout implements View.OnClickListener {

    public static final String tag = "com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials.d";

    private Vibrator vibrator;
    private CircleImageView avatar;
    LinearLayout passwordRow;
    private EditText passwordInput;
    ImageView enterButton;
    private TxvRbLightsView hintView;
    private LinearLayout incorrectRow;
    LinearLayout loadingRow;

    public PasswordPanel(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context){

        // Inflates into this view itself, so the children looked up below belong to this panel.
        LayoutInflater.from(context).inflate(R.layout.partial_lock_pass_screen_second, this);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        avatar = this.findViewById(R.id.imv_partial_lock_pass_screen__profile);
        passwordRow = this.findViewById(R.id.lnl_partial_lock_pass_screen__pass);
        passwordInput = this.findViewById( R.id.edt_partial_lock_pass_screen__pass);
        enterButton = this.findViewById(R.id.imv_partial_lock_pass_screen__enter);
        hintView = this.findViewById(R.id.txv_partial_lock_pass_screen__pass_hint);
        incorrectRow = this.findViewById(R.id.lnl_partial_lock_pass_screen__incorrect);
        Button reloadButton = this.findViewById(R.id.btn_partial_lock_pass_screen__ok);
        ProgressBar loadingSpinner = this.findViewById(R.id.pgb_lock_loading);
        loadingRow = this.findViewById(R.id.lnl_partial_lock_pass_screen__loading);

        loadingSpinner.setIndeterminateDrawable(new Circle());

        enterButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);

        // The avatar is loaded only when a profile image is stored; otherwise the layout's own
        // image stays.
        if (!ThemeColors.getProfileImage(getContext()).equals("")) {
            Glide.with(getContext()).load(Uri.parse(ThemeColors.getProfileImage(getContext()))).into(this.avatar);
        }
        passwordInput.setTransformationMethod( new PasswordMaskMethod());
        passwordInput.setOnEditorActionListener(new PasswordDoneListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_partial_lock_pass_screen__enter:
                String pass = ThemeColors.getPassword(getContext());
                String entered = passwordInput.getText().toString().trim();
                // Both sides are trimmed, so leading or trailing spaces never matter: a stored "
                // 1234" matches a typed "1234 ".
                if (entered.equals(pass.trim())) {
                    KeyboardUtils.hideKeyboard(passwordInput);
                    passwordRow.setVisibility(View.GONE);
                    loadingRow.setVisibility(View.VISIBLE);
                    new ScreenHideTimer(this, 1000L, 1000L).start();
                    // The field is cleared once the timer has started, so the next showing of the
                    // panel begins empty.
                    passwordInput.setText("");
                    if (ThemeColors.isSoundEnabled(getContext())) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.sound_lock);
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                            mediaPlayer.start();
                        }
                    }
                } else {
                    // A wrong entry vibrates for 300 ms when enabled, replaces the input row with
                    // the incorrect row and closes the keyboard; the typed text stays until the
                    // reload button clears it.
                    if (ThemeColors.isVibrateEnabled(getContext())) {
                        vibrator.vibrate(300L);
                    }
                    incorrectRow.setVisibility(View.VISIBLE);
                    passwordRow.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(passwordInput);
                }
                break;
            case R.id.btn_partial_lock_pass_screen__ok:
                // Reload restores the input row, shows the password_hint__second label followed by
                // ": " and the stored hint, reopens the keyboard and focuses an emptied field.
                // Example: a stored hint "pet" shows as the label, a colon, a space, then "pet".
                incorrectRow.setVisibility(View.GONE);
                passwordRow.setVisibility(View.VISIBLE);
                hintView.setText(getResources().getString(R.string.password_hint__second).concat(": ".concat(ThemeColors.getPasswordHint(getContext()))));
                hintView.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(passwordInput);
                passwordInput.setText("");
                passwordInput.requestFocus();
                break;
        }
    }
}
