/*
 * Fills a list or grid of recent items, one UuidRecord per row, from a private copy of the list it
 * is given; refresh replaces it with ItemRepository's recent items. getView reuses rows through a
 * RecentAppHolder stored in the view's tag. It picks the icon from the record's container id and
 * resolves the label by matching the record's icon path against installed launcher activities.
 * Taps on a row go to RecentAppClickListener, which launches that package and closes the recents
 * dialog.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.IconMapper;

import java.util.ArrayList;
import java.util.List;

public class RecentAppsAdapter extends BaseAdapter {

    /**
     * Fetched from the context on each bind and used to load activity labels.
     */
    PackageManager packageManager;
    /**
     * Package-private so the click listener can launch apps and find the dialog with it.
     */
    Context context;
    private List<UuidRecord> items;
    private LayoutInflater inflater;
    /**
     * items is copied into a new list, not kept by reference.
     */
    public RecentAppsAdapter(Context context, List<UuidRecord> items){
        this.context = context;
        this.items = new ArrayList<>();
        this.items.addAll(items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This assignment replaces the one above, so rows are inflated with
        // LayoutInflater.from(context).
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
    }
    public UuidRecord getItemAt(int pos){
        return items.get(pos);
    }
    /**
     * Removes by equals and redraws; a null item or one without an icon path is ignored, and a
     * record not in the list leaves it unchanged.
     */
    public void removeItem(UuidRecord item){
        try{
            if(item!=null && item.getIconPath() != null){
                try{
                    items.remove(item);
                    notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The filter argument is not used: the whole list is replaced with ItemRepository's current
     * recent items.
     */
    public void refresh(String filter) {
        try{
            items.clear();
            items.addAll(ItemRepository.getInstance(context).getRecentItems());
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * View holder for one row, built once per inflated view and kept in that view's tag.
     */
    private static class RecentAppHolder {
        final LinearLayout rootLayout;
        final AppCompatImageView iconView;
        final AppCompatTextView nameView;
        public final RelativeLayout layout;

        private RecentAppHolder(RelativeLayout layout, LinearLayout rootLayout, AppCompatImageView iconView, AppCompatTextView nameView) {
            this.layout = layout;
            this.rootLayout = rootLayout;
            this.iconView = iconView;
            this.nameView = nameView;
        }

        public static RecentAppHolder create(RelativeLayout layout) {
            LinearLayout rootLayout = (LinearLayout) layout.findViewById(R.id.rll_item_grv_folderl__root);
            AppCompatImageView iconView = (AppCompatImageView) layout.findViewById(R.id.imv_item_grv_folderl__icon);
            AppCompatTextView nameView = (AppCompatTextView) layout.findViewById(R.id.txv_item_grv_folderl__name);
            return new RecentAppHolder(layout, rootLayout, iconView, nameView);
        }



    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentAppHolder holder;
        // Only a fresh inflation builds a holder; a recycled view brings its holder back through
        // getTag.
        if(null==convertView){
            View view = inflater.inflate(R.layout.item_grv_folder_second,parent,false);
            holder = RecentAppHolder.create((RelativeLayout) view);
            view.setTag(holder);
        }else{
            holder = (RecentAppHolder) convertView.getTag();
        }
        try{
            UuidRecord item = ((UuidRecord)getItem(position));
            if(item!=null){
                // Icon source by container id: an id containing "http" is loaded as a URL; the
                // exact id "package_name" means the icon path names an installed package whose
                // icon is shown; any other id is mapped to a resource by IconMapper.
                if(item.getContainerId().contains("http")){
                    Glide.with(this.context).load(item.getContainerId()).into(holder.iconView);
                }else if(item.getContainerId().equals("package_name")){
                    try {

                        // the icon of the installed package itself
                        if(item.getIconPath() != null && !item.getIconPath().equals("")){
                            Drawable icon = context.getPackageManager().getApplicationIcon(item.getIconPath());

                            holder.iconView.setImageDrawable(icon);
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }else{
                    Glide.with(this.context).load(IconMapper.getIconResource(item.getContainerId())).into(holder.iconView);
                }
                init();
            try{
                // Every bind queries all launcher activities. The first one whose package equals
                // the icon path supplies the label and ends the loop; without one the name is empty.
                holder.nameView.setText("");
                List<ResolveInfo> resolveInfos;
                if(context != null){
                    packageManager = context.getPackageManager();
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN,null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    resolveInfos = packageManager.queryIntentActivities(mainIntent,0);
                }else{
                    resolveInfos = null;
                }
                if (resolveInfos != null && resolveInfos.size() > 0) {
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        ApplicationInfo app = resolveInfo.activityInfo.applicationInfo;
                        try {
                            if (item != null && item.getIconPath() != null && !item.getIconPath().equals("")) {
                                if(app.packageName.equals(item.getIconPath())){
                                    holder.nameView.setText(app.loadLabel(packageManager).toString());
                                    break;
                                }else{
                                    // For "com.android.phone", each non-matching activity sets the
                                    // phone string, and a later match for that package still
                                    // replaces it.
                                    if(item.getIconPath().equals("com.android.phone")){
                                        holder.nameView.setText(context.getResources().getString(R.string.phone_recent_app__second));
                                    }
                                }
                            }
                            holder.rootLayout.setOnClickListener(new RecentAppClickListener(this,item));
                            holder.rootLayout.setOnLongClickListener(new RecentAppLongClickListener(this));
                        }catch (Resources.NotFoundException e){
                            e.printStackTrace();
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // layout is the row's root view, either the one just inflated or the recycled convertView.
        return holder.layout ;
    }

}
