/*
 * Hosts the new-friends list in NewFriendsView and, when the screen is destroyed, notifies others
 * through EventBus if that view reports changes.
 */
package com.gavin.friends;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gavin.friends.view.NewFriendsView;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;

import org.greenrobot.eventbus.EventBus;

import event.NewFriendsChangedEvent;

@Route(path = "/friends/activity_new_friends")
public class NewFriendsActivity extends BaseMvpActivity {

    public NewFriendsView friendsView;

    @Override
    public BaseView createView() {
        friendsView = new NewFriendsView(this);
        return friendsView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event is posted only when the view has set hasChanged; closing without changes posts
        // nothing.
        if (friendsView.hasChanged){
            EventBus.getDefault().post(new NewFriendsChangedEvent());
        }
    }
}
