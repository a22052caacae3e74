/*
 * Copies a user's profile fields into a GlobalUserState, either directly through copyUserToState
 * or inside a lambda handed to SafeRunner.runSafely. Optional parts of the user are applied only
 * when present, so their earlier values in the state survive. The Instagram flag is the exception:
 * it is reset to false when that part is absent.
 */
package user.session;

import app.SafeRunner;

import com.cybemex.lib_common.bean.CoupleBean;
import com.cybemex.lib_common.bean.TokenBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.UserVipInfo;

public class UserStateUpdater {

    public static void updateUserStateAsync(UserBean userBean, GlobalUserState globalUserState) {
        // The lambda captures both arguments; the copy happens only when runSafely invokes it.
        SafeRunner.runSafely(() -> copyUserToState(globalUserState, userBean));
    }

    public static void copyUserToState(GlobalUserState globalUserState, UserBean userBean) {
        globalUserState.setUserId(userBean.getId());
        globalUserState.setUserUid(userBean.getUid());
        globalUserState.setUserSex(userBean.getSex());
        globalUserState.setUserName(userBean.getName());
        globalUserState.setUserIcon(userBean.getImage());
        globalUserState.setTourist(userBean.isTour());
        globalUserState.setCountryCode(userBean.getCountry_code());

        UserVipInfo vipInfo = userBean.getVipInfo();
        if (vipInfo != null) {
            globalUserState.setUserVipInfo(vipInfo);
            // An inactive VIP record is still stored, but the VIP level keeps its previous value.
            if (vipInfo.active)
                globalUserState.setVipLevel(vipInfo.lvl);
        }

        TokenBean tokenBean = userBean.getToken();
        if (tokenBean != null)
            globalUserState.setToken(tokenBean.getAccess_token());

        CoupleBean coupleBean = userBean.getCouple();
        if (coupleBean != null)
            globalUserState.setHasCouple(coupleBean.has_couple);

        UserBean.InstagramInfoDTO instagramInfo = userBean.getInstagramInfo();
        if (instagramInfo != null)
            globalUserState.setInstagramInfo(instagramInfo.binded);
        else
            globalUserState.setInstagramInfo(Boolean.FALSE);
    }
}
