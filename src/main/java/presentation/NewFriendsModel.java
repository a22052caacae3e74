package presentation;

import com.gavin.friends.bean.NewFriend;
import com.gavin.friends.bean.NewFriendListResponse;
import com.gavin.friends.bean.NewFriendResponse;

import app.mvp.BaseModel;
import app.toolkit.UiThread2;
import contract.NewFriendsContract;
import friendapi.FriendApi;

/**
 * Friend requests through FriendApi: a page of requests, accepting and refusing one. Each result,
 * with its exception, goes to the presenter's callback on the main thread (the first page is asked
 * while the screen is still being built, before its view is bound to the presenter).
 */
public class NewFriendsModel extends BaseModel<NewFriendsPresenter, NewFriendsContract.Request> {

    public NewFriendsModel(NewFriendsPresenter presenter) {
        super(presenter);
    }

    public final void loadNewFriends(int page) {
        FriendApi.getNewFriendsPage(page, (bean, e) -> UiThread2.post(() -> presenter.getContract().onListResponse(new NewFriendListResponse(e, bean))));
    }

    public final void agree(NewFriend friend) {
        FriendApi.acceptFriend(friend.id, (result, e) -> UiThread2.post(() -> presenter.getContract().onAgreeResponse(new NewFriendResponse(e, friend))));
    }

    public final void refuse(NewFriend friend) {
        FriendApi.rejectFriend(friend.id, (result, e) -> UiThread2.post(() -> presenter.getContract().onRefuseResponse(new NewFriendResponse(e, friend))));
    }

    @Override
    public NewFriendsContract.Request getContract() {
        return new NewFriendsContract.Request() {
            @Override
            public void loadNewFriends(int page) {
                NewFriendsModel.this.loadNewFriends(page);
            }

            @Override
            public void agree(NewFriend friend) {
                NewFriendsModel.this.agree(friend);
            }

            @Override
            public void refuse(NewFriend friend) {
                NewFriendsModel.this.refuse(friend);
            }
        };
    }
}
