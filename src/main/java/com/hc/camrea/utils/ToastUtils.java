/*
 * Shows a short toast through the application Context, so no Activity is needed.
 */
package com.hc.camrea.utils;

import android.widget.Toast;

import com.hc.camrea.App;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
