/*
 * Keeps the logged-in flag in memory and stores the user id through LogicUtils, and reports itself
 * as the login module context. setUserId compares the new id with the stored one and logs out
 * before saving when they differ.
 */
package app.login;

import android.text.TextUtils;

import app.LogicUtils;
import app.log.Logger2;

import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;

public class LoginSessionImpl extends AppContext implements LoginSession {

        /**
         * Held in memory only, so every new instance starts logged out.
         */
        public Boolean loggedIn = false;
        public final String defaultValue ="";

        public LoginSessionImpl(AppContext parent) {
            super(parent);
        }

        @Override
        public ContextPoll.CONTEXT_TYPE getContextType() {
            return ContextPoll.CONTEXT_TYPE.MODULE_LOGIN;
        }


        @Override
        public boolean isLoggedIn() {
            return loggedIn;
        }
        @Override
        public void setLoggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        @Override
        public String getUserId5() {
            return LogicUtils.getOldUserId();
        }
        /**
         * TextUtils.equals treats two nulls as equal but null against any id as different, so the
         * first save after no stored id also calls logout. The new id is saved in every case.
         */
        @Override
        public void setUserId(String userId) {
            // a different user logs in: end the previous session first
            if (!TextUtils.equals(getUserId5(),userId)) {
                logout();
                Logger2.debug("Change User Login");
            }
            LogicUtils.saveOldUserId(userId);
        }

}
