/*
 * Declares a final connector over c with fixed compile-time versions (connector and minimum agent
 * 4.0.0, supported SDK 11.8.0 to 12.0.0) and a constructor that forwards to c.
 */
package com.dralatec.traceback.integrations.tapjoy;

import android.content.Context;

import com.dralatec.traceback.IAgent;

public final class TracebackTapjoy extends c {

    public static final String CONNECTOR_VERSION = "4.0.0";
    public static final String MIN_AGENT_VERSION = "4.0.0";
    public static final String SDK_MIN_SUPPORTED_VERSION = "11.8.0";
    public static final String SDK_MAX_SUPPORTED_VERSION = "12.0.0";

    public TracebackTapjoy(Context context, IAgent agent) {
        super(context, agent);
    }
}
