/*
 * Holds victory and isSpy flags, goodWord and spyWord, and two VoiceSimpleUserBean lists named
 * first and second.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;
import java.util.List;

import app.callback2.ActionModel;

public class VoiceSAFBean implements Serializable, ActionModel {

    public boolean victory;

    public boolean isSpy;

    public String goodWord;

    public String spyWord;

    public List<VoiceSimpleUserBean> first;

    public List<VoiceSimpleUserBean> second;

}
