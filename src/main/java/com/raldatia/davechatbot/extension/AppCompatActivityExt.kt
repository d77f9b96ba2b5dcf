package com.raldatia.davechatbot.extension

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raldatia.davechatbot.core.ViewModelFactory

/**
 * Returns the [ViewModel] of the given class for the [AppCompatActivity].
 *
 * @param viewModelClass The [ViewModel] class.
 */
fun <T : ViewModel> AppCompatActivity.obtainViewModel(viewModelClass: Class<T>) = ViewModelProvider(
    this,
    ViewModelFactory.getInstance(application)
).get(viewModelClass)

/**
 * Scopes the ViewModel to this Fragment, not its activity. Calling it before the fragment is
 * attached throws, because activity is still null.
 */
fun <T : ViewModel> Fragment.obtainViewModel(viewModelClass: Class<T>) = ViewModelProvider(
    this,
    ViewModelFactory.getInstance(activity?.application!!)
).get(viewModelClass)
