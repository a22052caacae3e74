/*
 * Opens the profile editor, which lives entirely in EditProfileView. The activity applies the
 * light status bar theme and supplies that view as its MVP content. It can be started directly
 * through launch or through its route path.
 */
package com.cybemex.common;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.profile.view.EditProfileView;

import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import cybemex.project.common.utils.Utils;

@Route(path = "/activity/EditProfileActivity")
public class EditProfileActivity extends BaseMvpActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    public BaseView createView() {
        // The status bar theme is applied here, before the content view is returned.
        Utils.setWindowStatusBarTheme(this, true);
        return new EditProfileView(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
