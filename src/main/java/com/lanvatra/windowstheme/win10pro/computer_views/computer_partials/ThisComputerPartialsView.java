/*
 * A this-PC panel with shortcut rows for documents, downloads, pictures, video, internal storage
 * and an SD card, plus usage bars for both storages. The two-argument constructor inflates
 * partial_my_pc_second, binds and wires the rows, fills the internal storage bar and decides
 * whether the SD card row shows; the one-argument constructor does none of this. Tapping a row
 * resolves a filesystem path and hands it to OnPathSelectedListener, and the two storage rows also
 * tell the MainActivities singleton and OnSdcardListener which storage was chosen. storagePath is
 * written by updateSdcardState and setType and read by updateSdcardBar.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;

public class ThisComputerPartialsView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.ThisComputerPartialsView";
    /**
     * Set once in bindViews. Checks compare it for equality with KITKAT, so only API 19 takes the
     * getExternalSdCardPath branch and every other level uses getRemovableStoragePath.
     */
    private int sdkVersion;
    private LinearLayout documentLayout;
    private LinearLayout downloadLayout;
    private LinearLayout localLayout;
    private ProgressBar memoryProgress;
    private TextView    memorySizeText;
    private LinearLayout sdcardLayout;
    private ProgressBar  sdcardProgress;
    private OnPathSelectedListener pathListener;
    private    OnSdcardListener       sdcardListener;
    private    TextView               sdcardSizeText;
    /**
     * Stays null until updateSdcardState or setType runs; null means no removable storage was
     * found, and the SD card row is then hidden.
     */
    private    String                 storagePath = null;
    private LinearLayout pictureLayout;

    /**
     * Nothing is inflated or bound here, so every view field stays null, and setType,
     * setPerformClickQuick or updateSdcardState would throw NullPointerException on a view built
     * this way.
     */
    public ThisComputerPartialsView(Context context) {
        super(context);
    }

    public ThisComputerPartialsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.partial_my_pc_second, this);
        }
        // Binding must follow inflation, because findViewById only finds children that have
        // already been added to this layout.
        bindViews();
        onLayoutReady();
    }

    private void bindViews() {
        documentLayout = findViewById(R.id.lnl_partial_my_pc_document);
        downloadLayout = findViewById(R.id.lnl_partial_my_pc_download);
        pictureLayout = findViewById(R.id.lnl_partial_my_pc_picture);
        // The video row is kept only as a local; after it is wired here, it is reached only
        // through its click.
        LinearLayout videoLayout = findViewById(R.id.lnl_partial_my_pc_video);
        localLayout = findViewById(R.id.lnl_partial_my_pc_local);
        memoryProgress = findViewById(R.id.pgb_partial_my_pc__size_memory);
        memorySizeText = findViewById(R.id.txv_partial_my_pc__size_memory);
        sdcardLayout = findViewById(R.id.lnl_partial_my_pc_sdcard);
        sdcardProgress = findViewById(R.id.pgb_partial_my_pc__size_sdcard);
        sdcardSizeText = findViewById(R.id.txv_partial_my_pc__size_sdcard);
        documentLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        localLayout.setOnClickListener(this);
        sdcardLayout.setOnClickListener(this);
        // Assigned before updateSdcardState runs on the lines below, because that method branches
        // on it.
        sdkVersion = Build.VERSION.SDK_INT;
        updateMemoryBar();
        onLayoutReady();
        updateSdcardState();
    }

    private void onLayoutReady() {
    }

    /**
     * Shows used space as a percentage. Float division avoids integer truncation: 8 GB free of 32
     * GB gives 8/32*100 = 25, so progress is 100 - 25 = 75.
     */
    private void updateSdcardBar() {
        long currentSize = StorageUtils.getInstance().getAvailableBytes(storagePath);
        long totalSize = StorageUtils.getInstance().getTotalBytes(storagePath);
        String info = StorageUtils.getInstance().formatFileSize(currentSize, false) + " Free/ " + StorageUtils.getInstance().formatFileSize(totalSize, false);
        sdcardProgress.setProgress((100 - (int) (currentSize / (float) totalSize * 100)));
        sdcardProgress.setMax(100);
        sdcardSizeText.setText(info);
    }

    /**
     * The size strings are expected as a number, a space and a two-character unit. The number is
     * the string minus its last two characters with any comma turned into a dot: "12,5 GB" becomes
     * "12.5 ", which Float.valueOf parses as 12.5 after trimming the trailing space. The second
     * whitespace-separated token is taken as the unit.
     */
    private void updateMemoryBar() {
        int currentSize;
        int totalSize;
        try {
            String totalCache = StorageUtils.getTotalStorageSize();
            String availCache = StorageUtils.getAvailableStorageSize();
            String totalUnit = totalCache.split("\\s")[1];
            String availUnit = availCache.split("\\s")[1];
            float totalMem = Float.valueOf(totalCache.replace(",", ".").substring(0, totalCache.length() - 2));
            float freeMem = Float.valueOf(availCache.replace(",", ".").substring(0, availCache.length() - 2));
            // same unit: show used space; different units: show a full red bar
            if (totalUnit.equals(availUnit)) {
                // Each value is cast to int before subtracting: 64.0 total and 12.5 free give
                // progress 64 - 12 = 52 with max 64.
                currentSize = (int) totalMem - (int) freeMem;
                totalSize = (int) totalMem;
            } else {
                memoryProgress.setProgressDrawable(getResources().getDrawable(R.drawable.second_redprogress_first));
                currentSize = (int) totalMem;
                totalSize = (int) totalMem;
            }
            memoryProgress.setProgress(currentSize);
            memoryProgress.setMax(totalSize);
            memorySizeText.setText(availCache.concat(" Free/ ".concat(totalCache)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 19, finding a path alone keeps the row. On other levels, the card must also report a
     * total size of at least 1 byte, and any exception while reading it counts as size 0. This
     * method only ever hides the row, so only setType can show it again after it is gone.
     */
    public void updateSdcardState() {
        if (sdkVersion == Build.VERSION_CODES.KITKAT) {
            storagePath = StorageUtils.getInstance().getExternalSdCardPath();
            if (storagePath == null) {
                sdcardLayout.setVisibility(GONE);
                return;
            }
        } else {
            storagePath = StorageUtils.getInstance().getRemovableStoragePath(getContext());
            if (storagePath == null) {
                sdcardLayout.setVisibility(GONE);
                return;
            }
            long sdSize;
            try {
                sdSize = StorageUtils.getInstance().getTotalBytes(storagePath);
                // The formatted string is not kept; the call matters only because an exception
                // from it, like one from getTotalBytes, sets sdSize to 0 and hides the row.
                StorageUtils.getInstance().formatFileSize(sdSize, true);
            } catch (Exception e) {
                sdSize = 0;
            }
            if (sdSize < 1) {
                sdcardLayout.setVisibility(GONE);
                return;
            }
        }
        updateSdcardBar();
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view ID. No path is delivered unless a path listener has been
        // set, and the public-directory rows also skip the callback when the directory is null.
        switch (v.getId()) {
            case R.id.lnl_partial_my_pc_download:
                if (pathListener != null && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) != null)
                    pathListener.onPathSelected(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
                break;
            case R.id.lnl_partial_my_pc_local:
                // The local row notifies MainActivities with true before calling the listeners.
                // getInstance is not null-checked here, unlike in setType.
                MainActivities.getInstance().showFileManagerSdCard(true);
                if (pathListener != null) {
                    pathListener.onPathSelected(Environment.getExternalStorageDirectory().getPath());
                }
                if (sdcardListener != null) {
                    sdcardListener.onSdcardSelected(false);
                }
                break;
            case R.id.lnl_partial_my_pc_document:
                if (pathListener != null) {
                    // DIRECTORY_DOCUMENTS exists from API 19. Older builds append "/Documents" to
                    // the external storage root instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        pathListener.onPathSelected(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath());
                    } else {
                        pathListener.onPathSelected(Environment.getExternalStorageDirectory() + "/Documents");
                    }
                }
                break;
            case R.id.lnl_partial_my_pc_sdcard:
                MainActivities.getInstance().showFileManagerSdCard(false);
                if (pathListener != null) {
                    // The SD card row takes its path from getSecondaryCacheDir, not from
                    // storagePath. If that directory is null, no path is sent, but sdcardListener
                    // is still called with true.
                    if (StorageUtils.getInstance().getSecondaryCacheDir(getContext()) != null) {
                        pathListener.onPathSelected(StorageUtils.getInstance().getSecondaryCacheDir(getContext()).getPath());
                    }
                }
                if (sdcardListener != null) {
                    sdcardListener.onSdcardSelected(true);
                }
                break;
            case R.id.lnl_partial_my_pc_picture:
                if (pathListener != null && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {
                    pathListener.onPathSelected(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                }
                break;
            case R.id.lnl_partial_my_pc_video:
                // The video row opens the public DCIM directory.
                if (pathListener != null && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) != null) {
                    pathListener.onPathSelected(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath());
                }
                break;
        }
    }

    public void setMyPCOnClickItem(OnPathSelectedListener listener) {
        this.pathListener = listener;
    }

    public void setMyPCSDCardOnClickListener(OnSdcardListener listener) {
        this.sdcardListener = listener;
    }

    /**
     * Each index triggers performClick on the matching row, so the same onClick path runs as for a
     * real tap; indexes other than 1, 2 and 3 do nothing.
     */
    public void setPerformClickQuick(int indexOfMenu) {
        switch (indexOfMenu) {
            case 1://Downloads

                downloadLayout.performClick();
                break;
            case 2://Documents
                documentLayout.performClick();
                break;
            case 3://Pictures
                pictureLayout.performClick();
                break;
        }
    }

    /**
     * Type 1 shows the local row and re-runs SD card detection with the same rules as
     * updateSdcardState, but can also make the SD row visible, and reports the result to
     * MainActivities. Type 2 hides both storage rows; any other value leaves visibility unchanged.
     * The title index is passed on for every value whenever MainActivities exists.
     */
    public void setType(int typeIndex) {
        if (typeIndex == 1) {
            localLayout.setVisibility(VISIBLE);
            if (sdkVersion == Build.VERSION_CODES.KITKAT) {
                storagePath = StorageUtils.getInstance().getExternalSdCardPath();
                if (storagePath != null) {
                    sdcardLayout.setVisibility(VISIBLE);

                    if (MainActivities.getInstance() != null) {
                        MainActivities.getInstance().setSdCardVisible(true);
                    }
                } else {
                    sdcardLayout.setVisibility(GONE);

                    if (MainActivities.getInstance() != null) {
                        MainActivities.getInstance().setSdCardVisible(false);
                    }
                }
            } else {
                storagePath = StorageUtils.getInstance().getRemovableStoragePath(getContext());
                if (storagePath == null) {
                    sdcardLayout.setVisibility(GONE);
                    if (MainActivities.getInstance() != null) {
                        MainActivities.getInstance().setSdCardVisible(false);
                    }
                } else {

                    long sdSize;
                    try {
                        sdSize = StorageUtils.getInstance().getTotalBytes(storagePath);
                        StorageUtils.getInstance().formatFileSize(sdSize, true);
                    } catch (Exception e) {
                        sdSize = 0;
                    }
                    if (sdSize >= 1) {
                        sdcardLayout.setVisibility(VISIBLE);
                        if (MainActivities.getInstance() != null) {
                            MainActivities.getInstance().setSdCardVisible(true);
                        }
                    } else {
                        sdcardLayout.setVisibility(GONE);
                        if (MainActivities.getInstance() != null) {
                            MainActivities.getInstance().setSdCardVisible(false);
                        }
                    }
                }
            }
        } else if (typeIndex == 2) {
            localLayout.setVisibility(GONE);
            sdcardLayout.setVisibility(GONE);
        }
        if (MainActivities.getInstance() != null) {
            MainActivities.getInstance().setFileManagerTitle(typeIndex);
        }
    }

    public interface OnPathSelectedListener {
        void onPathSelected(String path);
    }

    public interface OnSdcardListener {
        /**
         * Called with true from the SD card row and false from the internal storage row.
         */
        void onSdcardSelected(boolean check);
    }
}
