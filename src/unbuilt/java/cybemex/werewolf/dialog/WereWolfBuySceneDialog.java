/*
 * Asks the user to confirm buying a room background scene and shows its price followed by an icon.
 * On confirm it calls LocalizeUtils.buy with the scene's nickname. Success shows a toast,
 * dismisses the dialog, marks the message's effectType true and hands it to the optional callback.
 * Failure toasts the server message and dismisses. Both result handlers run through runSafely.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ToastUtils;
import com.werewolf.R;

import app.callback2.Callback2;

import cybemex.project.common.effect.constant.WereWolfBackGround;
import cybemex.project.common.utils.MessageUtils;

import support.LocalizeUtils;

public class WereWolfBuySceneDialog extends WereWolfBaseDialog {

    public WereWolfBuySceneDialog(@NonNull Context context,
                                  WereWolfBackGround.EffectMessage backGround) {
        this(context, backGround, null);
    }

    public WereWolfBuySceneDialog(@NonNull Context context,
                                  WereWolfBackGround.EffectMessage backGround,
                                  Callback2<WereWolfBackGround.EffectMessage> callback) {
        super(context);
        TextView dialogView = (TextView) View.inflate(context, R.layout.layout_werewolf_buy_scene, null);
        setDialogContentView(dialogView);
        // The icon is icon_common_dim when avatarUrl equals "dim", and icon_coin otherwise.
        int iconRes = TextUtils.equals(backGround.avatarUrl, "dim") ? R.mipmap.icon_common_dim : R.mipmap.icon_coin;
        // The icon is embedded as an img tag whose src is the drawable resource id in decimal. The
        // image getter below parses it back with Integer.parseInt, so a non-numeric src would
        // throw NumberFormatException.
        String dialogContentString = MessageUtils.getString(R.string.werewolf_room_buy_scene_1) +
                backGround.sequence + "<img src='" + iconRes + "'>" + MessageUtils.getString(R.string.werewolf_room_buy_scene_2).replace("\n", "<br>");
        Spanned spanned = Html.fromHtml(dialogContentString,
                source -> {
                    int id = Integer.parseInt(source);
                    Drawable drawable = getContext().getResources().getDrawable(id);
                    // A drawable returned without bounds would lay out with no size in the span,
                    // so it is given its intrinsic width and height.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }, null);
        dialogView.setText(spanned);
        setTitle(R.string.werewolf_room_buy_scene);
        // Type 1 goes with the two-button getters used just below.
        setButtonType(1);
        View confirmButton = getTwoButtonRight();
        View cancelButton = getTwoButtonLeft();

        confirmButton.setOnClickListener(v -> {
            LocalizeUtils.buy(backGround.nickname,
                    (code, msg) -> runSafely(() -> {
                        ToastUtils.showRes(R.string.werewolf_room_buy_scene_success);
                        dismiss();
                        if (callback != null) {
                            // The callback fires only on success and gets the same message object,
                            // with effectType now set to true.
                            backGround.effectType = true;
                            callback.func(backGround);
                        }
                    }),
                    (code, msg) -> runSafely(() -> {
                        ToastUtils.show(msg);
                        dismiss();
                    })
            );
        });

        cancelButton.setOnClickListener(v -> dismiss());
    }
}
