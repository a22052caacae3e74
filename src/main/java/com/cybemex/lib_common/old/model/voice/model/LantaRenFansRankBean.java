/*
 * Wraps a serializable list of fan rank entries. getDatas returns that same list reference, so
 * changes made through it show in datas and in toString.
 */
package com.cybemex.lib_common.old.model.voice.model;

import cybemex.project.voice.model.VoiceFansRankBean;
import java.io.Serializable;
import java.util.List;

import app.callback2.ActionModel;

public class LantaRenFansRankBean implements Serializable, ActionModel {
    public List<VoiceFansRankBean> datas;

    /**
     * Returns the list as stored and unsorted, unlike LantaRenPopularityBean.getDatas.
     */
    public List<VoiceFansRankBean> getDatas() {
        return datas;
    }

    @Override
    public String toString() {
        return "LantaRenFansRankBean{" +
                "datas=" + datas +
                '}';
    }
}
