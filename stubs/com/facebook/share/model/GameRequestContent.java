// Stand-in for the Facebook Android SDK 4.x GameRequestContent: what a game request sends.
package com.facebook.share.model;

/**
 * Only getTo is exposed here; the SDK class also has getters for the message, title, data and
 * other fields.
 */
public final class GameRequestContent {
    private final String mMessage;
    private final String mTitle;
    private final String mObjectId;
    private final ActionType mActionType;
    private final String mData;
    private final String mTo;

    private GameRequestContent(Builder builder) {
        mMessage = builder.mMessage;
        mTitle = builder.mTitle;
        mObjectId = builder.mObjectId;
        mActionType = builder.mActionType;
        mData = builder.mData;
        mTo = builder.mTo;
    }

    /**
     * Recipient ids, comma separated.
     */
    public String getTo() {
        return mTo;
    }

    @Override
    public String toString() {
        return "title=" + mTitle + " message=" + mMessage + " objectId=" + mObjectId
                + " actionType=" + mActionType + " data=" + mData + " to=" + mTo;
    }

    /**
     * Only SEND is defined here; the SDK enum also has ASKFOR and TURN.
     */
    public enum ActionType {
        SEND
    }

    public static class Builder {
        private String mMessage;
        private String mTitle;
        private String mObjectId;
        private ActionType mActionType;
        private String mData;
        private String mTo;

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setObjectId(String objectId) {
            mObjectId = objectId;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            mActionType = actionType;
            return this;
        }

        public Builder setData(String data) {
            mData = data;
            return this;
        }

        public Builder setTo(String to) {
            mTo = to;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
