package com.galronix.game.doudizhu.client.screen;

import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.response.async.MatchResumeResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.libgdx.Screen;
import java.util.List;

/**
 * Static game-state fields shared across the screen, along with their plain getter and setter accessors.
 */
public class GameScreen extends Screen implements MessagingAPI.MessageListener {
    /**
     * Every field is public and static, so there is one shared copy, and any code may assign it
     * directly without going through these setters. The fields are not volatile and no accessor is
     * synchronized, so a value written on one thread is not guaranteed to be visible on another.
     */
    public static String mPreviousPlayerID, mNextPlayerID;
    public static String mPreviousPlayerName, mNextPlayerName;
    public static String mPreviousPlayerAvatar, mNextPlayerAvatar;
    public static Player.Gender mPreviousPlayerGender, mNextPlayerGender;
    public static int mPreviousPlayerHonorLevel, mNextPlayerHonorLevel;

    /**
     * The list fields hold references. A setter stores the caller's own list rather than a copy,
     * and the getter hands back that same live list, so adding or removing cards through any
     * holder changes what every reader sees.
     */
    public static List<Card> mPlayerCard;
    public static int mNextCards, mPreviousCards;
    public static List<Card> mSelectedCard;
    public static Hand mCurrentHand, mLastHand;
    /**
     * Until assigned, int fields read 0, boolean fields read false and reference fields read null.
     * For example, getLastResponseSequence returns 0 and getCurrentHand returns null before their
     * first set.
     */
    public static int mLastResponseSequence;
    public static boolean mCanPass;
    public static String mDiZhuID;

    public static List<Card> mPossibleCombo;
    public static boolean mSelectedPossibleCard;

    public static int mLastMultiplier;
    /**
     * Nothing in this class clears a stored value. A MatchResumeResponse set here stays readable
     * until a setter or a direct assignment replaces it.
     */
    public static MatchResumeResponse mMatchResumeResponse;
    public static boolean mMatchResuming;
    public static int mResumeLastSequence;

    public static PromptResponse mLastResponsePrompt;

    public static List<Card> mCardCounterDeck;
    public static boolean mUsedCardCounter;
    public static String mLastGoPlayer;

    public static MatchResumeResponse getMatchResumeResponse() {
        return mMatchResumeResponse;
    }

    public static void setMatchResumeResponse(MatchResumeResponse matchResumeResponse) {
        GameScreen.mMatchResumeResponse = matchResumeResponse;
    }

    public static List<Card> getSelectedCard() {
        return mSelectedCard;
    }

    /**
     * Assigning a new list replaces the reference, but code still holding the old list keeps
     * reading and changing that old list.
     */
    public static void setSelectedCard(List<Card> selectedCard) {
        GameScreen.mSelectedCard = selectedCard;
    }

    public static Hand getLastHand() {
        return mLastHand;
    }

    public static void setLastHand(Hand lastHand) {
        GameScreen.mLastHand = lastHand;
    }

    public static Hand getCurrentHand() {
        return mCurrentHand;
    }

    public static void setCurrentHand(Hand currentHand) {
        GameScreen.mCurrentHand = currentHand;
    }

    public static String getPreviousPlayerID() {
        return mPreviousPlayerID;
    }

    public static void setPreviousPlayerID(String previousPlayerID) {
        GameScreen.mPreviousPlayerID = previousPlayerID;
    }

    public static String getNextPlayerID() {
        return mNextPlayerID;
    }

    public static void setNextPlayerID(String nextPlayerID) {
        GameScreen.mNextPlayerID = nextPlayerID;
    }

    public static String getPreviousPlayerName() {
        return mPreviousPlayerName;
    }

    public static void setPreviousPlayerName(String previousPlayerName) {
        GameScreen.mPreviousPlayerName = previousPlayerName;
    }

    public static String getNextPlayerName() {
        return mNextPlayerName;
    }

    public static void setNextPlayerName(String nextPlayerName) {
        GameScreen.mNextPlayerName = nextPlayerName;
    }

    public static String getPreviousPlayerAvatar() {
        return mPreviousPlayerAvatar;
    }

    public static void setPreviousPlayerAvatar(String previousPlayerAvatar) {
        GameScreen.mPreviousPlayerAvatar = previousPlayerAvatar;
    }

    public static String getNextPlayerAvatar() {
        return mNextPlayerAvatar;
    }

    public static void setNextPlayerAvatar(String nextPlayerAvatar) {
        GameScreen.mNextPlayerAvatar = nextPlayerAvatar;
    }

    public static Player.Gender getPreviousPlayerGender() {
        return mPreviousPlayerGender;
    }

    public static void setPreviousPlayerGender(Player.Gender previousPlayerGender) {
        GameScreen.mPreviousPlayerGender = previousPlayerGender;
    }

    public static Player.Gender getNextPlayerGender() {
        return mNextPlayerGender;
    }

    public static void setNextPlayerGender(Player.Gender nextPlayerGender) {
        GameScreen.mNextPlayerGender = nextPlayerGender;
    }

    public static int getPreviousPlayerHonorLevel() {
        return mPreviousPlayerHonorLevel;
    }

    public static void setPreviousPlayerHonorLevel(int previousPlayerHonorLevel) {
        GameScreen.mPreviousPlayerHonorLevel = previousPlayerHonorLevel;
    }

    public static int getNextPlayerHonorLevel() {
        return mNextPlayerHonorLevel;
    }

    public static void setNextPlayerHonorLevel(int nextPlayerHonorLevel) {
        GameScreen.mNextPlayerHonorLevel = nextPlayerHonorLevel;
    }

    public static List<Card> getPlayerCard() {
        return mPlayerCard;
    }

    /**
     * A null argument is stored as given, and getPlayerCard then returns null, so callers that
     * iterate the result must handle that case.
     */
    public static void setPlayerCard(List<Card> playerCard) {
        GameScreen.mPlayerCard = playerCard;
    }

    public static int getNextCards() {
        return mNextCards;
    }

    public static void setNextCards(int nextCards) {
        GameScreen.mNextCards = nextCards;
    }

    public static int getPreviousCards() {
        return mPreviousCards;
    }

    public static void setPreviousCards(int previousCards) {
        GameScreen.mPreviousCards = previousCards;
    }

    public static int getLastResponseSequence() {
        return mLastResponseSequence;
    }

    /**
     * Any int is accepted, including one lower than the value already held. This setter does not
     * enforce an increasing sequence.
     */
    public static void setLastResponseSequence(int lastResponseSequence) {
        mLastResponseSequence = lastResponseSequence;
    }

    public static boolean isCanPass() {
        return mCanPass;
    }

    public static void setCanPass(boolean canPass) {
        GameScreen.mCanPass = canPass;
    }

    public static String getDiZhuID() {
        return mDiZhuID;
    }

    public static void setDiZhuID(String diZhuID) {
        GameScreen.mDiZhuID = diZhuID;
    }

    public static List<Card> getPossibleCombo() {
        return mPossibleCombo;
    }

    public static void setPossibleCombo(List<Card> possibleCombo) {
        GameScreen.mPossibleCombo = possibleCombo;
    }

    public static boolean isSelectedPossibleCard() {
        return mSelectedPossibleCard;
    }

    public static void setSelectedPossibleCard(boolean selectedPossibleCard) {
        mSelectedPossibleCard = selectedPossibleCard;
    }

    public static int getLastMultiplier() {
        return mLastMultiplier;
    }

    /**
     * No range check is applied, so 0 or a negative multiplier is stored unchanged.
     */
    public static void setLastMultiplier(int lastMultiplier) {
        mLastMultiplier = lastMultiplier;
    }

    public static boolean isMatchResuming() {
        return mMatchResuming;
    }

    public static void setMatchResuming(boolean matchResuming) {
        mMatchResuming = matchResuming;
    }

    public static int getResumeLastSequence() {
        return mResumeLastSequence;
    }

    /**
     * This is kept apart from mLastResponseSequence, and setting one leaves the other untouched.
     */
    public static void setResumeLastSequence(int resumeLastSequence) {
        GameScreen.mResumeLastSequence = resumeLastSequence;
    }

    public static PromptResponse getLastResponsePrompt() {
        return mLastResponsePrompt;
    }

    public static void setLastResponsePrompt(PromptResponse lastResponsePrompt) {
        GameScreen.mLastResponsePrompt = lastResponsePrompt;
    }

    public static List<Card> getCardCounterDeck() {
        return mCardCounterDeck;
    }

    public static void setCardCounterDeck(List<Card> cardCounterDeck) {
        GameScreen.mCardCounterDeck = cardCounterDeck;
    }

    public static boolean isUsedCardCounter() {
        return mUsedCardCounter;
    }

    public static void setUsedCardCounter(boolean usedCardCounter) {
        GameScreen.mUsedCardCounter = usedCardCounter;
    }

    public static String getLastGoPlayer() {
        return mLastGoPlayer;
    }

    public static void setLastGoPlayer(String lastGoPlayer) {
        GameScreen.mLastGoPlayer = lastGoPlayer;
    }

}
