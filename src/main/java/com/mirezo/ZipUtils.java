package com.mirezo;

/**
 * Unpacks zip files (see app.util2.ZipUtils).
 */
public class ZipUtils {

    public static void unzip(String zipPath, String outDir) throws Exception {
        app.util2.ZipUtils.unzip(zipPath, outDir);
    }
}
