/*
 * Stores, finds, sizes and deletes app files on device storage, most of them in folders from
 * StorageToolKit.getStoragePath under a name built by hashName. Savers and their readers or
 * deleters must build that name the same way. saveBitmapAsPng and saveOrangeFile write the bare
 * hashed name to orange_wolf_file, which loadFileBytes and loadBitmap read back, while savePngFile
 * and getPngFile add ".png". The mp3 savers, loaders and deleters add ".mp3" in fm_music or music,
 * and the two mp3 loaders fall back to each other's folder. Most failures are printed and become
 * null, false or a returned path; copyUriToTemp and renameFileInSameDir throw
 * IllegalArgumentException instead.
 */
package app.toolkit;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import androidx.annotation.RequiresApi;

import app.util2.CommonUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileToolKit {

    public static final String TAG = "FileToolKit";

    /**
     * 保存图片
     *
     * @param fileName 文件的唯一标识名称
     * @param bitmap   图片数据
     * @return File 文件
     */
    public static File saveImage(String fileName, Bitmap bitmap) {

        // Delegates entirely, so the image goes to orange_wolf_file under the hashed name with no
        // extension and can be read back with loadBitmap using the same fileName.
        return saveBitmapAsPng(fileName, bitmap);
    }

    /**
     * Re-encodes the bitmap as JPEG until it fits a size budget, then writes it under a timestamp
     * name in werewolf_share and returns that File even when the write failed.
     */
    public static File saveShareImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 50;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division means the loop stops once the size is under 101 KB; for example 103,000
        // bytes gives 100, which ends the loop. Quality steps 50, 40, 30, 20, 10, 0, so there are
        // at most five re-encodes, and the last result is kept even if still large.
        while (baos.toByteArray().length / 1024 > 100 && quality > 0) {
            baos.reset();
            quality = quality - 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        String path = StorageToolKit.getStoragePath(AppContext.getContext(), "werewolf_share");
        // The millisecond timestamp is the only thing keeping names apart, so two calls in the
        // same millisecond target the same file.
        File filePath = new File(path, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * 保存mp3.
     *
     * @param data         二进制数据
     * @return 是否保存成功
     */
    public static boolean saveFmMp3(String name, byte[] data) {
        // Writes the bytes to fm_music as hashName(name) + ".mp3". It returns true only after the
        // write succeeds, and false for null input or any exception.
        LogUtils.error(TAG, "saveToMp3: " + name);

        String path = StorageToolKit.getStoragePath(AppContext.getContext(), "fm_music");
        if (name != null && data != null) {
            File filePath = null;
            FileOutputStream fos = null;
            name = hashName(name);
            filePath = new File(path, name + ".mp3");
            try {
                fos = new FileOutputStream(filePath);
                fos.write(data);
                LogUtils.error(TAG, "saveFile: " + filePath.getAbsolutePath());
                // The finally block still runs after this return, so the stream is closed before
                // the caller sees true.
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }
        return false;
    }

    /**
     * @param data         二进制数据
     * @return 是否保存成功
     */
    public static boolean saveMusicMp3(String name, byte[] data) {
        // Same as saveFmMp3 but targets the music folder, which is the folder loadMusicMp3File and
        // deleteKtvMusicFile look in.
        LogUtils.error(TAG, "saveToMp3: " + name);

        String path = StorageToolKit.getStoragePath(AppContext.getContext(), "music");
        if (name != null && data != null) {
            File filePath = null;
            FileOutputStream fos = null;
            name = hashName(name);
            filePath = new File(path, name + ".mp3");
            try {
                fos = new FileOutputStream(filePath);
                fos.write(data);
                LogUtils.error(TAG, "saveFile: " + filePath.getAbsolutePath());
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }
        return false;
    }

    /**
     * 保存图片文件
     *
     * @param filename 文件名称
     * @param bitmap   图片
     * @return File文件
     */
    public static File saveBitmapAsPng(String filename, Bitmap bitmap) {

        // The folder path is fetched before the argument check, so getStoragePath runs even for
        // rejected input. An empty name or null bitmap returns null.
        String path = StorageToolKit.getStoragePath(AppContext.getContext(), "orange_wolf_file");
        if (TextUtils.isEmpty(filename) || bitmap == null) {
            return null;
        }
        File filePath = null;
        FileOutputStream fos = null;
        String name = hashName(filename);
        // No extension is added, matching the lookup in loadFileBytes rather than the ".png" name
        // used by getPngFile.
        filePath = new File(path, name);
        try {
            fos = new FileOutputStream(filePath);
            // A false result from compress means nothing usable was written, so null is returned;
            // the finally block still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)) {
                return null;
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return filePath;
    }

    /**
     * 根据文件名和对应的二进制数据生成文件
     *
     * @param fileName 文件名称
     * @param data     二进制数据
     */
    public static void saveOrangeFile(String fileName, byte[] data) {
        // Writes raw bytes to orange_wolf_file under the bare hashed name, the same location
        // loadFileBytes reads. There is no result; failures are only printed.
        String basePath = StorageToolKit.getStoragePath(AppContext.getContext(), "orange_wolf_file");
        if (fileName != null && data != null) {
            File filePath = null;
            FileOutputStream fos = null;
            String name = hashName(fileName);
            filePath = new File(basePath, name);
            try {
                fos = new FileOutputStream(filePath);
                fos.write(data);
                LogUtils.error(TAG, "saveFile: " + name);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }
    }

    /**
     * 保存图片信息到系统相册目录
     *
     * @param fileName 文件名称
     * @param data     二进制数据
     */
    public static void saveToCameraAlbum(String fileName, byte[] data) {
        // Targets the shared DCIM/Camera folder under external storage root instead of the app
        // folders used elsewhere; the name is hashed and given ".jpg".
        String basePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera";
        if (fileName != null && data != null) {
            File filePath = null;
            FileOutputStream fos = null;
            String name = hashName(fileName);
            try {
                filePath = new File(basePath, name + ".jpg");
                fos = new FileOutputStream(filePath);
                fos.write(data);
                LogUtils.error(TAG, "saveFile: " + name);
                // After the raw bytes are written, insertImage adds an entry to the system image
                // store using the file's path as the title, and the returned content string is
                // only logged.
                String path = MediaStore.Images.Media.insertImage
                        (AppContext.getContext().getContentResolver(), filePath.getAbsolutePath(), filePath.toString(), null);
                LogUtils.error(TAG, "path: " + path);
                // The scan broadcast asks the media scanner to index the file at its own path as
                // well.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(filePath);
                intent.setData(uri);
                AppContext.getContext().sendBroadcast(intent);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fos);
            }
        }
    }

    public static File savePngFile(String filename, Bitmap bitmap) {

        // Like saveBitmapAsPng but adds ".png", so getPngFile(filename) points to the result.
        // Empty name or null bitmap returns null.
        String path = StorageToolKit.getStoragePath(AppContext.getContext(), "orange_wolf_file");
        if (TextUtils.isEmpty(filename) || bitmap == null) {
            return null;
        }
        File filePath = null;
        FileOutputStream fos = null;
        String name = hashName(filename);
        filePath = new File(path, name + ".png");
        // Creates the file ahead of writing and only logs the outcome; the later FileOutputStream
        // would create it anyway.
        if (!filePath.exists()) {
            try {
                boolean success = filePath.createNewFile();
                Log.e(TAG, "create file success? " + success);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "create file success, file exits ");
        }
        try {
            fos = new FileOutputStream(filePath);
            // PNG is lossless, so the 80 has no effect. The boolean from compress is ignored, and
            // the path is returned whether or not encoding succeeded.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return filePath;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static File copyUriToTempFile(Context context, Uri fileUri, String fileType) throws IllegalArgumentException, URISyntaxException {
        // Resolves a Uri to a local File. A file-scheme Uri is returned as a File on its own path
        // with no copy; a content-scheme Uri is copied into temp_file; any other scheme yields
        // null.
        if (fileUri == null) {
            return null;
        }
        File targetFile = null;
        String scheme = fileUri.getScheme();
        if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            targetFile = new File(fileUri.getPath());
        } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            File dstFile = null;
            InputStream input = null;
            FileOutputStream output = null;
            ContentResolver resolver = context.getContentResolver();
            try {
                input = resolver.openInputStream(fileUri);
                File dir = new File(StorageToolKit.getStoragePath(context, "temp_file"));
                // fileType is used as the whole destination file name, so repeated calls with the
                // same value overwrite one temp file.
                dstFile = new File(dir, fileType);
                output = new FileOutputStream(dstFile);
                FileUtils.copy(input, output);
                return dstFile;
            } catch (IOException e) {
                e.printStackTrace();
                // On a failed copy the partial destination is removed. The method then falls
                // through and returns targetFile, which is still null for content Uris.
                if (dstFile != null && dstFile.exists()) {
                    dstFile.delete();
                }
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return targetFile;
    }

    /**
     * 写文本文件
     *
     * @param filePath 文件目录
     * @param fileName //文件名称
     * @param write_str //设置输出内容
     */
    public static boolean writeTextFile(String filePath, String fileName, String write_str) {
        // Missing parent folders are created first.
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Path and name are joined as plain strings, so filePath must end with a separator; "/a/b"
        // plus "c.txt" gives "/a/bc.txt".
        File textFile = new File(filePath + fileName);
        if (!textFile.exists()) {
            try {
                textFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        BufferedWriter bw = null;
        try {
            // FileWriter without an append flag truncates, so any earlier content is replaced. It
            // returns true once written and false on any IOException.
            bw = new BufferedWriter(new FileWriter(textFile));
            bw.write(write_str);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bw);
        }
        return false;
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        // Uses the Android Formatter with the app context, so the units and number format follow
        // the device locale.
        return Formatter.formatFileSize(AppContext.getContext(), size);
    }

    /**
     * 格式化播放时长
     */
    public static String formatDuration(int duration) {
        // Input is in milliseconds; 125000 becomes 125 s, minute 2 and second 5, giving
        // "02minute05second". Minutes are not wrapped into hours, so 3,600,000 gives
        // "60minute00second".
        duration /= 1000;
        int minute = duration / 60;
        int second = duration % 60;
        StringBuilder sb = new StringBuilder();
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append("minute");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        sb.append("second");
        return sb.toString();
    }

    /**
     * 格式化创建时间
     */
    public static String formatDateTime(long timeInMillis) {
        // A new SimpleDateFormat per call uses the default locale and time zone, giving output
        // like "yyyy-MM-dd HH:mm".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(timeInMillis);
    }

    /**
     * 删除临时文件（名称中含有.tempname）
     */
    public static void deleteTempFile(File file) {
        // Only the second dot-separated part is checked: "a.tempname" is deleted, but
        // "a.b.tempname" is not because its second part is "b". A name with no dot is left alone.
        String[] split = file.getName().split("\\.");
        if (split.length > 1) {
            if (TextUtils.equals("." + split[1], TEMP_SUFFIX)) {
                file.delete();
            }
        }
    }

    /**
     * 清空临时文件夹
     */
    public static void clearTempFiles(Context context) {
        // deleteRecursive removes the temp_file folder itself as well as its contents. The folder
        // named temp used by copyUriToTemp is not touched.
        File tempFileDir = new File(StorageToolKit.getStoragePath(context, "temp_file"));
        deleteRecursive(tempFileDir);
    }

    /**
     * deleteTempFile compares this, including its leading dot, with "." plus the second
     * dot-separated part of a file name.
     */
    public static final String TEMP_SUFFIX = ".tempname";

    public static File copyUriToTemp(Uri uri, String distFilename) throws IllegalArgumentException {
        // Copies the Uri's content into the temp folder under distFilename in 1 KB reads.
        // Try-with-resources closes both streams before returning.
        File file = new File(StorageToolKit.getStoragePath(AppContext.getContext(), "temp"), distFilename);
        ContentResolver cr = AppContext.getContext().getContentResolver();
        try (InputStream inputStream = cr.openInputStream(uri)) {
            if (inputStream != null) {
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                }
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the resolver returns no stream or any IOException occurs, so callers get an
        // exception instead of null.
        throw new IllegalArgumentException();
    }

    public static long copyFile(File from, File to) throws IOException {
        // Copies from to to through file channels and returns the elapsed milliseconds. An
        // IOException is thrown to the caller once both streams have been closed.
        long startTime = new Date().getTime();

        FileInputStream fis = new FileInputStream(from);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(to);

            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();

            //每次复制2M大小
            int size = 2 * 1024 * 1024;
            // For a 5 MB source the chunks are 2 MB, 2 MB and 1 MB; the last chunk is shrunk to
            // the bytes remaining. An empty source skips the loop and makes an empty target.
            while (inChannel.position() != inChannel.size()) {
                //如果剩余字节数不足2M，则只copy剩余字节数大小
                if ((inChannel.size() - inChannel.position()) < size) {
                    size = (int) (inChannel.size() - inChannel.position());
                } else {
                    size = 2 * 1024 * 1024;
                }
                // A new direct buffer is allocated for each chunk, and flip switches it from
                // filling to draining before the write.
                ByteBuffer buffer = ByteBuffer.allocateDirect(size);
                inChannel.read(buffer);
                ((Buffer) buffer).flip();
                outChannel.write(buffer);
                //立即将buffer中的内容写入到文件中
                outChannel.force(false);
            }

            inChannel.close();
            outChannel.close();
        } finally {
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(fos);
        }

        return new Date().getTime() - startTime;
    }

    /**
     * 递归删除文件夹目录下的所有文件
     */
    public static boolean deleteRecursive(File file) {
        // A plain file is deleted directly. A directory has its children deleted depth-first
        // before the folder itself, because File.delete only removes an empty folder. A null or
        // missing file returns false.
        if (file != null) {
            try {
                if (file.exists()) {
                    if (file.isFile()) {
                        LogUtils.info(TAG, "deleteFile:" + file.getName());
                        return file.delete();
                    }
                    for (File f : file.listFiles()) {
                        deleteRecursive(f);
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when listing or a child deletion threw, so the result reflects whether the
            // folder itself was removed.
            return file.delete();
        }
        return false;
    }

    /**
     * Deletes a plain file and returns that result. For a directory it empties it through
     * deleteRecursive but keeps the folder itself, and returns true even if some children or an
     * exception remained.
     */
    public static boolean deleteRecursiveQuietly(File file) {
        if (file != null) {
            try {
                if (file.exists()) {
                    if (file.isFile()) {
                        LogUtils.info(TAG, "deleteFile:" + file.getName());
                        return file.delete();
                    }
                    for (File f : file.listFiles()) {
                        deleteRecursive(f);
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * 删除FM电台的文件.
     *
     * @param fileName     文件名称
     */
    public static void deleteFmMusicFile(String fileName) {
        // Removes fm_music/hashName(fileName).mp3, the file saveFmMp3 writes; a missing file is
        // only logged.
        LogUtils.error(TAG, "deleteFMFile: " + fileName);

        String path = StorageToolKit.getStoragePath(AppContext.getContext(), "fm_music");
        if (fileName != null) {
            File filePath = null;
            fileName = hashName(fileName);
            filePath = new File(path, fileName + ".mp3");
            if (filePath.exists()) {
                filePath.delete();
            } else {
                LogUtils.error(TAG, "deleteFMFile, but not found");
            }
        }
    }

    /**
     * 删除KTV音乐的文件.
     *
     * @param fileName     文件名称
     */
    public static void deleteKtvMusicFile(String fileName) {
        // Removes music/hashName(fileName).mp3, the file saveMusicMp3 writes.
        LogUtils.error(TAG, "deleteKTVFile: " + fileName);

        String path = StorageToolKit.getStoragePath(AppContext.getContext(), "music");
        if (fileName != null) {
            File filePath = null;
            fileName = hashName(fileName);
            filePath = new File(path, fileName + ".mp3");
            if (filePath.exists()) {
                filePath.delete();
            } else {
                LogUtils.error(TAG, "deleteKTVFile, but not found");
            }
        }
    }

    /**
     * 删除录音
     */
    public static void deleteRecordFile(String filePath) {
        // Unlike the other deleters, this takes a full path and does not hash it.
        LogUtils.error(TAG, "deleteRecordFile: " + filePath);
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            } else {
                LogUtils.error(TAG, "deleteRecordFile, but not found");
            }
        }
    }

    /**
     * 读取图片.
     *
     * @param fileName 文件名称
     * @return 返回Bitmap
     */
    public static Bitmap loadBitmap(String fileName) {
        // Reads the bare-hashed file from orange_wolf_file through loadFileBytes. Missing, empty
        // or undecodable data gives null.
        byte[] bs = loadFileBytes(fileName);
        if (bs != null && bs.length > 0) {
            return BitmapFactory.decodeByteArray(bs, 0, bs.length);
        } else {
            return null;
        }
    }

    public static String getFileSizeText(String path){
        // Sums a directory recursively or sizes a single file, then formats it for display. Any
        // exception leaves the size at 0, so the text shows zero.
        File f = new File(path);
        long size = 0;
        try {
            if (f.isDirectory()) {
                size = getDirectorySize(f);
            } else {
                size = getFileSize(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatFileSize(size);
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File f)throws Exception {
        // Uses the stream's available() count as the size. When the file is absent it is created
        // empty and 0 is returned.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                IoUtils.closeQuietly(fis);
            }
        } else {
            f.createNewFile();
        }
        return size;
    }

    /**
     * 获取指定文件夹的大小
     */
    public static long getDirectorySize(File f) throws Exception {
        // Adds sizes depth-first by calling itself for subfolders and getFileSize for files.
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }


    /**
     * 根据文件名称获取文件扩展名
     * @param fileName 文件名称
     */
    public static String getFileExtension(String fileName) {
        // Returns the text from the last dot on, dot included: "a.b.mp3" gives ".mp3", and
        // "readme" gives null.
        int extensionPos = fileName.lastIndexOf(".");
        String extension = null;
        if (extensionPos != -1){
            extension = fileName.substring(extensionPos);
        }
        return extension;
    }

    /**
     * 获取PNG文件的路径
     */
    public static File getPngFile(String fileName) {
        // Only builds the path orange_wolf_file/hashName(fileName).png, where savePngFile writes;
        // it does not check that the file exists. A null name returns null.
        LogUtils.error(TAG, "getPNG: " + fileName);

        String basePath = StorageToolKit.getStoragePath(AppContext.getContext(), "orange_wolf_file");
        if (fileName != null) {
            File filePath = null;
            String name = hashName(fileName) + ".png";
            filePath = new File(basePath, name);
            Log.e(TAG, "getPNG, file is " + filePath);
            return filePath;
        }
        return null;
    }

    /**
     * 返回文本文件
     */
    public static String readTextFile(String filePath , String fileName) {
        // Path and name are joined as plain strings as in writeTextFile. Lines are appended with
        // their line breaks dropped, and on failure whatever was read so far is returned.
        File textFile = new File(filePath + fileName);
        StringBuilder text = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(textFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            return text.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(br);
        }
        return text.toString();
    }

    /**
     * 让外部获取fm_music mp3的绑定地址
     */
    public static File loadFmMp3File(String fileName) {
        // Looks for hashName(fileName).mp3 in fm_music and returns it if present. The stream
        // opened here only serves the log line and is closed at once.
        LogUtils.error(TAG, "loadFile2Mp3: " + fileName);

        String path = StorageToolKit.getStoragePath(AppContext.getContext(), "fm_music");
        if (fileName != null) {
            File filePath = null;
            FileInputStream fis = null;
            String name = hashName(fileName);
            filePath = new File(path, name + ".mp3");
            if (filePath.exists()) {
                try {
                    fis = new FileInputStream(filePath);
                    LogUtils.error(TAG, "saveFile: " + filePath.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(fis);
                }
                return filePath;
            } else {
                // The unhashed name is passed on because loadMp3File hashes it itself; if the file
                // is in neither folder the result is null.
                return loadMp3File(fileName, "music");
            }
        }
        return null;
    }

    /**
     * 根据文件名称读取二进制数据
     * @param fileName 文件名称
     * @return 返回 二进制数据
     */
    public static byte[] loadFileBytes(String fileName) {
        // Reads the whole file orange_wolf_file/hashName(fileName) into memory. A null name, a
        // missing file or a read error gives null.
        LogUtils.error(TAG, "loadFile: " + fileName);

        String basePath = StorageToolKit.getStoragePath(AppContext.getContext(), "orange_wolf_file");
        byte[] data = null;
        if (fileName != null) {
            File filePath = null;
            FileInputStream fis = null;
            String name = hashName(fileName);
            filePath = new File(basePath, name);
            if (filePath.exists()) {
                try {
                    fis = new FileInputStream(filePath);
                    data = IoUtils.readBytesOrNull(fis);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(fis);
                }
            }
        }
        return data;
    }

    /**
     * 根据歌名返回音乐文件
     */
    public static File loadMusicMp3File(String fileName) {
        // Mirror of loadFmMp3File: checks music first, then falls back to fm_music.
        LogUtils.error(TAG, "loadFile2Mp3: " + fileName);

        String path = StorageToolKit.getStoragePath(AppContext.getContext(), "music");
        if (fileName != null) {
            File filePath = null;
            FileInputStream fis = null;
            String name = hashName(fileName);
            filePath = new File(path, name + ".mp3");
            if (filePath.exists()) {
                try {
                    fis = new FileInputStream(filePath);
                    LogUtils.error(TAG, "saveFile: " + filePath.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(fis);
                }
                return filePath;
            } else {
                return loadMp3File(fileName, "fm_music");
            }
        }
        return null;
    }

    /**
     * 在指定目录下查找对应的mp3文件
     */
    public static File loadMp3File(String fileName, String docFile) {

        // Returns docFile/hashName(fileName).mp3 only if it exists, otherwise null; the opened
        // stream serves the log line only.
        LogUtils.error(TAG, "loadMp3File: " + fileName);

        String path = StorageToolKit.getStoragePath(AppContext.getContext(), docFile);
        if (fileName != null) {
            File filePath = null;
            FileInputStream fis = null;
            fileName = hashName(fileName);
            filePath = new File(path, fileName + ".mp3");
            if (filePath.exists()) {
                try {
                    fis = new FileInputStream(filePath);
                    LogUtils.error(TAG, "loadMp3File: " + filePath.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    IoUtils.closeQuietly(fis);
                }
                return filePath;
            }
        }
        return null;
    }
    /**
     * 对给定的字符串进行md5计算
     * @return 哈希后的字符串
     */
    public static String hashName(String fileName) {
        // Empty or null input gives an empty string instead of a digest. Otherwise the
        // platform-default bytes of the name and "md5" are passed to CommonUtils.digest, so equal
        // names always map to the same stored file.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return CommonUtils.digest(fileName.getBytes(), "md5");
    }

    /**
     * 重命名文件夹或文件
     * @param originPath 原始路径
     * @param targetPath 目标路径
     */
    public static File renameFile(String originPath, String targetPath) {
        // Returns the target on success and the original on failure, so callers can compare the
        // result with the source to detect failure.
        File originFile = new File(originPath);
        File targetFile = new File(targetPath);
        if (originFile.renameTo(targetFile)) {
            return targetFile;
        }
        return originFile;
    }

    /**
     * 重命名文件夹或文件
     * @param originPath 原始路径
     * @param newName 新文件名
     */
    public static File renameFileInSameDir(String originPath, String newName) throws IllegalArgumentException {
        // Keeps the original parent folder and swaps only the name. A failed rename throws instead
        // of returning the original file.
        File originFile = new File(originPath);
        File targetFile = new File(originFile.getParent(), newName);
        if (!originFile.renameTo(targetFile)){
            throw new IllegalArgumentException();
        }
        return targetFile;
    }
}
