package com.raldatia.davechatbot.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    /**
     * Subscribers receive only events published after they subscribe. Nothing is replayed.
     */
    private val publisher = PublishSubject.create<AppEvent>()

    fun publish(event: AppEvent) =
        publisher.onNext(event)

    // Listen should return an Observable and not the publisher
    // Using ofType we filter only events that match that class type
    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
