/*
 * Extracts zip archives, read from a file path or from any input stream, into a directory given as
 * a path prefix. Both extract methods map each entry name through entryFile, which joins it to the
 * prefix and throws for names that resolve outside the base directory, then copy the entry's bytes
 * through a fixed buffer. Errors are printed and rethrown, and the zip stream is closed in finally
 * blocks through CommonUtils.closeQuietly.
 */
package app.util2;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    private static File entryFile(String extractPath, String entryName) throws IOException {
        // The path is built by plain string concatenation, so extractPath needs a trailing
        // separator: "/data/out/" with "a/b.txt" gives "/data/out/a/b.txt".
        File file = new File(extractPath + entryName);
        // Appending "x" and taking the parent yields the directory the prefix names: "/data/out/"
        // gives "/data/out", while "/data/out" without a separator gives "/data".
        File baseDir = new File(extractPath + "x").getParentFile();
        String basePath = (baseDir != null ? baseDir : new File(".")).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // Canonical paths resolve ".." and symbolic links, so an entry like "../other.txt" lands
        // outside the base and throws before anything is written; the separator added to the
        // prefix keeps a sibling such as "/data/out2" from matching "/data/out".
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return file;
    }

    public static void unzip(String zipPath, String extractPath) throws Exception {
        ZipInputStream zipinputstream = null;
        try {
            zipinputstream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            ZipEntry zipentry;
            byte[] buf = new byte[1024];
            int length = 0;

            // Each getNextEntry moves the stream to that entry's data, and read returns -1 at the
            // end of the entry, so the inner loop copies exactly one entry.
            while ((zipentry = zipinputstream.getNextEntry()) != null) {
                FileOutputStream out = null;

                String entryName = zipentry.getName();

                if (zipentry.isDirectory()) {
                    File folder = entryFile(extractPath, entryName);
                    folder.mkdirs();
                } else {
                    File file = entryFile(extractPath, entryName);
                    // An existing file is not deleted; the FileOutputStream truncates and
                    // overwrites it.
                    if (!file.exists()) {
                        File parentFile = file.getParentFile();
                        parentFile.mkdirs();
                        file.createNewFile();
                    }
                    //打开文件的输出流对象
                    try {
                        out = new FileOutputStream(file);
                        while ((length = zipinputstream.read(buf)) != -1) {
                            out.write(buf, 0, length);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    } finally {
                        CommonUtils.closeQuietly(out);
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (zipinputstream != null) {
                zipinputstream.closeEntry();
            }
            CommonUtils.closeQuietly(zipinputstream);
        }

    }

    /**
     * Unlike unzip, directory entries get no separate branch, and the caller's stream is closed
     * together with the ZipInputStream at the end.
     */
    public static void unzipStream(InputStream stream, String extractPath) throws Exception {
        ZipInputStream in = null;
        try {
            int BUFFER = 4096;
            byte data[] = new byte[BUFFER];
            in = new ZipInputStream(new BufferedInputStream(stream));
            ZipEntry ze;
            while ((ze = in.getNextEntry()) != null) {
                String entryName = ze.getName();
                BufferedOutputStream dest = null;
                FileOutputStream fos = null;
                try {
                    File file = entryFile(extractPath, entryName);
                    // 跳过隐藏文件和 macOS 压缩时附带的元数据
                    if (file.getName().startsWith(".") || file.getName().contains("MACOSX")) {
                        continue;
                    }
                    File parentFile = new File(file.getParent());
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    try {
                        fos = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.i("MiniGameManager", " error file " + file.getName());
                        continue;
                    }
                    dest = new BufferedOutputStream(fos, BUFFER);
                    int count;
                    while ((count = in.read(data, 0, BUFFER)) != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    // Closing the buffered stream flushes it and also closes the FileOutputStream
                    // beneath it; on a skipped entry dest is still null and nothing is closed.
                    CommonUtils.closeQuietly(dest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            CommonUtils.closeQuietly(in);
        }
    }
}
