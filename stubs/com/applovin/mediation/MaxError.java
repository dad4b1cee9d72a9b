// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt here): why an ad failed.
package com.applovin.mediation;

/**
 * No methods, unlike the SDK's getCode and getMessage.
 */
public interface MaxError {
}
