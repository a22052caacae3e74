// Stand-in for the Facebook SDK's sharing part (com.facebook.share.model): pictures to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
    public final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        photos = new ArrayList<>(builder.photos);
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            if (photo != null) {
                photos.add(photo);
            }
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
