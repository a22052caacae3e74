package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.R;
import cybemex.project.common.activity.SafeActivity;
import com.safedk.android.utils.Logger;

/**
 * 用于Fragment界面
 */
public class FragmentContainerActivity extends SafeActivity {

    public static final String EXTRA_CLAZZ_DATA = "clazzData";

    /**
     * The class name is put after args, so it overrides any clazzData key inside args.
     */
    public static void startWithArgs(Context context, String clazzz, Bundle args) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtras(args);
        intent.putExtra(EXTRA_CLAZZ_DATA, clazzz);
        startActivitySafely(context,intent);
    }

    public static void Launch(Context context, String clazz) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra(EXTRA_CLAZZ_DATA, clazz);
        startActivitySafely(context,intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        String data = getIntent().getStringExtra(EXTRA_CLAZZ_DATA);
        // Closes immediately when no class name was passed.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        Fragment fragment = createFragment(data);
        // Also closes when the class could not be instantiated.
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.ViewIds.root, fragment).commit();
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    /**
     * s must be the fully qualified name of a Fragment subclass with a public no-arg constructor.
     * Any failure, including a class that is not a Fragment, returns null.
     */
    public final Fragment createFragment(String s) {
        Fragment fragment = null;
        try {
            Class clazz = Class.forName(s);
            fragment = (Fragment) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
