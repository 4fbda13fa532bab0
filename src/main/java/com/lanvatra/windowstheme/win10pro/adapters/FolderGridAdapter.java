/*
 * Supplies the cells of a folder's grid of AppItems to an AdapterView and removes items from both
 * the grid and the stored data. getView reuses a recycled cell through the FolderViewHolder kept
 * in its tag. It picks the icon source from the item's sort order and package name, then sets the
 * label from the subtitle. The adapter works on the caller's list directly, so removeItem changes
 * that list too.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.IconMapper;

import java.util.List;

public class FolderGridAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. Changes made by the caller show after notifyDataSetChanged,
     * and removeItem removes from the caller's list.
     */
    private List<AppItem> items;

    private LayoutInflater inflater;

    private Context context;

    public FolderGridAdapter(Context context, List<AppItem> items) {
        this.items = items;
        this.context = context;

        inflater = LayoutInflater.from(this.context);
    }

    public AppItem getItemAt(int position) {
        return items.get(position);
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder viewHolder;

        if (convertView == null) {
            final View view = inflater.inflate(R.layout.item_grv_folder_second, parent, false);
            // The cast requires the root of the inflated layout to be a RelativeLayout.
            viewHolder = FolderViewHolder.create((RelativeLayout) view);

            // The holder is kept in the view's tag so a recycled convertView can skip the
            // findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (FolderViewHolder) convertView.getTag();
        }

        final AppItem item = getItemAt(position);

        final int type = item.getSortOrder();

        // Types 1 and 4 take their icon from a URL, an installed package or a named resource
        if (type == 1 || type == 4) {
            if (item.getPackageName().contains("http")) {
                Glide.with(context).load(item.getPackageName()).into(viewHolder.icon);
            } else {

                // For the literal "package_name" marker, the custom title holds the package whose
                // installed icon is shown. An icon id of 0, or a package that is not installed,
                // leaves the cell's previous image in place.
                if (item.getPackageName().equals("package_name")) {
                    PackageManager pm = context.getPackageManager();
                    try {
                        ApplicationInfo ai = pm.getApplicationInfo(item.getCustomTitle(), 0);
                        if (ai.icon != 0) {
                            Drawable appIcon = context.getPackageManager().getApplicationIcon(item.getCustomTitle());
                            viewHolder.icon.setImageDrawable(appIcon);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other value is passed to IconMapper, and whatever it returns is loaded
                    // by Glide.
                    Glide.with(context).load(IconMapper.getIconResource(item.getPackageName())).into(viewHolder.icon);
                }
            }
        }
        else {
            // All other sort orders use the resource id stored on the item.
            viewHolder.icon.setImageResource(item.getIconResId());
        }

        // An empty subtitle skips the text, so a reused cell keeps its old label.
        if (!item.getSubtitle().equals("")) {
            viewHolder.name.setText(item.getSubtitle());
        }

        return viewHolder.root;
    }

    /**
     * Removes the first equal item from the list, redraws the grid, and then deletes the same item
     * through ItemRepository. The list and the stored data are updated by separate calls.
     */
    public void removeItem(final AppItem item) {
        items.remove(item);
        notifyDataSetChanged();

        ItemRepository.getInstance(context).deleteAppModel(item);
    }

    private static class FolderViewHolder {
        final RelativeLayout root;
        final LinearLayout rootLayout;
        final AppCompatImageView icon;
        final AppCompatTextView name;

        private FolderViewHolder(RelativeLayout root, LinearLayout rootLayout,
                                 AppCompatImageView icon,
                                 AppCompatTextView name) {
            this.root = root;
            this.rootLayout = rootLayout;
            this.icon = icon;
            this.name = name;
        }

        /**
         * Looks up the three child views once per inflated cell.
         */
        public static FolderViewHolder create(RelativeLayout root) {
            final LinearLayout rootLayout = root.findViewById(R.id.rll_item_grv_folderl__root);
            final AppCompatImageView icon = root.findViewById(R.id.imv_item_grv_folderl__icon);
            final AppCompatTextView name = root.findViewById(R.id.txv_item_grv_folderl__name);

            return new FolderViewHolder(root, rootLayout, icon, name);
        }
    }
}
