/*
 * A second-level popup, opened from TaskbarAppPopup, that offers three taskbar places for one app
 * entry. Tapping a place closes this popup and its parent. It then builds a KIND_SHORTCUT
 * AppRecord whose subtitle and package name come from the entry's class name and category, and
 * passes it to addPinnedItem. That method looks through ItemRepository for a record with the same
 * package name. Only when none exists does it insert the record and ask MainActivities to refresh
 * the taskbar.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

public  class PinPlacePopup extends com.labo.kaji.relativepopupwindow.RelativePopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;
    private AppInfo entry;
    /**
     * Kept so onClick can close the popup this one was opened from.
     */
    private TaskbarAppPopup parentPopup;

    public PinPlacePopup(Context context, AppInfo entry, TaskbarAppPopup parentPopup) {
        super(context);
        this.context = context;
        this.entry = entry;
        this.parentPopup = parentPopup;
        // Inflated without a parent because the popup window hosts the view. The WRAP_CONTENT
        // calls below size the window to this content.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_pin_taskbar_second, null);
        this.setContentView(contentView);
        this.setFocusable(true);
        contentView.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus, outside touches and a background drawable set, a tap outside closes the
        // popup. The transparent ColorDrawable keeps the layout's own look.
        this.setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews();
    }

    private void bindViews() {
        TextView tvPlace1 = (TextView) contentView.findViewById(R.id.tv_popup_pin_taskbar_place1);
        TextView tvPlace2 = (TextView) contentView.findViewById(R.id.tv_popup_pin_taskbar_place2);
        TextView tvPlace3 = (TextView) contentView.findViewById(R.id.tv_popup_pin_taskbar_place3);
        tvPlace1.setOnClickListener(this);
        tvPlace3.setOnClickListener(this);
        tvPlace2.setOnClickListener(this);
    }
    /**
     * Duplicates are detected by package name across all groups in ItemRepository. A match shows a
     * toast and skips both the insert and refreshTaskBar.
     */
    private void addPinnedItem(AppRecord item) {
        boolean isExists = false;
        // getInstance and getGroups are called again on every pass. The loop stops at the first
        // match, so only one toast shows.
        for (int i = 0; i < ItemRepository.getInstance(context).getGroups().size(); i++) {
            // The entry's category is what gets stored as the package name.
            if (ItemRepository.getInstance(context).getGroups().get(i).getPackageName().equals(item.getPackageName())) {
                isExists = true;
                ToastUtil.show(context, context.getResources().getString(R.string.toast_file_exists__second));
                break;
            }
        }
        if (!isExists) {
            // The insert and the refresh run only when no group matched. For example, a category
            // already present as a group's package name leads only to the toast.
            ItemRepository.getInstance(context).insertInfoRecord(item);
            MainActivities.getInstance().refreshTaskBar();
        }
    }
    @Override
    public void onClick(View v) {
            // Both popups are dismissed before the switch, so they close even when the tapped id
            // matches no case.
            dismiss();
            parentPopup.dismiss();
            // The three cases differ only in the title string. Every other field is filled the
            // same way from entry.
            AppRecord item = null;
            switch (v.getId()) {
                case R.id.tv_popup_pin_taskbar_place1:
                    item = new AppRecord();
                    item.setTitle("5");
                    item.setSubtitle(entry.getClassName());
                    item.setPackageName(entry.getCategory());
                    item.setLevel(AppRecord.KIND_SHORTCUT);
                    // The component name is the fixed text "package_name" in all three cases, not
                    // a value from the entry.
                    item.setComponentName("package_name");
                    addPinnedItem(item);
                    break;
                case R.id.tv_popup_pin_taskbar_place2:
                    item = new AppRecord();
                    item.setTitle("6");
                    item.setSubtitle(entry.getClassName());
                    item.setPackageName(entry.getCategory());
                    item.setLevel(AppRecord.KIND_SHORTCUT);
                    item.setComponentName("package_name");
                    addPinnedItem(item);
                    break;
                case R.id.tv_popup_pin_taskbar_place3:
                    item = new AppRecord();
                    item.setTitle("7");
                    item.setSubtitle(entry.getClassName());
                    item.setPackageName(entry.getCategory());
                    item.setLevel(AppRecord.KIND_SHORTCUT);
                    item.setComponentName("package_name");
                     addPinnedItem(item);
                    break;
                // An unknown id returns with nothing added. Both popups are already closed.
                default:
                    return;
            }


    }
}
