/*
 * Shows the end-of-match result panel, laid out from the gameresult scheme, and handles its
 * buttons. updateGameTotal takes a MatchEndResponse and replaces the global player with the one it
 * carries. It then refreshes main-menu counters, fills the local player's row (name, avatar,
 * landlord mark, animated score, bet and multiplier breakdown, honour or story stars, bankrupt
 * stamp) and stores the table, lobby, lobby type and story stage. The Continue, Replay and Quit
 * listeners read that stored state, so updateGameTotal must run before any of them is tapped. Each
 * listener checks and sets the shared DouDiZhu waiting-response flag and pushes a request through
 * MessagingAPI; when a push fails, GameScreen's shared popup widget is reconfigured as a
 * disconnect notice.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.game.doudizhu.shared.model.Lobby;
import com.galronix.game.doudizhu.shared.request.async.GetTop3ClanInfoRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTop3InfoRequest;
import com.galronix.game.doudizhu.shared.request.async.JoinTableRequest;
import com.galronix.game.doudizhu.shared.request.async.LeaveTableRequest;
import com.galronix.game.doudizhu.shared.response.async.MatchEndResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GameTotalWidget extends SchemeWidget {
	
	/**
	 * Groups thousands and drops the fraction, so 12345 becomes "12,345"; the double values of the
	 * score count-up are rounded to whole numbers by this pattern.
	 */
	final DecimalFormat format = new DecimalFormat("###,###");
	
	/**
	 * Each constant is passed to findActorByID in the constructor to fetch an actor from the
	 * scheme; getIDs hands the full list to SchemeWidget.
	 */
	public enum id {
		background,

		Quit,
		Continue,
		Replay,
		ResultBG,
		SelfAvatar,
		SelfLandlord,
		SelfBankrupt,
		CalculationButton,
	}

	@Override
	protected Enum[] getIDs() {
		return id.values();
	}
	
	private Image mResultBG = null;
	
	private ResultTitleWidget mResultTitleWidget = null;
	private OthersResultWidget mOtherResultWidget = null;
	private Button mButtonContinue = null;
	private ImageLabel mButtonContinueLabel = null;
	private Button mButtonQuit = null;
	private Button mButtonReplay = null;
	private ImageLabel mButtonReplayLabel = null;
	private Image mBankruptSelf = null;
	private Image mHonorSelf = null;
	private ImageLabel mHonorCalLabel = null;
	private ImageLabel mHonorLabel = null;
	
	private ImageLabel mScoreSelfLabel = null;
	private ImageLabel mResultBetLabel = null;
	private ImageLabel mResultMultiplierLabel = null;
	private ImageLabel mResultLandlordLabel = null;
	private ImageLabel mScoreSelf = null;
	private ImageLabel mNameSelf = null;
	private HttpImage mSelfAvatar = null;
	private Image mSelfLandlord = null;
	
	/**
	 * Written by updateGameTotal and read later by the button listeners to build their requests.
	 */
	private String mTableID = null;
	private String mLobbyID = null;
	private int mStoryNum = 0;
	/**
	 * The Continue listener branches on this value: 1 and 4 open the lobby description, while 0, 2
	 * and 5 rejoin directly, each with different request arguments.
	 */
	private int mLobbyType = 0;
	
	private ResultStarWidget mResultStarWidget = null;
	private Button mButtonHonorCalculation = null;
	
	/**
	 * Builds the layout once; text, colour and visibility change per match in updateGameTotal.
	 */
	public GameTotalWidget() {
		super(R.raw.gameresult);
		
		Image mBackground = findActorByID(id.background);
		mResultBG = findActorByID(id.ResultBG);
		
		mButtonContinue = findActorByID(id.Continue);
		// Gives each button a darkened look for when updateGameTotal disables it, as Continue is
		// after a lost or final story stage.
		mButtonContinue.getStyle().disabled = R.region.GameScreenIconBlueDarken.toDrawable();
		mButtonQuit = findActorByID(id.Quit);
		mButtonQuit.getStyle().disabled = R.region.GameScreenIconRedDarken.toDrawable();
		mButtonReplay = findActorByID(id.Replay);
		mButtonReplay.getStyle().disabled = R.region.GameScreenIconBlueDarken.toDrawable();
		mSelfAvatar = findActorByID(id.SelfAvatar);
		mSelfLandlord = findActorByID(id.SelfLandlord);
		mBankruptSelf = findActorByID(id.SelfBankrupt);
		// Stays hidden until the bankrupt animation in updateGameTotal reveals it.
		mBankruptSelf.setVisible(false);
		mButtonHonorCalculation = findActorByID(id.CalculationButton);
		
		mHonorSelf = new Image(R.region.MainMenuIconHonorPoint.toDrawable());
		// The honour icon sits 25 units in from the bottom-left corner of the result background,
		// and the two honour labels line up to its right.
		mHonorSelf.setPosition(mResultBG.getX() + 25, mResultBG.getY() + 25);
		mHonorSelf.setVisible(false);
		addActor(mHonorSelf);
		
		mHonorCalLabel = new ImageLabel(R.strings.game_label_honorcalculation.getString(), 20, Color.WHITE.toIntBits(), true, true);
		// Vertically centred on the icon with y + (iconHeight - labelHeight) / 2; at 70 units
		// right of the icon it leaves room for the honour number placed 15 units right.
		mHonorCalLabel.setPosition(mHonorSelf.getX() + mHonorSelf.getWidth() + 70, mHonorSelf.getY() + (mHonorSelf.getHeight() - mHonorCalLabel.getHeight()) / 2);
		mHonorCalLabel.setVisible(false);
		addActor(mHonorCalLabel);
		
		mHonorLabel = new ImageLabel("9999", 32, Color.WHITE.toIntBits(), true, true);
		mHonorLabel.setPosition(mHonorSelf.getX() + mHonorSelf.getWidth() + 15, mHonorSelf.getY() + (mHonorSelf.getHeight() - mHonorLabel.getHeight()) / 2);
		mHonorLabel.setVisible(false);
		addActor(mHonorLabel);
		
		mResultStarWidget = new ResultStarWidget();
		mResultStarWidget.setVisible(false);
		addActor(mResultStarWidget);
		
		mOtherResultWidget = new OthersResultWidget();
		mOtherResultWidget.setVisible(false);
		addActor(mOtherResultWidget);
		
		mResultTitleWidget = new ResultTitleWidget();
		// Added after the other result widgets, so it is drawn over them where they overlap.
		addActor(mResultTitleWidget);

		mNameSelf = new ImageLabel("aaaa", 32, Color.WHITE.toIntBits(), true, true);
		mNameSelf.setPosition(mSelfAvatar.getX() + mSelfAvatar.getWidth() + 15, mSelfAvatar.getY() + mSelfAvatar.getHeight() - mNameSelf.getHeight() - 10);
		addActor(mNameSelf);
		
		mScoreSelfLabel = new ImageLabel(R.strings.game_label_resultdetail.getString(), 32, Color.WHITE.toIntBits(), true, true);
		mScoreSelfLabel.setPosition(mSelfAvatar.getX() + mSelfAvatar.getWidth() + 15, mNameSelf.getY() - mScoreSelfLabel.getHeight() - 20);
		addActor(mScoreSelfLabel);
		
		mScoreSelf = new ImageLabel(R.strings.game_label_resultdetail.getString(), 50, Color.WHITE.toIntBits(), true, true);
		// This first position is replaced by the count-up runnables, which right-align the score
		// every time its text changes.
		mScoreSelf.setPosition(mResultBG.getX() + 15, mScoreSelfLabel.getY() - 15);
		addActor(mScoreSelf);
		
		mResultBetLabel = new ImageLabel("9999", 32, Color.WHITE.toIntBits(), true, true);
		// The bet, multiplier and landlord labels all start right-aligned at the same spot;
		// updateGameTotal re-texts them and stacks them beside the score detail label.
		mResultBetLabel.setPosition(mResultBG.getX() + mResultBG.getWidth() - mResultBetLabel.getWidth() - 25, mSelfAvatar.getY() - 40);
		addActor(mResultBetLabel);
		
		mResultMultiplierLabel = new ImageLabel("x99999", 32, Color.WHITE.toIntBits(), true, true);
		mResultMultiplierLabel.setPosition(mResultBG.getX() + mResultBG.getWidth() - mResultMultiplierLabel.getWidth() - 25, mSelfAvatar.getY() - 40);
		addActor(mResultMultiplierLabel);
		
		mResultLandlordLabel = new ImageLabel("x 2", 32, Color.WHITE.toIntBits(), true, true);
		mResultLandlordLabel.setPosition(mResultBG.getX() + mResultBG.getWidth() - mResultLandlordLabel.getWidth() - 25, mSelfAvatar.getY() - 40);
		addActor(mResultLandlordLabel);
		
		mButtonContinueLabel = new ImageLabel(R.strings.game_label_nextgame.getString(), 32, Color.WHITE.toIntBits(), true, true);
		// Made untouchable so taps on the text fall through to the button underneath, which is
		// drawn below it.
		mButtonContinueLabel.setTouchable(Touchable.disabled);
		addActor(mButtonContinueLabel);
		mButtonContinueLabel.setPosition(mButtonContinue.getX() + (mButtonContinue.getWidth() - mButtonContinueLabel.getWidth()) / 2,
						mButtonContinue.getY() + (mButtonContinue.getHeight() - mButtonContinueLabel.getHeight()) / 2);
		
		mButtonContinue.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try {
					// Ignores taps while an earlier request is still waiting for its response; the
					// flag is global and shared with the other buttons.
					if(!DouDiZhu.isWaitingResponse()){
						// Resets the game screen's multiplier to 3 before the next game starts.
						GameScreen.setLastMultiplier(3);
						GameScreen.mMultiplier.updateMultiplier(3, 0);
						DouDiZhu.setWaitingResponse(true);
						// Lobby types 1 and 4 do not rejoin at once: they request top-3 ranking
						// data and open the lobby description widget.
						if(mLobbyType == 1 || mLobbyType == 4){
							String lobbyName = R.strings.lobby_label_training.getString();
		    				String lobbyDesc = R.strings.lobby_label_trainingenquiry.getString();
		    				if(mLobbyType == 4){
		    					lobbyName = R.strings.lobby_label_battle.getString();
		    					lobbyDesc = R.strings.lobby_label_battleenquiry.getString();
		    					Calendar cal = Calendar.getInstance();
		    					
		    					// The "yyyy_MM" pattern adds a four-digit year and a two-digit
		    					// month, so the ranking changes with each calendar month.
		    					String rankingID = "ranking_monthly_war_"+DouDiZhu.getPlayer().getPlayerLeagueID()+"_"+ new SimpleDateFormat("yyyy_MM").format(cal.getTime());
		    					if(!MessagingAPI.push(new GetTop3ClanInfoRequest(DouDiZhu.getPlayer().getPlayerID(), rankingID))){
		    						// Clearing the flag lets the player tap again; this popup's OK
		    						// only hides the popup.
		    						DouDiZhu.setWaitingResponse(false);
		    						GameScreen.mPopupWidget.setVisible(true);
									GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
									GameScreen.mPopupWidget.showPopupType(0);
									GameScreen.mPopupWidget.hideWaitingDot();
									GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
									// Removes earlier OK handlers, such as ones that end the game,
									// so only the handler added next runs.
									GameScreen.mPopupWidget.mOKButton.clearListeners();
									GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener(){
										@Override
										public void clicked(InputEvent event, float x, float y) {
											super.clicked(event, x, y);
											try {
												if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
													Res.playSound(R.sound.click, 1, 0L);
												GameScreen.mPopupWidget.setVisible(false);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
		    					}
		    				}else{
		    					// A country type outside 1 to 3 keeps this default.
		    					String countryName = "SHU";
		    					switch(DouDiZhu.getPlayer().getPlayerCountryType()){
		    					case 1:
		    						countryName = "SHU";
		    						break;
		    					case 2:
		    						countryName = "WEI";
		    						break;
		    					case 3:
		    						countryName = "WU";
		    						break;
		    					}
		    					Calendar cal = Calendar.getInstance();
		    					// WEEK_OF_YEAR follows the default locale's week rules. The year
		    					// beside it is the year the week belongs to, as in MainMenuScreen.
		    					int week = cal.get(Calendar.WEEK_OF_YEAR);
		    					
		    					// Country type 2, league 5 and week 12 give
		    					// "ranking_weeklyWEI_5_week_" + week-year + "_12"; there is no
		    					// underscore between "weekly" and the country name.
		    					String rankingID = "ranking_weekly"+countryName+"_"+ DouDiZhu.getPlayer().getPlayerLeagueID()+"_week_"+MainMenuScreen.weekYear(cal)+"_"+week;
		    					
		    					if(!MessagingAPI.push(new GetTop3InfoRequest(DouDiZhu.getPlayer().getPlayerID(),rankingID,0))){
		    						DouDiZhu.setWaitingResponse(false);
		    						GameScreen.mPopupWidget.setVisible(true);
		    						GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
		    						GameScreen.mPopupWidget.showPopupType(0);
		    						GameScreen.mPopupWidget.hideWaitingDot();
		    						GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
		    						GameScreen.mPopupWidget.mOKButton.clearListeners();
		    						GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener(){
		    							@Override
		    							public void clicked(InputEvent event, float x, float y) {
		    								super.clicked(event, x, y);
		    								try {
		    									if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
		    										Res.playSound(R.sound.click, 1, 0L);
		    									GameScreen.mPopupWidget.setVisible(false);
		    								} catch (Exception e) {
		    									e.printStackTrace();
		    								}
		    							}
		    						});
		    					}
		    				}
							
							// Shown whether or not the ranking push succeeded; it expects mLobbyID
							// to have an entry in the lobby config so the minimum chips to enter
							// can be read.
							GameScreen.mLobbyDescWidget.updateLobbyDesc(mLobbyID, mTableID, 1,
									lobbyName, lobbyDesc,((Lobby)DouDiZhu.getLobbyConfig().getConfigLobby().get(mLobbyID)).getLobbyChipMinEnter());
							GameScreen.mLobbyDescWidget.setVisible(true);
						}else if(mLobbyType == 0){
							// Type 0 joins with blessing level and stage both zero.
							if(!MessagingAPI.push(new JoinTableRequest(DouDiZhu.getPlayer().getPlayerID(), mLobbyID, mTableID, 0,0, 0L))){
								// The popup is set up on the render thread through postRunnable.
								// In this branch the waiting flag stays set, and the popup's OK
								// calls the platform's game-ended hook.
								Gdx.app.postRunnable(new Runnable(){
									public void run() {
										GameScreen.mPopupWidget.setVisible(true);
										GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
										GameScreen.mPopupWidget.showPopupType(0);
										GameScreen.mPopupWidget.hideWaitingDot();
										GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
										GameScreen.mPopupWidget.mOKButton.clearListeners();
										GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener(){
											@Override
											public void clicked(InputEvent event, float x,float y) {
												super.clicked(event, x, y);
												try {
													if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
														Res.playSound(R.sound.click, 1, 0L);
													Game.getPlatformAPI().onGameEnded();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									};
								});
							}
						}else if(mLobbyType == 2){
							// Type 2 passes the player's blessing level with stage zero.
							if(!MessagingAPI.push(new JoinTableRequest(DouDiZhu.getPlayer().getPlayerID(), mLobbyID, mTableID, DouDiZhu.getPlayer().getPlayerBlessingLevel(),0, 0L))){
								Gdx.app.postRunnable(new Runnable(){
									public void run() {
										GameScreen.mPopupWidget.setVisible(true);
										GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
										GameScreen.mPopupWidget.showPopupType(0);
										GameScreen.mPopupWidget.hideWaitingDot();
										GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
										GameScreen.mPopupWidget.mOKButton.clearListeners();
										GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener(){
											@Override
											public void clicked(InputEvent event, float x,float y) {
												super.clicked(event, x, y);
												try {
													if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
														Res.playSound(R.sound.click, 1, 0L);
													Game.getPlatformAPI().onGameEnded();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									};
								});
							}
						}else if(mLobbyType == 5){
							// A story continue asks for the stage after the one just played.
							// Replay below passes mStoryNum unchanged. Like a tap on the map, it makes
							// that stage the current one, whose star conditions the game screen shows.
							DouDiZhu.getPlayer().setPlayerStoryStageNum(mStoryNum + 1);
							// After stage 3, for example, stage 4 is set on the player and sent in
							// the join request.
							if(!MessagingAPI.push(new JoinTableRequest(DouDiZhu.getPlayer().getPlayerID(), mLobbyID, mTableID, DouDiZhu.getPlayer().getPlayerBlessingLevel(),(mStoryNum+1), 0L))){
								Gdx.app.postRunnable(new Runnable(){
									public void run() {
										GameScreen.mPopupWidget.setVisible(true);
										GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
										GameScreen.mPopupWidget.showPopupType(0);
										GameScreen.mPopupWidget.hideWaitingDot();
										GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
										GameScreen.mPopupWidget.mOKButton.clearListeners();
										GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener(){
											@Override
											public void clicked(InputEvent event, float x,float y) {
												super.clicked(event, x, y);
												try {
													if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
														Res.playSound(R.sound.click, 1, 0L);
													Game.getPlatformAPI().onGameEnded();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									};
								});
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mButtonReplayLabel = new ImageLabel(R.strings.game_label_replay.getString(), 32, Color.WHITE.toIntBits(), true, true);
		mButtonReplayLabel.setTouchable(Touchable.disabled);
		addActor(mButtonReplayLabel);
		mButtonReplayLabel.setPosition(mButtonReplay.getX() + (mButtonReplay.getWidth() - mButtonReplayLabel.getWidth()) / 2,
				mButtonReplay.getY() + (mButtonReplay.getHeight() - mButtonReplayLabel.getHeight()) / 2);

		
		mButtonReplay.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()){
						GameScreen.setLastMultiplier(3);
						GameScreen.mMultiplier.updateMultiplier(3, 0);
						DouDiZhu.setWaitingResponse(true);
						// Replay rejoins the same table with the stage just played, so stage 3 is
						// requested again.
						JoinTableRequest request = new JoinTableRequest(DouDiZhu.getPlayer().getPlayerID(), mLobbyID, mTableID, DouDiZhu.getPlayer().getPlayerBlessingLevel(), mStoryNum, 0L);
						if(!MessagingAPI.push(request)){
							Gdx.app.postRunnable(new Runnable(){
								public void run() {
									GameScreen.mPopupWidget.setVisible(true);
									GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
									GameScreen.mPopupWidget.showPopupType(0);
									GameScreen.mPopupWidget.hideWaitingDot();
									GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
									GameScreen.mPopupWidget.mOKButton.clearListeners();
									GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener(){
										@Override
										public void clicked(InputEvent event, float x,float y) {
											super.clicked(event, x, y);
											try {
												if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
													Res.playSound(R.sound.click, 1, 0L);
												Game.getPlatformAPI().onGameEnded();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
								};
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Uses the three-argument constructor and black text, unlike the other button labels.
		ImageLabel mButtonCloseLabel = new ImageLabel(R.strings.game_label_leavetable.getString(), 32, Color.BLACK.toIntBits());
		mButtonCloseLabel.setTouchable(Touchable.disabled);
		addActor(mButtonCloseLabel);
		mButtonCloseLabel.setPosition(mButtonQuit.getX() + (mButtonQuit.getWidth() - mButtonCloseLabel.getWidth()) / 2,
				mButtonQuit.getY() + (mButtonQuit.getHeight() - mButtonCloseLabel.getHeight()) / 2);
		
		mButtonQuit.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()){
						// Asks the server to remove the player from the table stored by
						// updateGameTotal.
						LeaveTableRequest leaveTableRequest = new LeaveTableRequest(DouDiZhu.getPlayer().getPlayerID(), mTableID);
						if(!MessagingAPI.push(leaveTableRequest)){
							Gdx.app.postRunnable(new Runnable(){
								public void run() {
									GameScreen.mPopupWidget.setVisible(true);
									GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
									GameScreen.mPopupWidget.showPopupType(0);
									GameScreen.mPopupWidget.hideWaitingDot();
									GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
									GameScreen.mPopupWidget.mOKButton.clearListeners();
									GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener(){
										@Override
										public void clicked(InputEvent event, float x,float y) {
											super.clicked(event, x, y);
											try {
												if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
													Res.playSound(R.sound.click, 1, 0L);
												Game.getPlatformAPI().onGameEnded();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
								};
							});
						}
						// Set after the push whether it succeeded or not; on failure the popup's
						// OK ends the game through the platform API.
						DouDiZhu.setWaitingResponse(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Opens the score info panel unless a request is pending; updateGameTotal shows this
		// button only for lobby types 1 and 4.
		mButtonHonorCalculation.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse())
						GameScreen.mScoreInfo.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	public void updateGameTotal(MatchEndResponse response){
		// Honour widgets are hidden only for lobby types other than 1 and 4. For those two types
		// the calculation button is shown, and the other honour widgets keep their previous
		// visibility until the honour check in the loop below.
		if(response.getResponseMatch().getMatchLobby().getLobbyType() != 1 &&
				response.getResponseMatch().getMatchLobby().getLobbyType() != 4){
			mButtonHonorCalculation.setVisible(false);
			mHonorSelf.setVisible(false);
			mHonorLabel.setVisible(false);
			mHonorCalLabel.setVisible(false);
		}else{
			mButtonHonorCalculation.setVisible(true);
		}
		
		// Everything below reads the player from DouDiZhu, so this replacement must come first;
		// mStoryNum, for example, is taken from the new player.
		DouDiZhu.setPlayer(response.getResponsePlayer());
		// The main-menu widgets are static and may be null; each block updates them only when they
		// exist.
		if(MainMenuScreen.mBottomIconWidget != null){
			// The message badge shows the number of mails the player holds.
			MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
			// count achievements whose current star target is reached but not yet completed
			int achievementAmount = 0;
			for(int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()){
				double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
				double target = 0.0;
				switch(DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()){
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
				// An achievement counts only when progress has reached the target for its
				// status and the status is not 4. For a status outside 1 to 3 the target stays
				// 0.0, so any progress counts.
				if(progress >= target)
					if(DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4)
						achievementAmount++;
			}
			MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
		}
		if(MainMenuScreen.mStatus != null){
			MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
			// The gem label shows free and paid gems added together.
			MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems()+DouDiZhu.getPlayer().getPlayerGems());
			MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
			MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
		}
		
		// The template is split on "XXX" and the honour still needed is put between the parts:
		// with next EXP 500, honour 120 and permanent honour 80, a template "A XXX B" reads "A 300
		// B".
		String[] text = R.strings.game_label_honorcalculation.getString().split("XXX");
		String calText = text[0] + (DouDiZhu.getPlayer().getPlayerHonorNextEXP() - (DouDiZhu.getPlayer().getPlayerHonorPoint()+DouDiZhu.getPlayer().getPlayerHonorPointPermenant()))+ text[1]; 
		
		mHonorCalLabel.setText(calText);
		
		// Takes the stage from the replaced player; the Continue and Replay requests use it.
		mStoryNum = DouDiZhu.getPlayer().getPlayerStoryStageNum();
		mTableID = response.getResponseMatch().getMatchTableID();
		mLobbyID = response.getResponseMatch().getMatchLobby().getLobbyID();
		mLobbyType = response.getResponseMatch().getMatchLobby().getLobbyType();
		
		// In a story lobby, the score check in the loop below runs after this and can override it.
		// A stage-20 result keeps Continue disabled.
		if(mStoryNum == 20){
			mButtonContinue.setDisabled(true);
			mButtonContinue.setTouchable(Touchable.disabled);
		}
		else{
			mButtonContinue.setDisabled(false);
			mButtonContinue.setTouchable(Touchable.enabled);
		}
		// Only the local player's entry in the score map is handled here; the other players' rows
		// come from OthersResultWidget.updateResult.
		for(String pID : response.getResponseMatch().getMatchScore().keySet()){
			if(pID.equals(DouDiZhu.getPlayer().getPlayerID())){
				if(GameScreen.isStoryLobby){
					// A score of zero or less, or stage 20, keeps Continue disabled, so the next
					// stage is offered only after a positive score.
					if(response.getResponseMatch().getMatchScore().get(pID) <= 0 || mStoryNum == 20){
						mButtonContinue.setDisabled(true);
						mButtonContinue.setTouchable(Touchable.disabled);
					}
					else{
						mButtonContinue.setDisabled(false);
						mButtonContinue.setTouchable(Touchable.enabled);
					}
					mOtherResultWidget.setVisible(false);
					mResultStarWidget.setVisible(true);
					// With no star entry for this player, the star widget keeps whatever it showed
					// before.
					if(response.getResponseMatch().getMatchPlayersStoryStar().containsKey(pID)){
						int starAmount = response.getResponseMatch().getMatchPlayersStoryStar().get(pID);
						mResultStarWidget.updateStar(mStoryNum, starAmount);
					}
				}else{
					mOtherResultWidget.setVisible(true);
					mOtherResultWidget.updateResult(response);
					
					// The honour map must hold an entry for this player because the value is
					// unboxed. A zero honour change hides the honour widgets.
					if(response.getResponseMatch().getMatchPlayersHonorPoint().get(pID) != 0){
						mHonorSelf.setVisible(true);
						mHonorLabel.setVisible(true);
						mHonorCalLabel.setVisible(true);
						
						mHonorLabel.setText(format.format(response.getResponseMatch().getMatchPlayersHonorPoint().get(pID)));
					}else{
						mHonorSelf.setVisible(false);
						mHonorLabel.setVisible(false);
						mHonorCalLabel.setVisible(false);
					}
					mResultStarWidget.setVisible(false);
				}
				String name = DouDiZhu.getPlayer().getPlayerName();
				// Names longer than 12 characters are cut to their first 11 and given "...", so a
				// 15-character name shows as 14 characters.
				if(name.length()>12){
					name = name.substring(0, 11);
					name+="...";
				}
				mNameSelf.setText(name);
				Drawable mDefaultThumbnail;
				mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
				mSelfAvatar.setVisible(true);

				// A null or empty avatar URL uses the default image directly; otherwise the URL is
				// loaded with the default as fallback, and pack resizes the image.
				if(DouDiZhu.getPlayer().getPlayerAvatar() != null && !"".equals(DouDiZhu.getPlayer().getPlayerAvatar())){
					mSelfAvatar.setImageURL(DouDiZhu.getPlayer().getPlayerAvatar(), mDefaultThumbnail);
					mSelfAvatar.pack();
				}else{
					mSelfAvatar.setDrawable(mDefaultThumbnail);
				}
				
				// The landlord mark shows when the match's landlord ID equals this player's ID.
				if(response.getResponseMatch().getMatchDiZhu().equals(pID))
					mSelfLandlord.setVisible(true);
				else
					mSelfLandlord.setVisible(false);
				
				// the score counts up in steps of 1/20 of the final amount, then shows the exact value
				final double finalAmount = response.getResponseMatch().getMatchScore().get(pID);
				// The step is truncated toward zero: 1,050 gives 52, so the 19 steps show +52 to
				// +988 before the final +1,050. A score of -30 steps from -1 to -19 before -30;
				// any score under 20 in size steps through 0.
				final double increaseNum = (int)((double)finalAmount/20.0);
				// A one-element array lets the anonymous runnable change the step counter.
				final int[] num = {0};
				final Runnable increaseNumSelf = new Runnable(){
					public void run() {
						// Positive values get a "+"; negative values carry their own minus from
						// the format, and zero shows as "0".
						if(finalAmount > 0){
							num[0]+=1;
							mScoreSelf.setText("+"+format.format(increaseNum*num[0]+0));
							mScoreSelf.pack();
							mScoreSelf.setPosition(mResultBG.getX() + mResultBG.getWidth() - mScoreSelf.getWidth() - 70,
									mResultBG.getY() + 70);
						}else{
							num[0]+=1;
							mScoreSelf.setText(""+format.format(increaseNum*num[0]+0));
							mScoreSelf.pack();
							mScoreSelf.setPosition(mResultBG.getX() + mResultBG.getWidth() - mScoreSelf.getWidth() - 70,
									mResultBG.getY() + 70);
						}
						
					};
				};
				
				// Runs after the steps and shows the exact score, which the last step (19 times
				// the truncated step) never reaches.
				final Runnable updateFinalScore = new Runnable(){
					public void run() {
						if(finalAmount > 0){
							mScoreSelf.setText("+"+format.format(finalAmount));
							mScoreSelf.pack();
							mScoreSelf.setPosition(mResultBG.getX() + mResultBG.getWidth() - mScoreSelf.getWidth() - 70,
									mResultBG.getY() + 70);
						}else{
							mScoreSelf.setText(""+format.format(finalAmount));
							mScoreSelf.pack();
							mScoreSelf.setPosition(mResultBG.getX() + mResultBG.getWidth() - mScoreSelf.getWidth() - 70,
									mResultBG.getY() + 70);
						}
					};
				};
				
				// A score of zero or less shows the losing title and the losing colour on the
				// score, breakdown and honour labels; a positive score shows the winning title and
				// colour.
				if(response.getResponseMatch().getMatchScore().get(pID) <= 0){
					mResultTitleWidget.showResult(false);
					mScoreSelf.setColor(0xFFFF0000);
					mScoreSelf.pack();
					mResultBetLabel.setColor(0xFFFF0000);
					mResultBetLabel.pack();
					mResultLandlordLabel.setColor(0xFFFF0000);
					mResultLandlordLabel.pack();
					mResultMultiplierLabel.setColor(0xFFFF0000);
					mResultMultiplierLabel.pack();
					mHonorLabel.setColor(0xFFFF0000);
					mHonorLabel.pack();
				}else{
					mResultTitleWidget.showResult(true);
					mScoreSelf.setColor(0xFFFFFF00);
					mScoreSelf.pack();
					mResultBetLabel.setColor(0xFFFFFF00);
					mResultBetLabel.pack();
					mResultLandlordLabel.setColor(0xFFFFFF00);
					mResultLandlordLabel.pack();
					mResultMultiplierLabel.setColor(0xFFFFFF00);
					mResultMultiplierLabel.pack();
					mHonorLabel.setColor(0xFFFFFF00);
					mHonorLabel.pack();
				}
				mScoreSelf.clearActions();
				// Clearing first stops a count-up left over from an earlier match. Each run action
				// completes at once, so the repeat takes one step per frame for 19 frames, then
				// shows the exact value.
				mScoreSelf.addAction(Actions.sequence(Actions.repeat(19, Actions.run(increaseNumSelf)),Actions.run(updateFinalScore)));
				
				// For the landlord, the detail label gets the landlord text and a third row ("x
				// 2") is shown. The bet row sits 5 units below the name, the multiplier row 5
				// below the bet, and the landlord row 5 below the multiplier, all starting at the
				// detail label's right edge.
				if(response.getResponseMatch().getMatchDiZhu().equals(pID)){
					mScoreSelfLabel.setText(R.strings.game_label_resultdetail.getString() 
							+ R.strings.game_label_resultlandlord.getString());
					mScoreSelfLabel.pack();
					mScoreSelfLabel.setPosition(mSelfAvatar.getX() + mSelfAvatar.getWidth() + 15, mNameSelf.getY() - mScoreSelfLabel.getHeight() - 5);
					mScoreSelfLabel.pack();
					
					mResultBetLabel.setText(format.format(response.getResponseMatch().getMatchLobby().getLobbyBet()));
					mResultBetLabel.pack();
					mResultBetLabel.setPosition(mScoreSelfLabel.getX() + mScoreSelfLabel.getWidth(), mNameSelf.getY() - mResultBetLabel.getHeight() - 5);
					mResultBetLabel.pack();
					mResultMultiplierLabel.setText(format.format(response.getResponseMatch().getMatchMultiplier()));
					mResultMultiplierLabel.pack();
					mResultMultiplierLabel.setPosition(mScoreSelfLabel.getX() + mScoreSelfLabel.getWidth(), mResultBetLabel.getY() - mResultMultiplierLabel.getHeight() - 5);
					mResultMultiplierLabel.pack();
					mResultLandlordLabel.setVisible(true);
					mResultLandlordLabel.setPosition(mScoreSelfLabel.getX() + mScoreSelfLabel.getWidth(), mResultMultiplierLabel.getY() - mResultLandlordLabel.getHeight() - 5);
					mResultLandlordLabel.pack();
				}else{
					mScoreSelfLabel.setText(R.strings.game_label_resultdetail.getString() );
					mScoreSelfLabel.pack();
					mScoreSelfLabel.setPosition(mSelfAvatar.getX() + mSelfAvatar.getWidth() + 15, mNameSelf.getY() - mScoreSelfLabel.getHeight() - 5);
					mScoreSelfLabel.pack();
					
					mResultBetLabel.setText(format.format(response.getResponseMatch().getMatchLobby().getLobbyBet()));
					mResultBetLabel.pack();
					mResultBetLabel.setPosition(mScoreSelfLabel.getX() + mScoreSelfLabel.getWidth(), mNameSelf.getY() - mResultBetLabel.getHeight() - 5);
					mResultBetLabel.pack();
					mResultMultiplierLabel.setText(format.format(response.getResponseMatch().getMatchMultiplier()));
					mResultMultiplierLabel.pack();
					mResultMultiplierLabel.setPosition(mScoreSelfLabel.getX() + mScoreSelfLabel.getWidth(), mResultBetLabel.getY() - mResultMultiplierLabel.getHeight() - 5);
					mResultMultiplierLabel.pack();
					mResultLandlordLabel.setVisible(false);
				}
				
				// The bankrupt map must hold an entry for this player, because the value is
				// unboxed.
				if(response.getResponseMatch().getMatchPlayersBankrupt().get(pID)){
					final Runnable showBankrupt = new Runnable(){
						public void run() {
							mBankruptSelf.setVisible(true);
						};
					};
					mBankruptSelf.clearActions();
					// After 2 seconds the stamp jumps 100 units up and right and to five times its
					// size in one step, becomes visible, then slides back and shrinks to normal
					// over 0.5 seconds.
					mBankruptSelf.addAction(
							Actions.sequence(
									Actions.delay(2f),
									Actions.parallel(Actions.moveBy(100, 100), Actions.scaleTo(5f, 5f)),
									Actions.run(showBankrupt),
									Actions.parallel(Actions.moveBy(-100, -100, 0.5f), Actions.scaleTo(1.0f, 1.0f, 0.5f))
							)
					);
					mBankruptSelf.pack();
				}else{
					mBankruptSelf.setVisible(false);
					mBankruptSelf.pack();
				}
				
			}

		}
		
		// The story lobby relabels Continue as next stage and offers Replay; other lobbies hide
		// Replay.
		if(GameScreen.isStoryLobby){
			
			mButtonContinueLabel.setText(R.strings.game_label_nextStage.getString());
			mButtonReplay.setVisible(true);
			mButtonReplayLabel.setVisible(true);
		}else{
			mButtonContinueLabel.setText(R.strings.game_label_nextgame.getString());
			mButtonReplay.setVisible(false);
			mButtonReplayLabel.setVisible(false);
		}

		// Hides Continue while in the tutorial once the tutorial level is 4 or higher.
		if(DouDiZhu.isInTutorial() && DouDiZhu.getPlayer().getPlayerTutorialLevel() >= 4){
			mButtonContinue.setVisible(false);
			mButtonContinueLabel.setVisible(false);
		}else{
			mButtonContinue.setVisible(true);
			mButtonContinueLabel.setVisible(true);
		}

		// Resizes the widget after the children above have changed.
		pack();
	}
}
