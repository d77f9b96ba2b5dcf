/*
 * Fills the shared plain-text include of a chat row with the message text, its time and the sender
 * name, and subclasses reuse it through bindViewHolder. The text comes from the customerResponse
 * of a UserRes or the placeholder of a ConversationRes. It then passes through getDisplayResponse,
 * which expands JSON form answers into bold heading lines with dates reformatted, and is rendered
 * as HTML by fromNormalHtml. The row layout must contain inc_plain_text_view holding
 * txtPlainMessage, txtTime and txtName.
 */
package com.raldatia.davechatbot.ui.chat.view_holder

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.google.gson.JsonParser
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.models.UI_ELEMENT
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.resmodels.UserRes
import com.raldatia.davechatbot.domain.support_domain.ext.DateFormatType
import com.raldatia.davechatbot.domain.support_domain.ext.getMessageTime
import com.raldatia.davechatbot.domain.support_domain.ext.parseDate
import com.raldatia.davechatbot.extension.fromNormalHtml
import com.raldatia.davechatbot.extension.isJSONValid

abstract class BaseMessageViewHolder(itemView: View) : BaseViewHolder<MessageItemEntity>(itemView) {

    override fun bindViewHolder(item: MessageItemEntity) {
        val incPlainTextView = itemView.findViewById<View>(R.id.inc_plain_text_view)
        val txtPlainMessage = incPlainTextView.findViewById<AppCompatTextView>(R.id.txtPlainMessage)
        // A response of any other type leaves the message text view unchanged.
        if (item.response is UserRes) {
            txtPlainMessage.text =
                getDisplayResponse((item.response as UserRes).customerResponse).fromNormalHtml()
        } else if (item.response is ConversationRes) {
            txtPlainMessage.text =
                getDisplayResponse((item.response as ConversationRes).placeholder).fromNormalHtml()
        }

        incPlainTextView.findViewById<AppCompatTextView>(R.id.txtTime).text =
            item.createAt.getMessageTime()

        val txtName = incPlainTextView.findViewById<AppCompatTextView>(R.id.txtName)
        // Sender names are chosen by isFromMe: the fixed label "You", otherwise the assistant name
        // string resource.
        if (item.isFromMe)
            txtName.text = "You"
        else
            txtName.text = getString(R.string.lbl_assistant_name)
    }

    // Turns a JSON form response into labelled HTML lines; other text is returned as is.
    private fun getDisplayResponse(response: String?): String {
        // A null response falls through to the empty string returned at the end.
        response?.let {
            if (response.isJSONValid()) {
                val buffer = StringBuffer()
                val jsonObject = JsonParser.parseString(response).asJsonObject
                for (item in jsonObject.entrySet()) {
                    // Only primitive entries become lines, so the object-valued "_name_map" and
                    // "_type_map" entries are never printed themselves.
                    if (item.value.isJsonPrimitive) {
                        val value = item.value.asString
                        // Each primitive key must also appear in both "_name_map" and "_type_map",
                        // since the looked-up element is read with asString.
                        val heading =
                            jsonObject.getAsJsonObject("_name_map").get(item.key).asString
                        val type = jsonObject.getAsJsonObject("_type_map").get(item.key).asString
                        buffer.append("<b>").append(heading).append(":").append("</b> ")
                        // For example, {"dob":"…","_name_map":{"dob":"Birth
                        // date"},"_type_map":{"dob":<DATE value>}} produces "<b>Birth date:</b> "
                        // followed by the value as parseDate renders it with the two
                        // DateFormatType patterns, then "<br> ".
                        if (type == UI_ELEMENT.DATE.value) {
                            buffer.append(
                                value?.parseDate(
                                    DateFormatType.dd_MM_yyyy,
                                    DateFormatType.EEE_MMM_dd_yyyy_HH_mm_ss_zz_zzzz
                                )
                            )
                        } else if (type == UI_ELEMENT.DATETIME.value) {
                            buffer.append(
                                value?.parseDate(
                                    DateFormatType.dd_MM_yyyy_HH_mm,
                                    DateFormatType.MMM_dd_yyyy_HH_mm
                                )
                            )
                        } else {
                            buffer.append(value)
                        }
                        // The trailing break puts each field on its own line once the HTML is
                        // rendered, in the order of the object's entries.
                        buffer.append("<br> ")

                    }
                }
                return buffer.toString()
            } else {
                return response
            }
        }
        return ""
    }
}
