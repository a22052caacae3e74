package app.chat;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Where conversation voice clips live on disk, and the mime type sent with a chat file.
 */
public final class AudioFileHelper {

    public static final String AUDIO_DIR = "conversation_audio";
    public static final String AUDIO_SUFFIX = ".aac";

    private AudioFileHelper() {
    }

    /**
     * One file per clip id under the app's cache, e.g. cache/conversation_audio/ID.aac. The same id
     * always gives the same path, so a clip downloaded once is found again.
     */
    public static String getAudioFilePath(Context context, String audioId) {
        File dir = new File(context.getCacheDir(), AUDIO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, audioId + AUDIO_SUFFIX).getAbsolutePath();
    }

    /**
     * Mime type from the file's extension ("audio/aac", "image/jpeg", ...); empty when unknown.
     */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (TextUtils.isEmpty(type)) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        if (TextUtils.isEmpty(type) && "aac".equals(ext)) {
            type = "audio/aac";
        }
        return type == null ? "" : type;
    }
}
