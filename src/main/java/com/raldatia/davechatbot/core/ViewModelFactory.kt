/*
 * Builds the chat, feedback and location selection view models for ViewModelProvider, and hands
 * each of them the same two data sources. One factory is kept in a volatile field. getInstance
 * creates it lazily under a lock from Injection's providers. destroyInstance clears it, so the
 * next getInstance builds a new one with fresh providers.
 */
package com.raldatia.davechatbot.core

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raldatia.davechatbot.base.BaseViewModel
import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.ui.chat.ChatViewModel
import com.raldatia.davechatbot.ui.feedback.FeedbackViewModel
import com.raldatia.davechatbot.ui.location_selection.LocationSelectionViewModel

class ViewModelFactory private constructor(
    private val application: Application,
    private val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val baseViewModel: BaseViewModel
        // The checks run in order, and each one asks whether the requested class is a supertype of
        // a candidate. A request for BaseViewModel itself therefore matches this first branch and
        // gets a ChatViewModel.
        if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
            baseViewModel = ChatViewModel(appSettingDataSource, appDataSource)
        } else if (modelClass.isAssignableFrom(FeedbackViewModel::class.java)) {
            baseViewModel = FeedbackViewModel(appSettingDataSource, appDataSource)
        } else if (modelClass.isAssignableFrom(LocationSelectionViewModel::class.java)) {
            baseViewModel = LocationSelectionViewModel(appSettingDataSource, appDataSource)
        } else {
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
        return baseViewModel as T
    }

    companion object {
        @Volatile
        private var INSTANCE: ViewModelFactory? = null

        fun getInstance(application: Application): ViewModelFactory {
            // This is double-checked locking: the unlocked read skips the lock once the factory
            // exists, and the second read inside the lock stops two threads that both saw null
            // from building two factories.
            return INSTANCE ?: synchronized(ViewModelFactory::class.java) {
                INSTANCE ?: ViewModelFactory(
                    application,
                    Injection.provideAppSettingDataSource(),
                    Injection.provideAppDataSource()
                ).also { INSTANCE = it }
            }
        }

        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
