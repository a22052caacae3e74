package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

/**
 * A room's PK as the server sends it (start_pk_v2, participants_update_v2, pk_vote_result_v2):
 * whether it runs, its kind, who takes part and whom the current user has voted for.
 */
public class PKInfo implements ActionModel, Serializable {

    public static final String TYPE_VOTE = "vote";

    public boolean pking;

    /**
     * The kind of PK: TYPE_VOTE when the winner is chosen by votes, otherwise by popularity.
     */
    public String type;

    /**
     * Ids of the users taking part.
     */
    public List<String> participants;

    /**
     * Uids of the users that the current user has voted for.
     */
    public List<Integer> voted_info = new ArrayList<>();

    public boolean getPking() {
        return pking;
    }

    public void setPking(boolean pking) {
        this.pking = pking;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants;
    }

    public List<Integer> getVoted_info() {
        return voted_info;
    }

    public void setVoted_info(List<Integer> voted_info) {
        this.voted_info = voted_info;
    }

    public boolean isVotePK() {
        return TextUtils.equals(type, TYPE_VOTE);
    }

    public boolean isParticipants(String userId) {
        return participants != null && participants.contains(userId);
    }

    public boolean isVotedToHe(int uid) {
        return voted_info != null && voted_info.contains(uid);
    }

    @Override
    public String toString() {
        return "PKInfo{" +
                "pking=" + pking +
                ", type='" + type + '\'' +
                ", participants=" + participants +
                ", voted_info=" + voted_info +
                '}';
    }
}
