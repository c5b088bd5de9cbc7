// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics: keeps the user id and custom keys
// it is given instead of sending them with crash reports.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    var userIdentifier: String? = null
        private set
    val customKeys = mutableMapOf<String, String>()

    fun setUserId(identifier: String) {
        userIdentifier = identifier
    }

    /**
     * Takes only String values; the real class also takes booleans and numbers.
     */
    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
