package com.hc.camrea.bean;

import java.io.Serializable;

/** A device found on the network, shown as its IP address. */
public class ScanDevice implements Serializable {

    private final String ip;

    public ScanDevice(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return ip;
    }
}
