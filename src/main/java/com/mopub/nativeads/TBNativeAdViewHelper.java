/*
 * Returns the Class object for NativeAdViewHelper from this same package.
 */
package com.mopub.nativeads;

public class TBNativeAdViewHelper {
    public static Class getNativeAdViewHelperClass() {
        return NativeAdViewHelper.class;
    }
}
