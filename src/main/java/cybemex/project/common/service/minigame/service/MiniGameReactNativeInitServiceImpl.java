/*
 * A provider registered at its own route that appends MiniGamePackage to the list the host passes
 * in, so the package is registered next to the host's own packages.
 */
package cybemex.project.common.service.minigame.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactPackage;

import java.util.List;

import reactnative.MiniGamePackage;

import cybemex.project.common.service.IReactNativeInitService;

@Route(path = "/minigame/react_native_init")
public class MiniGameReactNativeInitServiceImpl implements IReactNativeInitService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void addPackages(List<ReactPackage> packages) {
        packages.add(new MiniGamePackage());
    }
}
