package com.cybemex.lib_common.old.effect.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.binding3.EmojiPopupBinding;
import lifecycle.Destroyable;
import room.model.Toggle;

/**
 * One page of the emoji panel at the bottom of the room (layout_emoji_popup): the magic emotions
 * (mode 0, MagicEmojiFragment) or the entertainment games (mode 1, EntertainmentEmojiFragment),
 * covered while sending waits for its cooldown, as EmojiAllPopupWindow shows both under tabs.
 */
public class EmojiPopupWindow extends PopupWindow implements Destroyable {

    private final RoomEffectsContext mRoomEffectsContext;
    private final EmojiPopupBinding mBinding;
    private final List<Fragment> mPages = new ArrayList<>();

    public EmojiPopupWindow(RoomEffectsContext roomEffectsContext, int mode) {
        super(roomEffectsContext.getContext());
        mRoomEffectsContext = roomEffectsContext;
        Context context = roomEffectsContext.getContext();
        mBinding = EmojiPopupBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.voice_emotion_pop);
        if (context instanceof FragmentActivity) {
            mPages.add(mode == 1 ? EntertainmentEmojiFragment.Companion.newInstance(roomEffectsContext)
                    : MagicEmojiFragment.newInstance(roomEffectsContext, mode));
            mBinding.viewPager.setAdapter(new EmojiAllPopupWindow.EmojiPagerAdapter((FragmentActivity) context, mPages));
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Toggle event) {
        mBinding.coverView.setVisibility(event.enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mBinding.coverView.setVisibility(mRoomEffectsContext.canSend ? View.GONE : View.VISIBLE);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void updateUsedEmotions(String type) {
        for (Fragment page : mPages) {
            if (page instanceof MagicEmojiFragment) {
                ((MagicEmojiFragment) page).addUsedEmotion(type);
            }
        }
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
