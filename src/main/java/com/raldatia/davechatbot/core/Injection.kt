/*
 * Hand-written service locator that wires data sources and use cases on each call. The app data
 * source is built from the settings, REST and local sources. The REST source takes RestService's
 * iService plus settings, and the local source takes settings plus the Room manager. The settings
 * and Room sources need the SDK application context. Whether repeated calls share instances is up
 * to each getInstance factory.
 */
package com.raldatia.davechatbot.core

import android.content.Context
import com.google.gson.Gson
import com.raldatia.davechatbot.DaveChatBotSdk
import com.raldatia.davechatbot.data.database.RoomDataSource
import com.raldatia.davechatbot.data.database.RoomManager
import com.raldatia.davechatbot.data.repositaries.AppDataRepository
import com.raldatia.davechatbot.data.repositaries.AppSettingsRepository
import com.raldatia.davechatbot.data.repositaries.local.LocalDataRepository
import com.raldatia.davechatbot.data.repositaries.remote.RestDataRepository
import com.raldatia.davechatbot.data.webservices.IService
import com.raldatia.davechatbot.data.webservices.RestService
import com.raldatia.davechatbot.domain.datasources.IAppDataSource
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource
import com.raldatia.davechatbot.domain.datasources.local.ILocalDataSource
import com.raldatia.davechatbot.domain.datasources.remote.IRestDataSource
import com.raldatia.davechatbot.domain.usecase.DisableFormMessageUseCase
import com.raldatia.davechatbot.domain.usecase.GetHistoryUseCase
import com.raldatia.davechatbot.domain.usecase.GetHistoryV1UseCase
import com.raldatia.davechatbot.domain.usecase.SendMessageUseCase
import com.raldatia.davechatbot.domain.usecase.UploadFileUseCase

object Injection {
    private fun provideRestDataSource(): IRestDataSource {
        return RestDataRepository.getInstance(provideService(),
            provideAppSettingDataSource())
    }

    private fun provideService(): IService {
        return RestService.instance.iService
    }

    fun provideContext(): Context {
        // Every public provider here reaches this call through the settings source, so the SDK
        // must hold its application context before any of them is used.
        return DaveChatBotSdk.getAppContext()
    }

    fun provideAppSettingDataSource(): IAppSettingsDataSource {
        // A new Gson object is created and passed in on every call.
        return AppSettingsRepository.getInstance(provideContext(),
            Gson())
    }

    private fun provideLocalDataSource(): ILocalDataSource {
        return LocalDataRepository.getInstance(provideAppSettingDataSource(),
            provideRoomDataSource())
    }

    private fun provideRoomDataSource(): RoomDataSource {
        return RoomManager.getInstance(provideContext())
    }

    fun provideAppDataSource(): IAppDataSource {
        // Asks for the settings source both directly and through the REST and local sources, so
        // one call makes three settings requests.
        return AppDataRepository.getInstance(provideAppSettingDataSource(),
            provideRestDataSource(),
            provideLocalDataSource())
    }

    fun provideSendMessageUseCase(): SendMessageUseCase {
        // Each call returns a new use case object; only the data sources inside it may be shared.
        return SendMessageUseCase(provideAppDataSource(), provideAppSettingDataSource())
    }

    fun provideGetHistoryUseCase(): GetHistoryUseCase {
        return GetHistoryUseCase(provideAppDataSource(), provideAppSettingDataSource())
    }


    fun provideGetHistoryV1UseCase(): GetHistoryV1UseCase {
        return GetHistoryV1UseCase(provideAppDataSource(), provideAppSettingDataSource())
    }

    fun provideDisableFormMessageUseCase(): DisableFormMessageUseCase {
        // The form and upload use cases receive only the app data source, with no separate
        // settings source.
        return DisableFormMessageUseCase(provideAppDataSource())
    }

    fun provideUploadFileUseCase(): UploadFileUseCase {
        return UploadFileUseCase(provideAppDataSource())
    }
}
