/*
 * Wraps a friend list and can drop the signed-in user from it by comparing ids with the global
 * user state.
 */
package cybemex.project.common.model;

import android.text.TextUtils;

import com.nornedex.GlobalUserState;
import com.mirezo.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import bean.BaseBean2;

public class FriendsResult implements BaseBean2, Serializable {
    public ArrayList<FriendItem> list;

    public ArrayList<FriendItem> filterSelf() {
        if (!CollectionUtils.isEmpty(this.list)) {
            for (FriendItem item : this.list) {
                if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
                    // Breaking right after the removal keeps the for-each iterator from moving on
                    // over the changed list, which would throw ConcurrentModificationException.
                    this.list.remove(item);
                    break;
                }
            }
        }
        return this.list;
    }

    @Override
    public String toString() {
        return "FriendsResult{" +
                "list=" + list +
                '}';
    }
}
