/*
 * Small helpers of the SIP module: empty checks, shell command output, app directories and hex.
 */
package com.valmeVan;

import android.content.Context;

import com.belvalix.mobile.libcommon.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public final class NetUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Runs a command and returns its trimmed standard output, or "" when it cannot run.
     */
    public static String runCommand(String command) {
        StringBuilder sb = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            Log.e("run command failed: " + command);
        }
        return sb.toString().trim();
    }

    /**
     * Makes the directory name under parentPath if it does not exist; returns its path.
     */
    public static String initDirectory(Context context, String name, String parentPath) {
        File dir = new File(parentPath, name);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("cannot create " + dir.getPath());
        }
        return dir.getPath();
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
