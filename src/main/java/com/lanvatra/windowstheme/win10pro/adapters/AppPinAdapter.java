/*
 * Feeds a RecyclerView whose first two rows are a weather header and a date header, followed by
 * one row per pinned AppRecord, so record index i appears at adapter position i + 2. Binding picks
 * one display per record: a web link with a Glide-loaded image, a photo album slideshow, an
 * installed package's own icon, or an icon mapped from the component name. addItem, removeItem,
 * removeItemByPackage and reloadItems change the list and send the matching notifications, and
 * addItem and removeItemByPackage also write to ItemRepository. The album row hands its two image
 * views to SlideshowRunnable through shared fields, and that runnable and
 * SlideshowAnimationListener swap random images every 7000 ms on this adapter's Handler.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvDataWeathersView;
import com.lanvatra.windowstheme.win10pro.custom_model.DateInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.WeatherInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.IconMapper;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppPinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "com.lanvatra.windowstheme.win10pro.a.e";
    /**
     * Replaced by the parent's context in every onCreateViewHolder call; the click listeners read
     * it to start activities and searches.
     */
    Context context;
    /**
     * Holds pinned records only, because the header rows have no entry here.
     */
    private List<AppRecord> items = new ArrayList<>();
    private LayoutInflater inflater;
    private WeatherInfo weatherInfo;
    private DateInfo dateInfo;

    /**
     * These are the album row's two stacked views, set during binding; SlideshowRunnable skips its
     * animation step while either is still null.
     */
    ImageView leftImage;
    ImageView rightImage;
    Handler handler = new Handler();
    /**
     * Records which view the last slideshow step slid in; SlideshowRunnable flips it and
     * SlideshowAnimationListener reads it to choose which view gets the next picture.
     */
    boolean showingRightImage = false;

    Animation slideOutAnimation;

    Animation slideInAnimation;

    /**
     * Kept in a field so each step reposts this same instance rather than creating a new one.
     */
    Runnable slideshowRunnable;

    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Ensures the slideshow is posted only once, however many times an album row is bound.
     */
    private boolean slideshowStarted = false;
    int randomIndex;

    String currentImageUrl = "";

    /**
     * Created in the album branch of binding; SlideshowAnimationListener reuses it with imageCount
     * for later picks.
     */
    Random random;
    int imageCount;

    /**
     * Copies the given records into the adapter's own list, but keeps imageUrls as the same list
     * object and shares it with SlideshowRunnable.
     */
    public AppPinAdapter(Context context, List<AppRecord> items, ArrayList<String> imageUrls) {
        this.context = context;
        this.items.clear();
        this.imageUrls = imageUrls;
        this.items.addAll(items);

        // Both animations are shared by every slideshow step and are loaded from the application
        // context.
        slideOutAnimation = AnimationUtils.loadAnimation(
                AppLauncher.getAppContext(), R.anim.anim_center_to_down_2);

        slideInAnimation = AnimationUtils.loadAnimation(
                AppLauncher.getAppContext(), R.anim.anim_top_to_center_2);
        slideshowRunnable = new SlideshowRunnable(this, imageUrls);

    }

    private boolean isWeatherPosition(int position) {
        return position == 0;

    }

    private boolean isDatePosition(int position) {
        return position == 1;
    }

    /**
     * Expects an adapter position of 2 or more: position 2 gives items[0] and position 5 gives
     * items[3], while 0 or 1 make ArrayList.get throw.
     */
    final AppRecord getItem(int position) {
        return this.items.get(position - 2);
    }

    /**
     * Replaces every record with the repository's folder groups and redraws all rows, including
     * both headers.
     */
    public void reloadItems() {
        this.items.clear();
        this.items.addAll(ItemRepository.getInstance(AppLauncher.getAppContext()).getFolderGroups());
        this.notifyDataSetChanged();
    }

    /**
     * Stores the date without notifying, so the date row only shows it on its next bind, for
     * example after refresh.
     */
    public void setDateInfo(DateInfo dateInfo) {
        this.dateInfo = dateInfo;

    }

    /**
     * Removes the first record that equals appRecord and notifies at index + 2; it leaves the
     * repository untouched, and a null or absent record changes nothing.
     */
    public void removeItem(AppRecord appRecord) {
        if (appRecord != null) {
            try {
                final int index = this.items.indexOf(appRecord);
                if (index != -1) {
                    this.items.remove(index);
                    this.notifyItemRemoved(index + 2);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * Stores the weather and rebinds only adapter position 0, the weather header.
     */
    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
        this.notifyItemChanged(0);
    }

    /**
     * Removes at most the first record whose package equals packageName. It always deletes the
     * repository group with that id and calls reloadRecentApps, even when no record matched.
     */
    public void removeItemByPackage(String packageName) {
        // The break right after the removal keeps this for-each loop from advancing over the list
        // it has just changed.
        for (AppRecord appRecord : this.items) {
            if (appRecord == null || appRecord.getPackageName() == null || !appRecord.getPackageName().equals(packageName)) {
                continue;
            }
            int index = this.items.indexOf(appRecord);
            if (index != -1) {
                try {
                    this.items.remove(index);
                    this.notifyItemRemoved(index + 2);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            break;
        }

        ItemRepository.getInstance(this.context).deleteInfoByPackageName(packageName);
        MainActivities.getInstance().reloadRecentApps();
    }

    /**
     * Redraws every row, so it also shows date info stored by setDateInfo.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }

    /**
     * Skips a record whose package name already appears in the list; a record with a null package
     * name is always appended, and a null record is ignored.
     */
    public void addItem(AppRecord appRecord) {
        if (appRecord != null) {

            for (AppRecord recordIn : this.items) {
                if (recordIn != null) {
                    if (recordIn.getPackageName() != null
                            && recordIn.getPackageName().equals(appRecord.getPackageName())
                            && appRecord.getPackageName() != null) {
                        return;
                    }
                }
            }


            this.items.add(appRecord);
            // adapter position of the new last item (two header rows come first)
            this.notifyItemInserted(this.items.size() + 1);
            ItemRepository.getInstance(this.context).insertInfo(appRecord);

        }

    }

    /**
     * Two header rows plus one per record, so an empty list still shows both headers.
     */
    @Override
    public int getItemCount() {
        return this.items.size() + 2;
    }

    /**
     * The numbers 0, 1 and 2 must match the checks in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.isWeatherPosition(position)) {
            return 0;
        }
        if (this.isDatePosition(position)) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AppViewHolder) {
            AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
            // Only view type 2 creates an AppViewHolder, so the position here is at least 2.
            AppRecord appRecord = this.getItem(position);
            try {
                // For web entries, Glide loads the component name itself as the icon image.
                if (appRecord != null && appRecord.getComponentName() != null && !appRecord.getComponentName().equals("")
                        && appRecord.getComponentName().contains("http")) {
                    Glide.with(this.context).load(appRecord.getComponentName()).into(appViewHolder.icon);
                    appViewHolder.appNameText.setVisibility(View.VISIBLE);
                    if (appRecord.getSubtitle() != null) {
                        appViewHolder.appNameText.setText(appRecord.getSubtitle());
                    }

                    // An orange background marks a web entry whose package is not installed;
                    // otherwise the theme's primary color is used.
                    if (!AppLauncher.isPackageInstalled(this.context, appRecord.getPackageName())) {
                        appViewHolder.background.setBackgroundColor(this.context.getResources().getColor(R.color.colorOrange));
                        return;
                    }
                    appViewHolder.background.setBackgroundColor(Color.parseColor(ThemeColors.getPrimaryColor(this.context)));
                    return;
                }
                if (appRecord != null) {
//                    google photo album
                    if (appRecord.getLabel().equals("com.google.android.apps.photos")

                            && appRecord.getComponentName().equals("ic_app_album")
                    ) {

                        // Hiding the label and removing the padding lets the photo fill the whole
                        // cell.
                        appViewHolder.appNameText.setVisibility(View.GONE);
                        appViewHolder.icon.setPadding(0, 0, 0, 0);
                        appViewHolder.icon.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        appViewHolder.icon.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                        // These values are stored in fields because SlideshowAnimationListener
                        // reuses them; with 5 URLs, nextInt(5) picks an index from 0 to 4.
                        random = new Random();
                        imageCount = imageUrls.size(); // Số lượng hình ảnh

                        // With two or fewer URLs nothing is loaded here, but the views still
                        // become the slideshow targets below.
                        if (imageCount > 2) {
                            randomIndex = random.nextInt(imageCount);
                            currentImageUrl = imageUrls.get(randomIndex);
                            // Both views start on the same picture; later pictures are loaded by
                            // SlideshowAnimationListener.
                            Glide.with(this.context.getApplicationContext()).load(currentImageUrl).thumbnail(0.1f).into(appViewHolder.bottomIcon);
                            Glide.with(this.context.getApplicationContext()).load(currentImageUrl).thumbnail(0.1f).into(appViewHolder.icon);

                            appViewHolder.bottomIcon.setScaleType(ImageView.ScaleType.CENTER_CROP); // Đặt ScaleType
                            appViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP); // Đặt ScaleType

                            appViewHolder.bottomIcon.setVisibility(View.VISIBLE);
                        }

                        // Each album bind points the shared fields at this holder's views, so the
                        // slideshow follows the most recently bound album row.
                        leftImage = appViewHolder.bottomIcon;
                        rightImage = appViewHolder.icon;
                        // Start the slideshow after a delay of 7000 milliseconds
                        if (!slideshowStarted) {
                            handler.postDelayed(slideshowRunnable, 7000);
                            slideshowStarted = true;
                        }

                    }
//                    end google photo album

                    else if (appRecord.getComponentName().equals("package_name")) {
                        // Clears any slideshow animation that this reused holder may still be
                        // running from an album role.
                        appViewHolder.bottomIcon.clearAnimation();
                        appViewHolder.icon.clearAnimation();
                        try {
                            PackageManager packageManager = this.context.getPackageManager();
                            // For a package that is not installed this throws
                            // NameNotFoundException, which skips the label, color and resource
                            // load below.
                            Drawable appIcon = packageManager.getApplicationIcon(appRecord.getPackageName());
                            appViewHolder.icon.setImageDrawable(appIcon);
                            appViewHolder.appNameText.setVisibility(View.VISIBLE);
                            if (appRecord.getSubtitle() != null) {
                                appViewHolder.appNameText.setText(appRecord.getSubtitle());
                            }
                            appViewHolder.background.setBackgroundColor(Color.parseColor(ThemeColors.getPrimaryColor(this.context)));

                            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(appRecord.getPackageName(), 0);
                            // A non-zero icon id is also loaded through Glide from an
                            // android.resource URI built from the package and id, and that image
                            // replaces the drawable set above.
                            if (applicationInfo.icon != 0) {

                                Uri iconUri = Uri.parse("android.resource://" + appRecord.getPackageName() + "/" + applicationInfo.icon);
                                Glide.with(this.context).load(iconUri).into(appViewHolder.icon);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Other entries get a bundled icon from IconMapper, and the album's second
                        // view is hidden.
                        appViewHolder.bottomIcon.clearAnimation();
                        appViewHolder.icon.clearAnimation();
                        appViewHolder.appNameText.setVisibility(View.VISIBLE);
                        if (appRecord.getSubtitle() != null) {
                            appViewHolder.appNameText.setText(appRecord.getSubtitle());
                        }
                        appViewHolder.background.setBackgroundColor(Color.parseColor(ThemeColors.getPrimaryColor(this.context)));
                        Glide.with(this.context).load(IconMapper.getIconResource(appRecord.getComponentName())).into(appViewHolder.icon);
                        appViewHolder.bottomIcon.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception during binding is printed, and the row stays as far as binding
                // got.
                e.printStackTrace();
            }
        } else {
            // Each header row is filled only after its data has been set; until then it keeps its
            // layout's defaults.
            if (!(viewHolder instanceof WeatherViewHolder)) {
                if (viewHolder instanceof DateViewHolder && this.dateInfo != null) {
                    DateViewHolder taskbarDateHolder = (DateViewHolder) viewHolder;
                    taskbarDateHolder.startDaysText.setText(this.dateInfo.getDays());
                    taskbarDateHolder.startDateText.setText(String.valueOf(this.dateInfo.getDate()));
                    taskbarDateHolder.layout.setBackgroundColor(Color.parseColor(ThemeColors.getPrimaryColor(this.context)));
                }
                return;
            }
            if (this.weatherInfo == null) {
                return;
            }
            WeatherViewHolder taskbarWeatherHolder = (WeatherViewHolder) viewHolder;
            taskbarWeatherHolder.weatherIcon.setText(this.weatherInfo.getIcon());
            taskbarWeatherHolder.locationText.setText(this.weatherInfo.getLocation());
            taskbarWeatherHolder.tempText.setText(this.weatherInfo.getTemperature());
            taskbarWeatherHolder.stateText.setText(this.weatherInfo.getState());
            taskbarWeatherHolder.layout.setBackgroundColor(Color.parseColor(ThemeColors.getPrimaryColor(this.context)));
        }
    }

    /**
     * Refreshes the context from the parent on every call, and any view type other than 0, 1 or 2
     * throws a RuntimeException.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        this.context = viewGroup.getContext();
        if (viewType == 2) {
            this.inflater = LayoutInflater.from(this.context);
            return new AppViewHolder(this.inflater.inflate(R.layout.item_app_pin_start_taskbar_second, viewGroup, false));
        }
        if (viewType == 0) {
            this.inflater = LayoutInflater.from(this.context);
            return new WeatherViewHolder(this.inflater.inflate(R.layout.item_app_start_pin_header_weather_second, viewGroup, false));
        }
        if (viewType == 1) {
            this.inflater = LayoutInflater.from(this.context);
            return new DateViewHolder(this.inflater.inflate(R.layout.item_app_start_pin_header_date_second, viewGroup, false));
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }


    /**
     * Represents the weather section on the taskbar
     */
    class WeatherViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TxvDataWeathersView weatherIcon;
        private TextView locationText;
        private TextView tempText;
        private TextView stateText;

        WeatherViewHolder(View view) {
            super(view);
            view.setOnClickListener(new WeatherClickListener(this, AppPinAdapter.this));
            layout = view.findViewById(R.id.lnl_partial_taskbar__start_weather);
            stateText = view.findViewById(R.id.txv_partial_taskbar_start__state_weather);
            tempText = view.findViewById(R.id.txv_partial_taskbar_start__temp_weather);
            weatherIcon = view.findViewById(R.id.txv_partial_taskbar_start__img_weather);
            locationText = view.findViewById(R.id.txv_partial_taskbar_start__location_weather);
        }

    }

    /**
     * Represents the date section on the taskbar
     */
    class DateViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView startDaysText;
        private TextView startDateText;

        DateViewHolder(View view) {
            super(view);
            // Tapping the date header opens the system date settings through DateClickListener.
            view.setOnClickListener(new DateClickListener(this, AppPinAdapter.this));
            layout = view.findViewById(R.id.lnl_partial_taskbar__date);
            startDaysText = view.findViewById(R.id.txv_partial_taskbar__start_days);
            startDateText = view.findViewById(R.id.txv_partial_taskbar__start_date);
        }

    }

    /**
     * Represents an app on the taskbar
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView bottomIcon;
        private TextView appNameText;
        private RelativeLayout background;

        AppViewHolder(View view) {
            super(view);
            // Both listeners look up the record from the layout position when the event fires, not
            // when the holder is created.
            view.setOnClickListener(new AppClickListener(this, AppPinAdapter.this));
            view.setOnLongClickListener(new AppLongClickListener(this, AppPinAdapter.this));
            background = view.findViewById(R.id.rll_item_app_pin_background);
            icon = view.findViewById(R.id.iv_item_app_pin_taskbar);
            bottomIcon = view.findViewById(R.id.iv_item_app_pin_bottom);
            appNameText = view.findViewById(R.id.txv_item_app_pin_app_name);
        }

    }
}
