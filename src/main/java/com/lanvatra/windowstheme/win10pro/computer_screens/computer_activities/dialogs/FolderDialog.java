/*
 * Shows one folder's apps in a grid, or a message when it has none. onCreate binds the views, then
 * loadItems sets the title, chooses between the grid and the empty message, and copies the apps
 * into the list returned by getSelectedItems. Tapping an item opens a built-in target through the
 * desktop view, starts a web search or launches an app, and always dismisses. A long press opens
 * an item menu, which has four entries for sort-order-1 items. OK and Cancel change their own
 * state before dismissing; the close icon dismisses only when it is already pressed. getAdapter
 * and updateEmptyState are public so the grid and the message can be refreshed from outside.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.FolderGridAdapter;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.ButtonRbThinView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbThinsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.DesktopPartialsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.ItemMenuController;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.ItemMenuPartialsView;
import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.FolderItem;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

import java.util.ArrayList;

public class FolderDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Every constructor call overwrites this field, so getInstance returns the latest dialog
     * built when that dialog has the Context asked for.
     */
    private static FolderDialog instance;

    private TxvRbBoldsView titleView;
    private ButtonRbThinView okButton;
    private ButtonRbThinView cancelButton;
    private TxvRbThinsView emptyView;
    private LinearLayout closeLayout;
    private ImageView closeImage;
    private GridView itemGrid;
    private FolderGridAdapter adapter;
    /**
     * Starts empty and gets every folder app appended in loadItems; getSelectedItems hands out
     * this same list object, not a copy.
     */
    private ArrayList<AppItem> selectedItems = new ArrayList<AppItem>();
    private Context context;
    private FolderItem folder;
    private DesktopPartialsView desktopView;

    /**
     * This constructor gives the dialog an empty folder and leaves desktopView null; shown, it
     * reports the folder empty.
     */
    private FolderDialog(@NonNull Context context) {
        super(context);
        instance = this;
        this.context = context;
        this.folder = new FolderItem();
    }

    /**
     * Also replaces the static instance, so getInstance with this Context returns this dialog
     * rather than building an empty one.
     */
    public FolderDialog(@NonNull Context context, FolderItem folder, DesktopPartialsView desktopView) {
        super(context);
        instance = this;
        this.context = context;
        this.folder = folder;
        this.desktopView = desktopView;
    }

    /**
     * Locks only when no instance exists yet or it has another Context, and checks again inside
     * the lock before creating one.
     */
    public static FolderDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            synchronized (FolderDialog.class) {
                if (instance == null || instance.context != context) {
                    instance = new FolderDialog(context);
                }
            }
        }
        return instance;
    }

    private void bindViews() {
        titleView = (TxvRbBoldsView) findViewById(R.id.txv_dialog_folder__title);
        emptyView = (TxvRbThinsView) findViewById(R.id.txv_dialog_folder__nothing);
        itemGrid = (GridView) findViewById(R.id.grv_dialog_folder__app);
        closeImage = (ImageView) findViewById(R.id.imv_dialog_folder__close);
        closeLayout = (LinearLayout) findViewById(R.id.lnl_dialog_properties_close);
        okButton = (ButtonRbThinView) findViewById(R.id.btn_dialog_folder__ok);
        cancelButton = (ButtonRbThinView) findViewById(R.id.btn_dialog_folder__cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    private void loadItems() {
        titleView.setText(folder.getSubtitle());
        // A null or empty app list shows the message and hides the close row without creating an
        // adapter, so getAdapter stays null and the grid has no items to tap.
        if (folder.getApps() == null || folder.getApps().size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            closeLayout.setVisibility(View.VISIBLE);
            adapter = new FolderGridAdapter(context, folder.getApps());
            itemGrid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Appends, so selectedItems holds the folder's apps after onCreate.
            selectedItems.addAll(folder.getApps());
        }
        // Listeners are attached whether or not the folder had apps.
        itemGrid.setOnItemClickListener(this);
        itemGrid.setOnItemLongClickListener(this);
    }

    /**
     * Null until loadItems finds at least one app.
     */
    public FolderGridAdapter getAdapter() {
        return adapter;
    }

    public ArrayList<AppItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Must run after onCreate, because the views are bound there. Unlike loadItems, it calls
     * size() on getApps() directly, so the folder needs a non-null list.
     */
    public void updateEmptyState() {
        if (folder.getApps().size() == 0) {
            closeLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            // OK only flips its selected state before falling through to dismiss.
            okButton.setSelected(!okButton.isSelected());
        } else if (v == cancelButton) {
            cancelButton.setSelected(!cancelButton.isSelected());

            // Cancel flips its selected state. If it still reports pressed, both buttons are
            // unpressed and OK's background is reset, then the dialog is dismissed.
            if (cancelButton.isPressed()) {
                cancelButton.setPressed(false);
                okButton.setPressed(false);
                okButton.setBackgroundResource(R.drawable.bg_press_check_ok_second);
            } else {
                cancelButton.setPressed(false);
            }
        } else if (v == closeImage) {
            // A click while the icon is not pressed only marks it pressed and returns, so the
            // dialog stays open. A click while it is pressed clears that state and dismisses.
            if (!closeImage.isPressed()) {
                closeImage.setPressed(true);
                return;
            } else {
                closeImage.setPressed(false);
            }
        } else
            return;
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_folder_second);
        bindViews();
        loadItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // adapter is set here, since the grid only has items when loadItems created the adapter.
        AppItem appItem = adapter.getItemAt(position);
        // Sort order 3 items are matched by title against string resources. app_this_pc__second,
        // app_user__second and app_recycle_bin__second open the file manager with 1, 2 and 3;
        // app_google__second starts a web search. A title matching none of them does nothing
        // before dismiss.
        if (appItem.getSortOrder() == 3) {
            if (appItem.getTitle().equals(context.getString(R.string.app_this_pc__second))) {
                desktopView.openFileManager(1);
            } else if (appItem.getTitle().equals(context.getString(R.string.app_user__second))) {
                desktopView.openFileManager(2);
            } else if (appItem.getTitle().equals(context.getString(R.string.app_google__second))) {
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                getContext().startActivity(intent);
            } else if (appItem.getTitle().equals(context.getString(R.string.app_recycle_bin__second))) {
                desktopView.openFileManager(3);
            }
        } else if (appItem.getSortOrder() == 1) {
            // Sort order 1 items launch through AppLauncher with the item's custom title, and only
            // when a package name is set.
            if (appItem.getPackageName() != null) AppLauncher.launchPackage(context, appItem.getCustomTitle());
        }
        // Every tap dismisses, including taps that matched no case.
        dismiss();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // show item menu
        AppItem appItem = adapter.getItemAt(position);
        // The controller is built from the tapped view's context and told which item the menu
        // belongs to.
        ItemMenuController controller = new ItemMenuController(view.getContext());
        controller.setFileItem(appItem);

        // Only sort order 1 items get entries; for any other item, the controller is shown with
        // nothing added here.
        if (appItem.getSortOrder() == 1) {

            ItemMenuPartialsView openItem = new ItemMenuPartialsView(getContext());
            openItem.setText(context.getResources().getString(R.string.menu_open_second));
            openItem.setImageResource(0);
            openItem.setArrow(false);
            // Open, uninstall, remove and properties are tagged with types 4, 6, 5 and 7, and are
            // added in that order.
            openItem.setTypeItem(4);
            controller.addItem(openItem);

            ItemMenuPartialsView uninstallItem = new ItemMenuPartialsView(getContext());
            uninstallItem.setText(context.getResources().getString(R.string.menu_uninstall__second));
            uninstallItem.setImageResource(R.drawable.second_ic_uninstall);
            uninstallItem.setArrow(false);
            uninstallItem.setTypeItem(6);
            controller.addItem(uninstallItem);

            ItemMenuPartialsView removeItem = new ItemMenuPartialsView(getContext());
            removeItem.setText(context.getResources().getString(R.string.menu_remove__second));
            removeItem.setImageResource(R.drawable.second_ic_remove);
            removeItem.setArrow(false);
            removeItem.setTypeItem(5);
            controller.addItem(removeItem);

            ItemMenuPartialsView propertiesItem = new ItemMenuPartialsView(getContext());
            propertiesItem.setText(context.getResources().getString(R.string.menu_properties__second));
            propertiesItem.setImageResource(R.drawable.second_ic_properties);
            propertiesItem.setArrow(false);
            propertiesItem.setTypeItem(7);
            controller.addItem(propertiesItem);
        }

        // Shown below the pressed cell and centred on it.
        controller.showOnAnchor(view, RelativePopupWindow.VerticalPosition.BELOW,
                RelativePopupWindow.HorizontalPosition.CENTER,
                5,
                0,
                true);
        // Returning true marks the long press as handled, so no item click follows it.
        return true;
    }

}
