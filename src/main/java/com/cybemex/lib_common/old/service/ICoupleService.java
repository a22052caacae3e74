/*
 * ARouter provider contract for couple features, published under COUPLE_SERVICE_PATH. ARouter
 * calls init with a Context when it creates the provider, and callers then use its screen-opening,
 * view-binding and mode-toggle methods.
 */
package com.cybemex.lib_common.old.service;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cybemex.lib_common.old.model.UserInfoResult;

public interface ICoupleService extends IProvider {

    String COUPLE_SERVICE_PATH = "/couple/service";

    @Override
    void init(Context context);

    void openCoupleHome(Context context);
    void startCoupleRoom(Context context, String roomId, String type, String value);

    void bindCoupleView(View view, UserInfoResult model, int size);

    void toggleCoupleMode(Context context,boolean toggle);

    void bindCoupleAvatar(View view, UserInfoResult model);

}
