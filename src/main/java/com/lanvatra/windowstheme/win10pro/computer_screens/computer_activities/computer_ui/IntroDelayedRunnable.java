/*
 * Runnable that, when run, calls openMain on the activity owning the intro pager adapter.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

class IntroDelayedRunnable implements Runnable {
	final IntroductionActivities.IntroPagerAdapter adapter;

	IntroDelayedRunnable(IntroductionActivities.IntroPagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		this.adapter.owner.openMain();
	}
}
