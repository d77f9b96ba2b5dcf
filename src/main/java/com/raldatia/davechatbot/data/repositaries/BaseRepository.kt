/*
 * Empty open base class that repositories can extend; it adds no state or behaviour.
 */
package com.raldatia.davechatbot.data.repositaries

open class BaseRepository {

}
