/*
 * Only stores the FirebaseMessaging instance it is given, which callers reach through the public
 * field.
 */
package app.location;

import com.google.firebase.messaging.FirebaseMessaging;

/** Push-topic subscriptions through FirebaseMessaging. */
public class TopicSubscriptionHelper {

    public final FirebaseMessaging firebaseMessaging;

    public TopicSubscriptionHelper(FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;
    }
}
