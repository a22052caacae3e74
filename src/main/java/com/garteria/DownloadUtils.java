package com.garteria;

import app.toolkit.HttpUtils;

/**
 * Downloads a URL's body (see app.toolkit.HttpUtils.fetchBytes): null on any failure.
 */
public class DownloadUtils {

    public static byte[] download(String url) {
        return HttpUtils.fetchBytes(url);
    }
}
