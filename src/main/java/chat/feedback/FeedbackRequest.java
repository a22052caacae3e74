/*
 * Fetches the feedback user info through one authorized request and turns each request outcome
 * into a single ResultCallback call. Success parses the body into ServerResultFeedBackUserInfo, a
 * transport error becomes a NetWorkException, and a server-side failure becomes an
 * ApiFailedException with its code and message; the other argument is always null.
 */
package chat.feedback;

import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.model.http.ServerResultFeedBackUserInfo;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.ApiFailedException;

import app.callback2.ResultCallback;

import app.game2.RequestTask;
import app.game2.RequestCallback;

import json.GsonParser;

public class FeedbackRequest {

    public static void fetchFeedbackUserInfo(ResultCallback<ServerResultFeedBackUserInfo> callback) {
        RequestTask.builder()
                .authorized(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .path("/chat_system/get_feedback_userinfo")
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        // A null callback is allowed: the request still runs, and its outcome is
                        // dropped.
                        if (callback != null) {
                            // The caught exception is not passed on; the caller only sees a fresh
                            // NetWorkException.
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The body is parsed before the null check, so parsing happens even when
                        // nobody receives the result.
                        ServerResultFeedBackUserInfo result = GsonParser.fromJson2(data, ServerResultFeedBackUserInfo.class);
                        if (callback != null) {
                            callback.onResult(result, null);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(errorCode, message));
                        }
                    }
                })
                .build()
                .execute();
    }
}
