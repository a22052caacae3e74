/*
 * Implements the couple service interface for lookup under the ARouter path "/couple/service", so
 * other modules can reach it without a direct class reference. Apart from init, which only logs,
 * each method hands its arguments unchanged to the matching static CoupleHelper method, so no
 * setup call is needed before using them.
 */
package cybemex.couple.service;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.service.ICoupleService;

import couple.ui.CoupleHelper;

import app.toolkit.LogUtils;

@Route(path = "/couple/service")
public class CoupleServiceImpl implements ICoupleService {

    public static final String TAG = "CoupleServiceImpl";

    @Override
    public void init(Context context) {
        LogUtils.info(TAG, "init: ");
    }

    @Override
    public void startCoupleRoom(Context context, String roomId, String roomName, String slave) {
        CoupleHelper.openCouple(context, roomId, roomName, slave);
    }

    @Override
    public void toggleCoupleMode(Context context, boolean isOn) {
        CoupleHelper.openCoupleEntry(context, isOn);
    }

    @Override
    public void openCoupleHome(Context context) {
        CoupleHelper.openMyCouple(context);
    }

    @Override
    public void bindCoupleAvatar(final View face, final UserInfoResult userInfo) {
        CoupleHelper.bindCoupleInfo(face, userInfo);
    }

    /**
     * The distance value is passed through untouched; how it is applied is decided inside
     * CoupleHelper.bindCoupleHead.
     */
    @Override
    public void bindCoupleView(final View view, final UserInfoResult userInfo, int distance) {
        CoupleHelper.bindCoupleHead(view, userInfo, distance);

    }
}
