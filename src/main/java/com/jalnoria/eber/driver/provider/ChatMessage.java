/*
 * Holds one chat message, either parsed by Gson from the annotated keys or built directly with the
 * five-argument constructor. No setter exists, so a message's fields change only by building or
 * parsing a new instance.
 */
package com.jalnoria.eber.driver.provider;

import com.google.gson.annotations.SerializedName;

public class ChatMessage {
    @SerializedName("id")
    private String id;
    @SerializedName("message")
    private String message;
    @SerializedName("time")
    private String time;
    @SerializedName("type")
    private int type;
    /**
     * The field keeps the JSON key's spelling, which is why its getter is named isIs_read.
     */
    @SerializedName("is_read")
    private boolean is_read;

    /**
     * Gives Gson a no-argument way to create the object before it fills the fields.
     */
    public ChatMessage() {
    }

    public ChatMessage(String id, String message, String time, int type, boolean is_read) {
        this.id = id;
        this.message = message;
        this.time = time;
        this.type = type;
        this.is_read = is_read;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isIs_read() {
        return is_read;
    }
}
