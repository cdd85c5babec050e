/*
 * Empties the app's internal and external cache directories recursively, keeping the two
 * directories themselves.
 */
package com.teldedor.tpandroid.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManagerUtils {
    private DataCleanManagerUtils() {
    }

    //清除内部和外部缓存目录中的文件
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // getExternalCacheDir can return null, for example when shared storage is unavailable;
        // deleteDir then returns at once.
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Children are emptied first because File.delete fails on a non-empty directory. A
            // failed delete is ignored.
            deleteDir(file);
            file.delete();
        }
    }
}
