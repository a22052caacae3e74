/*
 * Runs the two item cards along the bottom of a werewolf game room: a delay card that asks the
 * room to add time, and a check card. The class registers with the room context as a card observer
 * when built, and destroy unregisters it. Each change then rewrites the delay card label from the
 * reported count and price. Clicks send the matching socket message or event and report the item
 * use. Show and dismiss only toggle visibility and leave the listeners in place.
 */
package cybemex.werewolf.view;

import model.AppStateListener;
import model.GameEvents;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;
import com.mirezo.ProtectedClickListener;
import com.werewolf.R;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.werewolf.WereWolfGameCardManager;
import cybemex.werewolf.WereWolfRoomContext;

public class WereWolfGameBottomCardView implements View.OnClickListener, WereWolfGameCardManager.CardChangeListener, Destroyable {

    private View mRootView;

    private View mDelayCard;
    private View mCheckCard;
    private TextView mDelayCardText;
    private WereWolfRoomContext mRoomContext;

    public WereWolfGameBottomCardView(WereWolfRoomContext roomContext,
                                      View root) {
        this.mRootView = root;
        this.mRoomContext = roomContext;
        mDelayCard = mRootView.findViewById(R.ViewIds.id_werewolf_delaycard);
        mDelayCardText = mRootView.findViewById(R.ViewIds.id_werewolf_delaycard_text);
        // Only the delay card gets this throttled listener; an intercepted click shows a toast and
        // never reaches onClick.
        ProtectedClickListener listener = new ProtectedClickListener() {
            @Override
            public void onClickWithProtector(View v) {
                // Passes allowed clicks to the outer onClick, which picks the action by view id.
                WereWolfGameBottomCardView.this.onClick(v);
            }

            @Override
            public void onClick(View v) {
                if (isIntercept(v)) {
                    ToastUtils.showToastRes(R.string.werewolf_game_frequent_operations);
                    return;
                }
                onClickWithProtector(v);
            }
        };
        // Repeated clicks on the delay card within 5 seconds are intercepted
        listener.addIntercept(new ProtectedClickListener.ClickIntercept(5000L));
        mDelayCard.setOnClickListener(listener);
        mCheckCard = mRootView.findViewById(R.ViewIds.id_werewolf_check_card);
        // The check card uses the plain listener, so its clicks are not throttled.
        mCheckCard.setOnClickListener(this);
        // Paired with unregisterCardObserver in destroy; skipping destroy leaves this view
        // registered with the room context.
        mRoomContext.registerCardObserver(this);
    }

    @Override
    public void onCardChange(AppStateListener info) {
        // A null state is ignored, so the label keeps its last text.
        if (info != null) {
            setDelayCardText(mDelayCardText, info.getCount(), info.getPrice());
        }
    }

    /**
     * With cards in hand, the label reads "<card_delay_time>*count", capped so 150 shows "99+" and
     * 98 shows "98". With none left, it shows only the price next to an icon; a price of 0 or less
     * falls back to 5.
     */
    private void setDelayCardText(TextView delayCardText, int count, int x) {
        if (null == delayCardText) return;
        StringBuilder builder = new StringBuilder();
        if (count > 0) {
            builder.append(mRoomContext.getString(R.string.card_delay_time)).append("*");
            if (count > 99) {
                builder.append("99+");
            } else {
                builder.append(count);
            }
            // The icon is cleared here because the no-cards branch may have set it on this same
            // TextView earlier.
            delayCardText.setCompoundDrawables(null, null, null, null);
            delayCardText.setText(builder);
        } else {
            int delay = x > 0 ? x : 5;
            Drawable drawable = mRootView.getContext().getResources().getDrawable(R.mipmap.icon_common_dim);
            // Compound drawables need explicit bounds to be drawn; here they are 9 dp square.
            drawable.setBounds(0, 0, ScreenUtils.dpToPx(9f), ScreenUtils.dpToPx(9f));
            delayCardText.setCompoundDrawables(drawable, null, null, null);
            delayCardText.setText(String.valueOf(delay));
        }
    }

    @Override
    public void destroy() {
        mRoomContext.unregisterCardObserver(this);
    }

    public void dismissCheckCard() {
        mCheckCard.setVisibility(View.GONE);
    }

    public void dismissDelayCard() {
        mDelayCard.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.ViewIds.id_werewolf_delaycard) {
            ReportEventUtils.reportType("click_append_time");
            // Sends "append_time" with no payload each time; the remaining-count label changes
            // only when the room context reports new card state.
            RoomSocketEngineHelper.sendEmptyType("append_time");
            ReportUtils.INSTANCE.itemUse("延时卡",
                    mRoomContext.getRoomId(),
                    "狼人杀房间",
                    mRoomContext.getGameType(),
                    mRoomContext.getGameType());
        } else if (id == R.ViewIds.id_werewolf_check_card) {
            // The check card only posts an event here; whoever listens for UseCheckCardEvent does
            // the work.
            RxToolKit.post(new GameEvents.UseCheckCardEvent());
            ReportUtils.INSTANCE.itemUse("查验卡",
                    mRoomContext.getRoomId(),
                    "狼人杀房间",
                    mRoomContext.getGameType(),
                    mRoomContext.getGameType());
        }
    }

    public void showCheckCard() {
        mCheckCard.setVisibility(View.VISIBLE);
    }

    public void showDelayCard() {
        mDelayCard.setVisibility(View.VISIBLE);
    }
}
