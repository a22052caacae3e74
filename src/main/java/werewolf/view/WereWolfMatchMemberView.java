/*
 * Drives one seat on the match screen. The seat's layout id is found by reflection on R.id from
 * the view position. The seat then shows a member's name, VIP colour, avatar frame and head image,
 * or an empty-seat placeholder when the member is null. After layout it registers with the room
 * context as a process listener, but only if the mic view was found. Speak and unspeak callbacks
 * then show or hide the mic animation when the seat's member position matches. Head-image load
 * callbacks re-check, through mSafeHandler, whether the seat was emptied in the meantime. destroy
 * stops the animation, unregisters and drops the view references.
 */
package werewolf.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import lifecycle.Destroyable;
import app.config2.WindowUtils;
import app.dispatch2.MainThreadPoster;
import app.werewolf.WereWolfGameHandler;

import com.garteria.ImageUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.MicDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.squareup.picasso.Callback;

import java.lang.reflect.Field;

import org.json.JSONObject;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMember;

public class WereWolfMatchMemberView extends WereWolfGameHandler implements Destroyable {

    private static final String TAG = "WereWolfMatchMemberView";

    private final Context mContext;
    private View mRootView;
    private MicDecorView mPositionSpeakingAnim;
    private HeadDecorView mMemberHead;
    private VipNameView mMemberName;
    /**
     * Null means the seat is empty.
     */
    private WereWolfGameMember mMember;

    private final WereWolfRoomContext mWolfGameContext;

    /**
     * Used to build the layout id name and passed to RoomLevelEffect when the seat empties.
     */
    private final int mViewPosition;

    /**
     * Taken from the last non-null member and not reset by turnIntoNoPerson. handleSpeak also
     * checks mMember, but handleUnSpeak compares only this value.
     */
    private int mMemberPosition;
    private int mRootViewId;

    private final MainThreadPoster mSafeHandler = new MainThreadPoster();

    public WereWolfMatchMemberView(WereWolfRoomContext wereWolfGameContext, View parentView, int viewPosition) {
        // Registration is posted on the root view and runs only if initView found the mic view.
        mWolfGameContext = wereWolfGameContext;
        mContext = wereWolfGameContext.getAndroidContext();
        mViewPosition = viewPosition;
        initView(parentView);
        mRootView.post(() -> {
            if (mPositionSpeakingAnim != null) {
                wereWolfGameContext.registerProcessListener(this);
            }
        });
    }

    private void handleSpeak(boolean speak) {
        if (speak) {
            turnIntoSpeaking();
        } else {
            turnIntoUnSpeak();
        }
    }

    /**
     * For view position 3 the field looked up is "id_werewolf_match_position_3", read statically
     * with getInt(null). If the field is missing, the exception is printed and the view fields
     * stay null.
     */
    private void initView(View root) {
        // the seat layout id is looked up by name from the view position
        String nodeName = "id_werewolf_match_position_" + mViewPosition;
        try {
            Field filed = R.id.class.getField(nodeName);
            int id = filed.getInt(null);
            mRootViewId = id;
            ViewGroup memberRoot = root.findViewById(id);
            mRootView = memberRoot;
            memberRoot.setVisibility(View.VISIBLE);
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
        mPositionSpeakingAnim.setDefaultFirstFrameRes(R.drawable.ico_werewolf_mic_speak_0);
        mPositionSpeakingAnim.setDefaultAnimRes(R.drawable.drawable_werewolf_mic_speak);
    }

    private void turnIntoNoPerson() {
        // Clears the avatar frame, shows the placeholder image, blanks the name and marks the seat
        // empty.
        RoomLevelEffect.postEffectItem(mViewPosition);
        mMemberHead.clearHeadDecorate();
        mMemberHead.setImageResource(R.mipmap.ico_werewolf_member_match_empty);
        mMemberName.setText("");
        mMember = null;
    }

    private void turnIntoSpeaking() {
        mPositionSpeakingAnim.setVisibility(View.VISIBLE);
        mPositionSpeakingAnim.postStartCustomAnim();
    }

    private void turnIntoUnSpeak() {
        mPositionSpeakingAnim.setVisibility(View.GONE);
        mPositionSpeakingAnim.postStopAnim(false);
    }

    @Override
    public void destroy() {
        turnIntoUnSpeak();
        mWolfGameContext.unRegisterProcessListener(this);
        mMemberHead.setHeadDecorate((UserInfoResult.AvatarBox) null);
        mPositionSpeakingAnim = null;
        mMemberHead = null;
        mMemberName = null;
        mMember = null;
        mSafeHandler.removeAll();
    }

    public View getView() {
        return mRootView;
    }

    public void updateMember(WereWolfGameMember member) {
        // For a member, it records the seat position and applies the name, white VIP colour,
        // avatar frame and mic effect. It then loads the head image, with a default picked from
        // the member's sex. The load callbacks are posted, and if updateMember(null) ran before
        // the load finished, the placeholder is reapplied.
        this.mMember = member;
        if (member != null) {
            this.mMemberPosition = member.memberPosition;
            AppLifecycleDataStore.INSTANCE.setUserName(mMemberName, member.memberId, member.memberName);
            mMemberName.applyVipInfoWithColor(member.vipInfo, mContext.getResources().getColor(R.color.color_FFFFFF));
            mMemberHead.setVisibility(View.VISIBLE);
            mMemberHead.setHeadDecorate(member.avatar_box);
            mPositionSpeakingAnim.setMicEffect(mMember.mic);
            ImageUtils.loadThumbnailWithCallback(mContext, member.memberHead, WindowUtils.getHeadId(member.memberSex), mMemberHead.getRealHeadImage(), new Callback() {
                @Override
                public void onSuccess() {
                    if (mSafeHandler != null) {
                        mSafeHandler.post(() -> checkEmptyOnSuccess());
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (mSafeHandler != null) {
                        mSafeHandler.post(() -> checkEmptyOnError());
                    }
                }

                private void checkEmptyOnError() {
                    // The mMemberHead check skips the reset once destroy has nulled the views.
                    if (mMember == null && mMemberHead != null) turnIntoNoPerson();
                }

                private void checkEmptyOnSuccess() {
                    if (mMember == null && mMemberHead != null) turnIntoNoPerson();
                }
            });
        } else {
            turnIntoNoPerson();
        }
    }

    @Override
    public boolean handleSpeak(int position, JSONObject data) {
        // Returns false in every case.
        if (mMember != null && mMemberPosition == position) {
            handleSpeak(true);
        }
        return false;
    }

    @Override
    public boolean handleUnSpeak(int position, JSONObject data) {
        if (mMemberPosition == position) {
            handleSpeak(false);
        }
        return false;
    }
}
