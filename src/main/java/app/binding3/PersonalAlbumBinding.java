/*
 * Binds R.layout.layout_personal_album, a ConstraintLayout tree with three ImageViews, a
 * LinearLayout and three TextViews, and exposes the root under two fields, rootView and
 * albumLayout. inflate creates or attaches the tree and hands its root to bind, which resolves the
 * seven children by id in a fixed order. The root cast sits between the fourth and fifth lookups,
 * so the kind of error a broken layout produces depends on where it breaks.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class PersonalAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView aliasIcon;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout llAlbumContainer;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout albumLayout;

  @NonNull
  public final TextView tvAlias;

  @NonNull
  public final TextView tvSongDes;

  @NonNull
  public final TextView tvSongName;

  public PersonalAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aliasIcon,
      @NonNull ImageView albumImage, @NonNull ImageView playIcon,
      @NonNull LinearLayout llAlbumContainer, @NonNull ConstraintLayout albumLayout,
      @NonNull TextView tvAlias, @NonNull TextView tvSongDes, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.aliasIcon = aliasIcon;
    this.albumImage = albumImage;
    this.playIcon = playIcon;
    this.llAlbumContainer = llAlbumContainer;
    this.albumLayout = albumLayout;
    this.tvAlias = tvAlias;
    this.tvSongDes = tvSongDes;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_personal_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalAlbumBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block; the error below reports its id.
    int id;
    missingId: {
      id = R.ViewIds.alias_icon;
      ImageView aliasIcon = ViewBindings.findChildViewById(rootView, id);
      if (aliasIcon == null) {
        break missingId;
      }

      // The fields are named albumImage and playIcon while the ids are iv_album and iv_play; the
      // id is what the missing-view message reports.
      id = R.ViewIds.iv_album;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.ViewIds.iv_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ll_album_container;
      LinearLayout llAlbumContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumContainer == null) {
        break missingId;
      }

      // The root layout is also exposed as its own field.
      ConstraintLayout albumLayout = (ConstraintLayout) rootView;

      // The cast just above runs before this lookup, so a non-ConstraintLayout root throws
      // ClassCastException even if tv_alias is also missing. The first four lookups can still
      // report a missing id before that.
      id = R.ViewIds.tv_alias;
      TextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.ViewIds.tv_song_des;
      TextView tvSongDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSongDes == null) {
        break missingId;
      }

      id = R.ViewIds.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // albumLayout fills both the rootView and albumLayout parameters, so getRoot() and
      // albumLayout return the same view.
      return new PersonalAlbumBinding(albumLayout, aliasIcon, albumImage, playIcon,
          llAlbumContainer, albumLayout, tvAlias, tvSongDes, tvSongName);
    }
    // id holds whichever of the seven lookups failed first, for example R.ViewIds.tv_song_des if
    // that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
