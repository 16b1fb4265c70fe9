/*
 * Stand-in for the StartApp ad SDK, which Maven Central does not serve: it holds no ad and
 * reaches no ad service.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }
}
