/*
 * Binds the include_layout_profile_record tree to seventeen typed fields: the ConstraintLayout
 * root plus sixteen children found by id. inflate builds the tree and passes it to bind. bind
 * checks each child in a fixed order and builds the instance only when all sixteen are present;
 * otherwise it throws, naming the first id it could not find. The fields are final and set only by
 * the constructor, so a binding never changes which views it refers to.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

import cybemex.project.common.tool.WrapContentGridView;

public final class ProfileRecordBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as the ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar escapeProgressbar;

  /**
   * Besides the root, this field and recordContainer are ConstraintLayouts, each resolved by its
   * own id under the root.
   */
  @NonNull
  public final ConstraintLayout miniGameRecordContainer;

  /**
   * The lookup result is cast to WrapContentGridView on assignment in bind, so a view of another
   * class at mini_game_record_gridview throws ClassCastException there.
   */
  @NonNull
  public final WrapContentGridView miniGameRecordGridview;

  @NonNull
  public final ImageView miniGameRecordIv;

  @NonNull
  public final TextView miniGameRecordPlaceholder;

  @NonNull
  public final LImageView recordArrow;

  @NonNull
  public final ConstraintLayout recordContainer;

  @NonNull
  public final LTextView recordEscapeRate;

  @NonNull
  public final LTextView recordFail;

  @NonNull
  public final LImageView recordIcon;

  @NonNull
  public final LTextView recordRate;

  @NonNull
  public final LinearLayoutCompat recordTextLayout;

  @NonNull
  public final LTextView recordTotal;

  @NonNull
  public final LTextView recordWin;

  @NonNull
  public final LTextView recordWinRate;

  @NonNull
  public final ProgressBar winProgressbar;

  /**
   * Takes the root and all sixteen children by position, and several share a type: six LTextView,
   * two LImageView, two ProgressBar. Swapping two arguments of the same type compiles and silently
   * binds the wrong views.
   */
  public ProfileRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar escapeProgressbar,
      @NonNull ConstraintLayout miniGameRecordContainer,
      @NonNull WrapContentGridView miniGameRecordGridview, @NonNull ImageView miniGameRecordIv,
      @NonNull TextView miniGameRecordPlaceholder, @NonNull LImageView recordArrow,
      @NonNull ConstraintLayout recordContainer, @NonNull LTextView recordEscapeRate,
      @NonNull LTextView recordFail, @NonNull LImageView recordIcon, @NonNull LTextView recordRate,
      @NonNull LinearLayoutCompat recordTextLayout, @NonNull LTextView recordTotal,
      @NonNull LTextView recordWin, @NonNull LTextView recordWinRate,
      @NonNull ProgressBar winProgressbar) {
    this.rootView = rootView;
    this.escapeProgressbar = escapeProgressbar;
    this.miniGameRecordContainer = miniGameRecordContainer;
    this.miniGameRecordGridview = miniGameRecordGridview;
    this.miniGameRecordIv = miniGameRecordIv;
    this.miniGameRecordPlaceholder = miniGameRecordPlaceholder;
    this.recordArrow = recordArrow;
    this.recordContainer = recordContainer;
    this.recordEscapeRate = recordEscapeRate;
    this.recordFail = recordFail;
    this.recordIcon = recordIcon;
    this.recordRate = recordRate;
    this.recordTextLayout = recordTextLayout;
    this.recordTotal = recordTotal;
    this.recordWin = recordWin;
    this.recordWinRate = recordWinRate;
    this.winProgressbar = winProgressbar;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the layout without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attach false supplies layout params while keeping the return value
    // the inflated root that bind needs; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.include_layout_profile_record, parent, false);
    // When this is true, parent must be non-null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRecordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // Lookups run in this order. For example, if every view is present except record_fail, the
      // first eight checks pass and id becomes R.id.record_fail. The null result then leaves the
      // block, and the remaining seven views are never looked up.
      id = R.id.escape_progressbar;
      ProgressBar escapeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (escapeProgressbar == null) {
        break missingId;
      }

      id = R.id.mini_game_record_container;
      ConstraintLayout miniGameRecordContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniGameRecordContainer == null) {
        break missingId;
      }

      id = R.id.mini_game_record_gridview;
      WrapContentGridView miniGameRecordGridview = ViewBindings.findChildViewById(rootView, id);
      if (miniGameRecordGridview == null) {
        break missingId;
      }

      id = R.id.mini_game_record_iv;
      ImageView miniGameRecordIv = ViewBindings.findChildViewById(rootView, id);
      if (miniGameRecordIv == null) {
        break missingId;
      }

      id = R.id.mini_game_record_placeholder;
      TextView miniGameRecordPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (miniGameRecordPlaceholder == null) {
        break missingId;
      }

      id = R.id.record_arrow;
      LImageView recordArrow = ViewBindings.findChildViewById(rootView, id);
      if (recordArrow == null) {
        break missingId;
      }

      id = R.id.record_container;
      ConstraintLayout recordContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordContainer == null) {
        break missingId;
      }

      id = R.id.record_escape_rate;
      LTextView recordEscapeRate = ViewBindings.findChildViewById(rootView, id);
      if (recordEscapeRate == null) {
        break missingId;
      }

      id = R.id.record_fail;
      LTextView recordFail = ViewBindings.findChildViewById(rootView, id);
      if (recordFail == null) {
        break missingId;
      }

      id = R.id.record_icon;
      LImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.record_rate;
      LTextView recordRate = ViewBindings.findChildViewById(rootView, id);
      if (recordRate == null) {
        break missingId;
      }

      id = R.id.record_text_layout;
      LinearLayoutCompat recordTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordTextLayout == null) {
        break missingId;
      }

      id = R.id.record_total;
      LTextView recordTotal = ViewBindings.findChildViewById(rootView, id);
      if (recordTotal == null) {
        break missingId;
      }

      id = R.id.record_win;
      LTextView recordWin = ViewBindings.findChildViewById(rootView, id);
      if (recordWin == null) {
        break missingId;
      }

      id = R.id.record_win_rate;
      LTextView recordWinRate = ViewBindings.findChildViewById(rootView, id);
      if (recordWinRate == null) {
        break missingId;
      }

      id = R.id.win_progressbar;
      ProgressBar winProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (winProgressbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast requires the root to be
      // a ConstraintLayout.
      return new ProfileRecordBinding((ConstraintLayout) rootView, escapeProgressbar,
          miniGameRecordContainer, miniGameRecordGridview, miniGameRecordIv,
          miniGameRecordPlaceholder, recordArrow, recordContainer, recordEscapeRate, recordFail,
          recordIcon, recordRate, recordTextLayout, recordTotal, recordWin, recordWinRate,
          winProgressbar);
    }
    // Turns the numeric id left by the failed check into its package:type/entry name for the
    // message. The exception is a NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
