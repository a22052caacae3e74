/*
 * Shows a dialog, which cannot be cancelled, for editing the voice room's title or, when isTopic
 * is set, its subject, and sends the trimmed text through RoomSocketEngineHelper when the user
 * confirms. The constructor runs view inflation, window sizing, data loading and listener wiring
 * in that order. Data loading needs the RecyclerView found in the view step, and the adapter it
 * creates is read again on save to get the selected topic type. Text shorter than four characters
 * after trimming is refused with a toast, and the dialog stays open.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.adapter.VoiceTopicTypeAdapter;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;

public class VoiceChangeTitleDialog extends SafeDialog implements RadioGroup.OnCheckedChangeListener, Destroyable {

    private final Context mContext;
    private String title;
    private final String titleType;

    private TextView titleView;
    private EditText txtTitle;
    private View llChangeTopicContainer;

    private View btnSure;
    private View btnCancel;

    private RecyclerView recyclerViewType;
    private VoiceTopicTypeAdapter adapter;

    /**
     * Switches the header text, the input hint, whether the type grid shows, and which socket call
     * saveTitle makes.
     */
    private final boolean isTopic;

    private static final int columns = 3;//话题类型列数

    public VoiceChangeTitleDialog(@NonNull Context context, String title, String typeTitle) {
        this(context, title, typeTitle, false);
    }

    /**
     * Cancel is turned off, so only the buttons and the content view's own back-key listener close
     * the dialog.
     */
    public VoiceChangeTitleDialog(@NonNull Context context, String title, String typeTitle, boolean isTopic) {
        super(context, R.style.radius_dialog);
        mContext = context;
        this.title = title;
        this.titleType = typeTitle;
        this.isTopic = isTopic;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Runs last because initView reads title and isTopic, so those fields must already be set.
        init();
    }

    @Override
    public void release() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {

    }

    private void init() {
        initView();
        initWindow();
        initData();
        initListener();
    }

    private void initData() {
        // The adapter starts with the position that the manager finds for titleType, which becomes
        // the initial selection.
        adapter = new VoiceTopicTypeAdapter(VoiceTopicManager.getInstance().findTopicPositionByType(titleType));
        recyclerViewType.setAdapter(adapter);
        Params topic = VoiceTopicManager.getInstance().getTopic();
        // With no topic data, the type grid is hidden even in title mode, where initView had made
        // it visible.
        if (topic == null) {
            llChangeTopicContainer.setVisibility(View.GONE);
        } else {
            initTopicType(topic.getTopics());
        }
    }

    private void initListener() {
        btnSure.setOnClickListener((view) -> {
            saveTitle();
        });

        btnCancel.setOnClickListener((view) -> {
            dismiss();
        });
    }

    private void initTopicType(List<Params.VoiceTopic> list) {
        adapter.updateTopicList(list);
    }


    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_change_title, null);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        // Back is handled on the focusable content view, because the dialog itself is not
        // cancelable.
        v.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(v);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        llChangeTopicContainer = v.findViewById(R.id.ll_voice_topic_container);
        txtTitle = (EditText) v.findViewById(R.id.txt_topic_content);
        txtTitle.setText(title);
        btnSure = v.findViewById(R.id.btn_sure);
        btnCancel = v.findViewById(R.id.btn_cancel);


        recyclerViewType = (RecyclerView) v.findViewById(R.id.rv_voice_topic_type);
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(mContext, columns);
        recyclerViewType.setLayoutManager(layoutManager);

        // In subject mode no type is picked, so the grid is hidden and saveTitle calls setSubject
        // instead of sendUpdateTitle.
        if (isTopic) {
            llChangeTopicContainer.setVisibility(View.GONE);
            titleView.setText(R.string.str_voice_change_topic);
            txtTitle.setHint(R.string.str_voice_topic_hint);
        } else {
            llChangeTopicContainer.setVisibility(View.VISIBLE);
            titleView.setText(R.string.str_voice_change_title);
            txtTitle.setHint(R.string.str_voice_title_hint);
        }
    }

    /**
     * Caps the width at 360dp only when that still leaves more than a quarter of the screen free;
     * otherwise it uses 95% of the screen. Example: a 1080px screen at density 3 gives maxWidth
     * 1080, 0 is not above 270, so the width is 1026; a 2000px screen at density 2 gives 720, and
     * 1280 above 500 keeps 720.
     */
    private void initWindow() {
        int maxWidth = DensityUtils.dpToPx(360);
        WindowManager.LayoutParams win = getWindow().getAttributes();
        int cacluMargin = (int) (DensityUtils.screenWidth() * 0.25F);
        if (DensityUtils.screenWidth() - maxWidth > cacluMargin) {
            win.width = maxWidth;
        } else {
            win.width = (int) (DensityUtils.screenWidth() * 0.95F);
        }
        getWindow().setAttributes(win);
    }

    private void saveTitle() {
        title = txtTitle.getText().toString().trim();
        Params.VoiceTopic topic = adapter.getSelectedTopic();//选中的topic
        // The empty check also covers whitespace-only input, since the text was trimmed; for
        // example, "abc" fails with three characters.
        if (TextUtils.isEmpty(title) || title.length() < 4) {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_tip_title_length));
        } else {
            // 游戏房
            if (LantaRenConfig.isLobby()) {
                // In the lobby the selected type is ignored and "game" is always sent.
                RoomSocketEngineHelper.sendUpdateTitle(title, "game");
            } else {
                // 语音房
                String type = topic == null ? "" : topic.getType();
                //如果不是KTV,则停止播放音乐
                if (LantaRenConfig.isIsKTV() && !TextUtils.equals(type, "ktv")) {
                    MusicSocketHelper.INSTANCE.sendStopSing();
                }
                if (isTopic) {
                    RoomSocketEngineHelper.setSubject(title);
                } else {
                    // type is already empty when topic is null, so both branches of this check
                    // send the same value.
                    RoomSocketEngineHelper.sendUpdateTitle(title, topic == null ? "" : type);
                }
            }
            // The dialog is dismissed only after a successful send; a rejected title leaves it
            // open for editing.
            dismiss();
        }
    }

    /**
     * Frees the adapter; release() does nothing, so this is the only cleanup this class does.
     */
    @Override
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
