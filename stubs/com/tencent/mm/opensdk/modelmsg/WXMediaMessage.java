// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): a message shared to WeChat, with its
// title, description, thumbnail bytes and the object it carries.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries: an image, a web page. */
    public interface IMediaObject {
    }
}
