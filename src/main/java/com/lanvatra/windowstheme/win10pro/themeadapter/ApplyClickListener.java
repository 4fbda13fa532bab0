/*
 * Handles a tap on a theme row's apply button. It sets the button text to the applied string, then
 * passes the adapter's context, the stored position and the theme to the adapter's listener.
 * Finally it calls notifyDataSetChanged so every row rebinds. The position is fixed when the
 * listener is constructed, not read at tap time.
 */
package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;

class ApplyClickListener implements View.OnClickListener {
    final MyThemeAdapter.ThemeViewHolder holder;
    final MyThemeAdapter adapter;
    final InstalledTheme theme;
    final int position;

    ApplyClickListener(MyThemeAdapter adapter, MyThemeAdapter.ThemeViewHolder holder, int position, InstalledTheme theme) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        this.holder.applyButton.setText(this.adapter.context.getResources().getString(R.string.theme_applied__second));
        this.adapter.listener.onThemeSelected(adapter.context, this.position, this.theme);
        this.adapter.notifyDataSetChanged();
    }
}
