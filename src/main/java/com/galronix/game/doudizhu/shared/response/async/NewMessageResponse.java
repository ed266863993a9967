/*
 * Delivers one new Message with status 1; the message is stored as passed and is not checked for
 * null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Message;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class NewMessageResponse extends BaseAsyncResponse {
    private Message responseMessage;

    NewMessageResponse() {}

    public Message getResponseMessage() {
        return responseMessage;
    }

    public NewMessageResponse(Message message) {
        super(1);
        responseMessage = message;
    }
}
