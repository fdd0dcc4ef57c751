/*
 * Exposes a final connector over n whose four public version strings are copied from n's static
 * fields at class load, but only when "com.dralatec" is reported enabled; otherwise all four stay
 * null. The copy is timed between startMeasure and stopMeasure under the class-initializer
 * signature, and the constructor simply forwards the context and agent to n.
 */
package com.dralatec.traceback.integrations.mopub;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.IAgent;

public final class TracebackMoPub extends n {

    public static String CONNECTOR_VERSION = null;
    public static String MIN_AGENT_VERSION = null;
    public static String SDK_MAX_SUPPORTED_VERSION = null;
    public static String SDK_MIN_SUPPORTED_VERSION = null;

    // The version fields are only filled in when the SDK is enabled
    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/mopub/TracebackMoPub;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/mopub/TracebackMoPub;-><clinit>()V");
            copyVersionFields();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/mopub/TracebackMoPub;-><clinit>()V");
        }
    }

    /**
     * Each field gets a one-time copy by plain assignment, so a later change to n's values is not
     * seen here unless this method runs again.
     */
    static void copyVersionFields() {
        CONNECTOR_VERSION = n.CONNECTOR_VERSION;
        MIN_AGENT_VERSION = n.MIN_AGENT_VERSION;
        SDK_MIN_SUPPORTED_VERSION = n.SDK_MIN_SUPPORTED_VERSION;
        SDK_MAX_SUPPORTED_VERSION = n.SDK_MAX_SUPPORTED_VERSION;
    }

    public TracebackMoPub(Context context, IAgent agent) {
        super(context, agent);
    }
}
