package com.raldatia.davechatbot.data.support_data.shared_pref

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * LiveData of one preference: holds its stored value (or defaultValue) while observed, and
 * follows every change of that key coming through updates.
 */
class BaseLivePreference<T>(
    private val updates: Observable<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : LiveData<T>() {

    private var disposable: Disposable? = null

    override fun onActive() {
        super.onActive()
        value = read()
        disposable = updates.filter { it == key }.subscribe { postValue(read()) }
    }

    override fun onInactive() {
        super.onInactive()
        disposable?.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    private fun read(): T = readPreference(preferences, key, defaultValue)
}

/**
 * LiveData over several keys sharing one default: emits the value of whichever of them changed.
 */
class BaseMultiPreference<T>(
    private val updates: Observable<String>,
    private val preferences: SharedPreferences,
    private val keys: List<String>,
    private val defaultValue: T
) : LiveData<T>() {

    private var disposable: Disposable? = null

    override fun onActive() {
        super.onActive()
        disposable = updates.filter { it in keys }
            .subscribe { postValue(readPreference(preferences, it, defaultValue)) }
    }

    override fun onInactive() {
        super.onInactive()
        disposable?.dispose()
    }
}

/**
 * Reads key with the getter that matches the default's type; a null default reads a String.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> readPreference(preferences: SharedPreferences, key: String, defaultValue: T): T {
    return when (defaultValue) {
        is Boolean -> preferences.getBoolean(key, defaultValue)
        is Int -> preferences.getInt(key, defaultValue)
        is Long -> preferences.getLong(key, defaultValue)
        is Float -> preferences.getFloat(key, defaultValue)
        is Set<*> -> preferences.getStringSet(key, defaultValue as Set<String>)
        else -> preferences.getString(key, defaultValue as String?)
    } as T
}
