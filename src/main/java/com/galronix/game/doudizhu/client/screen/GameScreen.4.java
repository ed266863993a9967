package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.common.collection.Pair;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.widget.CardCounterWidget;
import com.galronix.game.doudizhu.client.widget.CommandWidget;
import com.galronix.game.doudizhu.client.widget.DialogDotWidget;
import com.galronix.game.doudizhu.client.widget.GameTotalWidget;
import com.galronix.game.doudizhu.client.widget.HandWidget;
import com.galronix.game.doudizhu.client.widget.MultiplierWidget;
import com.galronix.game.doudizhu.client.widget.PassDisplayWidget;
import com.galronix.game.doudizhu.client.widget.PlayerCountDownTimer;
import com.galronix.game.doudizhu.client.widget.PlayerNextWidget;
import com.galronix.game.doudizhu.client.widget.PlayerPreviousWidget;
import com.galronix.game.doudizhu.client.widget.PlayerSelfWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.StatusBarBottomWidget;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.CardDeck;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.response.async.BidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchResumeResponse;
import com.galronix.game.doudizhu.shared.response.async.PassResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptBidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.libgdx.Screen;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Game table screen. Its widgets are static fields, so every instance shares one table, and a
 * resume restores that shared table from a server snapshot.
 */
public class GameScreen extends Screen implements MessagingAPI.MessageListener {

	public static int mNextPlayerHonorLevel;
	public static int mPreviousPlayerHonorLevel;

	private static float mScreenHeight = 0;
	private static float mScreenWidth = 0;

	private static PlayerSelfWidget mSelfProfile = null;
	public static HandWidget mCardDeckSelf = null;

	private static PlayerPreviousWidget mPreviousPlayer = null;
	private static PlayerNextWidget mNextPlayer = null;

	private static HandWidget mLastPlayedCardSelf = null;
	private static HandWidget mLastPlayedCardNext = null;
	private static HandWidget mLastPlayedCardPrevious = null;

	public static CommandWidget mCommandSelf = null;

	private static GameTotalWidget mGameTotal = null;

	private static PlayerCountDownTimer mCountDownTimer = null;

	public static PopUpWidget mPopupWidget = null;

	public static MultiplierWidget mMultiplier = null;
	private static PassDisplayWidget mPassWidget = null;
	public static CardCounterWidget mCardCounter = null;
	public static DialogDotWidget mWaitingDotLabel = null;

	public static boolean isStoryLobby = false;

	public static Image mLordIcon = null;
	public static StatusBarBottomWidget mStatusBarBottom = null;

	public static Image mStoryStarIcon = null;

	/**
	 * Rebuilds the whole table from a match snapshot. It resets the widgets, reseats the players,
	 * replays the progress log and restores the last pending prompt.
	 */
	public void setMatchResume(final MatchResumeResponse response){

		// All widget changes are posted to the libGDX render thread rather than made on the
		// calling thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {

				// Lobby type 5 is the story lobby, as the comments below say. The flag is kept in
				// isStoryLobby and used again when the lord is placed.
				if(response.getResponseMatch().getMatchLobby().getLobbyType() == 5){
					//For story lobby
					isStoryLobby = true;

					mStoryStarIcon.setVisible(true);

				}else{
					isStoryLobby = false;

					mStoryStarIcon.setVisible(false);

				}

				mPopupWidget.setVisible(false);
				mPopupWidget.hideWaitingDot();
				mWaitingDotLabel.setVisible(false);
				mWaitingDotLabel.hide();

				mGameTotal.setVisible(false);

				mCardDeckSelf.setVisible(true);
				mCountDownTimer.setVisible(true);

				mCommandSelf.setVisible(false);

				mLastPlayedCardSelf.clearChildren();
				mLastPlayedCardSelf.setVisible(true);

				mLastPlayedCardNext.clearChildren();
				mLastPlayedCardNext.setVisible(true);

				mLastPlayedCardPrevious.clearChildren();
				mLastPlayedCardPrevious.setVisible(true);

				// Clears the pass and not-bidding markers on all three seat slots, so nothing from
				// a previous state stays on screen.
				mPassWidget.setPassVisible(false, 0);
				mPassWidget.setPassVisible(false, 1);
				mPassWidget.setPassVisible(false, 2);

				mPassWidget.setNotBiddingVisible(false, 0, false);
				mPassWidget.setNotBiddingVisible(false, 1, false);
				mPassWidget.setNotBiddingVisible(false, 2, false);

				mStatusBarBottom.setPosition(0, -200);

				mNextPlayer.setCardDeckVisible(true);
				mPreviousPlayer.setCardDeckVisible(true);

				mMultiplier.updateLordExtraCard(response.getResponseMatch().getMatchLordExtraDeckCard());
				mMultiplier.setBaseBet(response.getResponseMatch().getMatchLobby().getLobbyBet());

				setMatchResuming(true);

				// This is the baseline for the log replay below. A logged multiplier counts as an
				// increase only if it is higher than the match's current multiplier.
				setLastMultiplier((int)response.getResponseMatch().getMatchMultiplier());

				//For player index
				Map<String,Integer> tablePlayerIndex = new HashMap<String, Integer>();

				// Seat indexes follow the key iteration order of the players map, and the next and
				// previous seats below depend on that order.
				int i = 0;
				for(String playerID : response.getResponseMatch().getMatchPlayers().keySet()){
					tablePlayerIndex.put(playerID, i);
					i++;
				}

				if(response.getResponseMatch().getMatchPlayersUseCardCounter() != null){
					for(String pID : response.getResponseMatch().getMatchPlayersUseCardCounter().keySet()){
						if(pID.equals(DouDiZhu.getPlayer().getPlayerID())){
							setUsedCardCounter(response.getResponseMatch().getMatchPlayersUseCardCounter().get(pID));
						}
					}
				}
				
				DouDiZhu.setTablePlayerIndex(tablePlayerIndex);

				// This unboxes the result, so it throws if the local player's ID is not among the
				// match players.
				int playerSelfIndex = DouDiZhu.getTablePlayerIndex().get(DouDiZhu.getPlayer().getPlayerID());

				for(String playerID : response.getResponseMatch().getMatchPlayers().keySet()){

					String name = "";
					String avatar = "";
					Player.Gender gender = Player.Gender.Male;
					int country = 0;
					int playerHonorLevel = 0;

					// If no Player entry matches, the seat keeps the defaults: empty name and
					// avatar, Male, country 0, honor 0.
					for(Player p : response.getResponsePlayers()){
						if(playerID.equals(p.getPlayerID())){
							name = p.getPlayerName();
							avatar = p.getPlayerAvatar();
							gender = p.getPlayerGender();
							country = p.getPlayerCountryType();
							playerHonorLevel = p.getPlayerHonorLevel();
						}
					}

					int playerIndex = DouDiZhu.getTablePlayerIndex().get(playerID);

					// With three seats, next is (self + 1) mod 3 and previous is (self + 2) mod 3.
					// Example: self 0 gives next 1 and previous 2. Self 2 gives previous 1 and
					// next 0.
					if(playerIndex > playerSelfIndex){

						if(playerIndex - playerSelfIndex == 1){
							//For Next Player

							List<Card> nextPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();

							setNextPlayerAvatar(avatar);
							setNextPlayerGender(gender);
							setNextPlayerID(playerID);
							setNextPlayerName(name);
							setNextCards(nextPlayerCards.size());
							setNextPlayerHonorLevel(playerHonorLevel);

							if(response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								//For story lobby
								mNextPlayer.updateStoryProfile(name, new ArrayList<>(), mNextPlayerHonorLevel);

							}else{

								mNextPlayer.updateProfile(name, new ArrayList<>(), country, mNextPlayerHonorLevel);
								mNextPlayer.updatePlayerAvatar(avatar, gender);
							}

						}else if(playerIndex - playerSelfIndex == 2){
							//For Previous Player

							List<Card> previousPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();

							setPreviousPlayerAvatar(  avatar);
							setPreviousPlayerGender(gender);
							setPreviousPlayerID(playerID);
							setPreviousPlayerName(name);
							setPreviousCards(previousPlayerCards.size());
							setPreviousPlayerHonorLevel(playerHonorLevel);

							if(response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								//For story lobby
								mPreviousPlayer.updateStoryProfile(name, new ArrayList<>(), mPreviousPlayerHonorLevel);

							}else{

								mPreviousPlayer.updateProfile(name, new ArrayList<>(), country, mPreviousPlayerHonorLevel);
								mPreviousPlayer.updatePlayerAvatar(avatar, gender);
							}

						}

					}else if(playerIndex < playerSelfIndex){

						if(playerSelfIndex - playerIndex == 1){
							//For Previous Player

							List<Card> previousPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();

							setPreviousPlayerAvatar( avatar);
							setPreviousPlayerGender(gender);
							setPreviousPlayerID(playerID);
							setPreviousPlayerName(name);
							setPreviousCards(previousPlayerCards.size());
							setPreviousPlayerHonorLevel(playerHonorLevel);


							if(response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								//For story lobby
								mPreviousPlayer.updateStoryProfile(name, new ArrayList<>(), mPreviousPlayerHonorLevel);

							}else{

								mPreviousPlayer.updateProfile(name, new ArrayList<>(), country, mPreviousPlayerHonorLevel);
								mPreviousPlayer.updatePlayerAvatar(avatar, gender);
							}

						}else if(playerSelfIndex - playerIndex == 2){
							//For Next Player

							List<Card> nextPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();

							setNextPlayerAvatar(avatar);
							setNextPlayerGender(gender);
							setNextPlayerID(playerID);
							setNextPlayerName(name);
							setNextCards(nextPlayerCards.size());
							setNextPlayerHonorLevel(playerHonorLevel);

							if(response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								//For story lobby
								mNextPlayer.updateStoryProfile(name, new ArrayList<>(), mNextPlayerHonorLevel);

							}else{

								mNextPlayer.updateProfile(name, new ArrayList<>(), country, mNextPlayerHonorLevel);
								mNextPlayer.updatePlayerAvatar(avatar, gender);

							}

							setNextPlayerAvatar(avatar);
							setNextPlayerGender(gender);
							setNextPlayerID(playerID);
							setNextPlayerName(name);
							setNextCards(nextPlayerCards.size());

						}

					}else{

						//For self

						List<Card> selfCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
						mSelfProfile.updateProfile(DouDiZhu.getPlayer().getPlayerName(), DouDiZhu.getPlayer().getPlayerCountryType(), DouDiZhu.getPlayer().getPlayerHonorLevel());
						mSelfProfile.updatePlayerAvatar(avatar, gender, DouDiZhu.getPlayer().getPlayerHonorLevel());

						// The hand must be stored here before the card counter at the end removes
						// it.
						setPlayerCard(selfCards);

					}

				}

				//Update Lord ID
				if(response.getResponseMatch().getMatchDiZhu() != null){

					setDiZhuID(response.getResponseMatch().getMatchDiZhu());

					if(response.getResponseMatch().getMatchDiZhu().equals(getNextPlayerID())){

						if(isStoryLobby){
							mNextPlayer.updateStoryFlagType(1);
							mPreviousPlayer.updateStoryFlagType(0);
							mSelfProfile.updateStoryFlagType(0);
						}

						mLordIcon.setPosition(mNextPlayer.getAvatarPosX() + mNextPlayer.getAvatarWidth() - mLordIcon.getWidth()/2,
								mNextPlayer.getAvatarPosY() - 20);
						mLordIcon.setVisible(true);

					}else if(response.getResponseMatch().getMatchDiZhu().equals(getPreviousPlayerID())){

						if(isStoryLobby){
							mNextPlayer.updateStoryFlagType(0);
							mPreviousPlayer.updateStoryFlagType(1);
							mSelfProfile.updateStoryFlagType(0);
						}

						mLordIcon.setScale(0.6f);
						mLordIcon.setPosition(mPreviousPlayer.getAvatarPosX() - mLordIcon.getWidth()/2,
								mPreviousPlayer.getAvatarPosY() - 20);
						mLordIcon.setVisible(true);
					}else if(response.getResponseMatch().getMatchDiZhu().equals(DouDiZhu.getPlayer().getPlayerID())){

						if(isStoryLobby){
							mNextPlayer.updateStoryFlagType(1);
							mPreviousPlayer.updateStoryFlagType(1);
							mSelfProfile.updateStoryFlagType(0);
						}

						mLordIcon.setPosition(mSelfProfile.getAvatarPosX() - mLordIcon.getWidth()/2,
								mSelfProfile.getAvatarPosY());
						mLordIcon.setVisible(true);

					}

				}

				// The counts come from the card list sizes set in the seat loop above.
				mPreviousPlayer.updateCardAmount(getPreviousCards());
				mNextPlayer.updateCardAmount(getNextCards());

				mCardDeckSelf.clearChildren();
				mCardDeckSelf.updateHandWidget(getPlayerCard(), true, isCanPass());
				// Centers the hand horizontally, using its width scaled by 1.2.
				mCardDeckSelf.setPosition((mScreenWidth / 2) - ((mCardDeckSelf.getWidth() * 1.2f) / 2), 0);

				mMultiplier.updateMultiplier((int)response.getResponseMatch().getMatchMultiplier(), 0);
				mMultiplier.setVisible(true);

				// All three played-card areas are hidden first. Only the seat that made the last
				// play is shown again, and if the ID matches no seat all three stay hidden.
				if(response.getResponseMatch().getMatchLastGoProgress() != null){

					mLastPlayedCardPrevious.setVisible(false);
					mLastPlayedCardNext.setVisible(false);
					mLastPlayedCardSelf.setVisible(false);

					if(response.getResponseMatch().getMatchLastGoProgress().first.equals(DouDiZhu.getPlayer().getPlayerID())){

						//For self
						mLastPlayedCardSelf.setVisible(true);
						mLastPlayedCardSelf.clearChildren();
						mLastPlayedCardSelf.updateHandWidget(response.getResponseMatch().getMatchLastGoProgress().second.getResponseCards(), 1);
						// The cards start at scale 2 and shrink to scale 1 over 0.3 seconds,
						// staying centered. Example: with screen width 1280 and card width 200, x
						// starts at 440 (spanning to 840) and ends at 540 (spanning to 740). Both
						// spans center on 640.
						mLastPlayedCardSelf.setPosition((mScreenWidth - (mLastPlayedCardSelf.getWidth()*2))/2, 225);
						mLastPlayedCardSelf.setScale(2,2);
						mLastPlayedCardSelf.pack();
						mLastPlayedCardSelf.addAction(Actions.parallel(
								Actions.scaleTo(1, 1, 0.3f),
								Actions.moveTo((mScreenWidth - mLastPlayedCardSelf.getWidth())/2, 225, 0.3f)));

					}else if(response.getResponseMatch().getMatchLastGoProgress().first.equals(getNextPlayerID())){

						//For next player
						mLastPlayedCardNext.setVisible(true);
						mLastPlayedCardNext.clearChildren();
						mLastPlayedCardNext.updateHandWidget(response.getResponseMatch().getMatchLastGoProgress().second.getResponseCards(), 2);
						mLastPlayedCardNext.setPosition(mScreenWidth - 200 - (mLastPlayedCardNext.getWidth()*2),
								((mScreenHeight/2) - (mLastPlayedCardNext.getHeight()*2))/2 + 300);
						mLastPlayedCardNext.setScale(2,2);
						mLastPlayedCardNext.pack();
						mLastPlayedCardNext.addAction(Actions.parallel(
								Actions.scaleTo(1, 1, 0.3f),
								Actions.moveTo(mScreenWidth - 200 - mLastPlayedCardNext.getWidth(),
										((mScreenHeight/2) - mLastPlayedCardNext.getHeight())/2 + 300,
										0.3f)));

					}else if(response.getResponseMatch().getMatchLastGoProgress().first.equals(getPreviousPlayerID())){

						mLastPlayedCardPrevious.setVisible(true);
						mLastPlayedCardPrevious.clearChildren();
						mLastPlayedCardPrevious.updateHandWidget(response.getResponseMatch().getMatchLastGoProgress().second.getResponseCards(), 0);
						mLastPlayedCardPrevious.setPosition((200 - (mLastPlayedCardPrevious.getWidth()*2))/2,
								((mScreenHeight/2) - mLastPlayedCardPrevious.getHeight())/2 + 300);
						mLastPlayedCardPrevious.setScale(2,2);
						mLastPlayedCardPrevious.pack();
						mLastPlayedCardPrevious.addAction(Actions.parallel(
								Actions.scaleTo(1, 1, 0.3f),
								Actions.moveTo(200, ((mScreenHeight/2) - mLastPlayedCardPrevious.getHeight())/2 + 300,
										0.3f)));

					}

				}

				if(response.getResponseMatch().getMatchProgressLog().size() > 0){

					// Stores the index of the last log entry, which is size minus 1.
					setResumeLastSequence(response.getResponseMatch().getMatchProgressLog().size()-1);

					// These two values live outside the loop. An entry with no increase passes
					// along the values from the last increase.
					int multiplierTimes = 0;
					int multiplierChangedNum = 0;

					// Entries are replayed in log order because each increase raises the baseline
					// for the entries after it.
					for(Pair<String, BaseAsyncResponse> progress : response.getResponseMatch().getMatchProgressLog()){

						boolean multiplierChanged;

						if(progress.second instanceof BidDiZhuResponse){

							// Example: going from 3 to 6 gives a change of 3 and a factor of 2.
							// Integer division makes 3 to 5 a factor of 1. The last multiplier is
							// the divisor, so it must not be zero.
							if(getLastMultiplier() < ((BidDiZhuResponse) progress.second).getResponseMultiplier()){
								//only update if the multiplier is increased
								multiplierChangedNum = (int)((BidDiZhuResponse) progress.second).getResponseMultiplier() - getLastMultiplier();
								multiplierTimes = (int) ((BidDiZhuResponse) progress.second).getResponseMultiplier() / getLastMultiplier();
								multiplierChanged = true;
								setLastMultiplier((int)(((BidDiZhuResponse) progress.second).getResponseMultiplier()));
							}else{
								multiplierChanged = false;
							}

							updateBidDiZhuResponse((BidDiZhuResponse) progress.second, multiplierChanged, multiplierTimes, multiplierChangedNum);
						}

						if(progress.second instanceof PassResponse){
							updatePassResponse((PassResponse) progress.second);
						}

						if(progress.second instanceof GoResponse){

							if(getLastMultiplier() < ((GoResponse) progress.second).getResponseMultiplier()){
								//only update if the multiplier is increased
								multiplierChangedNum = (int)((GoResponse) progress.second).getResponseMultiplier() - getLastMultiplier();
								multiplierTimes = (int) ((GoResponse) progress.second).getResponseMultiplier() / getLastMultiplier();
								multiplierChanged = true;
								setLastMultiplier((int)(((GoResponse) progress.second).getResponseMultiplier()));
							}else{
								multiplierChanged = false;
							}

							updateGoResponse((GoResponse) progress.second, true, multiplierChanged, multiplierTimes, multiplierChangedNum);
						}

					}

				}

				// A pending play prompt takes priority over a bid prompt. If both logs are empty,
				// no prompt is restored.
				if(response.getResponseMatch().getMatchPromptLog().size() > 0){

					String lastResponseKey = null;
					// The last key in iteration order is taken as the latest prompt.
					for(String key : response.getResponseMatch().getMatchPromptLog().keySet()){
						lastResponseKey = key;
					}

					if(lastResponseKey != null){

						PromptResponse lastResponse = response.getResponseMatch().getMatchPromptLog().get(lastResponseKey).second;

						setLastResponsePrompt(lastResponse);

					}

				}else{

					String lastResponseKey = null;
					for(String key : response.getResponseMatch().getMatchPromptBidDiZhuLog().keySet()){
						lastResponseKey = key;
					}

					if(lastResponseKey != null){

						PromptBidDiZhuResponse lastResponse = response.getResponseMatch().getMatchPromptBidDiZhuLog().get(lastResponseKey).second;

						setPromptBidDiZhu(lastResponse);

					}

				}

				//Update card counter
				setCardCounterDeck(response.getResponseMatch().getMatchCardCounterDeck().getCardList());
				getCardCounterDeck().removeAll(getPlayerCard());
				mCardCounter.updateCardCounter(getCardCounterDeck());

			}
		});

	}
}
