/*
 * Declares the couple-space feature as an ARouter provider, found through COUPLE_SERVICE_PATH. It
 * covers toggling couple tasks, showing the couple dialog or space, and binding couple info into a
 * view.
 */
package cybemex.project.common.service;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

import cybemex.project.common.model.UserInfoResult;

/**
 * 情侣空间服务
 */
public interface ICoupleService extends IProvider {

    String COUPLE_SERVICE_PATH = "/couple/service";

    // 设置隐藏情侣相关任务
    void setCoupleVisible(Context context,boolean visible);

    // 展示情侣dialog信息
    void openCoupleDialog(Context context);

    // 打开情侣空间
    void openCoupleSpace(Context context, String roomId, String roomType, String condition);

    void bindCoupleView(View view, UserInfoResult userInfoResult);

    /**
     * Like bindCoupleView, with the user's position passed in as well.
     */
    void showCoupleView(View view, UserInfoResult userInfoResult,int userPosition);

    @Override
    void init(Context context);
}
