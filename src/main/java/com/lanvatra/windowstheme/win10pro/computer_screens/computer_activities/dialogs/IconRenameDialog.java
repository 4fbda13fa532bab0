/*
 * Shows a title-less dialog that the user cannot cancel, where the subtitle shown for a launcher
 * item can be changed; the item's icon is loaded through Glide. The constructor stores the context
 * and item, and onCreate inflates the layout and calls bindViews, which wires both buttons and
 * fills the name field and icon from the item. On submit, a copy of the item with the edited
 * subtitle goes to the item repository, and the main activity is asked to update the desktop
 * entry. An empty name instead shows a toast and leaves the dialog open.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

public class IconRenameDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * The launcher entry being renamed. If it is null, bindViews leaves the views unfilled and
     * submit only shows the empty-name toast.
     */
    private LauncherItem item;
    private ImageView iconView;
    private EditText nameInput;
    private TxvRbLightsView cancelButton;
    private TxvRbLightsView submitButton;
    public static final String TAG="com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.a.u";
    public IconRenameDialog(@NonNull Context context, LauncherItem item) {
        super(context);
        this.context = context;
        this.item = item;
    }

    /**
     * Must run after setContentView, because findViewById searches the dialog's content view;
     * onCreate keeps that order.
     */
    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.imv_dialog_rename_icon);
        nameInput = (EditText) findViewById(R.id.edt_dialog_rate_rename_title);
        cancelButton = (TxvRbLightsView) findViewById(R.id.btn_dialog_rename_cancel);
        submitButton = (TxvRbLightsView) findViewById(R.id.btn_dialog_rename_submit);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The name field and icon are filled only when an item was given. The icon resource id is
        // boxed to Integer so Glide loads it as an Android resource, and thumbnail(0.5F) first
        // shows a half-size version. Load exceptions are printed, not thrown.
        if (item!=null){
            nameInput.setText(item.getSubtitle());

            if (isContextAlive(context)) {
                try {
                    Glide.with(context).load(Integer.valueOf(item.getIconResId())).thumbnail(0.5F).into(iconView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Glide.with(context).load(Integer.valueOf(item.getIconResId())).thumbnail(0.5F).into(iconView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns false for a null context, or for an Activity that is destroyed or finishing, and
     * true for any other context, so the first Glide load is not started on a dead Activity.
     */
    private static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any view other than the two buttons are ignored; cancel skips this block and
        // goes straight to dismiss.
        if (v != cancelButton) {
            if (v != submitButton) {
                return;
            }
            // A null item, a null context or an empty name rejects the submit. The toast needs a
            // non-null context, and the early return skips dismiss so the user can type again.
            if (item == null || context == null || nameInput.getText().toString().equals("")) {
                if (context != null) {
                    ToastUtil.show(context,context.getResources().getString(R.string.empty_name__second));
                }
                return;
            }
            // The copy takes the title, grid column and row, icon id, pin state, package name,
            // icon name and sort order from the original; only the subtitle comes from the typed
            // text.
            LauncherItem iconItem = new LauncherItem();
            iconItem.setTitle(item.getTitle());
            iconItem.setSubtitle(nameInput.getText().toString());
            iconItem.setColumn(item.getColumn());
            iconItem.setRow(item.getRow());
            iconItem.setIconResId(item.getIconResId());
            iconItem.setPinned(item.isPinned());
            iconItem.setPackageName(item.getPackageName());
            iconItem.setIconName(item.getIconName());
            iconItem.setSortOrder(item.getSortOrder());
            ItemRepository.getInstance(context).insertAppModel(iconItem);
            MainActivities.getInstance().updateDesktopItem(item);
        }
        // Reached after cancel or after a successful submit.
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside do not close the dialog, so the two buttons are the only
        // way out.
        setCancelable(false);
        setContentView(R.layout.dialog_rename_icon_second);
        bindViews();
    }
}
