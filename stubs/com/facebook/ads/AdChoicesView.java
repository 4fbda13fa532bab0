// Stand-in for Facebook Audience Network: the AdChoices badge of a native ad (stays empty).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    /**
     * Ignores the ad and the flag, unlike the SDK's view, which shows the AdChoices icon for that
     * ad.
     */
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
