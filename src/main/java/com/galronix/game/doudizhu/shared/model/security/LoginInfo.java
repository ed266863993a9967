/*
 * Describes one login attempt: its random ID, credentials, account type and client details. One
 * public constructor marks the login as bound and records a previous username; the other leaves it
 * unbound with an empty previous username and stores a preferred name. Version and platform are
 * set only through setters, and Session copies them at construction, so they must be set before a
 * Session is built from this object.
 */
package com.galronix.game.doudizhu.shared.model.security;

import java.util.Date;
import java.util.UUID;

public class LoginInfo
{
	/**
	 * A fresh random UUID string on every construction. Both public constructors generate another
	 * one, replacing this value.
	 */
	private String loginID = UUID.randomUUID().toString();
	private String loginUsername = null;
	private String loginPreferredName = null;
	private String loginPassword = null;
	private Type loginType = Type.Guest;
	private String loginLastUsername = null;
	private boolean loginBind = false;
	private Date loginRequestedDate = new Date();
	private String loginVersion = null;
	private String loginPlatform = null;
	private boolean loginCompressionEnabled = true;

	/**
	 * Yields a Guest login with compression on, a random ID and null credentials.
	 */
	LoginInfo()
	{
	}

	public String getLoginID()
	{
		return loginID;
	}

	public LoginInfo(String username, String password, Type type, String lastUsername, boolean compression)
	{
		this.loginUsername = username;
		this.loginPassword = password;
		this.loginType = type;
		this.loginBind = true;
		this.loginLastUsername = lastUsername;
		// Timestamp taken at construction; setLoginRequestedDate can replace it afterward.
		this.loginRequestedDate = new Date();
		this.loginID = UUID.randomUUID().toString();
		this.loginCompressionEnabled = compression;
	}

	public LoginInfo(String username, String password, String loginPreferredName, Type type, boolean compression)
	{
		this.loginUsername = username;
		this.loginPassword = password;
		this.loginPreferredName = loginPreferredName;
		this.loginType = type;
		this.loginBind = false;
		// Empty rather than null, so the unbound path never leaves the last username null.
		this.loginLastUsername = "";
		this.loginRequestedDate = new Date();
		this.loginID = UUID.randomUUID().toString();
		this.loginCompressionEnabled = compression;
	}

	public String getLoginUsername()
	{
		return loginUsername;
	}

	public String getLoginPreferredName()
	{
		return loginPreferredName;
	}

	public String getLoginPassword()
	{
		return loginPassword;
	}

	public Type getLoginType()
	{
		return loginType;
	}

	public String getLoginLastUsername()
	{
		return loginLastUsername;
	}

	public boolean isLoginBind()
	{
		return loginBind;
	}

	public Date getLoginRequestedDate()
	{
		return loginRequestedDate;
	}

	public void setLoginRequestedDate(Date loginRequestedDate)
	{
		this.loginRequestedDate = loginRequestedDate;
	}

	public String getLoginVersion()
	{
		return loginVersion;
	}

	public void setLoginVersion(String loginVersion)
	{
		this.loginVersion = loginVersion;
	}

	public String getLoginPlatform()
	{
		return loginPlatform;
	}

	public void setLoginPlatform(String loginPlatform)
	{
		this.loginPlatform = loginPlatform;
	}

	public boolean isLoginCompressionEnabled()
	{
		return loginCompressionEnabled;
	}

	public enum Type
	{
		Facebook,
		Google,
		Email,
		Guest;
	}
}
