/*
 * Listens to the rating bar in RateAppDialog and writes back into that dialog's package-private
 * fields: a status label and a rating from 0 to 5.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

class RatingChangeListener implements com.willy.ratingbar.BaseRatingBar.OnRatingChangeListener {
    final RateAppDialog dialog;

    RatingChangeListener(RateAppDialog rateAppDialog) {
        this.dialog = rateAppDialog;
    }

    @Override
    public void onRatingChange(com.willy.ratingbar.BaseRatingBar ratingBar, float rating) {
        // The raw value is shown first, but every switch branch overwrites it.
        this.dialog.statusView.setText(String.valueOf(rating));
        // Any rating change clears the rate reminder flag in ThemeColors.
        ThemeColors.setRateReminder(this.dialog.context, false);
        // Switches on the bar's own getRating cast to int, not on the rating argument. The cast
        // truncates, e.g. 3.5 becomes 3, labelled good.
        switch ((int) ratingBar.getRating()) {
            case 1:
                this.dialog.statusView.setText(this.dialog.context.getResources().getString(R.string.rate_very_bad__second));
                this.dialog.rating = 1;
                return;
            case 2:
                this.dialog.statusView.setText(this.dialog.context.getResources().getString(R.string.rate_need_some_improvement__second));
                this.dialog.rating = 2;
                return;
            case 3:
                this.dialog.statusView.setText(this.dialog.context.getResources().getString(R.string.rate_good__second));
                this.dialog.rating = 3;
                return;
            case 4:
                this.dialog.statusView.setText(this.dialog.context.getResources().getString(R.string.rate_great__second));
                this.dialog.rating = 4;
                return;
            case 5:
                this.dialog.statusView.setText(this.dialog.context.getResources().getString(R.string.rate_love_it__second));
                this.dialog.rating = 5;
                return;
            // Any other value, such as 0 stars, clears the label and resets rating to 0, which
            // makes submit show its toast.
            default:
                this.dialog.statusView.setText("");
                this.dialog.rating = 0;
                return;
        }
    }
}
