/*
 * Carries one login ID in an asynchronous request. The public constructor sets it, and the
 * package-private one leaves it null.
 */
package com.galronix.game.doudizhu.shared.model.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class GetPlayerRequest extends BaseAsyncRequest
{
	private String requestLoginID = null;

	GetPlayerRequest()
	{
	}

	public GetPlayerRequest(@NotNull String requestLoginID)
	{
		this.requestLoginID = requestLoginID;
	}

	public String getRequestLoginID()
	{
		return requestLoginID;
	}
}
