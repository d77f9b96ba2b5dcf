/*
 * Empty open class; MError extends it as a common model base.
 */
package com.raldatia.davechatbot.domain.support_domain.models

open class BaseModel {
}
