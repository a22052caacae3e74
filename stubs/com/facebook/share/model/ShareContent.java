// Stand-in for the Facebook SDK's sharing (com.facebook.share, not on the class path here): what a
// share dialog posts.
package com.facebook.share.model;

public abstract class ShareContent {
}
