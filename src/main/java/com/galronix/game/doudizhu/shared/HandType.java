/*
 * Integer codes for the kinds of hand, where the number in each name is encoded in its value so
 * that a family's codes can be computed. Example: STRAIGHT_7 is 11 + (7 - 5) = 13.
 */
package com.galronix.game.doudizhu.shared;

public class HandType {
	public static final int SINGLE_CARD = 1;
	public static final int PAIR = 2;
	public static final int THREE_OF_A_KIND = 3;
	public static final int THREE_PLUS_SINGLE = 4;
	public static final int THREE_PLUS_TWO = 5;
	
	/**
	 * Straight value = length + 6, covering lengths 5 to 12.
	 */
	public static final int STRAIGHT_5 = 11;
	public static final int STRAIGHT_6 = 12;
	public static final int STRAIGHT_7 = 13;
	public static final int STRAIGHT_8 = 14;
	public static final int STRAIGHT_9 = 15;
	public static final int STRAIGHT_10 = 16;
	public static final int STRAIGHT_11 = 17;
	public static final int STRAIGHT_12 = 18;
	
	/**
	 * Double-straight value = count + 18, covering counts 3 to 10.
	 */
	public static final int DOUBLE_STRAIGHT_3 = 21;
	public static final int DOUBLE_STRAIGHT_4 = 22;	
	public static final int DOUBLE_STRAIGHT_5 = 23;
	public static final int DOUBLE_STRAIGHT_6 = 24;
	public static final int DOUBLE_STRAIGHT_7 = 25;
	public static final int DOUBLE_STRAIGHT_8 = 26;
	public static final int DOUBLE_STRAIGHT_9 = 27;
	public static final int DOUBLE_STRAIGHT_10 = 28;
	
	public static final int FOUR_PLUS_2SINGLE = 30;
	public static final int FOUR_PLUS_2PAIR = 31;
	
	/**
	 * Airplane value = count + 49; the SMALL family is count + 54 and the BIG family count + 60.
	 */
	public static final int AIRPLANE_2 = 51;
	public static final int AIRPLANE_3 = 52;
	public static final int AIRPLANE_4 = 53;
	public static final int AIRPLANE_5 = 54;
	public static final int AIRPLANE_6 = 55;
	
	public static final int AIRPLANE_SMALL_2 = 56;
	public static final int AIRPLANE_SMALL_3 = 57;
	public static final int AIRPLANE_SMALL_4 = 58;
	public static final int AIRPLANE_SMALL_5 = 59;
	public static final int AIRPLANE_SMALL_6 = 60;
	
	public static final int AIRPLANE_BIG_2 = 62;
	public static final int AIRPLANE_BIG_3 = 63;
	public static final int AIRPLANE_BIG_4 = 64;	
	public static final int AIRPLANE_BIG_5 = 65;
	public static final int AIRPLANE_BIG_6 = 66;
	
	/**
	 * Big-airplane value = count + 69; its SMALL family is count + 80 and its BIG family count +
	 * 90.
	 */
	public static final int BIG_AIRPLANE_2 = 71;
	public static final int BIG_AIRPLANE_3 = 72;
	public static final int BIG_AIRPLANE_4 = 73;	
	public static final int BIG_AIRPLANE_5 = 74;
	
	public static final int BIG_AIRPLANE_SMALL_2 = 82;
	public static final int BIG_AIRPLANE_SMALL_3 = 83;
	public static final int BIG_AIRPLANE_SMALL_4 = 84;
	
	public static final int BIG_AIRPLANE_BIG_2 = 92;
	public static final int BIG_AIRPLANE_BIG_3 = 93;
	public static final int BIG_AIRPLANE_BIG_4 = 94;
	
	public static final int BOMB = 100;
	
	/**
	 * Larger bombs: value = card count + 96, so BOMB_5 is 101.
	 */
	public static final int BOMB_5 = 101;
	public static final int BOMB_6 = 102;
	public static final int BOMB_7 = 103;
	public static final int BOMB_8 = 104;
	
	/**
	 * ROCKET, at 110, has the highest value here.
	 */
	public static final int ROCKET = 110;
}
