package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.BettingWidget;
import com.galronix.game.doudizhu.client.widget.CardCounterWidget;
import com.galronix.game.doudizhu.client.widget.CommandWidget;
import com.galronix.game.doudizhu.client.widget.DialogDotWidget;
import com.galronix.game.doudizhu.client.widget.GameTotalWidget;
import com.galronix.game.doudizhu.client.widget.GateWidget;
import com.galronix.game.doudizhu.client.widget.HandWidget;
import com.galronix.game.doudizhu.client.widget.LobbyDescriptionWidget;
import com.galronix.game.doudizhu.client.widget.MultiplierWidget;
import com.galronix.game.doudizhu.client.widget.PassDisplayWidget;
import com.galronix.game.doudizhu.client.widget.PlayerCountDownTimer;
import com.galronix.game.doudizhu.client.widget.PlayerNextWidget;
import com.galronix.game.doudizhu.client.widget.PlayerPreviousWidget;
import com.galronix.game.doudizhu.client.widget.PlayerSelfWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.StatusBarBottomWidget;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.response.async.MatchStartResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ImageLabel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameScreen extends Screen implements MessagingAPI.MessageListener {

	private static float mScreenWidth;

	/* Centerscreen Actor */
	public static HandWidget mCardDeckSelf = null;
	private static HandWidget mLastPlayedCardSelf = null;
	private static HandWidget mLastPlayedCardNext = null;
	private static HandWidget mLastPlayedCardPrevious = null;
	private static PlayerCountDownTimer mCountDownTimer = null;

	/* Left Side Actor */
	private static PlayerPreviousWidget mPreviousPlayer = null;

	/* Right Side Actor */
	private static PlayerNextWidget mNextPlayer = null;

	/* Bottom Side Actor */
	private static PlayerSelfWidget mSelfProfile = null;
	public static CommandWidget mCommandSelf = null;
	private static BettingWidget mBettingPanel = null;

	/* Top Side Actor */
	private static GameTotalWidget mGameTotal = null;
	public static MultiplierWidget mMultiplier = null;
	public static CardCounterWidget mCardCounter = null;

	/* Popup Widget */
	public static PopUpWidget mPopupWidget = null;
	private static PassDisplayWidget mPassWidget = null;
	public static LobbyDescriptionWidget mLobbyDescWidget = null;

	public static DialogDotWidget mWaitingDotLabel = null;
	/* Tutorial Widget */
	public static Image mTutorialDialog = null;
	public static ImageLabel mTutorialLabel = null;
	public static ImageLabel mTutorialTapLabel = null;
	public static Image mFinger = null;

	// Story Related
	public static boolean isStoryLobby = false;
	public static GateWidget mGateWidget = null;

	public static Image mLordIcon = null;

	public static StatusBarBottomWidget mStatusBarBottom = null;
	public static Image mStoryStarIcon = null;

	public static int mNextPlayerHonorLevel;
	public static int mPreviousPlayerHonorLevel;

	public static List<Card> mPlayerCard;

	/**
	 * This starts a match from the server response. It clears the table, seats the other two
	 * players relative to self, deals the local hand and drives the tutorial steps. Every static
	 * widget must be assigned before this runs, because none of them is null-checked.
	 */
	public static void setMatchStart(final MatchStartResponse response) {

		DouDiZhu.getThreadPool().execute(new Runnable() {

			@Override
			public void run() {

				// Sound plays only when the "SE" setting reads exactly "ON".
				if(Game.getPlatformAPI().readSetting("SE").equals("ON")) {
					Res.playSound(R.sound.gate_open, 1, 0L);
				}	
			}
		});
		
		// Everything that touches actors is posted to the render thread. The sound alone runs on
		// the pool, so playback never holds up the frame.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {

				// Lobby type 5 sets isStoryLobby. The same check below chooses updateStoryProfile,
				// which takes no country and leaves the avatar untouched.
				if (response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

					isStoryLobby = true;
					mStoryStarIcon.setVisible(true);
				} else {

					isStoryLobby = false;
					mStoryStarIcon.setVisible(false);
				}

				if (DouDiZhu.isInTutorial()) {

					// The first tutorial runs as a chain: progress goes 2 to 3 now, then 4 on the
					// first tap, then the second tap points the finger at the betting panel.
					if (DouDiZhu.getPlayer().getPlayerTutorialLevel() == 0 && DouDiZhu.getTutorialProgress() == 2) {
						
						DouDiZhu.setTutorialProgress(3);
						mTutorialDialog.setVisible(true);
						mTutorialDialog.setPosition(0, 250);
						mTutorialLabel.setText(R.strings.tutorial_label_firstintro1.getString());
						// The label sits 300 right of the dialog's left edge and 60 below its top.
						// With the dialog at y 250, height 300 and label height 40, y = 250 + 300
						// - 40 - 60 = 450.
						mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
						mTutorialLabel.setVisible(true);
						mTutorialTapLabel.setVisible(true);
						mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
						// Listeners are cleared before each add. Every tutorial tap replaces the
						// handler, so an earlier step's click cannot fire alongside the new one.
						mTutorialDialog.clearListeners();
						mTutorialDialog.addListener(new ClickListener() {

							@Override
							public void clicked(InputEvent event, float x, float y) {

								super.clicked(event, x, y);
								try {

									// Taps are ignored while a response is pending. The listener
									// stays in place, so the same tap can simply be repeated and
									// the tutorial advances only once it goes through.
									if (!DouDiZhu.isWaitingResponse()) {

										DouDiZhu.setTutorialProgress(4);
										mTutorialDialog.setVisible(true);
										mTutorialDialog.setPosition(0, 400);
										mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu1.getString());
										mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
										mTutorialLabel.setVisible(true);
										mTutorialTapLabel.setVisible(true);
										mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
										mTutorialDialog.clearListeners();
										mTutorialDialog.addListener(new ClickListener() {

											@Override
											public void clicked(InputEvent event, float x, float y) {

												super.clicked(event, x, y);
												try {

													if (!DouDiZhu.isWaitingResponse()) {

														mTutorialDialog.setVisible(false);
														mTutorialLabel.setVisible(false);
														mTutorialTapLabel.setVisible(false);
														// The finger goes just right of the betting panel.
														// Its old actions are cleared first so the endless 5
														// px nudge (0.2 s out, 0.2 s back) is never stacked
														// twice.
														mFinger.setPosition(mBettingPanel.getX() + mBettingPanel.getWidth(), mBettingPanel.getY() - 5);
														mFinger.clearActions();
														mFinger.addAction(Actions.forever(Actions.sequence(Actions.moveBy(5, 0, 0.2f), Actions.moveBy(-5, 0, 0.2f))));
														mFinger.setVisible(true);
													}
												} catch (Exception e) {

													e.printStackTrace();
												}
											}
										});
									}
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						});
					} else if (DouDiZhu.getPlayer().getPlayerTutorialLevel() == 1) {

						// Tutorial levels 1 to 3 each set their own progress value (16, 17, 18)
						// and show a single intro that one tap dismisses.
						DouDiZhu.setTutorialProgress(16);
						mTutorialDialog.setVisible(true);
						mTutorialDialog.setPosition(0, 250);
						mTutorialLabel.setText(R.strings.tutorial_label_secondintro1.getString());
						mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
						mTutorialLabel.setVisible(true);
						mTutorialTapLabel.setVisible(true);
						mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
						mTutorialDialog.clearListeners();
						mTutorialDialog.addListener(new ClickListener() {

							@Override
							public void clicked(InputEvent event, float x, float y) {
								
								super.clicked(event, x, y);
								try {
									if (!DouDiZhu.isWaitingResponse()) {

										mTutorialDialog.setVisible(false);
										mTutorialLabel.setVisible(false);
										mTutorialTapLabel.setVisible(false);
									}
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						});
					} else if (DouDiZhu.getPlayer().getPlayerTutorialLevel() == 2) {

						DouDiZhu.setTutorialProgress(17);
						mTutorialDialog.setVisible(true);
						mTutorialDialog.setPosition(0, 250);
						mTutorialLabel.setText(R.strings.tutorial_label_thirdintro1.getString());
						mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
						mTutorialLabel.setVisible(true);
						mTutorialTapLabel.setVisible(true);
						mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
						mTutorialDialog.clearListeners();
						mTutorialDialog.addListener(new ClickListener() {

							@Override
							public void clicked(InputEvent event, float x, float y) {

								super.clicked(event, x, y);
								try {

									if (!DouDiZhu.isWaitingResponse()) {

										mTutorialDialog.setVisible(false);
										mTutorialLabel.setVisible(false);
										mTutorialTapLabel.setVisible(false);
									}
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						});
					} else if (DouDiZhu.getPlayer().getPlayerTutorialLevel() == 3) {

						DouDiZhu.setTutorialProgress(18);
						mTutorialDialog.setVisible(true);
						mTutorialDialog.setPosition(0, 250);
						mTutorialLabel.setText(R.strings.tutorial_label_finalintro1.getString());
						mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
						mTutorialLabel.setVisible(true);
						mTutorialTapLabel.setVisible(true);
						mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);
						mTutorialDialog.clearListeners();
						mTutorialDialog.addListener(new ClickListener() {

							@Override
							public void clicked(InputEvent event, float x, float y) {

								super.clicked(event, x, y);
								try {

									if (!DouDiZhu.isWaitingResponse()) {

										mTutorialDialog.setVisible(false);
										mTutorialLabel.setVisible(false);
										mTutorialTapLabel.setVisible(false);
									}
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						});
					}
				
				}	
				
				mGateWidget.gateOpen();
				// Clear Screen
				mPopupWidget.setVisible(false);
				mPopupWidget.hideWaitingDot();
				mWaitingDotLabel.setVisible(false);
				mWaitingDotLabel.hide();
				mGameTotal.setVisible(false);
				mCardDeckSelf.setVisible(true);
				mLobbyDescWidget.setVisible(false);
				mCountDownTimer.setVisible(false);
				mCommandSelf.setVisible(false);

				mLastPlayedCardSelf.clearChildren();
				mLastPlayedCardSelf.setVisible(true);
				mLastPlayedCardNext.clearChildren();
				mLastPlayedCardNext.setVisible(true);
				mLastPlayedCardPrevious.clearChildren();
				mLastPlayedCardPrevious.setVisible(true);

				// Seats 0 to 2 each carry both a pass flag and a not-bidding flag, and both are
				// reset for every seat.
				mPassWidget.setPassVisible(false, 0);
				mPassWidget.setPassVisible(false, 1);
				mPassWidget.setPassVisible(false, 2);
				mPassWidget.setNotBiddingVisible(false, 0, false);
				mPassWidget.setNotBiddingVisible(false, 1, false);
				mPassWidget.setNotBiddingVisible(false, 2, false);

				// The status bar moves to y = -200, below the bottom edge, for the duration of the
				// match.
				mStatusBarBottom.setPosition(0.0f, -200.0f);
				mNextPlayer.setCardDeckVisible(true);
				mPreviousPlayer.setCardDeckVisible(true);

				mMultiplier.setBaseBet(response.getResponseMatch().getMatchLobby().getLobbyBet());

				// Per-match state is reset before seating so nothing from the previous round leaks
				// in.
				setLastGoPlayer(null);
				setUsedCardCounter(false);
				setLastResponseSequence(-1);

				setLastMultiplier((int) response.getResponseMatch().getMatchMultiplier());

				setCanPass(true);
				setSelectedPossibleCard(false);
				// Fresh lists are used so selections from an earlier hand are not reused.
				setSelectedCard(new ArrayList<Card>());
				setPossibleCombo(new ArrayList<Card>());

				// Update Table Index
				int i = 0;
				// A seat index is the player's position in getMatchPlayerIDs order.
				Map<String, Integer> tablePlayerIndex = new HashMap<String, Integer>();
				for (final String playerID : response.getResponseMatch().getMatchPlayerIDs()) {

					tablePlayerIndex.put(playerID, i);
					i++;
				}
				DouDiZhu.setTablePlayerIndex(tablePlayerIndex);
				// The local player's ID must appear in getMatchPlayerIDs. If it does not, get
				// returns null and unboxing it to int throws here, so nothing below runs.
				int playerSelfIndex = DouDiZhu.getTablePlayerIndex().get(DouDiZhu.getPlayer().getPlayerID());

				// Seat each player relative to self: one seat after is next, two seats after is previous (wrapping around)
				for (final String playerID : response.getResponseMatch().getMatchPlayers().keySet()) {

					// These are the fallbacks when getResponsePlayers has no entry for this ID: an
					// empty name and avatar, Male, country 0, honor 0.
					String name = "", avatar = "";
					Player.Gender gender = Player.Gender.Male;
					int country = 0, playerHonorLevel = 0;
					// The loop does not break, so if an ID appears twice the last entry wins. If
					// the ID is absent, the defaults above are used.
					for (Player p : response.getResponsePlayers()) {

						if (playerID.equals(p.getPlayerID())) {

							name = p.getPlayerName();
							avatar = p.getPlayerAvatar();
							gender = p.getPlayerGender();
							country = p.getPlayerCountryType();
							playerHonorLevel = p.getPlayerHonorLevel();
						}
					}
					// Every key of getMatchPlayers must also be in getMatchPlayerIDs, or this
					// unboxing throws. Example with three seats: if self is at 2, seat 0 (two
					// below) is next and seat 1 is previous. If self is at 0, seat 1 is next and
					// seat 2 is previous.
					int playerIndex = DouDiZhu.getTablePlayerIndex().get(playerID);

					if (playerIndex > playerSelfIndex) {

						if (playerIndex - playerSelfIndex == 1) {

							List<Card> nextPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
							setNextPlayerAvatar(avatar);
							setNextPlayerGender(gender);
							setNextPlayerID(playerID);
							setNextPlayerName(name);
							setNextCards(nextPlayerCards.size());
							setNextPlayerHonorLevel(playerHonorLevel);

							if (response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								mNextPlayer.updateStoryProfile(name, new ArrayList<Card>(), GameScreen.mNextPlayerHonorLevel);
							} else {

								mNextPlayer.updateProfile(name, new ArrayList<Card>(), country, mNextPlayerHonorLevel);
								mNextPlayer.updatePlayerAvatar(avatar, gender);
							}
						} else if (playerIndex - playerSelfIndex == 2) {

							List<Card> previousPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
							setPreviousPlayerAvatar(avatar);
							setPreviousPlayerGender(gender);
							setPreviousPlayerID(playerID);
							setPreviousPlayerName(name);
							setPreviousCards(previousPlayerCards.size());
							setPreviousPlayerHonorLevel(playerHonorLevel);

							if (response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								mPreviousPlayer.updateStoryProfile(name, new ArrayList<Card>(), GameScreen.mPreviousPlayerHonorLevel);
							} else {

								mPreviousPlayer.updateProfile(name, new ArrayList<Card>(), country, mPreviousPlayerHonorLevel);
								mPreviousPlayer.updatePlayerAvatar(avatar, gender);
							}
						}

					} else if (playerIndex < playerSelfIndex) {

						if (playerSelfIndex - playerIndex == 1) {

							// Previous player
							List<Card> previousPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
							setPreviousPlayerAvatar(avatar);
							setPreviousPlayerGender(gender);
							setPreviousPlayerID(playerID);
							setPreviousPlayerName(name);
							setPreviousCards(previousPlayerCards.size());
							setPreviousPlayerHonorLevel(playerHonorLevel);

							if (response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								mPreviousPlayer.updateStoryProfile(name, new ArrayList<Card>(), GameScreen.mPreviousPlayerHonorLevel);
							} else {

								mPreviousPlayer.updateProfile(name, new ArrayList<Card>(), country, mPreviousPlayerHonorLevel);
								mPreviousPlayer.updatePlayerAvatar(avatar, gender);
							}
						} else if (playerSelfIndex - playerIndex == 2) {

							// Next Player
							List<Card> nextPlayerCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
							setNextPlayerAvatar(avatar);
							setNextPlayerGender(gender);
							setNextPlayerID(playerID);
							setNextPlayerName(name);
							setNextCards(nextPlayerCards.size());
							setNextPlayerHonorLevel(playerHonorLevel);

							if (response.getResponseMatch().getMatchLobby().getLobbyType() == 5) {

								mNextPlayer.updateStoryProfile(name, new ArrayList<Card>(), GameScreen.mNextPlayerHonorLevel);
							} else {

								mNextPlayer.updateProfile(name, new ArrayList<Card>(), country, mNextPlayerHonorLevel);
								mNextPlayer.updatePlayerAvatar(avatar, gender);
							}
						}

					} else {

						// Player Self
						List<Card> selfCards = response.getResponseMatch().getMatchPlayers().get(playerID).getCardList();
						// Name, country and honor come from the local player object. Avatar and
						// gender come from the response entry for this seat.
						mSelfProfile.updateProfile(DouDiZhu.getPlayer().getPlayerName(), DouDiZhu.getPlayer().getPlayerCountryType(), DouDiZhu.getPlayer().getPlayerHonorLevel());
						mSelfProfile.updatePlayerAvatar(avatar, gender, DouDiZhu.getPlayer().getPlayerHonorLevel());
						setPlayerCard(selfCards);
					}

				}

				// The counts come from the setters called while seating.
				mPreviousPlayer.updateCardAmount(getPreviousCards());
				mLordIcon.setVisible(false);

				mNextPlayer.updateCardAmount(getNextCards());
				mCardDeckSelf.clearChildren();
				mCardDeckSelf.updateHandWidget(getPlayerCard(), true, GameScreen.isCanPass());
				// The hand is centred using 1.2 times its width. For example, a screen 1280 wide
				// and a hand 800 wide give x = 640 - 480 = 160.
				mCardDeckSelf.setPosition(mScreenWidth / 2 - mCardDeckSelf.getWidth() * 1.2f / 2, 0);

				if (DouDiZhu.isInTutorial()) {

					// Progress 16 and 17 are set earlier in this method for tutorial levels 1 and
					// 2, so these highlights show only for those levels.
					if (DouDiZhu.getTutorialProgress() == 16) {

						List<Card> highlightedCard = new ArrayList<Card>();

						for (Card card : mPlayerCard) {

							if (card.getCardWeight() >= 3 && card.getCardWeight() <= 17) {

								highlightedCard.add(card);
							}
						}

						// The whole hand is dimmed and only the listed cards are lifted back out.
						mCardDeckSelf.setDim(true);
						mCardDeckSelf.setHighlight(highlightedCard);
					} else if (DouDiZhu.getTutorialProgress() == 17) {

						List<Card> highlightedCard = new ArrayList<Card>();

						for (Card card : mPlayerCard) {

							if (card.getCardWeight() >= 3 && card.getCardWeight() <= 7) {

								highlightedCard.add(card);
							}
							// This range and these three weights do not overlap, so each card is
							// added to the highlight at most once even though both checks run.
							if (card.getCardWeight() == 13 || card.getCardWeight() == 19 || card.getCardWeight() == 23) {

								highlightedCard.add(card);
							}
						}

						mCardDeckSelf.setDim(true);
						mCardDeckSelf.setHighlight(highlightedCard);
					}
				}

				// The multiplier is cast to int, which drops any fractional part.
				mMultiplier.updateMultiplier((int) response.getResponseMatch().getMatchMultiplier(), 0);
				mMultiplier.setVisible(true);

				setCardCounterDeck(response.getResponseMatch().getMatchCardCounterDeck().getCardList());
				// The local hand is removed so the counter lists only cards not held by this
				// player. Matching depends on Card equality.
				getCardCounterDeck().removeAll(getPlayerCard());
				mCardCounter.updateCardCounter(getCardCounterDeck());
			}
		});
	}
}
