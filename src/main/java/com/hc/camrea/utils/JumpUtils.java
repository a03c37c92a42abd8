/*
 * Opens the app's screens from the application Context, so callers need no Activity; goDeviceList
 * passes the scanned list as a Serializable extra that DeviceListActivity reads back.
 */
package com.hc.camrea.utils;

import android.content.Intent;

import com.hc.camrea.App;
import com.hc.camrea.bean.ScanDevice;
import com.hc.camrea.ui.activity.DeviceListActivity;
import com.hc.camrea.ui.activity.HowUseActivity;
import com.hc.camrea.ui.activity.PayActivity;

import java.util.ArrayList;

public class JumpUtils {

    public static void goDeviceList(ArrayList<ScanDevice> list) {
        start(new Intent(App.getContext(), DeviceListActivity.class).putExtra(DeviceListActivity.EXTRA_DEVICES, list));
    }

    public static void goHowUse() {
        start(new Intent(App.getContext(), HowUseActivity.class));
    }

    public static void goPay() {
        start(new Intent(App.getContext(), PayActivity.class));
    }

    private static void start(Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // Context such as the Application.
        App.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
