/*
 * Base ViewModel that exposes LiveData flags for progress indicators and soft messages. It gathers
 * Rx subscriptions in one CompositeDisposable so that unsubscribe cancels them together.
 */
package com.raldatia.davechatbot.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    var showProgress:MutableLiveData<Boolean> = MutableLiveData()
    var showDataProgress:MutableLiveData<Boolean> = MutableLiveData()
    var showProgressDialog:MutableLiveData<Boolean> = MutableLiveData()
    var showSoftMessage:MutableLiveData<String> = MutableLiveData()

    fun showProgressDialog() {
        // Assigning value is the main-thread LiveData setter, so these helpers must run on the
        // main thread.
        showProgressDialog.value = true
    }

    fun hideProgressDialog() {
        showProgressDialog.value = false
    }

    abstract fun subscribe()


    open fun unsubscribe() {
        clearAllCalls()
    }

    fun addRxCall(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }


    private fun clearAllCalls() {
        if (!compositeDisposable.isDisposed) {
            // clear cancels the current calls but leaves the container usable, so addRxCall still
            // works after unsubscribe.
            compositeDisposable.clear()
        }
    }


}
