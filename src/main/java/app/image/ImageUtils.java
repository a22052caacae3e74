/*
 * Resolves picked-image URIs to readable file paths, compresses and rotates images into new JPEG
 * files, and copies content without a file path into the app cache. `getPath` routes document URIs
 * by provider authority. It falls back to `getDataColumn`, which uses `copyUriToCache` when the
 * provider gives no `_data` path. `compressImage` writes its output through `createImageFile`.
 * Paths under external storage depend on the device's storage volumes, and a null result means the
 * URI could not be resolved.
 */
package app.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import app.toolkit.AppContext;

public class ImageUtils {

    /**
     * 使用临时APP目录
     */
    public static File createImageFile() throws IOException {
        // Files land in the app's external files "image" folder and need no storage permission.
        File picDir = AppContext.getContext().getExternalFilesDir("image");
        if (!picDir.exists() && !picDir.isDirectory()) {
            picDir.mkdirs();
        }
        // `createTempFile` adds a random suffix after the prefix, so each call yields a new,
        // unique ".jpg" file.
        return File.createTempFile("image-" + UUID.randomUUID().toString(), ".jpg", picDir);
    }

    public static String getPath(Context context,Uri uri) throws IOException {
        // The document-provider branch runs only on API level 19 exactly. On other versions a
        // document URI falls through to the plain content-scheme branch and its `_data` lookup.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context,uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                } else {
                    // 照片可能存在别的 SD卡上
                    int pos = docId.indexOf(':', 1);
                    String rootType = docId.substring(0, pos);
                    String prefix = findExternalCacheRoot(context, rootType);
                    if (prefix != null) {
                        String suffix = docId.substring(pos + 1);
                        String fileName = prefix + "/" + suffix;
                        File file = new File(fileName);
                        if (file.exists() && file.canRead()) {
                            return fileName;
                        }
                    }
                }
            }else if (isDownloadsDocument(uri)) {  // DownloadsProvider
                final String id = DocumentsContract.getDocumentId(uri);
                // The download document id must be numeric, or `Long.valueOf` throws
                // NumberFormatException.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {   // MediaProvider
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {  // media
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {  // video
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {  // audio
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = "_id=?";
                // The part after the colon in an id like "image:42" is the media row id used in
                // the `_id` query.
                final String[] selectionArgs = new String[] { split[1] };
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }else {  // content or file URI
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For the Google Photos provider the last path segment is returned as is, not a
                // resolved file path.
                if (isGooglePhotosUri(uri)) // if Google Photos.
                    return uri.getLastPathSegment();
                return getDataColumn(context, uri, null, null);
            } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    public static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {

        Cursor cursor = null;
        // `_data` holds a file path on providers that fill it. The display name is also fetched so
        // that content can be copied under its own name when no path is given.
        final String column = "_data";
        final String[] projection = {column, MediaStore.MediaColumns.DISPLAY_NAME};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read. An empty or null cursor yields null.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(column);
                String value = null;
                if (columnIndex > -1) {
                    value = cursor.getString(columnIndex);
                }
                if (value != null) {
                    return value;
                } else { // no data path, copy the content into the cache directory
                    // Throws IllegalArgumentException if the provider has no display name column.
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    File file = copyUriToCache(context, displayName, uri);
                    return file.getAbsolutePath();
                }
            }
        } finally {
            // The cursor is closed on every path, including the early returns and the copy to
            // cache.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 判断是否来自于Google相册
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * 判断是否来自于媒体库
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 判断是否来自于下载目录
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 判断是否是文件存储目录
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * 压缩图片
     */
    public static File compressImage(String path, int maxWidth, int maxHeight, int quality) throws IOException {
        // The whole image is decoded at full size before scaling, so very large images need
        // matching memory.
        Bitmap bmp = BitmapFactory.decodeFile(path);
        int imageWidth = bmp.getWidth();
        int imageHeight = bmp.getHeight();

        ExifInterface exif = new ExifInterface(path);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Matrix to apply transformations
        Matrix matrix = new Matrix();
        // rotate the Bitmap according to the EXIF orientation
        matrix.postRotate(getRotationDegrees(orientation));

        // For a 1920x1080 limit (ratio 1.78, landscape), a 4000x3000 photo (ratio 1.33) becomes
        // 1440x1080, since height is fixed and width follows the photo's own ratio. For a
        // 1080x1920 limit, width is fixed at 1080 and height becomes 1080/1.33 = 810.
        float customAspectRatio = (float) maxWidth / (float) maxHeight;
        float originalImageAspectRatio = (float) imageWidth / (float) imageHeight;
        int resizeWidth;
        int resizeHeight;
        if (customAspectRatio / 1 > 1) {// Landscape
            resizeWidth = (int) (maxHeight * originalImageAspectRatio);
            resizeHeight = maxHeight;
        } else {// Portrait or Square
            resizeWidth = maxWidth;
            resizeHeight = (int) (maxWidth / originalImageAspectRatio);
        }

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp, resizeWidth, resizeHeight, true);

        // Rotation is applied after scaling, so the scale sizes use the stored, unrotated width
        // and height, and a 90-degree turn swaps them in the output.
        Bitmap rotatedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, resizeWidth, resizeHeight, matrix, true);

        File imageFile = createImageFile();

        OutputStream fOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile));

        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOutputStream);

        fOutputStream.close();
        bmp.recycle();
        rotatedBitmap.recycle();

        return imageFile;
    }

    public static int getRotationDegrees(int exifOrientation) {
        switch(exifOrientation) {
            // -90 turns the same way as 270. Flipped and transposed orientations fall to the
            // default and get no rotation.
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return -90;
            default:
                return 0;
        }
    }


    /// 原始Uri文件拷贝到APP目录
    public static File copyUriToCache(Context context, String displayName, Uri uri) {
        // Only the last folder level is created, since the app cache dir already exists.
        String destDir = context.getCacheDir() + "/react-native-image-crop-picker";
        File mypath = new File(destDir);
        mypath.mkdir();  // 创建

        // Anything up to the last '/' in the display name is cut off, so the file always lands
        // directly in the cache folder. A file of the same name is overwritten.
        String name = displayName.substring(displayName.lastIndexOf('/')+1);

        File file = new File(destDir);
        File destFile = new File(file,name);
        try (FileOutputStream fos = new FileOutputStream(destFile);
             InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[1024 * 8];
            int nread = 0;
            // Copies in 8 KB chunks until `read` returns -1 at end of stream.
            while((nread = inputStream.read(buffer, 0, buffer.length)) > 0){
                fos.write(buffer, 0, nread);
                fos.flush();
            }
        }catch (Exception e){
            // Errors are printed, not thrown, and the file is still returned, possibly empty or
            // partly written.
            e.printStackTrace();
        }

        return destFile;
    }

    /**
     * Returns the part of the first external cache dir path up to and including the name. For
     * example, "/storage/1A2B-3C4D/Android/data/x/cache" gives "/storage/1A2B-3C4D". It returns
     * null when no dir contains the name.
     */
    public static String findExternalCacheRoot(Context context,String name) {
        File[] dirs = context.getExternalCacheDirs();
        if (dirs != null) {
            for (File f : dirs) {
                if (f == null) {
                    continue;
                }
                String path = f.getAbsolutePath();
                if (path == null) {
                    continue;
                }
                int pos = path.indexOf(name);
                if (pos != -1) {
                    return path.substring(0,pos) + name;
                }
            }
        }
        return null;
    }
}
