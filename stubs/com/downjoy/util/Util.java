// Stand-in for the Downjoy sign-in SDK's helper class: alert shows a short message.
package com.downjoy.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Util {

    /** Shows the text as a Toast and writes it to the log. */
    public static void alert(Context context, String text) {
        Log.i("Downjoy", text);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
