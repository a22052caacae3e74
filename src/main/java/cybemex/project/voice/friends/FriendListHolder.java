/*
 * Holds a list of FriendItem objects in a nested class whose constructor always starts the list
 * empty and non-null.
 */
package cybemex.project.voice.friends;

import com.cybemex.lib_common.old.model.FriendItem;

import java.util.ArrayList;
import java.util.List;

public class FriendListHolder {
    public static class FriendList {
        public List<FriendItem> friends;
        public FriendList(){
            friends = new ArrayList<>();
        }
    }
}
