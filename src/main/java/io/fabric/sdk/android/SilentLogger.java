/*
 * Implements the Fabric Logger interface as a logger whose calls produce no log output of their
 * own. Every public method first writes an execution trace through the SafeDK logger. Then, only
 * while DexBridge reports the io.fabric.sdk.android SDK as enabled, it brackets a call to a
 * matching *Internal hook with startMeasure and stopMeasure on the shared StartTimeStats instance.
 * Every hook is either empty or returns a fixed value, so the only visible results are getLogLevel
 * giving 0 or the level fixed at construction, and isLoggable giving false. The enabled check is
 * repeated on every call, so one instance can switch between measuring and doing nothing as the
 * SDK state changes.
 */
package io.fabric.sdk.android;

import android.util.Log;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;

/**
 * logLevel is the only instance state. Each method passes the same key string to both its
 * startMeasure and its stopMeasure call.
 */
public class SilentLogger implements Logger {
    /**
     * Stays 0 unless the private constructor saw the SDK enabled, in which case it is Log.ASSERT
     * (7). Nothing in this class writes it afterwards, since setLogLevelInternal is empty.
     */
    private int logLevel;

    /**
     * Construction is split in two. The private constructor runs first and starts a measurement
     * only if the SDK is enabled, and this constructor ends it afterwards. The stopMeasure call
     * here runs unconditionally, even when the enabled check in the private constructor failed and
     * no measurement was started.
     */
    public SilentLogger() {
        // The StartTimeStats argument only selects the private overload; its value is not read
        // there.
        this(StartTimeStats.getInstance());
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;-><init>()V");
        // This must stay after the this(...) call so that the measurement covers the private
        // constructor's work.
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;-><init>()V");
    }

    /**
     * Writes the same execution trace as the public constructor, so constructing one instance
     * produces two identical trace lines.
     */
    private SilentLogger(StartTimeStats startTimeStats) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;-><init>()V");
        // This single check decides logLevel for the object's lifetime. If the SDK is enabled now,
        // the field becomes 7; otherwise it keeps its default of 0, even if the SDK becomes
        // enabled later.
        if (DexBridge.startMeasureIfSDKEnabled("io.fabric.sdk.android|Lio/fabric/sdk/android/SilentLogger;-><init>()V")) {
            this.logLevel = Log.ASSERT;
        }
    }

    /**
     * Debug entry point. When the SDK is disabled, the call only writes the trace line and
     * returns, so debugInternal is never reached. No try/finally surrounds the hook, so an
     * exception from an overriding debugInternal would propagate and skip stopMeasure.
     */
    @Override // io.fabric.sdk.android.Logger
    public void d(String tag, String message) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->d(Ljava/lang/String;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->d(Ljava/lang/String;Ljava/lang/String;)V");
            debugInternal(tag, message);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->d(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }

    /**
     * Uses the same gate and measurement as the two-argument d, passing the throwable unchanged to
     * the three-argument debugInternal.
     */
    @Override // io.fabric.sdk.android.Logger
    public void d(String tag, String message, Throwable throwable) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->d(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->d(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
            debugInternal(tag, message, throwable);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->d(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        }
    }

    /**
     * Error entry point following the d pattern: trace, per-call enabled check, then errorInternal
     * between startMeasure and stopMeasure.
     */
    @Override // io.fabric.sdk.android.Logger
    public void e(String tag, String message) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->e(Ljava/lang/String;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->e(Ljava/lang/String;Ljava/lang/String;)V");
            errorInternal(tag, message);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->e(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }

    /**
     * Three-argument error variant. Nothing here dereferences the throwable, so a null is passed
     * through to errorInternal as is.
     */
    @Override // io.fabric.sdk.android.Logger
    public void e(String tag, String message, Throwable throwable) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->e(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->e(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
            errorInternal(tag, message, throwable);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->e(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        }
    }

    /**
     * Returns 0 without measuring when the SDK is disabled at call time; otherwise returns the
     * value from getLogLevelInternal. Examples: enabled at construction and now gives 7; disabled
     * at construction but enabled now gives 0; enabled at construction but disabled now gives 0.
     */
    @Override // io.fabric.sdk.android.Logger
    public int getLogLevel() {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->getLogLevel()I");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return 0;
        }
        StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->getLogLevel()I");
        // The read sits between start and stop so that it is timed under this method's key.
        int level = getLogLevelInternal();
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->getLogLevel()I");
        return level;
    }

    /**
     * Info entry point with the same gate and measurement pattern, delegating to the two-argument
     * infoInternal.
     */
    @Override // io.fabric.sdk.android.Logger
    public void i(String tag, String message) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->i(Ljava/lang/String;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->i(Ljava/lang/String;Ljava/lang/String;)V");
            infoInternal(tag, message);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->i(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }

    /**
     * Info with a throwable; all three arguments go to the three-argument infoInternal.
     */
    @Override // io.fabric.sdk.android.Logger
    public void i(String tag, String message, Throwable throwable) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->i(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->i(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
            infoInternal(tag, message, throwable);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->i(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        }
    }

    /**
     * Returns false on both paths. When the SDK is disabled it returns false directly; when
     * enabled it calls isLoggableInternal, which ignores tag and level.
     */
    @Override // io.fabric.sdk.android.Logger
    public boolean isLoggable(String tag, int level) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->isLoggable(Ljava/lang/String;I)Z");
        if (!DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->isLoggable(Ljava/lang/String;I)Z");
        boolean loggable = isLoggableInternal(tag, level);
        StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->isLoggable(Ljava/lang/String;I)Z");
        return loggable;
    }

    /**
     * Priority-based logging. Priority, tag and message go unchanged to the three-argument
     * logInternal, which discards them.
     */
    @Override // io.fabric.sdk.android.Logger
    public void log(int priority, String tag, String message) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->log(ILjava/lang/String;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->log(ILjava/lang/String;Ljava/lang/String;)V");
            logInternal(priority, tag, message);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->log(ILjava/lang/String;Ljava/lang/String;)V");
        }
    }

    /**
     * Four-argument overload routed to the four-argument logInternal. The boolean flag is
     * forwarded but not interpreted anywhere in this class.
     */
    @Override // io.fabric.sdk.android.Logger
    public void log(int priority, String tag, String message, boolean flag) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->log(ILjava/lang/String;Ljava/lang/String;Z)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->log(ILjava/lang/String;Ljava/lang/String;Z)V");
            logInternal(priority, tag, message, flag);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->log(ILjava/lang/String;Ljava/lang/String;Z)V");
        }
    }

    /**
     * Returns the field as set by the private constructor, either 7 or 0.
     */
    public int getLogLevelInternal() {
        return this.logLevel;
    }

    /**
     * Returns a fixed false for any tag, including null, and for any level.
     */
    public boolean isLoggableInternal(String tag, int level) {
        return false;
    }

    /**
     * This hook and the ones below are empty, so every logging path ends with no output. They are
     * public and non-final, so a subclass can override them to supply behaviour while keeping the
     * gating and timing from the public methods.
     */
    public void logInternal(int priority, String tag, String message, boolean flag) {
    }

    /**
     * Target of d(tag, message).
     */
    public void debugInternal(String tag, String message) {
    }

    public void debugInternal(String tag, String message, Throwable throwable) {
    }

    public void errorInternal(String tag, String message) {
    }

    public void errorInternal(String tag, String message, Throwable throwable) {
    }

    public void infoInternal(String tag, String message) {
    }

    public void infoInternal(String tag, String message, Throwable throwable) {
    }

    public void logInternal(int priority, String tag, String message) {
    }

    /**
     * Accepts any int, but when enabled the only effect is a timed call to the empty
     * setLogLevelInternal. A later getLogLevel still returns the value fixed at construction.
     */
    @Override // io.fabric.sdk.android.Logger
    public void setLogLevel(int level) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->setLogLevel(I)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->setLogLevel(I)V");
            setLogLevelInternal(level);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->setLogLevel(I)V");
        }
    }

    /**
     * Leaves logLevel unchanged for any argument.
     */
    public void setLogLevelInternal(int level) {
    }

    /**
     * Verbose entry point, gated and timed like the others, delegating to the two-argument
     * verboseInternal.
     */
    @Override // io.fabric.sdk.android.Logger
    public void v(String tag, String message) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->v(Ljava/lang/String;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->v(Ljava/lang/String;Ljava/lang/String;)V");
            verboseInternal(tag, message);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->v(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }

    /**
     * Verbose with a throwable, forwarded to the three-argument verboseInternal.
     */
    @Override // io.fabric.sdk.android.Logger
    public void v(String tag, String message, Throwable throwable) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->v(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->v(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
            verboseInternal(tag, message, throwable);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->v(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        }
    }

    /**
     * Warning with a throwable. It is declared before the two-argument form but behaves the same
     * apart from the extra argument.
     */
    @Override // io.fabric.sdk.android.Logger
    public void w(String tag, String message, Throwable throwable) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->w(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->w(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
            warnInternal(tag, message, throwable);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->w(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        }
    }

    /**
     * Two-argument warning, delegating to warnInternal(tag, message).
     */
    @Override // io.fabric.sdk.android.Logger
    public void w(String tag, String message) {
        com.safedk.android.utils.Logger.d("Fabric|SafeDK: Execution> Lio/fabric/sdk/android/SilentLogger;->w(Ljava/lang/String;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("io.fabric.sdk.android")) {
            StartTimeStats.getInstance().startMeasure("io.fabric.sdk.android", "Lio/fabric/sdk/android/SilentLogger;->w(Ljava/lang/String;Ljava/lang/String;)V");
            warnInternal(tag, message);
            StartTimeStats.getInstance().stopMeasure("Lio/fabric/sdk/android/SilentLogger;->w(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }

    /**
     * These are the targets of v and w; all four discard their arguments.
     */
    public void verboseInternal(String tag, String message, Throwable throwable) {
    }

    public void verboseInternal(String tag, String message) {
    }

    public void warnInternal(String tag, String message, Throwable throwable) {
    }

    public void warnInternal(String tag, String message) {
    }
}
