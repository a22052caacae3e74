package com.garteria;

import app.toolkit.HttpUtils;

/**
 * Fetches a URL's body (see app.toolkit.HttpUtils.fetchBytes): null on any failure.
 */
public class UrlFetcher {

    public static byte[] fetchBytes(String url) {
        return HttpUtils.fetchBytes(url);
    }
}
