/*
 * Tracks one outgoing socket message until the server acknowledges it, using a random per-task id
 * as its EventBus key for ServerResponseEvent. The owner binds a Handler, calls replaceRespondId
 * to stamp a fresh respond id into the message, then calls startCheck to arm a 2-second timer. A
 * matching response is handled on the Handler's thread, cancels the timer and destroys the task.
 * If the timer fires first, a not-hit count is reported and the task destroys itself. Either way
 * the task unregisters from EventBus and detaches from its SocketEngine only once.
 */
package cybemex.project.common.engine.task;

import android.os.Handler;
import android.text.TextUtils;

import app.toolkit.RxToolKit;

import java.util.UUID;

import lifecycle.Destroyable;

import cybemex.project.common.engine.SocketEngine;
import cybemex.project.common.model.ServerResponseEvent;
import cybemex.project.common.utils.ReportEventUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息需求回调的 ARQ 实现
 * RespondId 与 EventBus 回调关联
 */
public class SocketEngineARQTask implements Destroyable {

    public static final String RESPOND_ID = "respond_id";
    public static final String SERVER_RESPOND_ID = "msg_respond_id";

    public static final String MSG_RESPOND = "msg_respond";
    public static final String MSG_RESPOND_SERVER = "msg_respond_server";

    /**
     * Delay in milliseconds before the timeout runnable runs; startCheck posts it once and nothing
     * here posts it again.
     */
    private static final long RUNNABLE_DELAY_CHECK_TIME = 2000;

    /**
     * Guards destroy and destroyOutSide so the teardown runs at most once, whichever is called
     * first.
     */
    private boolean mDestroy = false;

    private SocketEngine mSocketEngine;
    private JSONObject mReSendMessage;
    private Handler mHandler;

    private String mTaskType;
    private String mSocketType;
    private String mTaskId;
    private String mMsgId;
    private String mCurRespondId;

    /**
     * Timeout path: posted by startCheck and removed when a matching response arrives, so if it
     * runs, no acknowledgement came in time. The null check skips it once teardown has cleared the
     * engine.
     */
    private Runnable mReSendRunnable = () -> {
        if (mSocketEngine != null) {
            ReportEventUtils.reportNotHitCount();
            printLog("report not hit [" + mTaskType + "]");
            destroy();
        }
    };

    public SocketEngineARQTask(SocketEngine socketEngine, String taskType, JSONObject reSendMessage, String msgId) {
        this.mSocketEngine = socketEngine;
        this.mReSendMessage = reSendMessage;
        // The random id is also the EventBus binding key, so each task's listener is registered
        // and unregistered on its own, apart from other tasks.
        this.mTaskId = UUID.randomUUID().toString();
        this.mTaskType = taskType;
        this.mMsgId = msgId;
        this.mSocketType = socketEngine.getSocketType();
        this.initListener();
        printLog("SocketEngineARQTask: [" + this.mTaskId + "] create ");
    }

    /**
     * Builds the acknowledgement payload, e.g. {"respond_id": id}; a JSONException is only
     * printed, so the returned object may then be empty.
     */
    public static JSONObject CreateARQPayload(String respondId) {
        JSONObject object = new JSONObject();
        try {
            object.put(RESPOND_ID, respondId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns null for a null object but an empty string when the key is absent, because optString
     * defaults to empty.
     */
    public static String OptRespondId(JSONObject object) {
        if (object != null) {
            return object.optString(RESPOND_ID);
        }
        return null;
    }

    /**
     * Reads the server's echo key msg_respond_id, not respond_id; null versus empty string behaves
     * as in OptRespondId.
     */
    public static String OptServerRespondId(JSONObject object) {
        if (object != null) {
            return object.optString(SERVER_RESPOND_ID);
        }
        return null;
    }

    private void initListener() {
        // A response is handled only if a Handler is bound when it arrives; otherwise it is
        // dropped and the timeout decides the outcome.
        RxToolKit.build(mTaskId, ServerResponseEvent.class).action(event -> {
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.post(() -> {
                    String fromSocketType = event.getFromSocketType();
                    // Both the source socket type and the respond id must match; mCurRespondId is
                    // set only by replaceRespondId, so that must run before the response is
                    // expected.
                    if (TextUtils.equals(fromSocketType, this.mSocketType) && TextUtils.equals(mCurRespondId, OptServerRespondId(event.payload))) {
                        printLog("[" + this.mTaskId + "]Hint RespondId: ");
                        clearRunnable();
                        destroy();
                    }
                });
            }
        }).register();
    }

    private void printLog(String log) {
        if (this.mSocketEngine != null) {
            this.mSocketEngine.printLog(log);
        }
    }

    private void reSendMessage() {
        if (this.mSocketEngine != null) {
            this.mSocketEngine.printLog("[" + this.mTaskId + "] exec resend Message: ");
            this.mSocketEngine.sendMessage(this.mTaskType, this.mReSendMessage, this.mMsgId);
        }
    }

    private void releaseListener() {
        RxToolKit.release(mTaskId);
    }

    public void bindHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void clearRunnable() {
        if (this.mHandler != null) {
            mHandler.removeCallbacks(mReSendRunnable);
        }
    }

    /**
     * Full teardown: unregisters the listener, then cancels the timer while mHandler is still set
     * (clearRunnable needs it, so this order matters), drops the handler and asks the engine to
     * remove this task. Logging goes through the engine, so the finish message is printed before
     * the engine reference is cleared.
     */
    @Override
    public void destroy() {
        if (!this.mDestroy) {
            this.mDestroy = true;
            printLog("[" + getTaskId() + "] begin destroy");
            releaseListener();
            clearRunnable();
            unbindHandler();
            if (this.mSocketEngine != null) {
                this.mSocketEngine.removeARQTask(this);
                printLog("[" + this.mTaskId + "] destroy finish");
                this.mSocketEngine = null;
            }
        }
    }

    /**
     * Same teardown as destroy but without removeARQTask, leaving removal from the engine's task
     * list to the caller.
     */
    public void destroyOutSide() {
        if (!this.mDestroy) {
            this.mDestroy = true;
            printLog("[" + getTaskId() + "] destroyOutSide begin");
            releaseListener();
            clearRunnable();
            unbindHandler();
            printLog("[" + getTaskId() + "] destroyOutSide finish");
            this.mSocketEngine = null;
        }
    }

    public String getTaskId() {
        return mTaskId;
    }

    /**
     * Gets a new msg id from the engine, derives a respond id from it and writes that id into the
     * stored message under respond_id. Does nothing if the message or engine is null. If an engine
     * call throws, mMsgId may already be new while mCurRespondId keeps its old value.
     */
    public void replaceRespondId() {
        if (this.mReSendMessage != null && this.mSocketEngine != null) {
            try {
                this.mMsgId = this.mSocketEngine.createMsgId();
                this.mCurRespondId = this.mSocketEngine.createRespondId(this.mMsgId);
                this.mReSendMessage.put(RESPOND_ID, this.mCurRespondId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Arms the timeout only when a Handler has been bound; without bindHandler no timer is
     * scheduled.
     */
    public void startCheck() {
        if (this.mHandler != null) {
            this.mHandler.postDelayed(this.mReSendRunnable, RUNNABLE_DELAY_CHECK_TIME);
        }
    }

    public void unbindHandler() {
        this.mHandler = null;
    }
}
