/*
 * Answers an asynchronous player lookup. The status constructor passes a caller-given code to the
 * base and leaves the player null, while the player constructor always passes status 1.
 */
package com.galronix.game.doudizhu.shared.model.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class GetPlayerResponse extends BaseAsyncResponse
{
	private Player responsePlayer = null;

	GetPlayerResponse()
	{
	}

	public GetPlayerResponse(int status)
	{
		super(status);
	}

	public GetPlayerResponse(@NotNull Player responsePlayer)
	{
		super(1);
		this.responsePlayer = responsePlayer;
	}

	public Player getResponsePlayer()
	{
		return responsePlayer;
	}
}
