/*
 * Holds the signed-in user's own family in a single enum constant: id, gid, name, short name,
 * lc_id, the owner flag and whether a family is joined. Three static UpdateMemo overloads fill it
 * from different response shapes. ClearFamilyMemo and quitFamily reset it, and the Is checks
 * compare a given id or gid with the stored one. The joined flag is only set inside
 * updateMyFamilyId, so every path that writes the id also updates it.
 */
package com.cybemex.lib_common.old.family;

import android.text.TextUtils;

import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_family.bean.FamilyCreateResponseBean;

public enum FamilyMemo {

    /**
     * The only constant; its constructor leaves it in the reset state through quitFamily.
     */
    iMemo();

    private boolean mIsOwner;
    private boolean mHasJoinFamily = false;
    private String mFamilyId;
    private String mFamilyGid;
    private String mFamilyName;
    private String mFamilyShortName;
    private String mFamilyLcId;

    public static void ClearFamilyMemo() {
        // Resetting the id to "" through updateMyFamilyId also clears the joined flag.
        iMemo.updateOwner(false);
        iMemo.updateMyFamilyId("");
        iMemo.updateMyFamilyGid("");
        iMemo.updateMyFamilyName("");
        iMemo.updateMyFamilyShortName("");
        iMemo.updateMyFamilyLcId("");
    }

    public static boolean IsMyFamily(String familyId) {
        // Null or empty input returns false before any comparison.
        if (TextUtils.isEmpty(familyId)) {
            return false;
        }
        return TextUtils.equals(familyId, iMemo.getFamilyId());
    }

    public static boolean IsMyFamilyGid(String familyGid) {
        if (TextUtils.isEmpty(familyGid)) {
            return false;
        }
        return TextUtils.equals(familyGid, iMemo.getFamilyGid());
    }

    public static boolean IsMyFamilyOwner(String familyId) {
        // True only when the id matches the stored family and the owner flag is set.
        return IsMyFamily(familyId) && iMemo.isOwner();
    }


    /*更新自己的家族信息*/
    public static void UpdateMemo(FamilyInfoApiResult result){
        // result and result.group must be non-null. The memo changes only when the current user's
        // id appears among the members, so a result for another family leaves it untouched.
        if(result.group.members != null && result.group.members.size() > 0){
            boolean inThisFamily = false;
            for(FamilyInfoApiResult.FamilyInfoMember member:result.group.members){
                if(TextUtils.equals(member.user_id, GlobalUserState.getGlobalState().getUserId())){
                    inThisFamily = true;
                    break;
                }
            }

            if(inThisFamily){
                FamilyMemo iMemo = FamilyMemo.iMemo;
                // Ownership comes from comparing own_id with the current user id.
                iMemo.updateOwner(TextUtils.equals(result.group.own_id, GlobalUserState.getGlobalState().getUserId()));
                iMemo.updateMyFamilyGid(result.group.gid);
                iMemo.updateMyFamilyId(result.group._id);
                iMemo.updateMyFamilyName(result.group.name);
                iMemo.updateMyFamilyShortName(result.group.short_name);
                iMemo.updateMyFamilyLcId(result.group.lc_id);
            }
        }

    }

    public static void UpdateMemo(FamilyCreateResponseBean result){
        if(result != null && result.group != null){
            FamilyMemo iMemo = FamilyMemo.iMemo;
            iMemo.updateMyFamilyGid(result.group.gid);
            iMemo.updateMyFamilyId(result.group._id);
            iMemo.updateMyFamilyName(result.group.name);
            iMemo.updateMyFamilyShortName(result.group.short_name);
            iMemo.updateMyFamilyLcId(result.group.lc_id);
            // This overload only ever sets the owner flag to true; a mismatch leaves the previous
            // value.
            if(TextUtils.equals(result.group.own_id, GlobalUserState.getGlobalState().getUserId())){
                iMemo.updateOwner(true);
            }
        }
    }

    public static void UpdateMemo(FamilyInfo info) {
        if(info != null){
            FamilyMemo iMemo = FamilyMemo.iMemo;
            iMemo.updateOwner(info.is_owner);
            iMemo.updateMyFamilyGid(info.gid);
            iMemo.updateMyFamilyId(info.group_id);
            iMemo.updateMyFamilyName(info.name);
            iMemo.updateMyFamilyShortName(info.short_name);
            iMemo.updateMyFamilyLcId(info.lc_id);
        }else{
            // A null info resets every field.
            ClearFamilyMemo();
        }
    }

    public boolean isHasJoinFamily() {
        return mHasJoinFamily;
    }

    public boolean isOwner() {
        return mIsOwner;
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

    FamilyMemo() {
        // Starts with an empty id and gid, no owner flag and no joined family.
        quitFamily();
    }

    public void quitFamily() {
        mIsOwner = false;
        mHasJoinFamily = false;
        mFamilyId = "";
        mFamilyGid = "";
        mFamilyName = "";
        mFamilyShortName = "";
        mFamilyLcId = "";
    }

    public void updateOwner(boolean owner) {
        mIsOwner = owner;
    }

    public void updateMyFamilyId(String familyId) {
        // Any non-empty id marks a family as joined; null or empty stores "" and clears the flag.
        if (!TextUtils.isEmpty(familyId)) {
            mFamilyId = familyId;
            mHasJoinFamily = true;
        }else{
            mFamilyId = "";
            mHasJoinFamily = false;
        }
    }

    public void updateMyFamilyGid(String familyGid) {
        this.mFamilyGid = familyGid;
    }

    public void updateMyFamilyName(String familyName) {
        this.mFamilyName = familyName;
    }

    public void updateMyFamilyShortName(String familyShortName) {
        this.mFamilyShortName = familyShortName;
    }

    public void updateMyFamilyLcId(String familyLcId) {
        this.mFamilyLcId = familyLcId;
    }
}
