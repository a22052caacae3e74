/*
 * Shows a confirmation dialog for buying a room background scene. The message is built as HTML: a
 * localized string, then the value of info.sort, then an inline icon, then a second localized
 * string. Html.fromHtml resolves the icon through loadIconDrawable. Confirming sends
 * RoomFormatter.buyScene with info.subtitle and closes the dialog at once. The static handlers
 * then report the outcome as a toast.
 */
package game.dialog;

import game.message.RoomFormatter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGround;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.toolkit.ToastUtils;

import werewolf.dialog.WereWolfBaseDialog;

public class BuySceneDialog extends WereWolfBaseDialog {

    public BuySceneDialog(@NonNull Context context, WereWolfBackGround.WereWolfBackGroundInfo info) {
        super(context);

        TextView textView = (TextView) View.inflate(context, R.layout.layout_werewolf_buy_scene, null);
        setContent(textView);

        int icon = R.mipmap.icon_coin;
        // The coin icon is the default, and only an imageUrl equal to "dim" switches it.
        // TextUtils.equals also treats a null imageUrl as "not dim".
        if (TextUtils.equals(info.imageUrl, "dim")) {
            icon = R.mipmap.icon_common_dim;
        }

        // The img src carries the icon's integer resource id, which Html.fromHtml hands to
        // loadIconDrawable. Only the second string's newlines become <br>, because HTML rendering
        // would collapse raw newlines.
        textView.setText(
                Html.fromHtml(OnlineStatusFormatter.getLocalizedString(R.string.werewolf_room_buy_scene_1) + info.sort + "<img src='" + icon + "'>" + OnlineStatusFormatter.getLocalizedString(R.string.werewolf_room_buy_scene_2).replace("\n", "<br>"),
                        this::loadIconDrawable,
                        null)
        );

        setTitle(R.string.werewolf_room_buy_scene);
        setButtonStyle(1);
        getRightButton().setOnClickListener(v -> onConfirmBuyScene(info, v));
        getLeftButton().setOnClickListener(this::onCancelBuyScene);
    }

    public static void showBuySceneError(int code, String message) {
        ToastUtils.enqueueIfNotEmpty(message);
    }

    // The HTML image source is the resource id of the price icon
    private Drawable loadIconDrawable(String source) {
        int resource = Integer.parseInt(source);
        Drawable drawable = getContext().getResources().getDrawable(resource);
        // Html.fromHtml needs a drawable that already has bounds, so the drawable is sized to its
        // intrinsic width and height. A drawable without bounds would not appear in the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    private void onConfirmBuyScene(WereWolfBackGround.WereWolfBackGroundInfo info, View v) {
        // The dialog closes straight after the request, without waiting for the reply. The success
        // and error handlers are static and only post toasts, so they need no live dialog.
        RoomFormatter.buyScene(info.subtitle, (code, message) -> onBuySceneSuccess(code, message),
                (code, message) -> showBuySceneError(code, message));
        dismiss();
    }

    public static void onBuySceneSuccess(int code, String message) {
        ToastUtils.enqueueResId(R.string.werewolf_room_buy_scene_success);
    }

    private void onCancelBuyScene(View view) {
        dismiss();
    }
}
