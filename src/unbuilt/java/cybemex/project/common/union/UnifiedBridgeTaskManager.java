/*
 * Keeps one registry of running bridge tasks keyed by action string and builds two concrete tasks
 * that register themselves and start at once. The upload task requests an upload token, then
 * pushes the files through Qiniu one at a time, collecting key and url pairs. It replies with the
 * whole list only after every file has succeeded, and any failure sends a single error and ends
 * the task. The conversation task asks ChatHelper to create a family conversation and replies with
 * a CreateConversationResult, or with its preset error on timeout. Each task ends through
 * forceEndTask, which removes it from the registry again.
 */
package cybemex.project.common.union;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

import android.text.TextUtils;

import com.R;
import com.garteria.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.cybemex.lib_common.old.family.model.CreateConversationResult;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.UpLoadFinishItem;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.ChatHelper;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UnifiedBridgeTaskManager {

    private static final String TAG = "UnifiedBridgeTaskManage";

    private Map<String, UnifiedBridgeTask> mBridgeTaskMap;
    private static volatile UnifiedBridgeTaskManager mInstance = null;

    public UnifiedBridgeTaskManager() {
        mBridgeTaskMap = new HashMap<>();
    }

    /**
     * Double-checked lazy singleton; the volatile field makes the instance built inside the lock
     * visible to threads that never take the lock.
     */
    public static UnifiedBridgeTaskManager getInstance() {
        if (mInstance == null) {
            synchronized (UnifiedBridgeTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new UnifiedBridgeTaskManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Adding under an action that is already present replaces the entry without ending the older
     * task.
     */
    public void addTask(String action, UnifiedBridgeTask unifiedBridgeTask) {
        if (mBridgeTaskMap != null) {
            mBridgeTaskMap.put(action, unifiedBridgeTask);
        }
    }

    public UnifiedBridgeTask findTask(String action) {
        if (mBridgeTaskMap != null) {
            return mBridgeTaskMap.get(action);
        }
        return null;
    }

    /**
     * Called from UnifiedBridgeTask.destroy, so every ended task drops its entry; removing an
     * absent action does nothing.
     */
    public void removeTask(String action) {
        if (mBridgeTaskMap != null) {
            mBridgeTaskMap.remove(action);
        }

    }

    /**
     * Uploads each path and replies to the bridge under action. Results come back in path order
     * because the next file is requested only after the previous one has succeeded.
     */
    public static void CreateAndExecuteQiNiuUpLoadFileTask(String action, List<String> filePaths, UnifiedBridgeModel.UnifiedBridgeModelOption option, IUnifiedBridge bridge) {

        UnifiedBridgeTask unifiedBridgeTask = new UnifiedBridgeTask(action, option, bridge) {
            @Override
            protected void onExecuting(IUnifiedBridge bridge) {
                //查看是否具有上传权限
                ApiRequestManager.requestUploadToken((UpLoadTokenResult result, Exception e) -> {
                    // The token reply can arrive after a timeout or cancel; isExecuting is then
                    // false, so the task is only ended and no reply is sent.
                    if (!isExecuting()) {
                        this.forceEndTask();
                        return;
                    }
                    if (e == null) {
                        // With an empty filePaths there is nothing to upload, so the empty
                        // result is sent at once.
                        final int allCount = filePaths.size();
                        if (allCount == 0) {
                            UnifiedBridgeHelper.SendUpLoadSuccessResultToRn(bridge, action, new ArrayList<>());
                            this.forceEndTask();
                            return;
                        }
                        // A reply without an error but also without a token is reported to the
                        // bridge as a network error.
                        if (TextUtils.isEmpty(result.token)) {
                            UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, MessageUtils.getString(R.string.network_is_unavailable));
                            this.forceEndTask();
                            return;
                        }
                        //统一上传文件
                        Observable.from(filePaths).onBackpressureBuffer().observeOn(Schedulers.e()).subscribeOn(Schedulers.e()).subscribe(new Subscriber<String>() {

                            // Per-subscription progress, touched only from upload callbacks, which
                            // never overlap because only one upload runs at a time.
                            private int successCount = 0;
                            private ArrayList<UpLoadFinishItem> successResult = new ArrayList<>();

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onStart() {
                                request(1);
                            }

                            @Override
                            public void onNext(String filePath) {
                                // Checked for each file, so a task that ended between uploads
                                // stops here and uploads nothing more.
                                if (!isExecuting()) {
                                    unsubscribe();
                                    forceEndTask();
                                    return;
                                }
                                try {
                                    if (filePath.contains("file://")) {
                                        filePath = filePath.replace("file://", "");
                                    }
                                    Logger.debug(TAG, "upload file " + filePath);
                                    QiNiuManager.UpLoadImage(
                                            filePath,
                                            null,
                                            result.token,
                                            (String key, ResponseInfo info, JSONObject res) -> {
                                                Utils.runSafely(() -> {
                                                    Logger.debug(TAG, res.toString());
                                                });
                                                // A success needs both key and url in the response.
                                                // If either is empty the whole task fails, and
                                                // uploads that already succeeded are not reported.
                                                if (info.isOK()) {
                                                    String serverUrl = res.optString("url");
                                                    String fileKey = res.optString("key");
                                                    Logger.debug(TAG, "upload file success url " + serverUrl);
                                                    if (TextUtils.isEmpty(fileKey)) {
                                                        if (!isExecuting()) {
                                                            unsubscribe();
                                                            forceEndTask();
                                                            return;
                                                        }
                                                        UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, MessageUtils.getString(R.string.string_family_image_upload_error));
                                                        unsubscribe();
                                                        forceEndTask();
                                                        return;
                                                    }
                                                    if (TextUtils.isEmpty(serverUrl)) {
                                                        if (!isExecuting()) {
                                                            unsubscribe();
                                                            forceEndTask();
                                                            return;
                                                        }
                                                        UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, MessageUtils.getString(R.string.string_family_image_upload_error));
                                                        unsubscribe();
                                                        forceEndTask();
                                                        return;
                                                    }
                                                    UpLoadFinishItem upLoadFinishItem = new UpLoadFinishItem();
                                                    upLoadFinishItem.key = fileKey;
                                                    upLoadFinishItem.url = serverUrl;
                                                    successResult.add(upLoadFinishItem);
                                                    successCount += 1;
                                                    // Once all files are done the list is sent once and
                                                    // the task ends; otherwise the next path is
                                                    // requested.
                                                    if (successCount == allCount) {
                                                        if (!isExecuting()) {
                                                            unsubscribe();
                                                            forceEndTask();
                                                            return;
                                                        }
                                                        UnifiedBridgeHelper.SendUpLoadSuccessResultToRn(bridge, action, successResult);
                                                        forceEndTask();
                                                    } else {
                                                        request(1);
                                                    }
                                                } else {
                                                    // A failure while reporting the response is
                                                    // swallowed so the error reply below still goes out.
                                                    try {
                                                        ReportEventUtils.reportException(res.toString());
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    if (!isExecuting()) {
                                                        unsubscribe();
                                                        forceEndTask();
                                                        return;
                                                    }
                                                    UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, MessageUtils.getString(R.string.string_family_image_upload_error));
                                                    unsubscribe();
                                                    forceEndTask();
                                                }
                                            },
                                            new UploadOptions(null, null, false, (key, percent) -> {

                                            }, () -> {
                                                return isCancel();
                                            }
                                            )
                                    );
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    if (!isExecuting()) {
                                        unsubscribe();
                                        forceEndTask();
                                        return;
                                    }
                                    UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, MessageUtils.getString(R.string.string_family_image_upload_error));
                                    unsubscribe();
                                    forceEndTask();
                                }
                            }
                        });
                    } else {
                        // A failed token request forwards the exception's message as the error
                        // text.
                        UnifiedBridgeHelper.SendRequestCommonResultError(bridge, action, -1, e.getMessage());
                        this.forceEndTask();
                    }
                });
            }

            @Override
            protected void onTimeOut(IUnifiedBridge bridge) {
                // onTimeOut runs before destroy clears the bridge; the null check covers a task
                // created with no bridge.
                if (bridge != null) {
                    UnifiedBridgeHelper.SendTaskTimeOut(bridge, action);
                }
            }

            @Override
            protected void onCancel(IUnifiedBridge bridge) {
                // Cancelling sends no reply over the bridge, only a log line.
                Logger.debug(TAG, "onCancel: task has been cancel");
            }
        };
        // Registered before execute so the task can be found by action while it runs and removed
        // by its own destroy.
        UnifiedBridgeTaskManager.getInstance().addTask(action, unifiedBridgeTask);
        unifiedBridgeTask.execute();
    }

    /**
     * Creates a family conversation and replies with a CreateConversationResult serialized through
     * Gson.
     */
    public static void CreateAndExecuteFamilyConversationTask(String action, UnifiedBridgeModel.UnifiedBridgeModelOption option, IUnifiedBridge bridge) {
        UnifiedBridgeTask unifiedBridgeTask = new UnifiedBridgeTask(action, option, bridge) {
            // Starts out as a failure carrying a generic error reason, so a timeout before
            // ChatHelper answers still replies with an error.
            private CreateConversationResult createResult = new CreateConversationResult();

            {
                this.createResult.reason = MessageUtils.getString(R.string.string_create_family_error_1);
            }

            private void sendResponse(IUnifiedBridge unifiedBridge) {
                try {
                    // The Gson output is parsed back into a JSONObject for SendCommendIntoRN; if
                    // that throws a JSONException, the reply is dropped and only a stack trace is
                    // printed.
                    JSONObject jsonObject = new JSONObject(GsonUtils.getGson().toJson(createResult));
                    unifiedBridge.SendCommendIntoRN(action, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onExecuting(IUnifiedBridge unifiedBridge) {
                UnifiedBridgeWorker.Work(() -> {
                    ChatHelper.createFamilyConversation((code, result) -> {
                        UnifiedBridgeWorker.Work(() -> {
                            // Code 0 means success: result is the conversation id and the reason
                            // is cleared. Any other code leaves conversationId as it was and uses
                            // result as the reason text.
                            if (code == 0) {
                                createResult.conversationId = result;
                                createResult.reason = "";
                            } else {
                                createResult.reason = result;
                            }
                            // If the timeout or a cancel already ended the task, a late answer is
                            // dropped; after a timeout the preset error has already been sent.
                            if (!isExecuting()) {
                                this.forceEndTask();
                                return;
                            }
                            sendResponse(unifiedBridge);
                            this.forceEndTask();
                        });
                    });
                });
            }

            @Override
            protected void onTimeOut(IUnifiedBridge bridge) {
                // Sends whatever createResult holds at that moment, normally the preset error.
                sendResponse(bridge);
            }

            // Cancelling sends no reply.
            @Override
            protected void onCancel(IUnifiedBridge bridge) {

            }
        };
        UnifiedBridgeTaskManager.getInstance().addTask(action, unifiedBridgeTask);
        unifiedBridgeTask.execute();
    }
}
