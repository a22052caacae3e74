package com.cybemex.lib_common.old.voice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.RoomNotice;

import api.ApiManager;
import app.toolkit.ToastUtils;
import app.util4.JsonUtils;

/**
 * Edits a room's notice: the text (given, or with autoFill the room's current notice from the
 * server) and a save button that sends it as the room's notice and closes the screen.
 */
public class RoomNoticeView extends LinearLayout {

    public final String roomId;
    public final boolean autoFill;
    public final EditText noticeInput;
    public final Button saveButton;

    public RoomNoticeView(Context context, String noticeText, String roomId, boolean autoFill) {
        super(context);
        this.roomId = roomId;
        this.autoFill = autoFill;
        setOrientation(VERTICAL);
        noticeInput = new EditText(context);
        noticeInput.setText(noticeText);
        addView(noticeInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        saveButton = new Button(context);
        saveButton.setText(R.string.confirm);
        saveButton.setOnClickListener(v -> save());
        addView(saveButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Starts the editing: with autoFill and no text given, the room's notice is read first.
     */
    public void e() {
        if (autoFill && TextUtils.isEmpty(noticeInput.getText())) {
            ApiManager.getRoomNotice(roomId, (notice, e) -> post(() -> {
                RoomNotice room = e == null ? JsonUtils.fromJson3(notice, RoomNotice.class) : null;
                if (room != null && TextUtils.isEmpty(noticeInput.getText())) {
                    noticeInput.setText(room.text);
                }
            }));
        }
        noticeInput.requestFocus();
    }

    private void save() {
        ApiManager.setRoomNotice(roomId, noticeInput.getText().toString(), (result, e) -> post(() -> {
            if (e != null) {
                ToastUtils.enqueueIfNotEmpty(e.getMessage());
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }));
    }
}
