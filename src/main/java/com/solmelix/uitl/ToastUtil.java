package com.solmelix.uitl;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * duration is Toast.LENGTH_LONG or a time in milliseconds: longer than 2000 ms shows the long
     * toast, anything else the short one.
     */
    public static void show(Context context, String text, int duration) {
        int length = (duration == Toast.LENGTH_LONG || duration > 2000) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, text, length).show();
    }
}
