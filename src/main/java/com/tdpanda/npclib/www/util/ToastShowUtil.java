/*
 * Shows the text in a short toast through the given context.
 */
package com.tdpanda.npclib.www.util;

import android.content.Context;
import android.widget.Toast;

public class ToastShowUtil {

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
