/*
 * Slide-up contacts panel with a searchable, fast-scrollable list and a detail pane for one
 * contact that offers call and SMS. The constructor inflates the layout, and findViews wires the
 * child views and the adapter over the shared contacts list. It then runs loadContacts when
 * READ_CONTACTS is available, which starts the asynchronous ContactsLoadTask and attaches the
 * listeners. show and hide toggle the panel with AnimationUtil slides and tell MainActivities to
 * update the contact button highlight. Helper listeners in this package reach back in through
 * displayContact and the package-private fields.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.adapters.ContactsAdapter;
import com.lanvatra.windowstheme.win10pro.animations.AnimationUtil;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;
import com.lanvatra.windowstheme.win10pro.tasks.ContactsLoadTask;
import com.lanvatra.windowstheme.win10pro.helpers.CallUtils;
import com.lanvatra.windowstheme.win10pro.helpers.KeyboardUtils;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

import java.util.ArrayList;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class ContactPartialView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    static int instanceCounter;
    ContactsAdapter adapter;
    RecyclerView contactList;
    /**
     * Shared list: the adapter is built over this same instance and ContactsLoadTask fills it, so
     * replacing the reference would leave the adapter showing the old list.
     */
    ArrayList<ContactsEntities> contacts = new ArrayList<>();
    ViewGroup parent;
    private Context context;
    private EditText searchField;
    TxvRbLightsView loadingText;
    ProgressBar loadingProgress;
    /**
     * Detail pane, with taskBarRoot as the list pane; every place in this class that changes them
     * hides detailRoot and shows taskBarRoot.
     */
    RelativeLayout detailRoot;
    private TxvRbLightsView letterText;
    private TxvRbLightsView phoneText;
    private TxvRbBoldsView nameText;
    com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration fastScrollDecoration;
    /**
     * True while the panel is slid in; show sets it and hide clears it.
     */
    private boolean expanded;
    /**
     * Time in milliseconds of the last show call, used to ignore toggles that arrive within 200 ms
     * of it.
     */
    private double lastToggleTime;
    /**
     * Contact currently shown in the detail pane; the call and message buttons read its phone
     * number.
     */
    private ContactsEntities contact;
    RelativeLayout taskBarRoot;
    private GradientDrawable searchBackground;
    VerticalRecyclerViewFastScroller fastScroller;
    SectionTitleIndicator sectionIndicator;

    public ContactPartialView(Context context, ViewGroup rootView) {

        super(context);
        this.context = context;
        parent = rootView;
        prepare();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflates into this view itself, so the findViewById calls in findViews search the
            // inflated children.
            inflater.inflate(R.layout.partial_taskbar_contact_second, this);
        }

        findViews();

        prepare();

    }

    // Lets the other listeners of this package show a contact's details
    static void displayContact(ContactPartialView view, ContactsEntities contact) {
        // Forwards to the private showContact, which fills the detail fields but does not switch
        // panes.
        view.showContact(contact);
    }

    /**
     * Fills the detail pane: the title is the name and the letter is its upper-cased first
     * character, e.g. "alice" gives "A". With no name, the number is used for the title and its
     * first character for the letter; when the number is empty too, the letter keeps its previous
     * text.
     */
    private void showContact(ContactsEntities contact) {

        this.contact = contact;

        if (contact.getName() != null) {
            nameText.setText(contact.getName());
            letterText.setText(contact.getName().substring(0, 1).toUpperCase());
        } else {

            nameText.setText(contact.getPhoneNumber());
            if (contact.getPhoneNumber() != null && !contact.getPhoneNumber().equals("")) {
                letterText.setText(contact.getPhoneNumber().substring(0, 1).toUpperCase());
            }
        }

        phoneText.setText(contact.getPhoneNumber());
    }

    /**
     * Opens a chooser for composing an SMS to number with an empty body; any exception from
     * building or starting the intent is caught and printed.
     */
    private void sendSms(String number) {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("address", number);
            smsIntent.putExtra("sms_body", "");
            smsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            smsIntent.putExtra(Intent.EXTRA_SUBJECT, "Computer launcher!");

            getContext().startActivity(Intent.createChooser(smsIntent, ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void prepare() {
    }

    /**
     * Looks up every child view and registers this class as click listener for the close,
     * detail-back, call, message and search-back views, so onClick dispatches by id. It starts on
     * the list pane, builds the adapter and sticky headers, loads contacts when allowed, and
     * colors the search border.
     */
    private void findViews() {
        RelativeLayout lnlRootView = (RelativeLayout) findViewById(R.id.rll_partial_contact__root);
        RelativeLayout rllRootView = (RelativeLayout) findViewById(R.id.rll_partial_contact__root_view);
        taskBarRoot = (RelativeLayout) findViewById(R.id.lnl_partial_task_bar_contact__root);
        searchField = (EditText) findViewById(R.id.edt_partial_task_bar_contact_search);
        loadingText = (TxvRbLightsView) findViewById(R.id.txv_task_bar_contact_load);
        loadingProgress = (ProgressBar) findViewById(R.id.pgb_task_bar_contact_load);
        contactList = (RecyclerView) findViewById(R.id.rcv_partial_task_bar_list_contact);
        TxvRbLightsView back = (TxvRbLightsView) findViewById(R.id.txv_task_bar_contact_back);
        detailRoot = (RelativeLayout) findViewById(R.id.lnl_partial_task_bar_contact__detail);
        letterText = (TxvRbLightsView) findViewById(R.id.txv_contact_detail_letter);
        ImageView close = (ImageView) findViewById(R.id.imv_task_bar_contact_detail_close);
        LinearLayout detailBack = (LinearLayout) findViewById(R.id.rll_task_bar_contact_detail_back);
        nameText = (TxvRbBoldsView) findViewById(R.id.txv_task_bar_contact_detail_name);
        phoneText = (TxvRbLightsView) findViewById(R.id.txv_task_bar_contact_detail_phone);

        RelativeLayout rllCall = (RelativeLayout) findViewById(R.id.rll_task_bar_contact_detail_call);
        RelativeLayout rllMessage = (RelativeLayout) findViewById(R.id.rll_task_bar_contact_detail_message);

        this.fastScroller = (VerticalRecyclerViewFastScroller) findViewById(R.id.fast_scroller);
        this.sectionIndicator = (SectionTitleIndicator) findViewById(R.id.fast_scroller_section_title_indicator);

        close.setOnClickListener(this);
        detailBack.setOnClickListener(this);
        rllMessage.setOnClickListener(this);
        rllCall.setOnClickListener(this);
        back.setOnClickListener(this);

        detailRoot.setVisibility(GONE);
        taskBarRoot.setVisibility(VISIBLE);

        // Clicks on the outer root go to HideClickListener, while the touch listener set below
        // also reacts to ACTION_DOWN on the same view.
        lnlRootView.setOnClickListener(new HideClickListener(this));

        contactList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Emptied before the adapter is created so it starts over an empty list.
        contacts.clear();
        adapter = new ContactsAdapter(contacts, contactList);

        fastScrollDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
        // The sticky header decoration is built around the same adapter the list uses.
        contactList.addItemDecoration(fastScrollDecoration);

        contactList.setAdapter(adapter);

        // Runtime permissions exist only from Android M; below that, loading starts at once. On M
        // and later, the list stays empty here unless READ_CONTACTS is already granted, and within
        // this class only reload starts loading later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (getContext().getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, context.getPackageName()) == PackageManager.PERMISSION_GRANTED)) {
            loadContacts();
        }

        lnlRootView.setOnTouchListener(this);

        // Giving the inner root its own click listener makes it consume taps inside the panel, so
        // they do not reach the outer root's hide and touch handlers.
        rllRootView.setOnClickListener(new PlaceholderClickListener(this));

        // The cast requires the search field's background to be a GradientDrawable; the stroke is
        // 3 pixels wide in the accent color, and Color.parseColor throws IllegalArgumentException
        // for an invalid color string.
        searchBackground = (GradientDrawable) searchField.getBackground();
        searchBackground.setStroke(3, Color.parseColor(ThemeColors.getAccentColor(getContext())));

    }


    /**
     * Starts ContactsLoadTask into the shared list, which reports to ContactsLoadListener, then
     * installs the click, scroll and search listeners and hooks up the fast scroller.
     */
    private void loadContacts() {

        new ContactsLoadTask(context, contacts, new ContactsLoadListener(this)).execute();

        // The click listener is registered through a static method of ContactsAdapter rather than
        // on this adapter instance.
        ContactsAdapter.setListener(new ContactClickListener(this));
        this.contactList.addOnScrollListener(new AlphabetScrollListener(this));

        this.contactList.setOnScrollListener(new ScrollStateListener(this));
        searchField.addTextChangedListener(new ContactSearchTextWatcher(this));

        this.fastScroller.setRecyclerView(this.contactList);
        this.contactList.setOnScrollListener(this.fastScroller.getOnScrollListener());
        // The fast scroller is bound to the list first, then given the section title indicator.
        this.fastScroller.setSectionIndicator(this.sectionIndicator);

        // Rebuilds the layout manager while keeping the scroll position.
        setRecyclerViewLayoutManager(this.contactList);

    }

    /**
     * Toggles the panel: a call within 200 ms of the previous one is ignored; otherwise it slides
     * in when collapsed or calls hide when expanded. lastToggleTime is updated on every call, even
     * ignored ones, so calls at 1000, 1150 and 1300 ms only act on the first.
     */
    public void show() {

        // Permission is requested on every call, before the timing check.
        MainActivities.getInstance().requestContactsPermission();

        if (System.currentTimeMillis() - this.lastToggleTime > 200) {

            if (!expanded) {

                // The slide runs over 100 ms with the parent's height and 0 as its end values.
                AnimationUtil.slideVertically(this, 100, new ViewReattachAnimatorListener(this), parent.getHeight(), 0);
                expanded = true;

                // Takes focus so the key listener set below can receive key events while the panel
                // is open.
                setFocusableInTouchMode(true);
                requestFocus();

                setOnKeyListener(new BackKeyDismissListener(this));

                MainActivities.getInstance().setContactHighlight(true);

            } else {
                hide();
            }
        }

        this.lastToggleTime = System.currentTimeMillis();
    }

    public void hide() {
        // Slides over 200 ms, twice the show duration, with the end values reversed. The collapsed
        // state and cleared highlight are set at once rather than when the animation ends.
        AnimationUtil.slideVertically(this, 200, new ContactHideAnimatorListener(this), 0, parent.getHeight());
        expanded = false;
        MainActivities.getInstance().setContactHighlight(false);
    }

    /**
     * Redraws the list and reapplies the accent stroke, so a changed theme color is picked up
     * without reloading contacts.
     */
    public void refresh() {
        adapter.refresh();

        searchBackground = (GradientDrawable) searchField.getBackground();
        searchBackground.setStroke(3, Color.parseColor(ThemeColors.getAccentColor(getContext())));
    }

    public void reload() {
        loadContacts();
    }

    /**
     * Dispatches by view id among the five views registered in findViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // This case has no break: after clickContactButton it falls through to the back case
            // and also returns to the list pane.
            case R.id.imv_task_bar_contact_detail_close:
                MainActivities.getInstance().clickContactButton();
            case R.id.rll_task_bar_contact_detail_back:
                detailRoot.setVisibility(GONE);
                taskBarRoot.setVisibility(VISIBLE);
                break;

            case R.id.txv_task_bar_contact_back:
                // The search-back view focuses the search field and opens the keyboard on it.
                searchField.requestFocus();
                KeyboardUtils.showKeyboard(searchField);
                break;

            case R.id.rll_task_bar_contact_detail_call: {
                // A null or empty number shows a toast instead of calling; the message case below
                // applies the same check before sending an SMS.
                if (contact.getPhoneNumber() != null && contact.getPhoneNumber().length() > 0) {
                    CallUtils.call(getContext(), contact.getPhoneNumber());
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.can_not_call_number__second));
                }
            }
            break;

            case R.id.rll_task_bar_contact_detail_message: {
                if (contact.getPhoneNumber() != null && contact.getPhoneNumber().length() > 0) {
                    sendSms(contact.getPhoneNumber());
                } else {
                    ToastUtil.show(getContext(), getResources().getString(R.string.can_not_send_sms__second));
                }
            }
            break;

        }
    }

    /**
     * On ACTION_DOWN on the outer root, resets to the list pane and notifies MainActivities via
     * clickContactButton.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            detailRoot.setVisibility(GONE);
            taskBarRoot.setVisibility(VISIBLE);
            MainActivities.getInstance().clickContactButton();
        }
        // Returning false leaves the event unconsumed, so the root's own touch handling and click
        // listener still run.
        return false;
    }

    /**
     * Replaces the list's layout manager with a new LinearLayoutManager and scrolls to the first
     * fully visible item of the old one, or to 0 when none was set. The old manager must be a
     * LinearLayoutManager or the cast throws.
     */
    public void setRecyclerViewLayoutManager(RecyclerView recyclerView) {
        int scrollPosition = 0;

        if (recyclerView.getLayoutManager() != null) {
            scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.scrollToPosition(scrollPosition);
    }
}
