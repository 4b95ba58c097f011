/* Stand-in for the Google Mobile Ads SDK, an ad service that is not run here: no ads are fetched. */
package com.google.ads.mediation.admob;

/** Names the AdMob network in a request's extras. */
public class AdMobAdapter {
}
