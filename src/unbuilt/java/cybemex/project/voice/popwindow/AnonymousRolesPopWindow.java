/*
 * Shows a full-width popup of anonymous roles in a paged grid and moves the current user to a seat
 * with the role they tap. The constructor only builds the views. Nothing loads until init(type)
 * stores the type and requests the anonymous list. The roles for that type are handed to the pager
 * through mSafeHandler, and only then is the tap listener attached. A tap, the back key or any
 * other dismiss hides the window, tells the GameActionListener and then destroys the handler and
 * pager, so onShow and onDismiss bracket each display.
 */
package cybemex.project.voice.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.R;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.component.AnonymousMember;
import cybemex.project.voice.component.AnonymousMembersManager;
import cybemex.project.voice.component.AnonymousSender;
import com.cybemex.lib_common.old.model.voice.model.AnonymousListResult;
import cybemex.project.voice.view.AnonymousRolesPagerGroup;

public class AnonymousRolesPopWindow extends PopupWindow implements Destroyable {
    private static final String TAG = "AnonymousRolesPopWindow";
    /**
     * Page size and column count handed to the pager's initResource in initView.
     */
    private final static int ITEM_NUM_MAX = 15;
    private final static int ITEM_NUM_COLUMN = 5;

    private Context mContext;

    private AnonymousSender mSender;
    private AnonymousMembersManager mMembersManager;
    private GameActionListener mDisplayListener;

    private SafeHandler mSafeHandler;
    private AnonymousRolesPagerGroup mAnonymousRolesPagerGroup;
    private TextView mContent;
    private List<AnonymousListResult.AnonymousRole> mAnonymousRoles = new ArrayList<>();

    /**
     * Child type chosen by init; matched against each list entry's child_type to pick which roles
     * to show.
     */
    private String mType;

    public AnonymousRolesPopWindow(Context context,
                                   AnonymousSender sender, AnonymousMembersManager manager,
                                   GameActionListener displayListener) {
        super();
        mSafeHandler = new SafeHandler();
        mContext = context;
        mSender = sender;
        mMembersManager = manager;
        mDisplayListener = displayListener;
        initView();
    }

    /**
     * Returns the roles of the first entry whose child_type equals key. It returns null for a null
     * or empty list or when nothing matches. TextUtils.equals treats two nulls as equal, so a null
     * key matches an entry whose child_type is null.
     */
    private List<AnonymousListResult.AnonymousRole> getAnonymousRole(List<AnonymousListResult.Anonymous> list, String key) {
        if (list != null && list.size() > 0) {
            for (AnonymousListResult.Anonymous ano : list) {
                if (TextUtils.equals(ano.child_type, key)) {
                    return ano.roles;
                }
            }
        }
        return null;
    }

    private void initListener() {
        mAnonymousRolesPagerGroup.setOnItemClickedListener((item) -> {
            // The user's current seat is passed to upSeat; it stays -1 when the manager has no
            // member for this user id.
            AnonymousMember member = mMembersManager.getMember(GlobalUserState.getGlobalState().getUserId());
            int current = -1;
            if (member != null) {
                current = member.getPosition();
            }
            // Success needs no handling here; a failure shows the server message as a toast. The
            // window closes at once, without waiting for the reply.
            mSender.upSeat(current, item.role, (code, message) -> {
            }, (code, message) -> ToastUtils.showMessage(message));
            dismiss();
        });
    }

    private void initRequest() {
        ApiRequestManager.queryAnonymousList((newMessage, error) -> {
            mAnonymousRoles = getAnonymousRole(newMessage.anonymouses, mType);
            // Only a non-null role list with no error fills the pager and hides the placeholder;
            // otherwise the placeholder shows the loading-error text.
            if (mAnonymousRoles != null && error == null) {
                mSafeHandler.postSafely(() -> {
                    mContent.setVisibility(View.GONE);
                    mAnonymousRolesPagerGroup.setData(mAnonymousRoles);
                    // The tap listener is attached only once roles are in the pager, so no seat
                    // request can be sent before roles are shown.
                    initListener();
                });
            } else {
                mContent.setText(R.string.mini_game_resource_loading_error);
            }
        });
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.layout_pop_voice_anonymous_roles, null);
        // Focus on the content view lets it receive the back key, which the key listener turns
        // into dismiss.
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        inflate.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(inflate);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fully transparent background drawable.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.voice_emotion_pop);
        mContent = inflate.findViewById(R.ViewIds.anonymous_content);
        mAnonymousRolesPagerGroup = inflate.findViewById(R.ViewIds.anonymous_pager);
        mAnonymousRolesPagerGroup.initResource(R.layout.emotion_viewpage_item, ITEM_NUM_MAX, ITEM_NUM_COLUMN
                , R.mipmap.gift_index_pink, R.mipmap.gift_index_white);
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
        if (mAnonymousRolesPagerGroup != null) {
            mAnonymousRolesPagerGroup.destroy();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mDisplayListener != null) {
            mDisplayListener.onDismiss();
        }
        destroy();
    }

    /**
     * Must be called after construction for any roles to load; each call sends a new request.
     */
    public void init(String type) {
        mType = type;
        initRequest();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mDisplayListener != null) {
            mDisplayListener.onShow();
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
