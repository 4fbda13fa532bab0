/*
 * Feeds a RecyclerView with an app list split into an optional block of recently installed apps
 * and an alphabetical list grouped by first letter. buildSections works out the adapter position
 * of each letter header from the app list and the size of the recent block. getItemCount,
 * getItemViewType, toAppIndex and onBindViewHolder all read those positions to map a row to its
 * view type and backing item. Of the list setters, only setApps both rebuilds headers and notifies
 * the view, so after the others callers must run buildSections and refresh, with recent apps set
 * first. onCreateViewHolder inflates one layout per view type, and the app holders attach click
 * listeners that receive the holder and this adapter.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * View types: 0 = recent installs header, 1 = recent install item,
 * 2 = app list title, 3 = letter section header, 4 = app item.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final String TAG = "com.lanvatra.windowstheme.win10pro.a.a";
    Listener listener;
    /**
     * Source of the alphabetical rows; a row of view type 4 reaches its entry through toAppIndex,
     * which skips headers and the recent block.
     */
    ArrayList<com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo> apps = new ArrayList<>();
    /**
     * Each pair is a header's adapter position and its letter, added in ascending position order
     * by buildSections; toAppIndex depends on that order to stop counting early.
     */
    private ArrayList<Pair<Integer, Character>> sectionHeaders = new ArrayList<>();
    /**
     * Shown at rows 1 through its size, after the install header at row 0; when non-empty it adds
     * its size plus 2 rows (its header and the app-list title) ahead of the letter sections.
     */
    ArrayList<com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo> recentApps = new ArrayList<>();
    Context context;

    /**
     * Discards holders cached in the RecyclerView's pool, printing and ignoring any failure; no
     * headers are built here, so buildSections must run before letter headers appear.
     */
    public AppListAdapter(ArrayList<com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo> appList, RecyclerView recyclerView)
    {
        try
        {
            recyclerView.getRecycledViewPool().clear();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.context = recyclerView.getContext();
        this.apps.clear();
        this.apps.addAll(appList);
    }

    /**
     * Linear scan; true when any header sits exactly at the given position.
     */
    private boolean isHeaderPosition(int position)
    {
        Iterator<Pair<Integer, Character>> iterator = this.sectionHeaders.iterator();
        while (iterator.hasNext())
            if (iterator.next().first.intValue() == position)
                return true;
        return false;
    }

    /**
     * Removes the header rows and recent rows above a position. Example with no recent apps and
     * headers at 0 and 3: position 4 has 2 headers before it, so 4 - 2 - 0 = 2, the third app.
     */
    int toAppIndex(int position)
    {
        int recentRows = 0;
        if ((this.recentApps != null) && (this.recentApps.size() > 0))
            recentRows = 2 + this.recentApps.size();
        int headersBefore = 0;
        Iterator<Pair<Integer, Character>> iterator = this.sectionHeaders.iterator();
        while (iterator.hasNext())
        {
            // Headers are ascending, so the first one at or after the position ends the count.
            if (!(iterator.next().first.intValue() < position))
                break;
            headersBefore++;
        }
        return position - headersBefore - recentRows;
    }

    private void resetSections()
    {
    }

    /**
     * Assumes apps are sorted, since only consecutive apps with the same first character of
     * getClassName form one group. Apps with a null or empty name join no group and add no count,
     * and when the first app's name is null or empty no headers are made at all.
     */
    public void buildSections()
    {
        this.sectionHeaders.clear();
        if ((this.apps != null) && (this.apps.size() > 0))
        {
            // Letter groups with the number of apps in each.
            ArrayList<Pair<Integer, Character>> groups = new ArrayList<>();
            if ((this.apps.get(0) != null) && (this.apps.get(0).getClassName() != null) && (!this.apps.get(0).getClassName().equals("")))
            {
                char letter = this.apps.get(0).getClassName().charAt(0);
                int count = 0;
                for (com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo app : this.apps)
                {
                    if ((app.getClassName() != null) && (!app.getClassName().equals("")))
                    {
                        // A new first character closes the current group, and the changed app
                        // starts the next one with a count of 1.
                        if (letter != app.getClassName().charAt(0))
                        {
                            groups.add(new Pair<>(count, letter));
                            letter = app.getClassName().charAt(0);
                            count = 1;
                            continue;
                        }
                        count++;
                    }
                }
                resetSections();
                // The last group has no following letter change, so it is only closed here.
                groups.add(new Pair<>(count, letter));
            }
            // Header positions are shifted past the recent block, so recentApps must hold its
            // final contents before this runs.
            int recentRows;
            if ((this.recentApps != null) && (this.recentApps.size() > 0))
                recentRows = this.recentApps.size() + 2;
            else
                recentRows = 0;
            // Each header sits after all previous headers and their apps.
            for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++)
            {
                if (groupIndex == 0)
                {
                    this.sectionHeaders.add(new Pair<>(groupIndex + recentRows, groups.get(groupIndex).second));
                }
                else
                {
                    // A header sits after every earlier header plus the apps of every earlier
                    // group. Example: groups (2,'A') and (1,'B') with no recent apps give A at 0
                    // and B at 1 + 2 = 3.
                    int headerPosition = groupIndex;
                    for (int previous = 0; previous < groupIndex; previous++)
                        headerPosition += groups.get(previous).first.intValue();
                    this.sectionHeaders.add(new Pair<>(headerPosition + recentRows, groups.get(groupIndex).second));
                }
            }
        }
    }

    public void refresh()
    {
        notifyDataSetChanged();
    }

    /**
     * Copies the list but leaves headers and the view untouched; buildSections and refresh must
     * follow.
     */
    public void replaceApps(ArrayList<com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo> appList)
    {
        this.apps.clear();
        this.apps.addAll(appList);
    }

    public void setApps(ArrayList<com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo> appList)
    {
        this.apps.clear();
        this.sectionHeaders.clear();
        this.apps.addAll(appList);
        buildSections();
        notifyDataSetChanged();
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    /**
     * Header positions include this list's size, so buildSections and refresh must follow a change
     * here.
     */
    public void setRecentApps(ArrayList<com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo> appList)
    {
        this.recentApps.clear();
        this.recentApps.addAll(appList);
    }

    /**
     * On install, appends the apps found for the package without rebuilding headers or notifying.
     * On removal, deletes the stored entry by package name, then drops recent entries whose
     * getCategory equals it, the same field bind uses as a package name.
     */
    public void updateRecentApps(Context context, String packageName, boolean installed)
    {
        if (installed)
        {
            ArrayList<com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo> installedApps = com.lanvatra.windowstheme.win10pro.defaults.StorageUtils.getAppsByPackageName(context, packageName, true);
            this.recentApps.addAll(installedApps);
            return;
        }
        com.lanvatra.windowstheme.win10pro.defaults.ItemRepository.getInstance(context).deleteItemById(packageName);
        resetSections();
        if ((this.recentApps != null) && (this.recentApps.size() > 0))
        {
            try
            {
                Iterator<com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo> iterator = this.recentApps.iterator();
                while (iterator.hasNext())
                {
                    // A null category throws here, and the catch below then ends the removal
                    // early.
                    if (iterator.next().getCategory().equals(packageName))
                        iterator.remove();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 whenever apps is empty, even if recent apps exist. Example: 2 recent apps and 3
     * apps in 2 letter groups give 4 + 3 + 2 = 9 rows.
     */
    @Override
    public int getItemCount()
    {
        if ((this.apps == null) && (this.recentApps == null) && (this.sectionHeaders == null))
            return 0;
        int recentCount = this.recentApps != null ? this.recentApps.size() : 0;
        int headerCount = this.sectionHeaders != null ? this.sectionHeaders.size() : 0;
        int appCount = this.apps != null ? this.apps.size() : 0;
        Log.e(TAG, "getItemCount: " + recentCount);
        int recentRows = 0;
        if (recentCount > 0)
            recentRows = recentCount + 2;
        return appCount > 0 ? recentRows + (appCount + headerCount) : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        if ((this.recentApps == null) && (this.apps == null) && (this.sectionHeaders == null))
            return super.getItemViewType(position);
        int recentCount = this.recentApps != null ? this.recentApps.size() : 0;
        int appCount = this.apps != null ? this.apps.size() : 0;
        // With both blocks present, rows run: install header, recent apps, list title, then
        // headers and apps.
        if ((recentCount > 0) && (appCount > 0))
        {
            if (position == 0)
                return 0;
            // Example: with 3 recent apps, rows 1 to 3 are items and row 4 is the title.
            int titlePosition = recentCount + 1;
            if (position < titlePosition)
                return 1;
            if (position == titlePosition)
                return 2;
            if (isHeaderPosition(position))
                return 3;
            return 4;
        }
        // Without a recent block, row 0 is the first letter header and no title row exists.
        if (recentCount <= 0)
        {
            if (isHeaderPosition(position))
                return 3;
            return 4;
        }
        if (appCount <= 0)
        {
            if (position == 0)
                return 0;
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof TaskbarAppHolder)
        {
            if ((this.apps == null) || (this.apps.size() <= 0))
                return;
            try
            {
                // An index out of range or a theme color Color.parseColor cannot read throws, and
                // the catch below prints it and leaves the row as it was.
                com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo app = this.apps.get(toAppIndex(position));
                if (app != null)
                {
                    ((TaskbarAppHolder) holder).name.setText(app.getClassName());
                    ((TaskbarAppHolder) holder).background.setBackgroundColor(Color.parseColor(com.lanvatra.windowstheme.win10pro.helpers.ThemeColors.getThemeColor(this.context)));
                    if (app.getIcon() != null)
                        Glide.with(this.context).load(app.getIcon()).thumbnail(0.5F).into(((TaskbarAppHolder) holder).icon);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return;
        }
        if (holder instanceof GroupHolder)
        {
            // Finds the header whose stored position equals this row and shows its letter; a row
            // with no matching header keeps its old text.
            for (Pair<Integer, Character> pair : this.sectionHeaders)
            {
                if (position == pair.first.intValue())
                {
                    ((GroupHolder) holder).header.setText(pair.second.toString());
                    return;
                }
            }
            return;
        }
        if (holder instanceof InstallGroupHolder)
        {
            ((InstallGroupHolder) holder).header.setText(this.context.getResources().getString(R.string.new_install__second));
            return;
        }
        if (holder instanceof TitleHolder)
        {
            ((TitleHolder) holder).header.setText(this.context.getResources().getString(R.string.list_app__second));
            return;
        }
        if ((!(holder instanceof InstallAppHolder)) || (this.recentApps == null) || (this.recentApps.size() <= 0))
            return;
        try
        {
            // Row 0 is the install header, so row 1 maps to recentApps index 0.
            com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo app = this.recentApps.get(position - 1);
            if (app == null)
                return;
            ((InstallAppHolder) holder).name.setText(app.getClassName());
            String note = app.getNote();
            // Without a note the row uses the theme color; otherwise the note is decoded as a
            // bitmap file and used as the background.
            if (note == null)
            {
                ((InstallAppHolder) holder).background.setBackgroundColor(Color.parseColor(com.lanvatra.windowstheme.win10pro.helpers.ThemeColors.getThemeColor(this.context)));
            }
            else
            {
                BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), com.lanvatra.windowstheme.win10pro.helpers.BitmapLoader.decodeBitmapFile(this.context, app.getNote(), null));
                ((InstallAppHolder) holder).background.setBackground(drawable);
            }
            if ((app.getCategory() != null) && (!app.getCategory().equals("")))
            {
                try
                {
                    // The category is used as a package name here; an unknown package throws
                    // NameNotFoundException, which is printed and leaves the icon unset.
                    ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(app.getCategory(), 0);
                    if (applicationInfo.icon != 0)
                    {
                        Uri iconUri = null;
                        if ((app.getCategory() != null) && (!app.getCategory().equals("")))
                            iconUri = Uri.parse("android.resource://" + app.getCategory() + "/" + applicationInfo.icon);
                        Glide.with(this.context).load(iconUri).thumbnail(0.5F).into(((InstallAppHolder) holder).icon);
                    }
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Takes the context from the parent each time, so binding uses the RecyclerView's current
        // context.
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (viewType == 4)
        {
            View view = inflater.inflate(R.layout.item_app_taskbar_second, parent, false);
            return new TaskbarAppHolder(view);
        }
        if (viewType == 3)
        {
            View view = inflater.inflate(R.layout.item_group_app_start_second, parent, false);
            return new GroupHolder(view);
        }
        if (viewType == 1)
        {
            View view = inflater.inflate(R.layout.item_app_install_taskbar_second, parent, false);
            return new InstallAppHolder(view);
        }
        if (viewType == 0)
        {
            View view = inflater.inflate(R.layout.item_group_app_install_start_second, parent, false);
            return new InstallGroupHolder(view);
        }
        if (viewType == 2)
        {
            View view = inflater.inflate(R.layout.item_title_app_start_second, parent, false);
            return new TitleHolder(view);
        }
        // Any view type outside 0 to 4 throws here.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    public static abstract interface Listener
    {
        public abstract void onChanged(boolean state);
    }

    class GroupHolder extends RecyclerView.ViewHolder
    {
        final AppCompatTextView header;

        GroupHolder(View view)
        {
            super(view);
            this.header = ((AppCompatTextView) view.findViewById(R.id.txv_item_group_app_start__header));
        }
    }

    class InstallAppHolder extends RecyclerView.ViewHolder
    {
        private RelativeLayout background;
        private ImageView icon;
        private TextView name;

        InstallAppHolder(View view)
        {
            super(view);
            // The listener is set once per holder and gets the holder and this adapter, not a
            // fixed item, so it sees whichever row the holder is bound to.
            view.setOnClickListener(new InstallAppClickListener(this, AppListAdapter.this));
            this.background = ((RelativeLayout) view.findViewById(R.id.rll_item_app_install_taskBar__background));
            this.icon = ((ImageView) view.findViewById(R.id.iv_item_app_install_taskbar__icon));
            this.name = ((TextView) view.findViewById(R.id.tv_item_app_install_taskbar__name));
        }
    }

    class InstallGroupHolder extends RecyclerView.ViewHolder
    {
        private AppCompatTextView header;

        InstallGroupHolder(View view)
        {
            super(view);
            this.header = ((AppCompatTextView) view.findViewById(R.id.txv_item_group_app__install_start__header));
        }
    }

    class TaskbarAppHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout background;
        ImageView icon;
        TextView name;

        TaskbarAppHolder(View view)
        {
            super(view);
            // Both listeners are bound once per holder and receive the holder and this adapter,
            // not a fixed app.
            view.setOnClickListener(new TaskbarAppClickListener(this, AppListAdapter.this));
            view.setOnLongClickListener(new ComputerItemLongClickListener(this, AppListAdapter.this));
            this.background = ((RelativeLayout) view.findViewById(R.id.rll_item_app_taskBar__background));
            this.icon = ((ImageView) view.findViewById(R.id.iv_item_app_taskbar__icon));
            this.name = ((TextView) view.findViewById(R.id.tv_item_app_taskbar__name));
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder
    {
        private AppCompatTextView header;

        TitleHolder(View view)
        {
            super(view);
            this.header = ((AppCompatTextView) view.findViewById(R.id.txv_item_title_app_start__header));
        }
    }
}
