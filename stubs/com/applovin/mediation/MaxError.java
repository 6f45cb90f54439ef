/*
 * Stand-in for the AppLovin ad SDK (an ad service, not served): why an ad failed.
 */
package com.applovin.mediation;

public interface MaxError {
}
