/*
 * Builds the table of six lobbies in code: newInstance() creates each Lobby from twelve fixed
 * constructor arguments, the last being its own three-element cost list, and stores them by
 * getLobbyID(). The getter exposes the live map, so every caller sees the same Lobby objects.
 */
package com.galronix.game.doudizhu.shared.model.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galronix.game.doudizhu.shared.model.Lobby;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LobbyConfig {
    /**
     * Jackson writes this field under the name _id; its value is this class's fully qualified
     * name, so every instance carries the same ID.
     */
    @JsonProperty("_id")
    private String configID = LobbyConfig.class.getName();
    /**
     * LinkedHashMap keeps insertion order, so iteration yields tutorial, normal, puzzle, domain,
     * clan war, then story, as newInstance() adds them.
     */
    private Map<String, Lobby> configLobby = new LinkedHashMap<>();

    /**
     * Package-private and leaves configLobby empty; newInstance() supplies the six entries.
     */
    LobbyConfig() {

    }

    public String getConfigID() {
        return configID;
    }

    public Map<String, Lobby> getConfigLobby() {
        return configLobby;
    }

    public static LobbyConfig newInstance() {

        final LobbyConfig config = new LobbyConfig();

        // Each lobby gets its own ArrayList instead of sharing one, so changing one lobby's list
        // does not change another's. For example, the values are 3, 6, 9 for LOBBY_NORMAL and 6,
        // 12, 18 for LOBBY_CLANWAR.
        List<Integer> lobbyBlessingCost = new ArrayList<>();
        lobbyBlessingCost.add(0);
        lobbyBlessingCost.add(0);
        lobbyBlessingCost.add(0);
        final Lobby lobbyTutorial = new Lobby("LOBBY_TUTORIAL", 0, 0, 0, 19, 0, 0, 1, 99000, 99000, 3, lobbyBlessingCost);

        List<Integer> lobbyBlessingCost1 = new ArrayList<>();
        lobbyBlessingCost1.add(3);
        lobbyBlessingCost1.add(6);
        lobbyBlessingCost1.add(9);
        final Lobby lobbyNormal = new Lobby("LOBBY_NORMAL", 1, 1, 0, 9, 1000, 100000, 10, 20000, 20000, 3, lobbyBlessingCost1);

        List<Integer> lobbyBlessingCost2 = new ArrayList<>();
        lobbyBlessingCost2.add(0);
        lobbyBlessingCost2.add(0);
        lobbyBlessingCost2.add(0);
        final Lobby lobbyPuzzle = new Lobby("LOBBY_PUZZLE", 2, 2, 3, 19, 0, 100, 0, 17000, 17000, 3, lobbyBlessingCost2);

        List<Integer> lobbyBlessingCost3 = new ArrayList<>();
        lobbyBlessingCost3.add(0);
        lobbyBlessingCost3.add(0);
        lobbyBlessingCost3.add(0);
        final Lobby lobbyDomain = new Lobby("LOBBY_DOMAIN", 3, 3, 3, 19, 0, 100, 0, 15000, 15000, 3, lobbyBlessingCost3);

        List<Integer> lobbyBlessingCost4 = new ArrayList<>();
        lobbyBlessingCost4.add(6);
        lobbyBlessingCost4.add(12);
        lobbyBlessingCost4.add(18);
        final Lobby lobbyClanWar = new Lobby("LOBBY_CLANWAR", 4, 4, 9, 19, 10000, 1000000, 100, 15000, 15000, 3, lobbyBlessingCost4);

        List<Integer> lobbyBlessingCost5 = new ArrayList<>();
        lobbyBlessingCost5.add(0);
        lobbyBlessingCost5.add(0);
        lobbyBlessingCost5.add(1);
        final Lobby lobbyStory = new Lobby("LOBBY_STORY", 5, 5, 0, 19, 0, 100000, 5, 20000, 30000, 3, lobbyBlessingCost5);

        // Stored under getLobbyID(), so two lobbies with the same ID would leave only the later
        // one.
        config.configLobby.put(lobbyTutorial.getLobbyID(), lobbyTutorial);
        config.configLobby.put(lobbyNormal.getLobbyID(), lobbyNormal);
        config.configLobby.put(lobbyPuzzle.getLobbyID(), lobbyPuzzle);
        config.configLobby.put(lobbyDomain.getLobbyID(), lobbyDomain);
        config.configLobby.put(lobbyClanWar.getLobbyID(), lobbyClanWar);
        config.configLobby.put(lobbyStory.getLobbyID(), lobbyStory);

        return config;
    }
}
