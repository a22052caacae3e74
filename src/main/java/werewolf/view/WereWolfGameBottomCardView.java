/*
 * Drives the delay-card and check-card buttons in a werewolf room's bottom bar. The constructor
 * finds both buttons and makes this the click listener. It also registers this as a card observer
 * with the room context, so destroy must be called to unregister it. Card changes update the delay
 * card's label from the item's count and price. Clicks send the delay request or register a
 * check-card event, and each is reported to analytics.
 */
package werewolf.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import lifecycle.Destroyable;

import app.card.CardEvents;
import app.card.CardItem;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_common.AnalyticsTracker;

import app.toolkit.RxToolKit;

import werewolf.WereWolfGameCardManager;
import werewolf.WereWolfRoomContext;

public class WereWolfGameBottomCardView implements View.OnClickListener, WereWolfGameCardManager.CardChangeObserver, Destroyable {

    private final WereWolfRoomContext mRoomContext;
    private final View mRootView;

    private final View mDelayCard;
    private final TextView mDelayCardText;

    private final View mCheckCard;

    public WereWolfGameBottomCardView(WereWolfRoomContext roomContext, View rootView) {
        mRootView = rootView;
        mRoomContext = roomContext;
        mDelayCard = mRootView.findViewById(R.id.id_werewolf_delaycard);
        mDelayCardText = (TextView) mRootView.findViewById(R.id.id_werewolf_delaycard_text);
        mDelayCard.setOnClickListener(this);
        mCheckCard = mRootView.findViewById(R.id.id_werewolf_check_card);
        mCheckCard.setOnClickListener(this);
        mRoomContext.registerCardObserver(this);
    }

    /**
     * A count of 1 to 99 shows "*N", and above 99 shows "*99+". Zero or less shows the default
     * value (5 when the default is not positive) with a dim icon on the right.
     */
    private void setDelayCardText(TextView textView, int count, int defaultValue) {
        if (textView == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (count > 0) {
            builder.append("*");
            if (count > 99) {
                builder.append("99+");
            } else {
                builder.append(count);
            }
            // Clears the dim icon that an earlier zero-count update may have attached.
            textView.setCompoundDrawables(null, null, null, null);
            textView.setText(builder);
        } else {
            // onCardChange passes the item's price as defaultValue, so count 0 with price 12 reads
            // 12 with the dim icon, and count 0 with price 0 reads 5.
            if (defaultValue <= 0) {
                defaultValue = 5;
            }
            Drawable drawable = mRootView.getContext().getResources().getDrawable(R.mipmap.icon_common_dim);
            // setCompoundDrawables draws using the drawable's own bounds, so without this 8dp
            // square the icon would have no size.
            drawable.setBounds(0, 0, DensityUtils.dp(8), DensityUtils.dp(8));
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setText(String.valueOf(defaultValue));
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
    public void onCardChange(CardItem cardItem) {
        // A null item is ignored, leaving the last label in place.
        if (cardItem != null) {
            setDelayCardText(mDelayCardText, cardItem.getCount(), cardItem.getPrice());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_werewolf_delaycard) {
            ReportEventUtils2.reportEvent("click_append_time");
            // Sends append_time over the room socket, then asks the room context to run
            // refreshDelayCard with a delay argument of 200 rather than at once.
            RoomSocketEngineHelper.sendEmptyType("append_time");
            mRoomContext.post(() -> {
                mRoomContext.refreshDelayCard();
            },200);
            // Both analytics calls pass the room id and then the game type twice.
            AnalyticsTracker.INSTANCE.trackItemUse("延时卡",
                    mRoomContext.getRoomId(), "狼人杀房间", mRoomContext.getGameType(), mRoomContext.getGameType());
        } else if (id == R.id.id_werewolf_check_card) {
            // The check card does no socket work here; it only passes a new CardEvents.EmptyEvent
            // to RxToolKit.register.
            RxToolKit.register(new CardEvents.EmptyEvent());
            AnalyticsTracker.INSTANCE.trackItemUse("查验卡",
                    mRoomContext.getRoomId(), "狼人杀房间", mRoomContext.getGameType(), mRoomContext.getGameType());
        }
    }

    public void showDelayCard() {
        mDelayCard.setVisibility(View.VISIBLE);
    }

    public void showCheckCard() {
    }

}
