/*
 * Exposes the RxJava I/O and computation schedulers and the Android main-thread scheduler through
 * one object.
 */
package com.raldatia.davechatbot.domain.support_domain.schedulers

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object Scheduler {
    fun io(): io.reactivex.Scheduler {
        return Schedulers.io()
    }

    fun computation(): io.reactivex.Scheduler {
        return Schedulers.computation()
    }

    fun ui(): io.reactivex.Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
