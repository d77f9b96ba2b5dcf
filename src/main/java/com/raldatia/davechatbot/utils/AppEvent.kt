package com.raldatia.davechatbot.utils

/**
 * Events sent over RxBus.
 */
sealed class AppEvent {
    /** The first history page started (true) or finished (false) loading. */
    data class LoadingInitialHistory(val isLoading: Boolean) : AppEvent()
}
