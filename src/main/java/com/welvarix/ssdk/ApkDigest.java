/*
 * Computes the lowercase hex MD5 of the app's own APK. The file is read in 8 KB blocks from the
 * path of the Context held by EnvironmentReport, so setContext must have run first.
 */
package com.welvarix.ssdk;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * APK 文件摘要
 */
public class ApkDigest {
    public static String md5() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(EnvironmentReport.context().getPackageResourcePath());
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // OR-ing 0x100 forces three hex digits so the substring keeps a leading zero: 0x0A
            // gives "10a", then "0a".
            hex.append(Integer.toHexString(0xFF & b | 0x100).substring(1, 3));
        }
        return hex.toString();
    }
}
