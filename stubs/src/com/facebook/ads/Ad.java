/*
 * Stand-in for the Facebook Audience Network SDK, which Maven Central does not serve: no ad
 * service is reached and no ad ever loads.
 */
package com.facebook.ads;

public interface Ad {
}
