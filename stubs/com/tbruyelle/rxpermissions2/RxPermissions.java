/*
 * Asks for runtime permissions through a headless child fragment and emits whether all were
 * granted; unlike the library, which checks on subscription, this stub decides which permissions
 * are missing when request is called.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Stand-in for the RxPermissions library, which no reachable registry serves: asks the system for
 * runtime permissions through a headless child fragment and reports the answer as an Observable.
 */
public class RxPermissions {

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        return Observable.create(emitter -> {
            RequestFragment requestFragment = new RequestFragment();
            requestFragment.emitter = emitter;
            fragment.getChildFragmentManager().beginTransaction().add(requestFragment, null).commitNow();
            requestFragment.requestPermissions(missing.toArray(new String[0]), 1);
        });
    }

    public static class RequestFragment extends Fragment {

        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
