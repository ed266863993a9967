/*
 * Carries a username and password in a synchronous request. Both are set once through the public
 * constructor and read back through getters, since there are no setters.
 */
package com.galronix.game.doudizhu.shared.model.request.sync;

import com.galronix.ugnet.shared.base.BaseSyncRequest;

import org.jetbrains.annotations.NotNull;

public class LoginRequest extends BaseSyncRequest
{
	private String requestUsername = null;
	private String requestPassword = null;

	LoginRequest()
	{
	}

	public LoginRequest(@NotNull String requestUsername, @NotNull String requestPassword)
	{
		this.requestUsername = requestUsername;
		this.requestPassword = requestPassword;
	}

	public String getRequestUsername()
	{
		return requestUsername;
	}

	public String getRequestPassword()
	{
		return requestPassword;
	}
}
