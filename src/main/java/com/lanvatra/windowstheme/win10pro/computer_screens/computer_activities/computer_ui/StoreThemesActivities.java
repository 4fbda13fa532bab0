/*
 * Theme store screen with a banner slider above three tabbed theme lists. Banners are requested
 * from RemoteService once the device is online, either at once in onCreate or later when an
 * EventBus connectivity message arrives. A start without a connection shows an internet dialog
 * instead. The activity stays registered with EventBus from onCreate until onDestroy, which also
 * stops the slider and clears the RemoteService instance.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.TabPagerAdapter;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.InternetDialog;
import com.lanvatra.windowstheme.win10pro.computer_screens.fragments.AllThemesFragment;
import com.lanvatra.windowstheme.win10pro.computer_screens.fragments.HotThemesFragment;
import com.lanvatra.windowstheme.win10pro.computer_screens.fragments.MyThemesFragment;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.RequestParams;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.model.store.BannerResponse;
import com.lanvatra.windowstheme.win10pro.network.RemoteService;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

public class StoreThemesActivities extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {
    static final String TAG = StoreThemesActivities.class.getName();
    private RelativeLayout backLayout;
    private ImageView backImage;
    private LinearLayout rootLayout;
    private TabLayout tabLayout;
    private ViewPager pager;
    private SliderLayout slider;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_themes_second);
        bindViews();
        setupPlaceholder();
        setupEmpty();
        setupTabs();
        // Registers before the network check so that, when started offline, the connectivity event
        // can still trigger loadBanners later.
        registerEventBus();
        if (ComputerConnectedInternetReceivers.isNetworkAvailable(getApplication())) {
            loadBanners();
        } else {
            showInternetDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs in a fixed order: the slider's auto-cycle stops, the shared RemoteService
        // is cleared, then EventBus is unregistered. The isRegistered check skips unregistering
        // for an instance that never registered.
        super.onDestroy();
        this.slider.stopAutoCycle();
        RemoteService.getInstance(this).clearInstance();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    private void registerEventBus() {
        try {
            // EventBus throws when the same subscriber registers twice, so registration is skipped
            // if already done. Any EventBusException, such as for a class with no @Subscribe
            // methods, is only printed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    private void setupPlaceholder() {
    }

    private void setupEmpty() {
    }

    private void bindViews() {
        this.backLayout = (RelativeLayout) findViewById(R.id.rll_store_theme_activity__back);
        this.backImage = (ImageView) findViewById(R.id.imv_store_theme_activity__back);
        this.rootLayout = (LinearLayout) findViewById(R.id.lnl_store_theme_activity__root);
        this.tabLayout = (TabLayout) findViewById(R.id.tbl_store_theme_activity__tabs);
        this.pager = (ViewPager) findViewById(R.id.vpg_store_theme_activity__pager);
        this.slider = (SliderLayout) findViewById(R.id.slider);
        // Only the back row gets a click listener; backImage and rootLayout are looked up but get
        // no handler here.
        this.backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this.backLayout) {
            finish();
        }
    }

    private void setupTabs() {
        setupPager(this.pager);
        // setupPager runs first so the pager already has its adapter, from which
        // setupWithViewPager takes the tab titles.
        this.tabLayout.setupWithViewPager(this.pager);
        this.pager.addOnPageChangeListener(new StorePageChangeListener(this));
    }

    private void setupPager(ViewPager viewPager) {
        // With three pages, a limit of 3 keeps every tab's fragment alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls fixes the tab order: hot at index 0, all at 1, my
        // themes at 2.
        this.pagerAdapter.addFragment(new HotThemesFragment(), getResources().getString(R.string.themes_hot_fragment_name__second));
        this.pagerAdapter.addFragment(new AllThemesFragment(), getResources().getString(R.string.themes_all_fragment_name__second));
        this.pagerAdapter.addFragment(new MyThemesFragment(), getResources().getString(R.string.themes_my_themes_fragment_name__second));
        viewPager.setAdapter(this.pagerAdapter);
    }

    /**
     * Asks for page 1 of theme banners with status 1; the response goes to a BannerCallback bound
     * to this activity.
     */
    private void loadBanners() {
        RequestParams requestParams = new RequestParams();
        requestParams.setType("theme");
        requestParams.setAction("getbanner");
        requestParams.setPage(1);
        requestParams.setStatus(1);
        RemoteService.getInstance(this).fetchSingle(new BannerCallback(this), requestParams);
    }

    /**
     * Banners are first keyed by name in a HashMap, so duplicate names collapse to the last URL,
     * and slide order follows the map rather than the response. Example: A to u1, B to u2, A to u3
     * gives two slides, A showing u3 and B showing u2.
     */
    void showBanners(BannerResponse bannersResponse) {
        HashMap<String, String> url_maps = new HashMap<>();
        for (int i = 0; i < bannersResponse.getBanners().size(); i++) {
            url_maps.put(bannersResponse.getBanners().get(i).getName(), bannersResponse.getBanners().get(i).getUrl());
        }
        for (String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView.description(name).image(url_maps.get(name)).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            // Slides are appended, so each call adds to whatever the slider already holds.
            this.slider.addSlider(textSliderView);
        }
        this.slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        this.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        this.slider.setCustomAnimation(new DescriptionAnimation());
        this.slider.setDuration(2000);
        // This call runs after the Accordion call, so it sets the transformer left in effect.
        this.slider.setPresetTransformer(1);
    }

    private void showInternetDialog() {
        final InternetDialog internetDialog = new InternetDialog(this);
        try {
            // A dialog shown on a finishing activity can fail, so showing is skipped in that case,
            // and any other error from show is printed.
            if (!isFinishing()) {
                internetDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void getEventBus(MessageEvent action) {
        // @Subscribe with the default posting mode runs this on the poster's thread. Only the
        // store connectivity key triggers loadBanners; every other key is ignored.
        switch (action.getKey()) {
            case "ON_CONNECTED_INTERNET_STORE_THEME":
                loadBanners();
                return;
            default:
                return;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }
}
