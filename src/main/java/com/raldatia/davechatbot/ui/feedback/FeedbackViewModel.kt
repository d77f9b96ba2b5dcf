/*
 * Sends conversation feedback for the current engagement and reports the outcome through
 * observable fields. submitFeedback does nothing at all when no engagement id is stored. Otherwise
 * it shows progress and runs the request on the io scheduler. On the ui scheduler it then hides
 * progress and either fires submitFeedbackSuccess or posts the error message to showSoftMessage.
 * uiSetting is read from the settings source on first access and cached.
 */
package com.raldatia.davechatbot.ui.feedback

import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewModel
import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.domain.support_domain.schedulers.Scheduler
import com.raldatia.davechatbot.utils.SingleLiveEvent

class FeedbackViewModel(
    private val appSettingsDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : BaseViewModel() {

    /**
     * Because of lazy, later changes to appSettingsDataSource.uiSetting are not seen once this has
     * been read.
     */
    val uiSetting: UISetting by lazy {
        appSettingsDataSource.uiSetting
    }

    val submitFeedbackSuccess = SingleLiveEvent<Void?>()

    fun submitFeedback(usefulnessRating: String,
                       accuracyRating: String,
                       feedback: String) {

        // A missing engagement id means no progress dialog, no request and neither event, so the
        // caller gets no response.
        appSettingsDataSource.engagementId?.let { engagementId ->
            showProgressDialog()
            val disposable = appDataSource.conversationFeedback(
                engagementId, usefulnessRating, accuracyRating, feedback)
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.ui())
                .subscribe({
                    hideProgressDialog()
                    submitFeedbackSuccess.call()

                }, {

                    hideProgressDialog()
                    // The throwable's message can be null, and in that case null is posted.
                    showSoftMessage.value = it.message
                })

            // Registers the subscription with the base view model.
            addRxCall(disposable)
        }
    }

    override fun subscribe() {
    }
}
