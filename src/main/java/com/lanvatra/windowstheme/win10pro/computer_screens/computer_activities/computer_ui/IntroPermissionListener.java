/*
 * Dexter multi-permission listener for the intro pager that turns a full grant into the start of
 * the main screen. On a full grant it marks the owner as loading, gives the start button its
 * focused background, shows the loading bar and schedules IntroPermissionRunnable, which opens the
 * main screen.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.lanvatra.windowstheme.win10pro.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class IntroPermissionListener implements MultiplePermissionsListener {
	final IntroductionActivities.IntroPagerAdapter adapter;

	IntroPermissionListener(IntroductionActivities.IntroPagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
	{
		// No rationale is shown; continuing the token sends Dexter straight on to the system
		// prompt.
		token.continuePermissionRequest();
	}

	@Override
	public void onPermissionsChecked(MultiplePermissionsReport report)
	{
		if (report.areAllPermissionsGranted()) {
			Toast.makeText(this.adapter.owner.getApplicationContext(), "All permissions are granted!", Toast.LENGTH_SHORT).show();
			this.adapter.owner.isLoading=true;
			this.adapter.owner.getStartButton.setBackground(this.adapter.owner.getResources().getDrawable(R.drawable.bg_intro_shape_get_start_focus_second));
			this.adapter.owner.loadingBar.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new IntroPermissionRunnable(this), 100L);
		}
		// Checked separately from the grant branch, so a report with some grants and one permanent
		// denial still opens the settings dialog.
		if (report.isAnyPermissionPermanentlyDenied()) {
			this.adapter.owner.showPermissionDialog();
		}
	}
}
