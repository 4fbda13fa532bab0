/*
 * Loads the hot-theme list one page at a time into a two-column grid. initData registers on the
 * default EventBus and requests page 1. HotThemesCallback hides the progress bar and calls
 * loadThemes, which appends the page's rows, publishes the list through
 * RemoteService.setCategories, rebuilds the adapter, reapplies selection and asks for the next
 * page until a page comes back empty. onDestroy unregisters from the bus.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_base.app_bases.BaseFragment;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Category;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.RequestParams;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;
import com.lanvatra.windowstheme.win10pro.helpers.StringDecryptor;
import com.lanvatra.windowstheme.win10pro.model.store.ThemeItem;
import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;
import com.lanvatra.windowstheme.win10pro.network.RemoteService;
import com.lanvatra.windowstheme.win10pro.themeadapter.HotThemeAdapter;
import com.github.ybq.android.spinkit.style.Circle;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

/**
 * Grid of themes from the "getHotTheme" request, stored as Category items. Selection
 * follows the stored themes from FileUtils.loadThemes() and is updated on download or delete
 * events.
 */
public class HotThemesFragment extends BaseFragment  {

    static final String LOG_TAG = "com.lanvatra.windowstheme.win10pro.computer_screens.a.c";

    /**
     * Package-private so HotThemesCallback can toggle it; it is bound in initViews.
     */
    ProgressBar progressBar;
    /**
     * Accumulates every page and is never cleared here; the same list object goes to setCategories
     * and to each new HotThemeAdapter.
     */
    private ArrayList<Category> themes = new ArrayList<>();
    private RecyclerView recyclerView;
    private HotThemeAdapter adapter;
    /**
     * Next page to ask for: 1 at first, then one more after each non-empty page.
     */
    private int page = 1;



    /**
     * Expects a response with a non-null body and theme list. Each row becomes a Category whose
     * selected flag starts from the server's getActive() value before stored themes are matched.
     */
    void loadThemes(Response<ThemeListResponse> response) {
        List<ThemeItem> items = response.body().getThemes();
        for (int i = 0; i < items.size(); i++) {
            Category category = (Category) new Category()
                    .setIdTheme(items.get(i).getIdTheme())
                    .setUrlDownload(items.get(i).getUrlDownload())
                    .setPrice(items.get(i).getPrice())
                    .setTitle(items.get(i).getTitle())
                    .setDescription(items.get(i).getDescription())
                    .setStatus(items.get(i).getStatus())
                    .setTime(items.get(i).getTime())
                    .setFeature(items.get(i).getFeature())
                    .setPriceOld(items.get(i).getPriceOld())
                    .setSellStatus(items.get(i).getSellStatus())
                    .setSelected(items.get(i).getActive())
                    .setSelected(items.get(i).getActive())
                    .setThemeId(items.get(i).getThemeId())
                    .setCount(items.get(i).getCount())
                    .setSuggest(items.get(i).isSuggest());
            // When win10.server is unset, System.getProperty returns the decrypted string instead.
            // Only a non-null, non-empty result replaces the banner, and that value is placed in
            // front of the row's own banner.
            if (System.getProperty("win10.server", StringDecryptor.decrypt("q/hX5xgzJxJI5tKQF/pfO0+R8rQ/xxx7HWODjBTDRlyGeqyE+HTM3QGPUV6fcRjKC6olFd0D4vnJeVCBcmkySA==", "REPLACE_WITH_KEY")) != null){
                if (!System.getProperty("win10.server", StringDecryptor.decrypt("q/hX5xgzJxJI5tKQF/pfO0+R8rQ/xxx7HWODjBTDRlyGeqyE+HTM3QGPUV6fcRjKC6olFd0D4vnJeVCBcmkySA==", "REPLACE_WITH_KEY")).equals("")) {
                    category.setBanner(System.getProperty("win10.server", StringDecryptor.decrypt("q/hX5xgzJxJI5tKQF/pfO0+R8rQ/xxx7HWODjBTDRlyGeqyE+HTM3QGPUV6fcRjKC6olFd0D4vnJeVCBcmkySA==", "REPLACE_WITH_KEY")).concat(items.get(i).getBanner()));
                }
            }
            category.build();
            themes.add(category);
        }
        // The full accumulated list is handed over after every page, not only the new rows.
        RemoteService.getInstance(getContext()).setCategories(themes);

        // A fresh layout manager and adapter are installed on each page, covering everything
        // loaded so far.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        adapter = new HotThemeAdapter(getContext(), themes);
        recyclerView.setAdapter(adapter);

        refreshSelection(true);
        // Paging: a page with themes in it is followed by the next one, until one comes back empty.
        if (!items.isEmpty()) {
            // Example: with two hot themes and a limit of 1, pages 1, 2 and 3 are requested. Page
            // 3 is empty, still rebuilds the grid, and stops the chain.
            page++;
            requestHotThemes();
        }
    }

    /**
     * Called with true after each load and on download events, and with false on delete events.
     * Before the first loadThemes the adapter is null, so the whole method is skipped.
     */
    private void refreshSelection(boolean keepOthers) {
        if (adapter != null) {
            for (int i = 0; i < themes.size(); i++) {
                // With false, every flag is cleared first and set again below while a stored
                // theme matches, so only the themes still stored stay selected.
                if (!keepOthers) {
                    themes.get(i).setSelected(false);
                }
                for (int j = 0; j < FileUtils.loadThemes().size(); j++) {
                    // Matching items are set. With true, other items keep their getActive()
                    // value.
                    if (FileUtils.loadThemes().get(j).getThemeId().equals(themes.get(i).getThemeId())) {
                        themes.get(i).setSelected(true);
                    }
                }
            }

            // An exception from the notify is printed and not rethrown, so the event handler
            // returns normally.
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The isRegistered guard avoids the EventBusException that a second register would throw; any
     * exception is only printed.
     */
    private void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as the all-themes list but with method getHotTheme; the reply comes back
     * through a new HotThemesCallback.
     */
    private void requestHotThemes() {
        RequestParams requestParams = new RequestParams();
        requestParams.setType("theme");
        requestParams.setMethod("getHotTheme");
        requestParams.setPage(page);
        // One theme per page.
        requestParams.setLimit(1);
        RemoteService.getInstance(getContext()).fetchList(new HotThemesCallback(this), requestParams);
    }

    @Override
    protected void initData() {
        // Registration precedes the first request, so download or delete events sent during paging
        // reach getEventBus.
        registerEventBus();
        requestHotThemes();
    }

    @Override
    protected void initViews(View v) {
        // Both views must be bound before the first response, since loadThemes and
        // HotThemesCallback use them without null checks.
        recyclerView = v.findViewById(R.id.rcv_hot_themes_fragment__hot_list);
        progressBar = v.findViewById(R.id.pgb_hot_themes__load);

        Circle circle = new Circle();
        circle.setColor(Color.BLUE);
        progressBar.setIndeterminateDrawable(circle);
    }

    @Subscribe
    public void getEventBus(MessageEvent message) {
        // A null key throws NullPointerException in a String switch; unknown keys fall through
        // with no effect.
        switch (message.getKey()){
            case "ON_DOWNLOAD_THEME_COMPLETED":
                Log.e(LOG_TAG, "getEventBus: hot");
                refreshSelection(true);
                break;
            case "ON_THEME_DELETE_UPDATE_MY_THEME":
                refreshSelection(false);
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_themes_second, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops event delivery after destruction and drops the default bus's reference to this
            // fragment.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }
}
