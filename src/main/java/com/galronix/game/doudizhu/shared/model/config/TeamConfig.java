/*
 * Holds team creation and joining settings as a Jackson-mapped record whose "_id" is the class
 * name; getters expose the four values and nothing here changes them.
 */
package com.galronix.game.doudizhu.shared.model.config;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TeamConfig
{
	@JsonProperty("_id")
	private String configID = TeamConfig.class.getName();
	private int teamCreationFee = 100000;
	private int teamCreationFeeType = 0;
	private int teamCreationPlayed = 2;
	private int teamJoinPlayed = 1;

	TeamConfig()
	{
	}

	public String getConfigID()
	{
		return configID;
	}

	public int getTeamCreationFee()
	{
		return teamCreationFee;
	}

	public int getTeamCreationFeeType()
	{
		return teamCreationFeeType;
	}

	public int getTeamCreationPlayed()
	{
		return teamCreationPlayed;
	}

	public int getTeamJoinPlayed()
	{
		return teamJoinPlayed;
	}

	public static TeamConfig newInstance()
	{
		// These assignments override the field initializers, which only matter for instances built
		// through the no-argument constructor, such as by Jackson.
		TeamConfig config = new TeamConfig();
		config.teamCreationFee = 100000;
		config.teamCreationFeeType = 0;
		config.teamCreationPlayed = 2;
		config.teamJoinPlayed = 1;
		return config;
	}
}
