// Stand-in for SafeDK's DexBridge (SafeDK is not in this project). An SDK is off when its package
// is listed in the system property "safedk.disabled" (comma-separated); every other SDK is on.
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

import java.util.Arrays;

public class DexBridge {
    public static boolean isSDKEnabled(String sdkPackage) {
        String disabled = System.getProperty("safedk.disabled", "");
        return !Arrays.asList(disabled.split("\\s*,\\s*")).contains(sdkPackage);
    }

    /** Takes "package|method signature"; opens a measure for the signature when the SDK is on. */
    public static boolean startMeasureIfSDKEnabled(String packageAndSignature) {
        int bar = packageAndSignature.indexOf('|');
        String sdkPackage = packageAndSignature.substring(0, bar);
        if (!isSDKEnabled(sdkPackage)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdkPackage, packageAndSignature.substring(bar + 1));
        return true;
    }

    /** A new empty instance of the type named by a descriptor such as "Landroid/os/Bundle;". */
    public static Object generateEmptyObject(String typeDescriptor) {
        String className = typeDescriptor.substring(1, typeDescriptor.length() - 1).replace('/', '.');
        if (className.equals("java.lang.String")) {
            return "";
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
