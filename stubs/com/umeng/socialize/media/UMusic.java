/*
 * Stand-in for Umeng share (com.umeng.socialize, an Android SDK not served here). No share app is
 * reached from here: ShareAction.share() reports start and then an error to its listener.
 */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private final String url;

    public UMusic(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UMusic[" + url + "]";
    }
}
