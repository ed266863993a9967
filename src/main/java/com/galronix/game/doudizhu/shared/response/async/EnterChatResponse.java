/*
 * Async response for entering chat: a room type and its message list with status 1, or a bare
 * status that leaves the list null and the type 0.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Message;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

public class EnterChatResponse extends BaseAsyncResponse {
    private int responseChatRoomType;
    private List<Message> responseMessages;

    EnterChatResponse() {
    }

    public List<Message> getResponseMessages() {
        return responseMessages;
    }

    public int getResponseChatRoomType() {
        return responseChatRoomType;
    }

    public EnterChatResponse(int status) {
        super(status);
    }

    public EnterChatResponse(int chatRoomType, List<Message> messages) {
        super(1);
        responseChatRoomType = chatRoomType;
        responseMessages = messages;
    }
}
