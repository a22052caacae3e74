/*
 * Merges and orders ConversationMessage lists, either local against server copies or two pages of
 * history. calibrationMerge reconciles the lists by client_msg_id and sorts them with compareMsg.
 * mergeByTime orients each list by comparing the created_at of its first and last items, then
 * joins the lists. containsMessage checks for a server _id. Several paths reverse the caller's
 * lists in place and may return one of them, so callers share those list objects.
 */
package cybemex.project.chat.utils

import android.text.TextUtils

import com.garteria.DateUtils2

import cybemex.project.chat.bean.ConversationMessage
import com.cybemex.lib_common.chat.bean.ConversationMsg

object KtListUtils {
    /**
     *合并本地和服务端的数据：去掉服务端没有的本地消息，补上本地没有的服务端消息
     */
    private fun mergeLocalAndServer(localList: MutableList<ConversationMessage>, serverList: MutableList<ConversationMessage>): MutableList<ConversationMessage> {
        // The result starts as a copy of local. For example, local ids {a,b} and server ids {b,c}
        // drop a and add c, giving {b,c}, with b kept as the local object.
        val result = ArrayList<ConversationMessage>()
        result.addAll(localList)
        localList.forEach { localMsg ->
            if (serverList.firstOrNull { TextUtils.equals(localMsg.message.client_msg_id, it.message.client_msg_id) } == null) {
                result.remove(localMsg)
            }
        }
        serverList.forEach { remoteMsg ->
            if (localList.firstOrNull { TextUtils.equals(remoteMsg.message.client_msg_id, it.message.client_msg_id) } == null) {
                result.add(remoteMsg)
            }
        }
        return result
    }

    /**
     * 校准合并数据，合并本地与服务端的数据后按消息顺序进行排序
     */
    fun calibrationMerge(list1: MutableList<ConversationMessage>, list2: MutableList<ConversationMessage>): MutableList<ConversationMessage> {
        // With an empty first list, the second list must hold at least one item, because list2[0]
        // is read.
        if (list1.size == 0) {
            val firstTime = DateUtils2.parseDate(list2[0].message.created_at).time
            val lastTime = DateUtils2.parseDate(list2[list2.size - 1].message.created_at).time
            // The list is reversed when its first time is not earlier than its last. Times 10 then
            // 5 become 5, 10; equal endpoint times also cause a reversal.
            if (firstTime >= lastTime) {
                list2.reverse()
            }
            return list2
        } else {
            val result = mergeLocalAndServer(list1, list2)
            // The final order comes only from compareMsg, so the merge steps do not need to keep
            // any order.
            result.sortWith(Comparator { o1, o2 ->
                o1.message.compareMsg(o2.message)
            })
            return result
        }
    }

    /**
     * 判断消息是否已经存在
     */
    fun containsMessage(dataSource: MutableList<ConversationMessage>, conversationMsg: ConversationMsg): Boolean {
        // This matches on the server _id, not on the client_msg_id used by the merge.
        dataSource.forEach {
            if (TextUtils.equals(conversationMsg._id, it.message._id)) {
                return true
            }
        }
        return false
    }

    /**
     *根据创建时间对数据进行排序
     */
    fun mergeByTime(list1: MutableList<ConversationMessage>, list2: MutableList<ConversationMessage>): MutableList<ConversationMessage> {
        val result = ArrayList<ConversationMessage>()
        if (list1.size == 0) {
            val startTime = DateUtils2.parseDate(list2[0].message.created_at)
            val endTime = DateUtils2.parseDate(list2[list2.size - 1].message.created_at)
            if (startTime.time >= endTime.time) {
                list2.reverse()
            }
            return list2
        } else {
            //首先先判断第一个list里面的数据是否按照正确的顺序
            var startTime = DateUtils2.parseDate(list1[0].message.created_at)
            var endTime = DateUtils2.parseDate(list1[list1.size - 1].message.created_at)
            // This uses a strict comparison, unlike the >= used when list1 is empty, so equal
            // endpoint times leave list1 as it is.
            if (startTime.time > endTime.time) {
                //第一个list需要进行翻转
                list1.reverse()
            }
            if (list2.size > 0) {
                startTime = DateUtils2.parseDate(list2[0].message.created_at)
                endTime = DateUtils2.parseDate(list2[list2.size - 1].message.created_at)
                if (startTime.time > endTime.time) {
                    //第二个list需要进行翻转
                    list2.reverse()
                }
                //判断第一个list第一条数据和第二个list第一条数据的时间顺序
                val firstTime = DateUtils2.parseDate(list1[0].message.created_at)
                val secondTime = DateUtils2.parseDate(list2[0].message.created_at)
                // Whole lists are placed by their first items only. For example, list1 starting at
                // 20 and list2 at 10 gives list2 followed by list1. Items are never interleaved.
                if (firstTime.time > secondTime.time) {
                    result.addAll(list2)
                    result.addAll(list1)
                } else {
                    result.addAll(list1)
                    result.addAll(list2)
                }
            } else {
                result.addAll(list1)
            }
            return result
        }
    }
}
