package com.weltario.happysport.widget.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's toast: centred on the screen.
 */
public class CustomerToast {
    /**
     * isLong picks the long duration; every caller passes false.
     */
    public static void showToast(Context context, String msg, boolean isLong) {
        Toast toast = Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
