/*
 * Backs a color grid with a list of NamedFlag items whose names are parsed as colors. The
 * constructor flags the entry whose name equals the current color. getView draws each cell's
 * swatch, and its check mark and border, from that flag. It also attaches a ColorClickListener
 * that moves the selection through selectedPosition.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.custom_model.flag.NamedFlag;

import java.util.List;

public class ColorGridAdapter extends BaseAdapter {

    private static final String TAG = "com.lanvatra.windowstheme.win10pro.a.m";
    private LayoutInflater inflater;
    private List<NamedFlag> colors;
    private Context context;
    /**
     * Index of the flagged entry. It stays 0 when no name matches currentColor; in that case the
     * first click unflags item 0, which was never flagged.
     */
    int selectedPosition=0;
    public ColorGridAdapter(Context ctx, List<NamedFlag> colorItemList, String currentColor) {
        colors = colorItemList;
        context = ctx;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater = LayoutInflater.from(context);

        // Preselect the entry matching the current color
        for (int i=0; i<colors.size(); i++){
            // Matching is exact, case-sensitive string equality, and the break means only the
            // first match is flagged. A null currentColor throws here whenever the list is
            // non-empty.
            if (currentColor.equals(colors.get(i).getName())){
                selectedPosition = i;
                getColorItem(i).setFlagged(true);
                break;
            }
        }

        this.init();
    }

    private void init() {
    }

    public NamedFlag getColorItem(int position) {
        return colors.get(position);
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return getColorItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ColorViewHolder holder;
        // A recycled cell carries its holder in the tag, so inflation and the id lookups run only
        // when a cell is first created.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_grv_color_second, viewGroup, false);

            holder = ColorViewHolder.create((RelativeLayout)convertView);

            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }

        NamedFlag data = this.getColorItem(position);

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A name it cannot parse
        // throws IllegalArgumentException while the cell is drawn.
        int color=Color.parseColor(data.getName());

        holder.colorView.setBackgroundColor(color);

        // Both branches set the check icon and the border, because a recycled cell may still show
        // the previous item's selected state.
        if (data.isFlagged()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.colorBlack));
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.background.setBackground(null);
        }

        // A new listener is attached on each bind, so the reused cell reports the position it
        // shows now.
        holder.root.setOnClickListener(new ColorClickListener(this, position));

        return holder.root;
    }

    /**
     * Caches the cell's root and its child views, which create looks up once by id.
     */
    private static class ColorViewHolder {

        private final RelativeLayout root;
        final RelativeLayout background;
        final View colorView;
        final ImageView checkIcon;

        private ColorViewHolder(RelativeLayout root, RelativeLayout background, View colorView, ImageView checkIcon) {
            this.root = root;
            this.background = background;
            this.colorView = colorView;
            this.checkIcon = checkIcon;
        }

        public static ColorViewHolder create(RelativeLayout root) {
            RelativeLayout background = root.findViewById(R.id.rll_item_grv_color__root);
            View colorView = root.findViewById(R.id.view_item_grv_color);
            ImageView checkIcon = root.findViewById(R.id.imv_item_grv_color__check);

            return new ColorViewHolder(root, background, colorView, checkIcon);
        }
    }
}
