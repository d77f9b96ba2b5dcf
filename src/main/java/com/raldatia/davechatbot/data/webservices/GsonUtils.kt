/*
 * Builds the Gson that the web layer shares, with a custom deserializer registered for each of
 * five models. Parsing those classes therefore goes through the deserializers in data/ds instead
 * of Gson's reflection. The instance is created once, when the companion initialises.
 */
package com.raldatia.davechatbot.data.webservices

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.raldatia.davechatbot.data.ds.ConversationDataDs
import com.raldatia.davechatbot.data.ds.ConversationHistoryResDs
import com.raldatia.davechatbot.data.ds.ConversationKeywordResDs
import com.raldatia.davechatbot.data.ds.ConversationResDs
import com.raldatia.davechatbot.data.ds.ErrorDs
import com.raldatia.davechatbot.domain.resmodels.ConversationData
import com.raldatia.davechatbot.domain.resmodels.ConversationHistoryRes
import com.raldatia.davechatbot.domain.resmodels.ConversationKeywordRes
import com.raldatia.davechatbot.domain.resmodels.ConversationRes
import com.raldatia.davechatbot.domain.support_domain.models.MError

/**
 * The one Gson of the web layer, with the response deserializers of data/ds registered.
 */
class GsonUtils private constructor() {

    /**
     * registerTypeAdapter matches only the exact class given, so a subclass of one of these models
     * would still be read by reflection.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ConversationRes::class.java, ConversationResDs())
        .registerTypeAdapter(ConversationData::class.java, ConversationDataDs())
        .registerTypeAdapter(ConversationHistoryRes::class.java, ConversationHistoryResDs())
        .registerTypeAdapter(ConversationKeywordRes::class.java, ConversationKeywordResDs())
        .registerTypeAdapter(MError::class.java, ErrorDs())
        .create()

    companion object {
        // The field and getInstance return the same object, so Java callers can use either form.
        @JvmField
        val instance = GsonUtils()

        @JvmStatic
        fun getInstance(): GsonUtils = instance
    }
}
