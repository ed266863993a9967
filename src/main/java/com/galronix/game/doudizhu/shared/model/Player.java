/*
 * Holds one player's persistent account record: identity and login IDs, chip, gem and trophy
 * balances, honor progress, unlocked lobbies, mail, missions, achievements and many counters.
 * Plain getters and setters read and replace fields in place, and the collection getters hand out
 * the live list or map. Each operation after them starts from Serializer.clone(this), assigns only
 * to the copy's fields and returns that copy. Some return null when they refuse, such as too few
 * gems, no way to pay a bailout, or data already initialised, so callers must keep the returned
 * object and check it for null. The honor operations rederive level and next threshold from an
 * HonorLevelConfig table, the trophy operations keep the unlocked-lobby list in step with the
 * trophy count, and the two masking operations return copies with login and bot details blanked.
 */
package com.galronix.game.doudizhu.shared.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galronix.common.io.Serializer;
import com.galronix.game.doudizhu.shared.bot.Robot;
import com.galronix.game.doudizhu.shared.model.config.HonorLevelConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * The field initializers run before every constructor body. So each instance starts with a random
 * UUID string as its ID, which the Jackson annotation writes to JSON under the name _id. It also
 * gets a fresh random seed and creation, update and login dates equal to the construction time.
 * Each constructor then overwrites only the fields it names.
 */
public class Player {
    /* 基本資料 */
    @JsonProperty("_id")
    private String playerID = UUID.randomUUID().toString();         // 玩家ID
    private String playerName = null;                               // 玩家名稱
    private String playerAvatar = null;                             // 玩家圖片
    /**
     * The platform constructor copies the same value into this field and into exactly one of
     * playerFacebookID or playerGuestID.
     */
    private String playerPlatformID = null;                         // 平台用戶ID

    /* 玩家資料 */
    private Gender playerGender = Gender.Male;                      // 玩家性別
    private String playerGuestID = null;                            // 遊客用戶ID
    private String playerFacebookID = null;                         // Facebook ID
    /**
     * getMasked and getSimplified both set this to null on their copies.
     */
    private String playerPassword = null;                           // 私人密碼
    private Date playerCreatedDate = new Date();                    // 建立日期
    private Date playerUpdatedDate = new Date();                    // 更新日
    private Date playerLastLoginDate = new Date();                  // 最後登入日期
    private String playerLastMatch = null;                          // 最後比賽ID
    private String playerLastTable = null;                          // 最後桌子ID
    /**
     * increasePlayerTrophy and decreasePlayerTrophy keep this at zero or above and add or remove
     * lobby entries at 100 and 500. setPlayerTrophy bypasses both the clamp and the lobby update.
     */
    private int playerTrophy = 0;                                   // 總獎杯數
    private int playerLevel = 0;                                    // 玩家等級
    /**
     * Starts at 0 here and at 105000 for platform-created players. When it begins at zero or
     * above, decreasePlayerChips leaves it at zero or above, moving the whole balance into
     * playerBailoutChips instead of going negative.
     */
    private double playerChips = 0;                                 // 總金幣數
    private boolean playerBot = false;                              // 機械人
    private Robot.Type playerBotType = Robot.Type.NONE;             // 機械人類型
    /**
     * Set from Math.random(), a value in [0, 1), and has no setter. getMasked and getSimplified
     * write 0 into their copies.
     */
    private double playerRandomSeed = Math.random();                // 隨機種子
    private boolean playerBankrupt = false;                         // 玩家破產
    /**
     * decreasePlayerChips fills this and playerBailoutGems when the player goes bankrupt.
     * playerBailout reads them as the chips to give back and the gem price. increasePlayerChips
     * and a successful bailout reset both to 0.
     */
    private double playerBailoutChips = 0;                          // 破產救濟金幣
    private int playerBailoutGems = 0;                              // 破產救濟鑽石
    private double playerGems = 0;                                  // 總鑽石數量
    private double playerFreeGems = 0;                              // 總免費鑽石數量
    private List<Mail> playerMail = new ArrayList<>();              // 玩家訊息
    private List<Integer> playerDailyLogin = new ArrayList<>();     // 每日登入狀況
    private int playerDailyLoginDays = 0;                           // 每日登入天數
    private String playerLeagueID = null;                           // 玩家聯盟ID
    /**
     * A LinkedHashMap, so iteration follows insertion order, which initAchievement makes 0 to 21.
     */
    private Map<Integer, Achievement> playerAchievement = new LinkedHashMap<>();   /* 玩家成就 */
    private int playerFreeSpin = 0;                                 // 玩家免費轉盤次數
    private int playerSpinCost = 0;                                 // 玩家轉盤花費
    private boolean playerVIP = false;                              // 玩家VIP
    /**
     * Milliseconds since the epoch, initialised to construction time. playerVIPSet adds to it
     * while playerVIP is true, and no method in this class compares it with the clock.
     */
    private long playerVIPEndTime = new Date().getTime();           // VIP結束時間
    private int playerFreeCardCounter = 0;
    private int playerCardCounter = 0;
    private int playerFreeBailout = 0;
    private boolean playerTopupBefore = false;
    private List<String> playerLobbyUnlocked = new ArrayList<>();   // 玩家已開放的大廳
    private int playerPlayedGames = 0;                              // 遊玩計數器
    private int playerWinGames = 0;                                 // 贏遊計數器
    private int playerBlessingLevel = 0;                            // 賜福等級
    private List<Integer> playerBlessingCost = new ArrayList<>();
    private List<String> playerInvitedFriend = new ArrayList<>();    // 邀請朋友列表
    private List<String> playerTransactionList = new ArrayList<>();  // 交易清單
    private int playerTutorialLevel = 0;                            // 教學等級
    private Map<Integer, DailyMission> playerDailyMission = new HashMap<>();
    private int playerGamesPlayedChest = 0;                         //完成遊戲數量
    /**
     * The default of 5 applies to every constructor, because none of them sets it.
     */
    private int playerGamesPlayedChestRequired = 5;                 //寶箱所需遊戲數量
    private int playerCountryType = 0;
    private String playerTeamName = null;                           // 戰隊
    private String playerTeamID = null;
    private int playerPuzzleNum = 0;
    private String playerPuzzleEvent = null;
    private int playerPuzzlePos = 0;
    private List<String> playerRequestTeam = new ArrayList<>();     // 申請的隊伍
    private Map<Integer, Integer> playerStory = new HashMap<>();
    private int playerStoryStar = 0;
    private int playerStoryStageNum = 0;
    /**
     * Resettable honor points. The honor methods always rank on the sum of this field and
     * playerHonorPointPermenant, so a level can rest on either part.
     */
    private int playerHonorPoint = 0;                               // 栄誉EXP
    /**
     * The threshold of the next honor level after the last change, or 9999999 when the table has
     * no key one above the reached level.
     */
    private int playerHonorNextEXP = 0;
    private int playerHonorLevel = 0;                               // 栄誉等級
    /**
     * Set to 1 by an honor gain that raises the level and to -1 by a loss that lowers it. Other
     * calls keep the previous value, and none of the honor methods sets it back to 0; only the
     * setter can.
     */
    private int playerHonorLevelChanged = 0;
    private Map<Integer, Integer> playerDailyPlayGame = new HashMap<>(); // 遊玩狀況
    private boolean playerHonorAlert = false;                       // 栄誉警報
    private int playerHonorPointPermenant = 0;                      // 永久栄誉EXP
    private int playerRanking = 0;
    private String playerFriendCode = null;                         // 朋友碼
    private List<String> playerFriends = new ArrayList<>();         // 朋友列表

    /**
     * Gates initAchievement: while this is true and the achievement map is non-empty, that method
     * returns null instead of rebuilding. It is false by default and true for platform-created
     * players.
     */
    private boolean playerAchievementReset = false;                 // 成就重置

    /**
     * Leaves every field at its initializer value, so playerBot is false and level is 0. It is
     * package-private, so code outside this package cannot call it.
     */
    Player() {

    }

    /**
     * There is no setter; the ID comes from the field initializer or from the bot constructor.
     */
    public String getPlayerID() {
        return playerID;
    }

    /**
     * Builds a bot. The ID is replaced by "bot" plus a fresh UUID, a prefix that UUID text itself,
     * being hex digits and hyphens, never starts with, and playerBot is set. Balances, level and
     * unlocked lobbies keep their zero or empty defaults, and playerAchievementReset stays false.
     */
    public Player(@NotNull String name, @NotNull Gender gender, @NotNull Robot.Type robotType) {
        this.playerID = "bot" + UUID.randomUUID().toString();
        this.playerName = name;
        this.playerGender = gender;
        this.playerBotType = robotType;
        this.playerBot = true;
    }

    /**
     * Builds a player from a platform account. The platform ID goes into playerPlatformID and into
     * playerFacebookID when facebookLogin is true, or into playerGuestID when false, leaving the
     * other null. Starting state is 105000 chips, 100 free gems, 0 paid gems, level 1, and the
     * normal and story lobbies unlocked. The trophy lobbies are added later by the trophy methods.
     */
    public Player(@NotNull String name, @NotNull Gender gender, @NotNull String platformID, String avatar, boolean facebookLogin) {
        this.playerName = name;
        this.playerAvatar = avatar;
        this.playerGender = gender;
        this.playerPlatformID = platformID;
        if (facebookLogin) {
            this.playerFacebookID = platformID;
        } else {
            this.playerGuestID = platformID;
        }

        this.playerChips = 105000;
        this.playerFreeGems = 100;
        this.playerGems = 0;
        this.playerDailyLoginDays = 0;
        this.playerLevel = 1;
        this.playerLobbyUnlocked.add("LOBBY_NORMAL");
        this.playerLobbyUnlocked.add("LOBBY_STORY");
        this.playerPuzzleNum = 0;
        this.playerHonorPoint = 0;

        // Starts the achievement cycle: the first initAchievement call sees an empty map and
        // builds it. Later calls find both a full map and this flag and return null.
        this.playerAchievementReset = true;
    }


    /* 普通Getter Setter*/
    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerAvatar() {
        return playerAvatar;
    }

    public void setPlayerAvatar(String playerAvatar) {
        this.playerAvatar = playerAvatar;
    }

    public String getPlayerPlatformID () {
        return playerPlatformID;
    }

    public void setPlayerPlatformID (String playerPlatformID) {
        this.playerPlatformID = playerPlatformID;
    }

    public Gender getPlayerGender() {
        return playerGender;
    }

    public void setPlayerGender(Gender playerGender) {
        this.playerGender = playerGender;
    }

    public String getPlayerGuestID() {
        return playerGuestID;
    }

    public void setPlayerGuestID(String playerGuestID) {
        this.playerGuestID = playerGuestID;
    }

    public String getPlayerFacebookID() {
        return playerFacebookID;
    }

    public void setPlayerFacebookID(String playerFacebookID) {
        this.playerFacebookID = playerFacebookID;
    }

    public String getPlayerPassword() {
        return playerPassword;
    }

    public void setPlayerPassword(String playerPassword) {
        this.playerPassword = playerPassword;
    }

    public Date getPlayerCreatedDate() {
        return playerCreatedDate;
    }

    public void setPlayerCreatedDate(Date playerCreatedDate) {
        this.playerCreatedDate = playerCreatedDate;
    }

    public Date getPlayerUpdatedDate() {
        return playerUpdatedDate;
    }

    public void setPlayerUpdatedDate(Date playerUpdatedDate) {
        this.playerUpdatedDate = playerUpdatedDate;
    }

    public Date getPlayerLastLoginDate() {
        return playerLastLoginDate;
    }

    public void setPlayerLastLoginDate(Date playerLastLoginDate) {
        this.playerLastLoginDate = playerLastLoginDate;
    }

    public String getPlayerLastMatch() {
        return playerLastMatch;
    }

    public void setPlayerLastMatch(String playerLastMatch) {
        this.playerLastMatch = playerLastMatch;
    }

    public String getPlayerLastTable() {
        return playerLastTable;
    }

    public void setPlayerLastTable(String playerLastTable) {
        this.playerLastTable = playerLastTable;
    }

    public int getPlayerTrophy() {
        return playerTrophy;
    }

    public void setPlayerTrophy(int playerTrophy) {
        this.playerTrophy = playerTrophy;
    }

    public int getPlayerLevel() {
        return playerLevel;
    }

    public void setPlayerLevel(int playerLevel) {
        this.playerLevel = playerLevel;
    }

    public double getPlayerChips() {
        return playerChips;
    }

    public void setPlayerChips(double playerChips) {
        this.playerChips = playerChips;
    }

    public boolean isPlayerBot() {
        return playerBot;
    }

    public void setPlayerBot(boolean playerBot) {
        this.playerBot = playerBot;
    }

    public Robot.Type getPlayerBotType() {
        return playerBotType;
    }

    public void setPlayerBotType(Robot.Type playerBotType) {
        this.playerBotType = playerBotType;
    }

    public double getPlayerRandomSeed() {
        return playerRandomSeed;
    }

    public boolean isPlayerBankrupt() {
        return playerBankrupt;
    }

    public void setPlayerBankrupt(boolean playerBankrupt) {
        this.playerBankrupt = playerBankrupt;
    }

    public double getPlayerBailoutChips() {
        return playerBailoutChips;
    }

    public void setPlayerBailoutChips(double playerBailoutChips) {
        this.playerBailoutChips = playerBailoutChips;
    }

    public int getPlayerBailoutGems() {
        return playerBailoutGems;
    }

    public void setPlayerBailoutGems(int playerBailoutGems) {
        this.playerBailoutGems = playerBailoutGems;
    }

    public double getPlayerGems() {
        return playerGems;
    }

    public void setPlayerGems(double playerGems) {
        this.playerGems = playerGems;
    }

    public double getPlayerFreeGems() {
        return playerFreeGems;
    }

    public void setPlayerFreeGems(double playerFreeGems) {
        this.playerFreeGems = playerFreeGems;
    }

    /**
     * Returns the live list rather than a copy, so edits made through it change this player
     * directly instead of going through the clone-and-return methods.
     */
    public List<Mail> getPlayerMail() {
        return playerMail;
    }

    public void setPlayerMail(List<Mail> playerMail) {
        this.playerMail = playerMail;
    }

    public List<Integer> getPlayerDailyLogin() {
        return playerDailyLogin;
    }

    public void setPlayerDailyLogin(List<Integer> playerDailyLogin) {
        this.playerDailyLogin = playerDailyLogin;
    }

    public int getPlayerDailyLoginDays() {
        return playerDailyLoginDays;
    }

    public void setPlayerDailyLoginDays(int playerDailyLoginDays) {
        this.playerDailyLoginDays = playerDailyLoginDays;
    }

    public String getPlayerLeagueID() {
        return playerLeagueID;
    }

    public void setPlayerLeagueID(String playerLeagueID) {
        this.playerLeagueID = playerLeagueID;
    }

    /**
     * Returns the live map. There is no setter; initAchievement is the method here that replaces
     * the whole map.
     */
    public Map<Integer, Achievement> getPlayerAchievement() {
        return playerAchievement;
    }

    public int getPlayerFreeSpin() {
        return playerFreeSpin;
    }

    public void setPlayerFreeSpin(int playerFreeSpin) {
        this.playerFreeSpin = playerFreeSpin;
    }

    public int getPlayerSpinCost() {
        return playerSpinCost;
    }

    public void setPlayerSpinCost(int playerSpinCost) {
        this.playerSpinCost = playerSpinCost;
    }

    public boolean isPlayerVIP() {
        return playerVIP;
    }

    public void setPlayerVIP(boolean playerVIP) {
        this.playerVIP = playerVIP;
    }

    public long getPlayerVIPEndTime() {
        return playerVIPEndTime;
    }

    public void setPlayerVIPEndTime(long playerVIPEndTime) {
        this.playerVIPEndTime = playerVIPEndTime;
    }

    public int getPlayerFreeCardCounter() {
        return playerFreeCardCounter;
    }

    public void setPlayerFreeCardCounter(int playerFreeCardCounter) {
        this.playerFreeCardCounter = playerFreeCardCounter;
    }

    public int getPlayerCardCounter() {
        return playerCardCounter;
    }

    public void setPlayerCardCounter(int playerCardCounter) {
        this.playerCardCounter = playerCardCounter;
    }

    public int getPlayerFreeBailout() {
        return playerFreeBailout;
    }

    public void setPlayerFreeBailout(int playerFreeBailout) {
        this.playerFreeBailout = playerFreeBailout;
    }

    public boolean isPlayerTopupBefore() {
        return playerTopupBefore;
    }

    public void setPlayerTopupBefore(boolean playerTopupBefore) {
        this.playerTopupBefore = playerTopupBefore;
    }

    /**
     * The trophy methods edit this list on their copy. The entries are plain strings; this class
     * uses LOBBY_NORMAL, LOBBY_STORY and LOBBY_1 to LOBBY_3.
     */
    public List<String> getPlayerLobbyUnlocked() {
        return playerLobbyUnlocked;
    }

    public void setPlayerLobbyUnlocked(List<String> playerLobbyUnlocked) {
        this.playerLobbyUnlocked = playerLobbyUnlocked;
    }

    public int getPlayerPlayedGames() {
        return playerPlayedGames;
    }

    public void setPlayerPlayedGames(int playerPlayedGames) {
        this.playerPlayedGames = playerPlayedGames;
    }

    public int getPlayerWinGames() {
        return playerWinGames;
    }

    public void setPlayerWinGames(int playerWinGames) {
        this.playerWinGames = playerWinGames;
    }

    public int getPlayerBlessingLevel() {
        return playerBlessingLevel;
    }

    public void setPlayerBlessingLevel(int playerBlessingLevel) {
        this.playerBlessingLevel = playerBlessingLevel;
    }

    public List<Integer> getPlayerBlessingCost() {
        return playerBlessingCost;
    }

    public void setPlayerBlessingCost(List<Integer> playerBlessingCost) {
        this.playerBlessingCost = playerBlessingCost;
    }

    public List<String> getPlayerInvitedFriend() {
        return playerInvitedFriend;
    }

    public void setPlayerInvitedFriend(List<String> playerInvitedFriend) {
        this.playerInvitedFriend = playerInvitedFriend;
    }

    public List<String> getPlayerTransactionList() {
        return playerTransactionList;
    }

    public void setPlayerTransactionList(List<String> playerTransactionList) {
        this.playerTransactionList = playerTransactionList;
    }

    public int getPlayerTutorialLevel() {
        return playerTutorialLevel;
    }

    public void setPlayerTutorialLevel(int playerTutorialLevel) {
        this.playerTutorialLevel = playerTutorialLevel;
    }

    /**
     * There is no setter; initDailyMission installs this map when it is empty.
     */
    public Map<Integer, DailyMission> getPlayerDailyMission() {
        return playerDailyMission;
    }

    public int getPlayerGamesPlayedChest() {
        return playerGamesPlayedChest;
    }

    public void setPlayerGamesPlayedChest(int playerGamesPlayedChest) {
        this.playerGamesPlayedChest = playerGamesPlayedChest;
    }

    public int getPlayerGamesPlayedChestRequired() {
        return playerGamesPlayedChestRequired;
    }

    public void setPlayerGamesPlayedChestRequired(int playerGamesPlayedChestRequired) {
        this.playerGamesPlayedChestRequired = playerGamesPlayedChestRequired;
    }

    public int getPlayerCountryType() {
        return playerCountryType;
    }

    public void setPlayerCountryType(int playerCountryType) {
        this.playerCountryType = playerCountryType;
    }

    public String getPlayerTeamName() {
        return playerTeamName;
    }

    public void setPlayerTeamName(String playerTeamName) {
        this.playerTeamName = playerTeamName;
    }

    public String getPlayerTeamID() {
        return playerTeamID;
    }

    public void setPlayerTeamID(String playerTeamID) {
        this.playerTeamID = playerTeamID;
    }

    public int getPlayerPuzzleNum() {
        return playerPuzzleNum;
    }

    public void setPlayerPuzzleNum(int playerPuzzleNum) {
        this.playerPuzzleNum = playerPuzzleNum;
    }

    public String getPlayerPuzzleEvent() {
        return playerPuzzleEvent;
    }

    public void setPlayerPuzzleEvent(String playerPuzzleEvent) {
        this.playerPuzzleEvent = playerPuzzleEvent;
    }

    public int getPlayerPuzzlePos() {
        return playerPuzzlePos;
    }

    public void setPlayerPuzzlePos(int playerPuzzlePos) {
        this.playerPuzzlePos = playerPuzzlePos;
    }

    public List<String> getPlayerRequestTeam() {
        return playerRequestTeam;
    }

    public void setPlayerRequestTeam(List<String> playerRequestTeam) {
        this.playerRequestTeam = playerRequestTeam;
    }

    public Map<Integer, Integer> getPlayerStory() {
        return playerStory;
    }

    public void setPlayerStory(Map<Integer, Integer> playerStory) {
        this.playerStory = playerStory;
    }

    public int getPlayerStoryStar() {
        return playerStoryStar;
    }

    public void setPlayerStoryStar(int playerStoryStar) {
        this.playerStoryStar = playerStoryStar;
    }

    public int getPlayerStoryStageNum() {
        return playerStoryStageNum;
    }

    public void setPlayerStoryStageNum(int playerStoryStageNum) {
        this.playerStoryStageNum = playerStoryStageNum;
    }

    public int getPlayerHonorPoint() {
        return playerHonorPoint;
    }

    public void setPlayerHonorPoint(int playerHonorPoint) {
        this.playerHonorPoint = playerHonorPoint;
    }

    public int getPlayerHonorNextEXP() {
        return playerHonorNextEXP;
    }

    public void setPlayerHonorNextEXP(int playerHonorNextEXP) {
        this.playerHonorNextEXP = playerHonorNextEXP;
    }

    public int getPlayerHonorLevel() {
        return playerHonorLevel;
    }

    public void setPlayerHonorLevel(int playerHonorLevel) {
        this.playerHonorLevel = playerHonorLevel;
    }

    public int getPlayerHonorLevelChanged() {
        return playerHonorLevelChanged;
    }

    public void setPlayerHonorLevelChanged(int playerHonorLevelChanged) {
        this.playerHonorLevelChanged = playerHonorLevelChanged;
    }

    public Map<Integer, Integer> getPlayerDailyPlayGame() {
        return playerDailyPlayGame;
    }

    public void setPlayerDailyPlayGame(Map<Integer, Integer> playerDailyPlayGame) {
        this.playerDailyPlayGame = playerDailyPlayGame;
    }

    public boolean isPlayerHonorAlert() {
        return playerHonorAlert;
    }

    public void setPlayerHonorAlert(boolean playerHonorAlert) {
        this.playerHonorAlert = playerHonorAlert;
    }

    public int getPlayerHonorPointPermenant() {
        return playerHonorPointPermenant;
    }

    public void setPlayerHonorPointPermenant(int playerHonorPointPermenant) {
        this.playerHonorPointPermenant = playerHonorPointPermenant;
    }

    public int getPlayerRanking() {
        return playerRanking;
    }

    public void setPlayerRanking(int playerRanking) {
        this.playerRanking = playerRanking;
    }

    public String getPlayerFriendCode() {
        return playerFriendCode;
    }

    public void setPlayerFriendCode(String playerFriendCode) {
        this.playerFriendCode = playerFriendCode;
    }

    public List<String> getPlayerFriends() {
        return playerFriends;
    }

    public void setPlayerFriends(List<String> playerFriends) {
        this.playerFriends = playerFriends;
    }

    public boolean isPlayerAchievementReset() {
        return playerAchievementReset;
    }

    public void setPlayerAchievementReset(boolean playerAchievementReset) {
        this.playerAchievementReset = playerAchievementReset;
    }

    /* 功能類型Getter Setter*/
    // 增加金幣
    public Player increasePlayerChips(double amount) {
        // Adds any amount, including a negative one, to the copy's chips. It ends bankruptcy on
        // the copy whatever the resulting balance, by clearing the flag and zeroing both bailout
        // amounts.
        Player clone = Serializer.clone(this);

        clone.playerChips += amount;
        clone.playerBankrupt = false;
        clone.playerBailoutChips = 0;
        clone.playerBailoutGems = 0;

        return clone;
    }

    // 增加免费钻石
    public Player increaseFreeGems(double amount) {
        // Adds to the copy's free gems with no upper limit or sign check.
        Player clone = Serializer.clone(this);

        clone.playerFreeGems += amount;
        return clone;
    }
    // 减少免费钻石
    public Player decreaseFreeGems(double amount) {
        // Takes free gems from the copy only when it holds at least the amount, and an equal
        // amount leaves 0. A shortfall returns null, so callers must check for it. Example: 100
        // free gems minus 30 gives 70; minus 120 gives null.
        Player clone = Serializer.clone(this);

        if (clone.playerFreeGems >= amount) {
            clone.playerFreeGems -= amount;
        } else {
            clone = null;
        }
        return clone;
    }
    // 增加钻石
    public Player increasePlayerGems(double amount) {
        // Adds paid gems, which are counted apart from playerFreeGems; decreasePlayerGems draws
        // only on this balance.
        Player clone = Serializer.clone(this);

        clone.playerGems += amount;
        return clone;
    }

    // 永久栄誉増加
    public Player increasePlayerHonorPermenant(double amount) {
        // Adds permanent honor on the copy, then lifts the honor level to match the sum of
        // playerHonorPoint and playerHonorPointPermenant. Levels only rise here; drops are left to
        // the decrease methods.
        Player clone = Serializer.clone(this);

        // A compound assignment of a double into an int field truncates the sum toward zero: 40 +
        // 2.7 stores 42.
        clone.playerHonorPointPermenant += amount;
        // A new HonorLevelConfig is built on each call. Its level-to-threshold map drives both the
        // level and playerHonorNextEXP.
        HonorLevelConfig honorConfig = new HonorLevelConfig();
        // Every level whose threshold the total reaches and that lies above the current level
        // becomes the level, with the threshold of the level one above as the next target.
        // Example, with a table of levels 1, 2 and 3 at 100, 300 and 600 visited in ascending
        // order: a level-1 player whose total becomes 350 moves to level 2 with playerHonorNextEXP
        // 600, and level 3 fails the threshold check.
        for (int level : honorConfig.getHonorLevelExperience().keySet()) {
            if (honorConfig.getHonorLevelExperience().get(level) <= (clone.playerHonorPoint + clone.playerHonorPointPermenant) &&
                    clone.playerHonorLevel < level) {
                clone.playerHonorLevel = level;

                if (honorConfig.getHonorLevelExperience().containsKey(level + 1)) {
                    clone.playerHonorNextEXP = honorConfig.getHonorLevelExperience().get(level + 1);
                } else {
                    clone.playerHonorNextEXP = 9999999;
                }
            }
        }
        // Compares the receiver's unchanged level with the copy's new one and flags a rise with 1.
        if (playerHonorLevel < clone.playerHonorLevel) {
            clone.playerHonorLevelChanged = 1;
        }
        return clone;
    }
    // 永久栄誉減少
    public Player decreasePlayerHonorPermenant(double amount) {
        // Removes permanent honor on the copy, clamping at 0 rather than refusing. It then lowers
        // the level if the combined total no longer reaches it. Example: taking 50 from 30 leaves
        // 0.
        Player clone = Serializer.clone(this);

        // An int is compared with a double amount. A fractional amount below the balance is
        // subtracted and truncated, so 10 minus 2.5 stores 7.
        if (clone.playerHonorPointPermenant >= amount) {
            clone.playerHonorPointPermenant -= amount;
        } else {
            clone.playerHonorPointPermenant = 0;
        }

        HonorLevelConfig honorConfig = new HonorLevelConfig();
        // Levels are re-checked only while the combined total is below the threshold of key 10.
        // Totals at or above it leave the level and playerHonorNextEXP untouched.
        if ((clone.playerHonorPoint + clone.playerHonorPointPermenant) < honorConfig.getHonorLevelExperience().get(10)) {
            // Every level whose threshold exceeds the total and that the player holds or exceeds
            // drops the level to one below it, with that level's own threshold as the next target.
            // Example, with levels 1, 2 and 3 at 100, 300 and 600 visited in ascending order: a
            // level-3 player falling to 250 matches level 2 first (300 > 250). That player goes to
            // level 1 with playerHonorNextEXP 300, and level 3 then no longer matches because 1 <
            // 3.
            for (int level : honorConfig.getHonorLevelExperience().keySet()) {
                if (honorConfig.getHonorLevelExperience().get(level) > (clone.playerHonorPoint + clone.playerHonorPointPermenant) &&
                        clone.playerHonorLevel >= level) {
                    clone.playerHonorLevel = level - 1;

                    if (honorConfig.getHonorLevelExperience().containsKey(level)) {
                        clone.playerHonorNextEXP = honorConfig.getHonorLevelExperience().get(level);
                    } else {
                        clone.playerHonorNextEXP = 9999999;
                    }
                }
            }
        }
        // Flags a drop with -1, again comparing the receiver's level with the copy's.
        if (playerHonorLevel > clone.playerHonorLevel) {
            clone.playerHonorLevelChanged = -1;
        }
        return clone;
    }

    // 栄誉増加
    public Player increasePlayerHonor(double amount) {
        // Performs the same climb as increasePlayerHonorPermenant but adds to the resettable
        // playerHonorPoint. Both rank on the same combined total, so a change to the level rule
        // has to be made in all four honor methods.
        Player clone = Serializer.clone(this);

        // The double amount is added and then truncated, so fractions are lost on each call:
        // adding 0.6 to 10 leaves 10.
        clone.playerHonorPoint += amount;
        HonorLevelConfig honorConfig = new HonorLevelConfig();
        for (int level : honorConfig.getHonorLevelExperience().keySet()) {
            if (honorConfig.getHonorLevelExperience().get(level) <= (clone.playerHonorPoint + clone.playerHonorPointPermenant) &&
                    clone.playerHonorLevel < level) {
                clone.playerHonorLevel = level;

                if (honorConfig.getHonorLevelExperience().containsKey(level + 1)) {
                    clone.playerHonorNextEXP = honorConfig.getHonorLevelExperience().get(level + 1);
                } else {
                    clone.playerHonorNextEXP = 9999999;
                }
            }
        }
        if (playerHonorLevel < clone.playerHonorLevel) {
            clone.playerHonorLevelChanged = 1;
        }
        return clone;
    }
    // 栄誉減少
    public Player decreasePlayerHonor(double amount) {
        // Mirrors decreasePlayerHonorPermenant for playerHonorPoint: it clamps at 0, then applies
        // the same level-10 gate and downward scan to the combined total. The permanent part can
        // therefore hold a level up even after this part reaches 0.
        Player clone = Serializer.clone(this);

        if (clone.playerHonorPoint >= amount) {
            clone.playerHonorPoint -= amount;
        } else {
            clone.playerHonorPoint = 0;
        }

        HonorLevelConfig honorConfig = new HonorLevelConfig();
        if ((clone.playerHonorPoint + clone.playerHonorPointPermenant) < honorConfig.getHonorLevelExperience().get(10)) {
            for (int level : honorConfig.getHonorLevelExperience().keySet()) {
                if (honorConfig.getHonorLevelExperience().get(level) > (clone.playerHonorPoint + clone.playerHonorPointPermenant) &&
                        clone.playerHonorLevel >= level) {
                    clone.playerHonorLevel = level - 1;

                    if (honorConfig.getHonorLevelExperience().containsKey(level)) {
                        clone.playerHonorNextEXP = honorConfig.getHonorLevelExperience().get(level);
                    } else {
                        clone.playerHonorNextEXP = 9999999;
                    }
                }
            }
        }
        if (playerHonorLevel > clone.playerHonorLevel) {
            clone.playerHonorLevelChanged = -1;
        }
        return clone;
    }

    // 増加獎杯
    public Player increasePlayerTrophy(double amount) {
        // Adds trophies on the copy, clamps the result at 0, then brings the trophy lobbies in
        // line with the new count, adding or removing entries as thresholds are crossed. A
        // negative amount behaves like decreasePlayerTrophy, which repeats the same lobby rules,
        // so the two must change together.
        Player clone = Serializer.clone(this);

        // The double is added and truncated: 95 + 7.9 gives 102, which crosses 100 and unlocks
        // LOBBY_2 below.
        clone.playerTrophy += amount;
        if (clone.getPlayerTrophy() < 0) {
            clone.setPlayerTrophy(0);
        }
        // LOBBY_1 is added whenever it is missing, and neither trophy method removes it.
        if (clone.getPlayerTrophy() >= 0 && !clone.getPlayerLobbyUnlocked().contains("LOBBY_1")) {
            clone.getPlayerLobbyUnlocked().add("LOBBY_1");
        }

        // LOBBY_2 follows 100 trophies in both directions: reaching 100 adds it once and falling
        // below removes it. Example: 120 minus 30 is 90, so the copy loses LOBBY_2.
        if (clone.getPlayerTrophy() >= 100) {
            if (!clone.getPlayerLobbyUnlocked().contains("LOBBY_2")) {
                clone.getPlayerLobbyUnlocked().add("LOBBY_2");
            }
        } else {
            if (clone.getPlayerLobbyUnlocked().contains("LOBBY_2")) {
                clone.getPlayerLobbyUnlocked().remove("LOBBY_2");
            }
        }

        // LOBBY_3 follows the same rule at 500. remove(Object) takes out the first matching
        // string.
        if (clone.getPlayerTrophy() >= 500) {
            if (!clone.getPlayerLobbyUnlocked().contains("LOBBY_3")) {
                clone.getPlayerLobbyUnlocked().add("LOBBY_3");
            }
        } else {
            if (clone.getPlayerLobbyUnlocked().contains("LOBBY_3")) {
                clone.getPlayerLobbyUnlocked().remove("LOBBY_3");
            }
        }
        return clone;
    }
    // 減少金幣
    public Player decreasePlayerChips(double amount) {
        // Never refuses. If the amount is at least the balance, the copy goes bankrupt; otherwise
        // chips simply fall. Example: with 300 chips, a cost of 500, or exactly 300, leaves 0
        // chips, playerBailoutChips 300 and playerBailoutGems 100. A cost of 200 leaves 100 chips.
        Player clone = Serializer.clone(this);

        if (clone.playerChips <= amount) {
            // Bankrupt
            clone.playerBailoutChips = clone.playerChips;
            // The chips saved just above are what playerBailout later restores, and this value is
            // the gem price it charges when no free bailout remains.
            clone.playerBailoutGems = 100;
            clone.playerChips = 0;
            clone.playerBankrupt = true;
        } else {
            clone.playerChips -= amount;
        }
        return clone;
    }

    // 減少鑽石
    public Player decreasePlayerGems(double amount) {
        // Spends paid gems only and leaves free gems alone. It returns null when the copy holds
        // fewer than the amount, so callers must check before storing the result.
        Player clone = Serializer.clone(this);

        // An amount equal to the balance is accepted and leaves 0.
        if (clone.playerGems >= amount) {
            clone.playerGems -= amount;
        } else {
            clone = null;
        }

        return clone;
    }

    // 減少獎杯
    public Player decreasePlayerTrophy(double amount) {

        // Subtracts trophies on the copy with the same clamp and lobby rules as
        // increasePlayerTrophy. Example: 510 minus 20.5 is 489.5, stored as 489, which removes
        // LOBBY_3 and keeps LOBBY_2.
        Player clone = Serializer.clone(this);
        clone.playerTrophy -= amount;
        if (clone.getPlayerTrophy() < 0) {
            clone.setPlayerTrophy(0);
        }

        if (clone.getPlayerTrophy() >= 0 && !clone.getPlayerLobbyUnlocked().contains("LOBBY_1")) {
            clone.getPlayerLobbyUnlocked().add("LOBBY_1");
        }

        if (clone.getPlayerTrophy() >= 100) {
            if (!clone.getPlayerLobbyUnlocked().contains("LOBBY_2")) {
                clone.getPlayerLobbyUnlocked().add("LOBBY_2");
            }
        } else {
            if (clone.getPlayerLobbyUnlocked().contains("LOBBY_2")) {
                clone.getPlayerLobbyUnlocked().remove("LOBBY_2");
            }
        }

        if (clone.getPlayerTrophy() >= 500) {
            if (!clone.getPlayerLobbyUnlocked().contains("LOBBY_3")) {
                clone.getPlayerLobbyUnlocked().add("LOBBY_3");
            }
        } else {
            if (clone.getPlayerLobbyUnlocked().contains("LOBBY_3")) {
                clone.getPlayerLobbyUnlocked().remove("LOBBY_3");
            }
        }
        return clone;
    }

    /**
     * Returns a copy with the random seed set to 0, the bot type set to NONE, and the password and
     * platform ID set to null. Guest and Facebook IDs that are set become "-", so the copy keeps
     * whether each login kind exists while hiding its value. The playerBot flag itself is left as
     * it was.
     */
    public Player getMasked() {
        Player clone = Serializer.clone(this);

        // 遮罩遊戲重要資料
        clone.playerRandomSeed = 0;
        clone.playerBotType = Robot.Type.NONE;

        // 遮罩玩家敏感資料
        clone.playerPassword = null;
        clone.playerPlatformID = null;

        if (clone.getPlayerGuestID() != null) {
            clone.setPlayerGuestID("-");
        }

        if (clone.getPlayerFacebookID() != null) {
            clone.setPlayerFacebookID("-");
        }

        if (clone.getPlayerPlatformID() != null) {
            clone.setPlayerPlatformID("-");
        }

        return clone;
    }

    /**
     * Makes the same field changes as getMasked on its copy. The two are separate methods, so any
     * change to what is blanked must be made in both.
     */
    public Player getSimplified() {
        Player clone = Serializer.clone(this);

        // 遮罩遊戲重要資料
        clone.playerRandomSeed = 0;
        clone.playerBotType = Robot.Type.NONE;

        // 遮罩玩家敏感資料
        clone.playerPlatformID = null;
        clone.playerPassword = null;

        if (clone.getPlayerGuestID() != null) {
            clone.setPlayerGuestID("-");
        }

        if (clone.getPlayerFacebookID() != null) {
            clone.setPlayerFacebookID("-");
        }

        return clone;
    }

    /* 輔助type */
    public enum Gender {
        /**
         * Male is the field default, so it is what the no-argument constructor leaves.
         */
        Male,
        Female
    }

    //救濟
    public Player playerBailout() {
        // Restores a bankrupt copy's chips to the saved playerBailoutChips. One free bailout pays
        // for it if any remain; otherwise playerBailoutGems paid gems do, and with neither
        // available it returns null. Example: with bailout chips 300, a gem price of 100, no free
        // bailouts and 150 gems, the copy ends with 50 gems and 300 chips; with 80 gems the result
        // is null.
        Player clone = Serializer.clone(this);

        // Free bailouts are used first, so gems are spent only once playerFreeBailout is 0.
        if (clone.playerFreeBailout >= 1) {
            clone.playerFreeBailout -= 1;
            // Sets the chips rather than adding, reading the saved amount from the receiver. The
            // copy's bailout fields are then zeroed and the bankrupt flag cleared.
            clone.playerChips = this.playerBailoutChips;
            clone.playerBailoutChips = 0;
            clone.playerBailoutGems = 0;
            clone.playerBankrupt = false;
        } else if (clone.playerGems >= this.playerBailoutGems) {
            clone.playerGems -= this.playerBailoutGems;
            clone.playerChips = this.playerBailoutChips;
            clone.playerBailoutChips = 0;
            clone.playerBailoutGems = 0;
            clone.playerBankrupt = false;
        } else {
            clone = null;
        }

        return clone;
    }

    /**
     * Adds to the card counter on the copy. As in the honor methods, the double amount is
     * truncated into the int field.
     */
    public Player playerIncreaseCardCounter(double amount) {
        Player clone = Serializer.clone(this);

        clone.playerCardCounter += amount;

        return clone;
    }

    /**
     * Adds spins to the copy without any cap.
     */
    public Player increaseFreeSpin(int amount) {
        Player clone = Serializer.clone(this);

        clone.playerFreeSpin += amount;

        return clone;
    }
    /**
     * Subtracts spins on the copy and clamps at 0 instead of refusing: 2 minus 3 leaves 0.
     */
    public Player decreaseFreeSpin(int amount) {
        Player clone = Serializer.clone(this);

        clone.playerFreeSpin -= amount;
        if (clone.playerFreeSpin < 0) {
            clone.playerFreeSpin = 0;
        }

        return clone;
    }

    /**
     * Grants VIP time in milliseconds on the copy. The branch depends only on the playerVIP flag,
     * not on whether playerVIPEndTime has passed, so a flagged player extends from the stored end
     * time. Example: with the flag true, end time T and time 3600000, the end becomes T + 3600000.
     * With the flag false, it becomes now + 3600000 and the flag is set.
     */
    public Player playerVIPSet(long time) {
        Player clone = Serializer.clone(this);

        if (clone.playerVIP) {
            // VIP is still valid, so extend it
            clone.setPlayerVIPEndTime(clone.getPlayerVIPEndTime() + time );
        } else {
            // VIP expired, set a new end point
            clone.setPlayerVIP(true);
            clone.setPlayerVIPEndTime(System.currentTimeMillis() + time);
        }
        return clone;
    }

    /**
     * Fills an empty blessing-cost list on the copy with 3, 6 and 9. A list that already has
     * entries gives null, so null here means the list was already set up.
     */
    public Player initBlessing() {
        Player clone = Serializer.clone(this);

        // make sure config setting is only initialized once
        if (clone.playerBlessingCost.size() <= 0) {
            clone.playerBlessingCost = new ArrayList<Integer>();
            clone.playerBlessingCost.add(3);
            clone.playerBlessingCost.add(6);
            clone.playerBlessingCost.add(9);
        } else {
            clone = null;
        }


        return clone;
    }

    /**
     * Installs the given mission map on the copy when the copy's map is empty. The argument itself
     * is stored, so later edits the caller makes to that map show through. Returns null when
     * missions are already present.
     */
    public Player initDailyMission(Map<Integer, DailyMission> dailyMissionList) {
        Player clone = Serializer.clone(this);

        // make sure config setting is only initialized once
        if (clone.playerDailyMission.size() <= 0) {
            clone.playerDailyMission = dailyMissionList;
        } else {
            clone = null;
        }

        return clone;
    }

    /*  Achievement */
    public Player initAchievement() {
        // Builds 22 achievement entries, keyed 0 to 21, on the copy. It returns null only when the
        // map already has entries and playerAchievementReset is true. A non-empty map with the
        // flag false is discarded and rebuilt, dropping whatever it held. The flag is then set, so
        // the next call returns null.
        Player clone = Serializer.clone(this);

        // make sure config setting is only initialized once / reset
        if (clone.playerAchievement.size() > 0 && clone.isPlayerAchievementReset()) {
            clone = null;
        } else {
            // A new map replaces the old one rather than clearing it, with insertion order 0 to
            // 21.
            clone.playerAchievement = new LinkedHashMap<>();

            // Each loop index is both the map key and the first constructor argument of its entry,
            // so keys and entry numbers always match.
            for (int i = 0; i < 22; i++) {
                switch (i) {
                    case 0:
                        // 00 and 02 are octal int literals equal to 0 and 2.
                        clone.playerAchievement.put(i, new Achievement(0, 10000.0, 1000000.0, 100000000.0, 00, 20000.0, 00, 500000.0, 02, 50.0));
                        break;
                    case 1:
                        clone.playerAchievement.put(i, new Achievement(1, 50000.0, 5000000.0, 50000000.0, 00, 25000.0, 00, 250000.0, 00, 2500000.0));
                        break;
                    case 2:
                        clone.playerAchievement.put(i, new Achievement(2, 100000.0, 5000000.0, 100000000.0, 02, 10.0, 02, 25.0, 02, 50.0));
                        break;
                    case 3:
                        clone.playerAchievement.put(i, new Achievement(3, 10000.0, 50000000.0, 10000000000.0, 00, 25000.0, 00, 2500000.0, 02, 100.0));
                        break;
                    case 4:
                        clone.playerAchievement.put(i, new Achievement(4, 50.0, 500.0, 10000.0, 00, 50000.0, 00, 500000.0, 02, 200.0));
                        break;
                    case 5:
                        clone.playerAchievement.put(i, new Achievement(5, 20.0, 200.0, 2000.0, 00, 10000.0, 00, 50000.0, 02, 200.0));
                        break;
                    case 6:
                        clone.playerAchievement.put(i, new Achievement(6, 10.0, 100.0, 1000.0, 00, 10000.0, 02, 25.0, 02, 50.0));
                        break;
                    case 7:
                        clone.playerAchievement.put(i, new Achievement(7, 10.0, 100.0, 1000.0, 00, 10000.0, 02, 25.0, 02, 50.0));
                        break;
                    case 8:
                        clone.playerAchievement.put(i, new Achievement(8, 1.0, 20.0, 200.0, 02, 10.0, 02, 25.0, 02, 50.0));
                        break;
                    case 9:
                        clone.playerAchievement.put(i, new Achievement(9, 1.0, 10.0, 100.0, 02, 20.0, 02, 50.0, 02, 100.0));
                        break;
                    case 10:
                        clone.playerAchievement.put(i, new Achievement(10, 1.0, 10.0, 100.0, 02, 20.0, 02, 50.0, 02, 100.0));
                        break;
                    case 11:
                        clone.playerAchievement.put(i, new Achievement(11, 1.0, 10.0, 100.0, 02, 20.0, 02, 50.0, 02, 100.0));
                        break;
                    case 12:
                        clone.playerAchievement.put(i, new Achievement(12, 1.0, 10.0, 100.0, 02, 20.0, 02, 50.0, 02, 100.0));
                        break;
                    case 13:
                        clone.playerAchievement.put(i, new Achievement(13, 1.0, 10.0, 100.0, 02, 20.0, 02, 50.0, 02, 100.0));
                        break;
                    case 14:
                        clone.playerAchievement.put(i, new Achievement(14, 1.0, 10.0, 100.0, 02, 20.0, 02, 50.0, 02, 100.0));
                        break;
                    case 15:
                        clone.playerAchievement.put(i, new Achievement(15, 1.0, 10.0, 100.0, 02, 20.0, 02, 50.0, 02, 100.0));
                        break;
                    case 16:
                        clone.playerAchievement.put(i, new Achievement(16, 1.0, 20.0, 100.0, 02, 10.0, 02, 20.0, 02, 50.0));
                        break;
                    case 17:
                        clone.playerAchievement.put(i, new Achievement(17, 1.0, 10.0, 50.0, 02, 20.0, 02, 50.0, 02, 100.0));
                        break;
                    case 18:
                        clone.playerAchievement.put(i, new Achievement(18, 3.0, 15.0, 200.0, 02, 10.0, 02, 20.0, 02, 50.0));
                        break;
                    case 19:
                        clone.playerAchievement.put(i, new Achievement(19, 3.0, 15.0, 50.0, 00, 10000.0, 00, 25000.0, 00, 50000.0));
                        break;
                    case 20:
                        clone.playerAchievement.put(i, new Achievement(20, 1000.0, 100000.0, 1000000.0, 02, 20.0, 02, 50.0, 02, 100.0));
                        break;
                    case 21:
                        clone.playerAchievement.put(i, new Achievement(21, 100.0, 1000.0, 10000.0, 02, 20.0, 02, 50.0, 02, 100.0));
                        break;
                }
            }

            // Setting the flag here is what makes a second call return null while the map stays
            // non-empty.
            clone.setPlayerAchievementReset(true);
        }


        return clone;
    }
}
