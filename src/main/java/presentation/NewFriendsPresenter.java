package presentation;

import com.gavin.friends.bean.NewFriendListResponse;
import com.gavin.friends.bean.NewFriendResponse;
import com.gavin.friends.view.NewFriendsView;

import app.mvp.BasePresenter;
import contract.NewFriendsContract;

/**
 * Hands the model's results to the bound view; a result that comes back after the view is gone
 * is dropped.
 */
public class NewFriendsPresenter extends BasePresenter<NewFriendsModel, NewFriendsView, NewFriendsContract.Callback> {

    @Override
    public NewFriendsModel createModel() {
        return new NewFriendsModel(this);
    }

    @Override
    public NewFriendsContract.Callback getContract() {
        return new NewFriendsContract.Callback() {
            @Override
            public void onListResponse(NewFriendListResponse response) {
                NewFriendsView view = getView();
                if (view != null) {
                    view.getContract().onListResponse(response);
                }
            }

            @Override
            public void onAgreeResponse(NewFriendResponse response) {
                NewFriendsView view = getView();
                if (view != null) {
                    view.getContract().onAgreeResponse(response);
                }
            }

            @Override
            public void onRefuseResponse(NewFriendResponse response) {
                NewFriendsView view = getView();
                if (view != null) {
                    view.getContract().onRefuseResponse(response);
                }
            }
        };
    }
}
