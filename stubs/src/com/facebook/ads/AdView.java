/*
 * Stand-in for the Facebook Audience Network SDK, which Maven Central does not serve: no ad
 * service is reached and no ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The banner: an empty view, since nothing ever loads into it.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
