package com.jalroza.appstudiobuyer.network

/**
 * One state of a network call: LOADING, then SUCCESS with the body or ERROR with a message.
 */
data class Resource<out T>(val status: Status, val data: T?, val errorMsg: String?) {

    enum class Status { SUCCESS, ERROR, LOADING }

    /** The same text as errorMsg, under the name some screens read. */
    val message: String? get() = errorMsg

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(msg: String?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, msg)
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
