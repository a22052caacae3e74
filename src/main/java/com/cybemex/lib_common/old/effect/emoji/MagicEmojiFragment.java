package com.cybemex.lib_common.old.effect.emoji;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.garteria.ImageUtils;
import com.garteria.transport.TransportHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.binding3.MagicEmojiFragmentBinding;
import app.config2.EmojiTextHelper;
import app.fragment.SafeFragment;
import app.toolkit.ToastUtils;

/**
 * The room's emotions (the emotion manifest, EffectsManager.QueryEmotionList) in two pages: all of
 * them, and the ones this user sent lately (addUsedEmotion, newest first, ten kept). A tap sends
 * the emotion from the user's seat, as EmotionPopWindow does.
 */
public class MagicEmojiFragment extends SafeFragment {

    public static final String TAG = "MagicEmojiFragment";
    private static final int SPAN_COUNT = 5;
    private static final int USED_MAX = 10;

    private RoomEffectsContext mRoomEffectsContext;
    private MagicEmojiFragmentBinding mBinding;
    private final List<EmotionManiFest.Emotion> mEmotions = new ArrayList<>();
    private final List<EmotionManiFest.Emotion> mUsed = new ArrayList<>();
    private final List<EmojiAdapter<EmotionManiFest.Emotion>> mPages = new ArrayList<>();

    /**
     * The context travels through TransportHelper under TAG, as EntertainmentEmojiFragment's does.
     */
    public static MagicEmojiFragment newInstance(RoomEffectsContext context, int from) {
        TransportHelper.putTransportable(TAG, context);
        MagicEmojiFragment fragment = new MagicEmojiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRoomEffectsContext = (RoomEffectsContext) TransportHelper.getTransport(TAG);
        mBinding = MagicEmojiFragmentBinding.inflate(inflater, container, false);
        mPages.clear();
        mPages.add(createPage(mEmotions));
        mPages.add(createPage(mUsed));
        mBinding.viewPager.setAdapter(new PagesAdapter());
        mBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        mBinding.tabAllLayout.setOnClickListener(v -> mBinding.viewPager.setCurrentItem(0));
        mBinding.tabUsedLayout.setOnClickListener(v -> mBinding.viewPager.setCurrentItem(1));
        selectTab(0);
        EffectsManager.QueryEmotionList(list -> mRoomEffectsContext.post(() -> {
            if (list != null && mBinding != null) {
                mEmotions.clear();
                mEmotions.addAll(list);
                mPages.get(0).notifyDataSetChanged();
            }
        }));
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    /** The user's own emotion came back from the room: it goes to the front of the used page. */
    public void addUsedEmotion(String type) {
        EmotionManiFest.Emotion emotion = null;
        for (EmotionManiFest.Emotion item : mEmotions) {
            if (TextUtils.equals(item.type, type)) {
                emotion = item;
            }
        }
        if (emotion == null) {
            return;
        }
        mUsed.remove(emotion);
        mUsed.add(0, emotion);
        while (mUsed.size() > USED_MAX) {
            mUsed.remove(mUsed.size() - 1);
        }
        if (mPages.size() > 1) {
            mPages.get(1).notifyDataSetChanged();
        }
    }

    private void selectTab(int position) {
        mBinding.tabAllText.setTextColor(Color.parseColor(position == 0 ? "#9D84FF" : "#99FFFFFF"));
        mBinding.tabUsedText.setTextColor(Color.parseColor(position == 1 ? "#9D84FF" : "#99FFFFFF"));
        mBinding.tabAllIndicator.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mBinding.tabUsedIndicator.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    private EmojiAdapter<EmotionManiFest.Emotion> createPage(List<EmotionManiFest.Emotion> list) {
        return new EmojiAdapter<>(requireContext(), list, (data, name, icon) -> {
            EmojiTextHelper.setEmotionName(name, data);
            String localPath = EffectsMainFestManager.aManager.mEmotionManifestHolder.getLocalPath(data.thumbnail);
            if (!TextUtils.isEmpty(localPath)) {
                ImageUtils.loadFileThumbnailSafe(new File(localPath), icon);
            } else {
                ImageUtils.loadUrl(requireContext(), data.thumbnail, icon);
            }
        }, this::send);
    }

    private void send(EmotionManiFest.Emotion item) {
        if (mRoomEffectsContext.isSelfIsAvailablePosition()) {
            RoomSocketEngineHelper.sendEmotion(item.type, item.url, mRoomEffectsContext.getSelfPosition(), (id, args) -> {
            }, (code, message) -> mRoomEffectsContext.post(() -> ToastUtils.enqueueIfNotEmpty(message)));
            mRoomEffectsContext.recordLastSendEffectsTime(System.currentTimeMillis());
        }
    }

    /** The two pages, each a grid over its list. */
    private class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView grid = new RecyclerView(parent.getContext());
            grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            grid.setLayoutManager(new GridLayoutManager(parent.getContext(), SPAN_COUNT));
            return new RecyclerView.ViewHolder(grid) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((RecyclerView) holder.itemView).setAdapter(mPages.get(position));
        }

        @Override
        public int getItemCount() {
            return mPages.size();
        }
    }
}
