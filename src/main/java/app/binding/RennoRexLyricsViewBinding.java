/*
 * Gives typed access to the views of the layout_rob_sing_lyrics_view layout, rooted at a
 * ConstraintLayout: two constraint containers, seven image views, a linear layout, seven text
 * views and a plain placeholder view. inflate builds the tree and forwards it to bind, which
 * resolves each of those eighteen children by id and only then calls the constructor. A binding
 * returned by bind therefore has every field set. bind may also be used on an already inflated
 * tree whose root matches this layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LLinearLayout;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

public final class RennoRexLyricsViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LConstraintLayout clSongLyrics;

  @NonNull
  public final LConstraintLayout clTips;

  @NonNull
  public final LImageView ivCloseSpeaker;

  @NonNull
  public final LImageView ivLife;

  @NonNull
  public final LImageView ivLike;

  @NonNull
  public final LImageView ivLineLeft;

  @NonNull
  public final LImageView ivLineRight;

  @NonNull
  public final LImageView ivTip;

  @NonNull
  public final LImageView ivUnlike;

  @NonNull
  public final LLinearLayout llLife;

  @NonNull
  public final LTextView tvLife;

  @NonNull
  public final LTextView tvLyricsContent;

  @NonNull
  public final LTextView tvLyricsPre;

  @NonNull
  public final LTextView tvSongCount;

  @NonNull
  public final LTextView tvSongName;

  @NonNull
  public final LTextView tvTip;

  /**
   * Bound to the id tv_tip_2; the field name drops the underscore before the digit.
   */
  @NonNull
  public final LTextView tvTip2;

  @NonNull
  public final View viewPlaceholder;

  /**
   * Stores the nineteen references as given without checking them. bind is the path that
   * guarantees they were all found in one tree.
   */
  public RennoRexLyricsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LConstraintLayout clSongLyrics, @NonNull LConstraintLayout clTips,
      @NonNull LImageView ivCloseSpeaker, @NonNull LImageView ivLife, @NonNull LImageView ivLike,
      @NonNull LImageView ivLineLeft, @NonNull LImageView ivLineRight, @NonNull LImageView ivTip,
      @NonNull LImageView ivUnlike, @NonNull LLinearLayout llLife, @NonNull LTextView tvLife,
      @NonNull LTextView tvLyricsContent, @NonNull LTextView tvLyricsPre,
      @NonNull LTextView tvSongCount, @NonNull LTextView tvSongName, @NonNull LTextView tvTip,
      @NonNull LTextView tvTip2, @NonNull View viewPlaceholder) {
    this.rootView = rootView;
    this.clSongLyrics = clSongLyrics;
    this.clTips = clTips;
    this.ivCloseSpeaker = ivCloseSpeaker;
    this.ivLife = ivLife;
    this.ivLike = ivLike;
    this.ivLineLeft = ivLineLeft;
    this.ivLineRight = ivLineRight;
    this.ivTip = ivTip;
    this.ivUnlike = ivUnlike;
    this.llLife = llLife;
    this.tvLife = tvLife;
    this.tvLyricsContent = tvLyricsContent;
    this.tvLyricsPre = tvLyricsPre;
    this.tvSongCount = tvSongCount;
    this.tvSongName = tvSongName;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). With no parent to supply layout params, the XML
   * root's layout attributes are not applied.
   */
  @NonNull
  public static RennoRexLyricsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RennoRexLyricsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater turn the root's layout attributes
    // into params of the parent's type, and addView then attaches the view. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_rob_sing_lyrics_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RennoRexLyricsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id first, then looks the child up among rootView's descendants and breaks on
    // null, so the code after the block always sees the id that failed. The order sets the
    // reporting priority: if cl_tips and tv_song_name are both missing, cl_tips is named.
    missingId: {
      id = R.id.cl_song_lyrics;
      LConstraintLayout clSongLyrics = ViewBindings.findChildViewById(rootView, id);
      if (clSongLyrics == null) {
        break missingId;
      }

      id = R.id.cl_tips;
      LConstraintLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.iv_close_speaker;
      LImageView ivCloseSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSpeaker == null) {
        break missingId;
      }

      id = R.id.iv_life;
      LImageView ivLife = ViewBindings.findChildViewById(rootView, id);
      if (ivLife == null) {
        break missingId;
      }

      id = R.id.iv_like;
      LImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_line_left;
      LImageView ivLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLineLeft == null) {
        break missingId;
      }

      id = R.id.iv_line_right;
      LImageView ivLineRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLineRight == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      LImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.iv_unlike;
      LImageView ivUnlike = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlike == null) {
        break missingId;
      }

      id = R.id.ll_life;
      LLinearLayout llLife = ViewBindings.findChildViewById(rootView, id);
      if (llLife == null) {
        break missingId;
      }

      id = R.id.tv_life;
      LTextView tvLife = ViewBindings.findChildViewById(rootView, id);
      if (tvLife == null) {
        break missingId;
      }

      id = R.id.tv_lyrics_content;
      LTextView tvLyricsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLyricsContent == null) {
        break missingId;
      }

      id = R.id.tv_lyrics_pre;
      LTextView tvLyricsPre = ViewBindings.findChildViewById(rootView, id);
      if (tvLyricsPre == null) {
        break missingId;
      }

      id = R.id.tv_song_count;
      LTextView tvSongCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSongCount == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      LTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      LTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      LTextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // view_placeholder is looked up last, so it is reported only when every other child exists.
      id = R.id.view_placeholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires the inflated root to
      // be a ConstraintLayout.
      return new RennoRexLyricsViewBinding((ConstraintLayout) rootView, clSongLyrics, clTips,
          ivCloseSpeaker, ivLife, ivLike, ivLineLeft, ivLineRight, ivTip, ivUnlike, llLife, tvLife,
          tvLyricsContent, tvLyricsPre, tvSongCount, tvSongName, tvTip, tvTip2, viewPlaceholder);
    }
    // Converts the numeric id into a readable name such as package:id/tv_tip_2 so the error names
    // the view. Throwing instead of returning null means callers never receive a partly bound
    // object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
