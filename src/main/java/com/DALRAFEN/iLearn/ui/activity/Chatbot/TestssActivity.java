package com.DALRAFEN.iLearn.ui.activity.Chatbot;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;
import com.raldatia.davechatbot.DaveChatBotSdk;
import com.raldatia.davechatbot.UISetting;
import com.raldatia.davechatbot.core.ConfigData;
import com.raldatia.davechatbot.core.Injection;
import com.raldatia.davechatbot.domain.datasources.IAppSettingsDataSource;
import com.raldatia.davechatbot.ui.chat.ChatViewActivity;

/**
 * The app's door to the chat-bot module: sets the module up for the logged-in user (the bot's server,
 * the conversation, the app's colours) and opens the chat screen.
 */
public class TestssActivity extends AppCompatActivity {
    /** The conversation the app's assistant runs. */
    public static final String CONVERSATION_ID = "ilearn_assistant";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataHandler dataHandler = new DataHandler(getApplicationContext());

        ConfigData.INSTANCE.setBASE_API_URL(Constants.Arena_BASE_URL + "/");
        ConfigData.INSTANCE.setCONVERSATION_ID(CONVERSATION_ID);
        ConfigData.INSTANCE.setGOOGLE_API_KEY(Constants.GOOGLE_API_KEY);

        UISetting setting = new UISetting();
        setting.setHeaderColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setting.setButtonColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setting.setTitleText(getString(R.string.app_name));
        DaveChatBotSdk.init(getApplicationContext(), setting);
        IAppSettingsDataSource chatSettings = Injection.INSTANCE.provideAppSettingDataSource();
        String mspin = dataHandler.getData("Mspin");
        // Another user on this phone: the chat starts afresh, without the last user's messages or state.
        if (!mspin.equals(chatSettings.getUserId())) {
            chatSettings.clearLocalStorage();
            Injection.INSTANCE.provideAppDataSource().clearDatabase();
        }
        chatSettings.setUserId(mspin);

        ChatViewActivity.Companion.startActivity(this);
        finish();
    }
}
