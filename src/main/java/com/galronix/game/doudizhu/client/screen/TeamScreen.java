/*
 * Runs the team screen of the card game. A player with no team sees a widget to create a team or
 * browse teams, while a team member sees member rows, pending join requests or the team's assets,
 * at most one panel at a time. Buttons send async requests through MessagingAPI from the thread
 * pool, gated by DouDiZhu's waiting-response flag. onMessageReceived routes each reply by status
 * and type onto the render thread, stores the data in static fields and calls the static redraw
 * methods to rebuild the matching scroll panel. The screen receives replies only between show and
 * hide.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.NoTeamWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.StatusBarBottomWidget;
import com.galronix.game.doudizhu.client.widget.TeamAssetWidget;
import com.galronix.game.doudizhu.client.widget.TeamIconWidget;
import com.galronix.game.doudizhu.client.widget.TeamJoinRowWidget;
import com.galronix.game.doudizhu.client.widget.TeamMemberRowWidget;
import com.galronix.game.doudizhu.client.widget.TeamRowWidget;
import com.galronix.game.doudizhu.client.widget.UtilityBGWidget;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.game.doudizhu.shared.request.async.CreateTeamRequest;
import com.galronix.game.doudizhu.shared.request.async.DonateTeamRequest;
import com.galronix.game.doudizhu.shared.request.async.GetJoinRequest;
import com.galronix.game.doudizhu.shared.request.async.GetPuzzleConfigRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTeamConfigRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTeamInfoRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTeamListRequest;
import com.galronix.game.doudizhu.shared.request.async.PurchasePuzzleTicketRequest;
import com.galronix.game.doudizhu.shared.response.async.AcceptJoinTeamResponse;
import com.galronix.game.doudizhu.shared.response.async.CreateTeamResponse;
import com.galronix.game.doudizhu.shared.response.async.DonateTeamResponse;
import com.galronix.game.doudizhu.shared.response.async.GetJoinResponse;
import com.galronix.game.doudizhu.shared.response.async.GetPuzzleConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTeamConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTeamInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTeamListResponse;
import com.galronix.game.doudizhu.shared.response.async.JoinTeamResponse;
import com.galronix.game.doudizhu.shared.response.async.KickFromTeamResponse;
import com.galronix.game.doudizhu.shared.response.async.PurchasePuzzleTicketResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MessageListener so MessagingAPI can hand it async replies while it is shown. All
 * widgets and data sit in static fields, which each construction overwrites, so the static redraw
 * methods always work on the widgets of the most recently built instance.
 */
public class TeamScreen extends Screen implements MessagingAPI.MessageListener{
	
	/**
	 * Each of these starts null and is replaced, never merged, by later replies. mTeam comes from
	 * the team-info, create, kick, donate, purchase and accept replies. mTeamList comes from the
	 * team-list reply, mTeamMemberList from team-info, kick and create, and mJoinPlayerList from
	 * the join-request reply.
	 */
	public static Team mTeam = null;
	public static List<Team> mTeamList = null;
	public static List<Player> mTeamMemberList = null;
	public static List<Player> mJoinPlayerList = null;
	
	/**
	 * Tab buttons for join requests, teammates and assets. setButtonVisible turns them off for a
	 * player with no team ID and while the team list is being browsed.
	 */
	private static TeamIconWidget mTeamIcon = null;
	/**
	 * Shows team chips, gems, tickets and ticket price, and holds the donate and buy-ticket
	 * buttons wired in the constructor.
	 */
	private static TeamAssetWidget mAssetWidget = null;
	/**
	 * Public so it can be reached from outside this class; its create and join buttons are static
	 * members of NoTeamWidget, which the constructor wires here.
	 */
	public static NoTeamWidget mNoTeam = null;
	
	/**
	 * Member panel: a vertical group inside a vertically scrolling pane. Its rows are keyed 0, 1,
	 * 2 by position so setTeamMemberInfo can reach row i for the i-th member.
	 */
	private static ScrollPane mScrollPanelMember = null;
	private static VerticalGroup mContainerMember = null;
	private static Map<Integer,TeamMemberRowWidget> mContainerTeamMember = null;

	/**
	 * Team-list panel. setTeamInfo rebuilds its map and group to one row per listed team.
	 */
	private static ScrollPane mScrollPanelTeam = null;
	private static VerticalGroup mContainerTeam = null;
	private static Map<Integer,TeamRowWidget> mContainerTeamList = null;	
	
	/**
	 * Join-request panel. setJoinRequestInfo rebuilds its map and group to one row per waiting
	 * player.
	 */
	private static ScrollPane mScrollPanelJoin = null;
	private static VerticalGroup mContainerJoin = null;
	private static Map<Integer,TeamJoinRowWidget> mContainerJoinRequest = null;
	
	/**
	 * One popup serves every prompt, confirmation, error and disconnect notice. Each use clears
	 * the listeners of every button it wires before adding its own, so a press runs only the
	 * action set up last.
	 */
	public static PopUpWidget mPopupWidget = null;
	/**
	 * Shown while a request that set the waiting flag is pending. onMessageReceived hides it on
	 * any reply, whatever its status.
	 */
	public static LoadingWidget mLoadingIcon = null;
	/**
	 * Bottom bar with the player's chips, gems and honor. It is refreshed from the player record
	 * after create, donate, purchase, join and accept replies.
	 */
	public static StatusBarBottomWidget mStatusBar = null;
	/**
	 * Centred message shown in place of an empty list. setTeamInfo sets its text to the
	 * no-team-available string, and setJoinRequestInfo sets it back to the no-pending string.
	 */
	public static ImageLabel mInfoLabel = null;

	/**
	 * Groups thousands with commas and prints no fraction digits, so 1300 becomes "1,300". It
	 * fills the missing game count into the not-enough-games notice.
	 */
	DecimalFormat format = new DecimalFormat("###,###");
	
	/**
	 * Builds every widget, wires every button and starts the first requests. It asks for team info
	 * when the player has a team ID, otherwise for the team config if it is not cached, and asks
	 * for the puzzle config in every case. The replies arrive later through onMessageReceived,
	 * which fills the widgets built here.
	 */
	public TeamScreen() {
		/**Background*/
		UtilityBGWidget mBackground = new UtilityBGWidget();
		mBackground.setTitleLabel(R.strings.team_label_title.getString());
		addActor(mBackground);
		
		/**Button*/
		mBackground.mCloseButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x , float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()){

						//ThreadPool
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
							}
						});

						// The main menu's own loading icon is hidden before switching to it, so
						// that screen does not open with it showing.
						MainMenuScreen.mLoadingIcon.setVisible(false);
						Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/**Loading Icon*/
		mLoadingIcon = new LoadingWidget();
		// Centred on the screen. For a 1280-wide screen and a 100-wide icon, x is (1280 - 100) / 2
		// = 590.
		mLoadingIcon.setPosition((getWidth() - mLoadingIcon.getWidth())/2f ,(getHeight() - mLoadingIcon.getHeight())/2f );
		mLoadingIcon.setVisible(false);
		
		/**No Team Widget*/
		mNoTeam = new NoTeamWidget();
		// A player with a team ID skips the no-team widget and asks for team info at once.
		// GetTeamInfoResponse then fills the asset labels and the member rows through
		// setTeamMemberInfo.
		if(DouDiZhu.getPlayer().getPlayerTeamID() != null){
			mNoTeam.setVisible(false);
			DouDiZhu.getThreadPool().execute(new Runnable(){
				@Override
				public void run() {
					GetTeamInfoRequest request = new GetTeamInfoRequest(DouDiZhu.getPlayer().getPlayerID());
					// When push returns false, the code treats it as a disconnect. The popup
					// becomes a one-button notice whose OK ends the game through the platform API.
					if(!MessagingAPI.push(request)){
						
						//DisConnect
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								mPopupWidget.setVisible(true);
								mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
								mPopupWidget.showPopupType(0);
								mPopupWidget.hideWaitingDot();
								mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
								mPopupWidget.mOKButton.clearListeners();
								mPopupWidget.mOKButton.addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x , float y) {
										super.clicked(event, x, y);
										try {
											if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
											Game.getPlatformAPI().onGameEnded();
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
						});
					}
				}
			});
		}else{
			/**Team Config*/
			if(DouDiZhu.getTeamConfig() != null){
				mNoTeam.setDetail();
			}else{
				GetTeamConfigRequest request2 = new GetTeamConfigRequest(DouDiZhu.getPlayer().getPlayerID());
				// Unlike the team-info request above, this push runs on the constructing thread
				// rather than in a pool task. Only the disconnect popup is posted to the render
				// thread.
				if(!MessagingAPI.push(request2)){
					
					//DisConnect
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							mPopupWidget.setVisible(true);
							mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
							mPopupWidget.showPopupType(0);
							mPopupWidget.hideWaitingDot();
							mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener(){
								@Override
								public void clicked(InputEvent event, float x , float y) {
									super.clicked(event, x, y);
									try {
										if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
										Game.getPlatformAPI().onGameEnded();
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
				}
			}	
		}
		addActor(mNoTeam);
		
		/**Status Bar Widget*/
		mStatusBar = new StatusBarBottomWidget();
		// Gems shown are free gems plus bought gems added together. The ranking label starts at 0,
		// 0 and nothing in this screen changes it.
		mStatusBar.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
		mStatusBar.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
		mStatusBar.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
		mStatusBar.setRankingLabel(0, 0);
		addActor(mStatusBar);
		
		/**Team Icon Widget*/
		mTeamIcon = new TeamIconWidget();
		// The tab buttons are hidden for a player with no team ID. setTeamMemberInfo,
		// setJoinRequestInfo and the create reply turn them back on.
		if(DouDiZhu.getPlayer().getPlayerTeamID() == null){
			mTeamIcon.setButtonVisible(false);
		}
		addActor(mTeamIcon);
		
		/**Team Asset Widget*/
		mAssetWidget = new TeamAssetWidget();
		// The asset panel stays hidden until the asset tab is pressed. Replies still update its
		// labels while it is hidden.
		mAssetWidget.setVisible(false);
		addActor(mAssetWidget);
		
		/**Asset Button*/
		//Donate Chips
		mAssetWidget.mDonateChipsButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x , float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()){

						//ThreadPool
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
							}
						});
						
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								// Popup type 1 goes with the Yes and No buttons wired just below.
								// The text field receives the amount the player types.
								mPopupWidget.mLabel.setText(R.strings.team_label_donatelabel.getString());
								mPopupWidget.showTextField();
								mPopupWidget.showPopupType(1);
								mPopupWidget.mYesButton.clearListeners();
								mPopupWidget.mYesButton.addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x , float y) {
										super.clicked(event, x, y);
										try {
											
											// The nested check ignores a second Yes press while a
											// donation or any other request is still pending.
											if(!DouDiZhu.isWaitingResponse()){
												// Parsed here so an invalid amount reaches the NumberFormatException handler below
												final double amount = Double.parseDouble(mPopupWidget.mTextField.getText());
												// The flag is set only after a successful parse, so
												// a bad amount leaves it clear and the player can
												// try again. For example, "250" parses to 250.0, and
												// the reply clears the flag in onMessageReceived.
												DouDiZhu.setWaitingResponse(true);
												mLoadingIcon.setVisible(true);

												//ThreadPool
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
													}
												});
												
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														// The parsed amount is a final local captured by
														// this task, so the request carries the value read
														// at the click, not whatever the field holds later.
														DonateTeamRequest request = new DonateTeamRequest(DouDiZhu.getPlayer().getPlayerID(), 0, amount);
														if(!MessagingAPI.push(request)){
															
															//DisConnect
															mPopupWidget.setVisible(true);
															mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
															mPopupWidget.showPopupType(0);
															mPopupWidget.hideWaitingDot();
															mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
															mPopupWidget.mOKButton.clearListeners();
															mPopupWidget.mOKButton.addListener(new ClickListener(){
																@Override
																public void clicked(InputEvent event, float x , float y) {
																	super.clicked(event, x, y);
																	try {
																		if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
																		Game.getPlatformAPI().onGameEnded();
																	}catch (Exception e) {
																		e.printStackTrace();
																	}
																}
															});
															
														}else{
															// After a successful push the popup closes at once.
															// The result shows later, when the reply updates the
															// asset labels and status bars.
															mPopupWidget.setVisible(false);
														}
													}
												});
											}

										}catch (NumberFormatException e) {
											mPopupWidget.setLabel(R.strings.exception_label_numberformat.getString());
											mPopupWidget.hideTextField();
											mPopupWidget.showPopupType(0);
											mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
											mPopupWidget.mOKButton.clearListeners();
											mPopupWidget.mOKButton.addListener(new ClickListener(){
												@Override
												public void clicked(InputEvent event, float x , float y) {
													super.clicked(event, x, y);
													try {
														DouDiZhu.getThreadPool().execute(new Runnable(){
															@Override
															public void run() {
																if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
															}
														});
														mPopupWidget.setVisible(false);
													}catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								// No closes the popup without sending anything, and it too is
								// ignored while a reply is awaited.
								mPopupWidget.mNoButton.clearListeners();
								mPopupWidget.mNoButton.addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x , float y) {
										super.clicked(event, x, y);
										try {
											if(!DouDiZhu.isWaitingResponse()){

												//ThreadPool
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
													}
												});
												
												mPopupWidget.setVisible(false);
											}
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								mPopupWidget.setVisible(true);
							}
						});
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//Donate Gems
		mAssetWidget.mDonateGemsButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x , float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()){

						//ThreadPool
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
							}
						});
						
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								mPopupWidget.mLabel.setText(R.strings.team_label_donatelabel.getString());
								mPopupWidget.showTextField();
								mPopupWidget.showPopupType(1);
								mPopupWidget.mYesButton.clearListeners();
								mPopupWidget.mYesButton.addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x , float y) {
										super.clicked(event, x, y);
										try {
											
											// The waiting check comes before the parse, so a press
											// during a pending reply neither parses nor sends.
											if(!DouDiZhu.isWaitingResponse()){
												// Parsed here so an invalid amount reaches the NumberFormatException handler below
												final double amount = Double.parseDouble(mPopupWidget.mTextField.getText());
												DouDiZhu.setWaitingResponse(true);
												mLoadingIcon.setVisible(true);

												//ThreadPool
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
													}
												});
												
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														// The request is built inside the pool task from the
														// captured amount and the current player ID.
														DonateTeamRequest request = new DonateTeamRequest(DouDiZhu.getPlayer().getPlayerID(), 0, amount);
														if(!MessagingAPI.push(request)){
															
															//DisConnect
															mPopupWidget.setVisible(true);
															mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
															mPopupWidget.showPopupType(0);
															mPopupWidget.hideWaitingDot();
															mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
															mPopupWidget.mOKButton.clearListeners();
															mPopupWidget.mOKButton.addListener(new ClickListener(){
																@Override
																public void clicked(InputEvent event, float x , float y) {
																	super.clicked(event, x, y);
																	try {
																		if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
																		Game.getPlatformAPI().onGameEnded();
																	}catch (Exception e) {
																		e.printStackTrace();
																	}
																}
															});

														}else{
															mPopupWidget.setVisible(false);
														}
													}
												});
											}

										}catch (NumberFormatException e) {
											mPopupWidget.setLabel(R.strings.exception_label_numberformat.getString());
											mPopupWidget.hideTextField();
											mPopupWidget.showPopupType(0);
											mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
											mPopupWidget.mOKButton.clearListeners();
											mPopupWidget.mOKButton.addListener(new ClickListener(){
												@Override
												public void clicked(InputEvent event, float x , float y) {
													super.clicked(event, x, y);
													try {
														DouDiZhu.getThreadPool().execute(new Runnable(){
															@Override
															public void run() {
																if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
															}
														});
														mPopupWidget.setVisible(false);
													}catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								mPopupWidget.mNoButton.clearListeners();
								mPopupWidget.mNoButton.addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x , float y) {
										super.clicked(event, x, y);
										try {
											if(!DouDiZhu.isWaitingResponse()){

												//ThreadPool
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
													}
												});
												
												mPopupWidget.setVisible(false);
											}
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								mPopupWidget.setVisible(true);
							}
						});
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//Buy Ticket
		mAssetWidget.mBuyTicketButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x , float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()){

						//ThreadPool
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
							}
						});
						
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								mPopupWidget.setLabel(R.strings.team_label_buyticket.getString());
								// The text field is hidden because the shared popup may still be
								// showing it from an earlier donation or team-name prompt.
								mPopupWidget.hideTextField();
								mPopupWidget.showPopupType(1);
								mPopupWidget.mYesButton.clearListeners();
								mPopupWidget.mYesButton.addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x , float y) {
										super.clicked(event, x, y);
										try {
											
											if(!DouDiZhu.isWaitingResponse()){
												// Flag and loading icon are set before the sound and
												// request tasks are queued, so further presses are
												// ignored from this point on.
												DouDiZhu.setWaitingResponse(true);
												mLoadingIcon.setVisible(true);

												//ThreadPool
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
													}
												});
												
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														// The request carries only the player ID; the reply
														// returns the updated team and player.
														PurchasePuzzleTicketRequest request = new PurchasePuzzleTicketRequest(DouDiZhu.getPlayer().getPlayerID());
														if(!MessagingAPI.push(request)){
															
															//DisConnect
															mPopupWidget.setVisible(true);
															mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
															mPopupWidget.showPopupType(0);
															mPopupWidget.hideWaitingDot();
															mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
															mPopupWidget.mOKButton.clearListeners();
															mPopupWidget.mOKButton.addListener(new ClickListener(){
																@Override
																public void clicked(InputEvent event, float x , float y) {
																	super.clicked(event, x, y);
																	try {
																		if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
																		Game.getPlatformAPI().onGameEnded();
																	}catch (Exception e) {
																		e.printStackTrace();
																	}
																}
															});

														}else{
															mPopupWidget.setVisible(false);
														}
													}
												});
											}

										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								mPopupWidget.mNoButton.clearListeners();
								mPopupWidget.mNoButton.addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x , float y) {
										super.clicked(event, x, y);
										try {
											if(!DouDiZhu.isWaitingResponse()){

												//ThreadPool
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
													}
												});
												
												mPopupWidget.setVisible(false);
											}
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								mPopupWidget.setVisible(true);
							}
						});
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		/**PopUp Widget*/
		mPopupWidget = new PopUpWidget();
		mPopupWidget.setVisible(false);
		addActor(mPopupWidget);
		
		// The puzzle config is requested on every construction. Its reply stores the config in
		// DouDiZhu and sets the ticket price label.
		DouDiZhu.getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				//Puzzle Config
				GetPuzzleConfigRequest request = new GetPuzzleConfigRequest(DouDiZhu.getPlayer().getPlayerID());
				// On a failed push the popup becomes the disconnect notice, and on success it is
				// hidden. This request does not set the waiting flag.
				if(!MessagingAPI.push(request)){
					
					//DisConnect
					mPopupWidget.setVisible(true);
					mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
					mPopupWidget.showPopupType(0);
					mPopupWidget.hideWaitingDot();
					mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
					mPopupWidget.mOKButton.clearListeners();
					mPopupWidget.mOKButton.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x , float y) {
							super.clicked(event, x, y);
							try {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
								Game.getPlatformAPI().onGameEnded();
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}else{
					mPopupWidget.setVisible(false);
				}	
			}
		});
		
		/**Scroll Container*/
		//Member
		mContainerMember = new VerticalGroup();
		mScrollPanelMember = new ScrollPane(mContainerMember);
		// Horizontal scrolling is turned off and vertical scrolling left on, so long lists scroll
		// up and down only.
		mScrollPanelMember.setScrollingDisabled(true, false);
		if(DouDiZhu.getPlayer().getPlayerTeamID() == null){
			// Hidden only when the player has no team ID; setTeamMemberInfo and the teammate tab
			// show it.
			mScrollPanelMember.setVisible(false);
		}
		addActor(mScrollPanelMember);
		
		//Member Row
		mContainerTeamMember = new HashMap<Integer,TeamMemberRowWidget>();
		for(int i = 0 ; i < 3 ; i++){
			TeamMemberRowWidget widget = new TeamMemberRowWidget();
			mContainerTeamMember.put(i, widget);
			mContainerMember.addActor(widget);
		}
		
		//Container Fitting
		mContainerMember.pack();
		mScrollPanelMember.setSize(1000, 450);
		mScrollPanelMember.setPosition(140, 50);
		
		//Team
		mContainerTeam = new VerticalGroup();
		mScrollPanelTeam = new ScrollPane(mContainerTeam);
		mScrollPanelTeam.setScrollingDisabled(true, false);
		if(DouDiZhu.getPlayer().getPlayerTeamID() == null){
			mScrollPanelTeam.setVisible(false);
		}
		addActor(mScrollPanelTeam);
		
		//Team Row 
		mContainerTeamList = new HashMap<Integer,TeamRowWidget>();
		// These three placeholder rows last until setTeamInfo replaces the map and clears the
		// group for a real list.
		for(int i = 0 ; i < 3 ; i++){
			TeamRowWidget widget = new TeamRowWidget();
			mContainerTeamList.put(i, widget);
			mContainerTeam.addActor(widget);
		}
		
		//Container Fittting
		mContainerTeam.pack();
		mScrollPanelTeam.setSize(1000, 450);
		mScrollPanelTeam.setPosition(140, 50);
		
		//Join Request
		mContainerJoin = new VerticalGroup();
		mScrollPanelJoin = new ScrollPane(mContainerJoin);
		mScrollPanelJoin.setScrollingDisabled(true, false);
		if(DouDiZhu.getPlayer().getPlayerTeamID() == null){
			mScrollPanelJoin.setVisible(false);
		}
		addActor(mScrollPanelJoin);
		
		//Join Request Row
		mContainerJoinRequest = new HashMap<Integer,TeamJoinRowWidget>();
		for(int i = 0 ; i < 3 ; i++){
			TeamJoinRowWidget widget = new TeamJoinRowWidget();
			mContainerJoinRequest.put(i, widget);
			mContainerJoin.addActor(widget);
		}
		
		//Container Fitting
		mContainerJoin.pack();
		mScrollPanelJoin.setSize(1000, 450);
		mScrollPanelJoin.setPosition(140, 50);

		
		/** No Pending*/
		mInfoLabel = new ImageLabel(R.strings.team_label_nopending.getString(), 50, Color.BLACK.toIntBits(), true, true);
		mInfoLabel.setPosition((getWidth() - mInfoLabel.getWidth())/2f , (getHeight() - mInfoLabel.getHeight())/2f );
		mInfoLabel.setVisible(false);
		addActor(mInfoLabel);
		
		/**Team Icon Button*/
		//Join Request
		mTeamIcon.mJoinRequestButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x , float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()){

						//ThreadPool
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
							}
						});
						
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								// Here the flag is set inside the posted runnable, on the render
								// thread, before the request task is queued.
								DouDiZhu.setWaitingResponse(true);
								mLoadingIcon.setVisible(true);

								//ThreadPool
								DouDiZhu.getThreadPool().execute(new Runnable(){
									@Override
									public void run() {
										GetJoinRequest request = new GetJoinRequest(DouDiZhu.getPlayer().getPlayerID());
										if(!MessagingAPI.push(request)){
											
											//DisConnect
											Gdx.app.postRunnable(new Runnable(){
												@Override
												public void run() {
													mPopupWidget.setVisible(true);
													mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
													mPopupWidget.showPopupType(0);
													mPopupWidget.hideWaitingDot();
													mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
													mPopupWidget.mOKButton.clearListeners();
													mPopupWidget.mOKButton.addListener(new ClickListener(){
														@Override
														public void clicked(InputEvent event, float x , float y) {
															super.clicked(event, x, y);
															try {
																if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
																Game.getPlatformAPI().onGameEnded();
															}catch (Exception e) {
																e.printStackTrace();
															}
														}
													});
												}
											});
										}
									}
									
								});
								// The panel switch happens at once, before the reply arrives. Rows
								// from an earlier list stay until setJoinRequestInfo rebuilds
								// them.
								mAssetWidget.setVisible(false);
								mInfoLabel.setVisible(false);
								mScrollPanelMember.setVisible(false);
								mScrollPanelTeam.setVisible(false);
								mScrollPanelJoin.setVisible(true);
							}
						});
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//Teammate
		mTeamIcon.mTeammateButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x , float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()){

						//ThreadPool
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
							}
						});
						
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								DouDiZhu.setWaitingResponse(true);
								mLoadingIcon.setVisible(true);

								//ThreadPool
								DouDiZhu.getThreadPool().execute(new Runnable(){
									@Override
									public void run() {
										GetTeamInfoRequest request = new GetTeamInfoRequest(DouDiZhu.getPlayer().getPlayerID());
										if(!MessagingAPI.push(request)){
											
											//DisConnect
											Gdx.app.postRunnable(new Runnable(){
												@Override
												public void run() {
													mPopupWidget.setVisible(true);
													mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
													mPopupWidget.showPopupType(0);
													mPopupWidget.hideWaitingDot();
													mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
													mPopupWidget.mOKButton.clearListeners();
													mPopupWidget.mOKButton.addListener(new ClickListener(){
														@Override
														public void clicked(InputEvent event, float x , float y) {
															super.clicked(event, x, y);
															try {
																if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
																Game.getPlatformAPI().onGameEnded();
															}catch (Exception e) {
																e.printStackTrace();
															}
														}
													});
												}
											});
										}
									}
									
								});
								mAssetWidget.setVisible(false);
								mInfoLabel.setVisible(false);
								mScrollPanelMember.setVisible(true);
								mScrollPanelTeam.setVisible(false);
								mScrollPanelJoin.setVisible(false);
							}
						});
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//Asset
		mTeamIcon.mAssetButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x , float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()){

						//ThreadPool
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
							}
						});
						
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								mAssetWidget.setVisible(true);
								mInfoLabel.setVisible(false);
								mScrollPanelMember.setVisible(false);
								mScrollPanelTeam.setVisible(false);
								mScrollPanelJoin.setVisible(false);
								
								if(getTeam() != null){
									mAssetWidget.setChipsLabel(getTeam().getTeamChips());
									mAssetWidget.setGemsLabel(getTeam().getTeamGems());
									mAssetWidget.setTicketLabel(getTeam().getTeamPuzzleTicket());
									if(DouDiZhu.getPuzzleConfig() != null){
										mAssetWidget.setPriceLabel(DouDiZhu.getPuzzleConfig().getPuzzleTicketPrice());
									}
								}
							}
						});
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		/**No Team Button*/
		//Create
		NoTeamWidget.mCreateButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x , float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()){

						//ThreadPool
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
							}
						});
						
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								mPopupWidget.mLabel.setText(R.strings.team_label_askteamname.getString());
								mPopupWidget.showTextField();
								mPopupWidget.showPopupType(1);
								mPopupWidget.mYesButton.clearListeners();
								mPopupWidget.mYesButton.addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x , float y) {
										super.clicked(event, x, y);
										try {
											
											if(!DouDiZhu.isWaitingResponse()){
												DouDiZhu.setWaitingResponse(true);
												mLoadingIcon.setVisible(true);

												//ThreadPool
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
													}
												});
												
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														// The team name is read from the text field inside
														// the pool task, when the request is built, not at
														// the moment of the click.
														CreateTeamRequest request = new CreateTeamRequest(DouDiZhu.getPlayer().getPlayerID(), mPopupWidget.mTextField.getText());
														if(!MessagingAPI.push(request)){
															
															//DisConnect
															Gdx.app.postRunnable(new Runnable(){
																@Override
																public void run() {
																	mPopupWidget.setVisible(true);
																	mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
																	mPopupWidget.showPopupType(0);
																	mPopupWidget.hideWaitingDot();
																	mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
																	mPopupWidget.mOKButton.clearListeners();
																	mPopupWidget.mOKButton.addListener(new ClickListener(){
																		@Override
																		public void clicked(InputEvent event, float x , float y) {
																			super.clicked(event, x, y);
																			try {
																				if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
																				Game.getPlatformAPI().onGameEnded();
																			}catch (Exception e) {
																				e.printStackTrace();
																			}
																		}
																	});
																}
															});
														}
													}
													
												});
												
												// The popup is hidden right after the request task
												// is queued. If the push then fails, the posted
												// runnable reopens it as the disconnect notice.
												mPopupWidget.setVisible(false);
											}

										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								mPopupWidget.mNoButton.clearListeners();
								mPopupWidget.mNoButton.addListener(new ClickListener(){
									@Override
									public void clicked(InputEvent event, float x , float y) {
										super.clicked(event, x, y);
										try {
											if(!DouDiZhu.isWaitingResponse()){

												//ThreadPool
												DouDiZhu.getThreadPool().execute(new Runnable(){
													@Override
													public void run() {
														if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
													}
												});
												
												mPopupWidget.setVisible(false);
											}
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								// The popup is shown only after both buttons are wired, so no
								// press can reach a stale listener.
								mPopupWidget.setVisible(true);
							}
						});
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});	
		//Join
		NoTeamWidget.mJoinButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x , float y) {
				super.clicked(event, x, y);
				try {
					
					if(!DouDiZhu.isWaitingResponse()){
						// Flag and loading icon are set directly in the click handler, before the
						// sound and request tasks are queued.
						DouDiZhu.setWaitingResponse(true);
						mLoadingIcon.setVisible(true);

						//ThreadPool
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
							}
						});
						
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								GetTeamListRequest request = new GetTeamListRequest(DouDiZhu.getPlayer().getPlayerID());
								if(!MessagingAPI.push(request)){
									
									//DisConnect
									Gdx.app.postRunnable(new Runnable(){
										@Override
										public void run() {
											mPopupWidget.setVisible(true);
											mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
											mPopupWidget.showPopupType(0);
											mPopupWidget.hideWaitingDot();
											mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
											mPopupWidget.mOKButton.clearListeners();
											mPopupWidget.mOKButton.addListener(new ClickListener(){
												@Override
												public void clicked(InputEvent event, float x , float y) {
													super.clicked(event, x, y);
													try {
														if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
														Game.getPlatformAPI().onGameEnded();
													}catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
										}
									});
								}
								
							}
						});
					}

				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		/**Loading Icon*/
		addActor(mLoadingIcon);
	}

	/**
	 * Plain static accessors. The setters store the given reference as it is, and the redraw
	 * methods read through the getters.
	 */
	public static Team getTeam() {
		return mTeam;
	}

	public static void setTeam(Team mTeam) {
		TeamScreen.mTeam = mTeam;
	}

	public static List<Team> getTeamList() {
		return mTeamList;
	}

	public static void setTeamList(List<Team> mTeamList) {
		TeamScreen.mTeamList = mTeamList;
	}

	public static List<Player> getTeamMemberList() {
		return mTeamMemberList;
	}

	public static void setTeamMemberList(List<Player> mTeamMemberList) {
		TeamScreen.mTeamMemberList = mTeamMemberList;
	}

	public static List<Player> getJoinPlayerList() {
		return mJoinPlayerList;
	}

	public static void setJoinPlayerList(List<Player> mJoinPlayerList) {
		TeamScreen.mJoinPlayerList = mJoinPlayerList;
	}

	/**
	 * Redraws the member panel from mTeamMemberList and mTeam. It queues a pool task that only
	 * posts the real work to the render thread, so the widgets change on a later frame whichever
	 * thread calls it. It also hides the no-team widget and the other panels and shows the tab
	 * buttons. A null member list changes visibility only and leaves the rows as they were.
	 */
	public static void setTeamMemberInfo(){

		//ThreadPool
		DouDiZhu.getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				
				//GL
				Gdx.app.postRunnable(new Runnable(){
					@Override
					public void run() {
						mInfoLabel.setVisible(false);
						mNoTeam.setVisible(false);
						mTeamIcon.setButtonVisible(true);
						mScrollPanelMember.setVisible(true);
						mScrollPanelTeam.setVisible(false);
						mScrollPanelJoin.setVisible(false);
						
						// isTeamLeader tells whether the local player leads the team and goes to
						// every row. isLeader below marks only the row of the leader.
						boolean isTeamLeader = false;
						if(getTeam() != null && getTeam().getTeamLeader().equals(DouDiZhu.getPlayer().getPlayerID())){
							isTeamLeader = true;
						}
						
						if(getTeamMemberList() != null){
							int i = 0;
							for(Player player : getTeamMemberList()){
								// Win rate is wins divided by games played as a float, and 0 when
								// no games were played. For example, 30 wins in 120 games gives
								// 0.25. The cast to float comes before the division, so the result
								// is not truncated to 0.
								float winrate = 0;
								if(player.getPlayerPlayedGames() > 0){
									winrate = (float) player.getPlayerWinGames()/player.getPlayerPlayedGames();
								}	
								boolean isLeader = false;
								if(getTeam().getTeamLeader().equals(player.getPlayerID())){
									isLeader = true;
								}
								// A row hidden for an earlier, smaller team is shown again.
								mContainerTeamMember.get(i).setVisible(true);
								mContainerTeamMember.get(i).updateDetail(player.getPlayerAvatar(), player.getPlayerGender(), player.getPlayerName(), player.getPlayerPlayedGames(), winrate, player.getPlayerID(), isTeamLeader, isLeader);
								i++;
							}
							
							// Rows from the member count up to the team's maximum size are hidden.
							// With a maximum of 3 and 2 members, row 2 is hidden and rows 0 and 1
							// show. When the members fill the team, no row is hidden.
							int maxSize = getTeam().getTeamMaxSize();
							if(i < maxSize){
								for(int j = i ; j < maxSize ; j++){
									mContainerTeamMember.get(j).setVisible(false);
								}
							}
						}
					}
				});
			}
		});
	
	}
	
	/**
	 * Redraws the team-list panel from mTeamList for a player browsing teams, so the tab buttons
	 * are hidden. A non-empty list gets one row per team. A null or empty list clears the panel
	 * and shows the no-team-available message instead.
	 */
	public static void setTeamInfo(){
		
		//ThreadPool
		DouDiZhu.getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				
				//GL
				Gdx.app.postRunnable(new Runnable(){
					@Override
					public void run() {
						mInfoLabel.setVisible(false);
						mNoTeam.setVisible(false);
						mTeamIcon.setButtonVisible(false);
						mScrollPanelMember.setVisible(false);
						mScrollPanelTeam.setVisible(true);
						mScrollPanelJoin.setVisible(false);
						
						if(getTeamList() != null && getTeamList().size() > 0){
							
							// A fresh map and a cleared group drop the rows of any earlier list.
							// For example, 5 teams give exactly rows 0 to 4 with nothing left
							// over.
							mContainerTeamList = new HashMap<Integer,TeamRowWidget>();
							mContainerTeam.clear();
							
							for(int i = 0 ; i < getTeamList().size() ; i++){
								TeamRowWidget widget = new TeamRowWidget();
								mContainerTeamList.put(i, widget);
								mContainerTeam.addActor(widget);
							}
							// The rows are created and packed first and filled afterwards. Each
							// row gets the team's name, current member count, maximum size and ID.
							mContainerTeam.pack();
							
							int i = 0;
							for(Team team : getTeamList()){
								mContainerTeamList.get(i).updateDetail(team.getTeamName(), team.getTeamMember().size(), team.getTeamMaxSize(), team.getTeamID());
								i++;
							}
							
						}else{
							mContainerTeam.clear();
							mInfoLabel.setText(R.strings.team_label_noteamavailable.getString());
							mInfoLabel.setVisible(true);
						}
					}
				});
			}
		});
	}

	/**
	 * Redraws the join-request panel from mJoinPlayerList, building one row per player as
	 * setTeamInfo does and computing win rate as setTeamMemberInfo does. Only a null list shows
	 * the no-pending message. An empty but non-null list leaves the panel empty and the label
	 * hidden.
	 */
	public static void setJoinRequestInfo(){
		
		//ThreadPool
		DouDiZhu.getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				
				//GL
				Gdx.app.postRunnable(new Runnable(){
					@Override
					public void run() {
						mInfoLabel.setVisible(false);
						mNoTeam.setVisible(false);
						mTeamIcon.setButtonVisible(true);
						mScrollPanelMember.setVisible(false);
						mScrollPanelTeam.setVisible(false);
						mScrollPanelJoin.setVisible(true);
						
						// Whether the local player leads the team is passed to every request row,
						// along with that player's details.
						boolean isTeamLeader = false;
						if(getTeam() != null && getTeam().getTeamLeader().equals(DouDiZhu.getPlayer().getPlayerID())){
							isTeamLeader = true;
						}
						
						if(getJoinPlayerList() != null){
							mContainerJoinRequest = new HashMap<Integer,TeamJoinRowWidget>();
							mContainerJoin.clear();
							
							for(int i = 0 ; i < getJoinPlayerList().size() ; i++){
								TeamJoinRowWidget widget = new TeamJoinRowWidget();
								mContainerJoinRequest.put(i, widget);
								mContainerJoin.addActor(widget);
							}
							mContainerJoin.pack();
							
							int i = 0;
							for(Player player : getJoinPlayerList()){
								float winrate = 0;
								if(player.getPlayerPlayedGames() > 0){
									// For example, 12 wins in 48 games gives 0.25, and a player
									// with no games gets 0.
									winrate = (float) player.getPlayerWinGames()/player.getPlayerPlayedGames();
								}	
								mContainerJoinRequest.get(i).updateDetail(player.getPlayerAvatar(), player.getPlayerGender(), player.getPlayerName(), player.getPlayerPlayedGames(), winrate, player.getPlayerID(), isTeamLeader);
								i++;
							}
							
						}else{
							mContainerJoin.clear();
							mInfoLabel.setText(R.strings.team_label_nopending.getString());
							mInfoLabel.setVisible(true);
						}
					}
				});
			}
		});
	}
	
	/**Action*/
	@Override
	public ScreenIdentifier getScreenID() {
		return DouDiZhu.ScreenIdentifiers.TEAM;
	}
	
	/**
	 * Registers for async replies under the class name while the screen is shown. hide removes
	 * that registration, so replies reach this screen only in between.
	 */
	@Override
	public void show(){
		super.show();
		MessagingAPI.addListener(getClass().getName(), this);
	}
	
	@Override
	public void hide(){
		super.hide();
		MessagingAPI.removeListener(getClass().getName());
	}
	
	/**
	 * Always consumes the back press, but leaves for the main menu only when no reply is awaited.
	 */
	@Override
	public boolean onBackPressed() {
		if(!DouDiZhu.isWaitingResponse()){
			Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
		}
		return true;
	}
	
	/**
	 * Overridden with an empty body, so render exceptions passed here produce no output.
	 */
	@Override
	protected void handleRenderException(Exception exception){}

	/**
	 * Entry point for every async reply while registered. It first releases the waiting flag and
	 * loading icon, then acts only if this screen is current, choosing a branch by response status
	 * and then by response type. Each branch does its UI work in a runnable posted to the render
	 * thread. Status 1 covers the successful replies, and statuses 3010, 3020 and 3008 always show
	 * a one-button error notice. Status 2007 shows one only for create and join replies, and any
	 * other status does nothing beyond the release.
	 */
	@Override
	public void onMessageReceived(final BaseAsyncResponse response) {

		// Released before the screen check, so even a reply this screen ignores clears the flag
		// and the spinner.
		DouDiZhu.setWaitingResponse(false);
		mLoadingIcon.setVisible(false);
		
		// equals compares this instance with the game's current screen, so a reply that arrives
		// after switching away changes nothing here.
		if(equals(Game.getCurrentScreen())){
			if(response.getResponseStatus() == 1){
				
				// Create success: the reply carries the updated player and the new team. Both
				// screens' balance labels are refreshed, and the member panel is redrawn with the
				// creator as its only member.
				if(response instanceof CreateTeamResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							// The player is replaced first, because the badge counts and labels
							// below all read from it.
							DouDiZhu.setPlayer(((CreateTeamResponse) response).getResponsePlayer());

							//Message
							if (MainMenuScreen.mBottomIconWidget != null){
								MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());

								//Achievement
								int achievementAmount = 0;
								// Counts achievements whose progress has reached the target
								// for their current status, with 1 to 3 picking the star target.
								// Any other status leaves the target at 0, so any progress
								// counts unless the status is 4. With status 2 and a star-2
								// target of 100, progress 100 counts.
								for(int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()){
									double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();

									double target = 0;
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
									default:
										break;
									}

									if(progress >= target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4){
										achievementAmount ++;
									}
								}
								MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
							}

							//MainMenu Status View
							MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
							MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
							MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
							MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());	

							//Team Status View
							mStatusBar.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
							mStatusBar.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
							mStatusBar.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());

							//View Change
							mNoTeam.setVisible(false);
							mTeamIcon.setButtonVisible(true);
							mScrollPanelMember.setVisible(true);

							// The team is stored before the asset labels read it back through
							// getTeam.
							setTeam(((CreateTeamResponse) response).getResponseTeam());
							mAssetWidget.setChipsLabel(getTeam().getTeamChips());
							mAssetWidget.setGemsLabel(getTeam().getTeamGems());
							mAssetWidget.setTicketLabel(getTeam().getTeamPuzzleTicket());
							if(DouDiZhu.getPuzzleConfig() != null){
								mAssetWidget.setPriceLabel(DouDiZhu.getPuzzleConfig().getPuzzleTicketPrice());
							}

							List<Player> teamMember = new ArrayList<Player>();
							// The creator's simplified player record becomes a one-element member
							// list. setTeamMemberInfo then shows one row and hides the rows after
							// it, up to the team's maximum size.
							teamMember.add(DouDiZhu.getPlayer().getSimplified());
							setTeamMemberList(teamMember);
							setTeamMemberInfo();
						}
					});
				
				}else if(response instanceof KickFromTeamResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							setTeam(((KickFromTeamResponse) response).getResponseTeam());
							
							//View Change
							mAssetWidget.setChipsLabel(getTeam().getTeamChips());
							mAssetWidget.setGemsLabel(getTeam().getTeamGems());
							mAssetWidget.setTicketLabel(getTeam().getTeamPuzzleTicket());
							if(DouDiZhu.getPuzzleConfig() != null){
								mAssetWidget.setPriceLabel(DouDiZhu.getPuzzleConfig().getPuzzleTicketPrice());
							}
							
							setTeamMemberList(((KickFromTeamResponse) response).getResponsePlayers());
							setTeamMemberInfo();
						}
					});
				
				}else if(response instanceof GetTeamInfoResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							setTeam(((GetTeamInfoResponse) response).getResponseTeam());
							
							//View Change
							mAssetWidget.setChipsLabel(getTeam().getTeamChips());
							mAssetWidget.setGemsLabel(getTeam().getTeamGems());
							mAssetWidget.setTicketLabel(getTeam().getTeamPuzzleTicket());
							if(DouDiZhu.getPuzzleConfig() != null){
								mAssetWidget.setPriceLabel(DouDiZhu.getPuzzleConfig().getPuzzleTicketPrice());
							}
							
							setTeamMemberList(((GetTeamInfoResponse) response).getResponseTeamMember());
							setTeamMemberInfo();
						}
					});
					
				}else if(response instanceof DonateTeamResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							setTeam(((DonateTeamResponse) response).getResponseTeam());
							mAssetWidget.setChipsLabel(getTeam().getTeamChips());
							mAssetWidget.setGemsLabel(getTeam().getTeamGems());
							mAssetWidget.setTicketLabel(getTeam().getTeamPuzzleTicket());
							if(DouDiZhu.getPuzzleConfig() != null){
								mAssetWidget.setPriceLabel(DouDiZhu.getPuzzleConfig().getPuzzleTicketPrice());
							}
							
							DouDiZhu.setPlayer(((DonateTeamResponse) response).getResponsePlayer());
							
							//Message
							if (MainMenuScreen.mBottomIconWidget != null){
								MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
								
								//Achievement
								int achievementAmount = 0;
								// Counted with the same rule as in the create branch, over the
								// player record just stored.
								for(int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()){
									double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();

									double target = 0;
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
									default:
										break;
									}

									if(progress >= target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4){
										achievementAmount ++;
									}
								}
								MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
							}

							//MainMenu Status View
							MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
							MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
							MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
							MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());	

							//Team Status View
							mStatusBar.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
							mStatusBar.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
							mStatusBar.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
						}
					});
					
				}else if(response instanceof PurchasePuzzleTicketResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							setTeam(((PurchasePuzzleTicketResponse) response).getResponseTeam());
							mAssetWidget.setChipsLabel(getTeam().getTeamChips());
							mAssetWidget.setGemsLabel(getTeam().getTeamGems());
							mAssetWidget.setTicketLabel(getTeam().getTeamPuzzleTicket());
							if(DouDiZhu.getPuzzleConfig() != null){
								mAssetWidget.setPriceLabel(DouDiZhu.getPuzzleConfig().getPuzzleTicketPrice());
							}
							
							DouDiZhu.setPlayer(((PurchasePuzzleTicketResponse) response).getResponsePlayer());

							//Message
							if (MainMenuScreen.mBottomIconWidget != null){
								MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
								
								//Achievement
								int achievementAmount = 0;
								// Same achievement count as in the create branch, taken after the
								// purchase.
								for(int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()){
									double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();

									double target = 0;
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
									default:
										break;
									}

									if(progress >= target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4){
										achievementAmount ++;
									}
								}
								MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
							}

							//MainMenu Status View
							MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
							MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
							MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
							MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());	

							//Team Status View
							mStatusBar.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
							mStatusBar.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
							mStatusBar.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());

							//Popup
							mPopupWidget.setLabel(R.strings.shop_label_purchase_success.getString());
							mPopupWidget.setVisible(true);
							mPopupWidget.showPopupType(0);
							mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener(){
								@Override
								public void clicked(InputEvent event, float x , float y) {
									super.clicked(event, x, y);
									try {
										if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
										mPopupWidget.setVisible(false);
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
				
				}else if(response instanceof GetJoinResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							setJoinPlayerList(((GetJoinResponse) response).getResponsePlayers());
							setJoinRequestInfo();
						}
					});
				
				}else if(response instanceof GetTeamListResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							setTeamList(((GetTeamListResponse) response).getResponseTeam());
							setTeamInfo();
						}
					});
				
				}else if(response instanceof GetPuzzleConfigResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							DouDiZhu.setPuzzleConfig(((GetPuzzleConfigResponse) response).getResponsePuzzleConfig());

							//View Change
							mAssetWidget.setPriceLabel(DouDiZhu.getPuzzleConfig().getPuzzleTicketPrice());
						}
					});
				
				}else if(response instanceof GetTeamConfigResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							DouDiZhu.setTeamConfig(((GetTeamConfigResponse) response).getReponseTeamConfig());
							
							//View Change
							mNoTeam.setDetail();
						}
					});
				
				}else if(response instanceof JoinTeamResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							DouDiZhu.setPlayer(((JoinTeamResponse) response).getResponsePlayer());

							//Message
							if (MainMenuScreen.mBottomIconWidget != null){
								MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());

								//Achievement
								int achievementAmount = 0;
								// Same achievement count as in the create branch.
								for(int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()){
									double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();

									double target = 0;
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
									default:
										break;
									}

									if(progress >= target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4){
										achievementAmount ++;
									}
								}
								MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
							}

							//MainMenu Status View
							MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
							MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
							MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
							MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());	

							//Team Status View
							mStatusBar.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
							mStatusBar.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
							mStatusBar.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());

							//View Change
							mScrollPanelTeam.setVisible(false);
							
							//Popup
							mPopupWidget.setVisible(true);
							mPopupWidget.setLabel(R.strings.team_label_requestjoinsuccess.getString());
							mPopupWidget.showPopupType(0);
							mPopupWidget.hideTextField();
							mPopupWidget.hideWaitingDot();
							mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener(){
								@Override
								public void clicked(InputEvent event, float x , float y) {
									super.clicked(event, x, y);
									try {
										if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
										mPopupWidget.setVisible(false);
										
										// This push runs on the thread that handles the click and
										// sets neither the waiting flag nor the loading icon.
										GetTeamListRequest request = new GetTeamListRequest(DouDiZhu.getPlayer().getPlayerID());
										if(!MessagingAPI.push(request)){
											
											//DisConnect
											Gdx.app.postRunnable(new Runnable(){
												@Override
												public void run() {
													mPopupWidget.setVisible(true);
													mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
													mPopupWidget.showPopupType(0);
													mPopupWidget.hideWaitingDot();
													mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
													mPopupWidget.mOKButton.clearListeners();
													mPopupWidget.mOKButton.addListener(new ClickListener(){
														@Override
														public void clicked(InputEvent event, float x , float y) {
															super.clicked(event, x, y);
															try {
																if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
																Game.getPlatformAPI().onGameEnded();
															}catch (Exception e) {
																e.printStackTrace();
															}
														}
													});
												}
											});
										}
										
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
					
				}else if(response instanceof AcceptJoinTeamResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							DouDiZhu.setPlayer(((AcceptJoinTeamResponse) response).getResponsePlayer());
							//Message
							if (MainMenuScreen.mBottomIconWidget != null){
								MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());

								//Achievement
								int achievementAmount = 0;
								// Same achievement count as in the create branch.
								for(int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()){
									double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();

									double target = 0;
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
									default:
										break;
									}	

									if(progress >= target && DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4){
										achievementAmount ++;
									}
								}
								MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
							}

							//MainMenu Status View
							MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
							MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
							MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
							MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());	

							//Team Status View
							mStatusBar.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
							mStatusBar.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
							mStatusBar.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
							
							//View
							setTeam(((AcceptJoinTeamResponse) response).getResponseTeam());
							mScrollPanelJoin.setVisible(false);
							
							//Popup
							mPopupWidget.setVisible(true);
							mPopupWidget.setLabel(R.strings.team_label_newteammate.getString());
							mPopupWidget.showPopupType(0);
							mPopupWidget.hideWaitingDot();
							mPopupWidget.hideTextField();
							mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener(){
								@Override
								public void clicked(InputEvent event, float x , float y) {
									super.clicked(event, x, y);
									try {
										if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
										mPopupWidget.setVisible(false);
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
				}
				
			}else if(response.getResponseStatus() == 3010){
				//GL
				Gdx.app.postRunnable(new Runnable(){
					@Override
					public void run() {
						mPopupWidget.setVisible(true);
						mPopupWidget.hideTextField();
						mPopupWidget.setLabel(R.strings.game_label_gems_not_enough.getString());
						mPopupWidget.showPopupType(0);
						mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
						mPopupWidget.mOKButton.clearListeners();
						mPopupWidget.mOKButton.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x , float y) {
								super.clicked(event, x, y);
								try {
									if(!DouDiZhu.isWaitingResponse()){

										//ThreadPool
										DouDiZhu.getThreadPool().execute(new Runnable(){
											@Override
											public void run() {
												if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
											}
										});
										
										mPopupWidget.setVisible(false);
									}
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
				
			}else if(response.getResponseStatus() == 3020){
				//GL
				Gdx.app.postRunnable(new Runnable(){
					@Override
					public void run() {
						mPopupWidget.setVisible(true);
						mPopupWidget.hideTextField();
						mPopupWidget.setLabel(R.strings.team_label_notenoughchips.getString());
						mPopupWidget.showPopupType(0);
						mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
						mPopupWidget.mOKButton.clearListeners();
						mPopupWidget.mOKButton.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x , float y) {
								super.clicked(event, x, y);
								try {
									if(!DouDiZhu.isWaitingResponse()){

										//ThreadPool
										DouDiZhu.getThreadPool().execute(new Runnable(){
											@Override
											public void run() {
												if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
											}
										});
										
										mPopupWidget.setVisible(false);
									}
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
				
			}else if(response.getResponseStatus() == 2007){
				if(response instanceof CreateTeamResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							mPopupWidget.setVisible(true);
							mPopupWidget.hideTextField();
							
							// The localized text is split at the placeholder "XXX", and the
							// missing count goes between the two parts. If creation needs 1500
							// games and the player has played 200, the count is 1300, shown as
							// "1,300". Without a cached team config, the unsplit text is shown as
							// it is.
							String[] text = R.strings.team_label_game_not_enough.getString().split("XXX");
							String errorMessage = R.strings.team_label_game_not_enough.getString();
							if(DouDiZhu.getTeamConfig() != null){
								errorMessage = text[0] + format.format(DouDiZhu.getTeamConfig().getTeamCreationPlayed() - DouDiZhu.getPlayer().getPlayerPlayedGames()) + text[1];
							}
							
							mPopupWidget.setLabel(errorMessage);
							mPopupWidget.showPopupType(0);
							mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener(){
								@Override
								public void clicked(InputEvent event, float x , float y) {
									super.clicked(event, x, y);
									try {
										if(!DouDiZhu.isWaitingResponse()){

											//ThreadPool
											DouDiZhu.getThreadPool().execute(new Runnable(){
												@Override
												public void run() {
													if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
												}
											});
											
											mPopupWidget.setVisible(false);
										}
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
					
				}else if(response instanceof JoinTeamResponse){
					//GL
					Gdx.app.postRunnable(new Runnable(){
						@Override
						public void run() {
							mPopupWidget.setVisible(true);
							mPopupWidget.hideTextField();
							
							String[] text = R.strings.team_label_game_not_enough.getString().split("XXX");
							String errorMessage = R.strings.team_label_game_not_enough.getString();
							if(DouDiZhu.getTeamConfig() != null){
								// Same as the create case, except the count is the join
								// requirement minus the games already played.
								errorMessage = text[0] + format.format(DouDiZhu.getTeamConfig().getTeamJoinPlayed() - DouDiZhu.getPlayer().getPlayerPlayedGames()) + text[1];
							}
							
							mPopupWidget.setLabel(errorMessage);
							mPopupWidget.showPopupType(0);
							mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener(){
								@Override
								public void clicked(InputEvent event, float x , float y) {
									super.clicked(event, x, y);
									try {
										if(!DouDiZhu.isWaitingResponse()){

											//ThreadPool
											DouDiZhu.getThreadPool().execute(new Runnable(){
												@Override
												public void run() {
													if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
												}
											});
											
											mPopupWidget.setVisible(false);
										}
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
					
				}
			}else if(response.getResponseStatus() == 3008){
				//GL
				Gdx.app.postRunnable(new Runnable(){
					@Override
					public void run() {
						mPopupWidget.setVisible(true);
						mPopupWidget.hideTextField();
						mPopupWidget.setLabel(R.strings.game_label_chips_not_enough.getString());
						mPopupWidget.showPopupType(0);
						mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
						mPopupWidget.mOKButton.clearListeners();
						mPopupWidget.mOKButton.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x , float y) {
								super.clicked(event, x, y);
								try {
									if(!DouDiZhu.isWaitingResponse()){

										//ThreadPool
										DouDiZhu.getThreadPool().execute(new Runnable(){
											@Override
											public void run() {
												if(Game.getPlatformAPI().readSetting("SE").equals("ON")) Res.playSound(R.sound.click, 1, 0);
											}
										});
										
										mPopupWidget.setVisible(false);
									}
								}catch (Exception e) {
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
