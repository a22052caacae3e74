/*
 * Shows a non-cancelable confirmation dialog that either buys the room deed or transfers it to
 * another online user, with the layout, text and spinner visibility chosen by the type code given
 * at construction. The constructor runs view lookup, window sizing, text binding and listener
 * setup in that order, because each later step uses the views found by the first. The spinner's
 * list is built from the data source manager's online users, minus the current user, and is
 * rebuilt if the chosen user turns out to have left. Confirming sends either a purchase request or
 * a transfer request through VoiceSocketHelper, and each path logs an analytics event.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.adapter.VoiceSpinnerAdapter;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;

import app.room.event.RoomEvents;

public class VoiceDeedDialog extends SafeDialog implements Destroyable {

    private final Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private View llSpendContainer;
    private TextView tvSpend;
    private View llSpinnerContainer;
    private Spinner spinner;
    private View btnSure;
    private View btnCancel;

    /**
     * Holds one of the four type constants. The two NEW codes select the alternate layout and
     * leave the window gravity untouched, while APPLY versus CHANGE selects purchase versus
     * transfer.
     */
    private final int type;

    /**
     * Candidate users for the transfer spinner. It is cleared and refilled in place, so a spinner
     * position maps directly to an index here.
     */
    private List<VoiceSimpleUserBean> beans;

    private VoiceSpinnerAdapter adapter;

    public static final int APPLY_DEED = 10001;
    public static final int CHANGE_DEED = 10002;
    public static final int APPLY_DEED_NEW = 10003;
    public static final int CHANGE_DEED_NEW = 10004;

    public VoiceDeedDialog(@NonNull Context context, int type) {
        this(context, R.style.DarkDialogAllowDismiss, type);
    }

    public VoiceDeedDialog(@NonNull Context context, @StyleRes int themeResId, int type) {
        super(context, themeResId);
        this.mContext = context;
        this.type = type;
        // With both flags off, the back key and outside touches never close the dialog; only the
        // buttons or the transfer logic call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Must run after mContext and type are set, because every init step reads them.
        init();
    }

    private void init() {
        initView();
        initWindow();
        initData();
        initListener();
    }

    private boolean isNewType() {
        return type == CHANGE_DEED_NEW || type == APPLY_DEED_NEW;
    }

    private void initView() {
        View view = null;
        if (isNewType()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_deed_new, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_deed, null);
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        llSpendContainer = view.findViewById(R.id.ll_spend_container);
        tvSpend = view.findViewById(R.id.tv_spend);
        llSpinnerContainer = view.findViewById(R.id.ll_spinner_container);
        spinner = view.findViewById(R.id.spinner_deed);
        btnSure = view.findViewById(R.id.btn_sure);
        btnCancel = view.findViewById(R.id.btn_cancel);
        // Drops the spinner's popup 50dp below its anchor.
        spinner.setDropDownVerticalOffset(DensityUtils.dp2px(50));
    }

    private void initWindow() {
        // Uses a fixed 380dp width only when it leaves more than a quarter of the screen free. For
        // example, a 1600px screen at density 2 gives 760px with a gap of 840px, which is more
        // than 400px, so the width is 760px. A 1080px screen at density 2.75 gives 1045px with a
        // gap of only 35px, so the width falls back to 95% of the screen, or 1026px.
        int radio = DensityUtils.dp2px(380);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int min = (int) (DensityUtils.getScreenWidth() * 0.25f);
        int gap = DensityUtils.getScreenWidth() - radio;
        if (gap > min) {
            params.width = radio;
        } else {
            params.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        // Only the older types are pinned 30dp from the top. The NEW types keep the gravity that
        // the theme gives them.
        if (!isNewType()) {
            params.gravity = Gravity.TOP;
            params.y = DensityUtils.dp2px(30);
        }
        getWindow().setAttributes(params);
    }

    private void initData() {
        Params params = VoiceTopicManager.getInstance().getTopic();
        if (params != null) {
            String duration = params.room_reset_duration;
            TextUtils.isEmpty(duration);
        }
        // Purchasing needs no target user, so the spinner row is hidden. The room id is formatted
        // into the text, which is then parsed as HTML.
        if (type == APPLY_DEED || type == APPLY_DEED_NEW) {
            tvTitle.setText(MessageUtils.getString(R.string.str_voice_apply_deed));
            String content = MessageUtils.getString(type == APPLY_DEED ? R.string.str_voice_apply_deed_content
                    : R.string.str_voice_apply_deed_content_new, LantaRenConfig.getRoomId());
            tvContent.setText(Html.fromHtml(content));
            llSpinnerContainer.setVisibility(View.GONE);
        } else {
            tvTitle.setText(MessageUtils.getString(R.string.str_voice_change_deed));
            String content = MessageUtils.getString(type == CHANGE_DEED ? R.string.str_voice_change_deed_content
                    : R.string.str_voice_change_deed_content_new, LantaRenConfig.getRoomId());
            tvContent.setText(Html.fromHtml(content));
            llSpinnerContainer.setVisibility(View.VISIBLE);
        }
        // The price line is filled for every type.
        tvSpend.setText(MessageUtils.getString(R.string.str_voice_number_deed_spend, LantaRenConfig.getRoomPrice()));
        initSpinner();
    }

    private void initListener() {
        btnSure.setOnClickListener(v -> {
            // Purchase always closes right away. For a transfer, changeDeed decides whether to
            // close, and it leaves the dialog open when the chosen user has left.
            if (type == APPLY_DEED || type == APPLY_DEED_NEW) {
                buyDeed();
                AnalyticsTracker.INSTANCE.trackApplyForDeed(LantaRenConfig.getRoomId(), "语音房", "语音房");
                dismiss();
            } else {
                changeDeed();
            }
        });
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void changeDeed() {
        int position = spinner.getSelectedItemPosition();
        // An empty spinner reports a negative position, so with no candidates the dialog simply
        // closes.
        if (position < 0 || position >= beans.size()) {
            dismiss();
            return;
        }
        VoiceSimpleUserBean bean = beans.get(position);
        // Checks the chosen user against the current online list, not the list that was cached
        // when the dialog opened. If the user is gone, the spinner is rebuilt and a toast is shown
        // so another user can be picked.
        if (bean == null || !beansContainsUser(bean.userId)) {
            syncData();
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_already_leave));
            return;
        }
        VoiceSocketHelper.handleOverCreator(bean.userId);
        AnalyticsTracker.INSTANCE.trackTransferDeed(LantaRenConfig.getRoomId(), "语音房", "语音房", bean.userId);
        // Posts a HideEvent only after a transfer request has been sent.
        EventBus.getDefault().post(new RoomEvents.HideEvent());
        dismiss();
    }

    /**
     * Scans the online users linearly, skipping null entries and comparing ids with null-tolerant
     * equality.
     */
    private boolean beansContainsUser(String userId) {
        List<EnterRoomResult.EnterRoomUserItem> items = LantaRenDataSourceManager.getInstance().getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : items) {
            if (item != null && TextUtils.equals(userId, item.id)) {
                return true;
            }
        }
        return false;
    }

    private void buyDeed() {
        VoiceSocketHelper.purchaseRoom();
    }

    private void syncData() {
        updateBeans();
        // Replaces the adapter with a new one built over the refreshed beans list.
        adapter = new VoiceSpinnerAdapter(beans, mContext);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initSpinner() {
        beans = new ArrayList<>();
        updateBeans();
        adapter = new VoiceSpinnerAdapter(beans, mContext);

        spinner.setAdapter(adapter);
    }

    private void updateBeans() {
        beans.clear();
        List<EnterRoomResult.EnterRoomUserItem> items = LantaRenDataSourceManager.getInstance().getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : items) {
            // Skips the current user so the deed cannot be transferred to its own holder.
            if (PositionHelper.isSelf(item.id)) continue;
            beans.add(new VoiceSimpleUserBean(item.id, item.uid, item.name, item.avatar, item.position, item.special_id_info));
        }
    }

    @Override
    public void destroy() {
        // Publishes this object through RxToolKit, then clears the list and destroys the adapter.
        // The adapter exists from construction onward, so this call relies on init having
        // completed.
        RxToolKit.publish(this);
        beans.clear();
        adapter.destroy();
    }

    @Override
    public void release() {

    }
}
