/*
 * Reads the state of a single download from the system DownloadManager by its id. Each query
 * filters on the id, reads only the first matching row and closes its cursor in a finally block,
 * so the cursor is released even on an early return or an exception.
 */
package com.solmelix.view.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

public class DownloadManagerHelper {
    public static final Uri MY_DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");
    private static boolean searchedMethodForDownloads = false;
    private static boolean searchedMethodForDownloadsHelper = false;
    private static Method methodForDownloads = null;
    private static Method methodForDownloadsHelper = null;
    private DownloadManager downloadManager;

    @SuppressLint("NewApi")
    public DownloadManagerHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @SuppressLint("NewApi")
    private int queryColumn(long id, String column) {
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(id);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(column));
            }
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @SuppressLint("NewApi")
    public int[] queryProgress(long id) {
        // The defaults [-1, -1, 0] are returned unchanged when no row matches; otherwise the array
        // holds bytes downloaded, total bytes and the status code.
        int[] result = {-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(id);
        Cursor cursor = null;
        int downloadedPackageSize = 0;
        int totalPackageSize = 0;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow makes a missing size column throw IllegalArgumentException
                // instead of reading a bad index.
                downloadedPackageSize =
                        cursor.getInt(cursor
                                .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                totalPackageSize =
                        cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[0] = downloadedPackageSize;
                result[1] = totalPackageSize;
                result[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns one of the DownloadManager STATUS_ codes, or -1 when the id has no row.
     */
    public int queryStatus(long id) {
        return queryColumn(id, DownloadManager.COLUMN_STATUS);
    }
}
