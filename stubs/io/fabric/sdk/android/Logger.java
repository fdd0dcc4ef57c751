// Stand-in for Fabric's logger interface (Fabric is not in this project): the members that
// SilentLogger implements.
package io.fabric.sdk.android;

public interface Logger {
    boolean isLoggable(String tag, int level);

    int getLogLevel();

    void setLogLevel(int level);

    void d(String tag, String message, Throwable throwable);

    void v(String tag, String message, Throwable throwable);

    void i(String tag, String message, Throwable throwable);

    void w(String tag, String message, Throwable throwable);

    void e(String tag, String message, Throwable throwable);

    void d(String tag, String message);

    void v(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

    void log(int priority, String tag, String message);

    void log(int priority, String tag, String message, boolean flag);
}
