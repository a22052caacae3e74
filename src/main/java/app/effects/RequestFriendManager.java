/*
 * Shows incoming friend-request events one at a time as a view added to a container, and queues
 * any that arrive while one is showing. The constructor registers a RxToolKit listener under a tag
 * built from the hash code. Each event from a user who is not in the ignore set either becomes the
 * dialog or is queued. The manager is the dialog's dismiss listener: run removes queued requests
 * from the same user, removes the dialog and shows the next queued request. destroy posts the tag,
 * tears down the dialog and empties the queue, the ignore set when it owns it, and the container.
 */
package app.effects;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cybemex.lib_common.old.view.RequestFriendView;

import app.event.RequestEvents;

import app.toolkit.RxToolKit;

import utils.WereWolfServicesHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RequestFriendManager implements Runnable {

    public static final String TAG = "RequestFriendManager";

    public final List<RequestEvents.FriendRequestEvent> pendingRequests;
    public final String eventTag;
    /**
     * The set may belong to the caller and is passed to each dialog that is created.
     * hasExternalIgnoreList keeps destroy from clearing a caller's set.
     */
    public Set<String> ignoredUserIds = null;
    public boolean hasExternalIgnoreList = false;
    public Context context;
    public ViewGroup container;
    public UserEffectView dialog;

    public RequestFriendManager(Context context, ViewGroup container) {
        this(context,container,null);
    }

    public RequestFriendManager(Context context, ViewGroup container,Set<String> ignores ) {
        this.eventTag = hashCode() + "";
        this.context = context;
        this.container = container;
        this.pendingRequests = new ArrayList<>(0);
        if (ignores == null) {
            this.ignoredUserIds = new HashSet<>(0);
            this.hasExternalIgnoreList = false;
        } else {
            this.ignoredUserIds = ignores;
            this.hasExternalIgnoreList = true;
        }
        registerListener();
    }

    public final void registerListener() {
        RxToolKit.createFromName(eventTag, RequestEvents.FriendRequestEvent.class)
                .action(request -> handleRequest(request))
                .register();
    }

    private void handleRequest(RequestEvents.FriendRequestEvent request) {
        try {
            // Exceptions are caught and printed here, so a bad event does not escape the bus
            // action.
            if (ignoredUserIds.contains(request.getFromUserId())) {
                return;
            }
            onNewRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onNewRequest(RequestEvents.FriendRequestEvent event) {
        if (dialog == null) {
            showRequestDialog(event);
        } else {
            cacheRequest(event);
        }
    }

    public final RequestEvents.FriendRequestEvent pollPendingRequest() {
        if (pendingRequests.isEmpty()) {
            return null;
        }
        // Removes from the front, so queued requests are shown in arrival order.
        return pendingRequests.remove(0);
    }

    public final void cacheRequest(RequestEvents.FriendRequestEvent event) {
        Log.i(TAG, "addCacheEvent: ");
        pendingRequests.add(event);
    }

    public final void showRequestDialog(RequestEvents.FriendRequestEvent event) {
        // An empty remark gives a RequestFriendView; a remark gives a panel from the helper. If
        // the helper returns null, dialog stays null and the next event is shown at once.
        if (TextUtils.isEmpty(event.getRemark())) {
            dialog = new RequestFriendView(context,
                    event.getFromUserId(), event.getFromUserName(), event.getFromUserIv(),
                    ignoredUserIds);
        } else {
            dialog = WereWolfServicesHelper.createWereWolfPanel(context, event, ignoredUserIds);
        }
        if (dialog != null) {
            dialog.setDismissListener(this);
            addDialogToContainer();
        }
    }

    public final void addDialogToContainer() {
        if (dialog != null && container != null) {
            int width = dialog.getWidth();
            int height = dialog.getHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            int x = dialog.getX();
            int y = dialog.getY();
            View view = dialog.getView();
            view.setX(x);
            view.setY(y);
            container.addView(view, layoutParams);
        }
    }

    /**
     * Removes every queued event from that user. An exception stops the scan, which may leave
     * later matches in the queue.
     */
    public final void removePendingRequest(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Iterator<RequestEvents.FriendRequestEvent> iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {
            try {
                RequestEvents.FriendRequestEvent event = iterator.next();
                if (TextUtils.equals(event.getFromUserId(), userId)) {
                    iterator.remove();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
    }

    @Override
    public void run() {
        try {
            if (dialog != null) {
                // This must run before dismissDialog, which sets dialog to null and would lose the
                // user id.
                removePendingRequest(dialog.getUserId());
            }
            dismissDialog();
            RequestEvents.FriendRequestEvent event = pollPendingRequest();
            if (event == null) {
                return;
            } else {
                showRequestDialog(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        RxToolKit.postTag(eventTag);
        dismissDialog();
        if (context != null) {
            this.context = null;
        }
        pendingRequests.clear();
        // Only a set this manager created is cleared; a caller's set is left as it is.
        if (!hasExternalIgnoreList) {
            ignoredUserIds.clear();
        }
        if (container != null) {
            // Removes every child of the container, not just the dialog's view.
            container.removeAllViews();
            container = null;
        }
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.destroy();
            if (container != null) {
                container.removeView(dialog.getView());
            }
            dialog = null;
        }
    }

    /**
     * A null argument installs a new empty set but leaves hasExternalIgnoreList unchanged. If it
     * was true, destroy will not clear the new set.
     */
    public void setIgnoredUserIds(Set<String> ignoreList) {
        if (ignoreList == null) {
            this.ignoredUserIds = new HashSet<>(0);
        } else {
            this.ignoredUserIds = ignoreList;
            this.hasExternalIgnoreList = true;
        }
    }
}
