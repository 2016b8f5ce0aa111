/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api), which no registry serves and whose
 * push service can't be had: it keeps the alias it is given and answers setAlias later, on the
 * main thread, with code 0.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * init does nothing in this stub, while the JPush SDK's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, newAlias, null);
            }
        });
    }

    public static String getAlias() {
        return alias;
    }
}
