// Stand-in for the Facebook SDK's sharing (com.facebook.share, not on the class path here): a link
// to share, with its title and description.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    private final String contentTitle;
    private final String contentDescription;
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        contentTitle = builder.contentTitle;
        contentDescription = builder.contentDescription;
        contentUrl = builder.contentUrl;
    }




    public static final class Builder {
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
