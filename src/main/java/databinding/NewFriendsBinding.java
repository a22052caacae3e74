package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Views of new_friends, each looked up by its id.
 */
public final class NewFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout defaultModePanel;

  @NonNull
  public final LTextView emptyRecommendView;

  @NonNull
  public final LTextView emptyView;

  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final LImageView ivClose;

  @NonNull
  public final LImageView ivMore;

  @NonNull
  public final LImageView ivRefresh;

  @NonNull
  public final LinearLayout refreshButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvNewFriends;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final LTextView tvCancel;

  @NonNull
  public final LTextView tvConfirm;

  private NewFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout defaultModePanel, @NonNull LTextView emptyRecommendView, @NonNull LTextView emptyView, @NonNull LinearLayout inviteLayout, @NonNull LImageView ivClose, @NonNull LImageView ivMore, @NonNull LImageView ivRefresh, @NonNull LinearLayout refreshButton, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvNewFriends, @NonNull RecyclerView rvRecommend, @NonNull LTextView tvCancel, @NonNull LTextView tvConfirm) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.defaultModePanel = defaultModePanel;
    this.emptyRecommendView = emptyRecommendView;
    this.emptyView = emptyView;
    this.inviteLayout = inviteLayout;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.ivRefresh = ivRefresh;
    this.refreshButton = refreshButton;
    this.refreshLayout = refreshLayout;
    this.rvNewFriends = rvNewFriends;
    this.rvRecommend = rvRecommend;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFriendsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.default_mode_panel;
      LinearLayout defaultModePanel = ViewBindings.findChildViewById(rootView, id);
      if (defaultModePanel == null) {
        break missingId;
      }

      id = R.id.empty_recommend_view;
      LTextView emptyRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (emptyRecommendView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      LinearLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      LImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      LImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      LImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      LinearLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_new_friends;
      RecyclerView rvNewFriends = ViewBindings.findChildViewById(rootView, id);
      if (rvNewFriends == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      LTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      LTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new NewFriendsBinding((ConstraintLayout) rootView, contentLayout, defaultModePanel, emptyRecommendView, emptyView, inviteLayout, ivClose, ivMore, ivRefresh, refreshButton, refreshLayout, rvNewFriends, rvRecommend, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
