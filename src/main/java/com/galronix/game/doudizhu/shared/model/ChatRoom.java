package com.galronix.game.doudizhu.shared.model;

/**
 * Chat room types, sent as the room type of EnterChatRequest and SentChatRequest.
 */
public class ChatRoom {
    public static final int ROOMTYPE_GLOBAL = 0;
    public static final int ROOMTYPE_CLAN = 1;
}
