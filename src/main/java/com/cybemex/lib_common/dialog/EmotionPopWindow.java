/*
 * Shows a popup of room emotions on two pages built with the same grid setup: the full list,
 * fetched through EffectsManager, and a recently used list restored from SharedPreferences. The
 * constructor builds the views, requests the list, then wires item clicks; the tab listeners are
 * attached only once the list arrives. Tapping an item sends it through RoomSocketEngineHelper
 * when the user holds an available position, records the send time and shows an overlay until the
 * room's emotion duration has passed. A background task replaces the recent list whole while the
 * UI thread reads it, and dismissing destroys both pages.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.view.EmotionViewPagerGroup;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;

import app.LogicUtils;

import log.Logger2;

import app.dispatch2.AsyncExecutor;

public class EmotionPopWindow extends PopupWindow implements Destroyable {
    private static final String TAG = "EmotionPopWindow";

    /**
     * Created lazily on the executor thread by updateUsedEmotions; the file and the key inside it
     * are both named TAG.
     */
    private SharedPreferences mPreference;

    private EmotionViewPagerGroup mEmotionViewPagerGroup;
    private List<EmotionManiFest.Emotion> mEmotions = new ArrayList<>();

    private EmotionViewPagerGroup mEmotionViewPagerGroupUsed;
    /**
     * Replaced whole by updateUsedEmotions off the UI thread and read on it, so volatile makes
     * each new reference visible; holds at most ten entries, most recent first.
     */
    private volatile List<EmotionManiFest.Emotion> mUsedEmotions = new ArrayList<>();

    private TextView mAll;
    private TextView mUsed;
    private View hideView;
    /**
     * True while the used page is visible; the tab listeners check it, so tapping the current tab
     * does nothing.
     */
    private boolean mUsedEmotionShowed;

    private final RoomEffectsContext mRoomEffectsContext;

    public EmotionPopWindow(final RoomEffectsContext roomEffectsContext) {
        super(roomEffectsContext.getContext());
        mRoomEffectsContext = roomEffectsContext;
        init();
    }

    /**
     * Order matters: initRequest and initListener use the pagers and text views that initView
     * looks up.
     */
    private void init() {
        initView();
        initRequest();
        initListener();
    }

    /**
     * Passed identically to both pagers so the full and used pages share one grid setup.
     */
    private static final int ITEMNUM_MAX = 10;
    private static final int ITEMNUM_COLUME = 5;

    private void initListener() {
        mEmotionViewPagerGroup.setOnItemClickedListener(item -> {
            // Nothing is sent unless the room context reports an available position; the failure
            // callback posts the message through the room context before showing it.
            if (mRoomEffectsContext.isSelfIsAvailablePosition()) {
                RoomSocketEngineHelper.sendEmotion(item.type, item.url, mRoomEffectsContext.getSelfPosition(), (id, args) -> {
                }, (code, message) -> {
                    mRoomEffectsContext.post(() -> ToastUtils.enqueueIfNotEmpty(message));
                });
                // Recorded just before showHideViewIfNeed, so the elapsed time there is near zero
                // and the overlay stays up for about the full duration.
                mRoomEffectsContext.recordLastSendEffectsTime(System.currentTimeMillis());
                showHideViewIfNeed();
            }
        });
        mEmotionViewPagerGroupUsed.setOnItemClickedListener(item -> {
            if (mRoomEffectsContext.isSelfIsAvailablePosition()) {
                RoomSocketEngineHelper.sendEmotion(item.type, item.url, mRoomEffectsContext.getSelfPosition(), (id, args) -> {
                }, (code, str) -> {
                    mRoomEffectsContext.post(() -> ToastUtils.enqueueIfNotEmpty(str));
                });
                mRoomEffectsContext.recordLastSendEffectsTime(System.currentTimeMillis());
                showHideViewIfNeed();
            }
        });
    }


    private void initRequest() {
        // The result is posted to the room context; the null check drops a list that arrives after
        // dismiss destroyed the pager, and a list LogicUtils.isNull rejects leaves the popup
        // unchanged.
        EffectsManager.QueryEmotionList((list) -> mRoomEffectsContext.post(() -> {
            if (!LogicUtils.isNull(list) && null != mEmotionViewPagerGroup) {
                mEmotionViewPagerGroup.setData(list);
                mEmotions = list;
                initUsedEmotions();
            }
        }));
    }

    /**
     * The restore runs in the background, so the used page shows whichever list has been swapped
     * in by the time its tab is tapped.
     */
    private void initUsedEmotions() {
        updateUsedEmotions(null);
        mAll.setOnClickListener(view -> {
            if (mUsedEmotionShowed) {
                mEmotionViewPagerGroupUsed.setVisibility(View.GONE);
                mEmotionViewPagerGroup.setVisibility(View.VISIBLE);
                mAll.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_voice_emotion_text));
                mUsed.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_voice_emotion_text_gray));
                mUsedEmotionShowed = false;
            }
        });

        mUsed.setOnClickListener(view -> {
            if (!mUsedEmotionShowed) {
                mEmotionViewPagerGroup.setVisibility(View.GONE);
                mEmotionViewPagerGroupUsed.setVisibility(View.VISIBLE);
                mAll.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_voice_emotion_text_gray));
                mUsed.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_voice_emotion_text));
                // Refilled on every switch so the page reflects any update made by
                // updateUsedEmotions since the last one.
                mEmotionViewPagerGroupUsed.clearData();
                mEmotionViewPagerGroupUsed.setData(mUsedEmotions);
                mUsedEmotionShowed = true;
            }
        });
    }

    private void initView() {
        View view = View.inflate(mRoomEffectsContext.getContext(), R.layout.layout_pop_voice_emotion, null);
        // Focusable so the root view can take key events; the back key dismisses the popup and
        // consumes the event.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.voice_emotion_pop);

        mEmotionViewPagerGroup = (EmotionViewPagerGroup) view.findViewById(R.id.rv_voice_emotion);
        mEmotionViewPagerGroup.initResource(R.layout.emotion_viewpage_item, ITEMNUM_MAX, ITEMNUM_COLUME, R.mipmap.gift_index_selected, R.mipmap.gift_index_normal);

        mEmotionViewPagerGroupUsed = (EmotionViewPagerGroup) view.findViewById(R.id.rv_voice_emotion_used);
        mEmotionViewPagerGroupUsed.initResource(R.layout.emotion_viewpage_item, ITEMNUM_MAX, ITEMNUM_COLUME, R.mipmap.gift_index_selected, R.mipmap.gift_index_normal);

        mAll = (TextView) view.findViewById(R.id.all_emotions);
        mUsed = (TextView) view.findViewById(R.id.used_emotions);

        hideView = view.findViewById(R.id.view_voice_hide);
    }

    /**
     * Shows the overlay for what remains of the duration since the last send. Example: a 3000 ms
     * duration with the last send 1200 ms ago shows it and hides it after 1800 ms; 3500 ms ago
     * hides it at once; exactly 3000 ms ago takes the else branch with a zero delay.
     */
    private void showHideViewIfNeed() {
        long currentTime = System.currentTimeMillis();
        long lastSendTime = mRoomEffectsContext.getLastSendEffectsTime();
        long emotionDefaultDuration = mRoomEffectsContext.getEmotionDefaultDuration();
        if ((currentTime - lastSendTime) > emotionDefaultDuration) {
            hideView.setVisibility(View.GONE);
        } else {
            hideView.setVisibility(View.VISIBLE);
            mRoomEffectsContext.post(() -> hideView.setVisibility(View.GONE), emotionDefaultDuration - (currentTime - lastSendTime));
        }
    }

    @Override
    public void destroy() {
        // Each pager is destroyed once and nulled, so later calls skip it and the initRequest
        // callback sees null.
        if (null != mEmotionViewPagerGroup) {
            mEmotionViewPagerGroup.destroy();
            mEmotionViewPagerGroup = null;
        }
        if (null != mEmotionViewPagerGroupUsed) {
            mEmotionViewPagerGroupUsed.destroy();
            mEmotionViewPagerGroupUsed = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        destroy();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Refreshes the overlay first, so a send made before the popup opened still covers the
        // remaining time.
        showHideViewIfNeed();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * With a null type, rebuilds the recent list from the stored sequence; with a type, moves that
     * emotion to the front and stores the new sequence. Both read mEmotions, so they match nothing
     * until the full list has loaded.
     */
    public void updateUsedEmotions(String type) {
        AsyncExecutor.execute(() -> {
            if (mPreference == null) {
                mPreference = mRoomEffectsContext.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
            }

            // get used emotion sequence from sp
            String storedSequence = mPreference.getString(TAG, "");
            Logger2.d(TAG, "get used emotion: " + storedSequence);

            if (type == null) {
                if (!TextUtils.isEmpty(storedSequence)) {
                    List<EmotionManiFest.Emotion> used = new ArrayList<>();
                    // Stored order is kept, and each emotion whose type matches a stored entry is
                    // appended. Example: "b/a/" with emotions a, b, c splits into b and a, because
                    // String.split drops the trailing empty piece, and gives [b, a]. An empty
                    // stored value leaves the list unchanged.
                    for (String s : storedSequence.split("/")) {
                        for (EmotionManiFest.Emotion emotion : mEmotions) {
                            if (TextUtils.equals(s, emotion.type)) {
                                used.add(emotion);
                            }
                        }
                    }
                    // Swapped in whole, so the UI thread never iterates a list being filled.
                    mUsedEmotions = used;
                }
            } else {
                // Edited on a copy and swapped in whole, as above.
                List<EmotionManiFest.Emotion> mUsedEmotions = new ArrayList<>(this.mUsedEmotions);
                for (EmotionManiFest.Emotion emotion : mEmotions) {
                    if (TextUtils.equals(type, emotion.type)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // A first entry is stored as the bare type, while longer lists store each
                        // type followed by a slash; both forms split back the same way.
                        if (mUsedEmotions.isEmpty()) {
                            mUsedEmotions.add(emotion);
                            stringBuilder.append(type);
                        } else {
                            // remove relies on Emotion's equals, and re-adding at index zero moves
                            // the emotion to the front without a duplicate. Example: [a, b] with c
                            // gives [c, a, b] and stores "c/a/b/"; an eleventh entry is cut off by
                            // subList.
                            mUsedEmotions.remove(emotion);
                            //Move it to the front
                            mUsedEmotions.add(0, emotion);
                            //Just keep ten items
                            if (mUsedEmotions.size() > 10) {
                                mUsedEmotions = mUsedEmotions.subList(0, 10);
                            }
                            //To pack them into a sequence
                            for (int i = 0; i < mUsedEmotions.size(); i++) {
                                stringBuilder.append(mUsedEmotions.get(i).type);
                                stringBuilder.append("/");
                            }
                        }
                        Logger2.d(TAG, "put used emotion: " + stringBuilder.toString());
                        // apply writes asynchronously; a type that matches no loaded emotion
                        // writes nothing.
                        mPreference.edit().putString(TAG, stringBuilder.toString()).apply();
                    }
                }
                this.mUsedEmotions = mUsedEmotions;
            }
        });
    }
}
