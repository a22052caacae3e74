/*
 * Holds the common module's shared state (current user plus home, launcher, SMS and game mode
 * configs) and answers ModuleContext queries from it. When built with a delegate, most getters and
 * setters forward to it, so a chain of contexts reads and writes the instance at its end. A few
 * members always use this instance's own fields: getUserId, getGroup, getDeviceId, getUserName and
 * their setters. registerCallbacks starts three server fetches whose callbacks store the home
 * config, the launcher page and a newer SMS template. Cached values are lazily reloaded from
 * LogicUtils storage, and writes go back through LogicUtils, often on a background thread.
 */
package com.cybemex.lib_common.context;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import logging.Logger2;

import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.HomeConfigBean;
import com.cybemex.lib_common.bean.LauncherPageBean;
import com.cybemex.lib_common.bean.SMSConfigBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.cybemex.lib_share.analytics.UDataManager;

import app.api2.ServerApi;
import app.dispatch2.AsyncExecutor;
import app.model2.StringHolder;
import app.toolkit.AppToolKit;
import app.LogicUtils;
import json.GsonParser;
import registry.ContextRegistry;
import storage.MmkvStore;
import user.session.UserStateUpdater;

import java.util.List;

public class AppContext implements ModuleContext {

    /**
     * Written by setDeviceIdValue and returned by getUserId; neither call forwards to a delegate.
     */
    public String user_id;

    public UserBean user;
    /**
     * When non-null, most accessors forward here, so the matching fields of this instance stay
     * unused.
     */
    public AppContext delegate;
    /**
     * Written by setCountryCode and returned by getDeviceId.
     */
    public String locale;
    /**
     * Replaced by applySmsConfig from a background task; volatile makes the new value visible to
     * readers such as getNickname on other threads.
     */
    public volatile SMSConfigBean smsConfig; // 短信配置
    public GameModeConfig gameModeConfig;
    /**
     * Set through setHomeConfig, for example from the registerCallbacks fetch; while null, the
     * flag getters return false, except isNewUser, which returns true.
     */
    public volatile HomeConfigBean homeConfig; // 首页需要展示的内容的集合
    public LauncherPageBean launcherPage; // 启动页信息
    /**
     * Written by setUserName and returned by getUserName.
     */
    public String channel;

    /**
     * Ignores its argument; getToken derives its value from the launcher page instead.
     */
    @Override
    public void setToken(String token) {

    }

    /**
     * Prefers the url of the first launcher urls entry and falls back to default_url when the list
     * is null or empty or its first entry is null. Returns null when no launcher page can be
     * loaded. Example: urls [a, b] with default_url d gives a, and no urls gives d.
     */
    @Override
    public String getToken() {
        if (delegate != null) {
            return delegate.getToken();
        }
        LauncherPageBean launcherPage = getLauncherPage();
        if (launcherPage == null) {
            return null;
        }
        String token = launcherPage.default_url;
        List<LauncherPageBean.InnerUrl> urls = launcherPage.urls;
        if (urls != null && !urls.isEmpty()) {
            LauncherPageBean.InnerUrl inner = launcherPage.urls.get(0);
            if (inner != null) {
                token = inner.url;
            }
        }
        return token;
    }

    public AppContext() {
    }

    public AppContext(@NonNull AppContext delegate) {
        this.delegate = delegate;
    }

    /**
     * True only when a home config is loaded and its game_list_switch is set.
     */
    @Override
    public boolean isGuest() {
        if (delegate != null) {
            return delegate.isGuest();
        }
        HomeConfigBean config = getHomeConfig();
        return config != null && config.game_list_switch;
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_COMMON;
    }

    /**
     * Binds this instance in ContextRegistry; clearUser calls the matching unbind.
     */
    @Override
    public void refresh() {
        ContextRegistry.bind(this);
    }

    /**
     * True only when a home config is loaded with hig_ludo set.
     */
    @Override
    public boolean isInitialized() {
        if (delegate != null) {
            return delegate.isInitialized();
        }
        HomeConfigBean config = getHomeConfig();
        return config != null && config.hig_ludo;
    }

    /**
     * Never returns null: a fresh, unstored UserBean stands in when no user is cached, unlike
     * getCurrentUser, which returns the field as is.
     */
    @Override
    public UserBean getUser() {
        if (delegate != null) {
            return delegate.getUser();
        }
        return this.user == null ? new UserBean() : this.user;
    }

    @Override
    public UserBean getCurrentUser() {
        if (delegate != null) {
            return delegate.getCurrentUser();
        }
        return this.user;
    }

    @Override
    public ModuleContext getModuleContext(ContextPoll.CONTEXT_TYPE type) {
        return ContextRegistry.resolve(this, type);
    }

    @Override
    public void clearUser() {
        ContextRegistry.unbind(this);
    }

    /**
     * Drops the cached user and clears stored user data through LogicUtils; getUser then returns
     * an empty UserBean until setUser or updateUser runs.
     */
    @Override
    public void save() {
        if (delegate != null) {
            delegate.save();
            return;
        }
        this.user = null;
        LogicUtils.clearUserData();
    }

    /**
     * Parses the stored SMS template JSON into smsConfig on first use, then reads the template
     * entry keyed by the current language code. Returns an empty string when no config parses, and
     * any exception in the lookup chain, such as a null intermediate object or a non-String value,
     * is caught and keeps that empty default.
     */
    @Override
    public String getNickname() {
        if (delegate != null) {
            return delegate.getNickname();
        }
        if (smsConfig == null) {
            smsConfig = GsonParser.fromJson2(LogicUtils.getSmsTemplate(), SMSConfigBean.class);
        }
        String nickname = "";
        if (smsConfig == null) return nickname;
        String code = AppToolKit.getLanguageCode();
        try {
            nickname = (String) smsConfig.getSms_template_config().getTemplate().get(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickname;
    }

    /**
     * Returns true when no home config is loaded yet; otherwise it reflects tourist_switch.
     */
    @Override
    public boolean isNewUser() {
        if (delegate != null) {
            return delegate.isNewUser();
        }
        HomeConfigBean config = getHomeConfig();
        if (config == null) {
            return true;
        }
        HomeConfigBean config1 = homeConfig;
        return config1 != null && config1.tourist_switch;
    }

    @Override
    public String getUserId() {
        return user_id;
    }

    /**
     * Reads this instance's own user field without forwarding, so on a delegating instance it
     * returns null unless user was set here directly.
     */
    @Override
    public GroupBean getGroup() {
        if (user != null) {
            return user.getGroup();
        }
        return null;
    }

    @Override
    public String getUserName() {
        return channel;
    }

    /**
     * True only when a home config is loaded with fm_switch set; every call logs the config under
     * showFMTag.
     */
    @Override
    public boolean isOnline() {//显示fm入口
        if (delegate != null) {
            return delegate.isOnline();
        }
        HomeConfigBean config = getHomeConfig();
        Log.d("showFMTag", "homeConfigBean=" + config);
        return config != null && config.fm_switch;
    }

    /**
     * True only when a home config is loaded with sort_by_country set.
     */
    @Override
    public boolean isVip() {
        if (delegate != null) {
            return delegate.isVip();
        }
        HomeConfigBean config = getHomeConfig();
        return config != null && config.sort_by_country;
    }

    @Override
    public String getDeviceId() {
        return locale;
    }

    /**
     * Returns the raw stored string; setLanguage writes through LogicUtils.saveCountryCode, and
     * getDefaultCountry parses this value as CodeInfo JSON.
     */
    @Override
    public String getCountryCode() {
        if (delegate != null) {
            return delegate.getCountryCode();
        }
        return LogicUtils.getCountryCode();
    }

    /**
     * Loads from LogicUtils only while the cache is null, so a null load is retried on the next
     * call.
     */
    @Override
    public GameModeConfig getGameModeConfig() {
        if (delegate != null) {
            return delegate.getGameModeConfig();
        }
        if (gameModeConfig == null) {
            gameModeConfig = LogicUtils.getGameModeConfig();
        }
        return gameModeConfig;
    }

    /**
     * Child type "chat" is matched against an empty child_type. Lists are searched easy, then
     * normal, then hard, and the first match wins. Returns "" when nothing matches or no config is
     * stored. A stored config must have all three sub lists.
     */
    @Override
    public String getModeName(String type, String childType) {
        if (TextUtils.equals(childType, "chat")) {
            childType = "";
        }
        GameModeConfig config = getGameModeConfig();
        getGameModeConfig();
        if (config == null) {
            return "";
        }
        // The three loops use the same test; TextUtils.equals treats two nulls as equal, so a null
        // type matches modes whose type is null.
        for (GameModeConfig.SubMode mode : config.easy.sub) {
            if (TextUtils.equals(mode.type, type) && TextUtils.equals(mode.child_type, childType)) {
                return mode.name;
            }
        }
        for (GameModeConfig.SubMode mode : config.normal.sub) {
            if (TextUtils.equals(mode.type, type) && TextUtils.equals(mode.child_type, childType)) {
                return mode.name;
            }
        }
        for (GameModeConfig.SubMode mode : config.hard.sub) {
            if (TextUtils.equals(mode.type, type) && TextUtils.equals(mode.child_type, childType)) {
                return mode.name;
            }
        }
        return "";
    }

    /**
     * Returns null when the stored string is null or empty, or when parsing throws.
     */
    @Override
    public CountryCode.CodeInfo getDefaultCountry() {
        String defaultCountry = getCountryCode();
        CountryCode.CodeInfo codeInfo = null;
        try {
            if (!TextUtils.isEmpty(defaultCountry)) {
                codeInfo = GsonParser.fromJson2(defaultCountry, CountryCode.CodeInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codeInfo;
    }

    /**
     * Clears the group on getUser's result, which on a delegating instance is the delegate's user;
     * with no user cached it only touches a fresh empty UserBean. Nothing is persisted here.
     */
    @Override
    public void reset() {
        UserBean userBean = getUser();
        if (userBean != null) {
            userBean.setGroup(null);
        }
    }

    /**
     * True only when a home config is loaded with send_sms set.
     */
    @Override
    public boolean isLogin() {
        if (delegate != null) {
            return delegate.isLogin();
        }
        HomeConfigBean config = getHomeConfig();
        return config != null && config.send_sms;
    }

    /**
     * Returns the cached config without reloading; it stays null until setHomeConfig runs. Each
     * call logs at error level with the thread name.
     */
    public HomeConfigBean getHomeConfig() {
        if (delegate != null) {
            return delegate.getHomeConfig();
        }

        Log.e("HomeConfigBean", Thread.currentThread().getName() + ", getHomeConfigBean(), " + homeConfig);
        return homeConfig;
    }

    /**
     * Parses the stored launcher JSON only when nothing is cached; a parse failure is printed and
     * leaves null, so the next call tries again.
     */
    @Override
    public LauncherPageBean getLauncherPage() {
        if (delegate != null) {
            return delegate.getLauncherPage();
        }
        if (launcherPage == null) {
            try {
                launcherPage = GsonParser.fromJson2(LogicUtils.getLauncherConfig(), LauncherPageBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return launcherPage;
    }

    /**
     * Accepts null, which clears the config so the flag getters give their no-config results.
     */
    public void setHomeConfig(HomeConfigBean config) {
        if (delegate != null) {
            delegate.setHomeConfig(config);
            return;
        }
        homeConfig = config;
        Log.e("HomeConfigBean", Thread.currentThread().getName() + ", setHomeConfigBean(), " + homeConfig);
    }

    /**
     * updateUser runs synchronously, so the new user is visible at once; saving the JSON through
     * saveUserStatic happens later on a background thread.
     */
    @Override
    public void setUser(UserBean user) {
        if (delegate != null) {
            delegate.setUser(user);
        } else {
            updateUser(user);
            AsyncExecutor.runInBackground(() -> saveUserStatic(user));
        }
    }

    /**
     * Does nothing when no user is cached; otherwise it changes the cached user and re-runs
     * setUser, so the change passes through updateUser and is saved.
     */
    @Override
    public void setGroup(GroupBean bean) {
        if (delegate != null) {
            delegate.setGroup(bean);
            return;
        }
        if (user != null) {
            user.setGroup(bean);
            setUser(user);
        }
    }

    /**
     * Persists only non-null configs but always replaces the cache, so passing null clears the
     * in-memory value and the next getGameModeConfig reloads from LogicUtils.
     */
    @Override
    public void setGameModeConfig(GameModeConfig newConfig) {
        if (delegate != null) {
            delegate.setGameModeConfig(newConfig);
            return;
        }
        if (newConfig != null) {
            LogicUtils.saveGameModeConfig(GsonParser.toJsonString(newConfig));
        }
        gameModeConfig = newConfig;
    }

    /**
     * Stores its argument through saveCountryCode; persistCountryCode passes CodeInfo JSON here.
     */
    @Override
    public void setLanguage(String country) {
        if (delegate != null) {
            delegate.setLanguage(country);
            return;
        }
        LogicUtils.saveCountryCode(country);
    }

    @Override
    public void setCountryCode(String code) {
        locale = code;
    }

    @Override
    public void setDeviceIdValue(String id) {
        this.user_id = id;
    }

    /**
     * Ignores null; otherwise it serializes on a background thread through persistCountryCode and
     * setLanguage, where getDefaultCountry reads it back. getCountryInfo reads the separate login
     * country value written by setDefaultCountry.
     */
    @Override
    public void setCountryInfo(CountryCode.CodeInfo codeInfo) {
        if (codeInfo != null) {
            AsyncExecutor.runInBackground(() -> {
                persistCountryCode(codeInfo);
            });
        }
    }

    /**
     * Parses the login country JSON that saveCountryCodeStatic stores; returns null when nothing
     * is stored or parsing throws.
     */
    @Override
    public CountryCode.CodeInfo getCountryInfo() {
        String phoneCountryCode = LogicUtils.getLoginCountryCode();
        CountryCode.CodeInfo codeInfo = null;
        try {
            if (!TextUtils.isEmpty(phoneCountryCode)) {
                codeInfo = GsonParser.fromJson2(phoneCountryCode, CountryCode.CodeInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codeInfo;
    }

    /**
     * Forwards to the context registered for MODULE_APP in ContextPoll.
     */
    @Override
    public int getDrawableResByName(String name) {
        return ContextPoll.get(ContextPoll.CONTEXT_TYPE.MODULE_APP).getDrawableResByName(name);
    }

    @Override
    public void setUserName(String uuid) {
        this.channel = uuid;
    }

    /**
     * Null is ignored before the delegate check. When the new user carries no token, the current
     * user's token is copied onto it so an update keeps the session token. The cached user is then
     * replaced, its state is handed to UserStateUpdater, its uid is set on UDataManager and the RN
     * bridge is notified.
     */
    @Override
    public void updateUser(UserBean user) {
        if (user == null) {
            return;
        }
        if (delegate != null) {
            delegate.updateUser(user);
        } else {
            if (this.user != null && user.getToken() == null) {
                user.addToken(this.user.getToken());
            }
            this.user = user;
            saveUserState(user);
            UDataManager.MANAGER.setData(new StringHolder(user.uid()));
            RnBridgeEvents.updateUser(user);
        }
    }

    /**
     * Clears the blacklist, the friend sync values and the friend and single chat tables on the
     * calling thread; the cached user stays, since save handles that.
     */
    @Override
    public void logout() {
        LogicUtils.saveBlacklistData("");
        MmkvStore.getInstance().putString("friend_version", "");
        MmkvStore.getInstance().putString("new_friend_time", "");

        AppDatabase.getInstance().getFriendDao().deleteAll();
        AppDatabase.getInstance().getSingleChatDao().deleteAll();

        Logger2.log("ClearDatabase Success");
    }

    /**
     * Ignores null; otherwise it stores the CodeInfo JSON as the login country code on a
     * background thread, where getCountryInfo reads it.
     */
    @Override
    public void setDefaultCountry(CountryCode.CodeInfo codeInfo) {
        if (codeInfo != null) {
            AsyncExecutor.runInBackground(() -> {
                saveCountryCodeStatic(codeInfo);
            });
        }
    }

    /**
     * Applies the fetched template only when its sms_sv is greater than the stored version, then
     * caches it and saves both the version and the raw JSON. Example: stored 3 and fetched 4 is
     * applied, while fetched 3 is ignored.
     */
    private void applySmsConfig(String json) {
        SMSConfigBean config = GsonParser.fromJson2(json, SMSConfigBean.class);
        if (config == null) {
            return;
        }
        int sv = LogicUtils.getSmsSvCode();
        if (sv < config.getSms_template_config().getSms_sv()) {
            smsConfig = config;
            LogicUtils.saveSmsSvCode(config.getSms_template_config().getSms_sv());
            LogicUtils.saveSmsTemplate(json);
        }
    }

    /**
     * Starts three independent fetches whose callbacks may arrive in any order; the SMS request
     * sends the stored template version.
     */
    public void registerCallbacks() {
        ServerApi.getHomeConfig((config, e) -> onHomeConfigLoaded(config, e));
        ServerApi.getLauncherConfig((page, e) -> onLauncherConfigLoaded(page, e));
        int sv = LogicUtils.getSmsSvCode();
        ServerApi.getSmsTemplate(sv, (json, e) -> onSmsConfigFetched(json, e));
    }

    /**
     * A failed fetch leaves the previous home config in place.
     */
    private void onHomeConfigLoaded(HomeConfigBean config, Exception e) {
        Logger2.log("getHomeConfig: " + config);
        if (e == null) {
            setHomeConfig(config);
        }
    }

    private void onLauncherConfigLoaded(LauncherPageBean page, Exception e) {
        Logger2.log("GetLauncherConfig: " + page);
        if (e == null) {
            setLauncherPage(page);
        }
    }

    /**
     * Errors are dropped; parsing and storing run on a background thread.
     */
    private void onSmsConfigFetched(String json, Exception e) {
        if (e != null) return;
        AsyncExecutor.runInBackground(() -> {
            applySmsConfig(json);
        });
    }

    /**
     * Serializes the CodeInfo and stores it as the login country code.
     */
    public static void saveCountryCodeStatic(CountryCode.CodeInfo codeInfo) {
        String loginCountry = GsonParser.toJsonString(codeInfo);
        LogicUtils.saveLoginCountryCode(loginCountry);
    }

    private void persistCountryCode(CountryCode.CodeInfo codeInfo) {
        String defaultCountry = GsonParser.toJsonString(codeInfo);
        setLanguage(defaultCountry);
    }

    public static void saveUserStatic(UserBean user) {
        String userJson = GsonParser.toJsonString(user);
        LogicUtils.saveUserData(userJson);
    }

    /**
     * Ignores null and hands the user, with the state from GlobalUserState, to UserStateUpdater.
     */
    public final void saveUserState(final UserBean user) {
        if (delegate != null) {
            delegate.saveUserState(user);
        } else {
            if (null == user) return;
            UserStateUpdater.updateUserStateAsync(user, GlobalUserState.getGlobalState());
        }
    }

    /**
     * Null is ignored here, unlike setHomeConfig. The JSON is persisted only when serialization
     * yields a non-empty string.
     */
    public final void setLauncherPage(LauncherPageBean launcherPage) {
        if (delegate != null) {
            delegate.setLauncherPage(launcherPage);
            return;
        }
        if (launcherPage == null)
            return;
        this.launcherPage = launcherPage;
        String launcher = GsonParser.toJsonString(launcherPage);
        if (!TextUtils.isEmpty(launcher)) {
            LogicUtils.saveLauncherConfig(launcher);
        }
    }
}
