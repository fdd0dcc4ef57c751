// Stand-in for MoPub's native ad view helper (MoPub is not in this project); only its class
// object is used.
package com.mopub.nativeads;

public class NativeAdViewHelper {
}
