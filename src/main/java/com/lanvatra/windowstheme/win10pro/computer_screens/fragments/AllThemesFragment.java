/*
 * Fetches the full theme catalogue one page at a time and shows it as a two-column grid. initData
 * registers on the default EventBus and requests page 1. AllThemesCallback feeds each response to
 * loadThemes, which turns the ThemeItem rows into Item objects, appends them to themes, hands that
 * list to RemoteService, rebuilds the adapter, reapplies selection and asks for the next page.
 * Download and delete events re-run refreshSelection, so selected flags follow the themes stored
 * through FileUtils, and onDestroy unregisters from the bus.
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
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Item;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.RequestParams;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;
import com.lanvatra.windowstheme.win10pro.helpers.StringDecryptor;
import com.lanvatra.windowstheme.win10pro.model.store.ThemeItem;
import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;
import com.lanvatra.windowstheme.win10pro.network.RemoteService;
import com.lanvatra.windowstheme.win10pro.themeadapter.ThemeAdapter;
import com.github.ybq.android.spinkit.style.Circle;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class AllThemesFragment extends BaseFragment {

    /**
     * Package-private so AllThemesCallback can log under the same tag.
     */
    static final String LOG_TAG = "com.lanvatra.windowstheme.win10pro.computer_screens.a.a";

    /**
     * Package-private so AllThemesCallback can show or hide it; it is bound in initViews.
     */
    ProgressBar progressBar;
    /**
     * Grows across pages and is never cleared here; the same list object goes to
     * RemoteService.setItems and to each new ThemeAdapter.
     */
    private ArrayList<Item> themes = new ArrayList<>();
    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    /**
     * Next page to request; it starts at 1 and rises by one after every non-empty page.
     */
    private int page = 1;

    /**
     * Expects a response whose body and theme list are non-null. Each server row is copied field
     * by field into an Item whose selected flag starts from getActive(), so refreshSelection(true)
     * can only add selections on top of what the server marked.
     */
    void loadThemes(Response<ThemeListResponse> response) {
        List<ThemeItem> items = response.body().getThemes();
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) new Item()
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
            // The banner is only rewritten when the result is non-null and non-empty, and it then
            // becomes that value followed by the row's own banner.
            if (System.getProperty("win10.server", StringDecryptor.decrypt("q/hX5xgzJxJI5tKQF/pfO0+R8rQ/xxx7HWODjBTDRlyGeqyE+HTM3QGPUV6fcRjKC6olFd0D4vnJeVCBcmkySA==", "REPLACE_WITH_KEY")) != null){
                if (!System.getProperty("win10.server", StringDecryptor.decrypt("q/hX5xgzJxJI5tKQF/pfO0+R8rQ/xxx7HWODjBTDRlyGeqyE+HTM3QGPUV6fcRjKC6olFd0D4vnJeVCBcmkySA==", "REPLACE_WITH_KEY")).equals("")) {
                    item.setBanner(System.getProperty("win10.server", StringDecryptor.decrypt("q/hX5xgzJxJI5tKQF/pfO0+R8rQ/xxx7HWODjBTDRlyGeqyE+HTM3QGPUV6fcRjKC6olFd0D4vnJeVCBcmkySA==", "REPLACE_WITH_KEY")).concat(items.get(i).getBanner()));
                }
            }
            item.build();
            themes.add(item);
        }
        // Receives the whole accumulated list after every page, not just the new rows.
        RemoteService.getInstance(getContext()).setItems(themes);

        // The layout manager and adapter are rebuilt on every page, and the new adapter covers
        // every item loaded so far.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        adapter = new ThemeAdapter(getContext(), themes);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is replaced, so the notify inside it reaches the adapter now
        // attached.
        refreshSelection(true);
        // Paging: a page with themes in it is followed by the next one, until one comes back empty.
        if (!items.isEmpty()) {
            // Example: with three themes on the server and a limit of 1, pages 1 to 4 are
            // requested. Page 4 returns no rows, still rebuilds the grid, and ends the chain.
            page++;
            requestThemes();
        }
    }

    /**
     * Builds a getAllTheme request for the current page. The answer arrives through a new
     * AllThemesCallback, which calls loadThemes.
     */
    private void requestThemes() {
        RequestParams requestParams = new RequestParams();
        requestParams.setType("theme");
        requestParams.setMethod("getAllTheme");
        requestParams.setPage(page);
        // One theme per page; loadThemes asks for the next.
        requestParams.setLimit(1);
        RemoteService.getInstance(getContext()).fetchList(new AllThemesCallback(this), requestParams);
    }

    /**
     * The isRegistered check keeps a repeated initData from registering twice, which EventBus
     * rejects with an EventBusException; any such exception is only printed.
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

    @Override
    protected void initData() {
        // Registration comes before the first request, so events posted while pages load already
        // reach getEventBus.
        registerEventBus();
        requestThemes();
    }

    @Override
    protected void initViews(View v) {
        // Both views must be bound before the first response, since loadThemes and
        // AllThemesCallback use them without null checks.
        recyclerView = v.findViewById(R.id.rcv_all_themes_fragment__all_list);
        progressBar = v.findViewById(R.id.pgb_all_themes__load);

        Circle circle = new Circle();
        circle.setColor(Color.BLUE);
        progressBar.setIndeterminateDrawable(circle);
    }

    /**
     * Items whose themeId matches a stored theme are marked selected. With true other items are
     * left unchanged; with false (after a delete) they are cleared, so only the themes still
     * stored stay selected. The adapter is notified either way. Before loadThemes has run, themes
     * is empty and the adapter is null, so the call does nothing.
     */
    public void refreshSelection(boolean keepOthers) {
        for (int i = 0; i < themes.size(); i++) {
            if (!keepOthers) {
                themes.get(i).setSelected(false);
            }
            // Each stored theme is matched on themeId with equals. Any match sets the flag, so
            // duplicates among stored themes change nothing.
            for (int j = 0; j < FileUtils.loadThemes().size(); j++) {
                if (FileUtils.loadThemes().get(j).getThemeId().equals(themes.get(i).getThemeId())) {
                    themes.get(i).setSelected(true);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_all_themes_second, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering stops event delivery to a destroyed fragment and drops the default
            // bus's reference to it.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent message) {
        // A null key would make this String switch throw NullPointerException; keys other than the
        // two below are ignored.
        switch (message.getKey()){
            case "ON_DOWNLOAD_THEME_COMPLETED":
                Log.e(LOG_TAG, "getEventBus: All");
                refreshSelection(true);
                break;
            case "ON_THEME_DELETE_UPDATE_MY_THEME":
                refreshSelection(false);
                break;
        }
    }
}
