/*
 * Reports a load as running, succeeded or failed with an optional message; the two shared
 * constants cover the first two states, and error builds failures.
 */
package com.raldatia.davechatbot.domain.ext

class NetworkState(val status: Status, val msg: String? = null) {

    companion object {
        var LOADED: NetworkState = NetworkState(Status.SUCCESS, "Success")
        var LOADING: NetworkState = NetworkState(Status.RUNNING, "Running")

        fun error(msg: String?): NetworkState {
            return NetworkState(Status.FAILED, msg)
        }
    }


    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }
}
