/*
 * Shows notifications in a RecyclerView as one flat list of rows, with a header row before each
 * run of consecutive notifications that share the same accent-stripped ticker. The items list
 * holds only notifications, while sections holds (adapter position, title) pairs for the headers.
 * Each adapter position is therefore either a header found in sections or a notification reached
 * through toDataPosition. buildSections must run after items change and before
 * notifyDataSetChanged, because getItemCount and getItemViewType read both lists.
 * DeleteClickListener and SendClickListener use the adapter's package-private fields to remove the
 * tapped notification and rebuild the sections.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.notification.NotificationInfo;
import com.lanvatra.windowstheme.win10pro.helpers.Transliterator;

import java.util.ArrayList;
import java.util.Iterator;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "com.lanvatra.windowstheme.win10pro.a.ac";
    /**
     * Told by DeleteClickListener whether items is empty after a deletion.
     */
    public interface EmptyListener {
        void onEmptyChanged(boolean isEmpty);
    }

     ArrayList<NotificationInfo> items;
     Context context;
     EmptyListener listener;
    /**
     * Header entries in ascending adapter-position order, as buildSections adds them;
     * toDataPosition relies on that order to stop early.
     */
    ArrayList<Pair<Integer, String>> sections;

    /**
     * Copies the given notifications into a fresh list; sections stay empty until buildSections
     * runs, so until then every row is a notification.
     */
    public NotificationAdapter(ArrayList<NotificationInfo> notifications, RecyclerView recyclerView) {
        this.items = new ArrayList<>();
        this.sections = new ArrayList<>();
        this.context = recyclerView.getContext();
        this.items.clear();
        this.items.addAll(notifications);
        refreshSections();
    }

    private boolean isHeaderPosition(int position) {
        Iterator<Pair<Integer, String>> it = this.sections.iterator();
        while (it.hasNext()) {
            if (it.next().first.intValue() == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subtracts the number of headers placed before the position. With headers at 0 and 3,
     * position 4 gives 4 - 2 = 2. Header position 3 gives 3 - 1 = 2, which is the first
     * notification of that header's group; header binding uses this to find its icon.
     */
    final int toDataPosition(int position) {
        Iterator<Pair<Integer, String>> it = this.sections.iterator();
        int headersBefore = 0;
        while (it.hasNext()) {
            if (it.next().first.intValue() >= position) {
                break;
            }
            headersBefore++;
        }
        return position - headersBefore;
    }

    private void refreshSections() {
    }

    // Groups consecutive notifications by ticker and stores each header's adapter position.
    public void buildSections() {
        sections.clear();
        if (items.size() <= 0) return;
        ArrayList<Pair<Integer, String>> groups = new ArrayList<>();
        String title = Transliterator.stripAccents(this.items.get(0).getTicker());
        int count = 0;
        // Each change of ticker closes the previous group with its count, and the first item
        // always matches the starting title. Tickers A, A, B therefore give groups (2, A) and then
        // (1, B) after the final add below.
        for (NotificationInfo notification : this.items) {
            if (!title.equals(Transliterator.stripAccents(notification.getTicker()))) {
                groups.add(new Pair<>(count, title));
                title = Transliterator.stripAccents(notification.getTicker());
                count = 1;
            } else {
                count++;
            }
        }
        refreshSections();
        groups.add(new Pair<>(count, title));
        // A group's header sits after all earlier headers and their notifications, so its position
        // is its group index plus the sizes of the earlier groups. For groups (2, A) and (1, B),
        // the headers land at 0 and 1 + 2 = 3, leaving notifications at 1, 2 and 4.
        for (int index = 0; index < groups.size(); index++) {
            if (index == 0) {
                sections.add(new Pair<>(index, groups.get(index).second));
            } else {
                int position = index;
                for (int j = 0; j < index; j++) {
                    position += groups.get(j).first.intValue();
                }
                sections.add(new Pair<>(position, groups.get(index).second));
            }
        }
    }

    public void setListener(EmptyListener emptyListener) {
        this.listener = emptyListener;
    }

    /**
     * Clears sections without rebuilding them and without notifying, so callers must follow with
     * buildSections and notifyDataSetChanged.
     */
    public void setItems(ArrayList<NotificationInfo> notifications) {
        this.items.clear();
        this.sections.clear();
        this.items.addAll(notifications);
    }

    /**
     * Sends a cancel_all control broadcast carrying the first notification's fields, then clears
     * items. Since the list is empty after that first pass, the loop ends on the next check,
     * rebuilds the now-empty sections and refreshes the view. With no notifications, nothing is
     * broadcast.
     */
    public void cancelAllNotifications() {
        int i = 0;
        while (true) {
            int index = i;
            if (index < items.size()) {
                Intent intent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    intent = new Intent("vn.abc.computerlaucher.control");
                    intent.putExtra("command", "cancel_all");
                    intent.putExtra("id", items.get(index).getSmallIconRes());
                    intent.putExtra("tag", items.get(index).getChannel());
                    intent.putExtra("package_name", items.get(index).getGroup());
                    intent.putExtra("position", items.get(index).getLargeIconRes());
                    if (items.get(index).getTitle() != null) {
                        intent.putExtra("key", items.get(index).getTitle());
                    }
                }
                context.sendBroadcast(intent);
                this.items.clear();
                i = index + 1;
            } else {
                buildSections();
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Headers and notifications share one position space, so the count is the sum of both
        // lists.
        return items.size() + sections.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Header rows are type 0 and notification rows are type 1; onCreateViewHolder throws for
        // any other value.
        return !isHeaderPosition(position)?1:0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 1) {
            // The context is replaced with the parent's on each creation, and Glide and the click
            // listeners use it afterwards.
            this.context = viewGroup.getContext();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_notification_taskbar_second, viewGroup, false);
            return new ItemViewHolder(view);
        } else if (viewType == 0) {
            this.context = viewGroup.getContext();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_header_notification_taskbar_second, viewGroup, false);
            return new HeaderViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TxvRbLightsView messageView = null;
        String message = "N/A";
        if (viewHolder instanceof ItemViewHolder) {
            if (this.items != null && this.items.size() > 0) {
                // The bound position includes headers, so it is converted before indexing items.
                NotificationInfo notificationInfo = items.get(toDataPosition(position));
                if (notificationInfo != null) {
                    // If the text or the subtext equals the string "null", both the name and the
                    // message show "N/A".
                    if (notificationInfo.getText().equals("null") || notificationInfo.getSubText().equals("null")) {
                        ((ItemViewHolder) viewHolder).name.setText("N/A");
                        messageView = ((ItemViewHolder) viewHolder).message;
                    } else {
                        ((ItemViewHolder) viewHolder).name.setText(notificationInfo.getText());
                        messageView = ((ItemViewHolder) viewHolder).message;
                        message = notificationInfo.getSubText();
                    }
                    messageView.setText(message);
                    // The row icon is loaded from whatever getColor returns.
                    Glide.with(this.context).load(notificationInfo.getColor()).thumbnail(0.3f).into(((ItemViewHolder) viewHolder).icon);
                    if (!((ItemViewHolder) viewHolder).deleteButton.isSelected() && this.context != null && ((ItemViewHolder) viewHolder).deleteButton != null) {
                        ((ItemViewHolder) viewHolder).deleteButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.second_ic_delete_noti));
                    }
                    ((ItemViewHolder) viewHolder).deleteButton.setOnClickListener(new DeleteClickListener(this, viewHolder, position));
                    ((ItemViewHolder) viewHolder).container.setOnClickListener(new SendClickListener(this, position));
                    return;
                }
                return;
            }
            return;
        }
        if (viewHolder instanceof HeaderViewHolder) {
            // For a header position, toDataPosition yields the first notification of its group,
            // whose getIcon supplies the header image; the title comes from the matching section
            // pair.
            NotificationInfo firstInGroup = items.get(toDataPosition(position));
            Iterator<Pair<Integer, String>> it = this.sections.iterator();
            while (it.hasNext()) {
                Pair<Integer, String> pair = it.next();
                if (position == pair.first.intValue()) {
                    ((HeaderViewHolder) viewHolder).title.setText(pair.second);
                    Glide.with(this.context).load(firstInGroup.getIcon()).thumbnail(0.3f).into(((HeaderViewHolder) viewHolder).icon);
                    return;
                }
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView icon;
        private TxvRbLightsView message;
        private TxvRbLightsView name;
        ImageView deleteButton;


        ItemViewHolder(View view) {
            super(view);
            // Whole-row click and long-click go to NotificationItemClickListener and
            // NotificationItemLongClickListener. At bind time, the container view gets a
            // SendClickListener and the delete icon gets a DeleteClickListener.
            view.setOnClickListener(new NotificationItemClickListener(this, NotificationAdapter.this));
            view.setOnLongClickListener(new NotificationItemLongClickListener(this, NotificationAdapter.this));
            this.container = (LinearLayout) view.findViewById(R.id.lnl_item_notification_taskbar);
            this.icon = (ImageView) view.findViewById(R.id.iv_item_notification_taskbar__icon);
            this.name = (TxvRbLightsView) view.findViewById(R.id.tv_item_notification_taskbar__name);
            this.message = (TxvRbLightsView) view.findViewById(R.id.tv_item_notification_taskbar__message);
            this.deleteButton = (ImageView) view.findViewById(R.id.iv_item_notification_taskbar__delete);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        HeaderViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.imv_item_ltv_header_noty);
            this.title = (TextView) view.findViewById(R.id.txv_item_ltv_header_noty);
        }
    }
}
