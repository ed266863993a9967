/*
 * Integer result codes, grouped by thousands: 1 means success, 1000s are internal errors, 2000s
 * game-server errors (with redemption codes at 2100 and referral codes at 2200), 3000s match,
 * 4000s player, 5000s hand, 6000s chatroom, 7000s payment, 8000s event, and 9000 unknown. The
 * groups are not declared in numeric order, and every value is distinct. Because these are static
 * final int constants, the compiler copies their values into each class that uses them. Changing a
 * number therefore requires recompiling every user, and an existing number should not be reused
 * for a different meaning.
 */
package com.galronix.game.doudizhu.shared;

public class ERR
{
	/**
	 * The only success value; every error code is 1000 or more, so callers can test for success by
	 * comparing with 1.
	 */
	public final static int SUCCESS = 1;
	
	//Game Server
	public final static int ERR_TABLE_NOT_FOUND = 2000;
	public final static int ERR_DATA_NOT_FOUND = 2001;
	public final static int ERR_ACHIEVEMENT_NOT_FOUND = 2002;
	public final static int ERR_ACHIEVEMENT_UNCLAIMABLE = 2003;
	public final static int ERR_ACHIEVEMENT_NA = 2004;
	public final static int ERR_ACHIEVEMENT_CLAIMED = 2005;
	public final static int ERR_EXTRA_CARD_GIVEN = 2006;
	public final static int ERR_NOT_ENOUGH_GAME = 2007;
	public final static int ERR_DAILY_MISSION_CLAIMED = 2008;
	public final static int ERR_MISSION_NOT_COMPLETED = 2009;
	public final static int ERR_MISSION_UNKNOWN = 2010;
	public final static int ERR_RECORD_NULL = 2011;
	public final static int ERR_FREN_CODE_NOT_FOUND = 2012;
	
	/**
	 * Redemption codes 2101 to 2104 and referral codes 2201 to 2203 form blocks inside the 2000
	 * range, leaving 2013 to 2100 free for general game-server codes such as the next one, 2013.
	 */
	public final static int ERR_REDEMPTION_CODE_DEPLETED = 2101;
	public final static int ERR_REDEMPTION_CODE_EXPIRED = 2102;
	public final static int ERR_REDEMPTION_CODE_NOT_FOUND = 2103;
	public final static int ERR_REDEMPTION_CODE_CLAIMED = 2104;
	public final static int ERR_REFERRAL_EXISTS = 2201;
	public final static int ERR_REFERRAL_CANNOT_CLAIM_OWN_CODE = 2202;
	public final static int ERR_REFERRAL_REFERRED = 2203;
	
	//Internal General Error
	public final static int ERR_LOCK_UNABLE_TO_LOCK = 1000;
	/**
	 * Internal codes run from 1000 to 1006 without gaps.
	 */
	public final static int LOGIN_FAILED = 1001;
	public final static int ERR_GAME_LOGIC_FLOW_INCOMPLETE = 1002;
	public final static int ERR_UPLOAD_FAILED = 1003;
	public final static int ERR_UNABLE_TO_DECODE_JSON = 1004;
	public final static int ERR_UPDATE_FAILED = 1005;
	public final static int ERR_PLAYER_PROGRESS_FAIL = 1006;
	
	//Player Error
	public final static int ERR_PLAYER_NOT_FOUND = 4000;
	/**
	 * Player codes run from 4000 to 4013 without gaps even though they are declared before the
	 * 3000 block, so a new one would take 4014.
	 */
	public final static int ERR_UNAUTHORIZED_REQUEST = 4001;
	public final static int ERR_UNAUTHORIZED_TOKEN = 4002;
	public final static int ERR_FACEBOOK_ACCOUNT_EXISTS = 4003;
	public final static int ERR_NOT_GUEST_ACCOUNT = 4004;
	public final static int ERR_ALREADY_LINKED = 4005;
	public final static int ERR_UNAUTHORIZED = 4006;
	public final static int ERR_PLAYER_ID_NULL = 4007;
	public final static int ERR_NO_PUZZLE_TICKET = 4008;
	public final static int ERR_PUZZLE_GAME_NOT_JOIN = 4009;
	public final static int ERR_TEAM_JOINED_PUZZLE = 4010;
	public final static int ERR_NOT_TEAM_LEADER = 4011;
	public final static int ERR_COMPLETED_PUZZLE_GAME = 4012;
	public final static int ERR_NO_PLAYER_FOUND = 4013;
	
	//Match Error
	public final static int ERR_MATCH_NOT_FOUND = 3000;
	/**
	 * Match codes run from 3000 to 3034 without gaps; 3034 is currently the highest.
	 */
	public final static int ERR_WRONG_MATCH_ID = 3001;
	public final static int ERR_WRONG_GAME_PROGRESS_SEQUENCE = 3002;
	public final static int ERR_MATCH_IN_PROGRESS = 3003;
	public final static int ERR_READY_TIMEOUT = 3004;
	public final static int ERR_GAME_PROGRESS_NOT_FOUND = 3005;
	public final static int ERR_INVALID_GAME_PROGRESS = 3006;
	public final static int ERR_UNFINISHED_MATCH = 3007;
	public final static int ERR_NOT_ENOUGH_CHIP = 3008;
	public final static int ERR_IN_TABLE = 3009;
	public final static int ERR_NOT_ENOUGH_GEMS = 3010;
	public final static int ERR_MATCH_ID_NULL = 3011;
	public final static int ERR_NOT_ENOUGH_CARD_COUNTER = 3012;
	public final static int ERR_NO_BID_DIZHU = 3013;
	public final static int ERR_COUNTRY_NOT_FOUND = 3014;
	public final static int ERR_COUNTRYTYPE_NOT_FOUND = 3015;
	public final static int ERR_TEAM_EXIST = 3016;
	public final static int ERR_TEAM_NOT_FOUND = 3017;
	public final static int ERR_TEAM_FULL = 3018;
	public final static int ERR_TEAM_ID_NULL = 3019;
	public final static int ERR_TEAM_NOT_ENOUGH_CHIP = 3020;
	public final static int ERR_TEAM_NOT_ENOUGH_GEMS = 3021;
	public final static int ERR_COUNTRY_NOT_ENOUGH_CHIP = 3022;
	public final static int ERR_COUNTRY_NOT_ENOUGH_GEMS = 3023;
	public final static int ERR_DIFFERENT_COUNTRYTYPE = 3024;
	public final static int ERR_ALREADY_JOINED_TEAM = 3025;
	public final static int ERR_ALREADY_REQUEST_JOIN = 3026;
	public final static int ERR_NOT_IN_TEAM = 3027;
	public final static int ERR_TEAM_NAME_NULL = 3028;
	public final static int ERR_PREVIOUS_STAGE_NOT_CLEAR = 3029;
	public final static int ERR_NOT_ENOUGH_STAR_UNLOCK = 3030;
	public final static int ERR_STAGE_NULL = 3031;
	public final static int ERR_NOT_CLEAR_STORY = 3032;
	public final static int ERR_LOBBY_NOT_UNLOCK = 3033;
	public final static int ERR_NOT_ENOUGH_SPIN = 3034;

	//Hand Error
	public final static int ERR_WRONG_HAND_TYPE = 5000;
	/**
	 * Hand codes 5000 to 5003.
	 */
	public final static int ERR_WRONG_HAND_WEIGHT = 5001;
	public final static int ERR_HAND_CARD_NOT_IN_DECK = 5002;
	public final static int ERR_NULL_HAND = 5003;
	
	//Payment Error
	public final static int ERR_TRANSACTION_NOT_FOUND = 7000;
	/**
	 * Payment codes run from 7000 to 7008 without gaps; ERR_MAIL_NOT_FOUND also sits in this
	 * block.
	 */
	public final static int ERR_PAYMENT_CHANNEL_NOT_READY = 7001;
	public final static int ERR_PRODUCT_NOT_FOUND = 7002;
	public final static int ERR_PRODUCT_NOT_AVAILABLE = 7003;
	public final static int ERR_TRANSACTION_ID_NULL = 7004;
	public final static int ERR_VERIFY_FAILED= 7005;
	public final static int ERR_CONVERTION_FAILED = 7006;
	public final static int ERR_GIVE_ITEM_FAILED = 7007;
	public final static int ERR_MAIL_NOT_FOUND = 7008;
	
	
	//Chatroom Error
	public final static int ERR_CHATROOM_NOT_FOUND = 6000;
	/**
	 * Chatroom codes 6000 and 6001 are declared after the 7000 block.
	 */
	public final static int ERR_EMPTY_SENTENCE = 6001;
	
	
	//Event
	public final static int ERR_EVENT_NOT_ACTIVE = 8000;
	public final static int ERR_EVENT_ID_NOT_MATCH_WITH_PREFERENCE = 8001;
	
	/**
	 * Catch-all code at 9000, outside every other group.
	 */
	public final static int ERR_UNKNOWN = 9000;
}
