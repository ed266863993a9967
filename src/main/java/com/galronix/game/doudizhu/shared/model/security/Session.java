/*
 * Records one connection tied to a login by the login's ID. The public constructor copies the
 * LoginInfo's ID, version, platform and compression flag at that moment, so later changes to the
 * LoginInfo do not reach the session. Creation time is set when the object is built, and
 * disconnection time stays null until setSessionDisconnectedDate is called.
 */
package com.galronix.game.doudizhu.shared.model.security;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class Session
{
	/**
	 * Serialized as "_id", making the session ID the record's identifier.
	 */
	@JsonProperty("_id")
	private String sessionID = null;
	private String sessionInfo = null;
	private String sessionLoginID = null;
	private Date sessionCreatedDate = new Date();
	private Date sessionDisconnectedDate = null;
	public String sessionVersion = null;
	public String sessionPlatform = null;
	/**
	 * Stays true only for sessions from the no-argument constructor; the public one takes the
	 * login's flag.
	 */
	public boolean sessionCompressionEnable = true;

	Session()
	{
	}

	public Session(@NotNull String id, @NotNull String info, @NotNull LoginInfo loginInfo)
	{
		this.sessionID = id;
		this.sessionInfo = info;
		this.sessionLoginID = loginInfo.getLoginID();
		sessionVersion = loginInfo.getLoginVersion();
		sessionPlatform = loginInfo.getLoginPlatform();
		sessionCompressionEnable = loginInfo.isLoginCompressionEnabled();
	}

	public String getSessionID()
	{
		return sessionID;
	}

	public String getSessionInfo()
	{
		return sessionInfo;
	}

	public String getSessionLoginID()
	{
		return sessionLoginID;
	}

	public Date getSessionCreatedDate()
	{
		return sessionCreatedDate;
	}

	public Date getSessionDisconnectedDate()
	{
		return sessionDisconnectedDate;
	}

	public void setSessionDisconnectedDate(Date sessionDisconnectedDate)
	{
		this.sessionDisconnectedDate = sessionDisconnectedDate;
	}

	public String getSessionVersion()
	{
		return sessionVersion;
	}

	public String getSessionPlatform()
	{
		return sessionPlatform;
	}

	public boolean isSessionCompressionEnable()
	{
		return sessionCompressionEnable;
	}
}
