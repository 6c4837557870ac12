/*
 * Helpers for reading a text file into one string and computing a file's MD5 as uppercase hex.
 * getFileMd5 chains computeFileDigest, which streams the file through MessageDigest in 1024-byte
 * chunks, with toHexString, which turns each byte into two hex characters. Failures are printed
 * and reported through the return value rather than thrown.
 */
package com.tencent.mobileqq.thirdpay.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileDigestUtil {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Returns null for a null or missing file, and "" if reading fails after the file is opened.
     * Otherwise the lines are joined with their line terminators dropped, so a file holding "a"
     * and "b" on two lines becomes "ab".
     */
    public static String readFileToString(File file) {
        String result = null;
        if (file != null && file.exists()) {
            result = "";
            BufferedReader bufferedReader = null;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                bufferedReader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                result = stringBuilder.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the file is missing or hashing fails, because the null digest hits
     * toHexString's null check. Otherwise it returns 32 characters for the 16-byte MD5.
     */
    public static String getFileMd5(String filePath) {
        return toHexString(computeFileDigest(filePath));
    }

    public static String toHexString(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // The high nibble goes into the even slot and the low nibble into the odd one. The >>> 4
        // acts on the sign-extended int and & 15 masks off the extra bits, so byte 0xAB gives 'A'
        // then 'B'.
        char[] toDigits = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            toDigits[(i * 2) + 1] = HEX_DIGITS[b & 15];
            toDigits[i * 2] = HEX_DIGITS[(b >>> 4) & 15];
        }
        return new String(toDigits);
    }

    /**
     * digest stays null unless the whole file is read, so a missing file, a read error or an
     * absent MD5 provider all yield null.
     */
    protected static byte[] computeFileDigest(String filePath) {
        byte[] digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            File f = new File(filePath);
            if (f.exists()) {
                FileInputStream fis = new FileInputStream(f);
                byte[] buffer = new byte[1024];
                try {
                    int read;
                    while ((read = fis.read(buffer)) != -1) {
                        messageDigest.update(buffer, 0, read);
                    }
                    digest = messageDigest.digest();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (NoSuchAlgorithmException e3) {
            e3.printStackTrace();
        }
        return digest;
    }
}
