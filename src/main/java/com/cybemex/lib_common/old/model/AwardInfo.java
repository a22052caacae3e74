/*
 * Describes an award by a type string, an image string and a count.
 */
package com.cybemex.lib_common.old.model;

/**
 * ClassName: AwardInfo
 */



public class AwardInfo {

    public String type;
    public String img;
    public int count;
}
