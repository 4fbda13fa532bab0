/*
 * Shows a grid of named colors read from a string array resource and applies the one the user
 * picked. onCreate must bind the views before loading the colors, because loading hands the list
 * to the grid. On OK, the first item whose flag is set is stored through ThemeColors, pushed to
 * the main screen through a fixed series of MainActivities calls, and announced with a broadcast.
 * Cancel only resets button press states, and both buttons end by dismissing. A static field keeps
 * the most recently constructed dialog for getInstance.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.ColorGridAdapter;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.ButtonRbThinView;
import com.lanvatra.windowstheme.win10pro.custom_model.flag.NamedFlag;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public class ColorDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Every constructor call sets this; getInstance returns it whatever Context is passed, and
     * builds a dialog only when none exists yet.
     */
    private static ColorDialog instance;

    private AppCompatTextView titleView;
    private ButtonRbThinView okButton;
    private ButtonRbThinView cancelButton;
    private GridView colorGrid;
    private Context context;
    private ColorGridAdapter colorAdapter;
    /**
     * Filled by loadColors with one NamedFlag per resource string, in resource order; the OK
     * handler scans it for the flagged entry.
     */
    private List<NamedFlag> colors = new ArrayList<>();

    public ColorDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        instance = this;
    }

    public static ColorDialog getInstance(Context context) {
        if (instance == null) {
            instance = new ColorDialog(context);
        }
        return instance;
    }

    private void bindViews() {
        titleView = (AppCompatTextView) findViewById(R.id.txv_dialog_create_pass_title);
        colorGrid = (GridView) findViewById(R.id.grv_dialog_color__app);
        okButton = (ButtonRbThinView) findViewById(R.id.btn_dialog_color__ok);
        cancelButton = (ButtonRbThinView) findViewById(R.id.btn_dialog_color__cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void loadColors() {
        // Each string of the colors array becomes one NamedFlag holding that name.
        for (String name : context.getResources().getStringArray(R.array.colors)) {
            colors.add(new NamedFlag(name));
        }
        // The adapter gets the color currently stored by ThemeColors as well as the list.
        colorAdapter = new ColorGridAdapter(context, colors, ThemeColors.getColor(getContext()));
        colorGrid.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();
    }

    private void sendCustomBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.lanvatra.windowstheme.win10pro.CUSTOM_INTENT");
        context.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_color__ok:
                // Scans in list order and applies only the first flagged item. If none is flagged,
                // nothing is applied, yet the dialog still dismisses after the switch.
                for (int i = 0; i < colors.size(); i++) {
                    NamedFlag item = colors.get(i);
                    if (item.isFlagged()) {
                        // The name is stored first and then passed to each color setter. The three
                        // highlight flags are cleared, and the start menu and contacts are
                        // reloaded instead of being handed the color.
                        ThemeColors.setColor(getContext(), item.getName());
                        MainActivities.getInstance().setThisPcStateColor(item.getName());
                        MainActivities.getInstance().setNoteHighlight(false);
                        MainActivities.getInstance().setDateTimeHighlight(false);
                        MainActivities.getInstance().setStartHighlight(false);
                        MainActivities.getInstance().applyCortanaColor(item.getName());
                        MainActivities.getInstance().reloadStartMenu();
                        MainActivities.getInstance().setVolumeColor(item.getName());
                        MainActivities.getInstance().setCalendarColor(item.getName());
                        MainActivities.getInstance().refreshContacts();
                        // The intent carries only an action and no extras, so the new color
                        // reaches receivers only through what ThemeColors stored.
                        sendCustomBroadcast();
                        // Leaves the scan loop; the break after the loop then leaves the switch.
                        break;
                    }
                }
                break;
            case R.id.btn_dialog_color__cancel:
                // If Cancel still reports pressed, both buttons are unpressed and OK's background
                // is reset; in either case the dialog is dismissed after the switch.
                if (cancelButton.isPressed()) {
                    cancelButton.setPressed(false);
                    okButton.setPressed(false);
                    okButton.setBackgroundResource(R.drawable.bg_press_check_cancel_second);
                } else {
                    cancelButton.setPressed(false);
                }
                break;
            default:
                // Any other view returns here and skips dismiss.
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color_second);
        bindViews();
        // Runs after bindViews because it sets the adapter on colorGrid.
        loadColors();
    }

    /**
     * Item taps do nothing; the choice is read from the flags when OK is pressed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Reports the long click as consumed without acting on it.
        return true;
    }

}
