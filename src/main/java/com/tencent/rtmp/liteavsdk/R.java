package com.tencent.rtmp.liteavsdk;

public final class R {
    public static final class string {
        private string() {}
        public static final int app_name = 2131886236;
    }
    private R() {}

}
