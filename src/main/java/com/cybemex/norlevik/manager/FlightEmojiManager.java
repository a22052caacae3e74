/*
 * Loads emoji entries once, from the bundled asset "emoji_local.json", which the constructor reads
 * and parses into a manifest. find scans the list that getEmojiBeanList takes from the manifest.
 * After destroy drops the manifest, both lookups return null.
 */
package com.cybemex.norlevik.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cybemex.norlevik.bean.FlightEmojiBean;
import com.cybemex.norlevik.bean.FlightEmojiManifest;

import java.util.Iterator;
import java.util.List;

import lifecycle.Destroyable;
import app.util2.FileUtils2;

import json.GsonParser;

public class FlightEmojiManager implements Destroyable {

    private static final String TAG = "FlightEmojiManager";

    /**
     * Set once in the constructor and cleared by destroy; every lookup checks it for null.
     */
    private FlightEmojiManifest mEmojiManifest;

    public FlightEmojiManager(Context context) {
        String json = "";
        // If opening or reading the asset throws, json stays empty and is still handed to the
        // parser, so a missing asset does not make the constructor fail.
        try {
            java.io.InputStream is = context.getAssets().open("emoji_local.json");
            json = FileUtils2.readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEmojiManifest = GsonParser.fromJson2(json, FlightEmojiManifest.class);
    }

    @Override
    public void destroy() {
        mEmojiManifest = null;
    }

    public FlightEmojiBean find(String type) {
        List<FlightEmojiBean> emojiBeanList = getEmojiBeanList();
        if (emojiBeanList != null) {
            Iterator<FlightEmojiBean> iterator = emojiBeanList.iterator();
            while (iterator.hasNext()) {
                FlightEmojiBean bean = iterator.next();
                // TextUtils.equals treats two nulls as equal, so find(null) returns the first
                // entry whose type is null; when types repeat, the first match in list order wins.
                if (TextUtils.equals(bean.getType(), type)) {
                    return bean;
                }
            }
        }
        return null;
    }

    public List<FlightEmojiBean> getEmojiBeanList() {
        if (mEmojiManifest != null) {
            return mEmojiManifest.getDatas();
        }
        return null;
    }

}
