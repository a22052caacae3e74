/*
 * Shows anonymous roles in a paged grid and reports taps on a role's avatar. The constructor
 * installs a holder creator that inflates each item layout, finds its avatar and name views, and
 * binds one role into them. A tap calls whichever OnItemClickedListener is set at that moment.
 * destroy releases the handler this group owns.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lifecycle.Destroyable;
import app.toolkit.AppToolKit;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.viewpagergroup.GridViewPagerGroup;
import com.cybemex.lib_common.old.model.voice.model.AnonymousListResult;

import de.hdodenhof.circleimageview.CircleImageView;

import cybemex.project.common.utils.SafeHandler;

import holder.ViewPagerGroupHolderCreator;

public class AnonymousRolesPagerGroup extends GridViewPagerGroup<AnonymousListResult.AnonymousRole, AnonymousRolesViewHolder> implements Destroyable {

    private final Context mContext;
    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * This is read at click time, so it can be set or replaced after items are bound; while it is
     * null, taps do nothing.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public AnonymousRolesPagerGroup(@NonNull Context context) {
        this(context, null);
    }

    public AnonymousRolesPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnonymousRolesPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setViewPagerGroupHolderCreator(new ViewPagerGroupHolderCreator<AnonymousListResult.AnonymousRole, AnonymousRolesViewHolder>() {
            @Override
            public View createViewHolderView() {
                return View.inflate(mContext, R.layout.layout_item_anonymouts_role, null);
            }

            @Override
            public AnonymousRolesViewHolder createViewHolder(View view) {
                AnonymousRolesViewHolder holder = new AnonymousRolesViewHolder();
                // The casts require the item layout to hold a CircleImageView with id
                // anonymous_role and a TextView with id anonymous_name.
                holder.mImageView = (CircleImageView) view.findViewById(R.id.anonymous_role);
                holder.mTextView = (TextView) view.findViewById(R.id.anonymous_name);
                return holder;
            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onBindViewHolder(AnonymousListResult.AnonymousRole anonymousRole, AnonymousRolesViewHolder holder) {
                // A null role or holder leaves the item as it was, including any earlier click
                // listener.
                if (anonymousRole != null && holder != null) {
                    // The shown name field depends on AppToolKit.isDebug(): name_hans when it
                    // returns true, name_hant otherwise.
                    if (AppToolKit.isDebug()) {
                        holder.mTextView.setText(anonymousRole.name_hans);
                    } else {
                        holder.mTextView.setText(anonymousRole.name_hant);
                    }
                    ImageUtils.loadUrlCropped(48, anonymousRole.avatar, 150, 150, holder.mImageView);
                    // A new listener is set on each successful bind, so a reused item reports the
                    // role from its latest bind.
                    holder.mImageView.setOnClickListener(v -> {
                        if (mOnItemClickedListener != null) {
                            mOnItemClickedListener.onItemClicked(anonymousRole);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
    }

    public void setOnItemClickedListener(OnItemClickedListener monItemClickedListener) {
        this.mOnItemClickedListener = monItemClickedListener;
    }

    public interface OnItemClickedListener {
        void onItemClicked(AnonymousListResult.AnonymousRole anonymousRole);
    }

}
