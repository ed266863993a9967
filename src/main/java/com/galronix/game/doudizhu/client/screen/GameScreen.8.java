package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.BettingWidget;
import com.galronix.game.doudizhu.client.widget.BossDialogWidget;
import com.galronix.game.doudizhu.client.widget.CardCounterUseWidget;
import com.galronix.game.doudizhu.client.widget.CardCounterWidget;
import com.galronix.game.doudizhu.client.widget.CommandWidget;
import com.galronix.game.doudizhu.client.widget.DailyMissionWidget;
import com.galronix.game.doudizhu.client.widget.GameTotalWidget;
import com.galronix.game.doudizhu.client.widget.GateWidget;
import com.galronix.game.doudizhu.client.widget.HandWidget;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.LobbyDescriptionWidget;
import com.galronix.game.doudizhu.client.widget.MultiplierWidget;
import com.galronix.game.doudizhu.client.widget.PassDisplayWidget;
import com.galronix.game.doudizhu.client.widget.PlayerCountDownTimer;
import com.galronix.game.doudizhu.client.widget.PlayerNextWidget;
import com.galronix.game.doudizhu.client.widget.PlayerPreviousWidget;
import com.galronix.game.doudizhu.client.widget.PlayerSelfWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.RankAnimationWidget;
import com.galronix.game.doudizhu.client.widget.StatusBarBottomWidget;
import com.galronix.game.doudizhu.shared.model.Achievement;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.request.async.GetLobbyConfigRequest;
import com.galronix.game.doudizhu.shared.request.async.GetProgressRequest;
import com.galronix.game.doudizhu.shared.response.async.BidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.CollectMissionRewardResponse;
import com.galronix.game.doudizhu.shared.response.async.ConfirmDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.GetLobbyConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.GetProgressResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTop3ClanInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTop3InfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GoResponse;
import com.galronix.game.doudizhu.shared.response.async.JoinTableResponse;
import com.galronix.game.doudizhu.shared.response.async.LeaveTableResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchEndResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchStartResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchStartingResponse;
import com.galronix.game.doudizhu.shared.response.async.OpenChestResponse;
import com.galronix.game.doudizhu.shared.response.async.PassResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptBidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.game.doudizhu.shared.response.async.TopupResponse;
import com.galronix.game.doudizhu.shared.response.async.UpdateCardCounterResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The table screen. It turns every asynchronous server response into widget changes, keeps game
 * steps in sequence order, and drives the tutorial dialogs. Its widgets are static so other
 * screens and handlers reach the same instances.
 */
public class GameScreen extends Screen implements MessagingAPI.MessageListener {

  
  /**
   * The current hand, read by the tutorial highlight loops and extended when this player becomes
   * lord.
   */
  public static List<Card> mPlayerCard;
  
  
  private static float mScreenWidth;
  
  private static PlayerSelfWidget mSelfProfile = null;
  public static HandWidget mCardDeckSelf = null;
  private static PlayerPreviousWidget mPreviousPlayer = null;
  private static PlayerNextWidget mNextPlayer = null;
  private static BettingWidget mBettingPanel = null;
  private static HandWidget mLastPlayedCardSelf = null;
  private static HandWidget mLastPlayedCardNext = null;
  private static HandWidget mLastPlayedCardPrevious = null;
  public static CommandWidget mCommandSelf = null;
  private static GameTotalWidget mGameTotal = null;
  private static PlayerCountDownTimer mCountDownTimer = null;
  public static PopUpWidget mPopupWidget = null;
  public static MultiplierWidget mMultiplier = null;
  private static PassDisplayWidget mPassWidget = null;
  public static LoadingWidget mLoadingIcon = null;
  public static CardCounterWidget mCardCounter = null;
  public static LobbyDescriptionWidget mLobbyDescWidget = null;
  public static CardCounterUseWidget mCardCounterPanel = null;
  public static DailyMissionWidget mDailyMission = null;
  
  
  public static Image mTutorialDialog = null;
  public static ImageLabel mTutorialLabel = null;
  public static ImageLabel mTutorialTapLabel = null;
  public static Image mFinger = null;
  
  
  /**
   * Set for story lobbies. It chooses the lord flags and the screen returned to on leaving.
   */
  public static boolean isStoryLobby = false;
  
  
  public static GateWidget mGateWidget = null;
  public static BossDialogWidget mBossDialogWidget = null;
  public static Image mLordIcon = null;
  public static StatusBarBottomWidget mStatusBarBottom = null;
  public static RankAnimationWidget mRankAnimation = null;

  
  
  /**
   * Groups thousands in reward amounts shown in popups.
   */
  DecimalFormat format = new DecimalFormat("###,###");

	
  /**
   * Handles every asynchronous response. Most branches queue their widget work with
   * Gdx.app.postRunnable, so it runs on the render thread whatever thread calls this method.
   */
  @Override
  public void onMessageReceived(final BaseAsyncResponse response) {

		// Clearing the shared libGDX timer cancels the pending disconnection task, so every
		// response restarts the 60 second watchdog. It also cancels any other task scheduled on
		// Timer.instance(). Anything else that schedules on the shared timer has to survive being
		// cleared here on every message.
		Timer.instance().clear();
		if (!DouDiZhu.isInTutorial()) {
			// Shows a disconnection popup if no further response arrives within 60 seconds
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					// The popup is built inside postRunnable, so the widgets are changed on the
					// render thread.
					Gdx.app.postRunnable(new Runnable() {
	
						@Override
						public void run() {
		
							mPopupWidget.setVisible(true);
							mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
							mPopupWidget.showPopupType(0);
							mPopupWidget.hideWaitingDot();
							mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener() {
								public void clicked(InputEvent event, float x, float y) {
									super.clicked(event, x, y);
									try {
		
										// Sound effects play only when the SE setting reads
										// exactly ON.
										if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
											Res.playSound(R.sound.click,1,0l);
										}
										// OK on a disconnection popup hands control to the
										// platform to end the game.
										Game.getPlatformAPI().onGameEnded();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
				}
			}, 60f);
		}

    // Done for every response, before the screen check and the status check. A response that is
    // ignored because another screen is current, or that carries an error status, still releases
    // the waiting flag and hides the loading icon.
    DouDiZhu.setWaitingResponse(false);
    mLoadingIcon.setVisible(false);
    // Responses that arrive while another screen is current are dropped apart from the flag reset
    // above.
    if (this.equals(Game.getCurrentScreen())) {
      // Status 1 is success. Every other status falls through to the error branches at the end.
      if (response.getResponseStatus() == 1) {

        // The bid prompt is tested before the general prompt, and the instanceof chain takes the
        // first match.
        if (response instanceof PromptBidDiZhuResponse) {
          setPromptBidDiZhu((PromptBidDiZhuResponse) response);
        } else if (response instanceof PromptResponse) {
          // A prompt that is not the next expected step is stored with setLastResponsePrompt
          // instead of applied. Unlike the pass, bid and go branches, it does not request the
          // missing progress. This branch and the bid prompt run directly on the calling thread,
          // not through postRunnable.
          if (((PromptResponse) response).getResponseGameProgressSequence() == getLastResponseSequence() + 1) {
            setPrompt((PromptResponse) response);
          } else {
            setLastResponsePrompt((PromptResponse) response);
          }

        } else if (response instanceof PassResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              // Only a step whose sequence is exactly one past the last applied step is played.
              // For example, with the last step at 7, a pass numbered 8 is applied. A pass
              // numbered 9, or a repeated 7, is discarded, and the steps after 7 are requested
              // again.
              if (getLastResponseSequence() + 1 == ((PassResponse) response).getResponseGameProgressSequence()) {
                updatePassResponse((PassResponse) response);
              } else {
								// While a match is resuming, out-of-order steps are dropped
								// without asking for progress.
								if (!isMatchResuming()) {
									// The waiting flag and loading icon are raised again, so
									// tutorial taps stay blocked until the GetProgressResponse
									// arrives and this method clears them at the top.
									DouDiZhu.setWaitingResponse(true);
									mLoadingIcon.setVisible(true);
									GetProgressRequest getProgressRequest = new GetProgressRequest(DouDiZhu.getPlayer().getPlayerID(), getLastResponseSequence());
									// When push returns false the request was not sent. In that
									// case the same disconnection popup as the watchdog is shown,
									// and OK ends the game.
									if (!MessagingAPI.push(getProgressRequest)) {

										mPopupWidget.setVisible(true);
										mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
										mPopupWidget.showPopupType(0);
										mPopupWidget.hideWaitingDot();
										mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
										mPopupWidget.mOKButton.clearListeners();
										mPopupWidget.mOKButton.addListener(new ClickListener() {
											public void clicked(InputEvent event, float x, float y) {
												super.clicked(event, x, y);
												try {

													if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														Res.playSound(R.sound.click,1,0l);
													}
													Game.getPlatformAPI().onGameEnded();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									}
								}
              }
            }
          });
        } else if (response instanceof BidDiZhuResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              if (getLastResponseSequence() + 1 == ((BidDiZhuResponse) response).getResponseGameProgressSequence()) {
                int multiplierTimes = 0;
                int multiplierChangedNum = 0;
                boolean multiplierChanged = false;
                // The multiplier is only tracked upward; an equal or lower value leaves the stored
                // one unchanged. Example: last 3, new 6 gives changedNum 3 and times 2. Last 3,
                // new 4 gives times 1 because of integer division, and a fractional multiplier is
                // truncated by the int casts. The division needs the stored multiplier to be
                // nonzero whenever it rises.
                if (getLastMultiplier() < ((BidDiZhuResponse) response).getResponseMultiplier()) {
                  multiplierChangedNum = (int)((BidDiZhuResponse) response).getResponseMultiplier() - getLastMultiplier();
                  multiplierTimes = (int)((BidDiZhuResponse) response).getResponseMultiplier() / getLastMultiplier();
                  multiplierChanged = true;
                  setLastMultiplier((int)((BidDiZhuResponse) response).getResponseMultiplier());
                }
                // When the multiplier did not rise, the update still runs with changed false,
                // times 0 and changedNum 0.
                updateBidDiZhuResponse((BidDiZhuResponse) response, multiplierChanged, multiplierTimes, multiplierChangedNum);
              } else {
								if (!isMatchResuming()) {
									DouDiZhu.setWaitingResponse(true);
									mLoadingIcon.setVisible(true);
									GetProgressRequest getProgressRequest = new GetProgressRequest(DouDiZhu.getPlayer().getPlayerID(), getLastResponseSequence());
									if (!MessagingAPI.push(getProgressRequest)) {
										mPopupWidget.setVisible(true);
										mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
										mPopupWidget.showPopupType(0);
										mPopupWidget.hideWaitingDot();
										mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
										mPopupWidget.mOKButton.clearListeners();
										mPopupWidget.mOKButton.addListener(new ClickListener() {
											public void clicked(InputEvent event, float x, float y) {
												super.clicked(event, x, y);
												try {
		
													if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														Res.playSound(R.sound.click,1,0l);
													}
													Game.getPlatformAPI().onGameEnded();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									}
								}
              }
            }
          });
        } else if (response instanceof MatchStartResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              // Match start is applied without a sequence check.
              setMatchStart((MatchStartResponse) response);
            }
          });
        } else if (response instanceof GoResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              if (getLastResponseSequence() + 1 == ((GoResponse) response).getResponseGameProgressSequence()) {
                int multiplierTimes = 0;
                int multiplierChangedNum = 0;
                boolean multiplierChanged = false;
                if (getLastMultiplier() < ((GoResponse) response).getResponseMultiplier()) {
                  multiplierChangedNum = (int)((GoResponse) response).getResponseMultiplier() - getLastMultiplier();
                  multiplierTimes = (int)((GoResponse) response).getResponseMultiplier() / getLastMultiplier();
                  multiplierChanged = true;
                  setLastMultiplier((int)((GoResponse) response).getResponseMultiplier());
                }
                updateGoResponse((GoResponse) response, false, multiplierChanged, multiplierTimes, multiplierChangedNum);
              } else {
								if (!isMatchResuming()) {
									DouDiZhu.setWaitingResponse(true);
									mLoadingIcon.setVisible(true);
									GetProgressRequest getProgressRequest = new GetProgressRequest(DouDiZhu.getPlayer().getPlayerID(), getLastResponseSequence());
									if (!MessagingAPI.push(getProgressRequest)) {
		
										mPopupWidget.setVisible(true);
										mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
										mPopupWidget.showPopupType(0);
										mPopupWidget.hideWaitingDot();
										mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
										mPopupWidget.mOKButton.clearListeners();
										mPopupWidget.mOKButton.addListener(new ClickListener() {
											public void clicked(InputEvent event, float x, float y) {
												super.clicked(event, x, y);
												try {
		
													if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														Res.playSound(R.sound.click,1,0l);
													}
													Game.getPlatformAPI().onGameEnded();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									}
								}
              }
            }
          });
        } else if (response instanceof MatchEndResponse) {
      		// Sounds are played from the thread pool while the visual updates are queued
      		// separately for the render thread.
      		DouDiZhu.getThreadPool().execute(new Runnable() {
            public void run() {
          		
          		String seStatus = Game.getPlatformAPI().readSetting("SE");
          		// The star count and the score maps are keyed by player ID and are read on a pool
          		// thread. Only the sounds are played there; widgets are changed in the
          		// postRunnable below.
          		int starAmount = ((MatchEndResponse) response).getResponseMatch().getMatchPlayersStoryStar().get(DouDiZhu.getPlayer().getPlayerID());
          		if (seStatus.equals("ON")) {
          			// The win sound plays only for a positive score. The star and rank-up sounds
          			// do not depend on the score.
          			if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) > 0) {
          				Res.playSound(R.sound.game_win, 1, 0l);
          			}
          			Res.playSound(R.sound.star, starAmount, 1000l);
          			// Same condition as the rank animation further down. No rank-up sound during
          			// the tutorial.
          			if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) { 
          				Res.playSound(R.sound.rankup, 1, 0l);
          			}
          		}
          		
            }
          });
      		
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
                
              // Only tutorial step 14 advances the progress, to 15. Steps 16 to 18 show a win or
              // lose message and leave the progress as it is. A score of exactly 0 takes the win
              // text.
              if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 14) {
                DouDiZhu.setTutorialProgress(15);
                mTutorialDialog.setVisible(true);
                mTutorialDialog.setPosition(0f, 250f);
                mTutorialLabel.setText(R.strings.tutorial_label_firstplay10.getString());
                mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                mTutorialLabel.setVisible(true);
                mTutorialTapLabel.setVisible(true);
                mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                mTutorialDialog.clearListeners();
                mTutorialDialog.addListener(new ClickListener() {
                  @Override
                  public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    
                    try {

                   		// Taps on the tutorial dialog do nothing while a request is outstanding.
                   		// The dialog closes only when the waiting flag is false.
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
              } else if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 16) {
	              mTutorialDialog.setVisible(true);
	              mTutorialDialog.setPosition(0f, 250f);

	              if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) < 0) {
	                mTutorialLabel.setText(R.strings.tutorial_label_secondlose.getString());
	              } else {
	                mTutorialLabel.setText(R.strings.tutorial_label_secondwin.getString());
	              }
	              mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
	              mTutorialLabel.setVisible(true);
	              mTutorialTapLabel.setVisible(true);
	              mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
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
	            } else if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 17) {
	              mTutorialDialog.setVisible(true);
	              mTutorialDialog.setPosition(0f, 250f);
	              if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) < 0) {
	                mTutorialLabel.setText(R.strings.tutorial_label_thirdlose.getString());
	              } else {
	                mTutorialLabel.setText(R.strings.tutorial_label_thirdwin.getString());
	              }
	              mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
	              mTutorialLabel.setVisible(true);
	              mTutorialTapLabel.setVisible(true);
	              mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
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
	            } else if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 18) {
	              mTutorialDialog.setVisible(true);
	              mTutorialDialog.setPosition(0f, 250f);
	              if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) < 0) {
	                mTutorialLabel.setText(R.strings.tutorial_label_finallose.getString());
	              } else {
	                mTutorialLabel.setText(R.strings.tutorial_label_finalwin.getString());
	              }
	              mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
	              mTutorialLabel.setVisible(true);
	              mTutorialTapLabel.setVisible(true);
	              mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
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

							// The stored resume response is cleared at every match end, tutorial
							// or not.
							setMatchResumeResponse(null);
              // The server's player object replaces the local one here. All labels, counters and
              // animations below read the new values, so this has to stay ahead of them.
              DouDiZhu.setPlayer(((MatchEndResponse) response).getResponsePlayer());
              // The status bars of the other screens are static and exist only once those screens
              // have been built, hence the null checks.
              if (MainMenuScreen.mStatus != null) {
                  
                MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
              }
              if (MainMenuScreen.mBottomIconWidget != null) {
                MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                                 
                // This counts achievements whose progress is strictly above the target of their
                // current star status. Status 4 never counts. Example: status 2 with a star-2
                // target of 50 counts at progress 60, but not at 50. A status outside 1 to 3 keeps
                // target 0, so any positive progress counts.
                int achievementAmount = 0;
                for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                  double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
                  double target = 0;
                  switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
                      case 1:
                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
                        break;
                      case 2:
                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
                        break;
                      case 3:
                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
                        break;    
                  }
                  if (progress > target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
                    achievementAmount++;
                  }
                }
                MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
              }
              if (StoryChapter1Screen.mStatus != null) {
                  
                StoryChapter1Screen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                StoryChapter1Screen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                StoryChapter1Screen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                StoryChapter1Screen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
              }
              
              // The rank animation runs only when the honor level changed and the player is not in
              // the tutorial; a change of 0 shows nothing. The two branches differ only in the
              // first argument to updateAnimation.
              if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) {
                
                Runnable showAnimation = new Runnable() {
                  public void run() {
                    mRankAnimation.setVisible(true);
                  }
                };
                mRankAnimation.setScale(0.1f, 0.1f);
                // It stays hidden during the 5 s delay. The queued Runnable makes it visible only
                // when the sequence reaches it, and then it grows to full size while moving to the
                // origin over 0.5 s.
                mRankAnimation.setVisible(false);
                // The widget is scaled from its bottom-left origin, so it is centered using one
                // tenth of its size. Example: screen width 1280 and widget width 800 give x =
                // (1280 - 80) / 2 = 600.
                mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
                mRankAnimation.updateAnimation(true, DouDiZhu.getPlayer().getPlayerHonorLevel());
                // This drops any earlier rank animation still queued, so two rank changes in a row
                // do not stack.
                mRankAnimation.clearActions();
                mRankAnimation.addAction(Actions.sequence(
                    Actions.delay(5f),
                    Actions.run(showAnimation),
                    Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
                ));
                
              } else if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() < 0 && !DouDiZhu.isInTutorial()) {
                
                Runnable showAnimation = new Runnable() {
                  public void run() {
                    mRankAnimation.setVisible(true);
                  }
                };
                mRankAnimation.setScale(0.1f, 0.1f);
                mRankAnimation.setVisible(false);
                mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight()* 0.1f)/2f);
                mRankAnimation.updateAnimation(false, DouDiZhu.getPlayer().getPlayerHonorLevel());
                mRankAnimation.clearActions();
                mRankAnimation.addAction(Actions.sequence(
                    Actions.delay(5f),
                    Actions.run(showAnimation),
                    Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
                ));
                
              }
              
              // The score is the change in chips for this match. The chips label counts up to the
              // new total in 19 equal steps and then snaps to the exact value. Example: score 1010
              // with 5010 chips after the match gives a step of 50 (50.5 truncated). The label
              // runs from 4060 up to 4960, then the final run sets 5010.
              double finalAmount = ((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID());
              double increaseNum = (int)(finalAmount/20);
              final int[] num = new int[1];
              num[0] = 0;
              
              // Counts the chips label up towards the final amount in steps
              Runnable increaseNumSelf = new Runnable() {
                public void run() {
                  // A score of zero or below skips the count-up, and updateFinalScore does nothing
                  // either. The chips label is then left as it was.
                  if (finalAmount > 0) {
                    num[0]++;
                    // The player object was replaced earlier in this runnable, so getPlayerChips()
                    // already includes the score. Subtracting finalAmount gives the starting
                    // value. The + 0.0 keeps the argument a double.
                    mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips() - finalAmount + (increaseNum * num[0] + 0.0));
                    mStatusBarBottom.pack();
                  }     
                }
              };
              
              Runnable updateFinalScore = new Runnable() {
                public void run() {
                  if (finalAmount > 0) {
                    mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());         
                  }     
                }
              };

              mStatusBarBottom.clearActions();
              // The bar moves to the origin over 0.2 s before counting. Each repeated run advances
              // by one act call, so the count-up takes 19 frames, and the exact total is set on
              // the frame after that.
              mStatusBarBottom.addAction(Actions.sequence(
                  Actions.moveTo(0, 0, 0.2f),
                  Actions.repeat(19, Actions.run(increaseNumSelf)),
                  Actions.run(updateFinalScore)
              ));
              mStatusBarBottom.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
              mStatusBarBottom.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
              // 1 is a win, -1 a loss, and 0 is passed for a score of exactly zero.
              int status = 0;
              if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) > 0) {
                status = 1;
              } else if (((MatchEndResponse) response).getResponseMatch().getMatchScore().get(DouDiZhu.getPlayer().getPlayerID()) < 0) {
                status = -1;
              }
              mStatusBarBottom.setRankingLabel(((MatchEndResponse) response).getResponseRankPos(), status);

              mCountDownTimer.setVisible(false);
              mCardCounter.setVisible(false);

              mGameTotal.updateGameTotal((MatchEndResponse) response);
              mGameTotal.setVisible(true);
                
              // Emptying the hand before hiding it keeps old cards from showing when the widget is
              // made visible again.
              mCardDeckSelf.updateHandWidget(new ArrayList<Card>());
              mCardDeckSelf.setVisible(false);
              // Seats 0, 1 and 2 are all reset, so no pass or no-bid marker survives into the next
              // match.
              mPassWidget.setPassVisible(false,0);
              mPassWidget.setPassVisible(false,1);
              mPassWidget.setPassVisible(false,2);
              mPassWidget.setNotBiddingVisible(false,0,false);
              mPassWidget.setNotBiddingVisible(false,1,false);
              mPassWidget.setNotBiddingVisible(false,2,false);
              mLastPlayedCardNext.setVisible(false);
              mLastPlayedCardPrevious.setVisible(false);
              mLastPlayedCardSelf.setVisible(false);
              mCommandSelf.setVisible(false);

            }
          });
        } else if (response instanceof ConfirmDiZhuResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              
              // Tutorial level 0 at step 5 only. If a tutorial dialog is still open, steps 6 to 8
              // wait for the player to close it. Otherwise step 6 is shown at once. Each later
              // step then follows a tap on the dialog.
              if (DouDiZhu.isInTutorial() && DouDiZhu.getPlayer().getPlayerTutorialLevel() == 0 && DouDiZhu.getTutorialProgress() == 5) {
                
                // An open dialog means the player has not yet dismissed the previous message, so
                // the next step is attached to its tap.
                if (mTutorialDialog.isVisible()) {
                  
                  mTutorialDialog.clearListeners();
                  mTutorialDialog.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                      super.clicked(event, x, y);
                      try {

                        if (!DouDiZhu.isWaitingResponse()) {
                          DouDiZhu.setTutorialProgress(6);
                          mTutorialDialog.setVisible(true);
                          mTutorialDialog.setPosition(0f, 0f);
                          mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu3.getString());
                          mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                          mTutorialLabel.setVisible(true);
                          mTutorialTapLabel.setVisible(true);
                          mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                          mTutorialDialog.clearListeners();
                          mTutorialDialog.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                              super.clicked(event, x, y);
                              try {

                                if (!DouDiZhu.isWaitingResponse()) {
                                  DouDiZhu.setTutorialProgress(7);
                                  mTutorialDialog.setVisible(true);
                                  mTutorialDialog.setPosition(0f, 0f);
                                  mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu4.getString());
                                  mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                                  List<Card> highlightedCard = new ArrayList<Card>();
                                  int amountK = 0;
                                  int amount3 = 0;
                                  for (Card card : mPlayerCard) {
                                    // The cards highlighted are every weight from 3 to 30, plus
                                    // only the first card of weight 2 and the first of weight 31
                                    // in the order of mPlayerCard. Weights outside 2 to 31 stay
                                    // dimmed.
                                    if (card.getCardWeight() >= 2 && card.getCardWeight() <= 31) {
                                      if (card.getCardWeight() == 2) {
                                        if (amount3 == 0) {
                                          highlightedCard.add(card);
                                          amount3++;
                                        }
                                      } else if (card.getCardWeight() == 31) {
                                        if (amountK == 0) {
                                          highlightedCard.add(card);
                                          amountK++;
                                        }
                                      } else {
                                        highlightedCard.add(card);
                                      }
                                    }
                                  }
                                  // setDim darkens the whole hand, and setHighlight then picks out
                                  // the chosen cards. It relies on mPlayerCard already holding the
                                  // hand including the lord's extra cards.
                                  mCardDeckSelf.setDim(true);
                                  mCardDeckSelf.setHighlight(highlightedCard);
                                  
                                  mFinger.setPosition(950f, 600f);
                                  mFinger.clearActions();
                                  // The finger nudges 5 px right and back every 0.4 s until its
                                  // actions are cleared at the next step.
                                  mFinger.addAction(Actions.forever(Actions.sequence(
                                      Actions.moveBy(5f, 0f, 0.2f),
                                      Actions.moveBy(-5f, 0f, 0.2f)
                                  )));
                                  mFinger.setVisible(true);
                                  
                                  mTutorialLabel.setVisible(true);
                                  mTutorialTapLabel.setVisible(true);
                                  mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                                  
                                  mTutorialDialog.clearListeners();
                                  mTutorialDialog.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                      super.clicked(event, x, y);
                                      try {

                                        if (!DouDiZhu.isWaitingResponse()) {
                                          DouDiZhu.setTutorialProgress(8);
                                          mTutorialDialog.setVisible(true);
                                          mTutorialDialog.setPosition(0f, 400f);
                                          mTutorialLabel.setText(R.strings.tutorial_label_firstplay1.getString());
                                          mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                                          
                            
                                          mFinger.setPosition(400f, 0f);
                                          mFinger.clearActions();
                                          // From step 8 the finger uses the pointing-up image. It
                                          // loops by sliding 500 px right over 1 s and jumping
                                          // back to (400, 0).
                                          mFinger.setDrawable(R.region.fingerUp.toDrawable());
                                          mFinger.addAction(Actions.forever(Actions.sequence(
                                              Actions.moveBy(500f, 0f, 1f),
                                              Actions.moveTo(400f, 0f)
                                          )));
                                          mFinger.setVisible(true);
                                          
                                          mTutorialLabel.setVisible(true);
                                          mTutorialTapLabel.setVisible(true);
                                          mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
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
                        }

                      } catch (Exception e) {

                        e.printStackTrace();
                      }

                    }
                  });
                  } else {
                    
                    // The same step 6 to 8 chain as above, started at once because no tutorial
                    // dialog was open when the lord was confirmed.
                    DouDiZhu.setTutorialProgress(6);
                    mTutorialDialog.setVisible(true);
                    mTutorialDialog.setPosition(0f, 0f);
                    mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu3.getString());
                    mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                    mTutorialLabel.setVisible(true);
                    mTutorialTapLabel.setVisible(true);
                    mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                    mTutorialDialog.clearListeners();
                    mTutorialDialog.addListener(new ClickListener() {
                      @Override
                      public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        try {

                          if (!DouDiZhu.isWaitingResponse()) {
                            DouDiZhu.setTutorialProgress(7);
                            mTutorialDialog.setVisible(true);
                            mTutorialDialog.setPosition(0f, 0f);
                            mTutorialLabel.setText(R.strings.tutorial_label_firstbiddizhu4.getString());
                            mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                            List<Card> highlightedCard = new ArrayList<Card>();
                            int amountK = 0;
                            int amount3 = 0;
                            // Same highlight rule as in the delayed chain: weights 3 to 30, plus
                            // one card each of weight 2 and 31.
                            for (Card card : mPlayerCard) {
                              if (card.getCardWeight() >= 2 && card.getCardWeight() <= 31) {
                                if (card.getCardWeight() == 2) {
                                  if (amount3 == 0) {
                                    highlightedCard.add(card);
                                    amount3++;
                                  }
                                } else if (card.getCardWeight() == 31) {
                                  if (amountK == 0) {
                                    highlightedCard.add(card);
                                    amountK++;
                                  }
                                } else {
                                  highlightedCard.add(card);
                                }
                              }
                            }
                            mCardDeckSelf.setDim(true);
                            mCardDeckSelf.setHighlight(highlightedCard);
                            
                            mFinger.setPosition(950f, 600f);
                            mFinger.clearActions();
                            mFinger.addAction(Actions.forever(Actions.sequence(
                                Actions.moveBy(5f, 0f, 0.2f),
                                Actions.moveBy(-5f, 0f, 0.2f)
                            )));
                            mFinger.setVisible(true);
                            
                            mTutorialLabel.setVisible(true);
                            mTutorialTapLabel.setVisible(true);
                            mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
                            
                            mTutorialDialog.clearListeners();
                            mTutorialDialog.addListener(new ClickListener() {
                              @Override
                              public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {

                                  if (!DouDiZhu.isWaitingResponse()) {
                                    DouDiZhu.setTutorialProgress(8);
                                    mTutorialDialog.setVisible(true);
                                    mTutorialDialog.setPosition(0f, 400f);
                                    mTutorialLabel.setText(R.strings.tutorial_label_firstplay1.getString());
                                    mTutorialLabel.setPosition(mTutorialDialog.getX() + 300f, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60f);
                                    
    
                                    mFinger.setPosition(400f, 0f);
                                    mFinger.clearActions();
                                    mFinger.setDrawable(R.region.fingerUp.toDrawable());
                                    mFinger.addAction(Actions.forever(Actions.sequence(
                                        Actions.moveBy(500f, 0f, 1f),
                                        Actions.moveTo(400f, 0f)
                                    )));
                                    mFinger.setVisible(true);
                                    
                                    mTutorialLabel.setVisible(true);
                                    mTutorialTapLabel.setVisible(true);
                                    mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25f);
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
                    
                    
                  }
                
                
              }
              
              
              // Once the lord is known, the not-bidding markers are cleared for all three seats.
              // The betting panel is also hidden and made untouchable, so a late tap cannot send a
              // bid.
              mPassWidget.setNotBiddingVisible(false,0,false);
              mPassWidget.setNotBiddingVisible(false,1,false);
              mPassWidget.setNotBiddingVisible(false,2,false);
              setDiZhuID(((ConfirmDiZhuResponse) response).getResponsePlayerID());
              mBettingPanel.setVisible(false);
              mBettingPanel.setTouchable(Touchable.disabled);
              if (mBossDialogWidget.isVisible()) {
                mBossDialogWidget.setVisible(false);
              }
              mMultiplier.updateLordExtraCard(((ConfirmDiZhuResponse) response).getResponseExtraCards());
              // The branch is chosen by who became lord: self, the next seat or the previous seat.
              // An ID matching none of these still gets the shared steps above, but no icon or
              // card update.
              if (((ConfirmDiZhuResponse) response).getResponsePlayerID().equals(DouDiZhu.getPlayer().getPlayerID())) {

                // Extra cards are appended to the stored hand before the hand widget is rebuilt
                // from it.
                List<Card> selfCards = getPlayerCard();
                selfCards.addAll(((ConfirmDiZhuResponse) response).getResponseExtraCards());
                setPlayerCard(selfCards);
                // The lord icon starts at three times its size near the center. It shrinks to
                // normal size while moving to the lord's avatar over 1 s.
                mLordIcon.setScale(3f, 3f);
                mLordIcon.setPosition((GameScreen.this.getWidth() - mLordIcon.getWidth() *3f)/2f, (GameScreen.this.getWidth() - mLordIcon.getHeight() *3f)/2f);
                mLordIcon.setVisible(true);
                mLordIcon.clearActions();
                mLordIcon.addAction(Actions.parallel(
                    Actions.moveTo(mSelfProfile.getAvatarPosX() - mLordIcon.getWidth()/2f, mSelfProfile.getAvatarPosY(), 1f), 
                    Actions.scaleTo(1, 1, 1f)
                ));
                
                // In story lobbies the lord's seat gets flag type 1 and the other two get 0.
                if (isStoryLobby) {
                  mNextPlayer.updateStoryFlagType(1);
                  mPreviousPlayer.updateStoryFlagType(1);
                  mSelfProfile.updateStoryFlagType(0);
                }
                
                
                // Old card actors are removed before the hand is rebuilt with the extra cards.
                mCardDeckSelf.clearChildren();
                mCardDeckSelf.updateHandWidget(selfCards, true, isCanPass());
                // This centers the hand as if it were drawn 1.2 times its width. Example: screen
                // width 1280 and hand width 800 give x = 640 - 480 = 160.
                mCardDeckSelf.setPosition(mScreenWidth/2 - mCardDeckSelf.getWidth() * 1.2f/2, 0);
                // Tutorial step 16 highlights weights 2 to 17.
                if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 16) {
                  List<Card> highlightedCard = new ArrayList<Card>();
                  for (Card card : mPlayerCard) {
                    if (card.getCardWeight() >= 2 && card.getCardWeight() <= 17) {
                      highlightedCard.add(card);
                    }
                  }
                  mCardDeckSelf.setDim(true);
                  mCardDeckSelf.setHighlight(highlightedCard);
                } else if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 17) {
                  List<Card> highlightedCard = new ArrayList<Card>();
                  for (Card card : mPlayerCard) {
                    if (card.getCardWeight() >= 3 && card.getCardWeight() <= 7) {
                      highlightedCard.add(card);
                    } 
                    if (card.getCardWeight() == 13 || card.getCardWeight() == 19 || card.getCardWeight() == 2) {  
                      highlightedCard.add(card);
                    }
                  }
                  mCardDeckSelf.setDim(true);
                  mCardDeckSelf.setHighlight(highlightedCard);
                }
                // Only when this player is lord are the extra cards taken out of the card counter
                // deck before the counter redraws.
                getCardCounterDeck().removeAll(((ConfirmDiZhuResponse) response).getResponseExtraCards());
                mCardCounter.updateCardCounter(getCardCounterDeck());

              } else if (((ConfirmDiZhuResponse) response).getResponsePlayerID().equals(getNextPlayerID())) {
                  
                mLordIcon.setScale(3f, 3f);
                mLordIcon.setPosition((GameScreen.this.getWidth() - mLordIcon.getWidth() *3f)/2f, (GameScreen.this.getWidth() - mLordIcon.getHeight() *3f)/2f);
                mLordIcon.setVisible(true);
                mLordIcon.clearActions();
                mLordIcon.addAction(Actions.parallel(
                    Actions.moveTo(mNextPlayer.getAvatarPosX() + mNextPlayer.getAvatarWidth()- mLordIcon.getWidth()/2f, mNextPlayer.getAvatarPosY() - 20f, 1f), 
                    Actions.scaleTo(1, 1, 1f)
                ));
                
                if (isStoryLobby) {
                  mNextPlayer.updateStoryFlagType(1);
                  mPreviousPlayer.updateStoryFlagType(0);
                  mSelfProfile.updateStoryFlagType(0);
                }
                
                
                // An opponent who becomes lord has the number of extra cards added to their count.
                // For example, 17 plus 3 extra gives 20.
                int nextCards = getNextCards();
                setNextCards(((ConfirmDiZhuResponse) response).getResponseExtraCards().size() + nextCards);
                mNextPlayer.updateCardAmount(getNextCards());

              } else if (((ConfirmDiZhuResponse) response).getResponsePlayerID().equals(getPreviousPlayerID())) {
               
                mLordIcon.setScale(3f, 3f);
                mLordIcon.setPosition((GameScreen.this.getWidth() - mLordIcon.getWidth() *3f)/2f, (GameScreen.this.getWidth() - mLordIcon.getHeight() *3f)/2f);
                mLordIcon.setVisible(true);
                mLordIcon.clearActions();
                mLordIcon.addAction(Actions.parallel(
                    Actions.moveTo(mPreviousPlayer.getAvatarPosX() - mLordIcon.getWidth()/2f, mPreviousPlayer.getAvatarPosY() - 20f, 1f), 
                    Actions.scaleTo(1, 1, 1f)
                ));
                
                if (isStoryLobby) {
                  mNextPlayer.updateStoryFlagType(0);
                  mPreviousPlayer.updateStoryFlagType(1);
                  mSelfProfile.updateStoryFlagType(0);
                }
                
                int previousCards = getPreviousCards();
                setPreviousCards(((ConfirmDiZhuResponse) response).getResponseExtraCards().size() + previousCards);
                mPreviousPlayer.updateCardAmount(getPreviousCards());
                
              }
            }
          });
        } else if (response instanceof LeaveTableResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              // The screen is disposed before the next screen is chosen. The switch itself is
              // queued below, so it happens on a later frame.
              dispose();
              if (Game.getPlatformAPI().readSetting("BGM").equals("ON")) {
                DouDiZhu.stopBGM();
                DouDiZhu.changeBGM("music/lobby_bgm.mp3");
              }
              if (DouDiZhu.getLobbyConfig() != null) {
                
                // Tutorial levels below 4 drop tutorial mode when the table is left.
                if (DouDiZhu.isInTutorial() && DouDiZhu.getPlayer().getPlayerTutorialLevel() < 4) {
                  DouDiZhu.setInTutorial(false);
                }
                // Lobby config is requested again when the stored one is empty, and also when none
                // is stored at all (the else branch).
                if (DouDiZhu.getLobbyConfig().getConfigLobby().size() <= 0) {
                		GetLobbyConfigRequest request = new GetLobbyConfigRequest(DouDiZhu.getPlayer().getPlayerID());
                		if (!MessagingAPI.push(request)) {
	            				mPopupWidget.setVisible(true);
											mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
											mPopupWidget.showPopupType(0);
											mPopupWidget.hideWaitingDot();
											mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
											mPopupWidget.mOKButton.clearListeners();
											mPopupWidget.mOKButton.addListener(new ClickListener() {
												public void clicked(InputEvent event, float x, float y) {
													super.clicked(event, x, y);
													try {
			
														// The click sound and the end-game call go to the
														// pool as separate tasks.
														DouDiZhu.getThreadPool().execute(new Runnable() {
															public void run() {
														    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														    	Res.playSound(R.sound.click,1,0l);
														    }  
											      	}
									        });
														DouDiZhu.getThreadPool().execute(new Runnable() {
															public void run() {
																Game.getPlatformAPI().onGameEnded();
											      	}
									        });
														
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
                		}
                }

              } else {
              		GetLobbyConfigRequest request = new GetLobbyConfigRequest(DouDiZhu.getPlayer().getPlayerID());
              		if (!MessagingAPI.push(request)) {
	            				mPopupWidget.setVisible(true);
											mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
											mPopupWidget.showPopupType(0);
											mPopupWidget.hideWaitingDot();
											mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
											mPopupWidget.mOKButton.clearListeners();
											mPopupWidget.mOKButton.addListener(new ClickListener() {
												public void clicked(InputEvent event, float x, float y) {
													super.clicked(event, x, y);
													try {
			
														if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
															Res.playSound(R.sound.click,1,0l);
														}
														Game.getPlatformAPI().onGameEnded();
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
              		}
              }
              // Going through the pool and then postRunnable runs the screen change on the render
              // thread after this runnable has finished. Story lobbies return to the story chapter
              // screen, and everything else returns to the main menu.
              DouDiZhu.getThreadPool().execute(new Runnable() {
                public void run() {
            			Gdx.app.postRunnable(new Runnable() {

                    public void run() {
                      // The gate widgets belong to the target screens and may not exist yet, hence
                      // the null checks.
                      if (isStoryLobby) {
                        if (StoryChapter1Screen.mGateWidget != null) {
                          StoryChapter1Screen.mGateWidget.hide();
                        }
                        if (StoryChapter1Screen.mChapter1MapWidget != null) {
                          StoryChapter1Screen.mChapter1MapWidget.updateMap();
                        }
                        Game.setScreen(DouDiZhu.ScreenIdentifiers.STORYCHAPTER1);
                      } else {
                        if (MainMenuScreen.mGateWidget != null) {
                          MainMenuScreen.mGateWidget.hide();
                        }
                        Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                      }
                    }
            				});
                }
              });
            }
          });
        } else if (response instanceof JoinTableResponse) {
          if (response.getResponseStatus() == 1) {
            // The gate sound plays on a pool thread. The widget resets are handed back to the
            // render thread.
            DouDiZhu.getThreadPool().execute(new Runnable() {
              public void run() {
                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                  Res.playSound(R.sound.gate_close,1,0l);
                }
              }
            });
        	
            DouDiZhu.getThreadPool().execute(new Runnable() {
              public void run() {
          			Gdx.app.postRunnable(new Runnable() {

                  public void run() {
                    
                    // After joining, the waiting flag is raised again, so tutorial taps stay
                    // blocked until the next response arrives.
                    DouDiZhu.setWaitingResponse(true);
                    mPreviousPlayer.clearProfile();
                    mNextPlayer.clearProfile();
                    // The multiplier display and extra cards are reset for the new match before
                    // the gate closes.
                    mMultiplier.updateMultiplier(3, 0);
                    mMultiplier.clearExtraCard();
                    mGameTotal.setVisible(false);
                    mPopupWidget.setVisible(false);
            			  mGateWidget.gateClose();
            			  
                  }
          			});
              }
            });
          }
        } else if (response instanceof TopupResponse) {
          if (response.getResponseStatus() == 1) {
            
            DouDiZhu.getThreadPool().execute(new Runnable() {
              public void run() {
                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                  if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) { 
                    Res.playSound(R.sound.rankup, 1, 0l);
                  }
                }
              }
            });
            
            Gdx.app.postRunnable(new Runnable() {
              public void run() {
                 
                // The top-up response carries a full player object. The labels below are refreshed
                // from it in the same way as at match end.
                DouDiZhu.setPlayer(((TopupResponse) response).getResponsePlayer());
                if (MainMenuScreen.mStatus != null) {
                  MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                  MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                  MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                  MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
                }
                if (MainMenuScreen.mBottomIconWidget != null) {
                  MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                                   
                  int achievementAmount = 0;
                  for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                    double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
                    double target = 0;
                    switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
                        case 1:
                          target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
                          break;
                        case 2:
                          target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
                          break;
                        case 3:
                          target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
                          break;    
                    }
                    if (progress > target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
                      achievementAmount++;
                    }
                  }
                  MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
                }
                if (StoryChapter1Screen.mStatus != null) {
                  StoryChapter1Screen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                  StoryChapter1Screen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                  StoryChapter1Screen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                  StoryChapter1Screen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
                }
                
                if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) {
                  
                  
                  Runnable showAnimation = new Runnable() {
                    public void run() {
                      mRankAnimation.setVisible(true);
                    }
                  };
                  mRankAnimation.setScale(0.1f, 0.1f);
                  mRankAnimation.setVisible(false);
                  mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
                  mRankAnimation.updateAnimation(true, DouDiZhu.getPlayer().getPlayerHonorLevel());
                  mRankAnimation.clearActions();
                  mRankAnimation.addAction(Actions.sequence(
                      Actions.delay(5f),
                      Actions.run(showAnimation),
                      Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
                  ));
                  
                } else if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() < 0 && !DouDiZhu.isInTutorial()) {
                  
                  Runnable showAnimation = new Runnable() {
                    public void run() {
                      mRankAnimation.setVisible(true);
                    }
                  };
                  mRankAnimation.setScale(0.1f, 0.1f);
                  mRankAnimation.setVisible(false);
                  mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight()* 0.1f)/2f);
                  mRankAnimation.updateAnimation(false, DouDiZhu.getPlayer().getPlayerHonorLevel());
                  mRankAnimation.clearActions();
                  mRankAnimation.addAction(Actions.sequence(
                      Actions.delay(5f),
                      Actions.run(showAnimation),
                      Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
                  ));
                  
                }
              }
            });
          }

        } else if (response instanceof GetTop3InfoResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              mLobbyDescWidget.updateTop3((GetTop3InfoResponse)response);
            }
          });
        } else if (response instanceof GetTop3ClanInfoResponse) {
          Gdx.app.postRunnable(new Runnable() {
            public void run() {
              mLobbyDescWidget.updateTop3((GetTop3ClanInfoResponse)response);
            }
          });
        } else if (response instanceof MatchStartingResponse) {
          
          if (response.getResponseStatus() == 1) {
            Gdx.app.postRunnable(new Runnable() {
              public void run() {
                mPopupWidget.setVisible(false);
              }
            });
          }
          
        } else if (response instanceof GetProgressResponse) {
	          // Progress is replayed only when the request succeeded. A failed one falls to the
	          // generic error branch.
	          if (response.getResponseStatus() == 1) {
          	
          	// Replays the missed game progress in order
          	Gdx.app.postRunnable(new Runnable() {
  	          public void run() {
  	          	
  	            // multiplierTimes and multiplierChangedNum live outside the loop, so an entry
  	            // whose multiplier did not rise passes on the values from the last entry that did.
  	            // Only multiplierChanged is reset for each entry.
  	            int multiplierTimes = 0;
  	            int multiplierChangedNum = 0;
  	            // Replayed steps are applied without the sequence check used for live steps. Entry
  	            // types other than go, pass and bid are skipped.
  	            for (BaseAsyncResponse responseProgress : ((GetProgressResponse)response).getResponseProgress()) {
    	            boolean multiplierChanged = false;
    	          	if (responseProgress instanceof GoResponse) {
      	            if (getLastMultiplier() < ((GoResponse) responseProgress).getResponseMultiplier()) {
      	              multiplierChangedNum = (int)((GoResponse) responseProgress).getResponseMultiplier() - getLastMultiplier();
      	          	  multiplierTimes = (int)((GoResponse) responseProgress).getResponseMultiplier() / getLastMultiplier();
      	              multiplierChanged = true;
      	            	setLastMultiplier((int)((GoResponse) responseProgress).getResponseMultiplier());
      	            }
  	            	updateGoResponse((GoResponse) responseProgress, false, multiplierChanged, multiplierTimes, multiplierChangedNum);
  	            } else if (responseProgress instanceof PassResponse) {          
  	            	updatePassResponse((PassResponse) responseProgress);	
  	            } else if (responseProgress instanceof BidDiZhuResponse) {
      	            if (getLastMultiplier() < ((BidDiZhuResponse) responseProgress).getResponseMultiplier()) {
      	              multiplierChangedNum = (int)((BidDiZhuResponse) responseProgress).getResponseMultiplier() - getLastMultiplier();
      	          	  multiplierTimes = (int)((BidDiZhuResponse) responseProgress).getResponseMultiplier() / getLastMultiplier();
      	              multiplierChanged = true;
      	            	setLastMultiplier((int)((BidDiZhuResponse) responseProgress).getResponseMultiplier());
      	            }
  	           	updateBidDiZhuResponse((BidDiZhuResponse) responseProgress, multiplierChanged, multiplierTimes, multiplierChangedNum);	
  	            }
  	          }	 
  	          }
  	          
  	        });
	          }
        } else if (response instanceof GetLobbyConfigResponse) {
		  		Gdx.app.postRunnable(new Runnable() {
			        public void run() {
			        	
			      			// The lobby config is stored first, because the main menu lobby is
			      			// built from it.
			      			DouDiZhu.setLobbyConfig(((GetLobbyConfigResponse) response).getReponseLobbyConfig());
			      			MainMenuScreen.setLobby();
			        }
			    });
	          
        } else if (response instanceof UpdateCardCounterResponse) {
        	DouDiZhu.getThreadPool().execute(new Runnable() {
            public void run() {
          		if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
          			if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) { 
          				Res.playSound(R.sound.rankup, 1, 0l);
          			}
          		}
            }
          });
  		  	Gdx.app.postRunnable(new Runnable() {
		        public void run() {
		      			DouDiZhu.setPlayer(((UpdateCardCounterResponse) response).getResponsePlayer());
		      			if (MainMenuScreen.mStatus != null) {
		      			  MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
		      			  MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
		      			  MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
		                MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
		      			}
		      			if (MainMenuScreen.mBottomIconWidget != null) {
		      			  MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
		                                               
		                int achievementAmount = 0;
		                for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
		                  double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
		                  double target = 0;
		                  switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
		                      case 1:
		                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
		                        break;
		                      case 2:
		                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
		                        break;
		                      case 3:
		                        target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
		                        break;    
		                  }
		                  if (progress > target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
		                    achievementAmount++;
		                  }
		                }
		                MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
		      			}
		      			if (StoryChapter1Screen.mStatus != null) {
		                
		        			  StoryChapter1Screen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
		        			  StoryChapter1Screen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
		        			  StoryChapter1Screen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
		        			  StoryChapter1Screen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
		        		}
		      			
		      			if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) {
		      			  
		      			  
		                Runnable showAnimation = new Runnable() {
		                  public void run() {
		                    mRankAnimation.setVisible(true);
		                  }
		                };
		                mRankAnimation.setScale(0.1f, 0.1f);
		                mRankAnimation.setVisible(false);
		                mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
		                mRankAnimation.updateAnimation(true, DouDiZhu.getPlayer().getPlayerHonorLevel());
		                mRankAnimation.clearActions();
		                mRankAnimation.addAction(Actions.sequence(
		                    Actions.delay(5f),
		                    Actions.run(showAnimation),
		                    Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
		                ));
		      			  
		      			} else if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() < 0 && !DouDiZhu.isInTutorial()) {
		      			  
		              Runnable showAnimation = new Runnable() {
		                public void run() {
		                  mRankAnimation.setVisible(true);
		                }
		              };
		              mRankAnimation.setScale(0.1f, 0.1f);
		              mRankAnimation.setVisible(false);
		              mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
		              mRankAnimation.updateAnimation(false, DouDiZhu.getPlayer().getPlayerHonorLevel());
		              mRankAnimation.clearActions();
		              mRankAnimation.addAction(Actions.sequence(
		                  Actions.delay(5f),
		                  Actions.run(showAnimation),
		                  Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
		              ));
		      			}
		      			
		        		
		      			// The card counter is marked as used before the panel is switched to its
		      			// used state.
		      			setUsedCardCounter(true);
							// Removing and re-adding the panel puts it last among the stage's
							// children, so it draws on top of the table.
							mCardCounterPanel.remove();
							mCardCounterPanel.showUsed();
							addActor(mCardCounterPanel);
							mCardCounter.setVisible(true);
							mCardCounter.setShow();
        		}    
	        });
        } else if (response instanceof OpenChestResponse) {
        	
        	// Unlike most branches, the player and the achievement badge are updated directly on
        	// the calling thread. Only the status labels, animation and popup are posted.
        	DouDiZhu.setPlayer(((OpenChestResponse) response).getResponsePlayer());
        	
    			if (MainMenuScreen.mBottomIconWidget != null) {
      			  MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                               
              int achievementAmount = 0;
              for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
                double target = 0;
                switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
                    case 1:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
                      break;
                    case 2:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
                      break;
                    case 3:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
                      break;    
                }
                if (progress > target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
                  
                  achievementAmount++;
                }
              }
              MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
      			}
        	
        	DouDiZhu.getThreadPool().execute(new Runnable() {
            public void run() {
          		if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
          			Res.playSound(R.sound.collect_reward, 1, 0l);
          			if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) { 
          				Res.playSound(R.sound.rankup, 1, 0l);
          			}
          		}
            }
          });
        	
        	Gdx.app.postRunnable(new Runnable() {
	        public void run() {
	      	
	      		if (MainMenuScreen.mStatus != null) {
	      		  
	      			MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
	      			MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
	      			MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
	        		MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
	      		}
	      		if (StoryChapter1Screen.mStatus != null) {
	                
        			  StoryChapter1Screen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
        			  StoryChapter1Screen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
        			  StoryChapter1Screen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
        			  StoryChapter1Screen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
        		}
	      		
	      	  if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) {
		              
	          Runnable showAnimation = new Runnable() {
	            public void run() {
	              mRankAnimation.setVisible(true);
	            }
	          };
	          mRankAnimation.setScale(0.1f, 0.1f);
	          mRankAnimation.setVisible(false);
	          mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
	          mRankAnimation.updateAnimation(true, DouDiZhu.getPlayer().getPlayerHonorLevel());
	          mRankAnimation.clearActions();
	          mRankAnimation.addAction(Actions.sequence(
	              Actions.delay(5f),
	              Actions.run(showAnimation),
	              Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
	          ));
	      	
	      	} else if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() < 0 && !DouDiZhu.isInTutorial()) {
	      	  
	              
	          Runnable showAnimation = new Runnable() {
	            public void run() {
	              mRankAnimation.setVisible(true);
	            }
	          };
	          mRankAnimation.setScale(0.1f, 0.1f);
	          mRankAnimation.setVisible(false);
	          mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
	          mRankAnimation.updateAnimation(false, DouDiZhu.getPlayer().getPlayerHonorLevel());
	          mRankAnimation.clearActions();
	          mRankAnimation.addAction(Actions.sequence(
	              Actions.delay(5f),
	              Actions.run(showAnimation),
	              Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
	          ));
        	
        	}
        	
      		
      	
      		mPopupWidget.setVisible(true);

	        // Only the text before the XXX placeholder is kept. The amount, formatted with
	        // thousands separators, and the reward type are appended after it. Example: 1234567
	        // becomes 1,234,567.
	        String text[] = R.strings.reward_label_collected.getString().split("XXX");
	        String rewardType = R.strings.reward_label_typechips.getString();
	        // Type 0 is chips and type 1 is gems. Any other type keeps the chips label set just
	        // above.
	        if (((OpenChestResponse) response).getResponseRewardType() == 0) {
	        	rewardType = R.strings.reward_label_typechips.getString();
	        } else if (((OpenChestResponse) response).getResponseRewardType() == 1) {
	        	rewardType = R.strings.reward_label_typegem.getString();
	        }
	        String rewardText = text[0] + format.format(((OpenChestResponse) response).getResponseRewardAmount()) + rewardType;
	      		mPopupWidget.setLabel(rewardText);
	      		mPopupWidget.showPopupType(0);
	      		mPopupWidget.hideWaitingDot();
	      		mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
	      		mPopupWidget.mOKButton.clearListeners();
	      		mPopupWidget.mOKButton.addListener(new ClickListener() {
			        public void clicked(InputEvent event, float x, float y) {
			            super.clicked(event, x, y);
			            try {
			            	
			                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
			            	  	Res.playSound(R.sound.click,1,0l);
			                }
			            	  mPopupWidget.setVisible(false);
			            } catch (Exception e) {
			                e.printStackTrace();
			            }
			        }
			    });
	      	
	        }
		});
	    
        } else if (response instanceof CollectMissionRewardResponse) {
        	
        	// As with chests, the player and the daily mission panel are updated directly on the
        	// calling thread before the posted UI work.
        	DouDiZhu.setPlayer(((CollectMissionRewardResponse) response).getResponsePlayer());
        	
    			if (MainMenuScreen.mBottomIconWidget != null) {
      			  MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                               
              int achievementAmount = 0;
              for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
                double target = 0;
                switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
                    case 1:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
                      break;
                    case 2:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
                      break;
                    case 3:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
                      break;    
                }
                if (progress > target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
                  
                  achievementAmount++;
                }
              }
              MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
      			}
    			
    			// The daily mission panel is refreshed from the new player's mission data, with 1
    			// as the second argument.
    			mDailyMission.updateDetail(DouDiZhu.getPlayer().getPlayerDailyMission(), 1);
    			
      	DouDiZhu.getThreadPool().execute(new Runnable() {
            public void run() {
          		if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
          			Res.playSound(R.sound.collect_reward, 1, 0l);
          			if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) { 
          				Res.playSound(R.sound.rankup, 1, 0l);
          			}
          		}
            }
          });
      			
    			Gdx.app.postRunnable(new Runnable() {
	        public void run() {
	      	
	      		if (MainMenuScreen.mStatus != null) {
	      		  
	      			MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
	      			MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
	      			MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
	        		MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
	      		}
	      		if (StoryChapter1Screen.mStatus != null) {
	                
        			  StoryChapter1Screen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
        			  StoryChapter1Screen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
        			  StoryChapter1Screen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
        			  StoryChapter1Screen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
        		}
	      		
	      	  if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() > 0 && !DouDiZhu.isInTutorial()) {
	              
	          Runnable showAnimation = new Runnable() {
	            public void run() {
	              mRankAnimation.setVisible(true);
	            }
	          };
	          mRankAnimation.setScale(0.1f, 0.1f);
	          mRankAnimation.setVisible(false);
	          mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
	          mRankAnimation.updateAnimation(true, DouDiZhu.getPlayer().getPlayerHonorLevel());
	          mRankAnimation.clearActions();
	          mRankAnimation.addAction(Actions.sequence(
	              Actions.delay(5f),
	              Actions.run(showAnimation),
	              Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
	          ));
	      	
	      	} else if (DouDiZhu.getPlayer().getPlayerHonorLevelChanged() < 0 && !DouDiZhu.isInTutorial()) {
	      	  
	              
	          Runnable showAnimation = new Runnable() {
	            public void run() {
	              mRankAnimation.setVisible(true);
	            }
	          };
	          mRankAnimation.setScale(0.1f, 0.1f);
	          mRankAnimation.setVisible(false);
	          mRankAnimation.setPosition((GameScreen.this.getWidth() - mRankAnimation.getWidth() * 0.1f)/2f, (GameScreen.this.getHeight() - mRankAnimation.getHeight() * 0.1f)/2f);
	          mRankAnimation.updateAnimation(false, DouDiZhu.getPlayer().getPlayerHonorLevel());
	          mRankAnimation.clearActions();
	          mRankAnimation.addAction(Actions.sequence(
	              Actions.delay(5f),
	              Actions.run(showAnimation),
	              Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(0f, 0f, 0.5f))
	          ));
        	
        	}

        	
      		
      	
      		mPopupWidget.setVisible(true);

	        String text[] = R.strings.reward_label_collected.getString().split("XXX");
	        String rewardType = R.strings.reward_label_typechips.getString();
	        // The reward object must be present; its type and value drive the popup text the same
	        // way as for chests.
	        Reward reward = ((CollectMissionRewardResponse) response).getResponseReward();
	        if (reward.getRewardType() == 0) {
	        	rewardType = R.strings.reward_label_typechips.getString();
	        } else if (reward.getRewardType() == 1) {
	        	rewardType = R.strings.reward_label_typegem.getString();
	        }
	        String rewardText = text[0] + format.format(reward.getRewardValue()) + rewardType;
	      		mPopupWidget.setLabel(rewardText);
	      		mPopupWidget.showPopupType(0);
	      		mPopupWidget.hideWaitingDot();
	      		mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
	      		mPopupWidget.mOKButton.clearListeners();
	      		mPopupWidget.mOKButton.addListener(new ClickListener() {
			        public void clicked(InputEvent event, float x, float y) {
			            super.clicked(event, x, y);
			            try {
			            	
			                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
			            	  	Res.playSound(R.sound.click,1,0l);
			                }
			            	  mPopupWidget.setVisible(false);
			            } catch (Exception e) {
			                e.printStackTrace();
			            }
			        }
			    });
	      	
	        }
		});
    			
        }
      } else if (response instanceof JoinTableResponse && response.getResponseStatus() == 3008) {
        Gdx.app.postRunnable(new Runnable() {
          
          public void run() {
            mPopupWidget.setVisible(true);      
                mPopupWidget.setLabel(R.strings.game_label_chips_not_enough.getString());
                mPopupWidget.showPopupType(0);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                mPopupWidget.mOKButton.clearListeners();
                mPopupWidget.mOKButton.addListener(new ClickListener() {
                @Override
                  public void clicked(InputEvent event, float x, float y) {
                      super.clicked(event, x, y);
                      try {
                          
                          if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                        	  	Res.playSound(R.sound.click,1,0l);
                          }
                          mPopupWidget.setVisible(false);
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              });
          }
        });
      } else if (response instanceof JoinTableResponse && response.getResponseStatus() == 4012) {
        Gdx.app.postRunnable(new Runnable() {
          public void run() {
            
            mPopupWidget.setVisible(true);      
                mPopupWidget.setLabel(R.strings.puzzle_label_clear.getString());
                mPopupWidget.showPopupType(0);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                mPopupWidget.mOKButton.clearListeners();
                mPopupWidget.mOKButton.addListener(new ClickListener() {
                @Override
                  public void clicked(InputEvent event, float x, float y) {
                      super.clicked(event, x, y);
                      try {
                        
                            // The click sound and the screen change are two separate pool tasks,
                            // each posted back to the render thread. Their relative order is not
                            // fixed.
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                      Res.playSound(R.sound.click, 1, 0l);
                                    }
                                  }
                                });
                              }
                            });
                           
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    mPopupWidget.setVisible(false);
                                    // After a 4012 status the player always returns to the main
                                    // menu, even from a story lobby.
                                    Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                                  }
                                });
                              }
                            });
                           
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              });
          }
        });
      } else if (response instanceof LeaveTableResponse && response.getResponseStatus() == 4012) {
        Gdx.app.postRunnable(new Runnable() {
          public void run() {
            
            mPopupWidget.setVisible(true);      
                mPopupWidget.setLabel(R.strings.puzzle_label_clear.getString());
                mPopupWidget.showPopupType(0);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                mPopupWidget.mOKButton.clearListeners();
                mPopupWidget.mOKButton.addListener(new ClickListener() {
                @Override
                  public void clicked(InputEvent event, float x, float y) {
                      super.clicked(event, x, y);
                      try {
                        
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                      Res.playSound(R.sound.click, 1, 0l);
                                    }
                                  }
                                });
                              }
                            });
                           
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    mPopupWidget.setVisible(false);
                                    Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                                  }
                                });
                              }
                            });
                           
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              });
          }
        });
      } else if (response instanceof JoinTableResponse) {
        Gdx.app.postRunnable(new Runnable() {
          public void run() {
            
            mPopupWidget.setVisible(true);      
                // The numeric status is appended to the generic error text, and OK always returns
                // to the main menu.
                mPopupWidget.setLabel(R.strings.common_label_error.getString()+response.getResponseStatus());
                mPopupWidget.showPopupType(0);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                mPopupWidget.mOKButton.clearListeners();
                mPopupWidget.mOKButton.addListener(new ClickListener() {
                  public void clicked(InputEvent event, float x, float y) {
                      super.clicked(event, x, y);
                      try {
                        
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                      Res.playSound(R.sound.click, 1, 0l);
                                    }
                                  }
                                });
                              }
                            });
                           
                            DouDiZhu.getThreadPool().execute(new Runnable() {
                              public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                  public void run() {
                                    mPopupWidget.setVisible(false);
                                    Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                                  }
                                });
                              }
                            });
                           
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              });
          }
        });
      } else if (response instanceof UpdateCardCounterResponse && response.getResponseStatus() == 3010) {
      	Gdx.app.postRunnable(new Runnable() {
	        public void run() {
	        		mCardCounterPanel.remove();
	        		// Status 3010 for the card counter switches the panel to its not-enough state,
	        		// and it is re-added on top. The counter is not marked as used.
	        		mCardCounterPanel.showNotEnough();
	        		addActor(mCardCounterPanel);
	        }
	      });
      } else if (response instanceof BidDiZhuResponse && response.getResponseStatus() == 3013) {
        Gdx.app.postRunnable(new Runnable() {
          public void run() {
            mPopupWidget.setVisible(true);
            mPopupWidget.setLabel(R.strings.game_label_nodizhu.getString()+R.strings.game_label_restart.getString());
            // A failed bid round (3013) shows popup type 2 with a waiting dot and no OK handler.
            // The hand is emptied while a restart is awaited.
            mPopupWidget.showPopupType(2);
            mPopupWidget.showWaitingDot(10000);
            
            mCardDeckSelf.updateHandWidget(new ArrayList<Card>());
          }
        });
      } else if (response.getResponseStatus() != 3002) {
        Gdx.app.postRunnable(new Runnable() {
          public void run() {
            mPopupWidget.setVisible(true);      
                mPopupWidget.setLabel(R.strings.common_label_error.getString()+response.getResponseStatus());
                mPopupWidget.showPopupType(0);
                mPopupWidget.hideWaitingDot();
                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                mPopupWidget.mOKButton.clearListeners();
                mPopupWidget.mOKButton.addListener(new ClickListener() {
                @Override
                  public void clicked(InputEvent event, float x, float y) {
                      super.clicked(event, x, y);
                      try {
                          if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                      	  	Res.playSound(R.sound.click,1,0l);
                          }
                          mPopupWidget.setVisible(false);
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              });
          }
        });
      }
    }
  }
}
