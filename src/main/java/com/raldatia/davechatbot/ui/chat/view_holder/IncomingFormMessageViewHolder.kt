/*
 * Binds a bot message that carries an input form and handles its submission. It applies the
 * UISetting colours and icon, shows the placeholder, time and title, and lists the fields in
 * rvFormInputs through a FormInputsAdapter. Before display, it asks the listener for a stored
 * filled-in copy of the response, keyed by responseId, and uses it in place of the item's own.
 * Submit checks required fields, then mobile numbers, then emails, and shows only the first
 * failure on that row's view holder. When every check passes, it locks the form and sends the
 * filled fields to onSubmitForm.
 */
package com.raldatia.davechatbot.ui.chat.view_holder

import android.content.res.ColorStateList
import android.view.View

import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.RIncomingFormViewBinding
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.models.UI_ELEMENT
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.support_domain.ext.getMessageTime
import com.raldatia.davechatbot.extension.fromNormalHtml
import com.raldatia.davechatbot.extension.isValidEmail
import com.raldatia.davechatbot.interfaces.MessageAdapterListener
import com.raldatia.davechatbot.ui.chat.adapter.FormInputsAdapter

class IncomingFormMessageViewHolder(
    itemView: View,
    private val messageAdapterListener: MessageAdapterListener?,
    private val uiSetting: UISetting
) :
    BaseViewHolder<MessageItemEntity>(itemView) {
    companion object {
        var LAYOUT_ID = R.layout.r_incoming_form_view
    }

    private val bind = RIncomingFormViewBinding.bind(itemView)

    override fun bindViewHolder(item: MessageItemEntity) {
        // Declared var so it can be replaced by the listener's stored copy below.
        var conversationItem = item.response as ConversationRes
        bind.llBubble.backgroundTintList = ColorStateList.valueOf(uiSetting.chatBubbleColor)
        bind.incPlainTextView.txtPlainMessage.setTextColor(uiSetting.chatBubbleTextColor)
        bind.imgChatBot.setImageDrawable(uiSetting.chatBotIcon)
        bind.btnSubmit.backgroundTintList = ColorStateList.valueOf(uiSetting.buttonColor)
        bind.btnSubmit.setTextColor(uiSetting.buttonTextColor)
        // With no listener or no stored copy, the item's own response is kept; a missing
        // responseId is looked up as "".
        messageAdapterListener?.getFilledConversationData(conversationItem.responseId ?: "")
            ?.let {
                conversationItem = it
            }
        // The click handler validates this same list, which is the one handed to the adapter.
        val inputItems = conversationItem.data?.form?.toMutableList() ?: mutableListOf()

        bind.incPlainTextView.txtPlainMessage.text = conversationItem.placeholder?.fromNormalHtml()
        bind.incPlainTextView.txtTime.text = item.createAt.getMessageTime()
        bind.incPlainTextView.txtName.text = uiSetting.titleText

        val formAdapter = FormInputsAdapter(
            conversationItem.enableForm, messageAdapterListener, conversationItem
        )
        // The button follows enableForm, so a form already submitted shows a disabled button when
        // it is bound again.
        bind.btnSubmit.isEnabled = conversationItem.enableForm
        formAdapter.setItems(inputItems)
        bind.rvFormInputs.adapter = formAdapter

        bind.btnSubmit.setOnClickListener {
            // Each indexOfFirst gives -1 when no field fails, and otherwise only the first failing
            // field of that kind.
            val mandatoryErrorItemPos = inputItems.indexOfFirst {
                it.required && it.value.isNullOrEmpty()
            }
            // Numbers with a "+" prefix need 13 characters, others 10.
            val mobileNoErrorItemPos = inputItems.indexOfFirst {
                // Tracing this check: "+911234567890" has 13 characters and passes, "98765" fails,
                // and a null value fails because its length is null and so differs from 10.
                it.name == "mobile_number" && (if (it.value?.startsWith("+") == true) it.value?.length != 13 else it.value?.length != 10)
            }
            val emailErrorItemPos = inputItems.indexOfFirst {
                // A missing email is validated as the empty string.
                val value = it.value ?: ""
                it.name == "email" && (!value.isValidEmail())
            }
            // Only one error is shown per tap, in order of priority: mandatory, then mobile, then
            // email.
            if (mandatoryErrorItemPos != -1) {
                // The holder's class depends on ui_element, so each cast below must match the
                // holder type the adapter creates for that element.
                val holder = bind.rvFormInputs.findViewHolderForAdapterPosition(
                    mandatoryErrorItemPos
                )
                val item = inputItems[mandatoryErrorItemPos]
                // Empty date and datetime fields open their picker through a click instead of
                // showing an error text.
                if (item.ui_element == UI_ELEMENT.DATE.value || item.ui_element == UI_ELEMENT.DATETIME.value) {
                    with(holder as FormInputsAdapter.FormDateInputsViewHolder) {
                        // Inside with, bind resolves to the row holder's binding, not this view
                        // holder's.
                        bind.edtInput.performClick()
                    }
                } else if (item.ui_element == UI_ELEMENT.FILE.value) {
                    with(holder as FormInputsAdapter.FormFileInputsViewHolder) {
                        with(bind.txtError) {
                            text = item.error
                            visibility = View.VISIBLE
                        }
                    }
                } else if (item.ui_element == UI_ELEMENT.SELECT.value) {
                    with(holder as FormInputsAdapter.FormSelectInputsViewHolder) {
                        with(bind.txtError) {
                            text = item.error
                            visibility = View.VISIBLE
                        }
                    }
                } else if (item.ui_element == UI_ELEMENT.GEOLOCATION.value) {
                    with(holder as FormInputsAdapter.FormGeoLocationViewHolder) {
                        with(bind.txtError) {
                            text = item.error
                            visibility = View.VISIBLE
                        }
                    }
                } else {
                    // Any other element is treated as a text input, and the error appears on its
                    // EditText.
                    with(holder as FormInputsAdapter.FormInputsViewHolder) {
                        bind.edtInput.error = item.error
                    }
                }
            } else if (mobileNoErrorItemPos != -1) {
                with(
                    bind.rvFormInputs.findViewHolderForAdapterPosition(mobileNoErrorItemPos)
                            as FormInputsAdapter.FormInputsViewHolder
                ) {
                    bind.edtInput.error = inputItems[mobileNoErrorItemPos].error
                }
            } else if (emailErrorItemPos != -1) {
                with(
                    bind.rvFormInputs.findViewHolderForAdapterPosition(emailErrorItemPos)
                            as FormInputsAdapter.FormInputsViewHolder
                ) {
                    bind.edtInput.error = inputItems[emailErrorItemPos].error
                }
            } else {
                // The adapter's inputs are locked before submitting, so the values can no longer
                // change.
                formAdapter.updateFormState(false)
                submitForm(item.id, conversationItem)

            }
        }
    }

    /**
     * Sends the message id, the response's customerState and the filled fields to the listener.
     */
    private fun submitForm(id: Long, conversationItem: ConversationRes) {
        // The flag is changed on the response object itself, so the locked state goes wherever
        // that object is read.
        conversationItem.enableForm = false
        bind.btnSubmit.isEnabled = conversationItem.enableForm
        // Filled data is fetched again at submit time, falling back to this response's form; a
        // null list is sent as empty.
        val filledItems =
            messageAdapterListener?.getFilledConversationData(conversationItem.responseId ?: "")
                ?.data?.form ?: conversationItem.data?.form
        messageAdapterListener?.onSubmitForm(
            id,
            conversationItem.data?.customerState,
            filledItems ?: emptyList()
        )
    }
}
