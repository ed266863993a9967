/*
 * Holds one chat message: sender name, sender country code and text, stamped with its creation
 * time; fields are set once and then only read.
 */
package com.galronix.game.doudizhu.shared.model;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Message {
    private String messageSenderName = null;
    // The value 1 remains only when the no-argument constructor is used; the other constructor
    // always sets the country.
    private int messageSenderCountry = 1;
    private String messageString = null;
    private Date messageTimeStamp = new Date();

    Message() {
    }

    public Message(@NotNull String senderName, @NotNull String messageString, int senderCountry) {
        this.messageSenderName = senderName;
        this.messageString = messageString;
        this.messageSenderCountry = senderCountry;
    }

    public String getMessageSenderName() {
        return messageSenderName;
    }

    public int getMessageSenderCountry() {
        return messageSenderCountry;
    }

    public String getMessageString() {
        return messageString;
    }

    public Date getMessageTimeStamp() {
        return messageTimeStamp;
    }
}
