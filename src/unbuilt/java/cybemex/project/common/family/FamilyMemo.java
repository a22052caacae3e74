/*
 * Keeps one process-wide record of the current user's family membership: ids, names, lc id,
 * ownership, title and a photo flag. The static UpdateMemo overloads fill it from either a full
 * group result or a FamilyInfo summary, and the title is set separately through updateFamilyTitle.
 * The Is* helpers compare incoming ids with the stored ones. ClearFamilyMemo and quitFamily both
 * reset it, but they cover different fields.
 */
package cybemex.project.common.family;

import android.text.TextUtils;

import com.nornedex.GlobalUserState;

import cybemex.project.common.family.model.FamilyInfo;
import cybemex.project.common.family.model.FamilyInfoApiResult;
import cybemex.project.common.family.model.FamilyTitles;

/**
 * Enum singleton; iMemo is the only instance and holds all state.
 */
public enum FamilyMemo {

    /*
     * 家族管理类
     * */
    iMemo;

    /**
     * Holds "" rather than null when not in a family, and updateMyFamilyId keeps mHasJoinFamily in
     * step with it.
     */
    private String mFamilyId;
    private String mFamilyGid;
    private String mFamilyName;
    private String mFamilyShortName;
    /**
     * ClearFamilyMemo resets this field, but quitFamily leaves it unchanged.
     */
    private String mFamilyLcId;

    private boolean mIsOwner;

    private boolean mHasJoinFamily;

    private FamilyTitles.FamilyTitleName mFamilyTitleName;

    /**
     * Set to true by UpdateMemo for the titles owner, deputy and elder, and to false for any other
     * title.
     */
    private boolean mPhotoFamily = false;

    /**
     * Runs quitFamily so the string fields start as "" instead of null.
     */
    FamilyMemo() {
        mHasJoinFamily = false;
        quitFamily();
    }

    /**
     * Resets through the update methods, so updateMyFamilyId("") also clears mHasJoinFamily;
     * mPhotoFamily is left as it is.
     */
    public static void ClearFamilyMemo() {
        iMemo.updateOwner(false);
        iMemo.updateMyFamilyId("");
        iMemo.updateMyFamilyGid("");
        iMemo.updateMyFamilyName("");
        iMemo.updateMyFamilyShortName("");
        iMemo.updateMyFamilyLcId("");
        iMemo.updateMyFamilyTitleName(null);
    }

    /**
     * An empty or null id never matches, so IsMyFamily("") is false even while the stored id is
     * "".
     */
    public static boolean IsMyFamily(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return false;
        } else {
            return TextUtils.equals(familyId, iMemo.getFamilyId());
        }
    }


    public static boolean IsMyFamilyGid(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return false;
        } else {
            return TextUtils.equals(gid, iMemo.getFamilyGid());
        }
    }

    /**
     * True only for a matching id when the stored owner flag is also set.
     */
    public static boolean IsMyFamilyOwner(String familyId) {
        return IsMyFamily(familyId) && iMemo.isOwner();
    }

    public String getFamilyId() {
        return mFamilyId;
    }

    public String getFamilyGid() {
        return mFamilyGid;
    }

    public String getFamilyName() {
        return mFamilyName;
    }

    public String getFamilyShortName() {
        return mFamilyShortName;
    }

    public String getFamilyLcId() {
        return mFamilyLcId;
    }

    public boolean isOwner() {
        return mIsOwner;
    }

    public boolean isHasJoinFamily() {
        return mHasJoinFamily;
    }

    public FamilyTitles.FamilyTitleName getMyFamilyTitleName() {
        return mFamilyTitleName;
    }

    /**
     * Requires result.group to be non-null. Fields are overwritten only if the current user id is
     * found among the members; otherwise the memo is left as it was, not cleared.
     */
    public static void UpdateMemo(FamilyInfoApiResult result) {
        if (result.group.members != null && result.group.members.size() > 0) {
            for (FamilyInfoApiResult.FamilyInfoMember member : result.group.members) {
                if (TextUtils.equals(member.user_id, GlobalUserState.getGlobalState().getUserId())) {
                    // Ownership comes from comparing the group's own_id with the current user, not
                    // from the member entry.
                    boolean isOwner = TextUtils.equals(result.group.own_id, GlobalUserState.getGlobalState().getUserId());
                    iMemo.updateOwner(isOwner);
                    iMemo.updateMyFamilyGid(result.group.gid);
                    iMemo.updateMyFamilyId(result.group._id);
                    iMemo.updateMyFamilyName(result.group.name);
                    iMemo.updateMyFamilyShortName(result.group.short_name);
                    iMemo.updateMyFamilyLcId(result.group.lc_id);

                    // The group title decides the photo flag; a null or unknown title gives false.
                    if (TextUtils.equals(result.group.title, "owner")) {
                        iMemo.setPhotoFamily(true);
                    } else if (TextUtils.equals(result.group.title, "deputy")) {
                        iMemo.setPhotoFamily(true);
                    } else if (TextUtils.equals(result.group.title, "elder")) {
                        iMemo.setPhotoFamily(true);
                    } else {
                        iMemo.setPhotoFamily(false);
                    }
                    // Stops at the first matching member.
                    return;
                }
            }
        }
    }

    /**
     * Takes is_owner from the summary as given; a null info clears the memo through
     * ClearFamilyMemo.
     */
    public static void UpdateMemo(FamilyInfo info) {
        if (info != null) {
            boolean isOwner = info.is_owner;
            iMemo.updateOwner(isOwner);
            iMemo.updateMyFamilyGid(info.gid);
            iMemo.updateMyFamilyId(info.group_id);
            iMemo.updateMyFamilyName(info.name);
            iMemo.updateMyFamilyShortName(info.short_name);
            iMemo.updateMyFamilyLcId(info.lc_id);
            if (TextUtils.equals(info.title, "owner")) {
                iMemo.setPhotoFamily(true);
            } else if (TextUtils.equals(info.title, "deputy")) {
                iMemo.setPhotoFamily(true);
            } else if (TextUtils.equals(info.title, "elder")) {
                iMemo.setPhotoFamily(true);
            } else {
                iMemo.setPhotoFamily(false);
            }
        } else {
            ClearFamilyMemo();
        }
    }


    /**
     * The title is kept apart from UpdateMemo, which never touches it.
     */
    public static void updateFamilyTitle(FamilyTitles.FamilyTitleName result) {
        iMemo.updateMyFamilyTitleName(result);
    }

    /**
     * Leaves mFamilyLcId and mPhotoFamily unchanged.
     */
    public void quitFamily() {
        mIsOwner = false;
        mHasJoinFamily = false;
        mFamilyId = "";
        mFamilyGid = "";
        mFamilyName = "";
        mFamilyShortName = "";
        mFamilyTitleName = null;
    }

    public void updateMyFamilyName(String name) {
        this.mFamilyName = name;
    }

    /**
     * The only place mHasJoinFamily becomes true; a null or empty id is stored as "" and marks the
     * user as out of a family.
     */
    public void updateMyFamilyId(String id) {
        if (!TextUtils.isEmpty(id)) {
            this.mFamilyId = id;
            this.mHasJoinFamily = true;
        } else {
            this.mFamilyId = "";
            this.mHasJoinFamily = false;
        }
    }

    /**
     * Stored as given, so null is possible, unlike the id.
     */
    public void updateMyFamilyGid(String gid) {
        this.mFamilyGid = gid;
    }

    public void updateMyFamilyLcId(String id) {
        this.mFamilyLcId = id;
    }

    public void updateOwner(boolean is_Owner) {
        this.mIsOwner = is_Owner;
    }

    public void updateMyFamilyTitleName(FamilyTitles.FamilyTitleName result) {
        this.mFamilyTitleName = result;
    }

    public void updateMyFamilyShortName(String name) {
        this.mFamilyShortName = name;
    }

    public boolean isPhotoFamily() {
        return mPhotoFamily;
    }

    public void setPhotoFamily(boolean pPhotoFamily) {
        mPhotoFamily = pPhotoFamily;
    }
}
