/*
 * Drives one seat in the match screen. The constructor finds the seat's container by building an
 * R.id field name from the slot number and reading it by reflection. It then registers itself as a
 * process listener of the room context in a task posted to the root view. updateMember fills the
 * seat with a member's name, head decoration, mic and avatar, or resets it to an empty placeholder
 * when given null. Speak and unspeak callbacks show or hide the mic animation only for the
 * member's own position. destroy unregisters the listener before dropping the view references.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.garteria.ImageLoader;
import com.garteria.picture.PictureLoadListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.werewolf.R;

import java.lang.reflect.Field;

import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import cybemex.project.common.effect.PositionEffectHelper;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.view.HeadDecorView;
import cybemex.project.common.view.MicDecorView;
import cybemex.project.common.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.BaseRoomContext;
import cybemex.werewolf.model.WereWolfGameMember;

import org.json.JSONObject;

public class WereWolfMatchMemberView extends BaseRoomContext implements Destroyable {

    private static final String TAG = "WereWolfMatchMemberView";

    private WereWolfRoomContext mWolfGameContext;
    private Context mContext;
    private View mRootView;
    private int mRootViewId;
    /**
     * mViewPosition is the slot index used to find the layout and clear effects. mMemberPosition
     * is the member's game position used to match speak events, and it stays 0 until a member is
     * bound.
     */
    private int mViewPosition;
    private int mMemberPosition;
    private HeadDecorView mMemberHead;
    private VipNameView mMemberName;
    private MicDecorView mPositionSpeakingAnim;
    private WereWolfGameMember mMember;
    private SafeHandler mSafeHandler = new SafeHandler();

    public WereWolfMatchMemberView(WereWolfRoomContext WereWolfRoomContext, View rootView, int position) {
        mWolfGameContext = WereWolfRoomContext;
        mContext = WereWolfRoomContext.getAndroidContext();
        mViewPosition = position;
        //init view
        initView(rootView);
        //register process listener
        mRootView.post(() -> {
            // Registration runs later, from the root view's message queue, not during
            // construction.
            if (mPositionSpeakingAnim != null) {
                mWolfGameContext.registerProcessListener(this);
            }
        });
    }

    public View getView() {
        return mRootView;
    }

    /**
     * speak
     */
    @Override
    public boolean handleSpeak(final int position, final JSONObject jsonData) {
        // Matches on the member's position, not the slot: a member at position 5 shown in slot 2
        // reacts to handleSpeak(5, ...).
        if (mMember != null && mMemberPosition == position) {
            handleSpeak(true);
        }
        return false;
    }

    /**
     * unSpeak
     */
    @Override
    public boolean handleUnSpeak(final int position, final JSONObject jsonObject) {
        if (mMemberPosition == position) {
            handleSpeak(false);
        }
        return false;
    }

    private void handleSpeak(boolean speak) {
        if (speak) {
            turnIntoSpeaking();
        } else {
            turnIntoUnSpeak();
        }
    }

    private void initView(View root) {
        // the position container id is looked up by name
        String fieldName = "id_werewolf_match_position_" + mViewPosition;
        // For example, slot 3 gives the field name "id_werewolf_match_position_3", whose int value
        // is the container's view id.
        try {
            Class<R.id> clazz = R.id.class;
            Field field = clazz.getField(fieldName);
            // The generated R.id fields are static, so no instance is passed.
            mRootViewId = field.getInt(null);
            mRootView = (ViewGroup) root.findViewById(mRootViewId);
            mRootView.setVisibility(View.VISIBLE);
            mMemberHead = mRootView.findViewById(R.id.member_head);
            mMemberName = mRootView.findViewById(R.id.member_name);
            mPositionSpeakingAnim = mRootView.findViewById(R.id.member_speaking);
            setDefaultMicAnimNotInSpeech();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    private void setDefaultMicAnimNotInSpeech() {
        // The first frame is shown when idle, and the animation resource is used while speaking.
        mPositionSpeakingAnim.setDefaultFirstFrameRes(R.drawable.ico_werewolf_mic_speak_0);
        mPositionSpeakingAnim.setDefaultAnimRes(R.drawable.drawable_werewolf_mic_speak);
    }

    private void turnIntoNoPerson() {
        // Clears the effect keyed by the slot index, then the decoration, avatar and name, and
        // finally drops the member.
        PositionEffectHelper.clearEffect(mViewPosition);
        mMemberHead.clearHeadDecorate();
        mMemberHead.setImageResource(R.mipmap.ico_werewolf_member_match_empty);
        mMemberName.setText("");
        mMember = null;
    }

    private void turnIntoSpeaking() {
        mPositionSpeakingAnim.setVisibility(View.VISIBLE);
        mPositionSpeakingAnim.startAnim();
    }

    private void turnIntoUnSpeak() {
        mPositionSpeakingAnim.setVisibility(View.GONE);
        mPositionSpeakingAnim.stopAnim(false);
    }

    public void updateMember(WereWolfGameMember member) {
        // mMember is assigned before loading starts, so the load callbacks see the latest member
        // and not the one present when the load began.
        mMember = member;
        if (member != null) {
            mMemberPosition = member.memberPosition;
            AppLifecycleDataStore.INSTANCE.bindMemberName(mMemberName, member.memberId, member.memberName);
            // The previous member's name effect is cleared before the new VIP info and effect are
            // applied, so it does not carry over.
            mMemberName.clearNameEffect();
            mMemberName.handleVipInfo(member.vipInfo);
            mMemberName.setNameEffect(member.name_effect);
            mMemberHead.setVisibility(View.VISIBLE);
            mMemberHead.setHeadDecorate(member.avatar_box);
            mPositionSpeakingAnim.loadMic(member.mic);
            // Passes a default head chosen from memberSex along with the real URL, and loads into
            // the inner image of the decorated head view.
            ImageLoader.loadHeadImage(mContext,
                    member.memberHead, WindowUtils.getDefaultHead(member.memberSex),
                    mMemberHead.getRealHeadImage(), new PictureLoadListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (mSafeHandler != null) {
                                mSafeHandler.postSafely(() -> checkNoPersonOnLoadFailed());
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (mSafeHandler != null) {
                                mSafeHandler.postSafely(() -> checkNoPersonOnResourceReady());
                            }
                            return false;
                        }

                        // If updateMember(null) ran while the image was loading, the seat is reset
                        // to the empty placeholder again, so a late image does not bring back a
                        // departed member. The same check follows a successful load.
                        private void checkNoPersonOnLoadFailed() {

                            if (mMember == null && mMemberHead != null) {
                                turnIntoNoPerson();
                            }
                        }

                        private void checkNoPersonOnResourceReady() {
                            if (mMember == null && mMemberHead != null) {
                                turnIntoNoPerson();
                            }
                        }
                    });
        } else {
            // A null member turns the seat into the empty placeholder.
            turnIntoNoPerson();
        }
    }

    /**
     * remove listener
     */
    @Override
    public void destroy() {
        //remove speaking hook
        turnIntoUnSpeak();
        //unregister process listener
        mWolfGameContext.unRegisterProcessListener(this);
        mMemberHead.setHeadDecorate(null);
        // References are dropped only after turnIntoUnSpeak has used the mic view and the listener
        // is unregistered; a speak event arriving later would hit these null fields.
        mPositionSpeakingAnim = null;
        mMemberHead = null;
        mMemberName = null;
        mMember = null;
        // The handler is released last, after the listener and the views are gone.
        mSafeHandler.release();
    }
}
