/*
 * Makes a LiveData deliver each set value at most once, to every observer registered through
 * observe. Only a single internal observer is attached to the underlying LiveData, and it fans
 * each value out to the stored set. setValue raises a pending flag, and the internal observer
 * clears it with compareAndSet before forwarding. A redelivery of the same value, such as after a
 * lifecycle restart, therefore finds the flag cleared and is dropped.
 */
package com.raldatia.davechatbot.utils

import android.annotation.SuppressLint
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("RestrictedApi")
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val observers: MutableSet<Observer<in T>> = mutableSetOf()
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observers.add(observer)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.remove(observer)
            }
        })

        // The internal observer is registered once, bound to the first owner. Observers added
        // later receive values only while that owner is active.
        if (!hasObservers()) {
            super.observe(owner, internalObserver)
        }
    }

    @MainThread
    override fun removeObservers(owner: LifecycleOwner) {
        observers.clear()
        super.removeObservers(owner)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * This property initializer runs during construction, so the observer exists before any
     * observe call.
     */
    private val internalObserver: Observer<T> = Observer<T> { t ->
        if (pending.compareAndSet(true, false)) {
            observers.forEach {
                it.onChanged(t)
            }
        }
    }

    @MainThread
    fun call() {
        // Observers receive null as a bare trigger.
        value = null
    }
}
