/*
 * Runs the chat screen. It inflates the layout, styles it from the view model's uiSetting and sets
 * up three lists: state options, messages shown together with typing bubbles, and predicted
 * keywords. User actions such as sending text, tapping options or predictions, submitting forms
 * and giving feedback become ChatViewModel calls. The view model's LiveData drives list contents,
 * typing bubbles and a history progress overlay in return. A form file input goes through a
 * storage permission request, a document picker, a size check and a background copy to a temp
 * file. The form row being filled is parked in selectedFormSelectionItem between launching the
 * picker and receiving its result.
 */
package com.raldatia.davechatbot.ui.chat

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.libraries.places.api.Places
import com.raldatia.davechatbot.DaveChatBotSdk
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.base.BaseActivity
import com.raldatia.davechatbot.base.showDialog
import com.raldatia.davechatbot.core.ConfigData
import com.raldatia.davechatbot.databinding.FChatViewBinding
import com.raldatia.davechatbot.databinding.RFormFileInputViewBinding
import com.raldatia.davechatbot.domain.models.KeywordItem
import com.raldatia.davechatbot.domain.models.LoadingMessageItem
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.FormItem
import com.raldatia.davechatbot.domain.resmodels.StateOptions
import com.raldatia.davechatbot.domain.resmodels.ThumbImageItem
import com.raldatia.davechatbot.domain.support_domain.schedulers.Scheduler
import com.raldatia.davechatbot.extension.isDark
import com.raldatia.davechatbot.extension.loadImage
import com.raldatia.davechatbot.extension.nameAndLength
import com.raldatia.davechatbot.extension.obtainViewModel
import com.raldatia.davechatbot.interfaces.IItemListener
import com.raldatia.davechatbot.interfaces.MessageAdapterListener
import com.raldatia.davechatbot.ui.chat.adapter.LoadingMessageAdapter
import com.raldatia.davechatbot.ui.chat.adapter.MessagePagedAdapter
import com.raldatia.davechatbot.ui.chat.adapter.PredictAdapter
import com.raldatia.davechatbot.ui.chat.adapter.StateOptionsAdapter
import com.raldatia.davechatbot.ui.feedback.FeedbackViewDialog
import com.raldatia.davechatbot.utils.FileUtils

/**
 * The ChatViewModel comes from obtainViewModel, and the layout and UI setup run through the
 * BaseActivity hooks overridden below.
 */
class ChatViewActivity : BaseActivity<ChatViewModel>() {
    private lateinit var binding: FChatViewBinding

    private lateinit var stateOptionsAdapter: StateOptionsAdapter
    private lateinit var messageAdapter: MessagePagedAdapter
    private lateinit var loadingMessageAdapter: LoadingMessageAdapter
    private lateinit var predictedAdapter: PredictAdapter

    /**
     * Set only after storage permission is granted, and read by the getContent callback to know
     * which form row the picked file belongs to.
     */
    private var selectedFormSelectionItem: FormSelectionItem? = null
    /**
     * Filled form conversations keyed by responseId. The adapter writes and reads it through the
     * listener, and the file picker result writes it too, so rows can restore entered values when
     * rebound.
     */
    private val formMapData = hashMapOf<String, ConversationRes>()

    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun initializeViewModel(): ChatViewModel {
        return obtainViewModel(ChatViewModel::class.java)
    }

    override fun getLayoutView(): View {
        binding = FChatViewBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Order matters: the adapters must be created before attachListeners and setUpObservers,
     * because both touch the lateinit adapter fields and would throw if these were still unset.
     */
    override fun setUpChildUI(savedInstanceState: Bundle?) {
        initializePlaces()
        setUISetting()

        viewModel.subscribe()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        stateOptionsAdapter = StateOptionsAdapter(viewModel.uiSetting)
        binding.rvOption.adapter = stateOptionsAdapter

        // reverseLayout is true, so position 0 sits at the bottom. Scrolling to 0 therefore means
        // scrolling to the newest entry.
        linearLayoutManager = LinearLayoutManager(this@ChatViewActivity, RecyclerView.VERTICAL, true)
        binding.rvMessage.layoutManager = linearLayoutManager

        messageAdapter = MessagePagedAdapter(viewModel.uiSetting)
        loadingMessageAdapter = LoadingMessageAdapter(viewModel.uiSetting)
        // ConcatAdapter puts loading bubbles first, so they take the lowest positions and appear
        // below the newest message.
        binding.rvMessage.adapter = ConcatAdapter(loadingMessageAdapter, messageAdapter)
        (binding.rvMessage.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        predictedAdapter = PredictAdapter()
        binding.rvPredictedList.adapter = predictedAdapter

        attachListeners()
        setUpObservers()
    }

    private fun setUISetting() {
        val uiSetting = viewModel.uiSetting
        binding.apply {
            root.setBackgroundColor(uiSetting.backgroundViewColor)
            flProgress.setBackgroundColor(uiSetting.backgroundViewColor)
            imgProfile.setImageDrawable(uiSetting.chatBotIcon)
            toolbar.setBackgroundColor(uiSetting.headerColor)
            txtOptions.text = uiSetting.optionsText
            txtTitle.text = uiSetting.titleText
            // Title text is white on a dark header colour and black otherwise.
            txtTitle.setTextColor(ContextCompat.getColor(this@ChatViewActivity, if (uiSetting.headerColor.isDark()) R.color.white else R.color.black))

            // The cast needs llMessage's background to be a GradientDrawable. Its border is set to
            // a 4 px stroke in the header colour.
            val background = llMessage.background as GradientDrawable
            background.setStroke(4, uiSetting.headerColor)

            imgSend.setImageDrawable(uiSetting.sendIcon)
            imgSend.backgroundTintList = ColorStateList.valueOf(uiSetting.headerColor)
        }
    }

    private fun attachListeners() {
        binding.apply {
            imgSend.setOnClickListener {
                // Input is trimmed first, so whitespace-only text sends nothing and the field
                // keeps its content.
                if (getCustomerResponse().isNotEmpty()) {
                    // Typed text is sent with queryType "type", while taps on options, predictions
                    // and message buttons use "click".
                    viewModel.sendMessage(customerResponse = getCustomerResponse(), customerState = null, queryType = "type")
                    edtMessage.editableText.clear()
                }
            }
        }
        stateOptionsAdapter.apply {
            clickListener = (object : IItemListener<StateOptions> {
                override fun onItemClick(position: Int, item: StateOptions) {
                    // The option's key becomes the customer state and its value becomes the
                    // visible response.
                    viewModel.sendMessage(customerState = item.key, customerResponse = item.value, queryType = "click")
                }
            })
        }
        predictedAdapter.clickListener = (object : IItemListener<KeywordItem> {
            override fun onItemClick(position: Int, item: KeywordItem) {
                viewModel.sendMessage(customerResponse = item.customerResponse, customerState = item.customerState, queryType = "click")
                // The typed text is cleared after a prediction is chosen. That fires
                // afterTextChanged with empty text, which hides the prediction list.
                binding.edtMessage.editableText.clear()
            }
        })
        binding.apply {
            edtMessage.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // An empty field hides and clears predictions and drops the outgoing
                    // (isIncoming = false) typing bubble. Non-empty text asks for predictions and
                    // shows that bubble, which showLoadingView limits to one per side however many
                    // keys are pressed.
                    if (s.isNullOrEmpty()) {
                        rvPredictedList.visibility = View.GONE
                        predictedAdapter.clearItems()
                        viewModel.hideLoadingView(false)
                    } else {
                        viewModel.showPredictedList(keyword = s.toString())
                        viewModel.showLoadingView(false)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
        messageAdapter.messageAdapterListener = (object : MessageAdapterListener {
            override fun onOptionClick(state: String, option: String) {
                viewModel.sendMessage(customerState = state, customerResponse = option, queryType = "click")
            }

            override fun onSubmitForm(inputId: Long, customerState: String?, item: List<FormItem>) {
                viewModel.submitForm(inputId, customerState, item)
            }

            override fun onImageClick(item: ThumbImageItem) {
                openUrl(item.url)
            }

            override fun onChooseFileClick(bind: RFormFileInputViewBinding, bindingAdapterPosition: Int, conversationItem: ConversationRes) {
                requestAndChooseFile(FormSelectionItem(bind, bindingAdapterPosition, conversationItem))
            }

            // Returns null when no data was stored for that responseId.
            override fun getFilledConversationData(responseId: String): ConversationRes? {
                return formMapData[responseId]
            }

            override fun setFilledConversationData(conversationRes: ConversationRes) {
                // Conversations without a responseId are not stored.
                conversationRes.responseId?.let {
                    formMapData[it] = conversationRes
                }
            }

            override fun onSubmitFeedback(responseId: String, response: String) {
                viewModel.submitFeedback(responseId, response)
            }

            // Gives adapter rows the activity's own fragment manager so they can show dialogs.
            override fun getFragmentManager(): FragmentManager {
                return supportFragmentManager
            }
        })
    }

    private fun getCustomerResponse(): String {
        return binding.edtMessage.text.toString().trim()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_chat, menu)
        // menu is nullable, so the close icon is only replaced when the item is found.
        val item = menu?.findItem(R.id.action_close)
        item?.icon = viewModel.uiSetting.closeIcon
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_close -> {
                finish()
            }
            R.id.action_feedback -> FeedbackViewDialog().showDialog(supportFragmentManager)
        }
        // Both handled items still fall through to the superclass call, whose return value is
        // passed back.
        return super.onOptionsItemSelected(item)
    }

    private fun setUpObservers() {
        viewModel.stateOptionsListLive.observe(this@ChatViewActivity) {
            // The options panel is hidden while the list is empty. A mutable copy is handed to the
            // adapter.
            binding.llOptions.isGone = it.isEmpty()
            stateOptionsAdapter.setItems(it.toMutableList())
        }

        viewModel.showLoadingView.observe(this@ChatViewActivity) {
            showLoadingView(it)
        }

        viewModel.hideLoadingView.observe(this@ChatViewActivity) {
            hideLoadingView(it)
        }

        viewModel.dataSource.observe(this@ChatViewActivity) {
            // Paging data is bound to the activity lifecycle, so it is collected only while that
            // lifecycle is active.
            messageAdapter.submitData(lifecycle, it)
        }

        // The observer is attached to the paged message adapter alone. The layout manager's
        // position, though, counts the whole concatenated list, where a visible typing bubble
        // takes position 0.
        messageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Auto-scroll happens only when the bottom entry is already showing, so a user
                // reading older history is not pulled down when new messages arrive.
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    binding.rvMessage.scrollToPosition(0)
                }
            }
        })

        viewModel.historyProgressView.observe(this@ChatViewActivity) {
            // The overlay shows while history loads, and the loader image is loaded only when it
            // becomes visible.
            binding.flProgress.isVisible = it
            if (it) {
                binding.imgLoading.loadImage(viewModel.uiSetting.loaderImage)
            }
        }

        viewModel.showPredictedListLive.observe(this@ChatViewActivity) {
            binding.rvPredictedList.isGone = it.isEmpty()
            predictedAdapter.setItems(it.toMutableList())
        }

        viewModel.submitFeedbackSuccess.observe(this@ChatViewActivity) {
            showToast("Thank you for your valuable feedback")
        }
    }

    private fun hideLoadingView(isIncoming: Boolean) {
        // Removes the first bubble on the given side. For example, with items [outgoing,
        // incoming], hideLoadingView(true) removes index 1. If nothing matches, nothing changes.
        val index = loadingMessageAdapter.getItems().indexOfFirst { it.isIncoming == isIncoming }
        if (index != -1) {
            loadingMessageAdapter.remove(index)
        }
    }

    private fun showLoadingView(isIncoming: Boolean) {
        // At most one bubble per side: a second request for the same side returns early.
        if (loadingMessageAdapter.getItems().any { it.isIncoming == isIncoming }) {
            return
        } else {
            // Inserted at index 0, the bottom of the reversed list, followed by a smooth scroll
            // there so it comes into view.
            loadingMessageAdapter.add(0, LoadingMessageItem(isIncoming))
            binding.rvMessage.smoothScrollToPosition(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun openUrl(url: String?) {
        // A null URL is ignored. If no app can open the URL, a generic error toast is shown
        // instead of crashing.
        if (url != null) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                showToast(R.string.msg_something_went_wrong_try_again)
            }
        }
    }

    private fun requestAndChooseFile(formSelectionItem: FormSelectionItem) {
        // The adapter position of the row is used as the index into the conversation's form list.
        val fileTypeList = formSelectionItem.conversationItem.data?.form?.get(formSelectionItem.position)
        val mimeTypeSet = hashSetOf<String>()
        fileTypeList?.fileType?.split(",")?.forEach { fileExt ->
            if (fileExt.startsWith(".")) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExt.removePrefix(".")
                )?.let {
                    mimeTypeSet.add(it)
                }
            } else if (fileExt.contains("/*")) {
                mimeTypeSet.add(fileExt)
            }
        }
        // The selection is recorded only on grant, so a denied request leaves the previous
        // selection and opens no picker.
        requestStoragePermission { isGranted ->
            if (isGranted) {
                selectedFormSelectionItem = formSelectionItem
                getContent.launch(mimeTypeSet.toTypedArray())
            }
        }
    }

    /**
     * Ties a form file row's binding to its index in the form list and to its conversation, so the
     * picker result can update the right row and form field.
     */
    data class FormSelectionItem(val bind: RFormFileInputViewBinding, val position: Int, val conversationItem: ConversationRes)

    /**
     * Registered as a property initializer, which runs during construction, before the activity
     * starts, as result registration requires. A cancelled picker returns a null uri and nothing
     * happens.
     */
    private val getContent = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        // Handle the returned Uri
        selectedFormSelectionItem?.let { formSelectionItem ->
            val fileTypeList = formSelectionItem.conversationItem.data?.form?.get(formSelectionItem.position)
            // When the form item gives no limit, 10.0 is used, and that same number appears in the
            // size error message.
            val maxFileSize: Double = fileTypeList?.maxFileSize?.toDouble() ?: 10.0
            uri?.let { selectedUri ->
                val documentFile = DocumentFile.fromSingleUri(this, selectedUri)

                val fileName: String
                val fileSize: Double

                if (documentFile != null) {
                    // A document with no name gives an empty file name.
                    fileName = documentFile.name ?: ""
                    fileSize = documentFile.length().toDouble()
                } else {
                    // Fallback when no DocumentFile can be built: name and length come from the
                    // content resolver.
                    val meta = selectedUri.nameAndLength(contentResolver)
                    fileName = meta.first
                    fileSize = meta.second.toDouble()
                }

                // Nothing happens, not even the progress dialog, when the form item at that
                // position is missing.
                fileTypeList?.let {
                    showCustomProgressDialog()
                    // Files over the limit skip the copy. The dialog is closed and the limit is
                    // reported.
                    if (FileUtils.getSizeInMb(fileSize) <= maxFileSize) {
                        // The copy runs on the io scheduler and its result is handled on the ui
                        // scheduler. The disposable is handed to the view model so it can be
                        // disposed there.
                        val disposable = FileUtils.copyFileToTemp(selectedUri, fileName).subscribeOn(Scheduler.io()).observeOn(Scheduler.ui()).subscribe({ file ->
                            hideCustomProgressDialog()
                            // The temp file's path becomes the form field's value. The row shows
                            // the file name, and the conversation is recorded so the row can
                            // restore it, under an empty key if it has no responseId.
                            fileTypeList.value = file.absolutePath
                            formSelectionItem.let {
                                it.bind.txtFileName.text = file.name
                                formMapData[formSelectionItem.conversationItem.responseId ?: ""] = formSelectionItem.conversationItem
                            }
                        }, {
                            hideCustomProgressDialog()
                            showToast(R.string.msg_something_went_wrong_try_again)
                        })
                        viewModel.addRxCall(disposable)
                    } else {
                        hideCustomProgressDialog()
                        showToast(getString(R.string.msg_file_size_must_be_less_then, maxFileSize))
                    }
                }
            }
        }
    }

    /**
     * Any touch or key event restarts the view model's countdown.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        Log.w("CountDownTimer", "onUserInteraction")
        viewModel.resetCountDownTimer()
    }

    override fun onPause() {
        super.onPause()
        // The countdown stops while the screen is paused. Only user interaction restarts it here.
        viewModel.cancelTimer()
    }

    private fun initializePlaces() {
        try {
            // Places is initialised only when the configured key is not blank. Any exception is
            // printed and swallowed, so the chat still opens if this fails.
            if (ConfigData.GOOGLE_API_KEY.trim().isNotEmpty()) {
                Places.initialize(DaveChatBotSdk.appContext, ConfigData.GOOGLE_API_KEY)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            // Uses a plain explicit intent with no extras or flags.
            context.startActivity(Intent(context, ChatViewActivity::class.java))
        }
    }
}
