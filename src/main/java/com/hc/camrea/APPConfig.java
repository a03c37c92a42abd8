package com.hc.camrea;

import android.content.Context;

public class APPConfig {

    /** This build charges for the scan. */
    public static boolean isToll() {
        return true;
    }

    /** Whether the user has paid; nothing in the app sets it. */
    public static boolean isVip() {
        return App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("vip", false);
    }
}
