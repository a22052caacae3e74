package com.cybemex.lib_common.old.model.pet.model;

import java.io.Serializable;

import app.callback2.ActionModel;

/**
 * A pet as the server describes it: its ids, look, owner profile, level, activity and wake-up
 * state, and the thank-you word it says for a gift.
 */
public class PetInfoEntity implements ActionModel, Serializable {
    public String _id;
    public String pid;
    public String type;
    public String image;
    public String thank_word;
    public Profile profile;
    public Level level;
    public Active active;
    public Wake wake;
    public Export export;

    public String get_id() {
        return _id;
    }

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public Profile getProfile() {
        return profile;
    }

    public Level getLevel() {
        return level;
    }

    public static class Profile implements ActionModel, Serializable {
        public String name;
        public int gender;

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }
    }

    public static class Level implements ActionModel, Serializable {
        public int level;
        public String step;

        public int getLevel() {
            return level;
        }

        public String getStep() {
            return step;
        }
    }

    /**
     * How much the pet has been fed (count) out of what it can take (max).
     */
    public static class Active implements ActionModel, Serializable {
        public Integer count;
        public Integer max;
    }

    /**
     * The feeding it needs to wake up (max) and what curing it costs (save_cost).
     */
    public static class Wake implements ActionModel, Serializable {
        public Integer max;
        public Integer save_cost;
    }

    public Export getExport() {
        return export;
    }

    /** The pet's stay in the room: when it ends, by the server's clock. */
    public static class Export implements ActionModel, Serializable {
        public long expire_time;
        public long server_time;

        public long getExpire_time() {
            return expire_time;
        }

        public long getServer_time() {
            return server_time;
        }
    }
}
