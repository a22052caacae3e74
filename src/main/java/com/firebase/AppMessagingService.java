package com.firebase;

import com.cybemex.lib_datasource.GlobalUserState;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import api.ApiManager;

/**
 * Receives the pushes: each message is shown by AppNotifier, and a new registration token is sent
 * to the server as MainActivity sends the token it fetches (with the installation id when that is
 * at hand).
 */
public class AppMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        AppNotifier.Companion.showNotification(this, message);
    }

    @Override
    public void onNewToken(String token) {
        Task<String> idTask = FirebaseInstallations.getInstance().getId();
        ApiManager.setFirebaseToken(token, idTask.isSuccessful() ? idTask.getResult() : null, GlobalUserState.getGlobalState().getToken());
    }
}
