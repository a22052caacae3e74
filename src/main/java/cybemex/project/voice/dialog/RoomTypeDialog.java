/*
 * Shows a bottom sheet with a three-column grid of voice-room topic types and lets the user pick
 * one to send as the new room type. The constructor builds the list from VoiceTopicManager,
 * leaving out the "scene" topic, and marks the room's current type as the starting selection. Each
 * select event from VoiceTopicTypeAdapter calls changeType. That method sends the current room
 * title with the chosen type through RoomSocketEngineHelper and then dismisses the sheet. The
 * first select event the dialog receives sends nothing.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ToastUtils;

import java.util.List;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.project.voice.adapter.VoiceTopicTypeAdapter;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;

public class RoomTypeDialog extends SafeDialog {

    private VoiceTopicTypeAdapter adapter;
    /**
     * Starts false and is set to true at the end of every changeType call. The first select event
     * therefore only sets it, and only later events can send an update.
     */
    private boolean mSelected;

    public RoomTypeDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.layout_dialog_room_action_sheet);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(R.string.str_voice_room_type);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(context, 3));
        // 获取当前话题
        adapter = new VoiceTopicTypeAdapter(VoiceTopicManager
                .getInstance().findTopicPositionByType(LantaRenConfig.getRoomType()));
        recyclerView.setAdapter(adapter);

        // When VoiceTopicManager has no topic params, the adapter keeps whatever list it was built
        // with, and only the starting position is set.
        Params params = VoiceTopicManager.getInstance().getTopic();
        if (params != null) {
            List<Params.VoiceTopic> topicList = params.getTopics();
            Params.VoiceTopic topic = null;
            for (Params.VoiceTopic voiceTopic : topicList) {
                if (voiceTopic.getType().equals("scene")) {
                    topic = voiceTopic;
                    break;
                }
            }
            // Only the first topic whose type is "scene" is removed, and it is removed from the
            // list returned by getTopics() before that list is passed to updateTopicList.
            if (topic != null) {
                topicList.remove(topic);
            }
            adapter.updateTopicList(topicList);
        }
        // The callback takes no arguments, so changeType reads the choice back from
        // adapter.getSelectedTopic().
        adapter.setOnSelectEvent(() -> {
            changeType();
        });
        Window window = getWindow();
        // Pins the sheet to the bottom edge at full screen width, with zero x and y offsets.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params1 = window.getAttributes();
            params1.width = WindowManager.LayoutParams.MATCH_PARENT;
            params1.x = 0;
            params1.y = 0;
            window.setAttributes(params1);
        }
    }

    private void changeType() {
        Params.VoiceTopic topicType = adapter.getSelectedTopic();
        // Nothing is sent while no topic is selected or on the first event. Any error in the
        // callback is shown as a toast with the returned message. dismiss() is called right after
        // the request is handed off, without waiting for that callback.
        if (topicType != null && mSelected) {
            RoomSocketEngineHelper.sendUpdateTitle(LantaRenConfig.getRoomTitle(), topicType.getType(), null, (code, message) -> {
                ToastUtils.showToast(message);
            });
            dismiss();
        }
        mSelected = true;
    }

    @Override
    public void release() {

    }
}
