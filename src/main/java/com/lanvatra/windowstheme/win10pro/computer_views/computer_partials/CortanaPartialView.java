/*
 * A slide-in search panel that inflates its own layout and slides over parentView, using that
 * view's height as the slide distance. The constructor inflates the layout, then findViews looks
 * up children and wires listeners, then initSuggestions attaches the suggestion list to
 * searchEditText; each step needs the one before. toggle and hide slide the panel and update the
 * MainActivities highlight, and both send the close broadcast when closing. Opening through toggle
 * also starts a native ad load for non-premium users who are online; CortanaAdListener later calls
 * bindNativeAd. Typed text drives suggestions through CortanaSearchTextWatcher, and a submitted
 * query goes to BrowserLauncher.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.CortanaAdapter;
import com.lanvatra.windowstheme.win10pro.adapters.SearchResultsAdapter;
import com.lanvatra.windowstheme.win10pro.animations.AnimationUtil;
import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbTahomasView;
import com.lanvatra.windowstheme.win10pro.custom_model.moreapps.MoreAppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.pair.NamePair;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.helpers.BrowserLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.KeyboardUtils;
import com.lanvatra.windowstheme.win10pro.helpers.StringDecryptor;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.ArrayList;
import java.util.List;

public class CortanaPartialView extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {
  /**
   * Log tag, also used by CortanaAdListener.
   */
  static final String TAG = "com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.q";
  Context context;
  RecyclerView moreAppsList;
  CortanaAdapter moreAppsAdapter;
  RecyclerView suggestionsList;
  SearchResultsAdapter suggestionsAdapter;
  TxvRbLightsView helloText;
  CortanaAnimPartialsView animView;
  private LinearLayout cortanaPanel;
  LinearLayout adContainer;
  LinearLayout rootLayout;
  /**
   * The ad currently owned by this view. loadAd replaces it on each open, and CortanaAdListener
   * compares callbacks against it by identity.
   */
  NativeAd nativeAd;
  ImageView cortanaIcon;
  EditText searchEditText;
  ViewGroup parentView;
  /**
   * Open or closed state read by toggle; hide also clears it, so the next toggle opens the panel.
   */
  private boolean visible = false;
  /**
   * Set at the end of every toggle call, including calls that were ignored. Calls arriving less
   * than 200 ms apart therefore keep being ignored for as long as they continue.
   */
  private long lastToggleTime;
  private LayoutInflater inflater;
  /**
   * Inflated in findViews only for non-premium users, so it stays null for premium users.
   */
  private LinearLayout nativeAdView;
  ArrayList<NamePair> suggestions = new ArrayList();
  int offlineNoticeState = 0;
  /**
   * True while cortanaPanel is expanded by an icon click; the search box is disabled for that
   * time.
   */
  private boolean panelShown;
  private Handler handler = new Handler();
  /**
   * Set from outside through setAnimationView and kept separate from animView. applyThemeColor
   * reaches only this field and does nothing while it is null.
   */
  private CortanaAnimPartialsView animationView;
  private ArrayList<MoreAppItem> moreApps = new ArrayList();

  public CortanaPartialView(Context context, ViewGroup viewGroup) {
    super(context);
    this.context = context;
    this.parentView = viewGroup;
    prepare();
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (layoutInflater != null) {
      layoutInflater.inflate(R.layout.partial_taskbar_cortana_second, this);
    }
    // findViews must follow inflation because it looks up inflated children. initSuggestions must
    // follow findViews because it uses searchEditText and suggestionsList.
    findViews();
    setOnKeyListener(new CortanaKeyListener(this));
    initSuggestions();
  }

  /**
   * Fills nativeAdView's children from the ad and registers it with the ad. Only the title and the
   * call-to-action button are passed as clickable views, with mediaView and adIconView for media
   * and icon. CortanaAdListener calls this after a load, and nativeAdView must already exist.
   */
  void bindNativeAd(NativeAd nativeAd) {
    if (adContainer != null) {
      // Removing before adding lets nativeAdView be re-added on repeated binds without being added
      // twice. This happens only while adContainer has a parent.
      if (adContainer.getParent() != null) {
        adContainer.removeView(nativeAdView);
        adContainer.addView(nativeAdView);
      }
      LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
      // The container is emptied first so repeated binds don't stack AdChoices views; index 0 puts
      // the new one first.
      adChoicesContainer.removeAllViews();
      adChoicesContainer.addView(new AdChoicesView(getContext(), nativeAd, true), 0);
      AdIconView adIconView = (AdIconView) this.nativeAdView.findViewById(R.id.native_ad_icon);
      TextView titleText = (TextView) this.nativeAdView.findViewById(R.id.native_ad_title);
      MediaView mediaView = (MediaView) this.nativeAdView.findViewById(R.id.native_ad_media);
      TextView socialContextText = (TextView) this.nativeAdView.findViewById(R.id.native_ad_social_context);
      TextView bodyText = (TextView) this.nativeAdView.findViewById(R.id.native_ad_body);
      TextView sponsoredLabel = (TextView) this.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
      Button callToActionButton = (Button) this.nativeAdView.findViewById(R.id.native_ad_call_to_action);
      titleText.setText(nativeAd.getAdvertiserName());
      bodyText.setText(nativeAd.getAdBodyText());
      socialContextText.setText(nativeAd.getAdSocialContext());
      // INVISIBLE rather than GONE keeps the button's layout space when the ad has no call to
      // action.
      callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
      callToActionButton.setText(nativeAd.getAdCallToAction());
      sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
      List<View> clickableViews = new ArrayList<>();
      clickableViews.add(titleText);
      clickableViews.add(callToActionButton);
      nativeAd.registerViewForInteraction(this.nativeAdView, mediaView, adIconView, clickableViews);
    }
  }

  private void prepare() {
  }

  /**
   * Always sets a layout manager, but attaches an adapter only for a non-empty moreApps. During
   * construction moreApps is still the empty list from its field initializer, so no adapter exists
   * until setMoreApps runs. The refreshItems call at the end of findViews then does nothing.
   */
  private void getAllListMoreApp() {
    moreAppsList.setLayoutManager(new LinearLayoutManager(getContext()));
    if (!(this.moreApps == null || this.moreApps.size() <= 0)) {
      moreAppsAdapter = new CortanaAdapter(context, this.moreApps);
      moreAppsList.setAdapter(moreAppsAdapter);
      moreAppsAdapter.notifyDataSetChanged();
    }
  }

  private void findViews() {
    RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rll_partial_cortana_list__suggest);
    rootLayout = findViewById(R.id.lnl_partial_task_bar__cortana_root_main);
    animView = findViewById(R.id.lnl_partial_cortana_animation);
    cortanaPanel = findViewById(R.id.lnl_partial_taskbar__cortana_cortana);
    TxvRbTahomasView txvRbTahomasView = (TxvRbTahomasView) findViewById(R.id.txv_partial_task_bar__cortana_cortana);
    suggestionsList = findViewById(R.id.rcv_partial_cortana_list__suggest);
    cortanaIcon = findViewById(R.id.iv_partial_cortana__cortana);
    searchEditText = findViewById(R.id.edt_partial_cortana__search);
    helloText = findViewById(R.id.txv_partial_cortana_hello);
    moreAppsList = (RecyclerView) findViewById(R.id.rcv_partial_cortana_choose_more_app);
    this.adContainer = (LinearLayout) findViewById(R.id.lnl_cortana_admob_native);
    setFocusableInTouchMode(false);
    // The ad layout is inflated with attachToRoot false, so bindNativeAd is the step that puts it
    // into adContainer.
    if (!PremiumState.getInstance().isPremium()) {
      this.inflater = LayoutInflater.from(context);
      try {
        this.nativeAdView = (LinearLayout) this.inflater.inflate(R.layout.native_ads_face_second, this.adContainer, false);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Focus goes to the search box first; toggle later moves focus to this view so that
    // CortanaKeyListener sees the back key.
    this.searchEditText.requestFocus();
    // A tap on the suggestion area closes the whole panel.
    relativeLayout.setOnClickListener(new HideCortanaClickListener(this));
    cortanaIcon.setOnClickListener(this);
    // SuggestClickListener does nothing. Setting it still makes rootLayout clickable, so taps
    // there are consumed by rootLayout and don't reach its parents.
    rootLayout.setOnClickListener(new SuggestClickListener(this));
    // Decided once here from premium state and network. updateAdVisibility and
    // CortanaSearchTextWatcher can change it later.
    if (PremiumState.getInstance().isPremium() || !ComputerConnectedInternetReceivers.isNetworkAvailable(context)) {
      moreAppsList.setVisibility(View.GONE);
    } else {
      moreAppsList.setVisibility(View.VISIBLE);
      getAllListMoreApp();
    }
    // IME_ACTION_SEARCH is the action onEditorAction checks for.
    this.searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    this.searchEditText.setOnEditorActionListener(this);
    // Same as rootLayout: an empty listener that only makes cortanaPanel consume taps.
    cortanaPanel.setOnClickListener(new RootClickListener(this));
    // The title text acts as a second trigger for the icon's expand and collapse.
    txvRbTahomasView.setOnClickListener(new PerformClickListener(this));
    if (moreAppsAdapter != null) {
      moreAppsAdapter.refreshItems();
    }
  }

  /**
   * The adapter is backed by the suggestions field itself. CortanaSearchTextWatcher clears that
   * same list and notifies, so the list instance must not be replaced.
   */
  private void initSuggestions() {
    suggestionsList.setLayoutManager(new LinearLayoutManager(getContext()));
    suggestionsAdapter = new SearchResultsAdapter(suggestions, getContext());
    suggestionsList.setAdapter(suggestionsAdapter);
    suggestionsAdapter.notifyDataSetChanged();
    this.searchEditText.addTextChangedListener(new CortanaSearchTextWatcher(this));
    suggestionsAdapter.setListener(new SuggestionClickListener(this));
  }

  /**
   * Sent by both hide and the closing branch of toggle, so receivers registered for this action
   * hear about every close.
   */
  private void sendCloseBroadcast() {
    Intent intent = new Intent();
    intent.setAction("com.lanvatra.windowstheme.win10pro.CUSTOM_STATE_CORTANA");
    context.sendBroadcast(intent);
  }

  /**
   * A new ad is created on every call, after the previous one is destroyed. CortanaAdListener binds
   * a loaded ad only while it is still this.nativeAd, so results for older ads are dropped.
   */
  private void loadAd() {
    if (this.nativeAd != null) {
      this.nativeAd.destroy();
    }
    this.nativeAd = new NativeAd(context, StringDecryptor.decrypt("v/H5S0D5WYFxgXZYq9esDB10TsBUxubstSl7IcH0U9c=", "kdq42d65dgf5sfuy"));
    this.nativeAd.setAdListener(new CortanaAdListener(this));
    if (this.nativeAd != null && !this.nativeAd.isAdLoaded()) {
      try {
        // MediaCacheFlag.NONE requests the ad without pre-caching its media.
        this.nativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void toggle() {
    // Toggles arriving within 200 ms of the previous one are ignored.
    if (System.currentTimeMillis() - this.lastToggleTime > 200) {
      if (!(this.visible)) {
        if (!PremiumState.getInstance().isPremium() && ComputerConnectedInternetReceivers.isNetworkAvailable(context)) {
          loadAd();
        }
        // Animates from an offset of parentView's height to 0. If parentView has not been laid
        // out, its height is 0 and nothing visibly moves.
        AnimationUtil.slideVertically(this, 100, new ReattachAnimatorListener(this), this.parentView.getHeight(), 0.0f);
        this.visible = true;
        // The view becomes focusable in touch mode and takes focus so that CortanaKeyListener
        // receives the back key while the panel is open.
        setFocusableInTouchMode(true);
        requestFocus();
        MainActivities.getInstance().setCortanaHighlight(true);
        applyThemeColor();
      } else {
        // Unlike hide, this close path also releases the current ad. It uses
        // RemoveViewAnimatorListener rather than CortanaHideAnimatorListener.
        AnimationUtil.slideVertically(this, 100, new RemoveViewAnimatorListener(this), 0.0f, this.parentView.getHeight());
        this.visible = false;
        MainActivities.getInstance().setCortanaHighlight(false);
        sendCloseBroadcast();
        if (nativeAd != null) {
          try {
            this.nativeAd.destroy();
            this.nativeAd.unregisterView();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }
    }
    // Example: the last call was at 1000 and this one comes at 1150. The gap of 150 is not over
    // 200, so nothing toggles, but lastToggleTime still becomes 1150.
    this.lastToggleTime = System.currentTimeMillis();
  }

  /**
   * Refreshes the more-apps adapter, if one exists, after the animation view changes.
   */
  public void setAnimationView(CortanaAnimPartialsView cortanaAnimPartialsView) {
    this.animationView = cortanaAnimPartialsView;
    if (moreAppsAdapter != null) {
      moreAppsAdapter.refreshItems();
    }
  }

  /**
   * Copies the items into a fresh list and builds a new adapter from it, so later changes to the
   * caller's list don't reach the panel. With null, moreApps becomes empty but the previously
   * attached adapter stays on moreAppsList.
   */
  public void setMoreApps(ArrayList<MoreAppItem> arrayList) {
    this.moreApps = new ArrayList();
    if (arrayList != null) {
      this.moreApps.addAll(arrayList);
      moreAppsAdapter = new CortanaAdapter(context, this.moreApps);
      moreAppsList.setAdapter(moreAppsAdapter);
      moreAppsAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Closes without the 200 ms debounce and without releasing nativeAd, and doesn't update
   * lastToggleTime. It runs even when the panel is already closed.
   */
  public void hide() {
    AnimationUtil.slideVertically(this, 100, new CortanaHideAnimatorListener(this), 0.0f, this.parentView.getHeight());
    this.visible = false;
    MainActivities.getInstance().setCortanaHighlight(false);
    sendCloseBroadcast();
  }

  public void applyThemeColor() {
    if (animationView != null) {
      this.animationView.applyThemeColor();
    }
  }

  /**
   * Releases the current ad but keeps the reference; the next loadAd destroys and replaces it.
   */
  public void destroyAd() {
    if (nativeAd != null) {
      this.nativeAd.destroy();
    }
  }

  /**
   * Decides from premium state alone, unlike findViews, which also checks the network. A
   * non-premium user who is offline gets both views shown here.
   */
  public void updateAdVisibility() {
    if (PremiumState.getInstance().isPremium()) {
      if (this.adContainer != null) {
        this.adContainer.setVisibility(View.GONE);
      }
      if (moreAppsList != null) {
        this.moreAppsList.setVisibility(View.GONE);
      }
    } else {
      if (this.adContainer != null) {
        this.adContainer.setVisibility(View.VISIBLE);
      }
      if (moreAppsList != null) {
        this.moreAppsList.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Only clicks on cortanaIcon are handled, and each one flips panelShown. Opening swaps
   * rootLayout's background, shows cortanaPanel with an animation and disables the search box.
   * Closing hides the panel, starts CortanaBackgroundResetTimer with 200 and 200, and re-enables
   * search.
   */
  public void onClick(View view) {
    if (view == cortanaIcon) {
      if (!this.panelShown) {
        rootLayout.setBackground(getResources().getDrawable(R.drawable.bg_start_second));
        cortanaPanel.setVisibility(View.VISIBLE);
        this.cortanaPanel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left_to_2_right_cortana));
        this.panelShown = true;
        this.searchEditText.setEnabled(false);
        return;
      }
      this.cortanaPanel.setVisibility(View.GONE);
      this.cortanaPanel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_cortana2));
      new CortanaBackgroundResetTimer(this, 200, 200).start();
      this.panelShown = false;
      this.searchEditText.setEnabled(true);

    }
  }

  /**
   * Searches on the IME search action, on a null event, or on Enter key-down. Key-up
   * events fail the outer check, so Enter fires once. Returning false lets the default editor
   * handling run too.
   */
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
      if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent == null || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
        KeyboardUtils.hideKeyboard(this.searchEditText);
        BrowserLauncher.openSearch(context, this.searchEditText.getText().toString());
        // Clearing the text triggers CortanaSearchTextWatcher's empty-text branch, which restores the
        // idle views and empties the suggestions.
        this.searchEditText.setText("");
      }
    }

    return false;
  }
}
