/*
 * Dialog button callback for the theme detail screen that removes the installed theme folder and
 * returns the screen to offering a download. After the file work it hides the price and apply
 * layouts, shows the download button and clears the suggestion state. It then posts an EventBus
 * message so subscribers can refresh the my-themes list, and finally calls EventRegistry.refresh.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;
import com.lanvatra.windowstheme.win10pro.helpers.Paths;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;
import com.lanvatra.windowstheme.win10pro.core.EventRegistry;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Deletes the current theme's files under THEMES_FOLDER, then resets the detail screen to the
 * downloadable state.
 */
class DeleteThemeListener implements MaterialDialog.SingleButtonCallback {
    final DetailThemeActivities activity;

    DeleteThemeListener(DetailThemeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        File file;
        // hotTheme wins when both are set. When both are null no file is deleted, yet the success
        // toast, layout reset and events below still run.
        if (this.activity.hotTheme != null) {
            file = new File(Paths.THEMES_FOLDER + this.activity.hotTheme.getFileName());
            FileUtils.deleteRecursively(file);
        } else if (this.activity.allTheme != null) {
            file = new File(Paths.THEMES_FOLDER + this.activity.allTheme.getFileName());
            FileUtils.deleteRecursively(file);
        }
        ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.delete_success__second));
        this.activity.priceLayout.setVisibility(View.GONE);
        this.activity.applyLayout.setVisibility(View.GONE);
        this.activity.downloadButton.setVisibility(View.VISIBLE);
        this.activity.updateSuggestionState(false);
        // Subscribers switch on this exact key string, so renaming it on one side only silently
        // drops the update.
        EventBus.getDefault().post(new MessageEvent("ON_THEME_DELETE_UPDATE_MY_THEME"));
        EventRegistry.refresh();
    }
}
