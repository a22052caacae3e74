/*
 * Serializable data holder for a family's name, image, description, country and join-policy
 * values.
 */
package com.cybemex.lib_common.old.family.model;

import java.io.Serializable;
import java.util.ArrayList;

import app.callback2.ActionModel;

public class FamilyLightInfo implements Serializable, ActionModel {
    public String familyName;
    public String familyShortName;
    public String familyTitleType;
    public String familyTitle;
    public String familyImage;
    public String familyDesc;
    public String imageID;
    public String country_code;
    public int familyJoinPolicyType;
    public int familyJoinPolicyMinLevel;
    /**
     * Declared long, while JoinPolicy.min_pop is int, so copying one into the other needs a cast
     * when going from long to int.
     */
    public long familyJoinPolicyMinPop;

    /**
     * Both lists start empty rather than null; ArrayList is Serializable, so they serialize with
     * the rest.
     */
    public ArrayList<String> attached_rooms = new ArrayList<>();
    public ArrayList<String> familyTitles = new ArrayList<>();
}
