/*
 * Keeps a list of live ManagedActivity instances in the single enum constant INSTANCE. add looks
 * up the first entry with the same activity name, and if that entry reports singleton, its
 * onFinish is called before the new instance is appended. The new instance is appended in every
 * case, so same-name entries can build up until remove drops one by equality.
 */
package cybemex.project.common.manager;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import app.toolkit.LogUtils;

/**
 * Activity 管理器
 */
public enum RoomActivityManager {

    INSTANCE;

    private static final String TAG = "RoomActivityManager";

    private final List<ManagedActivity> mLists = new LinkedList<>();

    /**
     * Returns the earliest entry whose name matches, or null; TextUtils.equals makes two null
     * names match each other.
     */
    private ManagedActivity containsByName(String activityName) {
        if (mLists != null && mLists.size() > 0) {
            for (ManagedActivity activity : mLists) {
                if (TextUtils.equals(activityName, activity.getActivityName())) {
                    return activity;
                }
            }
        }
        return null;
    }

    public void add(ManagedActivity managedActivity) {
        String activityName = managedActivity.getActivityName();
        ManagedActivity existed = containsByName(activityName);
        if (existed == null) {
            LogUtils.info(TAG, "add->不存在->activityName:" + activityName);
            mLists.add(managedActivity);
            LogUtils.info(TAG, "add->不存在->mLists.size():" + mLists.size());
        } else {
            if (existed.singleton()) {
                existed.onFinish();
                LogUtils.info(TAG, "add->存在->onFinish()");
            }
            mLists.add(managedActivity);
            LogUtils.info(TAG, "add->存在->mLists.size():" + mLists.size());
        }
    }

    public void remove(ManagedActivity managedActivity) {
        LogUtils.info(TAG, "remove->activityName:" + managedActivity.getActivityName());
        mLists.remove(managedActivity);
        LogUtils.info(TAG, "remove->mLists.size():" + mLists.size());
    }
}
