/*
 * Carries the parts of one notification as plain fields set one at a time: channel, group, title
 * and texts, ticker, icons as drawable, bitmap or resource ids, a custom RemoteViews layout, a tap
 * PendingIntent, colour, priority, timing values and an ongoing flag. Nothing is checked or
 * derived. Each getter returns exactly what its setter stored, or the Java default (null, 0,
 * false) if it was never set. An optional Context is held only when the Context constructor is
 * used.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

public class NotificationInfo {

    private String channel;
    private String group;

    /**
     * priority and color are plain ints with no range check, and they default to 0.
     */
    private int priority;
    private RemoteViews contentView;
    private Bitmap largeBitmap;

    private int color;
    private String ticker;

    private Drawable icon;
    /**
     * smallIconRes and largeIconRes are resource ids that stay 0 until set.
     */
    private int smallIconRes;

    private int largeIconRes;

    private PendingIntent contentIntent;
    /**
     * whenMillis, updatedAt and expireAt are long values stored as given, with no unit conversion
     * and no ordering check between them.
     */
    private long whenMillis;
    private long updatedAt;
    private long expireAt;

    private boolean ongoing;
    private Context context;

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setLargeIconRes(int id) {
        largeIconRes = id;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setContentIntent(PendingIntent intent) {
        contentIntent = intent;
    }

    public void setLargeBitmap(Bitmap bitmap) {
        largeBitmap = bitmap;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setContentView(RemoteViews contentView) {
        this.contentView = contentView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }


    public String getTitle() {
        return title;
    }

    public void setSmallIconRes(int smallIconRes) {
        this.smallIconRes = smallIconRes;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getLargeIconRes() {
        return largeIconRes;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setWhenMillis(long whenMillis) {
        this.whenMillis = whenMillis;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGroup() {
        return group;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * title is declared here but is set and read by setTitle and getTitle above.
     */
    private String title;




    private String text;
    private String subText;

    /**
     * Leaves context null; the other constructor is the only place that sets it.
     */
    public NotificationInfo() {
    }

    public void setText(String text) {
        this.text = text;
    }


    /**
     * Keeps a reference to the given Context for as long as this object is kept.
     */
    public NotificationInfo(Context context) {
        this.context = context;
    }

    public String getChannel() {
        return channel;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public int getSmallIconRes() {
        return smallIconRes;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public Drawable getIcon() {
        return icon;
    }

    public RemoteViews getContentView() {
        return contentView;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public String getSubText() {
        return subText;
    }

    public String getTicker() {
        return ticker;
    }
}
