/*
 * Entry point of a media picker request. It holds the calling Activity, and optionally a Fragment,
 * through weak references so the request does not keep them alive. It passes itself to a
 * SelectionCreator once mime types are chosen. Static helpers read the picker's result back out of
 * the returned Intent's extras.
 */
package matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.MimeType;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class Matisse {

  public final WeakReference<Activity> activityRef;
  public final WeakReference<Fragment> fragmentRef;

  public Matisse(Activity activity) {
    this(activity, null);
  }

  public Matisse(Activity activity, Fragment fragment) {
    activityRef = new WeakReference<>(activity);
    fragmentRef = new WeakReference<>(fragment);
  }

  public Matisse(Fragment fragment) {
    // The activity is taken from the fragment's getActivity when this is built.
    this(fragment.getActivity(), fragment);
  }

  public static Matisse fromActivity(Activity activity) {
    return new Matisse(activity);
  }

  public static Matisse fromFragment(Fragment fragment) {
    return new Matisse(fragment);
  }

  /**
   * The data Intent must not be null; the list is null if the extra is absent.
   */
  public static List<Uri> obtainResult(Intent data) {
    return data.getParcelableArrayListExtra("extra_result_selection");
  }

  public static List<String> obtainPathResult(Intent data) {
    return data.getStringArrayListExtra("extra_result_selection_path");
  }

  public static boolean isOriginalEnabled(Intent data) {
    return data.getBooleanExtra("extra_result_original_enable", false);
  }

  /**
   * Null once the activity has been garbage collected, or if none was given.
   */
  @Nullable
  public Activity getActivity() {
    return activityRef.get();
  }

  @Nullable
  public Fragment getFragment() {
    return fragmentRef != null ? fragmentRef.get() : null;
  }

  public SelectionCreator chooseMimeTypes(Set<MimeType> mimeTypes) {
    return chooseMimeTypes(mimeTypes, true);
  }

  /**
   * The one-argument overload passes true for mediaTypeExclusive.
   */
  public SelectionCreator chooseMimeTypes(Set<MimeType> mimeTypes,
      boolean mediaTypeExclusive) {
    return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
  }
}
