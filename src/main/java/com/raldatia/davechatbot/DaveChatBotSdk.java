package com.raldatia.davechatbot;

import android.content.Context;

/**
 * Entry point of the chat-bot module: the host calls {@link #init(Context, UISetting)} once (with any
 * context; the application context is kept) before opening
 * {@code ChatViewActivity.Companion.startActivity(context)}.
 */
public class DaveChatBotSdk {

    /** The application context every settings, Room and file path of the module goes through. */
    public static Context appContext;

    private static UISetting uiSetting;

    public static void init(Context context, UISetting setting) {
        appContext = context.getApplicationContext();
        uiSetting = setting;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The look the host chose; null until init is called. */
    public static UISetting getUiSetting() {
        return uiSetting;
    }
}
