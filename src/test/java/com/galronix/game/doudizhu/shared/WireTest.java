/*
 * Passes a GoRequest and a GoResponse through the client and server message path: JSON carrying a
 * _class field, then compression, then Base64. It decodes them as their base classes and checks
 * that the concrete class, ids, hand weight and card lists come back intact.
 */
package com.galronix.game.doudizhu.shared;

import static org.junit.Assert.*;

import com.galronix.common.io.Base64;
import com.galronix.common.io.Encoder;
import com.galronix.common.io.Serializer;
import com.galronix.game.doudizhu.shared.HandType;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.request.async.GoRequest;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;
import com.galronix.ugnet.shared.base.BaseAsyncRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WireTest {
    /** MessagingChannel's encoding, then SocketIOClient's decoding. */
    private static <T> T travel(Object message, Class<T> base) {
        String json = Encoder.jsonEncode(message);
        // Decoding through the base class relies on this _class field naming the concrete type.
        assertTrue(json.contains("\"_class\":\"" + message.getClass().getName() + "\""));
        String body = Base64.encode(Serializer.compress(json));
        // The Base64 body must hold no line break.
        assertFalse(body.contains("\n"));
        return Encoder.jsonDecode(Serializer.decompress(Base64.decode(body)), base);
    }

    @Test
    public void messagesComeBackAsTheirOwnClass() {
        List<Card> cards = Arrays.asList(new Card(9, 1), new Card(9, 3), new Card(17, 2));
        GoRequest request = new GoRequest(new Hand(HandType.THREE_OF_A_KIND, 30007), "m", "p", 4, 0, cards);
        BaseAsyncRequest sent = travel(request, BaseAsyncRequest.class);
        assertSame(GoRequest.class, sent.getClass());
        assertEquals(request.getRequestID(), sent.getRequestID());
        assertEquals(cards, ((GoRequest) sent).getRequestCardList());
        assertEquals(53, ((GoRequest) sent).getRequestCardList().get(2).getCardWeight());

        BaseAsyncResponse received = travel(new GoResponse(request.getRequestHand(), request, 6, cards), BaseAsyncResponse.class);
        assertSame(GoResponse.class, received.getClass());
        // The hand weight must come back exactly, with delta 0.
        assertEquals(30007, ((GoResponse) received).getResponseHand().getHandWeight(), 0);
        assertEquals(cards, ((GoResponse) received).getResponseDiscardCards());
    }
}
