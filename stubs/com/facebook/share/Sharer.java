// Stand-in for the Facebook SDK's sharing (com.facebook.share, not on the class path here).
package com.facebook.share;

public interface Sharer {
    /** The result of a finished share: the id of the post made. */
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

    }
}
