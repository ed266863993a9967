/*
 * Answers a synchronous login. The status-only constructor leaves both IDs null, so their getters
 * return null. The ID constructor fixes status 1 and stores the session and login IDs.
 */
package com.galronix.game.doudizhu.shared.model.response.sync;

import com.galronix.ugnet.shared.base.BaseSyncResponse;

import org.jetbrains.annotations.NotNull;

public class LoginResponse extends BaseSyncResponse
{
	private String responseSessionID = null;
	private String responseLoginID = null;

	LoginResponse()
	{
	}

	public LoginResponse(int status)
	{
		super(status);
	}

	public LoginResponse(@NotNull String sessionID, @NotNull String loginID)
	{
		super(1);
		this.responseSessionID = sessionID;
		this.responseLoginID = loginID;
	}

	public String getResponseSessionID()
	{
		return responseSessionID;
	}

	public String getResponseLoginID()
	{
		return responseLoginID;
	}
}
