/*
 * getTotalCacheSize sums file lengths recursively over the dirs from cacheDirs and formats the
 * total as label text; clearAllCache deletes every entry under the same dirs depth first, ignoring
 * failed deletes.
 */
package com.lc.longjianyunshang.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its internal cache dir, and the external one when the medium is mounted.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        // Sizes from both dirs add up into one label.
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    /**
     * Deletes what the cache dirs hold; the dirs themselves stay.
     */
    public static void clearAllCache(Context context) throws Exception {
        for (File dir : cacheDirs(context)) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDir(file);
                }
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        // getExternalCacheDir may return null even when mounted; then only the internal dir is
        // used.
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static void deleteDir(File file) {
        // Children go first because File.delete removes only empty directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    private static long getFolderSize(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, whose length then counts; an empty directory adds
        // 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Bytes as label text: "0K" when empty, else B, KB, MB or GB with two decimals.
     */
    private static String getFormatSize(long size) {
        if (size == 0) {
            return "0K";
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024d;
        int unit = 0;
        // E.g. 5,242,880 bytes is 5120 KB, then 5 MB, printed "5.00MB"; anything beyond GB stays
        // in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
