// Stand-in for SafeDK's start-time statistics (SafeDK is not in this project): times each measure
// and adds it to its SDK's total.
package com.safedk.android.analytics;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class StartTimeStats {
    private static final StartTimeStats INSTANCE = new StartTimeStats();

    private final Map<String, Long> starts = new HashMap<>();
    private final Map<String, String> packages = new HashMap<>();
    private final Map<String, Long> totals = new HashMap<>();

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public synchronized void startMeasure(String sdkPackage, String signature) {
        starts.put(signature, System.nanoTime());
        packages.put(signature, sdkPackage);
    }

    public synchronized void stopMeasure(String signature) {
        Long start = starts.remove(signature);
        if (start == null) {
            return;
        }
        String sdkPackage = packages.remove(signature);
        long total = totals.merge(sdkPackage, System.nanoTime() - start, Long::sum);
        Logger.d("SafeDK", sdkPackage + " total " + total + "ns after " + signature);
    }
}
