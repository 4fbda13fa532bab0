/*
 * Fills a grid of LauncherItem cells, each with an icon, a label and a check mark for its pinned
 * state. getView reuses cells through DesktopIconViewHolder and loads an icon with Glide only when
 * an item's sort order is 3. It picks the label from the saved language and the item's subtitle,
 * and draws the check from isPinned. A click on the check image is forwarded to the cell area,
 * whose DesktopCheckClickListener toggles pinning, so both views toggle the same item. getView and
 * that listener share the checked field.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.IconMapper;
import com.lanvatra.windowstheme.win10pro.helpers.LocaleHelper;

import java.util.List;

public class DesktopIconAdapter extends BaseAdapter {

    private static final String TAG = "com.lanvatra.windowstheme.win10pro.a.s";
    private LayoutInflater inflater;
    private List<LauncherItem> icons;
    /**
     * Package-visible so DesktopCheckClickListener can load the check drawables through it.
     */
    Context  context;
    /**
     * Holds the pinned state of whichever item was last drawn or toggled, not of any one item. The
     * listener copies it into its item right after setting it.
     */
    boolean checked;
    public DesktopIconAdapter(Context ctx, List<LauncherItem> iconList) {
        icons = iconList;
        context = ctx;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater = LayoutInflater.from(context);

        this.init();
    }

    private void init() {
    }

    public LauncherItem getIcon(int position) {
        return icons.get(position);
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return getIcon(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        DesktopIconViewHolder holder;
        // A new cell is inflated and its views are looked up once. A recycled cell carries its
        // holder in the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_grv_desktop_icon_second, viewGroup, false);

            holder = DesktopIconViewHolder.create((RelativeLayout)convertView);

            convertView.setTag(holder);
        } else {
            holder = (DesktopIconViewHolder) convertView.getTag();
        }

        LauncherItem data = this.getIcon(position);
        // Only sort order 3 gets an icon from IconMapper, looked up by package name. Other items
        // keep whatever image the layout or the recycled cell already holds.
        if (data.getSortOrder() == 3) {
            // An exception thrown by the lookup or by the Glide call is printed, and drawing
            // continues with the label and the check.
            try {
                Glide.with(context).load(IconMapper.getIconResource(data.getPackageName())).into(holder.iconView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Localized labels for the built-in desktop icons; any other language uses the default strings
        switch (LocaleHelper.getSavedLanguage(AppLauncher.getAppContext())) {

            // Every branch falls back to the item's own subtitle for a subtitle outside the four
            // built-in names. This branch reads strings through the application context, while the
            // other branches use the adapter's context.
            default:
                // The default label is written first, but Java still tests "vi", "in" and "hi"
                // before falling back to it, so its position does not change which branch runs.
                switch (data.getSubtitle()) {
                    case "This PC":
                        holder.labelView.setText(AppLauncher.getAppContext().getResources().getString(R.string.app_this_pc__second));
                        break;
                    case "User":
                        holder.labelView.setText(AppLauncher.getAppContext().getResources().getString(R.string.app_user__second));
                        break;
                    case "Google":
                        holder.labelView.setText(AppLauncher.getAppContext().getResources().getString(R.string.app_google__second));
                        break;
                    case "Recycle Bin":
                        holder.labelView.setText(AppLauncher.getAppContext().getResources().getString(R.string.app_recycle_bin__second));
                        break;
                    default:
                        holder.labelView.setText(data.getSubtitle());
                        break;
                }

                break;

            // Vietnamese strings for the four built-in names.
            case "vi":
                switch (data.getSubtitle()) {
                    case "This PC":
                        holder.labelView.setText(context.getResources().getString(R.string.language_vietnam_this_pc__second));
                        break;
                    case "User":
                        holder.labelView.setText(context.getResources().getString(R.string.language_vietnam_user_second));
                        break;
                    case "Google":
                        holder.labelView.setText(context.getResources().getString(R.string.language_vietnam_google__second));
                        break;
                    case "Recycle Bin":
                        holder.labelView.setText(context.getResources().getString(R.string.language_vietnam_recycle__second));
                        break;
                    default:
                        holder.labelView.setText(data.getSubtitle());
                        break;
                }

                break;

            // Indonesian, under the older Java language code "in".
            case "in":
                switch (data.getSubtitle()) {
                    case "This PC":
                        holder.labelView.setText(context.getResources().getString(R.string.language_indo_this_pc__second));
                        break;
                    case "User":
                        holder.labelView.setText(context.getResources().getString(R.string.language_indo_user__second));
                        break;
                    case "Google":
                        holder.labelView.setText(context.getResources().getString(R.string.language_indo_google__second));
                        break;
                    case "Recycle Bin":
                        holder.labelView.setText(context.getResources().getString(R.string.language_indo_recycle__second));
                        break;
                    default:
                        holder.labelView.setText(data.getSubtitle());
                        break;
                }

                break;

            // Hindi strings for the four built-in names.
            case "hi":
                switch (data.getSubtitle()) {
                    case "This PC":
                        holder.labelView.setText(context.getResources().getString(R.string.language_hindi_this_pc__second));
                        break;
                    case "User":
                        holder.labelView.setText(context.getResources().getString(R.string.language_hindi_user__second));
                        break;
                    case "Google":
                        holder.labelView.setText(context.getResources().getString(R.string.language_hindi_google__second));
                        break;
                    case "Recycle Bin":
                        holder.labelView.setText(context.getResources().getString(R.string.language_hindi_recycle__second));
                        break;
                    default:
                        holder.labelView.setText(data.getSubtitle());
                        break;
                }

                break;

        }



        // The check drawable and the shared field are reset from the item on every bind, so a
        // recycled cell never keeps the previous item's check.
        if (data.isPinned()) {
            holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_check_press));
            checked = true;
        } else {
            holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.second_ic_check_normal));
            checked = false;
        }

        // New listeners are attached on each bind, so they refer to this position's item and the
        // current holder.
        holder.clickArea.setOnClickListener(new DesktopCheckClickListener(this, holder, data));

        // The check image calls performClick on the cell area, so tapping either view toggles the
        // item exactly once.
        holder.checkView.setOnClickListener(new DesktopIconClickListener(this, holder));

        return holder.root;
    }


    /**
     * Caches a cell's views. labelView is found as a TxvRbLightsView and stored as its
     * AppCompatTextView supertype.
     */
    static class DesktopIconViewHolder {
        private final RelativeLayout root;
        final RelativeLayout clickArea;
        private final AppCompatImageView iconView;
        private final AppCompatTextView labelView;
        final ImageView checkView;

        private DesktopIconViewHolder(RelativeLayout root, RelativeLayout clickArea, AppCompatImageView iconView, AppCompatTextView labelView, ImageView checkView) {
            this.root = root;
            this.clickArea = clickArea;
            this.iconView = iconView;
            this.labelView = labelView;
            this.checkView = checkView;
        }

        public static DesktopIconViewHolder create(RelativeLayout root) {
            RelativeLayout clickArea = root.findViewById(R.id.rll_item_grv_desktop__root);
            AppCompatImageView iconView = root.findViewById(R.id.imv_item_grv_desktop__icon);
            TxvRbLightsView labelView = root.findViewById(R.id.txv_item_grv_desktop__name);
            ImageView checkView = root.findViewById(R.id.imv_item_grv_desktop__check);
            return new DesktopIconViewHolder(root, clickArea, iconView, labelView, checkView);
        }
    }
}
