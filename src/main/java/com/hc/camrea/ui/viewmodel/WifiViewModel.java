/*
 * Finds hosts on the current Wi-Fi subnet that answer a reachability probe and publishes them as
 * LiveData, along with a flag driving the scanning animation. startScan and startAnimation queue
 * their work on one shared executor, so later calls wait for earlier ones. scan works out the
 * subnet from DhcpInfo, probes every host address on an eight-thread pool and returns the answers
 * in address order.
 */
package com.hc.camrea.ui.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hc.camrea.bean.ScanDevice;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class WifiViewModel extends AndroidViewModel {

    private static final int TIMEOUT_MS = 500;

    public MutableLiveData<Boolean> animationLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ScanDevice>> scanResult = new MutableLiveData<>();
    // One thread runs the scan and then the end of the animation, so the result is posted first.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public WifiViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<ScanDevice>> getScanResult() {
        return scanResult;
    }

    public void startScan() {
        executor.execute(() -> scanResult.postValue(scan()));
    }

    public void startAnimation() {
        // setValue must run on the main thread, so startAnimation must be called from it.
        animationLiveData.setValue(true);
        executor.execute(() -> animationLiveData.postValue(false));
    }

    /** Every host address of the Wi-Fi subnet that answers, in address order. */
    private List<ScanDevice> scan() {
        List<ScanDevice> devices = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) getApplication().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        if (dhcp == null || dhcp.ipAddress == 0) {
            return devices;
        }
        // DhcpInfo holds addresses as little-endian ints.
        long mask = Integer.reverseBytes(dhcp.netmask) & 0xFFFFFFFFL;
        long network = Integer.reverseBytes(dhcp.ipAddress) & mask;
        long broadcast = network | (~mask & 0xFFFFFFFFL);
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            List<Future<ScanDevice>> answers = new ArrayList<>();
            // Probes only addresses strictly between network and broadcast: two for the example,
            // none for a /31 or /32 mask, 65534 for a /16.
            for (long host = network + 1; host < broadcast; host++) {
                // putInt writes big-endian, the network byte order getByAddress expects.
                InetAddress address = InetAddress.getByAddress(ByteBuffer.allocate(4).putInt((int) host).array());
                answers.add(pool.submit(() -> {
                    try {
                        return address.isReachable(TIMEOUT_MS) ? new ScanDevice(address.getHostAddress()) : null;
                    } catch (IOException e) {
                        return null;
                    }
                }));
            }
            // Waiting in submission order keeps the list in address order, whichever probe
            // finishes first.
            for (Future<ScanDevice> answer : answers) {
                ScanDevice device = answer.get();
                if (device != null) {
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            // Interrupted: the view model was cleared and nobody reads the result.
        } finally {
            pool.shutdownNow();
        }
        return devices;
    }

    @Override
    protected void onCleared() {
        // shutdownNow interrupts a running scan and drops queued tasks, so a pending
        // end-of-animation is never posted.
        executor.shutdownNow();
    }
}
