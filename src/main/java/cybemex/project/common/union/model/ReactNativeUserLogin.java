/*
 * Holds a user's profile, session token and account flags after login, together with the
 * decoration objects for avatar box, card effect and like effect.
 */
package cybemex.project.common.union.model;

import com.nornedex.AvatarBox;
import com.nornedex.LikeEffect;

import bean.BaseBean2;

public class ReactNativeUserLogin implements BaseBean2 {
    public String image;
    public String id;
    public int sex;
    public String name;
    public int uid;
    public boolean isTourist;
    public String token;
    public boolean isNewUser;
    public boolean touristConnectLobby;
    public AvatarBox avatar_box;
    public CardEffects card_effect;
    public LikeEffect like_effect;

    public static class CardEffects implements BaseBean2 {
        public String decor_type;
    }

    /**
     * Prints only the plain fields; avatar_box, card_effect and like_effect are left out of the
     * string.
     */
    @Override
    public String toString() {
        return "ReactNativeUserLogin{" +
                "image='" + image + '\'' +
                ", id='" + id + '\'' +
                ", sex=" + sex +
                ", name='" + name + '\'' +
                ", uid=" + uid +
                ", isTourist=" + isTourist +
                ", token='" + token + '\'' +
                ", isNewUser=" + isNewUser +
                ", touristConnectLobby=" + touristConnectLobby +
                '}';
    }
}
