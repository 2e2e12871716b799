/*
 * Receives Firebase instance-ID token refreshes and, only when a user is signed in, saves the new
 * token to a Firestore document named after that user's username. onTokenRefresh reads the fresh
 * token and checks UserUtil.isLoggedIn, which means a non-empty stored jwt. Only then does it call
 * sendRegistrationToServer, which builds a CLIENT Notification record and writes it.
 */
package id.peltarex.vetzapp.service;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.model.chat.Notification;
import id.peltarex.vetzapp.util.UserUtil;

public class FireBaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");
        // A token refreshed while logged out is dropped and not kept anywhere in this class.
        if (UserUtil.getInstance(this).isLoggedIn()) {
            sendRegistrationToServer(refreshedToken);
        }
    }

    private void sendRegistrationToServer(String refreshedToken) {
        FirebaseFirestore fs = FirebaseFirestore.getInstance();
        Notification notification = new Notification();
        notification.username = UserUtil.getInstance(this).username();
        notification.token = refreshedToken;
        notification.type = "CLIENT";
        notification.createdAt = System.currentTimeMillis();
        notification.updatedAt = System.currentTimeMillis();
        // set replaces the whole document, so each username keeps one record and a later refresh
        // overwrites both the token and createdAt.
        fs.collection(Constants.NOTIFICATION).document(UserUtil.getInstance(this).username())
                .set(notification)
                .addOnSuccessListener(aVoid -> {
                    Log.w(getClass().getSimpleName(), "Success add object " + aVoid);
                })
                .addOnFailureListener(e -> {
                    Crashlytics.log("Error add Object > " + e.getMessage());
                });
    }
}
