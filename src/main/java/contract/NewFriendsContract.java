package contract;

import com.gavin.friends.bean.NewFriend;
import com.gavin.friends.bean.NewFriendListResponse;
import com.gavin.friends.bean.NewFriendResponse;

/**
 * The new-friends page: Request is what the view asks of the model, Callback what comes back to
 * the view.
 */
public interface NewFriendsContract {

    interface Request {

        void loadNewFriends(int page);

        void agree(NewFriend friend);

        void refuse(NewFriend friend);
    }

    interface Callback {

        void onListResponse(NewFriendListResponse response);

        void onAgreeResponse(NewFriendResponse response);

        void onRefuseResponse(NewFriendResponse response);
    }
}
