// Stand-in for Realm (io.realm:realm-android), whose database engine is native Android code that
// can't run on a JVM. Only what the app calls: init and the default configuration it keeps.
package io.realm

import android.content.Context

class Realm private constructor() {

    companion object {
        internal var initialized = false

        private var defaultConfiguration: RealmConfiguration? = null

        /** Must run before any RealmConfiguration is built. */
        @JvmStatic
        fun init(context: Context) {
            initialized = true
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultConfiguration(): RealmConfiguration? = defaultConfiguration
    }
}
