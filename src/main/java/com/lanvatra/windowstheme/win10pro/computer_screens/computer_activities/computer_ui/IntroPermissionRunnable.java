/*
 * Runnable posted 100 ms after a full permission grant that opens the main screen through the
 * listener's adapter owner.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

class IntroPermissionRunnable implements Runnable {
	final IntroPermissionListener listener;
	
	IntroPermissionRunnable(IntroPermissionListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		this.listener.adapter.owner.openMain();
	}
}
