/*
 * Holds one conversation response that Gson fills from JSON, with each property bound to the
 * snake_case key named in its @SerializedName annotation. Every constructor parameter has a
 * default, so Kotlin also generates a no-argument constructor, and any key missing from the JSON
 * keeps its default value. The class implements MessageItem, so a response can be passed anywhere
 * a MessageItem is expected.
 */
package com.raldatia.davechatbot.domain.resmodels

import com.google.gson.annotations.SerializedName
import com.raldatia.davechatbot.domain.models.MessageItem

/**
 * Absent numeric keys leave wait and sequence at -1. An absent state_options key leaves an empty
 * list. options is typed Any?, so Gson turns it into generic maps, lists, strings or doubles,
 * depending on the JSON shape. enableForm has no annotation, so Gson reads it from a key spelled
 * exactly enableForm and defaults to true.
 */
data class ConversationRes(

    @SerializedName("response_channels")
    var responseChannels: ResponseChannels? = null,

    @SerializedName("whiteboard_title")
    var whiteboardTitle: String? = null,

    @SerializedName("wait")
    var wait: Int = -1,

    @SerializedName("customer_state")
    var customerState: String? = null,

    @SerializedName("data")
    var data: ConversationData? = null,

    @SerializedName("response_id")
    var responseId: String? = null,

    @SerializedName("whiteboard_template")
    var whiteboardTemplate: String? = null,

    @SerializedName("show_feedback")
    var showFeedback: Boolean = false,

    @SerializedName("to_state_function")
    var toStateFunction: ToStateFunction? = null,

    @SerializedName("placeholder_aliases")
    var placeholderAliases: PlaceholderAliases? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("whiteboard")
    var whiteboard: String? = null,

    @SerializedName("state_options")
    var stateOptions: ArrayList<StateOptions> = ArrayList(),

    @SerializedName("maintain_whiteboard")
    var maintainWhiteboard: Boolean? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("options")
    var options: Any? = null,

    @SerializedName("overwrite_whiteboard")
    var overwriteWhiteboard: Boolean? = null,

    @SerializedName("engagement_id")
    var engagementId: String? = null,

    @SerializedName("placeholder")
    var placeholder: String? = null,

    @SerializedName("show_in_history")
    var showInHistory: Boolean? = null,

    @SerializedName("timestamp")
    var timestamp: String? = null,

    @SerializedName("direction")
    var direction: String? = null,

    @SerializedName("sequence")
    var sequence: Int = -1,

    var enableForm : Boolean = true

) : MessageItem {

    // direction and sequence are left out of the string form
    override fun toString(): String {
        // Replaces the data class's generated toString. Nested objects and the list are printed
        // through their own toString via string templates, and null fields print as null.
        return "ConversationRes(responseChannels=$responseChannels, whiteboardTitle=$whiteboardTitle" +
                ", wait=$wait, customerState=$customerState, data=$data, responseId=$responseId" +
                ", whiteboardTemplate=$whiteboardTemplate, showFeedback=$showFeedback" +
                ", toStateFunction=$toStateFunction, placeholderAliases=$placeholderAliases, title=$title" +
                ", whiteboard=$whiteboard, stateOptions=$stateOptions, maintainWhiteboard=$maintainWhiteboard" +
                ", name=$name, options=$options, overwriteWhiteboard=$overwriteWhiteboard" +
                ", engagementId=$engagementId, placeholder=$placeholder, showInHistory=$showInHistory" +
                ", timestamp=$timestamp, enableForm=$enableForm)"
    }
}
