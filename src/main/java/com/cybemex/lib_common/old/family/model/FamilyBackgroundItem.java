package com.cybemex.lib_common.old.family.model;

/**
 * One family background the owner can pick: its image id (what the server selects by), its url,
 * and whether it is the default one or uploaded by the family.
 */
public class FamilyBackgroundItem {

    private final String id;
    private final String url;
    private final boolean custom;

    public FamilyBackgroundItem(String id, String url, boolean custom) {
        this.id = id;
        this.url = url;
        this.custom = custom;
    }

    public static FamilyBackgroundItem from(FamilyBackgroundApiResult.ImageItem image, boolean custom) {
        return new FamilyBackgroundItem(image.image_id, image.url, custom);
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCustom() {
        return custom;
    }
}
