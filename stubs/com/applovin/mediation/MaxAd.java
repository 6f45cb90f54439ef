/*
 * Stand-in for the AppLovin ad SDK (an ad service, not served): an ad that was loaded.
 */
package com.applovin.mediation;

public interface MaxAd {
}
