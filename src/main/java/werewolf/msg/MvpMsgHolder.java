/*
 * Shows an MVP message row that holds only the MVP's avatar. initViews inflates the layout into
 * root, and onBindData passes the message's MVP name and avatar URL to setMvpAvatar, which loads
 * the image cropped to 100x100 with the default head image as the fallback.
 */
package werewolf.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garteria.ImageUtils;
import com.cybemex.game.R;

import app.config2.WindowUtils;
import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

public class MvpMsgHolder extends WereWolfMsgViewHolder {

    public ImageView mvpAvatarView;

    public MvpMsgHolder(WereWolfRoomContext roomContext, ViewGroup parent) {
        super(roomContext, parent);
    }

    @Override
    public void onBindData(WereWolfGameMessage element) {
        super.onBindData(element);
        setMvpAvatar(element.getMvpName(), element.getMvpAvatar());
    }

    @Override
    public void initViews(ViewGroup root) {
        // Inflated without attaching, then added to root with full width and wrap-content height.
        View mvpRootView = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_werewolf_item_msg_mvp, root, false);
        mvpAvatarView = mvpRootView.findViewById(R.id.mvp_head);
        root.addView(mvpRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setMvpAvatar(String name, String url) {
        ImageUtils.loadUrlCroppedWithFallback(mvpAvatarView.getContext(), url, mvpAvatarView, 100, 100, WindowUtils.getDefaultHeadId());
    }
}
