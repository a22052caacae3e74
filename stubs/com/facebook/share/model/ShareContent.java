// Stand-in for the Facebook SDK's sharing part (com.facebook.share.model): something to share.
package com.facebook.share.model;

public abstract class ShareContent {
}
