/*
 * Renders an MVP announcement row by inflating its own layout and loading the MVP avatar into a
 * single image view. On bind it runs the base binding and then loads the avatar URL from the
 * message at a fixed 100 by 100 size, using the default image options from WindowUtils.
 */
package cybemex.werewolf.model.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garteria.ImageLoader;
import com.werewolf.R;

import cybemex.project.WindowUtils;
import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

public class WereWolfMvpMsgViewHolder extends WereWolfBaseMsgViewHolder {

    private ImageView mvpHead;

    public WereWolfMvpMsgViewHolder(WereWolfRoomContext roomContext, ViewGroup container) {
        super(roomContext, container);
    }

    @Override
    protected void onBindMessage(WereWolfGameMessage message) {
        // The base binding runs before the avatar load.
        super.onBindMessage(message);
        showMvp(message.getMvpName(), message.getMvpAvatar());
    }

    @Override
    protected void initViews(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.layout_werewolf_item_msg_mvp, parent, false);
        // mvpHead is assigned only here, so showMvp depends on initViews having run.
        mvpHead = root.findViewById(R.id.mvp_head);
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showMvp(String mvpName, String mvpHead) {
        ImageLoader.loadImageSized(this.mvpHead.getContext(), mvpHead, this.mvpHead, 100
                , 100, WindowUtils.getDefaultOptions());
    }
}
