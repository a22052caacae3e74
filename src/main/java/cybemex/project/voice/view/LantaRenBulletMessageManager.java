package cybemex.project.voice.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_datasource.GlobalUserState;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;

import cybemex.project.common.utils.MessageUtils;

public class LantaRenBulletMessageManager implements Destroyable, IBulletObserver {

    private static final int MESSAGE_HEIGHT = DensityUtils.dpToPx(60.0F);
    private int mMessageCount = 2;
    private boolean mSwitch;//默认不显示

    private List<SystemMessageItem> mMessages;
    private Map<Integer, View> mBulletViews;
    private Map<Integer, View> mBulletViewPool;
    private IBulletMessageManager bulletMessageManager;

    private final FrameLayout mContainer;

    public LantaRenBulletMessageManager(FrameLayout frameLayout) {
        this.mContainer = frameLayout;
    }

    private int getBulletPosition() {
        if (mSwitch) {
            for (int i = 1; i <= mMessageCount; i++) {
                if (mBulletViews.get(i) == null) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void startMessage() {
        int index = getBulletPosition();
        if (index > 0) {
            View childView = null;
            if (mMessages.size() > 0) {
                SystemMessageItem messageItem = mMessages.get(0);
                mMessages.remove(messageItem);
                childView = mBulletViewPool.get(index);
                if (childView == null) {
                    childView = View.inflate(mContainer.getContext(), R.layout.layout_voice_bullet_message_item, null);
                    mBulletViewPool.put(index, childView);
                }

                CircleImageView headView = childView.findViewById(R.ViewIds.bullet_head);
                TextView userNameView = childView.findViewById(R.ViewIds.user_name);
                TextView messageName = childView.findViewById(R.ViewIds.bullet_message);

                if (messageItem != null) {
                    userNameView.setText(messageItem.getName());
                    messageName.setText(MessageUtils.subStringWithEllipsizeEnd(messageItem.getMsg(), 40));
                    if (headView != null && messageItem.getUser() != null) {
                        ImageUtils.loadThumbnailWithFallback(null, messageItem.getUser().avatar, headView, R.mipmap.default_head);
                    }
                }
            }
            if (childView != null) {
                int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                childView.measure(size, size);
                childView.setX(mContainer.getWidth());//获取right
                childView.setY((index - 1) * MESSAGE_HEIGHT);

                ViewPropertyAnimator animator = childView.animate().translationX(-childView.getMeasuredWidth()).setDuration(9 * 1000L);
                animator.start();
                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mContainer.removeView(mBulletViews.get(index));
                        mBulletViews.remove(index);
                        startMessage();
                    }
                });
                mContainer.addView(childView, childView.getMeasuredWidth(), DensityUtils.dpToPx(50.0F));
                mBulletViews.put(index, childView);
            }
        }
    }

    public void addMessage(SystemMessageItem message) {
        if (mSwitch && message != null && message.mBarrage) {
            mMessages.add(message);
            startMessage();
        }
    }

    @Override
    public void destroy() {
        if (bulletMessageManager != null) {
            bulletMessageManager.removeBulletObserver(this);
        }
        mContainer.removeAllViews();
    }

    public void dismiss() {
        mSwitch = false;
        mContainer.setVisibility(View.GONE);
        mMessages.clear();
        mContainer.removeAllViews();
    }

    public void init(IBulletMessageManager manager) {
        if (manager != null) {
            this.bulletMessageManager = manager;
            this.bulletMessageManager.addBulletObserver(this);
        }
        mMessages = new LinkedList<>();
        mBulletViews = new HashMap<>();
        mBulletViewPool = new HashMap<>();
        mMessageCount = GlobalUserState.getGlobalState().getPerformance() * 2;
    }

    @Override
    public void onBulletMessageAdd(SystemMessageItem item) {
        addMessage(item);
    }

    public void show() {
        mSwitch = true;
        mContainer.setVisibility(View.VISIBLE);
    }
}
