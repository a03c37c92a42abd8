package com.hc.camrea.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the pay screen: billing is not rebuilt here. It only tells the user that payment is
 * not available and never makes anyone paid.
 */
public class PayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("此版本无法支付，扫描功能暂不可用");
        setContentView(textView);
    }
}
