/*
 * Keeps asynchronous bridge tasks in a singleton map keyed by action and provides two such tasks:
 * creating a conversation and uploading a list of images. Each factory builds an anonymous
 * UnifiedBridgeTask, stores it under its action and then calls execute. Tasks answer the React
 * side through the sender they were built with, and end themselves with forceEndTask on the paths
 * that finish. Asynchronous callbacks check isExecuting before replying, and end the task without
 * a reply when it is no longer executing.
 */
package com.cybemex.lib_common.old.common.union;

import android.text.TextUtils;
import android.util.Log;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.family.model.CreateConversationResult;
import com.cybemex.lib_common.old.model.UpLoadFinishItem;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiManager;
import app.SafeRunner;
import app.toolkit.LogUtils;
import app.util4.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import wk.i_2;

/**
 * 管理一些异步任务的管理器
 */

public class UnifiedBridgeTaskManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile UnifiedBridgeTaskManager instance = null;

    /**
     * One task per action: HashMap.put replaces any task already stored under the same action.
     */
    public final Map<String, UnifiedBridgeTask> tasks = new HashMap<>();

    public final static String TAG = "UnifiedBridgeTaskManage";

    public static UnifiedBridgeTaskManager getInstance() {
        if (instance == null) {
            synchronized (UnifiedBridgeTaskManager.class) {
                if (instance == null) {
                    instance = new UnifiedBridgeTaskManager();
                }
            }
        }
        return instance;
    }


    /**
     * Adding under an action that is already present replaces the earlier task, which getTask then
     * no longer returns.
     */
    public void addTask(String action, UnifiedBridgeTask task) {
        if (tasks != null) {
            tasks.put(action, task);
        }
    }

    public UnifiedBridgeTask getTask(String action) {
        if (tasks != null) {
            return tasks.get(action);
        }
        return null;
    }

    public void removeTask(String action) {
        if (tasks != null) {
            tasks.remove(action);
        }
    }

    public static void createConversation(String action, UnifiedBridgeModel.UnifiedBridgeOption options, UnifiedBridgeSender sender) {
        UnifiedBridgeTask task = new UnifiedBridgeTask(action, options, sender) {

            // Serialized with Gson as the reply body. The initializer below starts it with a
            // localized failure reason, so a timeout reply reports failure unless the creation
            // callback has already filled in a result.
            private final CreateConversationResult createResult = new CreateConversationResult();

            {
                createResult.reason = OnlineStatusFormatter.getLocalizedString(R.string.string_create_family_error_1);
            }

            @Override
            public void onCancel(UnifiedBridgeSender sender) {

            }

            private void sendResponse(UnifiedBridgeSender sender) {
                try {
                    // Goes from object to Gson JSON text to JSONObject. If that conversion throws
                    // JSONException, the stack trace is printed and no reply is sent.
                    JSONObject realResponse = new JSONObject(JsonUtils.getGson().toJson(createResult));
                    sender.sendToRNWithData(action, realResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onExecuting(UnifiedBridgeSender sender) {
                // Creation starts on the main thread, and the result callback posts back to the
                // main thread before it writes createResult, so both the writes and the reply
                // happen there.
                RunnableDispatcher.runOnMainThread(() -> GlobalConversationHelper.createConversation((code, conversationId) -> {
                    RunnableDispatcher.runOnMainThread(() -> {
                        // Code 0 means success: the id is stored and the reason cleared. Any other
                        // code treats the second argument as the failure text and stores it as the
                        // reason, leaving conversationId unset.
                        if (code == 0) {
                            createResult.conversationId = conversationId;
                            createResult.reason = "";
                        } else {
                            createResult.reason = conversationId;
                        }
                        if (!isExecuting()) {
                            forceEndTask();
                            return;
                        }
                        sendResponse(sender);
                        forceEndTask();
                    });
                }));
            }

            @Override
            public void onTimeOut(UnifiedBridgeSender sender) {
                sendResponse(sender);
            }

        };
        // Stored before execute, so getTask can already find the task while it runs.
        UnifiedBridgeTaskManager.getInstance().addTask(action, task);
        task.execute();
    }

    public static void uploadImages(String action, List<String> imagePath, UnifiedBridgeModel.UnifiedBridgeOption options, UnifiedBridgeSender sender) {
        UnifiedBridgeTask task = new UnifiedBridgeTask(action, options, sender) {

            @Override
            public void onCancel(UnifiedBridgeSender sender) {
                LogUtils.info(TAG, "onCancel: task has been cancel");
            }

            @Override
            public void onExecuting(UnifiedBridgeSender sender) {
                // The upload token is fetched first; no image is touched until this callback runs.
                ApiManager.getUploadToken((data, exception) -> {
                    if (!isExecuting()) {
                        forceEndTask();
                        return;
                    }
                    if (exception == null) {
                        // With an empty list there is nothing to upload, so the empty result is
                        // replied at once.
                        final int count = imagePath.size();
                        // The guard above has already confirmed the task is still executing, so
                        // the empty reply goes out directly.
                        if (count == 0) {
                            RnBridgeEvents.replyUploadResult(sender, action, new ArrayList<>());
                            forceEndTask();
                            return;
                        }
                        // An empty token gets a -1 reply with the network-unavailable text, and no
                        // upload is attempted.
                        if (TextUtils.isEmpty(data.token)) {
                            RnBridgeEvents.replyWithCode(sender, action, -1, OnlineStatusFormatter.getLocalizedString(R.string.network_is_unavailable));
                            forceEndTask();
                        } else {
                            wk.c_2.from(imagePath).onBackpressureBuffer().observeOn(fl.c_2.e()).subscribeOn(fl.c_2.e()).subscribe(new i_2<String>() {
                                /**
                                 * 已经成功上传的图片
                                 */
                                public int uploadedCount = 0;
                                // Both values live on this subscriber, so each uploadImages call
                                // counts from zero and collects its own results.
                                public final ArrayList<UpLoadFinishItem> uploadItems = new ArrayList<>();

                                @Override
                                public void onCompleted() {
                                    Log.i(TAG, "onCompleted: ");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.i(TAG, "onError: ");
                                }

                                @Override
                                public void onStart() {
                                    // Paths are requested one by one: once here and again only
                                    // after a successful upload that leaves the total unreached,
                                    // so the next upload starts only after the previous one
                                    // succeeds.
                                    request(1);
                                    Log.i(TAG, "onStart: ");
                                }

                                @Override
                                public void onNext(String path) {
                                    Log.i(TAG, "prepare upload path=" + path);
                                    // If the task stopped executing between uploads, the stream is
                                    // unsubscribed and the task ends without a reply.
                                    if (!isExecuting()) {
                                        unsubscribe();
                                        forceEndTask();
                                        return;
                                    }
                                    try {
                                        if (path.contains("file://")) {
                                            path = path.replace("file://", "");
                                        }
                                        LogUtils.info(TAG, "upload file " + path);
                                        // The result goes to onUploadResult with count as the
                                        // total. The upload options take their cancellation signal
                                        // from isCancelRequested, which reads the task's isCancel.
                                        QiNiuManager.UpLoadImage(path, null, data.token, (key, Info, response) -> onUploadResult(sender, action, count, key, Info, response), new UploadOptions(null, null, false, (key1, percent) -> onProgress(key1, percent), () -> isCancelRequested()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (!isExecuting()) {
                                            unsubscribe();
                                            forceEndTask();
                                            return;
                                        }
                                        RnBridgeEvents.replyWithCode(sender, action, -1, OnlineStatusFormatter.getLocalizedString(R.string.string_family_image_upload_error));
                                        unsubscribe();
                                        forceEndTask();
                                    }
                                }


                                public static void onProgress(String key, double percent) {
                                }

                                private boolean isCancelRequested() {
                                    return isCancel();
                                }


                                // Runs once for each finished upload. It adds the result to
                                // uploadItems and either replies with the full list or requests
                                // the next path.
                                private void onUploadResult(UnifiedBridgeSender sender, String action, final int total, final String key, ResponseInfo Info, final JSONObject response) {
                                    SafeRunner.runSafely(() -> logResponse(response));
                                    // A success counts only if the response carries both a
                                    // non-empty key and a non-empty url; missing either gets a -1
                                    // upload-error reply and stops the stream.
                                    if (Info.isOK()) {
                                        String url = response.optString("url");
                                        String uploadKey = response.optString("key");
                                        LogUtils.info(TAG, "upload file success url " + url);
                                        if (TextUtils.isEmpty(uploadKey)) {
                                            if (!isExecuting()) {
                                                unsubscribe();
                                                forceEndTask();
                                                return;
                                            }
                                            RnBridgeEvents.replyWithCode(sender, action, -1, OnlineStatusFormatter.getLocalizedString(R.string.string_family_image_upload_error));
                                            unsubscribe();
                                            forceEndTask();
                                        } else {
                                            if (TextUtils.isEmpty(url)) {
                                                if (!isExecuting()) {
                                                    unsubscribe();
                                                    forceEndTask();
                                                    return;
                                                }
                                                RnBridgeEvents.replyWithCode(sender, action, -1, OnlineStatusFormatter.getLocalizedString(R.string.string_family_image_upload_error));
                                                unsubscribe();
                                                forceEndTask();
                                            } else {
                                                UpLoadFinishItem upLoadFinishItem = new UpLoadFinishItem();
                                                upLoadFinishItem.key = uploadKey;
                                                upLoadFinishItem.url = url;
                                                uploadItems.add(upLoadFinishItem);
                                                uploadedCount++;
                                                // Example: with 3 paths, the first two successes
                                                // each call request(1), and the third makes
                                                // uploadedCount equal 3, which sends all three items
                                                // in one reply.
                                                if (uploadedCount == total) {
                                                    if (!isExecuting()) {
                                                        unsubscribe();
                                                        forceEndTask();
                                                        return;
                                                    }
                                                    RnBridgeEvents.replyUploadResult(sender, action, uploadItems);
                                                    forceEndTask();
                                                } else {
                                                    request(1);
                                                }
                                            }
                                        }
                                    } else {
                                        // A failed upload reports the response text first. An
                                        // exception from that report is only printed, and the
                                        // error reply is still sent.
                                        try {
                                            ReportEventUtils2.reportErrorMessage(response.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (!isExecuting()) {
                                            unsubscribe();
                                            forceEndTask();
                                            return;
                                        }
                                        RnBridgeEvents.replyWithCode(sender, action, -1, OnlineStatusFormatter.getLocalizedString(R.string.string_family_image_upload_error));
                                        unsubscribe();
                                        forceEndTask();
                                    }
                                }

                                public static void logResponse(JSONObject response) {
                                    LogUtils.info(TAG, response.toString());
                                }
                            });
                        }

                    } else {
                        RnBridgeEvents.replyWithCode(sender, action, -1, exception.getMessage());
                        forceEndTask();
                    }
                });
            }


            @Override
            public void onTimeOut(UnifiedBridgeSender sender) {
                // The timeout reply is sent only when there is a sender, and the task is not ended
                // here.
                if (sender != null) {
                    RnBridgeEvents.replyTimeout(sender, action);
                }
            }
        };
        UnifiedBridgeTaskManager.getInstance().addTask(action, task);
        task.execute();
    }


}
