/*
 * Drives the chat screen: it exposes paged message history, sends customer messages and form
 * answers through use cases, and reports results through single-shot live events that the view
 * observes. Each request runs on the io scheduler, is observed on the ui scheduler, and is
 * registered with addRxCall. subscribe must run first: it loads the keyword list that
 * showPredictedList searches, and it listens for the history event that sends the opening empty
 * message. submitForm chains a file upload, a "click" message built by generateCustomerResponse,
 * and disabling the answered form message. The opening-message flag is held both here and in
 * appSettingsDataSource.
 */
package com.raldatia.davechatbot.ui.chat

import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewModel
import com.raldatia.davechatbot.core.ConfigData
import com.raldatia.davechatbot.core.Injection
import com.raldatia.davechatbot.data.webservices.hasProperty
import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.models.KeywordItem
import com.raldatia.davechatbot.domain.models.UI_ELEMENT
import com.raldatia.davechatbot.domain.resmodels.FormItem
import com.raldatia.davechatbot.domain.resmodels.StateOptions
import com.raldatia.davechatbot.domain.support_domain.ext.DateFormatType
import com.raldatia.davechatbot.domain.support_domain.ext.parseDate
import com.raldatia.davechatbot.domain.support_domain.schedulers.Scheduler
import com.raldatia.davechatbot.domain.usecase.DisableFormMessageUseCase
import com.raldatia.davechatbot.domain.usecase.GetHistoryUseCase
import com.raldatia.davechatbot.domain.usecase.GetHistoryV1UseCase
import com.raldatia.davechatbot.domain.usecase.SendMessageUseCase
import com.raldatia.davechatbot.domain.usecase.UploadFileUseCase
import com.raldatia.davechatbot.extension.isJSONValid
import com.raldatia.davechatbot.utils.AppEvent
import com.raldatia.davechatbot.utils.RxBus
import com.raldatia.davechatbot.utils.SingleLiveEvent
import io.reactivex.Single
import java.io.File
import org.joda.time.DateTime

class ChatViewModel(
    private val appSettingsDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource,
) : BaseViewModel() {

    /**
     * Holds the state options of each successful send reply. As a SingleLiveEvent, it delivers
     * each value once rather than replaying it to new observers.
     */
    val stateOptionsListLive = SingleLiveEvent<List<StateOptions>>()
    val hideLoadingView = SingleLiveEvent<Boolean>()
    val showLoadingView = SingleLiveEvent<Boolean>()
    val historyProgressView = SingleLiveEvent<Boolean>()
    /**
     * Stays empty until the keyword request in subscribe succeeds, so showPredictedList matches
     * nothing before then.
     */
    private var keywordItemList: List<KeywordItem> = emptyList()
    var showPredictedListLive = SingleLiveEvent<List<KeywordItem>>()
    val submitFeedbackSuccess = SingleLiveEvent<Any?>()
    private var countDownTimer: CountDownTimer? = null
    /** Set when this view model sends the opening message, so a second history event cannot send it again. */
    private var openingMessageSent = false
    private val sendMessageUseCase = Injection.provideSendMessageUseCase()
    private val getHistoryUseCase: GetHistoryUseCase = Injection.provideGetHistoryUseCase()
    private val disableFormMessageUseCase = Injection.provideDisableFormMessageUseCase()
    private var getHistoryV1UseCase: GetHistoryV1UseCase = Injection.provideGetHistoryV1UseCase()

    /**
     * Built lazily on first access. cachedIn ties the paging cache to this view model, so
     * observers that attach again reuse the pages already loaded instead of starting a new load.
     */
    val dataSource: LiveData<PagingData<MessageItemEntity>> by lazy {
        appDataSource.getMessageDataSource(getHistoryV1UseCase).cachedIn(this)
    }
    val uiSetting: UISetting by lazy {
        appSettingsDataSource.uiSetting
    }

    override fun subscribe() {
        addRxCall(
            RxBus.listen(AppEvent.LoadingInitialHistory::class.java)
                .subscribeOn(Scheduler.io()).observeOn(Scheduler.ui())
                .subscribe {
                    // The progress flag is posted on every event, including ones that do not
                    // trigger the opening message.
                    historyProgressView.postValue(it.isLoading)
                    // Only the first time history finishes loading, an empty message opens the
                    // conversation. The persisted flag, set once the reply arrives, stops it from
                    // being sent again on later loads or launches.
                    if (!it.isLoading &&
                        !appSettingsDataSource.isLoadedFirstTime && !openingMessageSent) {
                        // Set before sending, because isLoadedFirstTime only becomes true once the
                        // reply succeeds. A second finished-loading event that arrives while the
                        // reply is pending is therefore ignored.
                        openingMessageSent = true
                        sendMessage(null, null)
                        resetCountDownTimer()
                    }
                })

        addRxCall(
            appDataSource.getConversationKeywords(ConfigData.CONVERSATION_ID)
                .subscribeOn(Scheduler.io()).observeOn(Scheduler.ui()).subscribe({
                    keywordItemList = it.keywords
                }, {})
        )
    }

    /**
     * Passing null for both response and state is what marks the opening message. queryType
     * defaults to "auto", and submitForm passes "click".
     */
    fun sendMessage(
        customerResponse: String?,
        customerState: String?,
        queryType: String = "auto",
    ) {
        showLoadingView(true)
        val params = SendMessageUseCase.Params(
            ConfigData.CONVERSATION_ID, customerResponse,
            customerState, queryType
        )
        addRxCall(
            sendMessageUseCase.execute(params).subscribeOn(Scheduler.io())
                .observeOn(Scheduler.ui()).subscribe({
                    // Only the opening message persists the first-load flag. If it fails, the flag
                    // stays false, and a later view model will try again on its next history load.
                    if (customerResponse == null && customerState == null) {
                        appSettingsDataSource.isLoadedFirstTime = true
                    }
                    resetCountDownTimer()
                    hideLoadingView(true)
                    // Runs after the loading view is hidden, so the view receives the new options
                    // with loading already off.
                    handleResponse(it)
                }, {
                    hideLoadingView(true)
                    it.printStackTrace()
                    showSoftMessage.value =
                        Injection.provideContext().getString(R.string.msg_something_went_wrong_try_again)
                })
        )
    }

    private fun handleResponse(stateOptions: List<StateOptions>) {
        this.stateOptionsListLive.value = stateOptions
    }

    fun showLoadingView(isIncoming: Boolean) {
        this.showLoadingView.value = isIncoming
    }

    fun hideLoadingView(isIncoming: Boolean) {
        this.hideLoadingView.value = isIncoming
    }

    /**
     * Shows loading before the upload, and sendMessage shows it again. If the upload fails,
     * loading is hidden and no message is sent and no form is disabled.
     */
    fun submitForm(id: Long, customerState: String?, item: List<FormItem>) {
        showLoadingView(true)
        val disposable = uploadFileUseCase(item)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe({
                // The message send and the form-disable call run as independent subscriptions. The
                // outcome of the disable call is ignored either way.
                sendMessage(generateCustomerResponse(item).toString(), customerState, "click")
                addRxCall(
                    disableFormMessageUseCase.execute(DisableFormMessageUseCase.Params(id))
                        .subscribeOn(Scheduler.io()).observeOn(Scheduler.ui()).subscribe({

                        }, {

                        })
                )
            }, {
                hideLoadingView(true)
                it.printStackTrace()
                showSoftMessage.value =
                    Injection.provideContext().getString(R.string.msg_something_went_wrong_try_again)
            })
        addRxCall(disposable)
    }

    /**
     * Builds one flat JSON object with each item's value keyed by its name, plus the sub-objects
     * local_path, _name_map and _type_map. Example: a FILE item "doc" with serverPath " /u/a.pdf "
     * and an existing local file /sdcard/a.pdf yields "doc":"/u/a.pdf",
     * "local_path":{"doc":"a.pdf"}, and the item's title and ui_element under "doc" in the two
     * maps.
     */
    private fun generateCustomerResponse(item: List<FormItem>): JsonObject {
        val response = JsonObject()
        item.forEach { item ->
            if (item.ui_element == UI_ELEMENT.DATETIME.value && item.value.isNullOrEmpty()) {
                // Mutates the caller's item, so an empty DATETIME field keeps the current time
                // formatted as dd_MM_yyyy_HH_mm after this call.
                item.value = parseDate(
                    DateTime.now(), DateFormatType.dd_MM_yyyy_HH_mm
                )
            }

            if (item.ui_element == UI_ELEMENT.FILE.value) {
                response.addProperty(item.name, item.serverPath.trim())
                val localPath = item.value?.trim()
                val localFileName = localPath?.let {
                    val file = File(it)
                    // A null path or a file that does not exist gives an empty local name rather
                    // than omitting the key.
                    if (file.exists()) {
                        file.name
                    } else {
                        ""
                    }
                } ?: ""
                // Each sub-object is created by the first item that needs it and extended by later
                // items. An item whose name repeats an earlier one replaces that entry.
                if (response.hasProperty("local_path")) {
                    response.getAsJsonObject("local_path").addProperty(
                        item.name,
                        localFileName
                    )
                } else {
                    response.add("local_path", com.google.gson.JsonObject().apply {
                        addProperty(item.name, localFileName)
                    })
                }
            } else if (item.ui_element == UI_ELEMENT.SELECT.value) {
                // SELECT items send their trimmed value and record the human-readable displayValue
                // under local_path.
                response.addProperty(item.name, item.value?.trim())
                if (response.hasProperty("local_path")) {
                    response.getAsJsonObject("local_path").addProperty(
                        item.name,
                        item.displayValue
                    )
                } else
                    response.add("local_path", com.google.gson.JsonObject().apply {
                        addProperty(item.name, item.displayValue)
                    })
            } else if (item.ui_element == UI_ELEMENT.GEOLOCATION.value) {
                val value = item.value?.trim() ?: ""
                // Writes the fixed keys lat and lng rather than the item name. Invalid or empty
                // JSON adds nothing, and a second geolocation item replaces the first one's
                // coordinates. The name and type maps still record the item.
                if (isJSONValid(value)) {
                    val jsonObject = JsonParser.parseString(value).asJsonObject
                    response.addProperty("lat", jsonObject.get("lat").asString)
                    response.addProperty("lng", jsonObject.get("lng").asString)
                }
            } else {
                response.addProperty(item.name, item.value?.trim())
            }

            if (response.hasProperty("_name_map")) {
                response.getAsJsonObject("_name_map").addProperty(
                    item.name,
                    item.title
                )
            } else {
                response.add("_name_map", com.google.gson.JsonObject().apply {
                    addProperty(item.name, item.title)
                })
            }

            if (response.hasProperty("_type_map")) {
                response.getAsJsonObject("_type_map").addProperty(
                    item.name,
                    item.ui_element
                )
            } else {
                response.add("_type_map", com.google.gson.JsonObject().apply {
                    addProperty(item.name, item.ui_element)
                })
            }
        }
        return response
    }

    /**
     * With the engagement id cleared, submitFeedback does nothing until a new id is stored.
     */
    fun clearEngagementId() {
        appSettingsDataSource.engagementId = null
        appSettingsDataSource.systemResponse = null
    }

    /**
     * Matches whole words, ignoring case: "Loan" matches the phrase "home loan" but not "loans".
     * When nothing matches, nothing is posted, so the view keeps the last list.
     */
    fun showPredictedList(keyword: String) {
        val filterList = keywordItemList.filter {
            it.keywordList.any {
                it.split(" ").any {
                    it.lowercase() == keyword.lowercase()
                }
            } || it.customerResponse.split(" ").any {
                it.lowercase() == keyword.lowercase()
            }
        }
        if (filterList.isNotEmpty()) {
            showPredictedListLive.value = filterList
        }
    }

    // Uploads the file items that carry a local path; otherwise passes the form through unchanged.
    private fun uploadFileUseCase(formItem: List<FormItem>): Single<List<FormItem>> {
        // Only FILE items with a non-empty local path are uploaded. If none qualify, the upload
        // step is skipped.
        val filterMultipartItem = formItem.filter {
            it.ui_element == UI_ELEMENT.FILE.value &&
                    !it.value.isNullOrEmpty()
        }
        if (filterMultipartItem.isNotEmpty()) {
            // On success, emits the upload use case's own result in place of the full form list.
            return Injection.provideUploadFileUseCase()
                .execute(
                    UploadFileUseCase.Params(
                        filterMultipartItem
                    )
                )
        }
        return Single.just(formItem)
    }

    /**
     * Like cancelTimer, this only cancels the timer, but it also logs a warning each time it is
     * called.
     */
    fun resetCountDownTimer() {
        Log.w("CountDownTimer", "resetCountDownTimer")
        countDownTimer?.cancel()
    }

    fun cancelTimer() {
        countDownTimer?.cancel()
    }

    fun submitFeedback(responseId:String,response:String) {
        // Without a stored engagement id, no progress dialog is shown and no request is made.
        appSettingsDataSource.engagementId?.let { engagementId ->
            showProgressDialog()
            val counDownDispose = appDataSource.conversationFeedbackResponse(
                engagementId, responseId, response
            )
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.ui())
                .subscribe({
                    hideProgressDialog()
                    submitFeedbackSuccess.call()
                }, {
                    hideProgressDialog()
                    // Shows the error's message text, which can be null for errors that carry no
                    // message.
                    showSoftMessage.value = it.message
                })
            addRxCall(counDownDispose)
        }
    }
}
