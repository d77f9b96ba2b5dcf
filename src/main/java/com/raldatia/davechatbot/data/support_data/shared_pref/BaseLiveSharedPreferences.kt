/*
 * Wraps a SharedPreferences instance so that preference changes arrive as an RxJava stream of
 * changed keys. A single listener feeds a PublishSubject. The listener is registered when the
 * shared updates stream gets a subscriber and is removed once the subject has no observers left.
 * Every getter passes that same stream, the preferences, a key and a default to a new
 * BaseLivePreference or BaseMultiPreference.
 */
package com.raldatia.davechatbot.data.support_data.shared_pref

import android.content.SharedPreferences
import io.reactivex.subjects.PublishSubject

class BaseLiveSharedPreferences(val preferences: SharedPreferences) {

    private val publisher: PublishSubject<String> = PublishSubject.create()
    /**
     * Held in a field so that a strong reference exists; SharedPreferences does not keep its
     * listeners strongly, so a lambda created inline could be garbage-collected and stop firing.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> publisher.onNext(key) }
    private val updates = publisher
            .doOnSubscribe { preferences.registerOnSharedPreferenceChangeListener(listener) }
            .doFinally {
                // This check is needed because several subscribers share one listener;
                // unregistering it when any one subscriber leaves would silence the others.
                if (!publisher.hasObservers())
                    preferences.unregisterOnSharedPreferenceChangeListener(listener)
            }


    fun getString(key: String, defaultValue: String?) = BaseLivePreference(updates, preferences, key, defaultValue)
    fun getInt(key: String, defaultValue: Int) = BaseLivePreference(updates, preferences, key, defaultValue)
    fun getBoolean(key: String, defaultValue: Boolean) = BaseLivePreference(updates, preferences, key, defaultValue)
    fun getFloat(key: String, defaultValue: Float) = BaseLivePreference(updates, preferences, key, defaultValue)
    fun getLong(key: String, defaultValue: Long) = BaseLivePreference(updates, preferences, key, defaultValue)
    fun getStringSet(key: String, defaultValue: Set<String>) = BaseLivePreference(updates, preferences, key, defaultValue)
    /**
     * Unlike the single-key getters, the type T is chosen by the caller, and one default value
     * serves every key in the list.
     */
    fun <T> listenMultiple(keys: List<String>, defaultValue: T) = BaseMultiPreference<T>(updates, preferences, keys, defaultValue)
}
