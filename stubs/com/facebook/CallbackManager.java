// Stand-in for the Facebook SDK's login callback manager (com.facebook, not on the class path
// here). Facebook sign-in does not run here, so no activity result is one of its requests.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
