/*
 * Mutable error record; text defaults empty, httpCode zero, errorBody and errorType null.
 */
package com.raldatia.davechatbot.domain.support_domain.models

class MError : BaseModel(){
    var code: String = ""
    var name: String = ""
    var message: String = ""
    var errorBody: String? = null
    var httpCode: Int = 0
    var errorType: ErrorType? = null
}
