/*
 * Hosts one fragment whose class comes from the launching intent, as a class name string or as a
 * Class object, and gives it all of the intent's extras as arguments. The static start helpers
 * build that intent. startLeaveMessage and startEditMotto both open LeaveMessageFragment with an
 * edit_type and the COUPLE_LAUNCH data. onCreate sets the layout before initFragment because the
 * fragment is placed into that layout's container view.
 */
package cybemex.couple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cybemex.project.common.activity.SafeActivity;
import com.safedk.android.utils.Logger;

import cybemex.couple.model.CoupleLaunchData;
import cybemex.project.common.utils.Utils;

public class CoupleContainerActivity extends SafeActivity {

  public static final String TAG = "CoupleContainerActivity";
  public static final String EXTRA_FRAGMENT_CLASS = "FRAGMENT_CLASS";
  public static final String EXTRA_FRAGMENT = "FRAGMENT";
  public Fragment fragment;

  public static void startLeaveMessage(Context context, CoupleLaunchData launchData) {
    Bundle bundle = new Bundle();
    bundle.putString("edit_type", "type_leave_message");
    bundle.putParcelable("COUPLE_LAUNCH", launchData);
    startFragment(context, LeaveMessageFragment.class, bundle);
  }

  public static void startFragment(
      Context context, Class<? extends Fragment> fragmentClass, Bundle bundle
  ) {
    Intent intent = new Intent(context, CoupleContainerActivity.class);
    // The Class goes in as a Serializable extra, and initFragment reads it back under the same
    // key.
    intent.putExtra(EXTRA_FRAGMENT, fragmentClass);
    // The caller's bundle is merged into the same extras, so its keys become the fragment's
    // arguments.
    intent.putExtras(bundle);
    startActivitySafe(context, intent);
  }

  public static void startFragmentByName(
      Context context, String fragmentClass, Bundle bundle
  ) {
    Intent intent = new Intent(context, CoupleContainerActivity.class);
    intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
    intent.putExtras(bundle);
    startActivitySafe(context, intent);
  }

  public static void startEditMotto(
      Context context,
      CoupleLaunchData launchData,
      String motto
  ) {
    Bundle bundle = new Bundle();
    bundle.putString("edit_type", "type_edit_motto");
    bundle.putParcelable("COUPLE_LAUNCH", launchData);
    bundle.putString("COUPLE_MOTTO", motto);
    startFragment(context, LeaveMessageFragment.class, bundle);
  }

  public final void initFragment() {
    Class<?> clazz;
    Intent intent = getIntent();
    String fragmentClassName = intent.getStringExtra(EXTRA_FRAGMENT_CLASS);
    // A class name wins over a Class extra when both are present; an unknown name closes the
    // activity.
    if (!TextUtils.isEmpty(fragmentClassName)) {
      try {
        clazz = Class.forName(fragmentClassName);
      } catch (ClassNotFoundException e) {
        finish();
        return;
      }
    } else {
      clazz = (Class<?>) intent.getSerializableExtra(EXTRA_FRAGMENT);
    }
    if (clazz == null) {
      finish();
      return;
    }
    try {
      // newInstance needs a public no-argument constructor. Any failure here, including a class
      // that is not a Fragment, finishes the activity.
      fragment = (Fragment) clazz.newInstance();
      Bundle extras = intent.getExtras();
      fragment.setArguments(extras);
    } catch (Exception e) {
      finish();
      return;
    }
    FragmentManager supportFM = getSupportFragmentManager();
    FragmentTransaction transaction = supportFM.beginTransaction();
    // replace drops any fragment already in the container before adding this one.
    transaction.replace(R.id.container, fragment);
    transaction.commit();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Utils.setWindowStatusBarColor(this, R.color.color_F3596E);
    setContentView(R.layout.layout_couple_activity_container);
    initFragment();
  }

  public static void startActivitySafe(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    // A null intent is silently ignored.
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }

  @Override public void onActivityWindowInitFinish() {

  }
}
