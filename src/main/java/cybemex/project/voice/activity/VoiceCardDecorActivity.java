/*
 * Screen that lists room card backgrounds in a two-column grid and lets the user apply one to the
 * current room. onCreate wires the adapter and its click handler, then initData seeds a local
 * default card and appends the cards fetched for the room id. The activity and the adapter share
 * the same `data` list. Tapping a card opens a reused dialog with the card picture. Confirming
 * calls setCard, and on success it marks only the tapped index as in use, stores its name in
 * LantaRenConfig and posts CardChangedEvent. An ExitEvent from EventBus closes the screen.
 */
package cybemex.project.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ToastUtils;

import java.util.ArrayList;

import cybemex.project.WindowUtils;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.adapter.VoiceCardAdapter;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import cybemex.project.voice.data.RoomCardBean;
import cybemex.project.voice.dialog.VoiceCardDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.room.event.RoomEvents;

public class VoiceCardDecorActivity extends SafeActivity {
    private static final String TAG = "VoiceCardDecorActivity";
    private TextView back;
    private RecyclerView mCardList;
    /**
     * Index 0 always holds the local default card; fetched cards follow it. The adapter keeps this
     * same list object, so changes here show after the next setData call.
     */
    private ArrayList<RoomCardBean.CardType> data = new ArrayList<>();
    private VoiceCardAdapter voiceCardAdapter = null;

    /**
     * Results from ApiRequestManager are re-posted through this handler before they touch `data`
     * or the adapter.
     */
    private SafeHandler safeHandler = new SafeHandler();
    /**
     * Created on the first tap and reused for every later tap.
     */
    private VoiceCardDialog voiceCardDialog = null;

    public static void Launch(Context context) {
        context.startActivity(new Intent(context, VoiceCardDecorActivity.class));
    }

    /**
     * Builds the default entry locally so the grid has something to show before the network
     * answers. If the request fails or returns no array, the default card is the only entry.
     */
    private void initData() {
        RoomCardBean.CardType cardType = new RoomCardBean.CardType();
        cardType.name = "默认";
        cardType.using = Boolean.TRUE;
        cardType.bg_type = "default";
        cardType.is_forever = Boolean.TRUE;
        data.add(cardType);

        voiceCardAdapter.setData(data);

        ApiRequestManager.getCardList(LantaRenConfig.getRoomId(),(bean, e) -> {
            if (e == null) {
                safeHandler.post(() -> {
                    // Example: the server returns [A(using=false), B(using=true)]. The default
                    // card loses its in-use flag and `data` becomes [default, A, B].
                    if (bean.getArr() != null ){
                        for (int i = 0; i < bean.arr.size(); i++) {
                            if (bean.arr.get(i).using) {
                                data.get(0).using = Boolean.FALSE;
                            }
                        }
                        data.addAll(bean.getArr());
                        voiceCardAdapter.setData(data);
                    }
                });
            }
        });
    }

    private void listener() {
        WindowUtils.applyClickEffect(back);
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onEvent gets ExitEvent; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_activity_card_decor);

        Utils.setWindowStatusBarTheme(this, true);
        Utils.setWindowStatusBarColor(this, R.color.color_FFFFFF);

        back = findViewById(R.id.iv_back);
        mCardList = findViewById(R.id.card_list);
        voiceCardAdapter = new VoiceCardAdapter(this);

        mCardList.setHasFixedSize(true);
        mCardList.setAdapter(voiceCardAdapter);
        mCardList.setLayoutManager(new WrapContentGridLayoutManager(this, 2, RecyclerView.VERTICAL, false));

        voiceCardAdapter.setOnClickItemListener(new VoiceCardAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(int position) {
                if (voiceCardDialog == null){
                    voiceCardDialog = new VoiceCardDialog(VoiceCardDecorActivity.this);
                }

                // An open dialog is dismissed first, so it can be refilled with the tapped card
                // before show() is called again.
                if (voiceCardDialog.isShowing()){
                    voiceCardDialog.dismiss();
                }
                voiceCardDialog.initData(data.get(position).getPic_url());
                // Passes whether the tapped card is not already in use.
                voiceCardDialog.setListener(!data.get(position).using);
                voiceCardDialog.setOnQuitRoomClickedListener(() -> {
                    // `position` is captured from the tap. The default card sends bg_type
                    // "default".
                    ApiRequestManager.setCard(LantaRenConfig.getRoomId(),data.get(position).getBg_type(),(s, e) -> {
                        if (e == null) {
                            safeHandler.post(() -> {
                                for (int i = 0; i < data.size(); i++) {
                                    // Exactly one flag ends up true. Example: with 3 entries and
                                    // position 2, the flags become false, false, true, and entry
                                    // 2's name is stored as the room card.
                                    data.get(i).using = i == position;
                                    if (data.get(i).using){
                                        LantaRenConfig.setRoomCard(data.get(i).name);
                                    }
                                }
                                voiceCardAdapter.setData(data);
                                ToastUtils.show(R.string.str_set_success);
                                // Tells other EventBus subscribers that the room's card changed.
                                EventBus.getDefault().post(new RoomEvents.CardChangedEvent());
                                voiceCardDialog.dismiss();

                            });
                        }
                    });
                    // The listener's functional type needs a return value; null is returned.
                    return null;
                });
                voiceCardDialog.show();
            }
        });

        // Must run after the adapter is created, because initData calls voiceCardAdapter.setData
        // at once.
        initData();

        listener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (voiceCardDialog != null && voiceCardDialog.isShowing()) {
            voiceCardDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread, so finish() is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.ExitEvent event) {
        this.finish();
    }
}
