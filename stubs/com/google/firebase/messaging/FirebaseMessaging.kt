// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): the real one
// needs Google Play services and the project's google-services configuration. Only what the app
// calls: getInstance() and subscribeToTopic, which remembers the topics (readable as `topics`).
package com.google.firebase.messaging

import java.util.Collections

class FirebaseMessaging private constructor() {

    /** The topics subscribed so far, in the order they were first subscribed. */
    val topics: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet<String>())

    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
