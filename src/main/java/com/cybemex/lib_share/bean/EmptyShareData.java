/*
 * ShareData variant whose title and message are read through AppContext from the share_title and
 * share_message string resources, with an empty icon.
 */
package com.cybemex.lib_share.bean;

import com.cybemex.lib_share.R;

import app.toolkit.AppContext;

public class EmptyShareData extends ShareData {

    @Override
    public String getTitle() {
        return AppContext.getContext().getString(R.string.share_title);
    }

    @Override
    public String getMessage() {
        return AppContext.getContext().getString(R.string.share_message);
    }

    @Override
    public String getIcon() {
        return "";
    }
}
