/*
 * The context popup for an app in the app list, with uninstall, pin to taskbar, pin to Start,
 * desktop shortcut, properties and hide options. Taps go through onClick, which calls
 * MainActivities or IntentUtil. For pin to taskbar it opens a PinPlacePopup beside the same
 * anchor. showOnAnchor must run before that option is used, because it records the anchor the
 * child popup is placed against. The child dismisses this popup once a place is chosen. The
 * entry's category is passed as the package name to uninstall, properties and both pin paths.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.AppListAdapter;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.IntentUtil;

import java.util.List;

public class TaskbarAppPopup extends com.labo.kaji.relativepopupwindow.RelativePopupWindow implements View.OnClickListener {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.computer_views.computer_components.e";
    private View contentView;
    private Context context;
    private AppInfo entry;
    private AppListAdapter parentAdapter;
    /**
     * Set only by showOnAnchor. While it is null, the pin-to-taskbar option opens nothing.
     */
    private View anchorView;

    public TaskbarAppPopup(Context context, AppInfo entry, AppListAdapter parentAdapter) {
        // No context is passed to the superclass. Everything the window shows comes from the
        // content view set below.
        super();
        this.context = context;
        this.entry = entry;
        this.parentAdapter = parentAdapter;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_app_taskbar_second, null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setFocusable(true);
        setOutsideTouchable(true);
        // Focus plus outside touches with a background drawable let a tap outside close the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews();
    }

    private void bindViews() {
        TextView tvUninstall = (TextView) contentView.findViewById(R.id.tv_popup_taskbar_uninstall);
        RelativeLayout rllPinTaskBar = (RelativeLayout) contentView.findViewById(R.id.rll_popup_taskbar_pin_taskbar);
        TextView tvPinStart = (TextView) contentView.findViewById(R.id.tv_popup_taskbar_pin_start);
        TextView tvCreateShortcut = (TextView) contentView.findViewById(R.id.tv_popup_taskbar_create_shortcut);
        TextView tvProperties = (TextView) contentView.findViewById(R.id.tv_popup_taskbar_properties);
        TextView tvHiddenApp = (TextView) contentView.findViewById(R.id.tv_popup_taskbar_hidden_app);


        tvUninstall.setOnClickListener(this);
        rllPinTaskBar.setOnClickListener(this);
        tvPinStart.setOnClickListener(this);
        tvCreateShortcut.setOnClickListener(this);
        tvProperties.setOnClickListener(this);
        tvHiddenApp.setOnClickListener(this);

    }
    /**
     * Adds the entry to Start unless a folder-group record already has the entry's category as its
     * package name. In that case a toast is shown and nothing is added. An entry without a
     * category adds nothing.
     */
    private void pinToStart(){

        // The list is fetched before any category check. With a null category the loop still runs
        // but can never match.
        List<AppRecord> lItems =  ItemRepository.getInstance(context).getFolderGroups();
        AppRecord item = new AppRecord();
        for(AppRecord record : lItems){
            if(this.entry.getCategory() != null){
                if(record.getPackageName().equals(this.entry.getCategory())){
                    Toast.makeText(context,context.getString(R.string.toast_file_exists__second),Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        if(this.entry.getCategory() != null){
            // The item ends up with the category as both package name and title.
            item.setPackageName(this.entry.getCategory());
            item.setSubtitle(this.entry.getClassName());
            item.setComponentName("package_name");
            // Level is KIND_APP here, whereas taskbar places from PinPlacePopup use KIND_SHORTCUT.
            item.setLevel(AppRecord.KIND_APP);
            item.setTitle(this.entry.getCategory());
            // The record goes to MainActivities.addPinnedApp. This method only reads
            // ItemRepository and does not insert into it.
            MainActivities.getInstance().addPinnedApp(item);
        }
    }

    @Override
    public void showOnAnchor(@NonNull View control, int side, int sameSideAlignment, int offsetX, int offsetY, boolean addMargins) {
        super.showOnAnchor(control, side, sameSideAlignment, offsetX, offsetY, addMargins);
        // Recorded after the superclass shows the popup. If showing throws, no anchor is kept.
        anchorView = control;

    }

    @Override
    public void onClick(View v) {
        // Each case dismisses this popup itself, except pin to taskbar. That case leaves it open
        // until PinPlacePopup closes it after a choice.
        switch (v.getId()) {
                case R.id.tv_popup_taskbar_pin_start:
                    pinToStart();
                    dismiss();
                    break;
            case R.id.tv_popup_taskbar_create_shortcut:
                // A null entry skips the shortcut, but the popup still closes.
                if(entry != null){

                    MainActivities.getInstance().addDesktopApp(entry);
                }
                dismiss();
                break;
            case R.id.tv_popup_taskbar_uninstall:
                try {
                    if(entry != null)
                        IntentUtil.deleteApp(context, entry.getCategory());
                    // dismiss is inside the try, so if deleteApp throws, the popup stays open.
                    dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.tv_popup_taskbar_properties:
                // A null category launches nothing, but the popup still closes.
                if(entry.getCategory() != null){

                   IntentUtil.runApp(context, entry.getCategory());
                }
                dismiss();
                break;
                case R.id.rll_popup_taskbar_pin_taskbar:
                    // This popup is passed as the parent so the place popup can dismiss it after a
                    // choice.
                    PinPlacePopup pinPlacePopup = new PinPlacePopup(v.getContext(), this.entry, this);
                    try {
                        if (this.anchorView != null) {
                            // Placed at vertical CENTER and to the RIGHT of the same anchor, with
                            // x offset 5, y offset 0 and margins added. Failures are printed, and
                            // this popup stays open.
                            pinPlacePopup.showOnAnchor(this.anchorView, VerticalPosition.CENTER, HorizontalPosition.RIGHT, 5, 0, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
        }
    }

}
