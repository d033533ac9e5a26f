/*
 * Reads device, app and environment facts: OS and app version strings, device names, camera ids, a
 * stored device id, and airplane mode, VPN and location state. buildDeviceInfo combines
 * getAppVersion, getPlatform, getOsRelease and getDeviceName into a DeviceInfo. The signing
 * certificate is SHA-256 hashed and rendered by bytesToHex, and isSignatureTampered compares that
 * text with config.getPaymentPath(). The shared static config is read once when the class loads.
 * getDeviceId saves a generated id through MwPreferenceUtil, so later calls return the same value.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import app.security.TamperDetector;

import com.dorvoria.mobilewallet.network.models.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Taken from AppConfig.getInstance() when the class loads; isSignatureTampered reads from it
     * the text that the signature hash must equal.
     */
    public static AppConfig config = AppConfig.getInstance();

    /**
     * The global setting is read with a default of 0, so any non-zero value counts as airplane
     * mode on.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Renders each byte as two uppercase hex digits with colons between them; for example {0x0A,
     * -1} gives "0A:FF", and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] byteArray) {
        StringBuilder sb = new StringBuilder(byteArray.length * 2);
        for (int i = 0; i < byteArray.length; i++) {
            // toHexString sign-extends negative bytes, so -1 yields "ffffffff" and the cut below
            // keeps the last two characters, "ff"; a single digit such as "a" gets a leading zero.
            String hexString = Integer.toHexString(byteArray[i]);
            int length = hexString.length();
            if (length == 1) {
                hexString = "0" + hexString;
            }
            if (length > 2) {
                hexString = hexString.substring(length - 2, length);
            }
            sb.append(hexString);
            // No colon follows the last byte.
            if (i < (byteArray.length - 1)) {
                sb.append(':');
            }
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Only the first character is uppercased and the rest is kept as is, so "abc def" becomes "Abc
     * def"; null or empty input gives "".
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns the index of the first back-facing camera, or -1 when none is found, including when
     * the device reports no cameras.
     */
    public static int findBackCameraId() {

        int returnId = -1;

        Camera.CameraInfo ci;
        int nCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < nCameras; i++) {
            ci = new Camera.CameraInfo();
            Camera.getCameraInfo(i, ci);
            if (ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                returnId = i;
                break;
            }
        }

        return returnId;
    }

    /**
     * Same search as findBackCameraId, but for the first front-facing camera.
     */
    public static int findFrontCameraId() {
        int returnId = -1;
        Camera.CameraInfo ci;
        int nCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < nCameras; i++) {
            ci = new Camera.CameraInfo();
            Camera.getCameraInfo(i, ci);
            if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                returnId = i;
                break;
            }
        }

        return returnId;
    }

    /**
     * For example, SDK level 33 with release "13" gives "OS: 33 (13)".
     */
    public static String getOsVersion() {
        String version = "";
        int sdk = Build.VERSION.SDK_INT;

        String versionRelease = Build.VERSION.RELEASE;
        version = "OS: " + sdk + " (" + versionRelease + ")";

        return version;
    }

    public static String getAppVersion(Activity activity) {

        PackageInfo packageInfo = null;

        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (Exception e) {
        }

        String version = "";
        if (packageInfo != null) {
            // get version string
            version = packageInfo.versionName;

            // strip off any suffix after '-'
            int indexSuffix = version.indexOf("-");
            // indexOf gives -1 when there is no dash, and the name is then kept whole.
            if (indexSuffix > -1) {
                version = version.substring(0, indexSuffix);
            }
        }

        // add build to version name
        version = version + "." + packageInfo.versionCode;

        return version;
    }

    public static DeviceInfo buildDeviceInfo(Activity activity) {
        // The "v." prefix turns the example from getAppVersion into "v.2.4.1.57".
        String version = "v." + getAppVersion(activity);
        String platform = getPlatform();
        String osRelease = getOsRelease();
        String deviceName = getDeviceName();

        return new DeviceInfo(version, platform, osRelease, deviceName);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Manufacturer and model are joined by a space, and only the first letter of the result is
        // uppercased.
        return capitalize(manufacturer + " " + model);
    }

    public static String getModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model already starts with the manufacturer, the model is used alone so the name
        // is not repeated; startsWith is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getPlatform() {
        return "ANDROID";
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads the id stored under "device_id". When it is blank or missing, a random UUID is
     * uppercased and saved, so later calls return it. A stored id is uppercased on each read, but
     * the saved copy is left unchanged.
     */
    public static String getDeviceId(Context context) {
        String deviceId = MwPreferenceUtil.getStringWithDefault(context,
                "device_id", null);

        if (TextFormatter.isBlankOrNull(deviceId)) {
            deviceId = UUID.randomUUID().toString().toUpperCase();
            deviceId = deviceId.replace("_", "-");
            MwPreferenceUtil.saveString(context,
                    "device_id", deviceId);
        } else {
            deviceId = deviceId.toUpperCase();
            deviceId = deviceId.replace("_", "-");
        }

        return deviceId;
    }

    /**
     * Takes this package's first signature, parses it as an X.509 certificate and returns the
     * SHA-256 of its encoded form as colon-separated hex, which for 32 bytes is 95 characters.
     * Checked exceptions are printed and not rethrown.
     */
    public static String getSignatureHash(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream is = new ByteArrayInputStream(signatureBytes);
        CertificateFactory certFactory = null;
        try {
            certFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        Certificate cert = null;

        try {
            cert = (X509Certificate) certFactory.generateCertificate(is);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        String finalValue = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // Despite its name, publicKey holds the digest of the whole encoded certificate, not
            // of its key.
            byte[] publicKey = md.digest(cert.getEncoded());
            finalValue = DeviceUtils.bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return finalValue;
    }

    public static boolean isSdkAtLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    /**
     * Logs, then returns the result of isSignatureTampered; both branches yield that same boolean.
     */
    public static boolean handleTampering(Context context) {
        DebugLog.logMessage("[Security] - reached app has been tampered");
        boolean isTampered = isSignatureTampered(context);
        if (isTampered) {
            return isTampered;
        }
        return false;
    }

    /**
     * True when the computed hash text differs from config.getPaymentPath(). The comparison is
     * exact, so case and the colon separators from bytesToHex must match.
     */
    public static boolean isSignatureTampered(Context context) {
        String sigInfo = getSignatureHash(context);
        DebugLog.logKeyValue("[Security] - sigInfo true", sigInfo);
        DebugLog.logKeyValue("[Security] - sigInfo compared", config.getPaymentPath());
        if (!sigInfo.equals(config.getPaymentPath())) {
            return true;
        }

        return false;
    }

    public static boolean isDeviceCompromised(Context context) {
        // A new TamperDetector is built for each call, and its isCompromised answer is returned
        // directly.
        TamperDetector tamperDetector = new TamperDetector( context);

        return tamperDetector.isCompromised();
    }

    public static boolean isVpnActive(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null capabilities object, as when there is no active network, yields false; otherwise
        // the answer is whether the network carries VPN transport.
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as enabled if either the GPS or the network provider is on; a missing
        // LocationManager counts as off.
        if (locationManager != null) {
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            return gpsEnabled || networkEnabled;
        }
        return false;
    }

    /** The name under which the selfie registration asks for buildDeviceInfo. */
    public static DeviceInfo getDeviceInfo(Activity activity) {
        return buildDeviceInfo(activity);
    }
}
