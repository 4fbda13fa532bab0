/*
 * Runs the first-launch introduction: a three-page ViewPager of slide layouts, with a row of
 * bullet dots under a transparent status bar that marks the current page. onCreate refreshes
 * caches when ItemRepository holds no items. It then either opens MainActivities at once, if the
 * intro has been shown before, or shows an AdManager dialog. The last slide's start button asks
 * Dexter for storage, camera and location permissions. openMain records the intro as shown, so
 * later launches skip it.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.defaults.CacheUpdater;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.AdManager;
import com.lanvatra.windowstheme.win10pro.helpers.StringDecryptor;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.karumi.dexter.Dexter;

public class IntroductionActivities extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = IntroductionActivities.class.getCanonicalName();
    private LinearLayout dotsLayout;
    private int[] slideLayouts;
    Button getStartButton;
    ProgressBar loadingBar;
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_second);
        // An empty repository triggers CacheUpdater.refreshCaches before anything else.
        if (ItemRepository.getInstance(this).getAllItems().size() == 0) {
            CacheUpdater.refreshCaches(this);
        }
        // openMain calls finish, but onCreate still goes on to build the pager for this finishing
        // activity.
        if (ThemeColors.isIntroShown(this)) {
            openMain();
        } else {
            String decryptedValue = StringDecryptor.decrypt("2ZVGBkKKcWY2SrUodOjHxusBeAfjW0iuepLUEb6syTDlJ909BiIZbHkADpD8jzjf", "53tpqvbr42oe449o");
            // Only users who have not yet seen the intro get this dialog; its three strings are
            // decrypted at runtime.
            AdManager.showDialog(this, 122, StringDecryptor.decrypt("jN8wg91nSl28W79fSkPkcHYEtlwZSOsUdLV38QEPnQA=", "fa3fds434fgsgf3d"), decryptedValue, StringDecryptor.decrypt("doiIXNkSIzHhYHatVwzx5sXH8toV8Vm+XMbH4NiTl4kDvD2kLn0OLGXWHDxhHZTn", "hjfga2fs4d5cvcx4"));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.lnl_intro_activity_dots);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the content draw behind the status bar while keeping insets stable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        slideLayouts = new int[]{
                R.layout.intro_slide_1_second,
                R.layout.intro_slide_2_second,
                R.layout.intro_slide_3_second
        };
        // Must run after slideLayouts is assigned, because the dot count comes from its length.
        updateDots(0);
        setTransparentStatusBar();
        viewPager.setAdapter(new IntroPagerAdapter());
        viewPager.addOnPageChangeListener(this);
    }

    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    // Dot colors are picked per page from the color arrays
    private void updateDots(int step) {
        // Each call rebuilds every dot. All dots take inactiveColors[step], then the dot at step
        // takes activeColors[step]; on page 1, for example, three dots get inactive[1] and the
        // middle one gets active[1]. Both color arrays therefore need an entry for each slide
        // index.
        TextView[] dots = new TextView[this.slideLayouts.length];
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // The HTML entity renders as a bullet character.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35.0f);
            dots[i].setTextColor(inactiveColors[step]);
            dotsLayout.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[step].setTextColor(activeColors[step]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateDots(position);
    }

    final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        // The positive button goes to IntroPositiveListener and the negative one to
        // IntroCancelListener, both given this activity.
        builder.setPositiveButton("GOTO SETTINGS", new IntroPositiveListener(this));
        builder.setNegativeButton("Cancel", new IntroCancelListener(this));
        builder.show();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    final void openMain() {
        // The flag is saved before leaving, so the next launch's isIntroShown check sends the user
        // straight to MainActivities.
        ThemeColors.setIntroShown(this, true);
        startActivity(new Intent(this, MainActivities.class));
        finish();
    }

    final void openAppSettings() {
        // Opens the system details page for this app's own package, with request code 101.
        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(settingsIntent, 101);
    }

    public class IntroPagerAdapter extends PagerAdapter implements View.OnClickListener {
        final IntroductionActivities owner = IntroductionActivities.this;
        private LayoutInflater inflater;

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity is the
            // right test.
            return view == object;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert inflater != null;
            View view = this.inflater.inflate(slideLayouts[position], container, false);
            // The last slide holds the start button and permission controls
            if (position == 2) {
                ImageView image_permission_app_0 = (ImageView) view.findViewById(R.id.imv_intro_set_1);
                ImageView image_permission_app_1 = (ImageView) view.findViewById(R.id.imv_intro_set_2);
                // getStartButton and loadingBar are outer fields set only once slide three is
                // instantiated; before that they are null.
                getStartButton = (Button) view.findViewById(R.id.btn_intro_get_start);
                TextView terms = (TextView) view.findViewById(R.id.tv_permissiton__terms_of_service);
                loadingBar = (ProgressBar) view.findViewById(R.id.pgb_task_bar__intro__load);
                getStartButton.setOnClickListener(this);
                image_permission_app_0.setOnClickListener(this);
                image_permission_app_1.setOnClickListener(this);
                // The permission images and the terms text also use this listener, but onClick
                // acts only on the start button.
                terms.setOnClickListener(this);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onClick(final View view) {
            if (view == getStartButton) {
                // When isLoading is true, the progress bar shows and IntroDelayedRunnable is
                // posted 100 ms later. The permission request below runs in either case.
                if (isLoading) {
                    loadingBar.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new IntroDelayedRunnable(this), 100);
                }
                // onSameThread makes Dexter deliver its listener callbacks on the calling thread.
                // Results go to IntroPermissionListener and errors go to IntroErrorListener.
                Dexter.withActivity(IntroductionActivities.this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new IntroPermissionListener(this))
                        .withErrorListener(new IntroErrorListener(this))
                        .onSameThread()
                        .check();
            }
        }
    }
}
