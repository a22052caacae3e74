/*
 * Builds a list of local mp3 tracks from the MediaStore audio table, and loads embedded cover art
 * for a file path. scanLocalMusic walks the query cursor and filters each row in turn: by name
 * suffix, by size, by a three-byte header read through isMp3File, and by a nonzero duration. It
 * fills one MusicInfo for each track it keeps. toHex turns that header into text for the
 * comparison. All of this is blocking file and media I/O.
 */
package cybemex.project.common.tool;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.cybemex.lib_datasource.bean.MusicInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.toolkit.FileToolKit;
import app.toolkit.LogUtils;

import cybemex.project.MainApplication;

public class LocalMusicScanner {

    public final static String TAG = "LocalMusicScanner";

    /**
     * 10 MiB, which is 10,485,760 bytes; files of this size or larger are skipped.
     */
    public final static int MAX_MP3_FILE_SIZE = 0x00A00000;

    /**
     * Writes each byte as two lowercase hex digits, masked to the range 0 to 255 first; for
     * example, {0x0a, (byte) 0xff} gives "0aff".
     */
    public static String toHex(byte[] input) {
        StringBuilder stringBuilder = new StringBuilder(2 * input.length);
        for (byte b : input) {
            stringBuilder.append(String.format("%02x", b & 0xff));
        }
        return stringBuilder.toString();
    }

    /**
     * 扫描本地 mp3 音乐，跳过过大或无效的文件
     */
    public static List<MusicInfo> scanLocalMusic(Context context) {
        long stime = System.currentTimeMillis();
        List<MusicInfo> musicInfoList = new ArrayList<MusicInfo>();
        // Rows come back sorted by MediaStore's title key, so the result list keeps that order; a
        // null cursor yields an empty list.
        Cursor mCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        if (mCursor != null) {
            try {
            while (mCursor.moveToNext()) {
                MusicInfo musicInfo = new MusicInfo();
                String displayname = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                // Names shorter than three characters cannot hold the suffix, so they are skipped
                // before substring is called.
                if (displayname == null || displayname.length() < 3) continue;
                String endName = displayname.substring(displayname.length()-3);
                long fileSize =  mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                musicInfo.filesize = fileSize;
                // The suffix test is case-sensitive, so "song.MP3" is skipped.
                if(endName.equals("mp3") == false) continue;
                if(fileSize >= MAX_MP3_FILE_SIZE) continue;
                long musiciid = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                // This content URI is what isMp3File copies from on Android Q and above.
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,musiciid);
                musicInfo.uri = uri;
                musicInfo.song_name = displayname;
                musicInfo.author_name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                // MediaStore's "<unknown>" artist placeholder is replaced with "unknown".
                if ("<unknown>".equals(musicInfo.author_name)) {
                    musicInfo.author_name = "unknown";
                }
                musicInfo.localPath = mCursor.getString((mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));

                if(!isMp3File(musicInfo)){
                    LogUtils.debug(TAG,displayname + " not a mp3 file, skip");
                    continue;
                }
                // The duration is tried in three steps: first this column, then the retriever's
                // metadata, then a prepared MediaPlayer. Each later step runs only while the value
                // is still 0.
                musicInfo.timelength = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                if(musicInfo.timelength == 0){
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(musicInfo.localPath);
                        // A missing duration tag makes extractMetadata return null, which parseInt
                        // rejects; the catch leaves timelength at 0 so the MediaPlayer step runs
                        // next.
                        musicInfo.timelength = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try { mmr.release(); } catch (java.io.IOException ignored) { }
                    }
                }
                if(musicInfo.timelength == 0){
                    MediaPlayer player = new MediaPlayer();
                    try {
                        player.setDataSource(musicInfo.localPath);
                        player.prepare();
                        musicInfo.timelength = player.getDuration();
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // Released in finally so that a failed setDataSource or prepare still
                        // frees the player.
                        player.release();
                    }
                }
                // A track still at 0 after all three steps is logged and left out of the list.
                if(musicInfo.timelength == 0){
                    LogUtils.error(TAG,"Wrong mp3:" + musicInfo.song_name);
                } else {
                    musicInfoList.add(musicInfo);
                }
            }
            } finally {
                // Closed in finally so that the cursor is released even if reading a row throws.
                mCursor.close();
            }
        }
        long etime = System.currentTimeMillis();
        LogUtils.info(TAG,"Scan time:" + (etime - stime));
        return musicInfoList;
    }

    /**
     * Returns true unless the file's first three bytes are all zero, or unless the file cannot be
     * obtained, opened or read.
     */
    public static boolean isMp3File(MusicInfo mMusicInfo) {
        LogUtils.debug(TAG,"path = " + mMusicInfo.localPath);

        FileInputStream is = null;
        try {

            //on Android Q and above, copy to a temp file
            File file;
            // From Q onward the file is read through a temporary copy of the content URI, named
            // from a hash of the path plus ".mp3"; below Q the path is opened directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                String suffix = "mp3";
                String name = FileToolKit.hashName(mMusicInfo.localPath);
                file = FileToolKit.copyUriToTempFile(
                        MainApplication.getApplicationInstance() ,
                        mMusicInfo.uri,
                        name + "." + suffix
                );
            } else {
                file = new File(mMusicInfo.localPath) ;
            }

            byte[] data = new byte[3];
            is = new FileInputStream(file);
            // A short read leaves the unread bytes at 0. For an empty file read returns -1 and all
            // three bytes stay 0, so the result is "000000" and the method returns false.
            is.read(data);
            String type = toHex(data);

            LogUtils.debug(TAG,"type is " + type);

            return !"000000".equals(type);

        } catch (Exception e) {
            // Any failure, including a failed copy, counts as "not mp3", so scanLocalMusic skips
            // the track.
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for a null path or when the file has no embedded picture. Exceptions thrown by
     * setDataSource are not caught here; they reach the caller after the retriever is released.
     */
    public static Bitmap loadCoverBitmap(String mp3path) {
        if(mp3path == null){
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        retriever.setDataSource(mp3path);
        byte [] data = retriever.getEmbeddedPicture();
        if(data != null){
            return BitmapFactory.decodeByteArray(data,0,data.length);
        }else {
            return null;
        }
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
    }
}
