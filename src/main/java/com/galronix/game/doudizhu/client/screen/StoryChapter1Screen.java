/*
 * Shows the first story chapter as a sideways-scrolling map under a status bar filled from the
 * current player. A return button sits on top, with hidden description, gate and popup widgets
 * stacked above it. The widgets are kept in public static fields, so each new instance replaces
 * them. While the screen is shown it is registered with MessagingAPI, and onMessageReceived turns
 * server responses into screen changes, gate animation or error popups. Sounds play on the thread
 * pool, while widget changes are posted to the render thread.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.Chapter1MapWidget;
import com.galronix.game.doudizhu.client.widget.GateWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.StatusBar;
import com.galronix.game.doudizhu.client.widget.StoryDescriptionWidget;
import com.galronix.game.doudizhu.shared.response.async.JoinTableResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchStartResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchStartingResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptBidDiZhuResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.HorizontalGroup;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.text.DecimalFormat;

public class StoryChapter1Screen extends Screen implements MessagingAPI.MessageListener {
	/**
	 * Static, so each constructor call overwrites these shared references with its own widgets,
	 * and the anonymous handlers below read whichever instance was built last.
	 */
	public static StatusBar mStatus = null;
	public static StoryDescriptionWidget mStoryDescWidget = null;
	public static PopUpWidget mPopupWidget = null;
	public static Chapter1MapWidget mChapter1MapWidget = null;
	public static GateWidget mGateWidget = null;
	/**
	 * Groups digits by thousands, e.g. 1234567 formats as "1,234,567".
	 */
	DecimalFormat format = new DecimalFormat("###,###");
	
	public StoryChapter1Screen() {
		super(true, true);
		
		HorizontalGroup mContainer = new HorizontalGroup();
		ScrollPane mScrollPanel = new ScrollPane(mContainer);
		// Only x scrolling stays enabled, so the map is panned sideways with flick gestures and
		// never vertically.
		mScrollPanel.setScrollingDisabled(false, true);
		mScrollPanel.setFlickScroll(true);
		// Actors added later draw above earlier ones, so the map pane goes in first and the popup
		// last, keeping the popup on top of everything.
		addActor(mScrollPanel);
		
		mChapter1MapWidget = new Chapter1MapWidget();
		mContainer.addActor(mChapter1MapWidget);
		
		// Packing before the pane is sized lets the container take the map's full width, which is
		// the range the pane scrolls across.
		mContainer.pack();
		mScrollPanel.setSize(getWidth(), getHeight());
		mScrollPanel.setPosition(0, 0);
		
		mChapter1MapWidget.updateMap();
		
		mStatus = new StatusBar();
		mStatus.updateProfilebar(DouDiZhu.getPlayer().getPlayerCountryType());
		mStatus.updateAvatar(DouDiZhu.getPlayer().getPlayerAvatar(), DouDiZhu.getPlayer().getPlayerGender());
		// Shows the sum of free and paid gems, e.g. 5 free plus 20 paid shows 25.
		mStatus.setLabelGems(
				DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
		mStatus.setLabelHonor(
				DouDiZhu.getPlayer().getPlayerHonorPoint(),
				DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
		mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
		mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
		mStatus.setLabelName(DouDiZhu.getPlayer().getPlayerName());
		addActor(mStatus);
		
		Button mCloseButton = new Button(
				R.region.IconStoryModeLobbyReturn.toDrawable(),
				R.region.IconStoryModeLobbyReturnDarken.toDrawable());
		// Keeps a 20 px margin from the top and right edges of the screen.
		mCloseButton.setPosition(
				getWidth() - mCloseButton.getWidth() - 20,
				getHeight() - mCloseButton.getHeight() - 20);
		addActor(mCloseButton);
		mCloseButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
					try {
						// Clicks are ignored while a server response is pending, the same guard
						// onBackPressed uses.
						if (!DouDiZhu.isWaitingResponse()) {
							// The click sound plays on a pool thread and only when the "SE"
							// setting reads "ON", so the input handler itself does no sound work.
							DouDiZhu.getThreadPool().execute(new Runnable() {
								@Override
								public void run() {
									if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
										Res.playSound(R.sound.click, 1, 0);
									}
								}
							});
							
							// UI changes are posted to the render thread; the main menu's story
							// selector is hidden first so it is not still open when that screen
							// returns.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									if (MainMenuScreen.mSelectStoryWidget != null) {
										MainMenuScreen.mSelectStoryWidget.setVisible(false);
									}
									Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
								}
							});
						}						
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
		
		mStoryDescWidget = new StoryDescriptionWidget();
		mStoryDescWidget.setVisible(false);
		addActor(mStoryDescWidget);
		
		// Same pending-response guard and threading as the return button, but this one only hides
		// the description widget.
		mStoryDescWidget.mCloseButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				
					try {
						if (!DouDiZhu.isWaitingResponse()) {
							DouDiZhu.getThreadPool().execute(new Runnable() {
								@Override
								public void run() {
									if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
										Res.playSound(R.sound.click, 1, 0);
									}
								}
							});
							
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									mStoryDescWidget.setVisible(false);
								}
							});							
					}
					} catch (Exception e) {
						e.printStackTrace();
					}	
			}
		});
		
		// Starts hidden; the JoinTableResponse branch later calls gateClose on it.
		mGateWidget = new GateWidget();
		mGateWidget.hide();
		addActor(mGateWidget);
		
		mPopupWidget = new PopUpWidget();
		mPopupWidget.setVisible(false);
		// The text field is hidden because this screen only uses the popup for messages with an OK
		// button.
		mPopupWidget.hideTextField();
		addActor(mPopupWidget);
	}
	
	@Override
	public ScreenIdentifier getScreenID() {
		return DouDiZhu.ScreenIdentifiers.STORYCHAPTER1;
	}
	
	@Override
	public void show() {
		super.show();
		// Registered under the class name as key, and hide removes it by the same key, so
		// responses are delivered here only while this screen is shown.
		MessagingAPI.addListener(getClass().getName(), this);
	}
	
	@Override
	public void hide() {
		super.hide();
		MessagingAPI.removeListener(getClass().getName());
	}
	
	@Override
	public boolean onBackPressed() {
		// Returns true in every case, so the back key is always consumed, even when a pending
		// response blocks the switch to the main menu.
		if (!DouDiZhu.isWaitingResponse()) {
			Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
		}
		
		return true;
		
	}
	
	@Override
	public void onMessageReceived(final BaseAsyncResponse response) {
		// The pending flag is cleared for every response before the current-screen check, so it is
		// reset even for responses this screen does not act on.
		DouDiZhu.setWaitingResponse(false);
		// Responses that arrive after another screen became current are otherwise ignored.
		if (this.equals(Game.getCurrentScreen())) {
			// 1: success
			if (response.getResponseStatus() == 1) {
				if (response instanceof MatchStartResponse) {
					// Records the table ID from the match and swaps to the gameplay music when
					// "BGM" is "ON". It then switches to the game screen and hands the whole
					// response to GameScreen.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							mPopupWidget.setVisible(false);
							mPopupWidget.hideWaitingDot();
							DouDiZhu.setTableID(((MatchStartResponse) response).getResponseMatch().getMatchTableID());
							if (Game.getPlatformAPI().readSetting("BGM").equals("ON")) {
								DouDiZhu.stopBGM();
								DouDiZhu.changeBGM("music/gameplay_bgm.mp3");
							}
							Game.setScreen(DouDiZhu.ScreenIdentifiers.GAME);
							mStoryDescWidget.setVisible(false);
							GameScreen.setMatchStart((MatchStartResponse) response);
						}
					});
					
				} else if (response instanceof JoinTableResponse) {
					// The gate-close sound and the gate animation run as separate tasks.
					DouDiZhu.getThreadPool().execute(new Runnable() {
						@Override
						public void run() {
							if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
								Res.playSound(R.sound.gate_close, 1, 0);
							}
						}
					});
					DouDiZhu.getThreadPool().execute(new Runnable() {
						@Override
						public void run() {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									
									// Sets the pending flag again, so the return button and back
									// key stay inactive until the next response clears it at the
									// top of this method.
									DouDiZhu.setWaitingResponse(true);
									mPopupWidget.setVisible(false);
									mGateWidget.gateClose();
								}
							});
						}
					});
					
				} else if (response instanceof MatchStartingResponse) {
					if(response.getResponseStatus() == 1) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								// Marks a response as pending again, keeping input blocked until
								// the next message arrives.
								DouDiZhu.setWaitingResponse(true);
							}
						});
					}
				} else if (response instanceof PromptBidDiZhuResponse) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Bid prompts are forwarded unchanged to GameScreen on the render
							// thread.
							GameScreen.setPromptBidDiZhu((PromptBidDiZhuResponse) response);
						}
					});
				}
			} else {
				// 3008: not enough chips
				if (response.getResponseStatus() == 3008) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							mPopupWidget.setVisible(true);
							mPopupWidget.setLabel(R.strings.game_label_chips_not_enough.getString());
							mPopupWidget.showPopupType(0);
							mPopupWidget.hideWaitingDot();
							mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
							// The OK button is shared by every popup, so old listeners are cleared
							// first; otherwise each repeated error would stack another handler.
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener() {
								@Override
								public void clicked(InputEvent event,
										float x, float y) {
									super.clicked(event, x, y);
									try {
										
											DouDiZhu.getThreadPool().execute(new Runnable() {
												@Override
												public void run() {
													if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														Res.playSound(R.sound.click, 1, 0);
													}
												}
											});
											
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() {
													mPopupWidget.setVisible(false);
												}
											});							
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
				// 3010: not enough gems
				} else if (response.getResponseStatus() == 3010) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							mPopupWidget.setVisible(true);
							mPopupWidget.setLabel(R.strings.game_label_gems_not_enough.getString());
							mPopupWidget.showPopupType(0);
							mPopupWidget.hideWaitingDot();
							mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener() {
								@Override
								public void clicked(InputEvent event,
										float x, float y) {
									super.clicked(event, x, y);
									try {
										
											DouDiZhu.getThreadPool().execute(new Runnable() {
												@Override
												public void run() {
													if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														Res.playSound(R.sound.click, 1, 0);
													}
												}
											});
										
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() {
													mPopupWidget.setVisible(false);
												}
											});
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
				} else {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							mPopupWidget.setVisible(true);
							// Unknown statuses show the error label followed by the raw code, e.g.
							// status 3011 gives the label text then "3011".
							mPopupWidget.setLabel(R.strings.common_label_error.getString()
									+ response.getResponseStatus());
							mPopupWidget.showPopupType(0);
							mPopupWidget.hideWaitingDot();
							mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener() {
								@Override
								public void clicked(InputEvent event,
										float x, float y) {
									super.clicked(event, x, y);
									try {
										
											DouDiZhu.getThreadPool().execute(new Runnable() {
												@Override
												public void run() {
													if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
														Res.playSound(R.sound.click, 1, 0);
													}
												}
											});
										
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() {
													mPopupWidget.setVisible(false);
												}
											});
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
	
	@Override
	protected void handleRenderException(Exception e) {
		
	}
}
