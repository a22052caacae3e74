/*
 * Stores chat messages in a local database through a DAO and reads them back per conversation,
 * keyed by an id that ConversationMsgHelper.buildConversationId builds from the conversation type
 * and two user or group ids. Inserts choose a row id from the message's own ids, then either
 * refresh an existing row or write a new one holding the message as JSON. The two list queries run
 * on a worker pool and hand wrapped messages to a callback on that worker thread. One shared
 * instance is built from AppDatabase when the class loads, and the DAO-backed methods skip the
 * database when the DAO is null.
 */
package com.cybemex.lib_common.chat.db;

import android.text.TextUtils;

import com.cybemex.lib_common.chat.ConversationMsgHelper;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgListRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgReceive;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_datasource.database.AppDatabase;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.callback2.Callback2;
import lifecycle.Destroyable;
import app.chat.model.ChatMessageEntity;
import app.dao.ConversationMsgDao;
import json.GsonParser;
import app.toolkit.DateToolKit;
import app.toolkit.LogUtils;
import app.toolkit.ThreadToolKit;
import app.util2.CommonUtils;

public class ConversationMsgDBHelper implements Destroyable {

    public static final String DBKEY = "ConversationMsgDBHelper";

    private final ConversationMsgDao mEntityDao;

    public ConversationMsgDBHelper(ConversationMsgDao entityDao) {
        mEntityDao = entityDao;
    }

    /**
     * Deletes only the row that matches both the built conversation id and mid; if there is no
     * such row, nothing happens.
     */
    public void delete(String compelId, String compatId, int cType, String mid) {
        if (mEntityDao != null) {
            String convId = ConversationMsgHelper.buildConversationId(cType, compelId, compatId);
            ChatMessageEntity messageEntity = mEntityDao.findByConversationAndId(convId, mid);
            if (messageEntity != null) {
                mEntityDao.delete(messageEntity);
            }
        }
    }

    /**
     * Logs one row's key fields between separator lines under the DBKEY tag.
     */
    private void printlnEntity(ChatMessageEntity chatMessageEntity) {
        String Tag = DBKEY;
        LogUtils.info(Tag, "----------------------------------------------------------------------------------------------------------------");
        LogUtils.info(Tag, "\n");
        LogUtils.info(Tag, "conversationId:" + chatMessageEntity.getConversationId());
        LogUtils.info(Tag, "msgId:" + chatMessageEntity.getMsgId());
        LogUtils.info(Tag, "content:" + chatMessageEntity.getContent());
        LogUtils.info(Tag, "success:" + chatMessageEntity.isSendSuccess());
        LogUtils.info(Tag, "msgTime:" + chatMessageEntity.getMsgTime());
        LogUtils.info(Tag, "\n");
        LogUtils.info(Tag, "----------------------------------------------------------------------------------------------------------------");
    }

    /**
     * Finds a row by id through findById, with no conversation in the key, so the same lookup
     * serves insert and queryList; without a DAO it returns null.
     */
    public ChatMessageEntity getMsgDBEntity(String elementId) {
        if (mEntityDao != null) {
            return mEntityDao.findById(elementId);
        }
        return null;
    }

    /**
     * Received messages are filed with state 32, under gid as the second id for a group message
     * and under to_id otherwise. Any exception, a null msgReceive included, is printed and
     * swallowed.
     */
    public void insert(ConversationMsgReceive msgReceive) {
        try {
            if (msgReceive.isGroup()) {
                insert(msgReceive.from_id, msgReceive.gid, msgReceive, 32);
            } else {
                insert(msgReceive.from_id, msgReceive.to_id, msgReceive, 32);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a new row is written; updating an existing row, finding no usable id,
     * a missing DAO and any exception all return false.
     */
    public boolean insert(String compelId, String compatId, ConversationMsg msg, int msgState) {
        try {
            if (mEntityDao != null) {
                String Tag = DBKEY;
                String messageId = msg.getServerId();
                //Check this Message's State,Is it Successfully received?
                if (!TextUtils.isEmpty(messageId)) {
                    // A server id overrides whatever state the caller passed with 32.
                    msgState = 32;
                }
                // The row id falls back in order: server id, client id, local id, then the
                // created_at string. For example, a message with only client id "c1" is stored as
                // "c1" and keeps the passed msgState.
                if (TextUtils.isEmpty(messageId)) {
                    messageId = msg.getClientId();
                }
                if (TextUtils.isEmpty(messageId)) {
                    messageId = msg.getLocalId();
                }
                if (TextUtils.isEmpty(messageId)) {
                    messageId = msg.created_at;
                }
                if (TextUtils.isEmpty(messageId)) {
                    LogUtils.info(Tag, "insert msg failed :" + msg);
                    return false;
                }
                // An existing row gets only a new time and state; its content is not rewritten,
                // and false tells the caller that nothing was added.
                ChatMessageEntity chatMessageEntity = getMsgDBEntity(messageId);
                if (chatMessageEntity != null) {
                    // The stored time is created_at parsed as UTC, in milliseconds, which
                    // queryList uses as its paging bound.
                    chatMessageEntity.setMsgTime(DateToolKit.parseUtcTime(msg.created_at).getTime());
                    chatMessageEntity.setMsgState(msgState);
                    mEntityDao.update(chatMessageEntity);
                    return false;
                }
                String convId = ConversationMsgHelper.buildConversationId(msg.cType, compelId, compatId);
                chatMessageEntity = new ChatMessageEntity();
                chatMessageEntity.setConversationId(convId);
                chatMessageEntity.setMsgId(messageId);
                chatMessageEntity.setMsgFromId(msg.from_id);
                chatMessageEntity.setMsgToId(msg.to_id);
                chatMessageEntity.setLocalFilePath(msg.getLocalFilePath());
                // The whole message object goes into content as JSON.
                chatMessageEntity.setContent(GsonParser.toJsonString(msg));
                chatMessageEntity.setMsgState(msgState);
                chatMessageEntity.setMsgTime(DateToolKit.parseUtcTime(msg.created_at).getTime());
                mEntityDao.insert(chatMessageEntity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static final String TAG = DBKEY;
    /**
     * AppDatabase.getInstance() runs during class initialisation, so the first access to any
     * static member of this class obtains the DAO.
     */
    private static final ConversationMsgDBHelper instance = new ConversationMsgDBHelper(AppDatabase.getInstance().getConversationMsgDao());

    public static ConversationMsgDBHelper getInstance() {
        return instance;
    }

    /**
     * Passes the shared instance to the callback; a null callback is ignored.
     */
    public static void invoke(Callback2<ConversationMsgDBHelper> callback) {
        if (callback == null) return;
        callback.func(ConversationMsgDBHelper.getInstance());
    }

    @Override
    public void destroy() {

    }

    /**
     * Runs on a worker pool and calls back on that worker thread. The list is empty on any
     * failure. Without request.from the upper time bound is now; with it, the bound is that stored
     * message's time and row id, which pages backwards.
     */
    public void queryList(String currentId, String compatId, int cType, ConversationMsgListRequest request, int lastMessageReceiveState, Callback2<List<ConversationMsgWrapper>> callback) {
        ThreadToolKit.executeOnWorkerPool(() -> {
            String convId = ConversationMsgHelper.buildConversationId(cType, currentId, compatId);
            List<ConversationMsgWrapper> msgChatWappers = new LinkedList<>();
            if (mEntityDao != null) {
                try {
                    // The first page is bounded by the current time and row id 0.
                    long time = System.currentTimeMillis();
                    long id = 0;
                    if (!TextUtils.isEmpty(request.from)) {
                        // The anchor row is looked up by id alone, not by conversation, and its
                        // time and row id become the new bound.
                        ChatMessageEntity next = getMsgDBEntity(request.from);
                        time = next.getMsgTime();
                        id = next.getId();
                    }
                    // The state 32 and lastMessageReceiveState are passed to the DAO query
                    // unchanged.
                    List<ChatMessageEntity> messageList = mEntityDao.findByConversationStateBefore(convId, 32, time, id, lastMessageReceiveState);
                    if (!CommonUtils.isCollectionEmpty(messageList)) {
                        // Rows are reversed from the order the DAO returns before wrapping, so the
                        // callback list runs the opposite way from the query.
                        Collections.reverse(messageList);
                        for (ChatMessageEntity i : messageList) {
                            msgChatWappers.add(ConversationMsgHelper.restoreMsgFromDraft(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (callback != null) {
                callback.func(msgChatWappers);
            }
        });
    }

    /**
     * Lists this conversation's messages from the sender currentId, passing the states 32, 8 and 1
     * to the DAO query. Each row is rebuilt with its local id and kept in DAO order. The callback
     * runs on the worker thread and gets an empty list on failure or without a DAO.
     */
    public void queryNotSuccessList(String currentId, String compatId, int cType, Callback2<List<ConversationMsgWrapper>> callback) {
        ThreadToolKit.executeOnWorkerPool(() -> {
            String convId = ConversationMsgHelper.buildConversationId(cType, currentId, compatId);
            List<ConversationMsgWrapper> msgChatWappers = new LinkedList<>();
            if (mEntityDao != null) {
                try {
                    List<ChatMessageEntity> messageList = mEntityDao.findByConversationAndSender(convId, currentId, 32, 8, 1);
                    if (!CommonUtils.isCollectionEmpty(messageList)) {
                        for (ChatMessageEntity i : messageList) {
                            msgChatWappers.add(ConversationMsgHelper.restoreMsgFromDraftWithLocalId(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (callback != null) {
                callback.func(msgChatWappers);
            }
        });
    }

}
