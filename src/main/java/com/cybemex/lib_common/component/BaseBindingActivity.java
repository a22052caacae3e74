/*
 * Passes activity results on to every fragment attached to the support fragment manager, after the
 * default handling has run.
 */
package com.cybemex.lib_common.component;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;


import java.util.List;

/**
 * 绑定的基类
 */
public abstract class BaseBindingActivity  extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // 只转发高16位为0的请求码给Fragment
            if (fragment != null && (requestCode >> 16) == 0) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
