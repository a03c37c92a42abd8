/*
 * Lists the devices from the intent extra, one row per device, showing each ScanDevice's toString,
 * its IP address.
 */
package com.hc.camrea.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.hc.camrea.bean.ScanDevice;

import java.util.ArrayList;

public class DeviceListActivity extends AppCompatActivity {

    public static final String EXTRA_DEVICES = "devices";

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // The extra must hold an ArrayList of ScanDevice, as JumpUtils.goDeviceList puts it; the
        // cast is unchecked.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                (ArrayList<ScanDevice>) getIntent().getSerializableExtra(EXTRA_DEVICES)));
        setContentView(listView);
    }
}
