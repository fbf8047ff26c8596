package com.tdpanda.npclib.www.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictrueUtil {

    /**
     * Moves the file at srcPath into dir under fileName (making dir) and returns the new path.
     * Null when the copy failed (the source then stays).
     */
    public static String moveTotherFolders(String srcPath, String fileName, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        File target = new File(folder, fileName);
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        new File(srcPath).delete();
        return target.getAbsolutePath();
    }

    /** Adds the video file to the media store, so the gallery lists it. */
    public static void insertVideo(String path, Context context) {
        if (path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"video/mp4"}, null);
    }
}
