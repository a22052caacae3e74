package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import app.callback2.ActionModel;

/**
 * The spy game's configuration as the server updates it: the two secret words and the rule
 * switches (an extra spy, a ghost, cutting in on the speaker, guessing the word).
 */
public class VoiceSpyConfigBean implements ActionModel, Serializable {
    public String first;
    public String second;
    public boolean can_cut_speaker;
    public boolean can_guess;
    public boolean has_ghost;
    public boolean more_undercover;
}
