package web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;

import resourceloader.GameResourceLoader;

/**
 * Answers a mini game page's online requests from the game files already unpacked by
 * GameResourceLoader: a request whose path names a file in a loaded game folder gets that file.
 * Anything else returns null, and the web view fetches it over the network.
 */
public class ResourceInterceptor {

    public static WebResourceResponse intercept(WebView view, String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        try {
            String path = Uri.parse(url).getPath();
            if (TextUtils.isEmpty(path) || path.contains("..")) {
                return null;
            }
            for (File dir : GameResourceLoader.instance.getLoadedDirs()) {
                File file = findFile(dir, path);
                if (file != null) {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    return new WebResourceResponse(mime, "UTF-8", new FileInputStream(file));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries the whole path under the folder, then the path without each leading segment, so
     * "/games/ludo/img/a.png" matches "img/a.png" in the folder.
     */
    private static File findFile(File dir, String path) {
        String rest = path;
        while (!TextUtils.isEmpty(rest)) {
            if (rest.startsWith("/")) {
                rest = rest.substring(1);
                continue;
            }
            File file = new File(dir, rest);
            if (file.isFile()) {
                return file;
            }
            int slash = rest.indexOf('/');
            if (slash < 0) {
                return null;
            }
            rest = rest.substring(slash + 1);
        }
        return null;
    }
}
