/*
 * Displays a message the user sent, with bubble colors and the user icon from UISetting and a
 * fixed name. getDisplayResponse builds the text, which fromNormalHtml then renders. A JSON form
 * submission becomes HTML lines of a bold label and a value. Any other text passes through
 * unchanged.
 */
package com.raldatia.davechatbot.ui.chat.view_holder

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.LayoutRes
import com.google.gson.JsonParser
import com.raldatia.davechatbot.R
import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewHolder
import com.raldatia.davechatbot.databinding.ROutgoingPlainTextViewBinding
import com.raldatia.davechatbot.domain.entity.MessageItemEntity
import com.raldatia.davechatbot.domain.models.UI_ELEMENT
import com.raldatia.davechatbot.domain.resmodels.UserRes
import com.raldatia.davechatbot.domain.support_domain.ext.DateFormatType
import com.raldatia.davechatbot.domain.support_domain.ext.getMessageTime
import com.raldatia.davechatbot.domain.support_domain.ext.parseDate
import com.raldatia.davechatbot.extension.fromNormalHtml
import com.raldatia.davechatbot.extension.isJSONValid
import com.raldatia.davechatbot.interfaces.MessageAdapterListener

class OutgoingMessageViewHolder(
    itemView: View,
    messageAdapterListener: MessageAdapterListener?,
    private val uiSetting: UISetting
) :
    BaseViewHolder<MessageItemEntity>(itemView) {
    companion object {
        @LayoutRes
        var LAYOUT_ID = R.layout.r_outgoing_plain_text_view
    }

    private val bind = ROutgoingPlainTextViewBinding.bind(itemView)

    override fun bindViewHolder(item: MessageItemEntity) {
        // The cast requires a UserRes response; any other type throws ClassCastException.
        val data = item.response as UserRes
        bind.llBubble.backgroundTintList = ColorStateList.valueOf(uiSetting.chatBubbleColor)
        bind.incPlainTextView.txtPlainMessage.setTextColor(uiSetting.chatBubbleTextColor)
        bind.imgChatUser.setImageDrawable(uiSetting.chatUserIcon)
        bind.incPlainTextView.txtPlainMessage.text =
            getDisplayResponse(data.customerResponse).fromNormalHtml()
        bind.incPlainTextView.txtTime.text = item.createAt.getMessageTime()
        bind.incPlainTextView.txtName.text = "You"
    }

    // Turns a JSON form answer into HTML "label: value" lines; plain text is returned as is.
    private fun getDisplayResponse(response: String?): String {
        // A null response gives an empty string and non-JSON text is returned as it is. Valid JSON
        // must be an object, or asJsonObject throws.
        if (response != null && response.isJSONValid()) {
            val stringBuilder = StringBuffer()
            val obj = JsonParser.parseString(response).asJsonObject
            // Non-primitive values, such as the _name_map, _type_map and local_path objects, are
            // skipped, so only answer fields produce lines.
            for ((key, value) in obj.entrySet()) {
                if (value.isJsonPrimitive) {
                    var userResponse: String? = value.asString
                    // The lat and lng keys get fixed labels and their raw values, without looking
                    // up either map.
                    if (key == "lat") {
                        stringBuilder.append("<b>")
                        stringBuilder.append("Lat")
                        stringBuilder.append(":")
                        stringBuilder.append("</b> ")
                        stringBuilder.append("${userResponse}")
                    } else if (key == "lng") {
                        stringBuilder.append("<b>")
                        stringBuilder.append("Lng")
                        stringBuilder.append(":")
                        stringBuilder.append("</b> ")
                        stringBuilder.append("${userResponse}")
                    } else {
                        // Every other primitive key must be present in both _name_map and
                        // _type_map. For example,
                        // {"city":"Rome","_name_map":{"city":"City"},"_type_map":{"city":T}},
                        // where T is not a date type, gives "<b>City:</b> Rome<br> ".
                        val name = obj.getAsJsonObject("_name_map")
                            .get(key).asString
                        val type = obj.getAsJsonObject("_type_map")
                            .get(key).asString
                        // For file and select fields, the local_path entry for the key replaces
                        // the raw value when there is one. If it is absent, the original value
                        // stays.
                        if ((type == UI_ELEMENT.FILE.value || type == UI_ELEMENT.SELECT.value) && obj.has(
                                "local_path"
                            )
                        ) {
                            userResponse = obj.getAsJsonObject("local_path").get(key)?.asString
                                ?: userResponse
                        }
                        stringBuilder.append("<b>")
                        stringBuilder.append("${name}")
                        stringBuilder.append(":")
                        stringBuilder.append("</b> ")

                        // Date values are rewritten by parseDate using the two given formats.
                        if (type == UI_ELEMENT.DATE.value) {
                            stringBuilder.append(
                                userResponse?.parseDate(
                                    DateFormatType.dd_MM_yyyy,
                                    DateFormatType.EEE_MMM_dd_yyyy_HH_mm_ss_zz_zzzz
                                )
                            )
                        } else if (type == UI_ELEMENT.DATETIME.value) {
                            // Date-time values try the first pair of formats first. If parseDate
                            // throws, the second pair is tried, and an exception from that retry
                            // is not caught here.
                            try {
                                stringBuilder.append(
                                    userResponse?.parseDate(
                                        DateFormatType.dd_MM_yyyy_HH_mm,
                                        DateFormatType.MMM_dd_yyyy_HH_mm
                                    )
                                )
                            } catch (ex: Exception) {
                                stringBuilder.append(
                                    userResponse?.parseDate(
                                        DateFormatType.yyyy_mm_dd,
                                        DateFormatType.EEE_MMM_dd_yyyy_HH_mm_ss_zz_zzzz
                                    )
                                )
                            }
                        } else {
                            stringBuilder.append("${userResponse}")
                        }
                    }
                    // Every primitive entry, lat and lng included, ends with a break, so the
                    // result ends with a trailing "<br> ".
                    stringBuilder.append("<br> ")
                }
            }
            return stringBuilder.toString()
        }
        return response ?: ""
    }
}
