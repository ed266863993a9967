/*
 * Records one purchase made through one of the two Channel values and tracks it through the Status
 * states. The public constructor starts an OPEN_TICKET with a random ID and creation date. open
 * stores receipt and data and keeps it open, confirm records the product and sets PAID with a
 * verification date, and markSuspicious or close stamp a closed date and set SUSPICIOUS or CLOSE.
 * None of these methods checks the current status, so any call order is accepted and the last call
 * decides the status.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class Transaction {

    public enum Channel {
        APPLE,
        GOOGLE
    }

    public enum Status {
        OPEN_TICKET,
        PAID,
        CLOSE,
        SUSPICIOUS
    }

    /**
     * Serialized as "_id"; it stays null for a Jackson-built object until the input supplies one,
     * unlike the constructor, which sets a random UUID.
     */
    @JsonProperty("_id")
    private String transactionID = null;
    private Channel transactionChannel = null;
    private Status transactionStatus = null;
    private Product transactionProduct = null;
    private String transactionData = null;
    private String transactionReceipt = null;
    private Date transactionCreatedDate = null;
    private Date transactionVerifiedDate = null;
    private Date transactionClosedDate = null;
    private String transactionPlayerID = null;
    private String transcation3rdPartyDump = null;
    /**
     * Defaults to false and changes only through its setter; no lifecycle method reads or sets it.
     */
    private boolean transactionSandBox = false;

    Transaction(){
        //--- needed by Jackson
    }

    public Transaction(@NotNull Channel channel, @NotNull String transactionPlayerID, Product product) {
        this.transactionID = UUID.randomUUID().toString();
        this.transactionChannel = channel;
        this.transactionPlayerID = transactionPlayerID;
        this.transactionProduct = product;
        this.transactionStatus = Status.OPEN_TICKET;
        this.transactionCreatedDate = new Date();
    }

    public String getTransactionID() {
        return transactionID;
    }

    public Channel getTransactionChannel() {
        return transactionChannel;
    }

    public Status getTransactionStatus() {
        return transactionStatus;
    }

    public Product getTransactionProduct() {
        return transactionProduct;
    }

    public void setTransactionProduct(Product transactionProduct) {
        this.transactionProduct = transactionProduct;
    }

    public String getTransactionData() {
        return transactionData;
    }

    public String getTransactionReceipt() {
        return transactionReceipt;
    }

    public Date getTransactionCreatedDate() {
        return transactionCreatedDate;
    }

    public void setTransactionCreatedDate(Date transactionCreatedDate) {
        this.transactionCreatedDate = transactionCreatedDate;
    }

    public Date getTransactionVerifiedDate() {
        return transactionVerifiedDate;
    }

    public Date getTransactionClosedDate() {
        return transactionClosedDate;
    }

    public String getTransactionPlayerID() {
        return transactionPlayerID;
    }

    public String getTranscation3rdPartyDump() {
        return transcation3rdPartyDump;
    }

    public void setTranscation3rdPartyDump(String transcation3rdPartyDump) {
        this.transcation3rdPartyDump = transcation3rdPartyDump;
    }

    public boolean isTransactionSandBox() {
        return transactionSandBox;
    }

    public void setTransactionSandBox(boolean transactionSandBox) {
        this.transactionSandBox = transactionSandBox;
    }

    /**
     * Sets status back to OPEN_TICKET even after PAID, CLOSE or SUSPICIOUS, and leaves every date
     * unchanged.
     */
    public void open(@NotNull String receipt, @NotNull String data) {
        this.transactionData = data;
        this.transactionReceipt = receipt;
        this.transactionStatus = Status.OPEN_TICKET;
    }

    /**
     * Overwrites the product given at construction, together with receipt and data. The closed
     * date is not touched, so a transaction closed earlier keeps that date while showing PAID.
     */
    public void confirm(@NotNull Product product, @NotNull String receipt, @NotNull String data) {
        this.transactionProduct = product;
        this.transactionData = data;
        this.transactionReceipt = receipt;
        this.transactionVerifiedDate = new Date();
        this.transactionStatus = Status.PAID;
    }

    /**
     * Both end states stamp the same transactionClosedDate field, so only the status tells a
     * flagged transaction from one closed normally.
     */
    public void markSuspicious(){
        this.transactionClosedDate = new Date();
        this.transactionStatus = Status.SUSPICIOUS;
    }

    public void close() {
        this.transactionClosedDate = new Date();
        this.transactionStatus = Status.CLOSE;
    }
}
