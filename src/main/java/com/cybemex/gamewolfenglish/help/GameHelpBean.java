/*
 * Holds the resource ids for one help-menu entry: an icon drawable, a label string and a title
 * string. HelpActivity uses the title id both as screen title and as the key that decides which
 * page opens.
 */
package com.cybemex.gamewolfenglish.help;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.lifecycle.AppEvent;

public class GameHelpBean implements AppEvent {
    /**
     * 图片资源
     */
    @DrawableRes
    private int imgID;

    /**
     * 文字
     */
    @StringRes
    private int txtID;

    /**
     * 标题
     */
    @StringRes
    private int titleID;

    /**
     * This constructor leaves titleID at 0, which matches no case in HelpActivity.createFragment,
     * so such an entry opens the blog instead.
     */
    public GameHelpBean(@DrawableRes int imgID, @StringRes int txtID) {
        this.imgID = imgID;
        this.txtID = txtID;
    }

    public int getImgID() {
        return imgID;
    }

    public int getTitleID() {
        return titleID;
    }

    public int getTxtID() {
        return txtID;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }

    public void setTitleID(int titleID) {
        this.titleID = titleID;
    }

    public void setTxtID(int txtID) {
        this.txtID = txtID;
    }

    public GameHelpBean(int imgID, int txtID, int titleID) {
        this.imgID = imgID;
        this.txtID = txtID;
        this.titleID = titleID;
    }
}
