// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the content of a message shared to
// WeChat (title, text, thumbnail and the shared object).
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

    /** What a message carries: a picture or a web page. */
    public interface IMediaObject {
    }
}
