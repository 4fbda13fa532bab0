/*
 * Shows the recent-apps grid, plus a native ad when the user is not premium and a network is
 * available. onCreate inflates the layout and binds the views. onStart reloads the items and, when
 * an ad may be shown, inflates the ad layout once and calls loadNativeAd. The ad object and its
 * views sit in package-visible fields that RecentAdListener and NativeAdRefresher read and write.
 * Taps launch page-5 items, long presses open a context menu through ItemMenuController, and
 * onStop destroys the ad.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.RecentAppsAdapter;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.ButtonRbThinView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbThinsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.ItemMenuController;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.ItemMenuPartialsView;
import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.StringDecryptor;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class RecentsDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * The shared dialog. Each constructor call overwrites it, so the most recently built dialog is
     * the one getInstance hands out for the same context.
     */
    private static RecentsDialog instance;
    private TxvRbBoldsView titleView;
    private ImageView closeButton;
    private TxvRbThinsView emptyView;
    private LinearLayout closeLayout;
    private GridView gridView;
    private ButtonRbThinView okButton;
    private ButtonRbThinView cancelButton;
    private LayoutInflater inflater;
    /**
     * Created on the thread that builds the dialog, so the delayed ad refresh runs on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Package-private so RecentAdListener and NativeAdRefresher can reach them. adView is inflated
     * in onStart and attached to adContainer only once an ad has loaded.
     */
    NativeAd nativeAd;
    LinearLayout adView;
    LinearLayout adContainer;
    ProgressBar loadingBar;
    private Context context;
    private RecentAppsAdapter adapter;
    /**
     * Replaced by loadItems each time the dialog starts; it holds whatever the repository
     * returned, including null.
     */
    private List<UuidRecord> items = new ArrayList<UuidRecord>();

    /**
     * Needs adView to be inflated already. The AdChoices container is looked up in the dialog's
     * content view, and the other ad views are looked up inside adView.
     */
    void populateAdView(NativeAd nativeAd) {
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
        // Removing the old badge first keeps repeated calls, from the listener and from the
        // refresher, from stacking AdChoices views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Binds views and makes this dialog the listener for the buttons, grid taps and long presses;
     * the spinner stays hidden until an ad load begins.
     */
    private void bindViews() {
        titleView = (TxvRbBoldsView) findViewById(R.id.txv_dialog_recent__title);
        emptyView = (TxvRbThinsView) findViewById(R.id.txv_dialog_recent__nothing);
        gridView = (GridView) findViewById(R.id.grv_dialog_recent__app);
        closeButton = (ImageView) findViewById(R.id.imv_dialog_recent__close);
        closeLayout = (LinearLayout) findViewById(R.id.lnl_dialog_recent_close);
        okButton = (ButtonRbThinView) findViewById(R.id.btn_dialog_recent__ok);
        cancelButton = (ButtonRbThinView) findViewById(R.id.btn_dialog_recent__cancel);
        loadingBar = (ProgressBar) findViewById(R.id.pgb_partial_taskbar__recents_loading);
        adContainer = (LinearLayout) findViewById(R.id.lnl_color_dialog_native_admob);
        loadingBar.setVisibility(View.GONE);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        closeButton.setOnClickListener(this);
    }


    /**
     * Shows the spinner, builds a NativeAd from the placement id that StringDecryptor returns, and
     * attaches a RecentAdListener. It then loads without media caching and schedules one refresh.
     * Each call replaces nativeAd, so the listener ignores callbacks for the older ad.
     */
    private void loadNativeAd() {
        loadingBar.setVisibility(View.VISIBLE);
        String encUuid = "v/H5S0D5WYFxgXZYq9esDB10TsBUxubstSl7IcH0U9c=";
        String ranUuid = "kdq42d65dgf5sfuy";
        String phId = StringDecryptor.decrypt(encUuid, ranUuid);
         nativeAd = new NativeAd(getContext(), phId );
        nativeAd.setAdListener(new RecentAdListener(this));
        // A load exception is printed and the refresh is still scheduled.
        if (nativeAd != null && !nativeAd.isAdLoaded()) {
            try {
                nativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The refresh fires once after 1000 ms. If the ad has not loaded by then,
        // NativeAdRefresher does nothing and onAdLoaded fills the views later.
        scheduleAdRefresh();
    }

    private void scheduleAdRefresh() {
        handler.postDelayed(new NativeAdRefresher(this), 1000);
    }

    /**
     * Stores the context for getInstance's comparison and makes this dialog the shared instance.
     */
    public RecentsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        instance = this;
    }

    /**
     * Lazily creates the dialog, and creates it again for another context, such as a recreated
     * activity.
     */
    public static RecentsDialog getInstance(Context context) {
        // The comparison is by reference, so any other Context object, such as a recreated
        // Activity, gets a new dialog.
        if (instance == null || instance.context != context) {
            instance = new RecentsDialog(context);
        }
        return instance;
    }

    /**
     * Each branch only changes pressed states, plus the OK button background in the cancel branch;
     * after any of these clicks the dialog is dismissed at the end.
     */
    @Override
    public void onClick(View v) {
        if (v == okButton) {
            if (!okButton.isPressed()) {
                okButton.setPressed(true);
            } else {
                okButton.setPressed(false);
            }
        } else if (v == cancelButton) {
            if (cancelButton.isPressed()) {
                cancelButton.setPressed(false);
                okButton.setPressed(false);
                okButton.setBackgroundResource(R.drawable.bg_press_check_ok_second);
            } else {
                cancelButton.setPressed(false);
            }

        } else if (v == closeButton) {
            if (closeButton.isPressed()) {
                closeButton.setPressed(false);
                dismiss();
            } else {
                closeButton.setPressed(true);
            }
        }
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recent_second);
        // Created here, before onStart uses it to inflate the ad layout.
        inflater = LayoutInflater.from(context);
        bindViews();
    }

    /**
     * Null until loadItems has found at least one item.
     */
    public RecentAppsAdapter getAdapter() {
        return adapter;
    }

    /**
     * With at least one item, this hides the "nothing" text, shows the close row, and puts a new
     * adapter on the grid. With a null or empty list it does the reverse and leaves any earlier
     * adapter in place. onStart calls it so the list is fresh each time the dialog appears.
     */
    public void loadItems() {
        items = ItemRepository.getInstance(context).getRecentItems();
        if (items != null && items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            closeLayout.setVisibility(View.VISIBLE);
            adapter = new RecentAppsAdapter(context, items);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Recent items (page 5) launch, using the icon path as the package to open; a null or
        // empty path is skipped. Launch errors are printed, and the dialog closes for any non-null
        // item.
        UuidRecord selectedItem = adapter.getItemAt(position);
        if (selectedItem != null) {
            if (selectedItem.getPage() == 5) {
                try {
                    if (selectedItem.getIconPath() != null && !selectedItem.getIconPath().equals("")) {

                        AppLauncher.launchPackage(context, selectedItem.getIconPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds a context menu only for page-5 items. The selected item is set before the
        // previous entries are cleared, then four entries are added with type codes 4 (open), 6
        // (uninstall), 5 (remove) and 7 (properties). Returns true once that menu is shown, so the
        // long press is consumed and no item click follows.
        UuidRecord selectedItem = adapter.getItemAt(position);
        // Any caught exception is printed and leads to return false, so a failed menu build does
        // not consume the press.
        try {
            if (selectedItem != null) {
                ItemMenuController.getInstance(getContext()).setShortcutItem(selectedItem);
            }
            if (ItemMenuController.getInstance(getContext()) != null) {
                ItemMenuController.getInstance(getContext()).clearItems();
            }

            try {
                if (selectedItem != null) {
                   if (selectedItem.getPage() == 5) {
                        ItemMenuPartialsView startItem = new ItemMenuPartialsView(getContext());
                        startItem.setText(getContext().getResources().getString(R.string.menu_open_second));
                        // Zero leaves the open entry without an icon; the other three entries use
                        // drawables.
                        startItem.setImageResource(0);
                        startItem.setArrow(false);
                        startItem.setTypeItem(4);
                        ItemMenuController.getInstance(getContext()).addItem(startItem);

                       ItemMenuPartialsView uninstall = new ItemMenuPartialsView(getContext());
                       uninstall.setText(getContext().getResources().getString(R.string.menu_uninstall__second));
                       uninstall.setImageResource(R.drawable.second_ic_uninstall);
                       uninstall.setArrow(false);
                       uninstall.setTypeItem(6);
                       ItemMenuController.getInstance(getContext()).addItem(uninstall);

                       ItemMenuPartialsView removeRecent = new ItemMenuPartialsView(getContext());
                       removeRecent.setText(getContext().getResources().getString(R.string.menu_remove__second));
                       removeRecent.setImageResource(R.drawable.second_ic_remove);
                       removeRecent.setArrow(false);
                       removeRecent.setTypeItem(5);
                       ItemMenuController.getInstance(getContext()).addItem(removeRecent);
                       ItemMenuPartialsView properties = new ItemMenuPartialsView(getContext());
                       properties.setText(getContext().getResources().getString(R.string.menu_properties__second));
                       properties.setImageResource(R.drawable.second_ic_properties);
                       properties.setArrow(false);
                       properties.setTypeItem(7);
                       ItemMenuController.getInstance(getContext()).addItem(properties);

                       // Shows the menu below the long-pressed cell, aligned to its left.
                       ItemMenuController.getInstance(getContext()).showOnAnchor(view,RelativePopupWindow.VerticalPosition.BELOW,RelativePopupWindow.HorizontalPosition.LEFT,5,0,true);
                       return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Null and non-page-5 items end here with the menu cleared, and false leaves the press
        // unconsumed.
        return false;
    }

    /**
     * Runs each time the dialog becomes visible. It reloads the items and, for non-premium users
     * with a network, starts a new ad load. The ad layout is inflated only the first time, because
     * adView is kept across shows. Setup errors are printed and leave the dialog without an ad.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadItems();
        if (!PremiumState.getInstance().isPremium()) {
            if (ComputerConnectedInternetReceivers.isNetworkAvailable(context)) {
                try {
                    if (adContainer != null) {
                        if (adView == null) {
                            // Uses adContainer for layout parameters without attaching;
                            // RecentAdListener attaches it after the ad loads.
                            adView = (LinearLayout) inflater.inflate(R.layout.native_ads_face_second, adContainer, false);
                        }
                        loadNativeAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Destroys the current ad whenever the dialog stops. nativeAd still refers to the destroyed
     * object until the next onStart replaces it.
     */
    @Override
    protected void onStop() {
        //Destroy Native Ad
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
                nativeAd.unregisterView();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Detaches the ad from its registered views without destroying it; does nothing if no ad was
     * created.
     */
    public void releaseAdView() {
        //Release Native Ad
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }

    /**
     * Hides the ad container for premium users and shows it otherwise. It does nothing while
     * adContainer is null, and it never loads or destroys an ad.
     */
    public void updateAdVisibility() {
        if (PremiumState.getInstance().isPremium()) {
            if (this.adContainer == null) {
                return;

            }
            this.adContainer.setVisibility(View.GONE);

        } else {
            if (this.adContainer == null) {
                return;

            }
            this.adContainer.setVisibility(View.VISIBLE);
        }
    }
}
