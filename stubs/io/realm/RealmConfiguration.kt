// Stand-in for Realm's RealmConfiguration (io.realm:realm-android; native Android code, see
// Realm.kt). Only what the app calls: Builder().name(...).build(), keeping the file name.
package io.realm

class RealmConfiguration private constructor(val realmFileName: String) {

    /** Like the real one, it refuses to be built before Realm.init. */
    class Builder {
        private var fileName = "default.realm"

        init {
            check(Realm.initialized) { "Call `Realm.init(Context)` before creating a RealmConfiguration" }
        }

        fun name(filename: String): Builder {
            fileName = filename
            return this
        }

        fun build(): RealmConfiguration = RealmConfiguration(fileName)
    }
}
