package com.cybemex.lib_common.old.common.exhibition;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.UserData;
import com.cybemex.lib_datasource.GlobalUserState;
import com.garteria.view.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import api.ApiManager;
import app.event.Lifecycle2;
import app.event.PageTypes;
import app.toolkit.RxToolKit;
import app.event.Timestamps;
import app.exhibition.GiftConstants;
import app.toolkit.ToastUtils;
import com.cybemex.lib_tools.network.ApiFailedException;
import com.norvenex.transport.Constant;
import app.callback2.ResultCallback;
import app.toolkit.UiThread2;
import app.exhibition.ExhibitionItem;
import app.exhibition.GiftSendInfo;
import app.exhibition.GiftTypeUtils;
import app.chat.callback.DefaultRequestListener;
import app.gifts.GiftEvents;
import app.gifts.SentGift;
import com.cybemex.lib_common.chat.ConversationMsgHelper;
import com.cybemex.lib_common.chat.ChatMsgParams;
import com.cybemex.lib_common.chat.bean.ConversationMsg;

/**
 * One page of the gift panel: the gifts of one category in a grid. A tap sends the gift to the
 * panel's target (or to every target picked in the room); in a room, whose gift message carries
 * a count, a long press on a gift that allows it offers its own counts to send at once. A diamond
 * gift sent while the safe lock is off is held and offered to the panel first
 * (Lifecycle2.PayloadTag), which answers through sendGift.
 */
public class ExhibitionFragment extends Fragment {

    private static final String ARG_CAT_TYPE = "GIFT_CAT_TYPE";

    /**
     * Creates the pages, as the panel asks for them.
     */
    public static final class Companion {
        private Companion() {
        }

        public static ExhibitionFragment newInstance(int catType, Bundle panelArgs, ExhibitionRNLaunch launch) {
            ExhibitionFragment fragment = new ExhibitionFragment();
            Bundle args = panelArgs == null ? new Bundle() : new Bundle(panelArgs);
            args.putInt(ARG_CAT_TYPE, catType);
            fragment.setArguments(args);
            fragment.launch = launch;
            return fragment;
        }
    }

    private final List<ExhibitionItem> gifts = new ArrayList<>();
    private final List<String> selectedIds = new ArrayList<>();
    private final GiftAdapter adapter = new GiftAdapter();
    private ExhibitionRNLaunch launch;
    private boolean giftsLoaded = false;

    private TextView emptyView;
    private TextView loadingView;
    private View longBg;
    private View sendLayout;
    private TextView[] sendViews;
    private ExhibitionItem fasterSendItem;

    public int getCatType() {
        return getArguments() == null ? 0 : getArguments().getInt(ARG_CAT_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_gift_view_pager_item, container, false);
        emptyView = view.findViewById(R.id.gift_empty_result);
        loadingView = view.findViewById(R.id.gift_loading);
        longBg = view.findViewById(R.id.item_long_bg);
        sendLayout = view.findViewById(R.id.ll_send_layout);
        sendViews = new TextView[]{view.findViewById(R.id.tv_send_1), view.findViewById(R.id.tv_send_2), view.findViewById(R.id.tv_send_3)};
        for (int i = 0; i < sendViews.length; i++) {
            final int index = i;
            sendViews[i].setOnClickListener(v -> {
                ExhibitionItem item = fasterSendItem;
                hideFasterSend();
                if (item != null) {
                    sendCombo(item, item.getOptions().get(index));
                }
            });
        }
        longBg.setOnClickListener(v -> hideFasterSend());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        recyclerView.setAdapter(adapter);
        hideFasterSend();
        showState();
        return view;
    }

    /**
     * Replaces the page's gifts; the panel calls it when the gift list for this category arrives.
     */
    public void setGifts(List<ExhibitionItem> list) {
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        giftsLoaded = true;
        adapter.notifyDataSetChanged();
        showState();
    }

    /**
     * The targets picked in the room; an empty pick leaves the panel's own target.
     */
    public void onSelect(List<String> selected) {
        selectedIds.clear();
        if (selected != null) {
            selectedIds.addAll(selected);
        }
    }

    public void hideFasterSend() {
        fasterSendItem = null;
        if (sendLayout != null) {
            sendLayout.setVisibility(View.GONE);
            longBg.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a gift the safe-lock prompt held back. Action 0: the lock was turned on first; action
     * 1: the lock was declined. Either way the user had chosen to send it, so it goes.
     */
    public void sendGift(ExhibitionItem gift, int action) {
        if (gift == null) {
            return;
        }
        dispatch(gift, 0);
    }

    private void showState() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(giftsLoaded ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(giftsLoaded && gifts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onGiftClick(int position) {
        if (position < 0 || position >= gifts.size()) {
            return;
        }
        hideFasterSend();
        ExhibitionItem item = gifts.get(position);
        if (!GlobalUserState.INSTANCE.isSafeLock() && GiftTypeUtils.isDim(item.getPriceType())) {
            EventBus.getDefault().post(new Lifecycle2.PayloadTag(item, getReceiverName()));
            return;
        }
        dispatch(item, 0);
    }

    private boolean onGiftLongClick(int position) {
        if (position < 0 || position >= gifts.size() || !gifts.get(position).isFasterSend() || !"FROM_GAME".equals(getFromType())
                || requireArguments().getBoolean("ALL_SEAT")) {
            return false;
        }
        fasterSendItem = gifts.get(position);
        List<Integer> counts = fasterSendItem.getOptions();
        for (int i = 0; i < sendViews.length; i++) {
            sendViews[i].setText(i < counts.size() ? "x" + counts.get(i) : "");
            sendViews[i].setVisibility(i < counts.size() ? View.VISIBLE : View.GONE);
        }
        sendLayout.setVisibility(View.VISIBLE);
        longBg.setVisibility(View.VISIBLE);
        return true;
    }

    private void sendCombo(ExhibitionItem item, int count) {
        dispatch(item, count);
    }

    /**
     * Hands the item its send info once a receiver: the receivers are the picked seats, or the
     * panel's target. A count above 0 is a combo of that many.
     */
    private void dispatch(ExhibitionItem item, int count) {
        String fromType = getFromType();
        if (GiftConstants.EXTRA_FROM_COUPLE_PAGE_KEY.equals(fromType)) {
            sendToCouple(item, getArguments().getString(GiftConstants.EXTRA_GIFT_TO_COUPLE_KEY));
            return;
        }
        UserData target = getTarget();
        List<String> receivers = new ArrayList<>(selectedIds);
        if (receivers.isEmpty() && target != null) {
            receivers.add(target.userId);
        }
        if ("FROM_GAME".equals(fromType)) {
            sendInRoom(item, receivers, count, target);
            return;
        }
        if (GiftConstants.SOURCE_SQUARE.equals(fromType) && launch != null) {
            sendToSquare(item);
            return;
        }
        for (String receiverId : receivers) {
            GiftSendInfo info;
            if (count > 0) {
                info = new GiftSendInfo(fromType, count, item.getPrice() * count, target, receiverId);
            } else {
                info = new GiftSendInfo(fromType, getReceiverName(), target);
                info.setReceiverId(receiverId);
            }
            sendToUser(item, receiverId, info);
        }
    }

    /**
     * Outside a room the gift goes to its receiver as a chat gift message, which the server pays
     * from the sender's money. In a private chat the chat sends it and shows its line (GiftSent);
     * from a profile or a user card it is sent here. Too little money opens the recharge screen
     * (ConversationMsgHelper.handleSendError).
     */
    private void sendToUser(ExhibitionItem item, String receiverId, GiftSendInfo info) {
        if ("FROM_CHAT".equals(info.getGiftId())) {
            RxToolKit.register(new GiftEvents.GiftSent(new SentGift(item.getGiftType(), item.getGiftType(), String.valueOf(item.getPrice()), null, item.getDisplayName())));
            item.setSendInfo(info);
            return;
        }
        ConversationMsg msg = ConversationMsgHelper.createGiftMsg(new ChatMsgParams.Gift.Builder().itemId(item.getGiftType())
                .userId(receiverId).userName(getReceiverName()).type(item.getGiftType()).name(item.getDisplayName()).build());
        ConversationMsgHelper.sendMessage("DEFAULT_CLIENT_SENDER", msg, new DefaultRequestListener<ConversationMsg>() {
            @Override
            public void onSuccess(ConversationMsg data) {
                UiThread2.post(() -> item.setSendInfo(info));
            }

            @Override
            public void onError(ConversationMsg data, String message) {
                UiThread2.post(() -> ToastUtils.enqueueIfNotEmpty(message));
            }
        });
    }

    /**
     * A gift to a square post's author through the post gift request; JS hears the result
     * (ACTION_SQUARE_SEND_GIFT_END) with the server's answer or the refusal's code.
     */
    private void sendToSquare(ExhibitionItem item) {
        ResultCallback<String> callback = (result, e) -> UiThread2.post(() -> {
            if (e == null) {
                launch.callBackForResponce(result, item.getGiftType());
                return;
            }
            int code = e instanceof ApiFailedException ? ((ApiFailedException) e).getCode() : 0;
            launch.callBack(item.getGiftType(), code);
            onRefused(code, e.getMessage());
        });
        int openLock = GlobalUserState.INSTANCE.isSafeLock() ? 1 : 0;
        if (GiftConstants.GIFT_TYPE_CARD.equals(item.getItemType())) {
            ApiManager.sendFeedGiftCard(launch.post_id, item.getGiftType(), openLock, callback);
        } else {
            ApiManager.sendFeedGift(launch.post_id, item.getGiftType(), openLock, callback);
        }
    }

    /**
     * In a room the gift goes through the room's socket: the room screen listens for the page
     * state (DetailPageState a gift, BasicPageState a card) and sends it to the picked receivers
     * (all of them at once when the panel sends to every seat). Once sent, the item gets its send
     * info (the room's chat line); a refusal shows the server's message, too little money opens
     * the recharge screen.
     */
    private void sendInRoom(ExhibitionItem item, List<String> receivers, int count, UserData target) {
        Bundle args = getArguments();
        boolean allSeat = args != null && args.getBoolean("ALL_SEAT");
        PageTypes.PageState state = GiftConstants.GIFT_TYPE_CARD.equals(item.getItemType())
                ? new PageTypes.BasicPageState(allSeat, receivers, item.getGiftType(), Math.max(count, 1), 0, null, null)
                : new PageTypes.DetailPageState(allSeat, receivers, item.getGiftType(), args == null ? null : args.getString("display_type"), Math.max(count, 1), 0, null, null);
        state.successCallback = (code, message) -> {
            for (String receiverId : receivers) {
                GiftSendInfo info = count > 0 ? new GiftSendInfo("FROM_GAME", count, item.getPrice() * count, target, receiverId)
                        : new GiftSendInfo("FROM_GAME", getReceiverName(), target);
                info.setReceiverId(receiverId);
                item.setSendInfo(info);
            }
        };
        state.failureCallback = (code, message) -> onRefused(code, message);
        RxToolKit.register(state);
    }

    private void onRefused(int code, String message) {
        ToastUtils.enqueueIfNotEmpty(message);
        if (code == Constant.ERROR_CODE_NOT_ENOUGH_MONEY) {
            EventBus.getDefault().post(new Lifecycle2.CreatedState());
        }
    }

    /**
     * A blessing: the gift (or card) goes to the couple through the couple gift request. Once sent,
     * the couple's pages play it (Timestamps.TimestampedKey with the gift type); too little money
     * opens the recharge screen (the panel's screen listens for Lifecycle2.CreatedState), any
     * other refusal shows the server's message.
     */
    private void sendToCouple(ExhibitionItem item, String coupleId) {
        ResultCallback<String> callback = (result, e) -> UiThread2.post(() -> {
            if (e == null) {
                EventBus.getDefault().post(new Timestamps.TimestampedKey(item.getGiftType(), System.currentTimeMillis()));
            } else if (e instanceof ApiFailedException) {
                onRefused(((ApiFailedException) e).getCode(), e.getMessage());
            } else {
                ToastUtils.enqueueIfNotEmpty(e.getMessage());
            }
        });
        if (GiftConstants.GIFT_TYPE_CARD.equals(item.getItemType())) {
            ApiManager.sendCoupleCardGift(coupleId, item.getGiftType(), callback);
        } else {
            ApiManager.sendCoupleGift(coupleId, item.getGiftType(), callback);
        }
    }

    private String getFromType() {
        String fromType = getArguments() == null ? null : getArguments().getString("FROM_TYPE");
        if (fromType == null && launch != null) {
            fromType = launch.type;
        }
        return fromType;
    }

    private UserData getTarget() {
        Bundle args = getArguments();
        UserData data = args == null ? null : args.getParcelable("TO_USER_DATA");
        if (data == null && launch != null) {
            data = UserData.createUserData(launch.user_id, launch.user_name, 0, launch.user_icon);
        }
        return data;
    }

    private String getReceiverName() {
        UserData target = getTarget();
        return target == null ? "" : target.userName;
    }

    private class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            int padding = DensityUtils.dp2px(6f);
            cell.setPadding(padding, padding, padding, padding);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(cell);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ExhibitionItem item = gifts.get(position);
            holder.text.setText(item.getDisplayName() + "\n" + item.getPrice());
            holder.itemView.setOnClickListener(v -> onGiftClick(holder.getAdapterPosition()));
            holder.itemView.setOnLongClickListener(v -> onGiftLongClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(@NonNull View itemView) {
                super(itemView);
                text = (TextView) itemView;
            }
        }
    }
}
