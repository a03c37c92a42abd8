/*
 * Shows WifiFragment as the whole content of the activity.
 */
package com.hc.camrea.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hc.camrea.ui.fragment.WifiFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it would drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, WifiFragment.newInstance(null, null))
                    .commit();
        }
    }
}
