// Stand-in for SafeDK's creative tracking (SafeDK is not in this project): logs what passes and
// wraps response streams so that they can be tracked per connection.
package com.safedk.android.analytics.brandsafety.creatives;

import com.safedk.android.internal.d;
import com.safedk.android.utils.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class CreativeInfoManager {
    public static InputStream a(String sdkPackage, String url, InputStream stream, Map<String, List<String>> headers) {
        Logger.d("SafeDKNetwork", sdkPackage + " response " + url + " " + headers);
        return new d(stream);
    }

    public static OutputStream a(String sdkPackage, String url, OutputStream stream) {
        Logger.d("SafeDKNetwork", sdkPackage + " request body " + url);
        return stream;
    }

    public static void a(String sdkPackage, String url) {
        Logger.d("SafeDKNetwork", sdkPackage + " response code read " + url);
    }
}
