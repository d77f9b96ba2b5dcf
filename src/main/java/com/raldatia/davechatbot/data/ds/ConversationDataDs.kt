/*
 * Gson deserializer that turns one conversation response object into ConversationData. Each
 * recognised field is copied only when JsonUtils.hasProperty reports it, so absent fields keep
 * whatever ConversationData() sets. Options accept several shapes and fall back to an empty list
 * on any parse error. The form, follow-up and thumbnail lists are handed to the shared Gson from
 * GsonUtils. Plain fields are read with asString, so an object value in any of them throws out of
 * deserialize.
 */
package com.raldatia.davechatbot.data.ds

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.raldatia.davechatbot.data.webservices.GsonUtils
import com.raldatia.davechatbot.data.webservices.JsonUtils
import com.raldatia.davechatbot.domain.resmodels.ConversationData
import com.raldatia.davechatbot.domain.resmodels.FormItem
import com.raldatia.davechatbot.domain.resmodels.Options
import com.raldatia.davechatbot.domain.resmodels.ThumbImageItem
import java.lang.reflect.Type

internal class ConversationDataDs  : JsonDeserializer<ConversationData>{
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ConversationData {
        val gson = GsonUtils.instance.gson
        val jsonObject = json.asJsonObject
        val conversationData = ConversationData()

        if(JsonUtils.hasProperty(jsonObject, "response_type"))
            conversationData.responseType = jsonObject.get("response_type").asString

        if(JsonUtils.hasProperty(jsonObject, "customer_state"))
            conversationData.customerState = jsonObject.get("customer_state").asString

        if(JsonUtils.hasProperty(jsonObject, "options")){
            val optionsMember = jsonObject.get("options")
            try {
                // Process options
                if (optionsMember.isJsonArray) {
                    val optionList = arrayListOf<Options>()
                    for (element in optionsMember.getAsJsonArray()) {
                        if (element.isJsonArray) {
                            val valueData = element.asJsonArray[0].asString
                            val destination = element.asJsonArray[1].asString
                            optionList.add(Options(valueData, destination))
                        } else if (element.isJsonObject) {
                            element.asJsonObject.entrySet().forEach {
                                val valueData = it.key
                                val destination = it.value.asString
                                optionList.add(Options(valueData, destination))
                            }
                        } else if(element.isJsonPrimitive){
                            val destination = element.asString
                            optionList.add(Options("", destination))
                        }
                    }
                    conversationData.options = optionList
                } else if (optionsMember.isJsonObject) {
                    val optionList = arrayListOf<Options>()
                    optionsMember.asJsonObject.entrySet().forEach {
                        val valueData = it.key
                        val destination = it.value.asString
                        optionList.add(Options(valueData, destination))
                    }
                    conversationData.options = optionList

                } else {
                    conversationData.options = arrayListOf()
                }
            }catch (ex:Exception){
                ex.printStackTrace()
                conversationData.options = arrayListOf()
            }
        }



        if(JsonUtils.hasProperty(jsonObject, "image"))
            conversationData.image = jsonObject.get("image").asString

        if(JsonUtils.hasProperty(jsonObject, "url"))
            conversationData.url = jsonObject.get("url").asString

        if(JsonUtils.hasProperty(jsonObject, "video"))
            conversationData.video = jsonObject.get("video").asString

        if(JsonUtils.hasProperty(jsonObject, "form")){
            // The target type is captured with an anonymous TypeToken because generic element
            // types are erased at runtime.
            conversationData.form = gson.fromJson<List<FormItem>>(jsonObject.get("form"), object : TypeToken<ArrayList<FormItem>>() {}.type)
        }

        if(JsonUtils.hasProperty(jsonObject, "_follow_ups"))
            conversationData.followUps = gson.fromJson<List<String>>(jsonObject.get("_follow_ups"), object : TypeToken<List<String>>() {}.type)

        if(JsonUtils.hasProperty(jsonObject, "thumbnails"))
            conversationData.thumbnails = gson.fromJson<List<ThumbImageItem>>(jsonObject.get("thumbnails"), object : TypeToken<ArrayList<ThumbImageItem>>() {}.type)

        return conversationData
    }


}
