package com.cybemex.lib_common.old.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * What the app keeps about other users while it runs: the remark names the user gave friends
 * and the users the user blocked (kept in the "app_lifecycle_data" preferences).
 * A name shown through bind / show / setUserName is the friend's remark when there is one, else
 * the name given; such text views follow later remark changes.
 * The one instance is reached as INSTANCE, instance, Instance, a or Companion.getInstance().
 */
public class AppLifecycleDataStore {

    public static final String PREFS = "app_lifecycle_data";
    public static final String KEY_BLOCKED = "blocked_users";

    public static final AppLifecycleDataStore INSTANCE = new AppLifecycleDataStore();
    public static final AppLifecycleDataStore instance = INSTANCE;
    public static final AppLifecycleDataStore Instance = INSTANCE;
    public static final AppLifecycleDataStore a = INSTANCE;
    public static final AppLifecycleDataStore Companion = INSTANCE;

    private final Map<String, String> remarks = new HashMap<>();
    private final Map<TextView, String[]> boundViews = new WeakHashMap<>();
    private final BlockList blockList = new BlockList();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;

    protected AppLifecycleDataStore() {
    }

    public static AppLifecycleDataStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        blockList.load();
    }

    /** Reloads the stored block list. */
    public void initialize() {
        blockList.load();
    }

    // ----------------------------------------------------------------- names

    /** The remark given to this user when there is one, else name. */
    public synchronized String getDisplayName(String userId, String name) {
        String remark = userId == null ? null : remarks.get(userId);
        return TextUtils.isEmpty(remark) ? name : remark;
    }

    public String resolveDisplayName(String userId, String name) {
        return getDisplayName(userId, name);
    }

    public String c(String userId, String name) {
        return getDisplayName(userId, name);
    }

    /** Shows the user's display name in the view, and keeps it current when remarks change. */
    public synchronized void showUserName(TextView view, String userId, String name) {
        if (view == null) {
            return;
        }
        boundViews.put(view, new String[]{userId, name});
        view.setText(getDisplayName(userId, name));
    }

    public void bindUserName(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void setUserName(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void bindName(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void setName(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void setDisplayName(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void setNickName(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void showRemarkName(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void applyRemarkName(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void bindNameView(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void bindMemberName(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void dataStoreRegister(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void saveUserInfo(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void setTextWithOnlineStatus(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    public void b(TextView view, String userId, String name) {
        showUserName(view, userId, name);
    }

    /** Replaces all remarks (user id to remark) and updates the names on screen. */
    public void updateRemarks(Map<String, String> newRemarks) {
        synchronized (this) {
            remarks.clear();
            if (newRemarks != null) {
                remarks.putAll(newRemarks);
            }
        }
        refreshBoundViews();
    }

    /** Sets or (with an empty remark) clears one user's remark and updates the names on screen. */
    public void setRemark(String userId, String remark) {
        synchronized (this) {
            if (TextUtils.isEmpty(remark)) {
                remarks.remove(userId);
            } else {
                remarks.put(userId, remark);
            }
        }
        refreshBoundViews();
    }

    private void refreshBoundViews() {
        Runnable refresh = () -> {
            List<Map.Entry<TextView, String[]>> entries;
            synchronized (AppLifecycleDataStore.this) {
                entries = new ArrayList<>(boundViews.entrySet());
            }
            for (Map.Entry<TextView, String[]> entry : entries) {
                entry.getKey().setText(getDisplayName(entry.getValue()[0], entry.getValue()[1]));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            refresh.run();
        } else {
            main.post(refresh);
        }
    }

    // ----------------------------------------------------------------- fonts

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getLinkTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    // ----------------------------------------------------------------- blocked users

    public BlockList getBlockedUsers() {
        return blockList;
    }

    public BlockList getBlockStore() {
        return blockList;
    }

    public BlockList getBlockList() {
        return blockList;
    }

    public BlockList getBlacklist() {
        return blockList;
    }

    public BlockList getBlackList() {
        return blockList;
    }

    public BlockList getBlackListStore() {
        return blockList;
    }

    public BlockList getUserRelations() {
        return blockList;
    }

    public void onUserUnblocked(String userId) {
        blockList.removeBlocked(userId);
    }

    /** The block list page is being fetched again: the stored list is read again too. */
    public void onBlackListRequested() {
        blockList.refresh();
    }

    /**
     * The ids of blocked users; every change is stored at once.
     */
    public class BlockList extends HashSet<String> {

        private boolean loading;

        synchronized void load() {
            if (context == null) {
                return;
            }
            Set<String> stored = prefs().getStringSet(KEY_BLOCKED, null);
            loading = true;
            try {
                super.clear();
                if (stored != null) {
                    super.addAll(stored);
                }
            } finally {
                loading = false;
            }
        }

        private SharedPreferences prefs() {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        private void save() {
            if (context != null && !loading) {
                prefs().edit().putStringSet(KEY_BLOCKED, new HashSet<>(this)).apply();
            }
        }

        @Override
        public synchronized boolean add(String userId) {
            boolean changed = !TextUtils.isEmpty(userId) && super.add(userId);
            if (changed) {
                save();
            }
            return changed;
        }

        @Override
        public synchronized boolean addAll(Collection<? extends String> ids) {
            boolean changed = super.addAll(ids);
            if (changed) {
                save();
            }
            return changed;
        }

        @Override
        public synchronized boolean remove(Object userId) {
            boolean changed = super.remove(userId);
            if (changed) {
                save();
            }
            return changed;
        }

        @Override
        public synchronized void clear() {
            super.clear();
            save();
        }

        @Override
        public synchronized boolean contains(Object userId) {
            return super.contains(userId);
        }

        public boolean isBlocked(String userId) {
            return userId != null && contains(userId);
        }

        public boolean isUserBlocked(String userId) {
            return isBlocked(userId);
        }

        public void addUser(String userId) {
            add(userId);
        }

        public void removeBlocked(String userId) {
            remove(userId);
        }

        public void refresh() {
            load();
        }
    }
}
