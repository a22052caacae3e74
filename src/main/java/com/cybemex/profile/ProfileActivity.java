/*
 * Hosts the routed profile screen and hands its UI to a ProfileView, which restores its state from
 * the launching intent's extras.
 */
package com.cybemex.profile;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.profile.view.ProfileView;

@Route(path = "/profile/activity_profile")
public class ProfileActivity extends BaseMvpActivity {
    @Override
    public BaseView createView() {
        ProfileView view = new ProfileView(this);
        view.restoreState(this.getIntent().getExtras());
        return view;
    }
}
