/*
 * A context popup for an app pinned to the taskbar, with unpin, properties and uninstall actions
 * for one AppRecord. Each tap first dismisses the popup and then acts on the record through
 * MainActivities, ItemRepository and IntentUtil. Unpinning removes the record from the main screen
 * and then from the repository. Uninstall runs only for records whose component name lacks "http"
 * and whose column is not AppRecord.KIND_APP; any other record gets a toast instead.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.IntentUtil;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

public class PinnedAppPopup extends com.labo.kaji.relativepopupwindow.RelativePopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;
    private AppRecord item;


    /**
     * No context is passed to the superclass. Size, focus, outside-touch dismissal and background
     * are all set through the calls below.
     */
    public PinnedAppPopup(Context context, AppRecord item) {
        this.item = item;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_app_pin_taskbar_second, null);
        setContentView(contentView);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews();
    }
    /**
     * Two separate try blocks. An exception from removePinnedApp is printed, and the repository
     * delete still runs.
     */
    private void removeItem(){
        try {
            MainActivities.getInstance().removePinnedApp(item);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            ItemRepository.getInstance(context).deleteInfoByPackage(item);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void bindViews() {
        TextView tvUnPinFromStart = (TextView) contentView.findViewById(R.id.tv_popup_pin_app_taskbar_unpin_start);
        TextView tvProperties = (TextView) contentView.findViewById(R.id.tv_popup_pin_app_taskbar_properties);
        TextView tvUninstall = (TextView) contentView.findViewById(R.id.tv_popup_pin_app_taskbar_uninstall);

        tvUnPinFromStart.setOnClickListener(this);
        tvProperties.setOnClickListener(this);
        tvUninstall.setOnClickListener(this);
    }

    /**
     * Only forwards to the superclass and records no anchor, unlike TaskbarAppPopup.
     */
    @Override
    public void showOnAnchor(@NonNull View control, int side, int sameSideAlignment, int offsetX, int offsetY, boolean addMargins) {
        super.showOnAnchor(control, side, sameSideAlignment, offsetX, offsetY, addMargins);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the switch, so the popup closes on every tap, including ids with no
        // case.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_popup_pin_app_taskbar_unpin_start:
                try {
                    // A record without a package name stays pinned and no message is shown.
                    if (item != null && item.getPackageName() != null) {
                        removeItem();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.tv_popup_pin_app_taskbar_properties:
                try {
                    // This option passes the record's package name to IntentUtil.runApp. A null
                    // record or null package name does nothing beyond closing the popup.
                    if (item != null) {
                        if (item.getPackageName() != null)
                            IntentUtil.runApp(context,item.getPackageName());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.tv_popup_pin_app_taskbar_uninstall:
                // The checks run left to right, so a null record or package name short-circuits to
                // the toast before getComponentName is read. For example, a component name
                // "package_name" with a column other than KIND_APP passes. A component name
                // containing "http" gets the toast.
                if (item != null && item.getPackageName() != null
                        && !item.getComponentName().contains("http") && item.getColumn() != AppRecord.KIND_APP) {
                    try {
                        IntentUtil.deleteApp(context,item.getPackageName());
                        // The record is removed and the taskbar refreshed right after deleteApp
                        // returns, in the same call.
                        removeItem();
                        // Runs after removeItem so the pinned list rebuilds without the deleted
                        // record. If deleteApp throws, neither this nor removeItem runs.
                        MainActivities.getInstance().refreshPinnedApps();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else{
                    // Shown for every record that fails the check above, including a null record.
                    ToastUtil.show(context,context.getResources().getString(R.string.do_not_app__second));
                }
                break;

        }
    }
}
