/*
 * Shows a full-width emotion picker with three paged grids: all emotions, recently used ones, and
 * one group at a time. The All and Used labels or a horizontal strip of group icons choose which
 * grid shows. The constructor inflates the views, starts the emotion list query and attaches
 * send-on-tap listeners. When the list arrives, it fills the main grid, loads the used list from
 * shared preferences, buckets emotions by group and builds the icon strip. Tapping any grid sends
 * the emotion for the user's own seat, but only while that seat is available. mUsedEmotionShowed
 * and mCurrentTab track which grid is visible.
 */
package cybemex.project.voice.popwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ThreadUtils;
import com.garteria.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.effect.EffectsManager;
import cybemex.project.common.effect.emotion.EmotionManiFest;
import cybemex.project.common.effect.view.RoomEffectsContext;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.adapter.EmotionPopTabIconAdapter;
import cybemex.project.voice.view.EmotionViewPagerGroup;

public class EmotionPopWindow extends PopupWindow implements Destroyable {
    private static final String TAG = "EmotionPopWindow";
    /**
     * Page size and column count given to all three grids in initView.
     */
    private static final int ITEMNUM_MAX = 10;
    private static final int ITEMNUM_COLUME = 5;
    private RoomEffectsContext mRoomEffectsContext;
    private EmotionViewPagerGroup mEmotionViewPagerGroup;
    private EmotionViewPagerGroup mEmotionViewPagerGroupUsed;
    private EmotionViewPagerGroup mGroupEmotionViewPagerGroup;
    private TextView mAll;
    private TextView mUsed;
    private RecyclerView mTabIconRecyclerView;
    private EmotionPopTabIconAdapter mEmotionTabIconAdapter;
    /**
     * True while the Used grid is the one chosen by the labels. A group tap does not clear it, so
     * the label handlers also check mCurrentTab.
     */
    private boolean mUsedEmotionShowed;
    private List<EmotionManiFest.Emotion> mEmotions = new ArrayList<>();
    private volatile List<EmotionManiFest.Emotion> mUsedEmotions = new ArrayList<>();
    /**
     * Emotions keyed by their non-zero group number, in list order; group 0 is never stored.
     */
    private SparseArray<List<EmotionManiFest.Emotion>> mGroupEmotions = new SparseArray<>();
    /**
     * Emotions that carry a group_thumb; an index here is the position the icon strip reports on a
     * tap.
     */
    private List<EmotionManiFest.Emotion> mTabIconEmotions = new ArrayList<>();
    private SharedPreferences mPreference;
    /**
     * Index into mTabIconEmotions of the shown group, or -1 when the All or Used grid is shown.
     */
    private int mCurrentTab = -1;

    public EmotionPopWindow(RoomEffectsContext context) {
        super(context.getContext());
        this.mRoomEffectsContext = context;
        init();
    }

    private void init() {
        // initView must run first because the request callback and the listeners use the views it
        // looks up.
        initView();
        initRequest();
        initListener();
    }

    private void initGroupEmotions() {
        mEmotionTabIconAdapter = new EmotionPopTabIconAdapter(mRoomEffectsContext.getContext(), mTabIconEmotions);
        mTabIconRecyclerView.setHasFixedSize(true);
        mTabIconRecyclerView.setAdapter(mEmotionTabIconAdapter);
        // A grid with span 1 laid out horizontally gives a single scrolling row of group icons.
        mTabIconRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(mRoomEffectsContext.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        mEmotionTabIconAdapter.setOnClickItemListener(selectedItem -> {
            // A group tap dims both labels with the unselected color the label handlers use, and
            // shows only the group grid.
            mAll.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_50EFE9E9));
            mUsed.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_50EFE9E9));
            mEmotionViewPagerGroup.setVisibility(View.GONE);
            mEmotionViewPagerGroupUsed.setVisibility(View.GONE);
            mGroupEmotionViewPagerGroup.setVisibility(View.VISIBLE);
            // Nothing loads if the icon's group has no bucket, for example an emotion with a
            // group_thumb but group 0. The group grid is then shown with its previous content.
            if (mTabIconEmotions.get(selectedItem) != null) {
                if (mGroupEmotions.get(mTabIconEmotions.get(selectedItem).group) != null) {
                    // The grid is refilled only when a different tab is picked. Tapping index 2
                    // loads the bucket of mTabIconEmotions[2]; tapping 2 again skips clearData and
                    // setData.
                    if (mCurrentTab != selectedItem) {
                        mGroupEmotionViewPagerGroup.clearData();
                        mGroupEmotionViewPagerGroup.setData(mGroupEmotions.get(mTabIconEmotions.get(selectedItem).group));
                        mCurrentTab = selectedItem;
                    }
                }
            }
            mCurrentTab = selectedItem;
        });
    }

    private void initListener() {
        // All three grids share one rule: send only while the user's own seat is available, ignore
        // success, and post any failure message to the UI as a toast.
        mEmotionViewPagerGroup.setOnItemClickedListener((item) -> {
            if (mRoomEffectsContext.isSelfIsAvailablePosition()) {
                RoomSocketEngineHelper.sendEmotion(item.type, item.url, mRoomEffectsContext.getSelfPosition(), (code, message) -> {

                }, (code, message) -> {
                    mRoomEffectsContext.post(() -> {
                        ToastUtils.showToast(message);
                    });
                });
            }
        });
        mEmotionViewPagerGroupUsed.setOnItemClickedListener((item) -> {
            if (mRoomEffectsContext.isSelfIsAvailablePosition()) {
                RoomSocketEngineHelper.sendEmotion(item.type, item.url, mRoomEffectsContext.getSelfPosition(), (code, message) -> {

                }, (code, message) -> {
                    mRoomEffectsContext.post(() -> {
                        ToastUtils.showToast(message);
                    });
                });
            }
        });
        mGroupEmotionViewPagerGroup.setOnItemClickedListener((item) -> {
            if (mRoomEffectsContext.isSelfIsAvailablePosition()) {
                RoomSocketEngineHelper.sendEmotion(item.type, item.url, mRoomEffectsContext.getSelfPosition(), (code, message) -> {

                }, (code, message) -> {
                    mRoomEffectsContext.post(() -> {
                        ToastUtils.showToast(message);
                    });
                });
            }
        });
    }

    private void initRequest() {
        // Results are posted back through the room context. The null check drops a reply that
        // arrives after destroy has cleared the grids, and an empty list leaves everything unset.
        EffectsManager.QueryEmotionList((list) -> mRoomEffectsContext.post(() -> {
            if (!Utils.targetListIsNull(list) && mEmotionViewPagerGroup != null) {
                mEmotionViewPagerGroup.setData(list);
                // mEmotions must be set before initUsedEmotions, since loading the saved used list
                // matches stored types against it.
                mEmotions = list;
                initUsedEmotions();
                for (EmotionManiFest.Emotion emotion : list) {
                    // Emotions with groups 3, 3 and 5 become buckets 3 -> [e1, e2] and 5 -> [e3];
                    // group 0 stays only in the All grid.
                    if (emotion.group != 0) {
                        List<EmotionManiFest.Emotion> temp = mGroupEmotions.get(emotion.group);
                        if (temp != null) {
                            temp.add(emotion);
                        } else {
                            List<EmotionManiFest.Emotion> temp2 = new ArrayList<>();
                            temp2.add(emotion);
                            mGroupEmotions.put(emotion.group, temp2);
                        }
                    }
                    // Every emotion with a group_thumb gets an icon, so two thumbed emotions in
                    // one group give two icons for the same bucket.
                    if (!TextUtils.isEmpty(emotion.group_thumb)) {
                        mTabIconEmotions.add(emotion);
                    }
                }
                // The strip is built only after the buckets and the icon list are complete.
                initGroupEmotions();
            }
        }));
    }

    private void initUsedEmotions() {
        updateUsedEmotions(null);
        mAll.setOnClickListener((v) -> {
            // Acts only when switching away from Used or a group grid; if All is already shown,
            // the tap does nothing.
            if (mUsedEmotionShowed || mCurrentTab != -1) {
                mEmotionViewPagerGroupUsed.setVisibility(View.GONE);
                mGroupEmotionViewPagerGroup.setVisibility(View.GONE);
                mEmotionViewPagerGroup.setVisibility(View.VISIBLE);
                mAll.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_EFE9E9));
                mUsed.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_50EFE9E9));
                mUsedEmotionShowed = false;
                mCurrentTab = -1;
            }
        });
        mUsed.setOnClickListener((v) -> {
            // The mCurrentTab check lets a tap return to Used from a group grid even though
            // mUsedEmotionShowed stayed true.
            if (!mUsedEmotionShowed || mCurrentTab != -1) {
                mEmotionViewPagerGroup.setVisibility(View.GONE);
                mGroupEmotionViewPagerGroup.setVisibility(View.GONE);
                mEmotionViewPagerGroupUsed.setVisibility(View.VISIBLE);
                mAll.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_50EFE9E9));
                mUsed.setTextColor(mRoomEffectsContext.getContext().getResources().getColor(R.color.color_EFE9E9));
                // Reloaded on every switch, so the newest order of mUsedEmotions is shown.
                mEmotionViewPagerGroupUsed.clearData();
                mEmotionViewPagerGroupUsed.setData(mUsedEmotions);
                mUsedEmotionShowed = true;
                mCurrentTab = -1;
            }
        });
    }

    private void initView() {
        View inflate = View.inflate(mRoomEffectsContext.getContext(), R.layout.layout_pop_voice_emotion, null);
        inflate.setFocusable(true); // 这个很重要
        inflate.setFocusableInTouchMode(true);
        inflate.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        this.setContentView(inflate);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.voice_emotion_pop);
        mEmotionViewPagerGroup = inflate.findViewById(R.ViewIds.rv_voice_emotion);
        mEmotionViewPagerGroup.initResource(R.layout.emotion_viewpage_item, ITEMNUM_MAX, ITEMNUM_COLUME, R.mipmap.gift_index_pink, R.mipmap.gift_index_white);
        mEmotionViewPagerGroupUsed = inflate.findViewById(R.ViewIds.rv_voice_emotion_used);
        mEmotionViewPagerGroupUsed.initResource(R.layout.emotion_viewpage_item, ITEMNUM_MAX, ITEMNUM_COLUME, R.mipmap.gift_index_pink, R.mipmap.gift_index_white);
        mGroupEmotionViewPagerGroup = inflate.findViewById(R.ViewIds.rv_voice_emotion_group);
        mGroupEmotionViewPagerGroup.initResource(R.layout.emotion_viewpage_item, ITEMNUM_MAX, ITEMNUM_COLUME, R.mipmap.gift_index_pink, R.mipmap.gift_index_white);
        mAll = inflate.findViewById(R.ViewIds.all_emotions);
        mUsed = inflate.findViewById(R.ViewIds.used_emotions);
        mTabIconRecyclerView = inflate.findViewById(R.ViewIds.emotions_tab_icon);
    }

    @Override
    public void destroy() {
        // Fields are nulled so that a late query reply sees a null grid and is ignored. dismiss
        // does not call this; it runs only when destroy is called.
        if (mEmotionViewPagerGroup != null) {
            mEmotionViewPagerGroup.destroy();
            mEmotionViewPagerGroup = null;
        }
        if (mEmotionViewPagerGroupUsed != null) {
            mEmotionViewPagerGroupUsed.destroy();
            mEmotionViewPagerGroupUsed = null;
        }
        if (mGroupEmotionViewPagerGroup != null) {
            mGroupEmotionViewPagerGroup.destroy();
            mGroupEmotionViewPagerGroup = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Runs on a ThreadUtils worker. With a null code, it loads the saved list: stored types split
     * on '/' are matched against mEmotions in saved order. "a/b/" gives [a, b] because split drops
     * the trailing empty piece, and unknown types are skipped. With a code, it moves the matching
     * emotion to the front, keeps at most 30 and saves the types joined with '/'.
     */
    public void updateUsedEmotions(String code) {
        ThreadUtils.execute(() -> {
            // The preference file is opened once, lazily; it is named by TAG and holds the list
            // under the key TAG.
            if (mPreference == null) {
                mPreference = mRoomEffectsContext.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
            }
            String emotions = mPreference.getString(TAG, "");
            List<EmotionManiFest.Emotion> mUsedEmotions = new ArrayList<>(this.mUsedEmotions);
            if (code == null) {
                if (!TextUtils.isEmpty(emotions)) {
                    String[] split = emotions.split("/");
                    for (String s : split) {
                        for (EmotionManiFest.Emotion emotion : mEmotions) {
                            if (TextUtils.equals(s, emotion.type)) {
                                mUsedEmotions.add(emotion);
                            }
                        }
                    }
                }
            } else {
                for (EmotionManiFest.Emotion em : mEmotions) {
                    if (TextUtils.equals(code, em.type)) {
                        // A first use saves the bare code with no trailing slash; later saves end
                        // each type with '/'. Both forms split back the same way.
                        if (mUsedEmotions.isEmpty()) {
                            mUsedEmotions.add(em);
                            emotions = code;
                        } else {
                            // Removing first keeps each emotion once: with [a, b] and code b, the
                            // list becomes [b, a] and "b/a/" is saved.
                            mUsedEmotions.remove(em);
                            mUsedEmotions.add(0, em);
                            // subList caps the list at the 30 most recent, and that view becomes
                            // the new list.
                            if (mUsedEmotions.size() > 30) {
                                mUsedEmotions = mUsedEmotions.subList(0, 30);
                            }
                            StringBuilder str = new StringBuilder();
                            for (int i = 0; i < mUsedEmotions.size(); i++) {
                                str.append(mUsedEmotions.get(i).type);
                                str.append("/");
                            }
                            emotions = str.toString();
                        }
                        mPreference.edit().putString(TAG, emotions).apply();
                    }
                }
            }
            this.mUsedEmotions = mUsedEmotions;
        });
    }
}
