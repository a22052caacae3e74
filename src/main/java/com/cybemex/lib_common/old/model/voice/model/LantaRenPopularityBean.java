/*
 * Wraps popularity entries. On each call, getDatas sorts the stored list in place, highest score
 * first, by VoicePopularBean's ordering. When datas is null, getDatas returns null.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import app.callback2.ActionModel;

public class LantaRenPopularityBean implements Serializable, ActionModel {
    public List<VoicePopularBean> datas;

    public List<VoicePopularBean> getDatas(){

        if (datas != null) {
            Collections.sort(datas);
        }

        return datas;
    }

    @Override
    public String toString() {
        return "LantaRenPopularityBean{" +
                "datas=" + datas +
                '}';
    }
}
