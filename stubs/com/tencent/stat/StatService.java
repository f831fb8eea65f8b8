// Stand-in for the Tencent stat SDK: nothing is reported; each call is written to records instead.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatService {
    /**
     * One line per call, in call order, e.g. "trackCustomEvent login [true]", "onPause",
     * "onResume", "reportGameUser world=...,account=...,level=...".
     */
    public static final List<String> records = new ArrayList<String>();

    public static void trackCustomEvent(Context context, String event, String... args) {
        records.add("trackCustomEvent " + event + " " + Arrays.toString(args));
    }

    public static void reportGameUser(Context context, StatGameUser user) {
        records.add("reportGameUser world=" + user.worldName + ",account=" + user.account
                + ",level=" + user.level);
    }

    public static void onPause(Context context) {
        records.add("onPause");
    }

    public static void onResume(Context context) {
        records.add("onResume");
    }
}
