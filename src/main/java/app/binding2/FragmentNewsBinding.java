/*
 * Binds the news fragment layout, whose root is a LinearLayoutCompat, and exposes 18 of its child
 * views as public final fields. The views cover an empty-state area, a family section with apply
 * and message rows, a feedback row, a more icon and a RecyclerView with a SwipeRefreshLayout.
 * inflate inflates the layout unattached, optionally adds it to a parent, and hands the root to
 * bind. bind resolves every child by ID in a fixed order and either builds the binding from all of
 * them or throws at the first one absent. Callers therefore never see a partly filled binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;

import en.cybemex.werewolf.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat emptyLayout;

  @NonNull
  public final LTextView emptyView;

  @NonNull
  public final LinearLayoutCompat familyApplyLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast; familyMsgLine
   * is the same.
   */
  @NonNull
  public final View familyApplyLine;

  @NonNull
  public final LTextView familyApplyNumber;

  @NonNull
  public final RoundRectImageView familyImage;

  @NonNull
  public final LTextView familyLevel;

  @NonNull
  public final ConstraintLayout familyMsgLayout;

  @NonNull
  public final View familyMsgLine;

  @NonNull
  public final LTextView familyMsgNumber;

  @NonNull
  public final LTextView familyMsgTime;

  @NonNull
  public final LTextView familyName;

  @NonNull
  public final LTextView familyNewestMsg;

  @NonNull
  public final LinearLayoutCompat feedback;

  @NonNull
  public final LTextView feedbackNumber;

  @NonNull
  public final LImageView more;

  /**
   * Looked up from the root independently of newsSwipeRefresh. findChildViewById searches the
   * whole subtree below the root, so either can sit at any depth.
   */
  @NonNull
  public final RecyclerView newsRecyclerview;

  @NonNull
  public final SwipeRefreshLayout newsSwipeRefresh;

  /**
   * Assigns all 19 references without any checks. Building through bind is what ensures each field
   * refers to a view in the inflated layout.
   */
  public FragmentNewsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat emptyLayout, @NonNull LTextView emptyView,
      @NonNull LinearLayoutCompat familyApplyLayout, @NonNull View familyApplyLine,
      @NonNull LTextView familyApplyNumber, @NonNull RoundRectImageView familyImage,
      @NonNull LTextView familyLevel, @NonNull ConstraintLayout familyMsgLayout,
      @NonNull View familyMsgLine, @NonNull LTextView familyMsgNumber,
      @NonNull LTextView familyMsgTime, @NonNull LTextView familyName,
      @NonNull LTextView familyNewestMsg, @NonNull LinearLayoutCompat feedback,
      @NonNull LTextView feedbackNumber, @NonNull LImageView more,
      @NonNull RecyclerView newsRecyclerview, @NonNull SwipeRefreshLayout newsSwipeRefresh) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyView = emptyView;
    this.familyApplyLayout = familyApplyLayout;
    this.familyApplyLine = familyApplyLine;
    this.familyApplyNumber = familyApplyNumber;
    this.familyImage = familyImage;
    this.familyLevel = familyLevel;
    this.familyMsgLayout = familyMsgLayout;
    this.familyMsgLine = familyMsgLine;
    this.familyMsgNumber = familyMsgNumber;
    this.familyMsgTime = familyMsgTime;
    this.familyName = familyName;
    this.familyNewestMsg = familyNewestMsg;
    this.feedback = feedback;
    this.feedbackNumber = feedbackNumber;
    this.more = more;
    this.newsRecyclerview = newsRecyclerview;
    this.newsSwipeRefresh = newsSwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This class is tied to the fragemt_news layout by this reference, and the IDs used in bind
    // must exist in that layout. Inflating unattached keeps the returned view the layout root.
    // attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragemt_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    // The 18 lookups follow field order, and the first miss breaks out with id still set to that
    // view's ID. If feedback and more are both absent, only feedback is reported.
    missingId: {
      id = R.ViewIds.empty_layout;
      LinearLayoutCompat emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // empty_view, family_name and more take their IDs from other constant holders than the rest.
      // Only the int value matters to the lookup, so each must equal the ID declared in this
      // layout.
      id = com.R.ViewIds.empty_view;
      LTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.ViewIds.family_apply_layout;
      LinearLayoutCompat familyApplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyApplyLayout == null) {
        break missingId;
      }

      id = R.ViewIds.family_apply_line;
      View familyApplyLine = ViewBindings.findChildViewById(rootView, id);
      if (familyApplyLine == null) {
        break missingId;
      }

      id = R.ViewIds.family_apply_number;
      LTextView familyApplyNumber = ViewBindings.findChildViewById(rootView, id);
      if (familyApplyNumber == null) {
        break missingId;
      }

      id = R.ViewIds.family_image;
      RoundRectImageView familyImage = ViewBindings.findChildViewById(rootView, id);
      if (familyImage == null) {
        break missingId;
      }

      id = R.ViewIds.family_level;
      LTextView familyLevel = ViewBindings.findChildViewById(rootView, id);
      if (familyLevel == null) {
        break missingId;
      }

      id = R.ViewIds.family_msg_layout;
      ConstraintLayout familyMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyMsgLayout == null) {
        break missingId;
      }

      id = R.ViewIds.family_msg_line;
      View familyMsgLine = ViewBindings.findChildViewById(rootView, id);
      if (familyMsgLine == null) {
        break missingId;
      }

      id = R.ViewIds.family_msg_number;
      LTextView familyMsgNumber = ViewBindings.findChildViewById(rootView, id);
      if (familyMsgNumber == null) {
        break missingId;
      }

      id = R.ViewIds.family_msg_time;
      LTextView familyMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (familyMsgTime == null) {
        break missingId;
      }

      id = com.R.ViewIds.family_name;
      LTextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.ViewIds.family_newest_msg;
      LTextView familyNewestMsg = ViewBindings.findChildViewById(rootView, id);
      if (familyNewestMsg == null) {
        break missingId;
      }

      id = R.ViewIds.feedback;
      LinearLayoutCompat feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.ViewIds.feedback_number;
      LTextView feedbackNumber = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNumber == null) {
        break missingId;
      }

      id = com.redpacket.R.ViewIds.more;
      LImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.ViewIds.news_recyclerview;
      RecyclerView newsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (newsRecyclerview == null) {
        break missingId;
      }

      id = R.ViewIds.news_swipe_refresh;
      SwipeRefreshLayout newsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (newsSwipeRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is called with a root that is not a
      // LinearLayoutCompat, even when every child was found.
      return new FragmentNewsBinding((LinearLayoutCompat) rootView, emptyLayout, emptyView,
          familyApplyLayout, familyApplyLine, familyApplyNumber, familyImage, familyLevel,
          familyMsgLayout, familyMsgLine, familyMsgNumber, familyMsgTime, familyName,
          familyNewestMsg, feedback, feedbackNumber, more, newsRecyclerview, newsSwipeRefresh);
    }
    // getResourceName returns the package:type/entry form, so the message carries the fully
    // qualified name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
