/*
 * Keeps pending socket callbacks and fires each one when a matching server response or message
 * arrives, or when its timeout passes. addTask registers every task in two maps: one by unique
 * task id and one by event type. It can also post a delayed timeout check on the handler. The
 * handleTask overloads walk a copy of the type's list, filter by care type and request id, call
 * the callback, and then destroy and unregister the task. The timeout check treats a task as still
 * pending only if its id is still in the id map, so whichever of the two paths reaches a task
 * first is the one that completes it.
 */
package com.cybemex.lib_common.old.engine

import android.os.Handler
import android.text.TextUtils
import lifecycle.Destroyable
import app.callback2.Executable
import app.socket3.SocketCallback
import app.toolkit.LogUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.model.ServerMessageEvent
import com.cybemex.lib_common.old.model.ServerResponseEvent
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter
import java.util.LinkedList
import java.util.UUID

/**
 * 用于存储Socket的回调Task，并执行
 * 由于同一个Action可能有多个重复的回调，因此使用一个List存储
 */

internal class SocketEngineTaskManager(
    TAG: String,
    socketType: String,
    mHandler: Handler?,
) : Destroyable {
    //内部类，SocketTask 对应每一个 Task
    class SocketEngineTask(mTaskType: String, mRequestID: String, mSuccessCallBack: SocketCallback?, mFailedCallBack: SocketCallback?, mClientCareType: String) : Destroyable, Executable {
        /**
         * Assigned a random UUID in init, so two tasks with the same type and request id still
         * have distinct keys in the id map and in the timeout check.
         */
        private var mTaskId: String
        private var mTaskType: String = mTaskType
        /**
         * The manager calls the callbacks itself from handleTask and timeOutCheck, so nothing
         * depends on execute.
         */
        override fun execute() {
            // do nothing now
        }

        private var mSuccessCallBack: SocketCallback? = mSuccessCallBack
        private var mFailedCallBack: SocketCallback? = mFailedCallBack
        private var mRequestID: String = mRequestID
        private var mClientCareType: String = mClientCareType

        init {
            mTaskId = UUID.randomUUID().toString()
        }

        /**
         * Nulling the callbacks means the callback-null checks skip a destroyed task, so it cannot
         * fire twice. Type and ids stay set, so the task can still be removed from both maps
         * afterwards.
         */
        override fun destroy() {
            mSuccessCallBack = null
            mFailedCallBack = null
        }

        val taskType: String
            get() = mTaskType

        val clientCareType: String
            get() = mClientCareType

        val taskId: String
            get() = mTaskId

        val successCallBack: SocketCallback?
            get() = mSuccessCallBack

        val failedCallBack: SocketCallback?
            get() = mFailedCallBack

        val requestId: String
            get() = mRequestID

        /**
         * The logging of both maps prints every task through this method; the trailing newline
         * puts each task on its own log line.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("SocketEngineTask(mTaskType='")
            sb.append(mTaskType)
            sb.append("', mTaskId='")
            sb.append(mTaskId)
            sb.append("', mRequestID='")
            sb.append(mRequestID)
            sb.append("',mCareType='")
            sb.append(mClientCareType)
            sb.append("')\n")
            return sb.toString()
        }
    }

    private val TAG: String
    private val mSocketType: String
    /**
     * Type to tasks waiting for that type, in insertion order; one type can hold several tasks at
     * once. A type can stay here with an empty list until handleTask for that type or
     * removeTaskByType drops it.
     */
    private var mTaskMapByType: MutableMap<String, MutableList<SocketEngineTask>> = HashMap()
    /**
     * Task id to task; a task's presence here is what timeOutCheck reads as still pending.
     */
    private var mTaskMapById: MutableMap<String, SocketEngineTask> = HashMap()
    private var mHandler: Handler? = null

    init {
        this.TAG = TAG + "TaskManager"
        mSocketType = socketType
        this.mHandler = mHandler
    }

    /**
     * A timeOut of 0 or less, or a null handler, means no timeout is ever scheduled. An empty
     * requestId matches any event of the type, and an empty clientCareType accepts both responses
     * and messages.
     */
    fun addTask(taskType: String, successCallback: SocketCallback?, failCallback: SocketCallback?, timeOut: Long, requestId: String, clientCareType: String) {
        val task = SocketEngineTask(taskType, requestId, successCallback, failCallback, clientCareType)
        printLog(task, "is create")
        if (timeOut > 0 && mHandler != null) {
            // For example, timeOut 5000 runs timeOutCheck 5 s later whether or not the task has
            // finished; the check returns early if the id is already gone.
            mHandler!!.postDelayed({ timeOutCheck(task) }, timeOut)
        }
        mTaskMapById[task.taskId] = task
        // The LinkedList for a type is created on the first task of that type and reused for later
        // tasks.
        var taskList = mTaskMapByType[task.taskType]
        if (taskList == null) {
            taskList = LinkedList()
            taskList.add(task)
            mTaskMapByType[task.taskType] = taskList
        } else {
            taskList.add(task)
        }
        printLogData("After Add Task")
    }

    /**
     * The short overloads pass an empty request id and, where none is given, an empty care type,
     * so the task fires on the first event of its type.
     */
    fun addTask(taskType: String, successCallback: SocketCallback?, failCallback: SocketCallback?, clientCareType: String) {
        addTask(taskType, successCallback, failCallback, 0L, "", clientCareType)
    }

    fun addTask(taskType: String, successCallback: SocketCallback?, failCallback: SocketCallback?, timeOut: Long, clientCareType: String) {
        addTask(taskType, successCallback, failCallback, timeOut, "", clientCareType)
    }

    fun addTask(taskType: String, successCallback: SocketCallback?, failCallback: SocketCallback?) {
        addTask(taskType, successCallback, failCallback, 0L, "", "")
    }

    fun addTask(taskType: String, successCallback: SocketCallback?, failCallback: SocketCallback?, timeOut: Long) {
        addTask(taskType, successCallback, failCallback, timeOut, "", "")
    }

    /**
     * Delayed timeout checks already posted stay on the handler; when they run they find the id
     * map empty and return without calling anything.
     */
    override fun destroy() {
        for ((_, value) in mTaskMapByType) {
            for (task in value) {
                task.destroy()
            }
            value.clear()
        }
        mTaskMapByType.clear()
        mTaskMapById.clear()
    }

    private fun containsTasKType(taskType: String): Boolean {
        return mTaskMapByType.containsKey(taskType)
    }

    private fun getTaskTypeFromMapByType(taskType: String): MutableList<SocketEngineTask>? {
        return mTaskMapByType[taskType]
    }

    /**
     * response的回调，失败了就调用失败回调，成功了就调用成功的回调
     */
    fun handleTask(serverResponseEvent: ServerResponseEvent) {
        // Only tasks whose type equals the response type are considered.
        val taskType = serverResponseEvent.type
        if (!containsTasKType(taskType)) return
        val taskTypeList = getTaskTypeFromMapByType(taskType)
        if (taskTypeList == null) {
            printLog("$taskType task list is null")
            return
        }
        // Iterates over a copy because removeTaskFromMapByType removes from the live list inside
        // the loop, which would break iteration over it.
        val tempTaskTypeList: MutableList<SocketEngineTask> = ArrayList()
        for (task in taskTypeList) {
            tempTaskTypeList.add(task)
        }
        val startTime = System.currentTimeMillis()
        for (task in tempTaskTypeList) {
            // An empty care type matches both kinds of event; any value other than "response"
            // skips the task here and leaves it registered.
            if (!TextUtils.isEmpty(task.clientCareType) && !TextUtils.equals(task.clientCareType, "response")) {
                printLog("$taskType task careType is not response")
                continue
            }
            val requestID = task.requestId
            // A task without a request id takes the first response of its type, whatever request
            // id the response carries.
            if (requestID.isNullOrBlank()) {
                // Code 1000 counts as success: the success callback gets 1000 and the payload as a
                // string. Any other code goes to the failed callback with the server's code and
                // message.
                if (serverResponseEvent.code == 1000) {
                    // A throwing callback is caught, so the task is still unregistered and the
                    // remaining tasks still run.
                    try {
                        if (task.successCallBack != null) {
                            task.successCallBack!!.onResult(1000, serverResponseEvent.payload.toString())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        if (task.failedCallBack != null) {
                            task.failedCallBack!!.onResult(serverResponseEvent.code, serverResponseEvent.message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // This logs "is success" on the failure branch too.
                printLog(task, "is success")
                task.destroy()
                removeTaskFromMapById(task)
                removeTaskFromMapByType(task)
                continue
            }
            // For example, if tasks with request ids "" and "r1" wait and a response with "r2"
            // arrives, only the first fires; the "r1" task waits for a later match or its timeout.
            if (TextUtils.equals(task.requestId, serverResponseEvent.requestId)) {
                if (serverResponseEvent.code == 1000) {
                    try {
                        if (task.successCallBack != null) {
                            task.successCallBack!!.onResult(1000, serverResponseEvent.payload.toString())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        if (task.failedCallBack != null) {
                            task.failedCallBack!!.onResult(serverResponseEvent.code, serverResponseEvent.message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                printLog(task, "is success")
                task.destroy()
                removeTaskFromMapById(task)
                removeTaskFromMapByType(task)
            }
        }
        // Drops the type once its list is empty, so later events of this type return at the
        // containsTasKType check.
        val newTaskTypeList = getTaskTypeFromMapByType(taskType)
        if (newTaskTypeList != null && newTaskTypeList.isEmpty()) {
            removeTaskTypeFromMapByType(taskType)
        }
        val endTime = System.currentTimeMillis()
        printLog("Handle $taskType task cost ${endTime - startTime}")
    }

    /**
     * Messages have no failure path: a matching task always gets its success callback with code
     * 1000 and the payload.
     */
    fun handleTask(serverMessageEvent: ServerMessageEvent) {
        val taskType = serverMessageEvent.type
        if (!containsTasKType(taskType)) return
        val taskTypeList = getTaskTypeFromMapByType(taskType)
        if (taskTypeList == null) {
            printLog("$taskType task list is null")
            return
        }
        val tempTaskTypeList: MutableList<SocketEngineTask> = ArrayList()
        for (task in taskTypeList) {
            tempTaskTypeList.add(task)
        }
        val startTime = System.currentTimeMillis()
        for (task in tempTaskTypeList) {
            //message回调
            //该task的careType是否为空
            // careType是否是message
            if (!TextUtils.isEmpty(task.clientCareType) && !TextUtils.equals(task.clientCareType, "message")) {
                printLog("$taskType task careType is not message")
                continue
            }
            //task没有requestID时，直接回调成功
            val requestID = task.requestId
            // As with responses, a task without a request id is consumed by the first message of
            // its type.
            if (requestID.isNullOrBlank()) {
                try {
                    if (task.successCallBack != null) {
                        task.successCallBack!!.onResult(1000, serverMessageEvent.payload.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                printLog(task, "is success")
                task.destroy()
                removeTaskFromMapById(task)
                removeTaskFromMapByType(task)
                continue
            }
            // A task with a request id fires only when the message carries the same id; others
            // stay registered.
            if (TextUtils.equals(task.requestId, serverMessageEvent.requestId)) {
                try {
                    if (task.successCallBack != null) {
                        task.successCallBack!!.onResult(1000, serverMessageEvent.payload.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                printLog(task, "is success")
                task.destroy()
                removeTaskFromMapById(task)
                removeTaskFromMapByType(task)
            }
        }
        // 做垃圾回收，将已经空的对应type 的 list drop
        val newTaskTypeList = getTaskTypeFromMapByType(taskType)
        if (newTaskTypeList != null && newTaskTypeList.isEmpty()) {
            removeTaskTypeFromMapByType(taskType)
        }
        val endTime = System.currentTimeMillis()
        printLog("Handle $taskType task cost ${endTime - startTime}")

    }

    /**
     * Runs on the handler's thread after the delay set in addTask.
     */
    private fun timeOutCheck(task: SocketEngineTask?) {
        if (task == null) {
            return
        }
        printLog(task, "Begin check task")
        // Removing the task from the id map is also the check for whether it is still pending:
        // null means handleTask or endTaskForce already completed or removed it.
        val isTimeOut = mTaskMapById.remove(task.taskId)
        if (isTimeOut == null) {
            printLog(task, "Task has been finished")
            return
        }
        // This can leave an empty list under the type; the next handleTask for that type drops it.
        removeTaskFromMapByType(isTimeOut)
        printLog(isTimeOut, "is time out ")
        if (isTimeOut.failedCallBack != null) {
            // Code 1001 with the localized timeout string marks a timeout. The call is not wrapped
            // in try, so an exception from it goes to the handler.
            isTimeOut.failedCallBack!!.onResult(1001,
                OnlineStatusFormatter.getLocalizedString(R.string.string_action_timeout)
            )
        }
        isTimeOut.destroy()
        printLog(isTimeOut, "is destroy")
    }

    /** ****************************** Log 相关  ****************************** */
    private fun printLog(info: String) {
        LogUtils.info(TAG, "[" + Thread.currentThread().name + "]" + "[" + mSocketType + "]" + info)
    }

    private fun printLog(task: SocketEngineTask?, info: String) {
        printLog("task[${task?.taskType}，${task?.taskId}]:$info")
    }

    private fun printLogData(info: String) {
        printLogDataById(info)
        printLogDataByType(info)
    }

    private fun printLogDataById(info: String) {
        printLog("$info mTaskMapById $mTaskMapById")
    }

    private fun printLogDataByType(info: String) {
        printLog("$info mTaskMapByType $mTaskMapByType")
    }

    /** ****************************** 清理相关  ****************************** */
    fun endTaskForce(taskType: String) {
        removeTaskByType(taskType)
    }

    private fun removeTaskByType(type: String) {
        TextUtils.isEmpty(type)
        // Returns early when the type has no entry.
        val tasks = mTaskMapByType[type] ?: return

        // Tasks are destroyed and removed from the id map, so pending timeouts skip them. The type
        // entry is then dropped, so nothing stays pending for that type.
        tasks.forEach {
            it.destroy()
            removeTaskFromMapById(it)
        }
        removeTaskTypeFromMapByType(type)
    }

    /**
     * Once a task is gone from this map, its pending timeout check returns without calling the
     * callback.
     */
    private fun removeTaskFromMapById(task: SocketEngineTask?) {
        if (task == null) {
            return
        }
        mTaskMapById.remove(task.taskId)
        printLogDataById("After removeTaskFromMapById")
    }

    /**
     * Leaves the list in the map even when it becomes empty; callers drop it through
     * removeTaskTypeFromMapByType.
     */
    private fun removeTaskFromMapByType(task: SocketEngineTask?) {
        if (task == null) {
            return
        }

        val tempTaskList = mTaskMapByType[task.taskType] ?: return

        tempTaskList.remove(task)
        printLogDataByType("after removeTaskFromMapByType")
    }

    /**
     * Returns the removed list, or null if the type had no entry; the callers here ignore the
     * result.
     */
    private fun removeTaskTypeFromMapByType(taskType: String): MutableList<SocketEngineTask>? {
        val taskList = mTaskMapByType.remove(taskType)
        printLogDataByType("After removeTaskTypeFromMapByType")
        return taskList
    }
}
