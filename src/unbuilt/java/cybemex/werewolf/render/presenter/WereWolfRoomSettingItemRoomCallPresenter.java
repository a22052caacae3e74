/*
 * Shows the room notice as a setting row and lets the room master edit it. The constructor fetches
 * the notice for the room; the JSON reply is posted through the room context, parsed into a
 * RoomNotice and its text cached in callText, with noticeLoaded recording an error-free fetch.
 * Opening the editor fills it from that cache, or fetches again if no fetch has succeeded yet.
 * Saving sends the new text to the server and, on success, updates the row and closes the editor.
 */
package cybemex.werewolf.render.presenter;

import android.text.TextUtils;
import android.widget.EditText;

import com.werewolf.R;

import lifecycle.Destroyable;

import input.NoticeInputHandler;

import cybemex.project.common.tool.JsonUtils;
import cybemex.project.voice.api.VoiceApi;
import com.cybemex.lib_common.old.model.RoomNotice;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.RoomCallView;

import resource.ResFormatter;

import setting.SettingItemIntent;

/**
 * describe:群通告功能
 **/

public class WereWolfRoomSettingItemRoomCallPresenter extends WereWolfRoomSettingItemBasePresenter<RoomCallView>
        implements NoticeInputHandler {

    private String callText;
    /**
     * Set on any error-free fetch, even when the JSON does not parse, in which case callText keeps
     * its earlier value.
     */
    private boolean noticeLoaded = false;

    public WereWolfRoomSettingItemRoomCallPresenter(WereWolfRoomContext context) {
        super(context);
        VoiceApi.getNotice(context.getRoomId(), (notice, error) -> postNoticeFetched(context, notice, error));
    }

    private void onNoticeFetchedForInput(EditText editText, String notice, Exception error) {
        getContext().post(() -> applyNoticeToInput(error, notice, editText));
    }

    private void onNoticeFetched(Exception error, String notice) {
        if (error == null) {
            RoomNotice roomNotice = JsonUtils.fromJson(notice, RoomNotice.class);
            if (roomNotice != null) {
                showCallText(roomNotice.text);
            }
            noticeLoaded = true;
        }
    }

    private void postNoticeFetched(WereWolfRoomContext context, String notice, Exception error) {
        context.post(() -> onNoticeFetched(error, notice));
    }

    private void onNoticeSaved(Exception error, String notice, Destroyable destroyable) {
        if (error == null) {
            showCallText(notice);
            // The editor closes only after the server accepts the text; on error it stays open and
            // the error message is shown.
            destroyable.destroy();
        } else {
            showMessage(error.getMessage());
        }
    }

    private void postNoticeSaved(String notice, Destroyable destroyable, String result, Exception error) {
        getContext().post(() -> onNoticeSaved(error, notice, destroyable));
    }

    private void showCallText(String callText) {
        this.callText = callText;
        String subCallText = null;
        // The row shows at most 10 characters: a 14-character notice becomes its first 10 plus
        // "...", while 10 or fewer show unchanged.
        if (!TextUtils.isEmpty(callText) && callText.length() > 10) {
            subCallText = callText.substring(0, 10) + "...";
        } else {
            subCallText = callText;
        }
        sendIntent(new SettingItemIntent.SettingValue(
                ResFormatter.getString(R.string.string_werewolf_setting_room_call), subCallText, false));
    }

    private void moveCursorToEnd(EditText editText) {
        String value = editText.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            editText.setSelection(value.length());
        }
    }

    private void applyNoticeToInput(Exception error, String notice, EditText editText) {
        if (error == null) {
            RoomNotice roomNotice = JsonUtils.fromJson(notice, RoomNotice.class);
            if (roomNotice != null) {
                showCallText(roomNotice.text);
                editText.setText(roomNotice.text);
                moveCursorToEnd(editText);
            }
            noticeLoaded = true;
        }
    }

    @Override
    protected void onSwitchChanged(boolean open) {

    }

    @Override
    protected void onClickAction() {
        if (!getContext().isRoomMaster()) {
            return;
        }
        // Passes this presenter as the NoticeInputHandler that fills and saves the editor.
        sendIntent(new SettingItemIntent.CallInput(this));
    }

    /**
     * The followings for Calls Input Handler
     */

    @Override
    public void initInputText(EditText editText) {
        if (noticeLoaded) {
            editText.setText(callText);
            moveCursorToEnd(editText);
        } else {
            // Covers the case where the constructor's fetch failed or has not come back yet; the
            // reply both updates the row and fills the field.
            VoiceApi.getNotice(getContext().getRoomId(), (notice, error) ->
                    onNoticeFetchedForInput(editText, notice, error));
        }
    }

    @Override
    public void onSaveListener(String notice, Destroyable destroyable) {
        // Empty text, or text equal to the cached notice, sends nothing, and the editor is not
        // destroyed here.
        if (!TextUtils.isEmpty(notice) && !TextUtils.equals(notice, this.callText)) {
            VoiceApi.saveNotice(getContext().getRoomId(), notice, (result, error) ->
                    postNoticeSaved(notice, destroyable, result, error));
        }
    }
}
