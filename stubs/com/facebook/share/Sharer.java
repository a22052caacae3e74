// Stand-in for the Facebook SDK's sharing part (com.facebook.share, not on the class path here):
// what a finished share reports.
package com.facebook.share;

public interface Sharer {
    class Result {
        public final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
