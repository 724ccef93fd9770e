/*
 * Static holders for device identifiers. The MAC is computed once, when the class loads, and the
 * IMEI is read anew on each call; both fall back to "" instead of throwing.
 */
package app.device.info.ids;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

/**
 * The device ids sent in the device reports. No OAID provider is part of this app, so oaid stays
 * empty.
 */
public class DeviceIds {

    public static String oaid = "";

    public static String mac = readMac();

    /**
     * The IMEI; "" when the app may not read it (Android 10 and later).
     */
    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    private static String readMac() {
        try {
            // When there is no wlan0 interface or no hardware address, the result is "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                // Each byte becomes two lowercase hex digits joined by colons, e.g. bytes 0x0a and
                // 0xff give "0a:ff"; %x prints a negative byte as its unsigned value.
                builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
