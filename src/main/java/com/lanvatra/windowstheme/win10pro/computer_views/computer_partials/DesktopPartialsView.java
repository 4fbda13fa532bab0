/*
 * Hosts the launcher desktop: it inflates a layout holding a drag layer, a grid and a menu
 * container, then loads the stored launcher items from ItemRepository, sorts them and hands them
 * to a DesktopGridAdapter. Taps on icons are routed by item type to folder dialogs, app launches,
 * file-manager panels, the browser, the purchase flow or the theme store. A long press either
 * opens the desktop menu on an empty cell or marks an icon, shows its context menu and starts a
 * drag. The flags dragging and menuPending carry state from onLongClick to the next onClick,
 * onTouch or onDragEnd. New folders and apps go into the first free slot of a 28-cell grid, four
 * columns of seven rows.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.DesktopGridAdapter;
import com.lanvatra.windowstheme.win10pro.ads.DragController;
import com.lanvatra.windowstheme.win10pro.core.EventRegistry;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.StoreThemesActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.ColorDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.DesktopIconDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.FolderDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.RecentsDialog;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_dragviews.DragIconView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_dragviews.DragLayerCustom;
import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.FolderItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;
import com.lanvatra.windowstheme.win10pro.listeners.ThemeChangeListener;
import com.lanvatra.windowstheme.win10pro.drag.DragSource;
import com.lanvatra.windowstheme.win10pro.drag.DropTarget;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.BrowserLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.CreateFolderDialog;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Acts as the click, long-click and touch handler for the grid cells, the listener for the desktop
 * menu, theme changes and drag state, and the owner of the file-manager panel.
 */
public class DesktopPartialsView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, MenuPartialsView.OnMenuDesktopListener, ThemeChangeListener, DragController.DragStateListener {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.DesktopPartialsView";
    private DesktopGridAdapter adapter;
    private Context context;
    private DragController dragController;
    private DragLayerCustom dragLayer;
    /**
     * Set by a long press on an icon and cleared by onDragEnd or by the next click, which then
     * only leaves edit mode instead of opening the item.
     */
    private boolean dragging = false;
    private GridView gridView;
    /**
     * Starts empty and is replaced in setupAdapter by the sorted repository list, which is the
     * list the adapter is built with.
     */
    private ArrayList<LauncherItem> items = new ArrayList<>();
    private MenuPartialsView menuView;
    private FileManagerView fileManagerView;
    /**
     * True after a long press on an empty cell has attached the desktop menu; the next ACTION_DOWN
     * in onTouch detaches it.
     */
    private boolean menuPending = false;
    /**
     * Set to 0 by onClick and to 1 by onLongClick.
     */
    private int clickMode = -1;

    public DesktopPartialsView(Context context) {
        super(context);
        this.context = context;
        initView(context);
        setupEmpty();
    }

    public DesktopPartialsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView(context);
    }

    /**
     * Without an inflater nothing is bound and no adapter is created. bindViews must run before
     * setupAdapter, because setupAdapter reads the drag layer and grid that bindViews looks up.
     * Registration with EventRegistry here is undone in onDetachedFromWindow.
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            try {
                layoutInflater.inflate(R.layout.partial_desktop_second, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventRegistry.register(this);
            bindViews();
            setupAdapter();
        }
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * Lets code in the same package add a folder through the private addFolderItem.
     */
    static void addFolder(DesktopPartialsView view, String name) {
        view.addFolderItem(name);
    }

    /**
     * Places a new folder named name in the first free desktop slot, or adds nothing when the
     * repository already holds 28 items or when a folder of that name already exists.
     */
    private void addFolderItem(String name) {
        ArrayList<LauncherItem> allItems = ItemRepository.getInstance(this.context).getAllItems();
        LauncherItem.sortByListIndex(allItems);
        // A full grid of 28 items returns before any slot search.
        if (allItems.size() == 28) {
            return;
        }
        // Slot index i is turned into a column and row; for example, i = 9 gives column 1 and row
        // 2, and i = 27 gives column 3 and row 6.
        int i = 0;
        // 28 desktop slots, filled column by column with 7 rows each
        findSlot:
        while (i < 28) {
            int row;
            int column;
            if (i <= 6) {
                row = i;
                column = 0;
            } else if (i <= 13) {
                row = i - 7;
                column = 1;
            } else if (i <= 20) {
                row = i - 14;
                column = 2;
            } else if (i >= 21 && i <= 27) {
                row = i - 21;
                column = 3;
            } else {
                row = i - 27;
                column = 4;
            }
            FolderItem folderItem = new FolderItem();
            // Each candidate slot rescans every item. A match moves on to the next index and
            // restarts the scan, so the duplicate-name check also runs in full for the slot that
            // is finally chosen.
            for (LauncherItem launcherItem : allItems) {
                if (launcherItem.getSortOrder() == 2) {
                    FolderItem existingFolder = (FolderItem) launcherItem;
                    // Any folder (order 2) whose subtitle equals the new name stops the whole add
                    // with a toast.
                    if (launcherItem.getSubtitle().equals(name)) {
                        ToastUtil.show(getContext(), "Exits!");
                        return;
                    }
                }
                // A slot counts as taken only when an item sits at that column and row with an
                // empty or null icon name, and is of order 1, 2, 4 or 5, or a pinned order-3 item.
                // Items that have an icon name do not block the slot.
                if (launcherItem.getColumn() == column && launcherItem.getRow() == row && (launcherItem.getIconName() == null || launcherItem.getIconName().equals(""))
                        && (launcherItem.getSortOrder() == 3 && launcherItem.isPinned() || launcherItem.getSortOrder() == 2 || launcherItem.getSortOrder() == 4 || launcherItem.getSortOrder() == 1 || launcherItem.getSortOrder() == 5)) {
                    i++;
                    continue findSlot;
                }
            }
            // Reached only when the scan found nothing in this slot. If all 28 indices are taken,
            // the loop ends without adding.
            folderItem.setPosition(i);
            folderItem.setColumn(column);
            folderItem.setRow(row);
            folderItem.setSubtitle(name);
            folderItem.setSortOrder(2);
            this.adapter.addItem(folderItem);
            break;
        }
    }

    private void setupEmpty() {
        
    }

    /**
     * Wires dragging before loading items: the drag layer becomes a drop target of a new
     * DragController, and this view listens for its drag events.
     */
    private void setupAdapter() {
        this.fileManagerView = new FileManagerView(getContext(), this);

        this.dragController = new DragController(getContext());

        this.dragLayer.setDragController(this.dragController);
        dragLayer.setGridView(gridView);

        this.dragController.addDropTarget(this.dragLayer);
        this.dragController.addDragListener(this);

        // Once the premium purchase is recorded, the "id_ads" item is deleted from the repository
        // before the list is read, so its tile is not loaded.
        if (PremiumState.getInstance().isPurchased()) {
            ItemRepository.getInstance(this.context).deleteAppById("id_ads");
        }

        // The items are sorted before the adapter is built, so the grid starts out in comparator
        // order.
        this.items = ItemRepository.getInstance(this.context).getAllItems();
        sortItems();
        this.adapter = new DesktopGridAdapter(getContext(), this.gridView, this, this.items);

        this.gridView.setAdapter(this.adapter);

    }

    private void bindViews() {
        this.dragLayer = (DragLayerCustom) findViewById(R.id.frl_partial_desktop__draglayer);
        this.gridView = (GridView) findViewById(R.id.grv_partial_desktop__cell);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rll_partial_desktop__menu);

        // The desktop menu is created inside the menu container and is later attached or detached
        // there by the long-press and touch handlers.
        this.menuView = MenuPartialsView.create(this.context, relativeLayout);

        this.menuView.setOnMenuDesktopListener(this);

        setFocusableInTouchMode(true);
        requestFocus();
        // Focus is requested so that the key listener receives key events.
        setOnKeyListener(new DesktopKeyListener(this));
    }

    private void sortItems() {
        Collections.sort(this.items, new DesktopItemComparator(this));
    }

    @Override
    public void onThemeReset() {
        // Resets the stored colour code and drops the item icons held by the adapter.
        ThemeColors.setColorCode(this.context, "01");
        this.adapter.clearItemIcons();
    }


    public void hideFileManager() {
        this.fileManagerView.hideWithAnimation();
    }

    /**
     * onClick passes 1, 2 and 3 for the "this pc", "user" and "recycle" entries. The same type is
     * sent to MainActivities so the folder panel matches the file manager.
     */
    public void openFileManager(int type) {
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_to_full2);
        this.fileManagerView.startAnimation(loadAnimation);
        this.fileManagerView.resetCloseButton();
        this.fileManagerView.showWithType(type);
        MainActivities.getInstance().showFolderPanel(type);
    }


    @Override
    public void onThemeApplied(Context context, InstalledTheme installedTheme) {
        // Uses the view's own context field, not the context argument, when updating the icon
        // paths.
        this.adapter.updateItemPaths(this.context, installedTheme);
    }

    /**
     * Only packageName is used: the matching app is deleted from the repository and the adapter
     * then reloads its items from there.
     */
    public void removeShortcut(Context context, boolean checked, String packageName) {
        ItemRepository.getInstance(this.context).deleteAppByPackage(packageName);
        loadItems();
    }

    @Override
    public void onMenuItemClick(View view, int type) {
        if (type == 0) {
            // A new controller is built for each request, filled with four entries whose type
            // codes 11, 2, 3 and 13 tell the controller which action each entry runs.
            ItemMenuController itemMenuController = new ItemMenuController(view.getContext());

            ItemMenuPartialsView setDefaultItem = new ItemMenuPartialsView(this.context);
            setDefaultItem.setText(this.context.getResources().getString(R.string.menu_set_default__second));
            setDefaultItem.setImageResource(R.drawable.second_ic_background_default);
            setDefaultItem.setArrow(false);
            setDefaultItem.setTypeItem(11);
            itemMenuController.addItem(setDefaultItem);


            ItemMenuPartialsView galleryItem = new ItemMenuPartialsView(this.context);
            galleryItem.setText(this.context.getResources().getString(R.string.menu_gallery__second));
            galleryItem.setImageResource(R.drawable.second_ic_gallery);
            galleryItem.setArrow(false);
            galleryItem.setTypeItem(2);
            itemMenuController.addItem(galleryItem);


            ItemMenuPartialsView cameraItem = new ItemMenuPartialsView(this.context);
            cameraItem.setText(this.context.getResources().getString(R.string.menu_camera__second));
            cameraItem.setImageResource(R.drawable.second_ic_camera);
            cameraItem.setArrow(false);
            cameraItem.setTypeItem(3);
            itemMenuController.addItem(cameraItem);

            ItemMenuPartialsView sameAsHomeItem = new ItemMenuPartialsView(this.context);
            sameAsHomeItem.setText(this.context.getResources().getString(R.string.menu_same_as_home__second));
            sameAsHomeItem.setImageResource(R.drawable.second_ic_camera);
            sameAsHomeItem.setArrow(false);
            sameAsHomeItem.setTypeItem(13);
            itemMenuController.addItem(sameAsHomeItem);

            // The popup is aligned with the top of the anchor and placed to its right with a
            // horizontal offset of 5.
            itemMenuController.showOnAnchor(view, RelativePopupWindow.VerticalPosition.ALIGN_TOP, RelativePopupWindow.HorizontalPosition.RIGHT, 5, 0, true);
            itemMenuController.setOnDismissListener(new DesktopDismissListener(this));
        } else if (type == 1) {
            this.menuView.detachFromParent();
            if (!MainActivities.getInstance().isFinishing()) {
                try {
                    // Failures while showing the dialog are caught and printed, so the tap does
                    // nothing further.
                    CreateFolderDialog.showCreateFolderDialog(this.context, new DesktopStringListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type == 8) {
            this.menuView.detachFromParent();
            if (DesktopIconDialog.getInstance(getContext()) != null && !MainActivities.getInstance().isFinishing()) {
                DesktopIconDialog desktopIconDialog = new DesktopIconDialog(getContext(), this);
                if (MainActivities.getInstance() != null && !MainActivities.getInstance().isFinishing()) {
                    desktopIconDialog.show();
                }
            }


        } else if (type == 9) {
            this.menuView.detachFromParent();
            if (ColorDialog.getInstance(getContext()) != null && !MainActivities.getInstance().isFinishing()) {
                ColorDialog colorDialog = new ColorDialog(getContext());
                if (MainActivities.getInstance() != null && !MainActivities.getInstance().isFinishing()) {
                    colorDialog.show();
                }
            }

        }
    }

    /**
     * Works on the shared controller from ItemMenuController.getInstance. Any open menu is
     * dismissed first, and its entries are cleared before rebuilding, so entries from the previous
     * item do not pile up.
     */
    public void showItemMenu(View view, boolean show) {
        if (!MainActivities.getInstance().isFinishing()) {
            ItemMenuController.getInstance(getContext()).dismiss();
        }
        if (show && ItemMenuController.getInstance(getContext()) != null) {
            ItemMenuController.getInstance(getContext()).clearItems();
            LauncherItem launcherItem = (LauncherItem) view.getTag();

            // Records the tapped item on the controller so the entries act on it.
            ItemMenuController.getInstance(getContext()).setMenuItem(launcherItem);
            if (launcherItem != null) {
                ItemMenuPartialsView itemMenuPartialsView = null;
                // Order 1 (apps) gets Open (4), Uninstall (6), Remove (5) and Properties (7).
                // Orders 2 and 4 get Open, Remove and Rename (12). Order 3 gets Open and Rename.
                // Any other order gets an empty menu.
                if (launcherItem.getSortOrder() == 1) {
                    itemMenuPartialsView = new ItemMenuPartialsView(getContext());
                    itemMenuPartialsView.setText(this.context.getResources().getString(R.string.menu_open_second));
                    itemMenuPartialsView.setImageResource(0);
                    itemMenuPartialsView.setArrow(false);
                    itemMenuPartialsView.setTypeItem(4);
                    ItemMenuController.getInstance(getContext()).addItem(itemMenuPartialsView);

                    ItemMenuPartialsView uninstallItem = new ItemMenuPartialsView(getContext());
                    uninstallItem.setText(this.context.getResources().getString(R.string.menu_uninstall__second));
                    uninstallItem.setImageResource(R.drawable.second_ic_uninstall);
                    uninstallItem.setArrow(false);
                    uninstallItem.setTypeItem(6);
                    ItemMenuController.getInstance(getContext()).addItem(uninstallItem);

                    ItemMenuPartialsView removeMenuItem = new ItemMenuPartialsView(getContext());
                    removeMenuItem.setText(this.context.getResources().getString(R.string.menu_remove__second));
                    removeMenuItem.setImageResource(R.drawable.second_ic_remove);
                    removeMenuItem.setArrow(false);
                    removeMenuItem.setTypeItem(5);
                    ItemMenuController.getInstance(getContext()).addItem(removeMenuItem);


                    // The last entry of each branch is built but not added here; the shared null
                    // check after the branches adds it, so it ends up last in the menu.
                    itemMenuPartialsView = new ItemMenuPartialsView(getContext());
                    itemMenuPartialsView.setText(this.context.getResources().getString(R.string.menu_properties__second));
                    itemMenuPartialsView.setImageResource(R.drawable.second_ic_properties);
                    itemMenuPartialsView.setArrow(false);
                    itemMenuPartialsView.setTypeItem(7);
                } else if (launcherItem.getSortOrder() == 2 || launcherItem.getSortOrder() == 4) {
                    itemMenuPartialsView = new ItemMenuPartialsView(getContext());
                    itemMenuPartialsView.setText(this.context.getResources().getString(R.string.menu_open_second));
                    itemMenuPartialsView.setImageResource(0);
                    itemMenuPartialsView.setArrow(false);
                    itemMenuPartialsView.setTypeItem(4);
                    ItemMenuController.getInstance(getContext()).addItem(itemMenuPartialsView);

                    itemMenuPartialsView = new ItemMenuPartialsView(getContext());
                    itemMenuPartialsView.setText(this.context.getResources().getString(R.string.menu_remove__second));
                    itemMenuPartialsView.setImageResource(R.drawable.second_ic_remove);
                    itemMenuPartialsView.setArrow(false);
                    itemMenuPartialsView.setTypeItem(5);
                    ItemMenuController.getInstance(getContext()).addItem(itemMenuPartialsView);

                    itemMenuPartialsView = new ItemMenuPartialsView(getContext());
                    itemMenuPartialsView.setText(this.context.getResources().getString(R.string.rename_second));
                    itemMenuPartialsView.setImageResource(0);
                    itemMenuPartialsView.setArrow(false);
                    itemMenuPartialsView.setTypeItem(12);
                } else if (launcherItem.getSortOrder() == 3) {
                    itemMenuPartialsView = new ItemMenuPartialsView(getContext());
                    itemMenuPartialsView.setText(this.context.getResources().getString(R.string.menu_open_second));
                    itemMenuPartialsView.setImageResource(0);
                    itemMenuPartialsView.setArrow(false);
                    itemMenuPartialsView.setTypeItem(4);
                    ItemMenuController.getInstance(getContext()).addItem(itemMenuPartialsView);

                    itemMenuPartialsView = new ItemMenuPartialsView(getContext());
                    itemMenuPartialsView.setText(this.context.getResources().getString(R.string.rename_second));
                    itemMenuPartialsView.setImageResource(0);
                    itemMenuPartialsView.setArrow(false);
                    itemMenuPartialsView.setTypeItem(12);
                }
                if (itemMenuPartialsView != null) {
                    ItemMenuController.getInstance(getContext()).addItem(itemMenuPartialsView);
                }
            }
        }
        // With show false, the menu is only dismissed, again guarded by the activity not
        // finishing.
        if (show) {
            ItemMenuController.getInstance(getContext()).showOnAnchor(view, RelativePopupWindow.VerticalPosition.ABOVE, RelativePopupWindow.HorizontalPosition.CENTER, 10, 0, true);
        } else if (!MainActivities.getInstance().isFinishing()) {
            ItemMenuController.getInstance(getContext()).dismiss();
        }
    }

    /**
     * Adds an app from AppInfo into the first free slot, using the same 28-slot search and
     * occupancy rule as addFolderItem.
     */
    public void addAppInfo(AppInfo appInfo) {
        ArrayList<LauncherItem> allItems = ItemRepository.getInstance(this.context).getAllItems();

        LauncherItem.sortByListIndex(allItems);
        if (allItems.size() == 28) {
            return;
        }
        int i = 0;
        // 28 desktop slots, filled column by column with 7 rows each
        findSlot:
        while (i < 28) {
            int row;
            int column;
            if (i <= 6) {
                row = i;
                column = 0;
            } else if (i <= 13) {
                row = i - 7;
                column = 1;
            } else if (i <= 20) {
                row = i - 14;
                column = 2;
            } else if (i >= 21 && i <= 27) {
                row = i - 21;
                column = 3;
            } else {
                row = i - 27;
                column = 4;
            }
            AppItem appItem = new AppItem(appInfo);
            for (LauncherItem launcherItem : allItems) {
                // The duplicate test compares the AppInfo's category with the custom title of each
                // pinned order-1 item; a match stops the add with a toast.
                if (launcherItem.getSortOrder() == 1) {
                    AppItem existingApp = (AppItem) launcherItem;
                    if (appInfo.getCategory().equals(existingApp.getCustomTitle()) && existingApp.isPinned()) {
                        ToastUtil.show(getContext(), "Exits!");
                        return;
                    }
                }
                if (launcherItem.getColumn() == column && launcherItem.getRow() == row && (launcherItem.getIconName() == null || launcherItem.getIconName().equals(""))
                        && (launcherItem.getSortOrder() == 3 && launcherItem.isPinned() || launcherItem.getSortOrder() == 2 || launcherItem.getSortOrder() == 4 || launcherItem.getSortOrder() == 1 || launcherItem.getSortOrder() == 5)) {
                    i++;
                    continue findSlot;
                }
            }
            // This first title is overwritten below by the custom title.
            appItem.setTitle(appItem.getPackageName());
            appItem.setPosition(i);

            appItem.setColumn(column);
            appItem.setRow(row);
            // A non-empty icon name replaces the package name, so such an entry is stored under
            // its icon name.
            if (appItem.getIconName() != null && !appItem.getIconName().equals("")) {
                appItem.setPackageName(appItem.getIconName());
            }
            appItem.setTitle(appItem.getCustomTitle());

            // New entries are always order 1 and pinned, which makes them block their slot for
            // later additions.
            appItem.setSortOrder(1);
            appItem.setPinned(true);
            this.adapter.addItem(appItem);
            break;
        }
    }


    /**
     * Places an existing AppItem in the first free slot. Unlike addAppInfo, it keeps the item's
     * own sort order and pinned flag.
     */
    public void addAppItem(AppItem appItem) {
        ArrayList<LauncherItem> allItems = ItemRepository.getInstance(this.context).getAllItems();
        LauncherItem.sortByListIndex(allItems);
        if (allItems.size() == 28) {
            return;
        }
        int i = 0;
        // 28 desktop slots, filled column by column with 7 rows each
        findSlot:
        while (i < 28) {
            int row;
            int column;
            if (i <= 6) {
                row = i;
                column = 0;
            } else if (i <= 13) {
                row = i - 7;
                column = 1;
            } else if (i <= 20) {
                row = i - 14;
                column = 2;
            } else if (i >= 21 && i <= 27) {
                row = i - 21;
                column = 3;
            } else {
                row = i - 27;
                column = 4;
            }
            // Each pass reads a fresh, unsorted list from the repository instead of the sorted
            // allItems. Duplicates are found by package name among order-1 and order-4 items.
            for (LauncherItem launcherItem : ItemRepository.getInstance(getContext()).getAllItems()) {
                if (launcherItem.getSortOrder() == 1 || launcherItem.getSortOrder() == 4) {
                    AppItem existingApp = (AppItem) launcherItem;
                    if (appItem.getPackageName().equals(existingApp.getPackageName())) {
                        ToastUtil.show(getContext(), "Exits!");
                        return;
                    }
                }
                if (launcherItem.getColumn() == column && launcherItem.getRow() == row && (launcherItem.getIconName() == null || launcherItem.getIconName().equals(""))
                        && (launcherItem.getSortOrder() == 3 && launcherItem.isPinned() || launcherItem.getSortOrder() == 2 || launcherItem.getSortOrder() == 4 || launcherItem.getSortOrder() == 1 || launcherItem.getSortOrder() == 5)) {
                    i++;
                    continue findSlot;
                }
            }
            appItem.setTitle(appItem.getPackageName());
            appItem.setPosition(i);
            appItem.setColumn(column);
            appItem.setRow(row);
            // The title ends up as the custom title; the package-name title set just above does
            // not survive.
            appItem.setTitle(appItem.getCustomTitle());
            this.adapter.addItem(appItem);
            break;
        }
    }

    /**
     * Deletes through the adapter, then reloads the adapter's items.
     */
    public void removeItem(LauncherItem launcherItem) {
        this.adapter.deleteItem(launcherItem);
        this.adapter.notifyDataSetChanged();
        loadItems();
    }

    /**
     * Removes the record from the recents list held by RecentsDialog. Nothing happens if the list
     * has no adapter, or if the record or its uuid is null or empty. Exceptions are printed and
     * swallowed.
     */
    public void addRecent(UuidRecord uuidRecord) {
        try {
            if (RecentsDialog.getInstance(getContext()).getAdapter() != null) {
                if (uuidRecord != null) {
                    if (!(uuidRecord.getUuid() == null || uuidRecord.getUuid().equals(""))) {
                        RecentsDialog.getInstance(getContext()).getAdapter().removeItem(uuidRecord);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDragEnd(DragSource source, DropTarget target, Object info) {
        this.dragging = false;
        this.adapter.setEditMode(false);
    }

    /**
     * Passes the path to the recents adapter only when that adapter exists and the path is
     * non-empty.
     */
    public void addRecentPath(String path) {
        if (RecentsDialog.getInstance(getContext()).getAdapter() != null && path != null && !path.equals("")) {
            RecentsDialog.getInstance(getContext()).getAdapter().refresh(path);
        }
    }

    public void setEditMode(boolean editMode) {
        this.adapter.setEditMode(editMode);
    }

    /**
     * Reloads the grid items and has the file manager destroy its ads.
     */
    public void reload() {
        this.adapter.loadItems();
        this.fileManagerView.destroyAds();
    }

    public void setFileManagerTitle(int type) {
        if (this.fileManagerView != null) {
            this.fileManagerView.setTitleForType(type);
        }
    }

    /**
     * The folder dialog is refreshed even when nothing was removed.
     */
    public void removeFromFolder(AppItem appItem) {
        // The removal is skipped when the folder dialog has no adapter or appItem is null.
        if (!(FolderDialog.getInstance(getContext()).getAdapter() == null || appItem == null)) {
            FolderDialog.getInstance(getContext()).getAdapter().removeItem(appItem);
        }
        FolderDialog.getInstance(getContext()).updateEmptyState();
    }

    public void updateItem(LauncherItem launcherItem) {
        this.adapter.onItemChanged(launcherItem);
    }

    /**
     * Matches only order-1 items by package name. Each match is dropped from this view's list and
     * deleted from the repository, and the grid is notified after each removal.
     */
    public void removeAppByPackage(String packageName) {
        Iterator it = this.adapter.getItems().iterator();
        while (it.hasNext()) {
            LauncherItem launcherItem = (LauncherItem) it.next();
            if (launcherItem.getSortOrder() == 1 && ((AppItem) launcherItem).getPackageName().equals(packageName)) {
                this.items.remove(launcherItem);
                ItemRepository.getInstance(this.context).deleteApp(launcherItem);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public void setFileManagerSdCard(boolean sdCard) {
        if (this.fileManagerView != null) {
            this.fileManagerView.showLocalOrSdCard(sdCard);
        }
    }

    public void reloadItems() {
        this.adapter.reloadItems();
    }

    public void showFileManagerType(int mTypeFilebrowser) {
        this.fileManagerView.showWithType(mTypeFilebrowser);
    }

    public void setSdCardVisible(boolean visible) {
        this.fileManagerView.setSdCardVisible(visible);
    }

    public void releaseFileManager() {
        if (this.fileManagerView != null) {
            this.fileManagerView.releaseAds();
        }
    }

    /**
     * Delegates to the adapter, which reloads its items.
     */
    public void loadItems() {
        this.adapter.loadItems();
    }

    public void closeFileManager() {
        this.fileManagerView.closeFileManager();

    }

    @Override
    public void onClick(View view) {
        this.clickMode = 0;
        // A tap that follows a long press on an icon only leaves edit mode and does not open
        // anything.
        if (this.dragging) {
            this.dragging = false;
            this.adapter.setEditMode(false);
            return;
        }
        DragIconView dragIconView = (DragIconView) view;
        if (dragIconView.getTag() instanceof FolderItem) {
            FolderItem folderItem = (FolderItem) dragIconView.getTag();
            StorageUtils.showFolderDialog(getContext(), folderItem, this);
        } else if (dragIconView.getTag() instanceof AppItem) {
            AppItem appItem = (AppItem) dragIconView.getTag();
            // Order-3 items are dispatched by package name, which holds the built-ins' icon name, to
            // the file manager types or the browser. Any other name does nothing.
            if (appItem.getSortOrder() == 3) {
                if (appItem.getSubtitle() != null && appItem.getPackageName().equals("second_ic_this_pc")) {
                    openFileManager(1);
                } else if (appItem.getSubtitle() != null && appItem.getPackageName().equals("second_ic_user")) {
                    openFileManager(2);
                } else if (appItem.getSubtitle() != null && appItem.getPackageName().equals("second_ic_google")) {
                    try {
                        BrowserLauncher.openSearch(this.context, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (appItem.getSubtitle() != null && appItem.getPackageName().equals("second_ic_recycle")) {
                    openFileManager(3);
                }
            } else if (appItem.getSubtitle() != null && appItem.getSortOrder() == 1) {
                AppLauncher.launchPackage(this.context, appItem.getCustomTitle());
            } else if (appItem.getSubtitle() != null && appItem.getSortOrder() == 4) {
                if (appItem.getTitle().equals("id_ads")) {
                    if (!PremiumState.getInstance().isPurchased()) {
                        MainActivities.getInstance().purchaseRemoveAds();
                    } else {
                        ToastUtil.show(this.context, this.context.getResources().getString(R.string.ads_have_purchased__second));
                    }
                } else if (appItem.getTitle().equals("id_themes")) {
                    Intent intent = new Intent(getContext(), StoreThemesActivities.class);
                    this.context.startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventRegistry.unregister(this);
    }

    @Override
    public boolean onLongClick(View view) {
        this.clickMode = 1;
        this.dragging = this.dragController.isDragging();
        if (!this.dragging) {
            DragIconView dragIconView = (DragIconView) view;
            // A press on an empty cell attaches the desktop menu and sets menuPending, so the next
            // touch down removes the menu.
            if (dragIconView.isEmptyCell()) {
                this.menuView.attachToParent();
                this.menuPending = true;
            } else {
                // On an icon the item is marked chosen, its context menu is shown and the grid
                // enters edit mode. Then the controller's dragging flag is cleared before
                // startDrag is called.
                this.dragging = true;
                dragIconView.setChoose(true);
                showItemMenu(dragIconView, true);
                this.adapter.setEditMode(this.dragging);
                this.dragController.setDragging(false);
            }


            return this.dragController.startDrag(view, (DragSource) view, view.getTag(), DragController.DRAG_ACTION_MOVE);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch to the normal click and long-click handling.
        if (this.menuPending && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The first ACTION_DOWN after the desktop menu was opened by a long press removes that
            // menu.
            this.menuView.detachFromParent();
            this.menuPending = false;
        }
        return false;
    }
}
