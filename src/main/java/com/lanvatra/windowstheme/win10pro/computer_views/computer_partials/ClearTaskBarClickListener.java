/*
 * Click handler that empties the task bar's parent container and resets its updating and
 * start-showing flags, leaving the task bar in its closed state.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class ClearTaskBarClickListener implements View.OnClickListener {
    final TaskBarPartialsView taskBar;

    ClearTaskBarClickListener(TaskBarPartialsView taskBarPartialsView) {
        this.taskBar = taskBarPartialsView;
    }

    public void onClick(View view) {
        this.taskBar.parentView.removeAllViews();
        this.taskBar.isUpdating = false;
        this.taskBar.isShowingStart = false;
    }
}
