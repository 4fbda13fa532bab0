/*
 * Shows one theme's detail screen: cover, title, description and prices come from a Category or
 * Item passed in the launching intent, and a two-column grid lists suggested themes fetched from a
 * remote service. Which controls appear depends on the price and on whether FileUtils.loadThemes()
 * already lists the theme's id: free themes show download, priced ones the price, and saved ones
 * apply and delete. The fields hotTheme, allTheme, themeId and themeName hold the theme on screen,
 * and tapping a suggestion replaces them; the click handler acts on whatever they hold. The
 * activity registers with the default EventBus in onCreate and unregisters in onDestroy, so
 * download-completed events reach getEventBus only while it lives.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.themeadapter.SuggestAdapter;
import com.lanvatra.windowstheme.win10pro.themeadapter.SuggestAdapter.SuggestListener;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Category;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Item;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.RequestParams;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.ThemeItem;
import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;
import com.lanvatra.windowstheme.win10pro.core.EventRegistry;
import com.lanvatra.windowstheme.win10pro.network.RemoteService;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;
import com.lanvatra.windowstheme.win10pro.helpers.Paths;
import com.lanvatra.windowstheme.win10pro.helpers.StringDecryptor;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class DetailThemeActivities extends AppCompatActivity implements View.OnClickListener, SuggestListener {

    static final String TAG = DetailThemeActivities.class.getCanonicalName();
    private RelativeLayout backLayout;
    private ImageView backButton;
    private TxvRbLightsView titleText;
    private ImageView coverImage;
    private TxvRbLightsView nameText;
    private TxvRbBoldsView descText;
    private ViewPager screenPager;
    private RecyclerView suggestList;
    LinearLayout priceLayout;
    LinearLayout applyLayout;
    private TxvRbLightsView oldPriceText;
    private TxvRbLightsView newPriceText;
    TxvRbLightsView downloadButton;
    private TxvRbLightsView applyText;
    private TxvRbLightsView deleteText;
    private MaterialStyledDialog.Builder dialogBuilder;
    private SuggestAdapter suggestAdapter;
    /**
     * Backing list handed to SuggestAdapter. loadSuggestions appends to it and
     * updateSuggestionState flips flags on its items in place, so both see the same objects.
     */
    private ArrayList<ThemeItem> suggestItems = new ArrayList<>();
    private String themeId;
    private String themeName;
    /**
     * When both hotTheme and allTheme are set, hotTheme wins in readIntentTheme, showTheme and the
     * download click.
     */
    Category hotTheme;
    ThemeItem allTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_theme_second);
        // bindViews must run first because every later step writes to the bound views.
        // fetchSuggestions only starts a request through RemoteService with a
        // ThemeRequestCallback.
        bindViews();
        fetchSuggestions();
        readIntentTheme();
        strikeOldPrice();
        prepareTheme();
        // Registration comes last, after the screen has been filled from the intent.
        registerEventBus();
    }

    private void bindViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rll_store_theme_activity__back);
        backButton = (ImageView) findViewById(R.id.imv_store_theme_activity__back);
        titleText = (TxvRbLightsView) findViewById(R.id.txv_detail_activity__title);
        coverImage = (ImageView) findViewById(R.id.imv_detail_activity_cover);
        nameText = (TxvRbLightsView) findViewById(R.id.txv_item_detail_activity_name);
        descText = (TxvRbBoldsView) findViewById(R.id.txv_detail_activity_des);
        screenPager = (ViewPager) findViewById(R.id.vpg_detail_activity__screen_show);
        suggestList = (RecyclerView) findViewById(R.id.rcv_detail_activity__screen_suggest);
        oldPriceText = (TxvRbLightsView) findViewById(R.id.txv_detail_activity__price_old);
        newPriceText = (TxvRbLightsView) findViewById(R.id.txv_detail_activity__price_new);
        downloadButton = (TxvRbLightsView) findViewById(R.id.btn_detail_activity__download);
        priceLayout = (LinearLayout) findViewById(R.id.lnl_detail_activity__price);
        applyLayout = (LinearLayout) findViewById(R.id.lnl_detail_activity__apply);
        deleteText = (TxvRbLightsView) findViewById(R.id.txv_detail_activity_delete);
        applyText = (TxvRbLightsView) findViewById(R.id.txv_detail_activity__apply);

        backLayout.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        applyText.setOnClickListener(this);

        // Two columns, scrolling vertically, built with the application context rather than the
        // activity.
        suggestList.setLayoutManager(new GridLayoutManager(AppLauncher.getAppContext(), 2, GridLayoutManager.VERTICAL, false));
    }

    private void strikeOldPrice() {
        // OR-ing keeps the view's existing paint flags and adds strike-through, so any text set
        // later on the old price is drawn crossed out.
        oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Callback from SuggestAdapter, whose listener is set to this activity in loadSuggestions. It
     * redraws the whole detail area from the tapped ThemeItem.
     */
    @Override
    public void onItemClick(ThemeItem themeItem) {
        Glide.with(this).load(themeItem.getBanner()).into(coverImage);
        titleText.setText(themeItem.getTitle());
        nameText.setText(themeItem.getTitle());
        descText.setText(themeItem.getDescription());
        oldPriceText.setText(String.valueOf(themeItem.getPriceOld()));
        newPriceText.setText(String.valueOf(themeItem.getPrice()));
        // Free themes show the download button instead of the price
        if (newPriceText.getText().toString().equals("0")) {
            priceLayout.setVisibility(View.GONE);
            applyLayout.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            applyLayout.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
        // Runs after the price-based visibility so that a theme already on disk switches to the
        // apply controls.
        refreshApplyState(themeItem.getThemeId());
        // Download, apply and delete now act on the suggestion shown.
        hotTheme = null;
        allTheme = themeItem;
        themeId = themeItem.getThemeId();
        themeName = themeItem.getTitle();
    }

    /**
     * Shows apply/delete when any saved theme has this id, then sets the apply label from the
     * currently applied theme. loadThemes() is called again on each pass of the loop.
     */
    private void refreshApplyState(String currentThemeId) {
        // Already downloaded themes show the apply controls
        for (int i = 0; i < FileUtils.loadThemes().size(); i++) {
            // A null id never matches, so the visibility chosen by the caller stays.
            if (currentThemeId != null) {
                if (FileUtils.loadThemes().get(i).getThemeId().equals(currentThemeId)) {
                    priceLayout.setVisibility(View.GONE);
                    applyLayout.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.GONE);
                }
            }
        }
        onRefresh();
        // With a null id, equals(null) is false and the label reads apply. The label is set even
        // while applyLayout is hidden.
        if (ThemeColors.getCurrentTheme(this).equals(currentThemeId)) {
            applyText.setText(R.string.theme_applied__second);
        } else {
            applyText.setText(R.string.theme_apply__second);
        }
    }

    private void onRefresh() {
    }

    /**
     * Sets the active flag of every suggestion matching a downloaded theme. With true other
     * suggestions keep their flag; with false (after a delete) they are cleared, so only the
     * themes still on disk stay marked. Does nothing until suggestAdapter exists.
     */
    public void updateSuggestionState(boolean keepOthers) {
        if (suggestAdapter != null) {
            for (int i = 0; i < suggestItems.size(); i++) {
                if (!keepOthers) {
                    suggestItems.get(i).setSelected(false);
                }
                // Matching is by theme id. A suggestion matched by any saved theme ends up
                // selected; for example, with keepOthers false, three suggestions and one saved
                // match, exactly one stays true.
                for (int j = 0; j < FileUtils.loadThemes().size(); j++) {
                    if (FileUtils.loadThemes().get(j).getThemeId().equals(suggestItems.get(i).getThemeId())) {
                        suggestItems.get(i).setSelected(true);
                    }
                }
            }
            // Redraws every row, since flags may have changed anywhere in the list.
            suggestAdapter.notifyDataSetChanged();
        }
    }

    private void prepareTheme() {
        onThemeReady();
    }

    private void onThemeDownloaded(String themeId) {
        // EventBus's default delivery runs a subscriber on the posting thread, so the follow-up
        // work is posted to the main thread through DetailThemeLoadRunnable.
        runOnUiThread(new DetailThemeLoadRunnable(this));
    }

    private void onThemeReady() {
    }

    @Subscribe
    public void getEventBus(MessageEvent event) {
        // Only the ON_DOWNLOAD_THEME_COMPLETED key is handled; the event's label is passed on as
        // the theme id. Other keys are ignored.
        switch (event.getKey()) {
            case "ON_DOWNLOAD_THEME_COMPLETED":
                Log.e(TAG, "getEventBus: THEME");
                onThemeDownloaded(event.getLabel());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backLayout) {
            DetailThemeActivities.this.finish();
        } else if (view == downloadButton) {
            // Without a connection, no download starts and only a toast is shown.
            boolean internetOn = ComputerConnectedInternetReceivers.isNetworkAvailable(this);
            if (internetOn) {
                try {
                    // Downloads whichever theme is on screen, with hotTheme first. Any exception
                    // from starting the download is printed and the screen is left as it is.
                    if (hotTheme != null) {
                        Paths.downloadTheme(this, hotTheme);
                    } else if (allTheme != null) {
                        Paths.downloadTheme(this, allTheme);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(this, "Can not connect to internet!");
            }
        } else if (view == deleteText) {
            // The dialog is not cancelable, so back presses and outside taps do not close it. OK
            // goes to DeleteThemeListener and cancel goes to DetailDismissListener, both given
            // this activity.
            dialogBuilder = new MaterialStyledDialog.Builder(this)
                    .setTitle(themeName)
                    .setDescription(getResources().getString(R.string.delete_theme__second))
                    .setCancelable(false)
                    .setStyle(Style.HEADER_WITH_ICON)
                    .setHeaderDrawable(getResources().getDrawable(R.mipmap.ic_icon_3))
                    .setPositiveText(getResources().getString(R.string.ok__second))
                    .onPositive(new DeleteThemeListener(this))
                    .setNegativeText(getResources().getString(R.string.cancel__second))
                    .onNegative(new DetailDismissListener(this));
            dialogBuilder.show();
        } else if (view == applyText) {
            // Applies the saved entry whose id equals themeId and marks the label applied. If no
            // saved theme matches, nothing happens. If several match, applyTheme runs once for
            // each.
            for (int i = 0; i < FileUtils.loadThemes().size(); i++) {
                if (FileUtils.loadThemes().get(i).getThemeId().equals(themeId)) {
                    applyText.setText(R.string.theme_applied__second);
                    EventRegistry.applyTheme(DetailThemeActivities.this, FileUtils.loadThemes().get(i));
                }
            }
        }
    }

    /**
     * Reads the "put_theme_hot" extra as a Category and the "put_theme_all" extra as an Item. With
     * no extras, both stay null and the views keep their layout defaults.
     */
    private void readIntentTheme() {
        Bundle extra = getIntent().getExtras();
        hotTheme = extra != null ? (Category) extra.getSerializable("put_theme_hot") : null;
        allTheme = extra != null ? (Item) extra.getSerializable("put_theme_all") : null;
        if (hotTheme != null) {
            showTheme(hotTheme);
            return;
        }
        if (allTheme != null) {
            showTheme(allTheme);
        }
    }

    /**
     * The argument only picks the branch; each branch reads the field hotTheme or allTheme.
     * Callers must therefore pass the object already stored in that field.
     */
    private void showTheme(Object theme) {
        if (theme instanceof Category) {
            Glide.with(this).load(hotTheme.getBanner()).into(coverImage);
            titleText.setText(hotTheme.getTitle());
            nameText.setText(hotTheme.getTitle());
            descText.setText(hotTheme.getDescription());
            oldPriceText.setText(String.valueOf(hotTheme.getPriceOld()));
            newPriceText.setText(String.valueOf(hotTheme.getPrice()));
            if (newPriceText.getText().toString().equals("0")) {
                priceLayout.setVisibility(View.GONE);
                applyLayout.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                priceLayout.setVisibility(View.VISIBLE);
                applyLayout.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
            }
            refreshApplyState(hotTheme.getThemeId());
            // themeId and themeName are set here so that the apply and delete clicks act on this
            // theme.
            themeId = hotTheme.getThemeId();
            themeName = hotTheme.getTitle();

        } else if (theme instanceof Item) {
            Glide.with(this).load(allTheme.getBanner()).into(coverImage);
            titleText.setText(allTheme.getTitle());
            nameText.setText(allTheme.getTitle());
            descText.setText(allTheme.getDescription());
            oldPriceText.setText(String.valueOf(allTheme.getPriceOld()));
            newPriceText.setText(String.valueOf(allTheme.getPrice()));
            if (newPriceText.getText().toString().equals("0")) {
                priceLayout.setVisibility(View.GONE);
                applyLayout.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                priceLayout.setVisibility(View.VISIBLE);
                applyLayout.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
            }
            refreshApplyState(allTheme.getThemeId());
            themeId = allTheme.getThemeId();
            themeName = allTheme.getTitle();
        }
    }

    private void registerEventBus() {
        try {
            // EventBus throws if an object is registered twice, so registration is skipped when
            // this activity is already registered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering lets the default bus drop its reference to the destroyed activity and
            // stop delivering events to it.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException exception) {
            exception.printStackTrace();
        }
    }

    void loadSuggestions(Response<ThemeListResponse> response) {
        // Each of the store's items is copied into a ThemeItem of the theme model.
        List<com.lanvatra.windowstheme.win10pro.model.store.ThemeItem> themes = response.body().getThemes();
        for (int i = 0; i < themes.size(); i++) {
            ThemeItem theme = new ThemeItem()
                    .setUrlDownload(themes.get(i).getUrlDownload())
                    .setPrice(themes.get(i).getPrice())
                    .setTitle(themes.get(i).getTitle())
                    .setDescription(themes.get(i).getDescription())
                    .setStatus(themes.get(i).getStatus())
                    .setTime(themes.get(i).getTime())
                    .setFeature(themes.get(i).getFeature())
                    .setPriceOld(themes.get(i).getPriceOld())
                    .setSellStatus(themes.get(i).getSellStatus())
                    .setSelected(themes.get(i).getActive())
                    .setSelected(themes.get(i).getActive())
                    .setThemeId(themes.get(i).getThemeId())
                    .setCount(themes.get(i).getCount())
                    .setSuggest(themes.get(i).isSuggest());
            // The banner URL is a prefix followed by the store's banner path. The prefix is the
            // win10.server system property, or a built-in value decrypted at runtime when the
            // property is unset. If the prefix is null or empty, no banner is set.
            if (System.getProperty("win10.server", StringDecryptor.decrypt("q/hX5xgzJxJI5tKQF/pfO0+R8rQ/xxx7HWODjBTDRlyGeqyE+HTM3QGPUV6fcRjKC6olFd0D4vnJeVCBcmkySA==", "a2c92n3xf7d301n2")) != null && !System.getProperty("win10.server", StringDecryptor.decrypt("q/hX5xgzJxJI5tKQF/pfO0+R8rQ/xxx7HWODjBTDRlyGeqyE+HTM3QGPUV6fcRjKC6olFd0D4vnJeVCBcmkySA==", "a2c92n3xf7d301n2")).equals("")) {
                theme.setBanner(System.getProperty("win10.server", StringDecryptor.decrypt("q/hX5xgzJxJI5tKQF/pfO0+R8rQ/xxx7HWODjBTDRlyGeqyE+HTM3QGPUV6fcRjKC6olFd0D4vnJeVCBcmkySA==", "a2c92n3xf7d301n2")).concat(themes.get(i).getBanner()));
            }
            theme.build();
            suggestItems.add(theme);
        }
        // A fresh adapter wraps the shared suggestItems list. Items added by earlier calls stay in
        // that list.
        suggestAdapter = new SuggestAdapter(AppLauncher.getAppContext(), suggestItems);
        suggestList.setAdapter(suggestAdapter);
        suggestAdapter.setListener(this);
        // Passing true keeps the active flags that came from the store and also marks every
        // suggestion that is already saved on disk.
        updateSuggestionState(true);
    }

    /**
     * Requests type "theme" with method "getSuggestTheme", page 1 and limit 1.
     */
    private void fetchSuggestions() {
        RequestParams params = new RequestParams();
        params.setType("theme");
        params.setMethod("getSuggestTheme");
        params.setPage(1);
        params.setLimit(1);
        RemoteService.getInstance(this).fetchList(new ThemeRequestCallback(this), params);
    }
}
