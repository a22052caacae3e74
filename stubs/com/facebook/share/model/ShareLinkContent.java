// Stand-in for the Facebook SDK's sharing part (com.facebook.share.model): a link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    public final String contentTitle;
    public final String contentDescription;
    public final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        contentTitle = builder.contentTitle;
        contentDescription = builder.contentDescription;
        contentUrl = builder.contentUrl;
    }

    public static class Builder {
        private String contentTitle;
        private String contentDescription;
        private Uri contentUrl;

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
