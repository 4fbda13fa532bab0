/*
 * Lists installed themes in a vertical list and applies the one the user picks. initData registers
 * on the default EventBus and builds the list, with a bundled entry first and the themes stored
 * through FileUtils after it. The fragment is the adapter's selection listener, so taps come back
 * to onThemeSelected. Download and delete events reload the stored themes into the adapter, and
 * onDestroy unregisters.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_base.app_bases.BaseFragment;
import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.core.EventRegistry;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;
import com.lanvatra.windowstheme.win10pro.themeadapter.MyThemeAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public class MyThemesFragment extends BaseFragment implements MyThemeAdapter.OnThemeSelectedListener {

    private static final String LOG_TAG = "com.lanvatra.windowstheme.win10pro.computer_screens.a.e";

    /**
     * Filled in loadMyThemes and refilled in place after a finished download; the adapter receives
     * this same list object.
     */
    private ArrayList<InstalledTheme> themes = new ArrayList<>();
    private RecyclerView recyclerView;
    private MyThemeAdapter adapter;

    /**
     * The entry from createBundledTheme is added before the stored themes so that it sits at index 0,
     * which onThemeSelected relies on.
     */
    private void loadMyThemes() {
        themes.add(EventRegistry.createBundledTheme());
        themes.addAll(FileUtils.loadThemes());
        // Relies on initViews having run first, since recyclerView is used without a null check.
        adapter = new MyThemeAdapter(getContext(), themes);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * Skips registration when already registered, because EventBus throws an EventBusException on
     * a second register; a thrown one is only printed.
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
        registerEventBus();
        loadMyThemes();
    }

    /**
     * Position 0 is the entry that loadMyThemes places first. Every other position applies the
     * tapped theme using the caller's context.
     */
    @Override
    public void onThemeSelected(Context context, int position, InstalledTheme theme) {
        if (position == 0) { //add theme clicked
            EventRegistry.restoreBundledTheme();
        } else {
            EventRegistry.applyTheme(context, theme);
        }
    }

    @Override
    protected void initViews(View v) {
        recyclerView = v.findViewById(R.id.rcv_my_themes_fragment__my_list);
        // Set here so the list is already laid out vertically when loadMyThemes attaches the
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_themes_second, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent message) {
        // A null key would throw NullPointerException in this String switch; other keys are
        // ignored.
        switch (message.getKey()){
            case "ON_DOWNLOAD_THEME_COMPLETED":
                Log.e(LOG_TAG, "getEventBus: mytheme");
                // After a download the fragment's own list is refilled from storage, and that same
                // object is passed to updateData.
                if (themes != null) {
                    themes.clear();
                    themes.addAll(FileUtils.loadThemes());
                }
                if (adapter != null) {
                    adapter.updateData(themes);
                }
                break;
            case "ON_THEME_DELETE_UPDATE_MY_THEME":
                // After a delete the adapter gets a newly loaded list from FileUtils. The adapter
                // is null only until loadMyThemes has run.
                if (adapter != null) {
                    adapter.updateData(FileUtils.loadThemes());
                }
                break;
        }
    }
}
