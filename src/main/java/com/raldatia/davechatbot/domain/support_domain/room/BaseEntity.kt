package com.raldatia.davechatbot.domain.support_domain.room

import org.joda.time.DateTime

/**
 * Columns every entity has: is_active, is_deleted and create_at (epoch millis through
 * DateConverter).
 */
abstract class BaseEntity {
    var isActive: Boolean = true
    var isDeleted: Boolean = false
    var createAt: DateTime? = DateTime.now()
}
