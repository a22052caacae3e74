/*
 * Notification dialog that shows the target's seat number beside a wolf image and a boom message.
 * Its only button closes it and sends nothing. The image comes from a remote icon URL when one is
 * given; otherwise one of two bundled images is picked by the gold-expired flag.
 */
package game.dialog;

import game.message.WereWolfMessages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.ResourceUtils;

import app.werewolf.WereWolfManifestHelper;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;

public class BoomDialog extends WereWolfBaseDialog {

    public BoomDialog(@NonNull Context context, boolean isGoldExpired, String iconUrl, WereWolfSelectMember target){
        super(context);
        View view = View.inflate(context, R.layout.layout_werewolf_dialog_boom,null);
        ImageView wolfBoomImg = (ImageView)view.findViewById(R.id.id_werewolf_boom_iv);
        TextView wolfBoomMessage = (TextView)view.findViewById(R.id.id_werewolf_boom_message);
        TextView wolfBoomPosition = view.findViewById(R.id.id_member_position);
        // A non-empty icon URL wins over the flag; for example, isGoldExpired true with a URL
        // still loads the URL.
        if(!TextUtils.isEmpty(iconUrl)){
            WereWolfManifestHelper.INSTANCE.loadIconImage(wolfBoomImg,iconUrl);
        }else{
            if(isGoldExpired){
                wolfBoomImg.setImageResource(R.mipmap.room_card_werewolf_king);
            }else{
                wolfBoomImg.setImageResource(R.mipmap.room_card_werewolf);
            }
        }
        setTitleText(ResourceUtils.getString(R.string.string_werewolf_boom_dialog_title));
        // The seat is shown as plain digits, and target must be non-null or this line throws.
        wolfBoomPosition.setText(String.valueOf(target.memberPosition));
        wolfBoomMessage.setText(WereWolfMessages.getString2(R.string.werewolf_game_boom_message));
        addContent(view);

        setButtonStyle(0);
        getOneButton().setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view){
        dismiss();
    }
}
