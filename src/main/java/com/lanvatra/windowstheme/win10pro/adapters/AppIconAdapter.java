/*
 * Supplies grid cells that show an icon for each UuidRecord. Each cell is inflated from
 * item_grv_recent_taskbar_second and cached through an AppIconHolder kept in the view's tag.
 * getView picks the image source from the record's container id: an id containing "http" is loaded
 * as a remote image, and the exact id "package_name" means the icon path names an installed
 * package whose icon is shown. Any other id is resolved through IconMapper. Every load goes
 * through Glide with a half-size thumbnail, and failures are printed so the cell is still
 * returned.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;
import com.lanvatra.windowstheme.win10pro.helpers.IconMapper;

import java.util.List;

public class AppIconAdapter extends BaseAdapter {
    private Context context;
    private List<UuidRecord> items;
    private LayoutInflater inflater;

    public AppIconAdapter(Context context, List<UuidRecord> list) {
        this.context = context;
        this.items = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflater from LayoutInflater.from replaces the one fetched from the system service
        // on the line above, so only this one is used.
        this.inflater = LayoutInflater.from(context);
        setup();
    }

    private void setup() {
    }

    /**
     * Indexes the backing list directly, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException; getItem delegates here.
     */
    public UuidRecord getItemAt(int index) {
        return this.items.get(index);
    }

    /**
     * Calls refreshRecentApps and then removeDesktopApp(packageName) on the MainActivities
     * singleton; an exception from either call, or from getInstance, is printed and stops the
     * remaining call.
     */
    public void onPackageRemoved(Context context, String packageName) {
        try {
            MainActivities.getInstance().refreshRecentApps();
            MainActivities.getInstance().removeDesktopApp(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        AppIconHolder holder;
        // A recycled cell already carries its holder in its tag, so inflation and the id lookup
        // run only for new cells; the icon keeps its previous image until a branch below loads a
        // new one.
        if (convertView == null) {
            View view = this.inflater.inflate(R.layout.item_grv_recent_taskbar_second, parent, false);
            holder = AppIconHolder.create((RelativeLayout) view);
            view.setTag(holder);
        } else {
            holder = (AppIconHolder) convertView.getTag();
        }
        try {
            UuidRecord item = this.items.get(index);
            if (item != null && item.getContainerId() != null) {
                // The checks run in order, so "http" anywhere in the id wins over the exact
                // "package_name" match, and a null record or null id loads nothing.
                if (item.getContainerId().contains("http")) {
                    Glide.with(this.context).load(item.getContainerId()).thumbnail(0.5f).into(holder.icon);
                } else if (item.getContainerId().equals("package_name")) {
                    try {
                        if (item.getIconPath() != null && !item.getIconPath().equals("")) {
                            // getApplicationIcon throws NameNotFoundException for a package that
                            // is not installed; the outer catch handles it, so the second load
                            // below is skipped too.
                            Drawable applicationIcon = this.context.getPackageManager().getApplicationIcon(item.getIconPath());
                            try {
                                Glide.with(this.context).load(applicationIcon).thumbnail(0.5f).into(holder.icon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (!(item.getIconPath() == null || item.getIconPath().equals(""))) {
                            try {
                                ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(item.getIconPath(), 0);
                                Uri uri = null;
                                if (applicationInfo.icon != 0) {
                                    if (!(item.getIconPath() == null || item.getIconPath().equals(""))) {
                                        uri = Uri.parse("android.resource://" + item.getIconPath() + "/" + applicationInfo.icon);
                                    }
                                    Glide.with(this.context).load(uri).thumbnail(0.5f).into(holder.icon);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Any id other than the two cases above is passed to
                        // IconMapper.getIconResource, and whatever it returns is handed to Glide.
                        Glide.with(this.context).load(IconMapper.getIconResource(item.getContainerId())).thumbnail(0.5f).into(holder.icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder.layout;
    }


    /**
     * Holds the cell's root layout, which getView returns, and its icon view, looked up once by
     * imv_item_grv_recent__icon so that rebinding skips findViewById.
     */
    private static class AppIconHolder {
        public final RelativeLayout layout;
        final AppCompatImageView icon;

        private AppIconHolder(RelativeLayout relativeLayout, AppCompatImageView imageView) {
            this.layout = relativeLayout;
            this.icon = imageView;
        }

        public static AppIconHolder create(RelativeLayout relativeLayout) {
            AppCompatImageView imageView = (AppCompatImageView) relativeLayout.findViewById(R.id.imv_item_grv_recent__icon);
            return new AppIconHolder(relativeLayout, imageView);
        }
    }
}
