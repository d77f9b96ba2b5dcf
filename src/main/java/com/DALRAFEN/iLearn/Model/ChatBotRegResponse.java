package com.DALRAFEN.iLearn.Model;

/**
 * Reply of sales_agent (POST /object/sales_agent): a status, a message and the id the
 * chat-bot side gives the registered user.
 */
public class ChatBotRegResponse {
    private String status;
    private String message;
    private String id;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }
}
