package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.callback2.ActionModel;

/**
 * Result of a spy-game vote: its type ("death" for the elimination vote), whether voting has
 * finished, the positions that drew the most votes, whether those positions go to a pk round, and
 * who voted for whom (voted position to the positions that voted for it).
 */
public class VoiceSpyVoteResult implements Serializable, ActionModel {

    public String type;
    public boolean finished;
    public List<Integer> positions;
    public boolean need_pk;
    public Map<Integer, List<Integer>> vote_info;
    public int duration;
}
