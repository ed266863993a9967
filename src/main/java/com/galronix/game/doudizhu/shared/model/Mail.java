/*
 * Stores one mail item with its sender and reward; SENDER_SYSTEM is the sender string for system
 * mail.
 */
package com.galronix.game.doudizhu.shared.model;

import java.util.Date;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Mail {
    public static final String SENDER_SYSTEM = "System";
    // Field initializers run for both constructors, so every instance, including one from the
    // no-argument constructor, gets a new random UUID and the current time.
    private String mailID = UUID.randomUUID().toString();
    private String mailSender = null;
    private Reward mailReward = null;
    private Date mailCreatedDate = new Date();

    Mail() {
    }

    public String getMailID() {
        return mailID;
    }

    public Mail(@NotNull String mailSender, Reward mailReward) {
        this.mailSender = mailSender;
        this.mailReward = mailReward;
    }

    public String getMailSender() {
        return mailSender;
    }

    public Reward getMailReward() {
        return mailReward;
    }

    public Date getMailCreatedDate() {
        return mailCreatedDate;
    }
}
