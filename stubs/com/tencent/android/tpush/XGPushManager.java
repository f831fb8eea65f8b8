// Stand-in for the Tencent XG push SDK's entry point: registering only records the context.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    /** The context last given to registerPush, null before any registration. */
    public static Context registeredContext;

    public static void registerPush(Context context) {
        registeredContext = context;
    }
}
