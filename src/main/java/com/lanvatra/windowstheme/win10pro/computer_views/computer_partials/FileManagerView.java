/*
 * Shows a file manager window styled like a desktop explorer, with a title bar, a ribbon of file
 * controls, a quick-access tree, a This PC panel and a RecyclerView that lists folder contents
 * through FileListAdapter. Every button click goes through one onClick switch. That switch moves
 * between the This PC panel, the local root (FileUtils.rootPath), the secondary storage cache dir
 * and the recycle bin, and opens the new folder, rename, delete and properties dialogs. Paste
 * copies or moves selectedItems into currentPath with CopyFilesTask, using isCopy from the last
 * cut or copy click. showWithType adds the view to parentContainer and hideWithAnimation removes
 * it after 200 ms; each posts an EventBus MessageEvent. Users who are not premium and are online
 * get banner ads and an ad on close.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.FileListAdapter;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.DeleteDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.NewFolderDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.PropertiesDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.RenameDialog;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_components.FileControls;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBlacksView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbThinsView;
import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;
import com.lanvatra.windowstheme.win10pro.helpers.AdManager;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;
import com.lanvatra.windowstheme.win10pro.helpers.StringDecryptor;
import com.lanvatra.windowstheme.win10pro.tasks.CopyFilesTask;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implements View.OnClickListener so a single switch in onClick serves the buttons, and
 * PremiumState.ConnectivityListener so onConnectionChanged fires while the view is attached; the
 * listener is registered in onAttachedToWindow and removed in onDetachedFromWindow.
 */
public class FileManagerView extends LinearLayout implements OnClickListener, PremiumState.ConnectivityListener {
    static final String TAG = "com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.bw";
    /**
     * Static, so one listener serves every FileManagerView instance. onKeyDown calls it for both
     * volume keys, so setOnKeyDownVolumeListener must have been called before a volume key reaches
     * this view.
     */
    private static VolumeKeyListener volumeKeyListener;
    /**
     * The context given to the constructor. closeFileManager and showCloseAd cast it to Activity,
     * so the view has to be built with an Activity context.
     */
    Context appContext;
  /**
   * Second banner. loadBannerAd adds it to a container, and FbAdListener.onError retries with it
   * only when this field is non-null.
   */
  com.google.android.gms.ads.AdView adMobBanner;
    private ImageView closeButton;
    FileControls copyControl;
    FileControls cutControl;
    FileControls deleteControl;
    /**
     * The four quick-access children are expanded and collapsed together by toggleQuickAccess;
     * desktopExpand's state decides which way they all go.
     */
    private ExpandableLayout desktopExpand;
    private ExpandableLayout documentsExpand;
    private ExpandableLayout downloadExpand;
    FileControls newFolderControl;
    FileControls pasteControl;
    FileControls propertiesControl;
    FileControls renameControl;
    private ExpandableLayout picturesExpand;
    AdView fbBannerAd;
    /**
     * Host of the window. showWithType adds this view to it, hideWithAnimation animates it, and
     * RemoveViewRunnable later removes this view from it.
     */
    ViewGroup parentContainer;
    TxvRbBlacksView titleText;
    private ImageView titleIcon;
    private LinearLayout sdCardContainer;
    ThisComputerPartialsView thisPcView;
    /**
     * Flip flag for toggleThisPc. False means the next call hides the whole window and sets it
     * true; true means the next call restores the This PC panel and sets it false.
     */
    private boolean thisPcShown;
    TxvRbThinsView pathText;
    private ImageView quickAccessArrow;
    /**
     * The folder the list works on. It starts as FileUtils.rootPath when that is non-null, and the
     * forward and back steps, new folder and paste all build paths from it.
     */
    String currentPath;
    FileListAdapter fileAdapter;
    RecyclerView fileList;
    /**
     * PathDisplayListener.onListChanged refills this with the adapter's selected items. Paste,
     * rename, delete and properties all read it.
     */
    ArrayList<FileEntry> selectedItems = new ArrayList<>();
    /**
     * Set by the last cut or copy click and passed to CopyFilesTask on paste: true copies, false
     * moves. It defaults to true, so a paste with no earlier cut copies.
     */
    boolean isCopy = true;
    LinearLayout bannerContainer;
    /**
     * While true, the cut, copy, paste, rename, delete and properties clicks only clear the
     * adapter's selection and disable their control instead of acting. The local disk click sets
     * it back to false.
     */
    private boolean selecting = false;

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    public FileManagerView(@NonNull Context context, ViewGroup parentContainer) {
        super(context);
        inflate(context, R.layout.file_manager_view_second, this);
        // On Android, setOnClickListener makes the view clickable even when the listener is null.
        // Touches on empty parts of the window are therefore consumed here and do not fall through
        // to views beneath it.
        setOnClickListener(null);

        appContext = context;
        this.parentContainer = parentContainer;
        if (FileUtils.rootPath != null) {
            currentPath = FileUtils.rootPath;
        }

        bindViews();
        fileList.setLayoutManager(new LinearLayoutManager(getContext()));
        fileAdapter = new FileListAdapter(appContext, new PathDisplayListener(this));
        fileList.setAdapter(fileAdapter);

        // Focusable in touch mode lets requestFocus succeed on touch devices, so that key events
        // such as back are delivered to this view's OnKeyListener.
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(new BackOnlyKeyListener(this));
    }

    /**
     * Adds adMobBanner to the container when one is given, attaches an AdMobListener that makes
     * the container visible once an ad loads, and requests an ad. Exceptions from the whole body
     * and from loadAd are caught and printed, so a failure leaves no banner but does not reach the
     * caller, which here is FbAdListener.onError.
     */
    void loadBannerAd(@Nullable LinearLayout container) {
        try {
            if (container != null) {
                container.addView(adMobBanner);
            }

            AdRequest adRequest = new AdRequest.Builder().build();

        if (adMobBanner != null) {
              adMobBanner.setAdListener(new AdMobListener(this, container));
            }

            try {
                if (adMobBanner != null) {
                    adMobBanner.loadAd(adRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables the five controls that act on a selection: cut, copy, rename, delete and
     * properties. Paste and new folder are left as they are, since their state depends on cut or
     * copy and on the current drive.
     */
    final void setEnableSelect(boolean enable) {
        cutControl.setEnable(enable);
        copyControl.setEnable(enable);
        renameControl.setEnable(enable);
        deleteControl.setEnable(enable);
        propertiesControl.setEnable(enable);
    }

    /**
     * Looks up every child view and registers this view as the click handler for the title
     * buttons, navigation buttons, drive entries, quick-access items and file controls. It then
     * opens on the This PC panel and connects the panel's path and SD card callbacks.
     */
    @SuppressLint("SetTextI18n")
    private void bindViews() {
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container_this_pc);
        titleIcon = (ImageView) findViewById(R.id.iv_file_manager_title_icon);
        titleText = (TxvRbBlacksView) findViewById(R.id.tv_file_manager_title_title);
        ImageView minimizeButton = (ImageView) findViewById(R.id.iv_file_manager_title_minimize);
        ImageView maximizeButton = (ImageView) findViewById(R.id.iv_file_manager_title_maximize);
        closeButton = (ImageView) findViewById(R.id.iv_file_manager_title_close);

        cutControl = (FileControls) findViewById(R.id.iv_control_file_manager__cut);
        copyControl = (FileControls) findViewById(R.id.iv_control_file_manager__copy);
        pasteControl = (FileControls) findViewById(R.id.iv_control_file_manager__paste);
        deleteControl = (FileControls) findViewById(R.id.iv_control_file_manager__delete);
        renameControl = (FileControls) findViewById(R.id.iv_control_file_manager__rename);
        newFolderControl = (FileControls) findViewById(R.id.iv_control_file_manager__new_folder);
        propertiesControl = (FileControls) findViewById(R.id.iv_control_file_manager__properties);
        ImageView backButton = (ImageView) findViewById(R.id.iv_file_manager_control__back);
        ImageView forwardButton = (ImageView) findViewById(R.id.iv_file_manager_control__forward);
        ImageView topButton = (ImageView) findViewById(R.id.iv_file_manager_control__top);
        LinearLayout pcButton = (LinearLayout) findViewById(R.id.lnl_file_manager_control__this_pc);
        LinearLayout localDiskButton = (LinearLayout) findViewById(R.id.lnl_file_manager_control__local);
        sdCardContainer = (LinearLayout) findViewById(R.id.lnl_file_manager_control__sdcard);

        pathText = (TxvRbThinsView) findViewById(R.id.tv_file_manager_patch_folder);
        fileList = (RecyclerView) findViewById(R.id.rcv_file_manager_list_file);
        thisPcView = (ThisComputerPartialsView) findViewById(R.id.lnl_file_manager_my_pc);
        quickAccessArrow = (ImageView) findViewById(R.id.imv_expand_file_parent__arrow);
        LinearLayout quickAccessButton = (LinearLayout) findViewById(R.id.lnl_expand_file_parent__quickaccess);
        desktopExpand = (ExpandableLayout) findViewById(R.id.exl_expand_file_child__desktop);
        downloadExpand = (ExpandableLayout) findViewById(R.id.exl_expand_file_child__download);
        documentsExpand = (ExpandableLayout) findViewById(R.id.exl_expand_file_child__documents);
        picturesExpand = (ExpandableLayout) findViewById(R.id.exl_expand_file_child__pictures);

        quickAccessButton.setOnClickListener(this);
        desktopExpand.setOnClickListener(this);
        downloadExpand.setOnClickListener(this);
        documentsExpand.setOnClickListener(this);
        picturesExpand.setOnClickListener(this);

        // The path bar briefly shows the root path here; both showThisPc and the last line of this
        // method replace it with the This PC label.
        pathText.setText(FileUtils.rootPath);

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        topButton.setOnClickListener(this);
        cutControl.setOnClick(this);
        copyControl.setOnClick(this);
        pasteControl.setOnClick(this);
        deleteControl.setOnClick(this);
        renameControl.setOnClick(this);
        // New folder is registered with setOnClickListener, unlike the other controls, which use
        // FileControls.setOnClick. The local disk and SD card clicks in onClick turn it on and off
        // with setClickable.
        newFolderControl.setOnClickListener(this);
        propertiesControl.setOnClick(this);
        closeButton.setOnClickListener(this);
        localDiskButton.setOnClickListener(this);
        sdCardContainer.setOnClickListener(this);
        pcButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        maximizeButton.setOnClickListener(this);
        showThisPc();

        // Choosing a drive or folder in the This PC panel disables paste and hands the path to a
        // SearchQueryListener built on this view, which does the navigation.
        thisPcView.setMyPCOnClickItem(new ThisComputerPartialsView.OnPathSelectedListener() {
            @Override
            public void onPathSelected(String path) {
                pasteControl.setEnable(false);
                new SearchQueryListener(FileManagerView.this).onPathSelected(path);
            }
        });

        // Choosing the SD card entry in the panel titles the window as drive D and opens the
        // secondary storage; a false check does nothing.
        thisPcView.setMyPCSDCardOnClickListener(new ThisComputerPartialsView.OnSdcardListener() {
            @Override
            public void onSdcardSelected(boolean check) {
                if (check) {
                    titleText.setText(getResources().getString(R.string.local_disk_d__second));
                    showSdCard();
                }
            }
        });

        pathText.setText(getContext().getString(R.string.app_this_pc__second));
    }

    /**
     * Destroys any earlier banner, then builds a new com.facebook.ads AdView in the 50 dp banner
     * size, adds it to bannerContainer and loads it. Load exceptions are printed and ignored. On
     * an ad error, FbAdListener falls back to loadBannerAd when the network is up.
     */
    private void loadFacebookBanner() {
        if (fbBannerAd != null) fbBannerAd.destroy();
        // The placement id is kept encrypted in the source and decrypted at run time with
        // StringDecryptor before it is passed to the AdView.
        String fbkey = StringDecryptor.decrypt("8rm9N+KOoKVBXYP6mOgVAVyrkx1FHdrAjgej3U43rCw=", "fdwe52d7df463d5c");
        fbBannerAd = new AdView(getContext(), fbkey, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(fbBannerAd);
        if (fbBannerAd != null) {
            fbBannerAd.setAdListener(new FbAdListener(this));
        }
        try {
            fbBannerAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has AdManager load the ad registered under ad_close_file_manager. closeFileManager shows it
     * later under the same key, so this load has to happen first, as showWithType does.
     */
    private void showCloseAd() {
        AdManager.loadAd((Activity) appContext, "ad_close_file_manager");
    }

    /**
     * Alternates between closing the window and showing the This PC panel, depending on
     * thisPcShown. For example, from the SD card root: the first back press, with the flag false,
     * hides the window and sets the flag true; a later call with the flag true shows the This PC
     * panel and sets it false.
     */
    private void toggleThisPc() {
        if (!thisPcShown) {
            hideWithAnimation();
            thisPcShown = true;
        } else {
            fileList.setVisibility(GONE);
            thisPcView.setType(1);
            thisPcView.setVisibility(VISIBLE);
            titleText.setText(getContext().getString(R.string.app_this_pc__second));
            pathText.setText(getContext().getString(R.string.app_this_pc__second));
            titleIcon.setImageResource(R.drawable.ic_pc);
            thisPcShown = false;
        }
    }

    /**
     * Decides by desktopExpand alone. If it is expanded, all four children collapse and the arrow
     * shows up; otherwise all four expand and the arrow shows down.
     */
    private void toggleQuickAccess() {
        if (desktopExpand.isExpanded()) {
            desktopExpand.collapse();
            downloadExpand.collapse();
            documentsExpand.collapse();
            picturesExpand.collapse();
            quickAccessArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up_second));
        } else {
            desktopExpand.expand();
            downloadExpand.expand();
            documentsExpand.expand();
            picturesExpand.expand();
            quickAccessArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down_second));
        }
    }

    /**
     * Hides the list and shows the This PC panel in type 1 with its own title, path label and
     * icon. The adapter's folder and currentPath are not changed.
     */
    private void showThisPc() {
        fileList.setVisibility(GONE);
        thisPcView.setType(1);
        thisPcView.setVisibility(VISIBLE);
        titleText.setText(getContext().getString(R.string.app_this_pc__second));
        pathText.setText(getContext().getString(R.string.app_this_pc__second));
        titleIcon.setImageResource(R.drawable.ic_pc);
    }

    /**
     * Shows the list, loads FileUtils.rootPath into the adapter without selection mode, and titles
     * the window as drive C.
     */
    private void showLocalDisk() {
        fileList.setVisibility(VISIBLE);
        thisPcView.setVisibility(GONE);
        fileAdapter.navigateToWithSelection(FileUtils.rootPath, false);
        titleText.setText(getContext().getString(R.string.local_disk_c__second));
        pathText.setText(getContext().getString(R.string.local_disk_c__second));
        titleIcon.setImageResource(R.drawable.second_ic_control_file_manager_local_disk);
    }

    /**
     * thisPcView is hidden first in every case. The list is filled and shown, and the window
     * titled drive D, only when StorageUtils has an instance whose secondary cache dir is non-null
     * and has a non-empty path; otherwise only the panel is hidden.
     */
    private void showSdCard() {
        thisPcView.setVisibility(GONE);
        if (StorageUtils.getInstance() != null) {
            if (StorageUtils.getInstance().getSecondaryCacheDir(getContext()) != null) {
                if (!StorageUtils.getInstance().getSecondaryCacheDir(getContext()).getPath().equals("")) {
                    fileAdapter.navigateToWithSelection(StorageUtils.getInstance().getSecondaryCacheDir(getContext()).getPath(), false);
                    fileList.setVisibility(VISIBLE);
                    titleText.setText(getContext().getString(R.string.local_disk_d__second));
                    pathText.setText(getContext().getString(R.string.local_disk_d__second));
                    titleIcon.setImageResource(R.drawable.second_ic_control_file_manager_sd_card);
                }
            }
        }
    }

    /**
     * Sets the static listener that onKeyDown calls. It replaces any earlier listener for all
     * instances.
     */
    public static void setOnKeyDownVolumeListener(VolumeKeyListener volumeListener) {
        volumeKeyListener = volumeListener;
    }

    /**
     * Dispatches on the clicked view's id. Most navigation cases first leave the adapter's
     * selection mode, so that a selection does not carry over into another folder or panel.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    @SuppressWarnings("deprecation")
    public void onClick(View v) {
        switch (v.getId()) {
            // Minimize leaves selection mode, disables paste and goes through closeFileManager, so
            // an ad may show before the window hides. It then asks MainActivities to show its
            // folder view.
            case R.id.iv_file_manager_title_minimize:
                if (fileAdapter.isSelectionMode()) fileAdapter.exitSelectionMode();
                pasteControl.setEnable(false);
                closeFileManager();
                MainActivities.getInstance().showFolderView();
                break;
            case R.id.iv_file_manager_title_maximize:
                break;
            // The close button's selected state flips on each click, and only the click that turns
            // it on closes the window and opens the recent apps panel. Clicks alternate between
            // closing and doing nothing until resetCloseButton clears the state.
            case R.id.iv_file_manager_title_close:
                if (fileAdapter.isSelectionMode()) fileAdapter.exitSelectionMode();
                pasteControl.setEnable(false);
                closeButton.setSelected(!closeButton.isSelected());
                if (closeButton.isSelected()) {
                    closeFileManager();
                    MainActivities.getInstance().showRecentAppsPanel();
                }
                break;
            case R.id.iv_file_manager_control__back:
                goBack();
                break;
            // Acts as an up button. In selection mode it only leaves selection mode. At the local
            // root or the SD card root it shows the This PC panel; anywhere else it opens the
            // parent of currentPath with the selection flag set to true.
            case R.id.iv_file_manager_control__forward:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelectionMode();
                    break;
                }

                // && binds tighter than ||, so the SD card comparison runs only when currentPath
                // is not the root and StorageUtils has a non-null secondary cache dir.
                if (currentPath.equals(FileUtils.rootPath) ||
                        StorageUtils.getInstance() != null &&
                                StorageUtils.getInstance().getSecondaryCacheDir(getContext()) != null &&
                                currentPath.equals(StorageUtils.getInstance().getSecondaryCacheDir(getContext()).getPath())) {
                    showThisPc();
                    break;
                }

                if (fileAdapter != null) {
                    fileAdapter.navigateToWithSelection(FileUtils.getParentPath(currentPath), true);
                }
                break;
            // Builds the folder path as currentPath + "/" + the typed name. The adapter refreshes
            // after a delay so that the new folder appears. The dialog is shown only when
            // MainActivities has an instance that is not finishing.
            case R.id.iv_control_file_manager__new_folder:
                final NewFolderDialog newFolderDialog = new NewFolderDialog(getContext());
                newFolderDialog
                        .setNegativeListener(new NewFolderDialog.NegativeListener() {

                            @Override
                            public void onClickListener(View clickedView, Button negativeBtn) {
                                newFolderDialog.dismiss();
                            }
                        }).setPositiveListener(new NewFolderDialog.PositiveListener() {

                    @Override
                    public void onClickListener(View clickedView, Button positiveBtn) {
                        String name = newFolderDialog.getName();
                        FileUtils.createFolder(getContext(), currentPath + "/" + name);
                        fileAdapter.startDelayedRefresh();
                        newFolderDialog.dismiss();
                    }
                }).build();
                if (MainActivities.getInstance() != null && !MainActivities.getInstance().isFinishing()) {
                    newFolderDialog.show();
                }
                break;
            // When selecting is false, cut leaves selection mode, enables paste and sets isCopy
            // false, so that the next paste moves the items.
            case R.id.iv_control_file_manager__cut:
                if (selecting) {
                    pasteControl.setEnable(false);
                    fileAdapter.clearSelection();
                } else {
                    pasteControl.setEnable(true);
                    fileAdapter.exitSelectionMode();
                    isCopy = false;
                }
                break;
            // Same as cut except that isCopy becomes true, so that the next paste copies.
            case R.id.iv_control_file_manager__copy:
                if (selecting) {
                    pasteControl.setEnable(false);
                    fileAdapter.clearSelection();
                } else {
                    fileAdapter.exitSelectionMode();
                    pasteControl.setEnable(true);
                    isCopy = true;
                }
                break;
            // Pastes selectedItems into currentPath; an empty or null list does nothing. If the
            // first entry's getType value equals currentPath, a file-exists toast is shown and the
            // method returns before any task is built. Exceptions from execute are printed, and a
            // delayed refresh is scheduled right after execute returns.
            case R.id.iv_control_file_manager__paste:
                if (selecting) {
                    pasteControl.setEnable(false);
                    fileAdapter.clearSelection();
                } else {
                    if (selectedItems != null && selectedItems.size() > 0) {
                        if (selectedItems.get(0).getType().equals(currentPath)) {
                            Toast.makeText(getContext(), getContext().getString(R.string.toast_file_exists__second), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        CopyFilesTask copyFilesTask = new CopyFilesTask(appContext, currentPath, isCopy, new SuccessToastListener(FileManagerView.this));
                        try {
                            copyFilesTask.execute(selectedItems);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fileAdapter.startDelayedRefresh();
                    }
                }
                break;
            // Renames only the first selected entry; with an empty selection no dialog is built or
            // shown. Exceptions while building the dialog are printed, and the dialog is still
            // shown if the activity check passes.
            case R.id.iv_control_file_manager__rename:
                if (selecting) {
                    renameControl.setEnable(false);
                    fileAdapter.clearSelection();
                } else {
                    final RenameDialog renameDialog = new RenameDialog(getContext());
                    if (selectedItems.size() > 0) {
                        try {
                            renameDialog.setItem(selectedItems.get(0)).setNegativeListener(new RenameDialog.NegativeListener() {
                                @Override
                                public void onClickListener(View clickedView, Button negativeBtn) {
                                    renameDialog.dismiss();
                                }
                            }).setPositiveListener(new RenameDialog.PositiveListener() {

                                @Override
                                public void onClickListener(View clickedView, Button positiveBtn) {
                                    String name = renameDialog.getInputName();
                                    // selectedItems is read when the user confirms, not when the
                                    // dialog opened, so the entry renamed is whatever is first at
                                    // that moment.
                                    FileUtils.renameFile(getContext(), selectedItems.get(0).toFile(), name);
                                    fileAdapter.startDelayedRefresh();
                                    renameDialog.dismiss();
                                }
                            }).build();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (MainActivities.getInstance() != null && !MainActivities.getInstance().isFinishing()) {
                            renameDialog.show();
                        }
                    }
                }
                break;
            // The dialog is built for the first selected entry. Confirming hands the clicked view
            // to a ConfirmRecycleClickListener made from this view and the dialog, which carries
            // out the delete.
            case R.id.iv_control_file_manager__delete:
                if (selecting) {
                    fileAdapter.clearSelection();
                    deleteControl.setEnable(false);
                } else {
                    final DeleteDialog deleteDialog = new DeleteDialog(getContext(), selectedItems.get(0));
                    deleteDialog.setNegativeListener(new DeleteDialog.NegativeListener() {
                        @Override
                        public void onClickListener(View clickedView, Button negativeBtn) {
                            deleteDialog.dismiss();
                        }
                    }).setPositiveListener(new DeleteDialog.PositiveListener() {
                        @Override
                        public void onClickListener(View clickedView, Button positiveBtn) {
                            new ConfirmRecycleClickListener(FileManagerView.this, deleteDialog).onClick(clickedView);
                        }
                    }).build();
                    if (MainActivities.getInstance() != null && !MainActivities.getInstance().isFinishing()) {
                        deleteDialog.show();
                    }
                }
                break;
            // With exactly one selected entry the dialog shows that entry; with any other count it
            // gets the whole list. For a single entry, OK only dismisses, while Cancel also clears
            // the selection or leaves selection mode; for a list, both buttons do that. The method
            // returns without showing the dialog if the activity is finishing.
            case R.id.iv_control_file_manager__properties:
                if (selecting) {
                    fileAdapter.clearSelection();
                    propertiesControl.setEnable(false);
                } else {
                    PropertiesDialog dialog;
                    if (selectedItems.size() == 1) {
                        dialog = new PropertiesDialog(getContext(), selectedItems.get(0));
                        dialog.setPositiveListener(new PropertiesDialog.PositiveListener() {
                            @Override
                            public void onClickListener(View clickedView, Button positiveBtn) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeListener(new PropertiesDialog.NegativeListener() {
                            @Override
                            public void onClickListener(View clickedView, Button negativeBtn) {
                                if (fileAdapter.isSelectionMode()) {
                                    fileAdapter.clearSelection();
                                } else {
                                    fileAdapter.exitSelectionMode();
                                }
                                dialog.dismiss();
                            }
                        });
                        if (MainActivities.getInstance().isFinishing()) return;
                    } else {
                        dialog = new PropertiesDialog(getContext(), selectedItems);
                        dialog.setPositiveListener(new PropertiesDialog.PositiveListener() {
                            @Override
                            public void onClickListener(View clickedView, Button positiveBtn) {
                                if (fileAdapter.isSelectionMode()) {
                                    fileAdapter.clearSelection();
                                } else {
                                    fileAdapter.exitSelectionMode();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeListener(new PropertiesDialog.NegativeListener() {
                            @Override
                            public void onClickListener(View clickedView, Button negativeBtn) {
                                if (fileAdapter.isSelectionMode()) {
                                    fileAdapter.clearSelection();
                                } else {
                                    fileAdapter.exitSelectionMode();
                                }
                                dialog.dismiss();
                            }
                        });
                        if (MainActivities.getInstance().isFinishing()) return;
                    }
                    dialog.build().show();
                }
                break;
            case R.id.lnl_file_manager_control__this_pc:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelectionMode();
                }
                showThisPc();
                break;
            // Top shows the This PC panel without leaving selection mode, unlike the This PC entry
            // above it.
            case R.id.iv_file_manager_control__top:
                showThisPc();
                break;
            // Opening drive C resets selecting and makes new folder clickable again, since the SD
            // card branch turns it off.
            case R.id.lnl_file_manager_control__local:
                titleText.setText(getResources().getString(R.string.local_disk_c__second));
                selecting = false;
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelectionMode();
                }
                newFolderControl.setClickable(true);
                showLocalDisk();
                break;
            // New folder is blocked on the SD card, and stays blocked until the local disk entry
            // is clicked again.
            case R.id.lnl_file_manager_control__sdcard:
                titleText.setText(getResources().getString(R.string.local_disk_d__second));
                newFolderControl.setClickable(false);
                showSdCard();
                break;
            case R.id.lnl_expand_file_parent__quickaccess:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelectionMode();
                }
                toggleQuickAccess();
                break;
            // Download, documents and pictures pass 1, 2 and 3 to thisPcView.setPerformClickQuick,
            // which handles the item. Desktop instead closes the window with hideWithAnimation,
            // with no close ad.
            case R.id.exl_expand_file_child__download:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelectionMode();
                }
                thisPcView.setPerformClickQuick(1);
                break;
            case R.id.exl_expand_file_child__documents:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelectionMode();
                }
                thisPcView.setPerformClickQuick(2);
                break;
            case R.id.exl_expand_file_child__pictures:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelectionMode();
                }
                thisPcView.setPerformClickQuick(3);
                break;
            case R.id.exl_expand_file_child__desktop:
                if (fileAdapter.isSelectionMode()) {
                    fileAdapter.exitSelectionMode();
                }
                hideWithAnimation();
                break;
        }
    }

    static public interface VolumeKeyListener {
        void onVolumeUp();

        void onVolumeDown();
    }

    /**
     * Consumes only the back key, and only on ACTION_UP, forwarding it to handleBack. Returning
     * false for the ACTION_DOWN event and for every other key leaves them to the normal handling.
     */
    private static class BackOnlyKeyListener implements OnKeyListener {

        private final FileManagerView fileview;

        public BackOnlyKeyListener(FileManagerView fileview) {
            this.fileview = fileview;
        }

        @Override
        public boolean onKey(View v, final int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    fileview.handleBack();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Static nested class that keeps an explicit reference to the view and to the container the
     * banner was added to.
     */
    private static class AdMobListener extends AdListener {

        private final FileManagerView fileview;
        private final LinearLayout container;

        public AdMobListener(FileManagerView fileview, @Nullable LinearLayout container) {
            this.fileview = fileview;
            this.container = container;
        }

        /**
         * A click destroys both banners, each only if it exists.
         */
        @Override
        public void onAdClicked() {
            if (fileview.fbBannerAd != null) {
                fileview.fbBannerAd.destroy();
            }
            if (fileview.adMobBanner != null) {
                fileview.adMobBanner.destroy();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        /**
         * The container is made visible only once an ad has actually loaded; a null container is
         * skipped.
         */
        @Override
        public void onAdLoaded() {
            if (container != null) {
                container.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Watches the com.facebook.ads banner. On an error while the network is available, it falls
     * back to loadBannerAd into bannerContainer, but only when adMobBanner is non-null.
     */
    private static class FbAdListener implements com.facebook.ads.AdListener {

        private final FileManagerView fileview;

        public FbAdListener(FileManagerView fileview) {
            this.fileview = fileview;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (ComputerConnectedInternetReceivers.isNetworkAvailable(fileview.appContext)) {
                if (fileview.adMobBanner != null) {
                    fileview.loadBannerAd(fileview.bannerContainer);
                }
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        /**
         * The second banner is destroyed only inside the check for the first, so it is left alone
         * when fbBannerAd is null.
         */
        @Override
        public void onAdClicked(Ad ad) {
            if (fileview.fbBannerAd != null) {
                fileview.fbBannerAd.destroy();
                if (fileview.adMobBanner != null) {
                    fileview.adMobBanner.destroy();
                }
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

    /**
     * Posted by hideWithAnimation with a 200 ms delay, so that the view is removed from
     * parentContainer only after the zoom animation has had time to play.
     */
    private static class RemoveViewRunnable implements Runnable {

        private final FileManagerView fileview;

        public RemoveViewRunnable(FileManagerView fileview) {
            this.fileview = fileview;
        }

        @Override
        public void run() {
            fileview.parentContainer.removeView(fileview);
        }
    }

    /**
     * Changes only the title icon and text: true gives the drive C look, false the drive D look.
     * The list and the panel are not touched.
     */
    public void showLocalOrSdCard(boolean local) {
        if (local) {
            titleIcon.setImageResource(R.drawable.second_ic_control_file_manager_local_disk);
            titleText.setText(getResources().getString(R.string.local_disk_c__second));
        } else {
            titleIcon.setImageResource(R.drawable.second_ic_control_file_manager_sd_card);
            titleText.setText(getResources().getString(R.string.local_disk_d__second));
        }
    }

    /**
     * Steps back one level. In selection mode it only leaves selection mode. At the local root it
     * calls toggleThisPc and then forces thisPcShown to false: with the flag false the window
     * hides and the flag becomes true, then it is reset, so every back press at the root closes
     * the window. At the SD card root the flag alternates as in toggleThisPc. Anywhere else it
     * opens the parent of currentPath without selection.
     */
    public void goBack() {
        if (fileAdapter.isSelectionMode()) {
            fileAdapter.exitSelectionMode();
        } else {
            if (currentPath.equals(FileUtils.rootPath)) {
                toggleThisPc();
                thisPcShown = false;
            } else if (StorageUtils.getInstance() != null &&
                    StorageUtils.getInstance().getSecondaryCacheDir(getContext()) != null &&
                    currentPath.equals(StorageUtils.getInstance().getSecondaryCacheDir(getContext()).getPath())) {
                toggleThisPc();
            } else {
                if (fileAdapter != null) {
                    fileAdapter.navigateTo(FileUtils.getParentPath(currentPath));
                }
            }
        }
    }

    /**
     * A MessageEvent with on_file_manager_empty set to true is passed on before the window leaves;
     * showWithType sends false. The no-argument Handler uses the calling thread's looper, so this
     * must run on the main thread. Removal waits 200 ms for the animation on the parent.
     */
    public void hideWithAnimation() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("on_file_manager_empty", true));
        Animation a = AnimationUtils.loadAnimation(
                getContext(), R.anim.zoom_to_medium2);
        parentContainer.startAnimation(a);
        new Handler().postDelayed(new RemoveViewRunnable(this), 200);
    }

    /**
     * Callbacks through which list code reports an item change, a path change together with its
     * original selection flag, and a change to the list.
     */
    public interface FileItemListener {

        void onItemChanged(FileEntry clickedItem, FileEntry file_id);

        void onPathChanged(FileEntry clickedItem, boolean originalSelection);

        void onListChanged();
    }

    /**
     * Types 1, 2 and 3 set the This PC, user and recycle bin title and icon; any other value
     * leaves the title as it is.
     */
    public void setTitleForType(int type) {
        if (type == 1) {
            titleIcon.setImageResource(R.drawable.ic_pc);
            titleText.setText(getResources().getString(R.string.app_this_pc__second));
        } else if (type == 2) {
            titleIcon.setImageResource(R.drawable.second_ic_user);
            titleText.setText(getResources().getString(R.string.app_user__second));
        } else if (type == 3) {
            titleIcon.setImageResource(R.drawable.second_ic_recycle);
            titleText.setText(getResources().getString(R.string.app_recycle_bin__second));
        }
    }

    /**
     * The title icon is made visible in both branches; only the SD card entry's visibility follows
     * the argument.
     */
    public void setSdCardVisible(boolean visible) {
        if (!visible) {
            titleIcon.setVisibility(VISIBLE);
            sdCardContainer.setVisibility(GONE);
        } else {
            titleIcon.setVisibility(VISIBLE);
            sdCardContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * For a premium user, or when offline, the window hides at once. Otherwise AdManager shows the
     * ad_close_file_manager ad loaded by showCloseAd, and this method does not call
     * hideWithAnimation itself.
     */
    public void closeFileManager() {
        if (!PremiumState.getInstance().isPremium()) {
            if (ComputerConnectedInternetReceivers.isNetworkAvailable(appContext)) {
                AdManager.showAd((Activity) appContext, "ad_close_file_manager");
            } else {
                hideWithAnimation();
            }
        } else {
            hideWithAnimation();
        }
    }

    /**
     * Runs when connectivity changes while attached. On reconnect it destroys the first banner
     * and, only if that banner exists, the second; a loss of connection does nothing.
     */
    @Override
    public void onConnectionChanged(boolean isConnected) {
        if (isConnected) {
            if (fbBannerAd != null) {
                fbBannerAd.destroy();
                if (adMobBanner != null) {
                    adMobBanner.destroy();
                }
            }
        }
    }

    /**
     * Clears the close button's selected state and restores its icon, so that the next click on
     * close closes the window again.
     */
    public void resetCloseButton() {
        closeButton.setSelected(false);
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_file_manager_close));
    }

    /**
     * Posts the false on_file_manager_empty event, takes focus and adds this view to
     * parentContainer. Type 3 opens the recycle bin in the list; any other type loads the root
     * into the adapter behind the visible This PC panel. The type is then passed to the panel.
     * Users who are online and not premium get a banner and a preloaded close ad.
     */
    public void showWithType(int type) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("on_file_manager_empty", false));

        try {
            setFocusableInTouchMode(true);
            requestFocus();

            Config.cc();

            parentContainer.addView(this);
            if (type == 3) {
                if (fileAdapter != null) {
                    fileAdapter.navigateToWithSelection(FileUtils.recycleBinPath, false);
                    thisPcView.setVisibility(GONE);
                    fileList.setVisibility(VISIBLE);
                }
            } else {
                if (fileAdapter != null) {
                    fileAdapter.navigateToWithSelection(FileUtils.rootPath, false);
                    thisPcView.setVisibility(VISIBLE);
                    fileList.setVisibility(GONE);
                }
            }
            thisPcView.setType(type);

            if (ComputerConnectedInternetReceivers.isNetworkAvailable(appContext) && !PremiumState.getInstance().isPremium()) {
                loadFacebookBanner();
                showCloseAd();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for BackOnlyKeyListener; it does the same as the back button.
     */
    public void handleBack() {
        goBack();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PremiumState.getInstance().registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PremiumState.getInstance().unregisterListener(this);
    }

    /**
     * Destroys whichever banners exist. They are not removed from bannerContainer, and the fields
     * are not cleared.
     */
    public void destroyAds() {
    if (fbBannerAd != null) {
      fbBannerAd.destroy();
    }
    if (adMobBanner != null) {
      adMobBanner.destroy();
    }
  }

  /**
   * Same steps as destroyAds.
   */
  public void releaseAds() {
    if (fbBannerAd != null) {
      fbBannerAd.destroy();
    }
    if (adMobBanner != null) {
      adMobBanner.destroy();
    }
  }

    /**
     * Consumes both volume keys and hands them to the static volumeKeyListener. Every other key
     * returns false without calling super.onKeyDown, so the default View key handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeKeyListener.onVolumeDown();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeKeyListener.onVolumeUp();
                return true;
        }
        return false;
    }

}
