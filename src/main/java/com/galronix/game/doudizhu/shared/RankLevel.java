/*
 * Rank tiers numbered 0 (NONE) to 19 (IMMORTAL) with no gaps and in declaration order, so a level
 * can index a 20-entry array directly.
 */
package com.galronix.game.doudizhu.shared;

public class RankLevel {
	public static final int NONE = 0;
	public static final int WOOD_1 = 1;
	public static final int WOOD_2 = 2;
	public static final int BRONZE_1 = 3;
	public static final int BRONZE_2 = 4;
	public static final int BRONZE_3 = 5;
	public static final int BRONZE_4 = 6;
	public static final int SILVER_1 = 7;
	public static final int SILVER_2 = 8;
	public static final int GOLD_1 = 9;
	public static final int GOLD_2 = 10;
	public static final int EMERALD_1 = 11;
	public static final int EMERALD_2 = 12;
	public static final int RUBY_1 = 13;
	public static final int RUBY_2 = 14;
	public static final int DIAMOND_1 = 15;
	public static final int DIAMOND_2 = 16;
	public static final int TOPAZ_1 = 17;
	public static final int TOPAZ_2 = 18;
	/**
	 * IMMORTAL is the highest value; a new tier added after it would take 20.
	 */
	public static final int IMMORTAL = 19;
}
