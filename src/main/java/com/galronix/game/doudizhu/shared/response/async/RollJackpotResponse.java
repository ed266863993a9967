/*
 * Carries the reply to a jackpot roll: the simplified player, the rolled dice numbers, a result
 * code, the amount won and the jackpot state. The int constructor sends only a status and leaves
 * every payload field null or zero.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Jackpot;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RollJackpotResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private List<Integer> responseDiceNumber;
    private int responseResult;
    private double responseWinAmount;
    private Jackpot responseJackpot;

    RollJackpotResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public List<Integer> getResponseDiceNumber() {
        return responseDiceNumber;
    }

    public int getResponseResult() {
        return responseResult;
    }

    public double getResponseWinAmount() {
        return responseWinAmount;
    }

    public Jackpot getResponseJackpot() {
        return responseJackpot;
    }

    public RollJackpotResponse(int status) {
        super(status);
    }

    public RollJackpotResponse(@NotNull Player player, List<Integer> diceNumber, int result,
                               double winAmount, Jackpot jackpot) {
        super(1);
        this.responsePlayer = player.getSimplified();
        this.responseDiceNumber = diceNumber;
        this.responseResult = result;
        this.responseWinAmount = winAmount;
        this.responseJackpot = jackpot;
    }
}
