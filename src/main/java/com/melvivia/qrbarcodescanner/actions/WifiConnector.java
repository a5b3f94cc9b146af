package com.melvivia.qrbarcodescanner.actions;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Adds a scanned wifi network to the device's saved networks and connects to it.
 */
public class WifiConnector {

    private final WifiManager wifiManager;

    public WifiConnector(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void connectOpen(String ssid) {
        WifiConfiguration config = newConfig(ssid);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        addAndEnable(config);
    }

    public void connectWpa(String ssid, String password) {
        WifiConfiguration config = newConfig(ssid);
        config.preSharedKey = quote(password);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        addAndEnable(config);
    }

    public void connectWep(String ssid, String password) {
        WifiConfiguration config = newConfig(ssid);
        // A hex key of 10, 26 or 58 digits is stored as is, any other key as quoted text
        if (password.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}")) {
            config.wepKeys[0] = password;
        } else {
            config.wepKeys[0] = quote(password);
        }
        config.wepTxKeyIndex = 0;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        addAndEnable(config);
    }

    private WifiConfiguration newConfig(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(ssid);
        return config;
    }

    private void addAndEnable(WifiConfiguration config) {
        int networkId = wifiManager.addNetwork(config);
        if (networkId != -1) {
            wifiManager.enableNetwork(networkId, true);
        }
    }

    private static String quote(String value) {
        return "\"" + value + "\"";
    }
}
