package com.norsanex.minecraft.plugins.dungeonmaster.command.util;

/**
 * A placeholder of a message, such as "<player>", and the text that replaces it.
 */
public class MessageParameter {

    private String key;

    private String value;

    /**
     * Neither argument is checked here. String.replace throws a NullPointerException if the key or
     * the value is null.
     */
    public MessageParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
