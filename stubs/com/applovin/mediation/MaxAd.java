// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt here): a loaded ad.
package com.applovin.mediation;

/**
 * No methods, unlike the SDK's MaxAd with getAdUnitId.
 */
public interface MaxAd {
}
