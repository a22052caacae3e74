/*
 * Stand-in for Umeng share (com.umeng.socialize, an Android SDK not served here). No share app is
 * reached from here: ShareAction.share() reports start and then an error to its listener.
 */
package com.umeng.socialize.media;

/** What a share carries: title, description and a thumbnail. */
public abstract class BaseMediaObject {
    protected String title;
    protected String description;
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

}
