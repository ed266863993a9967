/*
 * Returns puzzle results as three Integer-keyed maps, holding player strings, avatar strings and
 * Double scores, plus a PlayerRankingInfo ranking list. The four-argument constructor sets status
 * 1 and stores each argument by reference, and the status-only constructor leaves all four null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.PlayerRankingInfo;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;
import java.util.Map;

public class GetPuzzleResultResponse extends BaseAsyncResponse {

    private Map<Integer, String> responsePuzzleTopPlayers = null;
    private Map<Integer, String> responsePuzzleTopAvatars = null;
    private Map<Integer, Double> responsePuzzleTopScore = null;
    private List<PlayerRankingInfo> responsePuzzleRanking = null;

    GetPuzzleResultResponse() {
    }

    public GetPuzzleResultResponse(int responseStatus) {
        super(responseStatus);
    }

    /**
     * No argument is checked or copied, and nothing here relates the three maps' keys to each
     * other, so keeping them consistent rests with whoever builds the response.
     */
    public GetPuzzleResultResponse(Map<Integer, String> puzzlePlayers,
                                   Map<Integer, String> puzzleAvatars,
                                   Map<Integer, Double> puzzleScore,
                                   List<PlayerRankingInfo> puzzleRanking) {
        super(1);
        responsePuzzleTopPlayers = puzzlePlayers;
        responsePuzzleTopAvatars = puzzleAvatars;
        responsePuzzleTopScore = puzzleScore;
        responsePuzzleRanking = puzzleRanking;
    }

    public Map<Integer, String> getResponsePuzzleTopPlayers() {
        return responsePuzzleTopPlayers;
    }

    public Map<Integer, String> getResponsePuzzleTopAvatars() {
        return responsePuzzleTopAvatars;
    }

    public Map<Integer, Double> getResponsePuzzleTopScore() {
        return responsePuzzleTopScore;
    }

    public List<PlayerRankingInfo> getResponsePuzzleRanking() {
        return responsePuzzleRanking;
    }
}
