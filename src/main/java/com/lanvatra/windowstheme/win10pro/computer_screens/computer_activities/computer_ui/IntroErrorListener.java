/*
 * Error listener for Dexter permission requests made from the intro pager; it builds the toast
 * from the owning activity's application context and leaves the loading bar and start button as
 * they were.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Dexter request errors only raise a short toast. The request is not retried.
 */
class IntroErrorListener implements PermissionRequestErrorListener {
	final IntroductionActivities.IntroPagerAdapter adapter;

	IntroErrorListener(IntroductionActivities.IntroPagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onError(DexterError error)
	{
		Toast.makeText(this.adapter.owner.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
	}
}
