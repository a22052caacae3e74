/*
 * Contract that each module context implements to expose the signed-in session (user id, token,
 * login, guest and VIP state), user and group data, country and language settings, and game mode
 * and launcher configuration. It can also look up other modules' contexts by ContextPoll type. Two
 * default methods build on it: onExitFamily clears the group through setGroup, and
 * isCountryFilterEnabled reads the home config from LogicUtils.
 */
package com.cybemex.lib_common.context;

import androidx.annotation.DrawableRes;

import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.LauncherPageBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.country_code.CountryCode;

public interface ModuleContext {
    String getUserId();
    String getToken();
    String getDeviceId();
    boolean isLogin();
    boolean isGuest();
    boolean isOnline();
    boolean isVip();
    String getNickname();

    void setToken(String token);
    void setDeviceIdValue(String deviceId);
    void setUserName(String userName);
    CountryCode.CodeInfo getCountryInfo();
    void setCountryInfo(CountryCode.CodeInfo info);
    String getUserName();
    boolean isInitialized();
    void refresh();
    void logout();
    void save();
    void reset();
    void clearUser();

    void setGroup(GroupBean group);
    GroupBean getGroup();

    void setUser(UserBean user);
    UserBean getUser();
    /**
     * The signed-in user, or null when none is kept (unlike getUser(), which never returns null).
     */
    UserBean getCurrentUser();
    void updateUser(UserBean user);

    void setCountryCode(String countryCode);
    String getCountryCode();

    void setLanguage(String language);
    String getModeName(String type, String childType);

    @DrawableRes
    int getDrawableResByName(String iconName);

    CountryCode.CodeInfo getDefaultCountry();
    void setDefaultCountry(CountryCode.CodeInfo codeInfo);

    boolean isNewUser();

    ContextPoll.CONTEXT_TYPE getContextType();
    ModuleContext getModuleContext(ContextPoll.CONTEXT_TYPE type);

    GameModeConfig getGameModeConfig();
    void setGameModeConfig(GameModeConfig gameModeConfig);

    LauncherPageBean getLauncherPage();

    /**
     * The user left their family: the kept user no longer has a group.
     */
    default void onExitFamily() {
        // Passes null, so every setGroup implementation must accept null.
        setGroup(null);
    }

    /**
     * Whether room lists are filtered by country: the home config's sort_by_country switch.
     */
    default boolean isCountryFilterEnabled() {
        // A null config gives false; for example, a config whose sort_by_country is false also
        // gives false.
        com.cybemex.lib_common.bean.HomeConfigBean config = app.LogicUtils.getHomeConfig();
        return config != null && config.sort_by_country;
    }
}
