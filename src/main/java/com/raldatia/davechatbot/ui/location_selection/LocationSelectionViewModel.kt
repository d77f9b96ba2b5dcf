/*
 * Supplies LocationSelectionDialog with the UI colour settings, read from appSettingsDataSource on
 * first access and cached. subscribe has no body.
 */
package com.raldatia.davechatbot.ui.location_selection

import com.raldatia.davechatbot.UISetting
import com.raldatia.davechatbot.base.BaseViewModel
import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource

class LocationSelectionViewModel(
    private val appSettingsDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : BaseViewModel() {

    val uiSetting: UISetting by lazy {
        appSettingsDataSource.uiSetting
    }

    override fun subscribe() {
    }
}
