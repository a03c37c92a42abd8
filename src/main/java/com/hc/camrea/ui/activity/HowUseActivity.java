/*
 * Shows fixed usage text: join the Wi-Fi to check, allow location, tap start, then view the
 * devices found.
 */
package com.hc.camrea.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HowUseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("连接要检测的Wi-Fi并允许定位，点击“开始”，扫描结束后查看检测出的设备。");
        setContentView(textView);
    }
}
