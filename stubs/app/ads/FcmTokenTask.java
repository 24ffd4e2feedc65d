// Stand-in for Firebase Cloud Messaging's token fetch, run on the messaging executor: completes
// the task source with the registration token.
package app.ads;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FcmTokenTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskSource taskSource;

    public FcmTokenTask(FirebaseMessaging messaging, int kind, TaskSource taskSource) {
        this.messaging = messaging;
        this.taskSource = taskSource;
    }

    @Override
    public void run() {
        String token;
        try {
            token = messaging.blockingGetToken();
        } catch (RuntimeException e) {
            taskSource.setException(e);
            return;
        }
        taskSource.setResult(token);
    }
}
