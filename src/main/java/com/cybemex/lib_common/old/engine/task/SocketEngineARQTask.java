/*
 * Tracks one outgoing socket message that is waiting for a server acknowledgement on one socket
 * type. The constructor subscribes to ServerResponseEvent under a random task id, replaceRespondId
 * stamps a fresh respond id into the message, and startCheck schedules a check on the bound
 * Handler. A response whose socket type and msg_respond_id both match cancels the check and
 * destroys the task. If 2000 ms pass first, the check reports a not-hit event and destroys the
 * task instead. bindHandler must come before startCheck and before any response handling, since
 * both do nothing while no Handler is bound.
 */
package com.cybemex.lib_common.old.engine.task;

import android.os.Handler;
import android.text.TextUtils;

import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;

import java.util.UUID;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketEngineARQTask implements Destroyable {

    public static final String RESPOND_ID = "respond_id";
    public static final String MSG_RESPOND = "msg_respond";//消息回执消息type


    public static final String MSG_RESPOND_SERVER = "msg_respond_server";//消息回执服务端type
    public static final String SERVER_RESPOND_ID = "msg_respond_id";//消息回执服务端id


    private static final long RUNNABLE_DELAY_CHECK_TIME = 2000L;

    private Handler mHandler;
    private SocketEngine mSocketEngine;
    private final String mTaskId;//唯一标示
    private String mTaskType;
    private final String mSocketType;//信令区分类型
    private final JSONObject mReSendMessage;//重发消息
    private String mMsgId;
    /**
     * Null until replaceRespondId runs; every received response is compared against it.
     */
    private String mCurRespondId;

    private boolean mDestroy = false;

    public SocketEngineARQTask(SocketEngine socketEngine, String type, JSONObject reSendMessage, String msgId) {
        mSocketEngine = socketEngine;
        mReSendMessage = reSendMessage;
        mTaskId = UUID.randomUUID().toString();
        mTaskType = type;
        mMsgId = msgId;
        mSocketType = socketEngine.getSocketType();
        initListener();
        printLog("SocketEngineARQTask: [" + mTaskId + "] create ");
    }

    /**
     * 监听接收到服务器的正常响应
     */
    private void initListener() {
        // The subscription is created under mTaskId, the same tag that releaseListener posts.
        // Events that arrive while no Handler is bound are dropped, not queued.
        RxToolKit.createFromName(mTaskId, ServerResponseEvent.class).action(event -> {
            if (mHandler != null) {
                mHandler.post(() -> {
                    // TextUtils.equals treats two nulls as equal, so before mCurRespondId is set,
                    // a same-type event with a null payload also matches.
                    if (TextUtils.equals(event.getFromSocketType(), mSocketType) && TextUtils.equals(mCurRespondId, OptServerRespondId(event.payload))) {
                        //收到服务端回执，且type相同，且id相同
                        printLog("[" + mTaskId + "]Hint RespondId: ");
                        clearRunnable();
                        destroy();
                    }
                });
            }
        }).subscribe();
    }

    private final Runnable mReSendRunnable = new Runnable() {
        @Override
        public void run() {
            //没有被处理
            if (mSocketEngine != null) {
                // Runs only if no matching response cancelled it within the delay and the task is
                // not yet destroyed, since destroy nulls mSocketEngine.
                ReportEventUtils2.reportSocketMsgNotHit();
                printLog("report not hit [" + mTaskType + "]");
                destroy();
            }
        }
    };

    private void releaseListener() {
        RxToolKit.postTag(mTaskId);
    }


    public void bindHandler(Handler handler) {
        mHandler = handler;
    }

    public void unbindHandler() {
        mHandler = null;
    }

    private void printLog(String msg) {
        if (mSocketEngine != null) {
            mSocketEngine.logDebug(msg);
        }
    }

    /**
     * Schedules the not-hit check 2000 ms out; with no bound Handler nothing is scheduled and the
     * task never times out.
     */
    public void startCheck() {
        if (mHandler != null) {
            mHandler.postDelayed(mReSendRunnable, RUNNABLE_DELAY_CHECK_TIME);
        }
    }

    public void clearRunnable() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mReSendRunnable);
        }
    }

    /**
     * 重新发送消息
     */
    private void reSendMessage() {
        if (mSocketEngine != null) {
            mSocketEngine.logDebug("[" + mTaskId + "] exec resend Message: ");
            mSocketEngine.sendObject(mTaskType, mReSendMessage, mMsgId);
        }
    }


    @Override
    public void destroy() {
        // The flag makes destroy and destroyOutSide run once between them: after either one, both
        // return at once.
        if (!mDestroy) {
            mDestroy = true;
            printLog("[" + getTaskId() + "] begin destroy");
            releaseListener();
            // Must come before unbindHandler, because clearRunnable can only remove the pending
            // check while mHandler is still set.
            clearRunnable();
            unbindHandler();
            if (mSocketEngine != null) {
                mSocketEngine.removeTask(this);
                printLog("[" + mTaskId + "] destroy finish");
                mSocketEngine = null;
            }
        }
    }

    /**
     * Same teardown as destroy, except that the engine's removeTask is not called.
     */
    public void destroyOutSide() {
        if (!mDestroy) {
            mDestroy = true;
            printLog("[" + getTaskId() + "] destroyOutSide begin");
            releaseListener();
            clearRunnable();
            unbindHandler();
            printLog("[" + getTaskId() + "] destroyOutSide finish");
            mSocketEngine = null;
        }
    }

    public String getTaskId() {
        return mTaskId;
    }

    /**
     * Builds an object holding only respond_id; with org.json a null respondId removes the key and
     * leaves an empty object.
     */
    public static JSONObject CreateARQPayload(final String respondId) {
        JSONObject object = new JSONObject();
        try {
            object.put(RESPOND_ID, respondId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns null for a null object and an empty string when respond_id is absent, since
     * optString defaults to "".
     */
    public static String OptRespondId(final JSONObject data) {
        if (data != null) {
            return data.optString(RESPOND_ID);
        } else {
            return null;
        }
    }

    /**
     * Reads msg_respond_id, the key the server response carries, not respond_id; null and missing
     * cases behave as in OptRespondId.
     */
    public static String OptServerRespondId(final JSONObject data) {
        if (data != null) {
            return data.optString(SERVER_RESPOND_ID);
        } else {
            return null;
        }
    }

    /**
     * Each call draws a new message id from the engine and derives the respond id from it with
     * makeUniqueId. It writes that id into the stored message, so the listener accepts
     * acknowledgements only for the latest id. Does nothing once destroyed, because mSocketEngine
     * is then null.
     */
    public void replaceRespondId() {
        if (mReSendMessage != null && mSocketEngine != null) {
            try {
                mMsgId = mSocketEngine.generateId();
                mCurRespondId = mSocketEngine.makeUniqueId(mMsgId);
                mReSendMessage.put(RESPOND_ID, mCurRespondId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
