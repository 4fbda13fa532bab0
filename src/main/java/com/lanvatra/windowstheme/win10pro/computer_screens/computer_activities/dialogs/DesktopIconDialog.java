/*
 * Lets the user choose apps to put on the desktop and gives each newly chosen one a free slot.
 * loadItems wraps the repository's container records as AppItems, marks as hidden those whose
 * record is already pinned, and shows them in a grid. On OK, each pinned, non-hidden item gets the
 * first of 28 slots (four columns of seven rows) that no existing desktop item occupies and no
 * earlier item in the same pass took. All items are then saved through ItemRepository and the
 * desktop view reloads. Cancel only resets press states. getInstance keeps one dialog per Context.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.DesktopIconAdapter;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.ButtonRbThinView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.DesktopPartialsView;
import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;

import java.util.ArrayList;
import java.util.List;

public class DesktopIconDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The static field holds a Dialog, and through it a Context, which is what the suppressed lint
     * check reports.
     */
    @SuppressLint("StaticFieldLeak")
    private static DesktopIconDialog instance;

    private TxvRbLightsView titleView;
    private GridView itemGrid;
    private ButtonRbThinView okButton;
    private ButtonRbThinView cancelButton;
    private DesktopIconAdapter itemAdapter;
    private ArrayList<LauncherItem> items = new ArrayList<>();
    /**
     * loadItems replaces this with every launcher item from the repository; the OK handler checks
     * it to find slots already in use.
     */
    private ArrayList<LauncherItem> allItems = new ArrayList<>();
    private Context context;
    private DesktopPartialsView desktopView;

    /**
     * This constructor takes the main screen's desktop as the view that OK refreshes.
     */
    private DesktopIconDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.desktopView = MainActivities.getInstance().getDesktopView();
        instance = this;
    }

    /**
     * Also sets instance, so a later getInstance with the same Context returns this dialog
     * together with this desktopView.
     */
    public DesktopIconDialog(@NonNull Context context, DesktopPartialsView desktopView) {
        super(context);
        instance = this;
        this.context = context;
        this.desktopView = desktopView;
    }

    public static DesktopIconDialog getInstance(Context context) {
        // Contexts are compared by reference, so any other Context object yields a new dialog from
        // the private constructor.
        if (instance == null || instance.context != context) {
            instance = new DesktopIconDialog(context);
        }
        return instance;
    }

    private void bindViews() {
        titleView = (TxvRbLightsView) findViewById(R.id.txv_dialog_desktop_icon__title);
        itemGrid = (GridView) findViewById(R.id.grv_dialog_desktop_icon__app);
        okButton = (ButtonRbThinView) findViewById(R.id.btn_dialog_desktop_icon__ok);
        cancelButton = (ButtonRbThinView) findViewById(R.id.btn_dialog_desktop_icon__cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void loadItems() {
        List<LauncherRecord> list = ItemRepository.getInstance(context).getContainerItems();
        allItems = ItemRepository.getInstance(context).getAllItems();
        for (LauncherRecord item : list) {
            AppItem app = new AppItem(item);
            // An item whose record is already pinned starts hidden, so the OK pass skips it and
            // leaves its slot alone.
            app.setHidden(item.isPinned());
            items.add(app);
        }
        itemAdapter = new DesktopIconAdapter(context, items);
        itemGrid.setAdapter(itemAdapter);
        itemGrid.setOnItemClickListener(this);
        itemGrid.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_desktop_icon__ok:
                // Slot indices claimed during this pass, so two newly pinned items never get the
                // same slot.
                List<Integer> allModified = new ArrayList<>();
                for (LauncherItem launcherItem : items) {
                    // Only pinned, non-hidden items are placed; every other item keeps its stored
                    // position but is still saved below.
                    if (launcherItem.isPinned() && !launcherItem.isHidden()) {
                        // place the item in the first desktop slot that is neither occupied nor already taken
                        for (int i = 0; i < 7 * 4; i++) {
                            int column = 0;
                            int row = 0;
                            // Slots fill each column top to bottom before moving on: index i maps
                            // to column i / 7 and row i % 7. For example, i = 15 falls in 14–20
                            // and gives column 2, row 1.
                            if (i >= 0 && i <= 6) {
                                row = i;
                                column = 0;
                            } else if (i >= 7 && i <= 13) {
                                row = i - 7;
                                column = 1;
                            } else if (i >= 14 && i <= 20) {
                                row = i - 14;
                                column = 2;
                            } else if (i >= 21 && i <= 27) {
                                row = i - 21;
                                column = 3;
                            } else if (i > 27) {
                                row = i - 27;
                                column = 4;
                            }
                            boolean filled = false;
                            for (LauncherItem other : allItems) {
                                // A slot counts as occupied only when some item sits at that
                                // column and row, has a null or empty icon name, and has sort
                                // order 1, 2, 4 or 5, or sort order 3 while pinned.
                                if (other.getColumn() == column && other.getRow() == row
                                        && (other.getIconName() == null
                                        || other.getIconName().equals(""))
                                        && (other.getSortOrder() == 3 && other.isPinned()
                                        || other.getSortOrder() == 2
                                        || other.getSortOrder() == 4
                                        || other.getSortOrder() == 1
                                        || other.getSortOrder() == 5)) {
                                    filled = true;
                                    break;
                                }
                            }
                            // A slot that is free against existing items is then checked against
                            // this pass's picks.
                            if (!filled) {
                                for (int number : allModified) {
                                    if (i == number) {
                                        filled = true;
                                        break;
                                    }
                                }
                            }
                            // If all 28 indices are taken, nothing is set and the item keeps its
                            // previous position, column and row.
                            if (!filled) {
                                allModified.add(i);
                                launcherItem.setPosition(i);
                                launcherItem.setColumn(column);
                                launcherItem.setRow(row);
                                break;
                            }
                        }
                    }
                }
                // The whole grid list is saved, not only the moved items, and the desktop is
                // reloaded afterwards to show the result.
                ItemRepository.getInstance(getContext()).saveItems(items);
                desktopView.reloadItems();
                break;
            case R.id.btn_dialog_desktop_icon__cancel:
                // If Cancel still reports pressed, both buttons are unpressed and OK's background
                // is reset; the dialog is dismissed either way.
                if (cancelButton.isPressed()) {
                    cancelButton.setPressed(false);
                    okButton.setPressed(false);
                    okButton.setBackgroundResource(R.drawable.bg_press_check_ok_second);
                } else {
                    cancelButton.setPressed(false);
                }
                break;
            default:
                // Other views return before dismiss.
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_desktop_icon_second);
        bindViews();
        // Runs after bindViews because it sets the adapter and listeners on itemGrid.
        loadItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Consumes long clicks without acting on them.
        return true;
    }

}
