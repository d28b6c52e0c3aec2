/*
 * Returns a per-install device id string, held in a static field once a non-empty value is found.
 * The id is a random UUID stored as UTF-8 text in a ".deviceId" file in the app files directory. A
 * second copy goes to the external storage root when read-external-storage permission is granted
 * and external storage is mounted. Reading prefers the internal copy and falls back to the
 * external one. It makes a new UUID when the text found fails the UUID check, and writes the
 * chosen value to whichever copies are missing or invalid.
 */
package com.valvabex.common.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Provides a device id that is kept in a ".deviceId" file in internal and,
 * when available, external storage.
 */
public final class DeviceIdUtil {

    /**
     * Empty means not loaded yet, so getDeviceId retries the file logic on every call while it
     * stays empty, for example while storage permission is denied and no internal file exists.
     */
    private static String cachedDeviceId = "";
    /**
     * Matches the 8-4-4-4-12 hex layout; it is used with find(), so a match anywhere inside longer
     * text passes.
     */
    private static Pattern uuidPattern = Pattern.compile("[0-9a-fA-F]{8}(?:-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}");

    public static String getDeviceId(Context ctx) {
        if(TextUtils.isEmpty(cachedDeviceId))
            cachedDeviceId = readOrCreateDeviceId(ctx);
        return cachedDeviceId;
    }

    private static boolean isValidUuid(String uuid) {
        // Any string shorter than 16 characters is rejected before the regex, which needs 36
        // characters anyway.
        if(TextUtils.isEmpty(uuid)) return false;
        else if(uuid.length() < 16) return false;
        else return uuidPattern.matcher(uuid).find();
    }

    private static String readOrCreateDeviceId(Context ctx) {
        String deviceId = "";
        Charset charset = Charset.forName("UTF-8");
        try {
            File internalFile = new File(ctx.getFilesDir(), ".deviceId");
            File sdCardFile = null;
            // -1 is PackageManager.PERMISSION_DENIED. Without the permission only the internal
            // file is read and nothing is created or written, so the result is "" when no valid
            // internal id exists.
            if(ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
                if (internalFile.exists()) {
                    deviceId = FileUtils.readFileToString(internalFile,charset);
                    if (!isValidUuid(deviceId)) deviceId = "";
                }
                return deviceId;
            }
            // sdCardFile stays null when external storage is not mounted, which makes every
            // external read and write below skip.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                sdCardFile = new File(Environment.getExternalStorageDirectory(), ".deviceId");
            }
            if(internalFile.exists()) {
                deviceId = FileUtils.readFileToString(internalFile,charset);
                // Invalid internal content gets a fresh UUID, and that UUID also overwrites any
                // external copy so the two copies agree.
                if(!isValidUuid(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    FileUtils.writeStringToFile(internalFile,deviceId,charset);
                    if(sdCardFile != null)
                        FileUtils.writeStringToFile(sdCardFile,deviceId,charset);
                }else{
                    // With a valid internal id only a missing external copy is filled in; an
                    // existing external file is left unchanged even if its text differs.
                    if(sdCardFile != null && !sdCardFile.exists())
                        FileUtils.writeStringToFile(sdCardFile,deviceId,charset);
                }
            }else {
                // No internal file: a valid external id is copied into internal storage and
                // reused, so the id from external storage carries over to the internal file.
                if(sdCardFile != null && sdCardFile.exists()) {
                    deviceId = FileUtils.readFileToString(sdCardFile,charset);
                    if(!isValidUuid(deviceId)) {
                        deviceId = UUID.randomUUID().toString();
                        FileUtils.writeStringToFile(internalFile,deviceId,charset);
                        FileUtils.writeStringToFile(sdCardFile,deviceId,charset);
                    }else{
                        FileUtils.writeStringToFile(internalFile,deviceId,charset);
                    }
                }else {
                    deviceId = UUID.randomUUID().toString();
                    FileUtils.writeStringToFile(internalFile,deviceId,charset);
                    if(sdCardFile != null)
                        FileUtils.writeStringToFile(sdCardFile,deviceId,charset);
                }
            }
        }catch (IOException e) {
            // After an IOException the method returns whatever deviceId held when the exception
            // was thrown: "" if a read failed, or the new UUID if a later write failed.
            e.printStackTrace();
        }
        return deviceId;
    }
}
