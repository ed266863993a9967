/*
 * A modal popup, centred on a 1280x720 layout, that lets the player use or buy a card counter. The
 * constructor builds every child actor once at fixed offsets from the background image. The four
 * show methods then change text and visibility, each posting its work to the render thread.
 * showUse and showBuy rebind the main button so that it sends an UpdateCardCounterRequest on the
 * shared thread pool with different flags, while showUsed and showNotEnough show one centred
 * message with only the OK button. OK and Cancel hide GameScreen.mCardCounterPanel only when
 * DouDiZhu's waiting flag is clear, and the request path raises that same flag.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.shared.request.async.UpdateCardCounterRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLayout;

/**
 * Children are added once and never removed, so each state only toggles visibility and rewrites
 * text on the same actors.
 */
public class CardCounterUseWidget extends PanelLayout {
	/**
	 * mUseButton is shared by the use and buy states; its label and click listener are replaced
	 * each time one of those states is shown.
	 */
	private ButtonWidget mUseButton = null, mCancelButton = null;
	private ButtonWidget mOKButton = null;
	private ImageLabel mLabel1 = null, mLabel2 = null;
	private ImageLabel mGemLabel = null;
	private Image mWhiteBackground = null;
	private Image mBackgroundImage = null, mGemsIcon = null;;
	public CardCounterUseWidget() {
		super();
		
		mBackgroundImage = new Image(R.region.MainScreenIconMassagePopupWindow.toDrawable());
		// Centres the background on the fixed 1280x720 layout; for example, an image 600 wide gets
		// x = (1280-600)/2 = 340.
		mBackgroundImage.setPosition((1280-mBackgroundImage.getWidth())/2, (720-mBackgroundImage.getHeight())/2);
		addActor(mBackgroundImage);

		mUseButton = new ButtonWidget(R.region.GameScreenIconBlue.toDrawable(), R.region.GameScreenIconBlueDarken.toDrawable(), R.strings.game_label_use.getString(), 32);
		// The bottom row shares y = background y + 15, with Use/Buy inset 15 from the right edge,
		// Cancel inset 15 from the left edge and OK centred.
		mUseButton.setPosition(mBackgroundImage.getX() + mBackgroundImage.getWidth() - mUseButton.getWidth() - 15, mBackgroundImage.getY() + 15);
		addActor(mUseButton);
		mOKButton = new ButtonWidget(R.region.GameScreenIconBlue.toDrawable(), R.region.GameScreenIconBlueDarken.toDrawable(), R.strings.common_label_ok.getString(), 32);
		mOKButton.setPosition(mBackgroundImage.getX() + (mBackgroundImage.getWidth()-mOKButton.getWidth())/2, mBackgroundImage.getY() + 15);
		mOKButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try {
					// While a request is pending, the panel cannot be closed, so it stays up until
					// the response is handled.
					if(!DouDiZhu.isWaitingResponse()) {
						GameScreen.mCardCounterPanel.setVisible(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// OK starts hidden and only showUsed and showNotEnough reveal it.
		mOKButton.setVisible(false);
		addActor(mOKButton);
		
		mCancelButton = new ButtonWidget(R.region.GameScreenIconRed.toDrawable(), R.region.GameScreenIconRedDarken.toDrawable(), R.strings.game_label_cancel.getString(), 32);
		mCancelButton.setPosition(mBackgroundImage.getX() + 15, mBackgroundImage.getY() + 15);
		mCancelButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try {
					if(!DouDiZhu.isWaitingResponse()) {
						GameScreen.mCardCounterPanel.setVisible(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		addActor(mCancelButton);
		
		mWhiteBackground = new Image(R.region.blessing_icon_whitebg.toDrawable());
		// The white panel sits 15 above the button row, so its bottom edge clears the buttons.
		mWhiteBackground.setPosition(mBackgroundImage.getX() + (mBackgroundImage.getWidth()-mWhiteBackground.getWidth())/2, mBackgroundImage.getY() + 15 + mCancelButton.getHeight() + 15);
		addActor(mWhiteBackground);
		
		mLabel1 = new ImageLabel(R.strings.game_label_remaincardcounter.getString(), 32, Color.BLACK.toIntBits(), true, true);
		// Label 1 is top-aligned 15 below the white panel's top, and label 2 stacks 15 below label
		// 1.
		mLabel1.setPosition(mWhiteBackground.getX() + (mWhiteBackground.getWidth()-mLabel1.getWidth())/2, mWhiteBackground.getY() + mWhiteBackground.getHeight() - mLabel1.getHeight() - 15);
		addActor(mLabel1);
		
		mLabel2 = new ImageLabel(R.strings.game_label_usecardcounter.getString(), 32, Color.BLACK.toIntBits(), true, true);
		mLabel2.setPosition(mWhiteBackground.getX() + (mWhiteBackground.getWidth()-mLabel2.getWidth())/2, mLabel1.getY() - mLabel2.getHeight() - 15);
		addActor(mLabel2);
		
		mGemsIcon = new Image(R.region.LobbyIconGems.toDrawable());
		// The icon is shifted 15 left of centre so that the icon and the amount label placed 10 to
		// its right read roughly as a centred pair.
		mGemsIcon.setPosition(mWhiteBackground.getX() + (mWhiteBackground.getWidth()-mGemsIcon.getWidth())/2 - 15, mLabel2.getY() - mGemsIcon.getHeight() - 15);
		addActor(mGemsIcon);

		// This amount text is set once here and no show method changes it.
		mGemLabel = new ImageLabel("5", 32, Color.BLACK.toIntBits(), true, true);
		mGemLabel.setPosition(mGemsIcon.getX() + mGemsIcon.getWidth() + 10, mLabel2.getY() - mGemLabel.getHeight() - 15);
		addActor(mGemLabel);
		
		pack();
	}
	public void showUse() {
		Gdx.app.postRunnable(new Runnable(){
			public void run() {
				// Keeps only the text before the first "X" and appends the live total; for a text
				// such as "Remaining: X" with 2 free and 3 bought counters, the label becomes
				// "Remaining: 5".
				String tmp[] = R.strings.game_label_remaincardcounter.getString().split("X");
				String newStr = tmp[0] + (DouDiZhu.getPlayer().getPlayerFreeCardCounter() + DouDiZhu.getPlayer().getPlayerCardCounter());
				mLabel1.setText(newStr);
				// Re-centres the label, because its width follows the text just set.
				mLabel1.setPosition(mWhiteBackground.getX() + (mWhiteBackground.getWidth()-mLabel1.getWidth())/2, mWhiteBackground.getY() + mWhiteBackground.getHeight() - mLabel1.getHeight() - 15);
				mLabel1.setVisible(true);
				mLabel1.pack();
				
				mLabel2.setText(R.strings.game_label_usecardcounter.getString());
				mLabel2.setPosition(mWhiteBackground.getX() + (mWhiteBackground.getWidth()-mLabel2.getWidth())/2, mLabel1.getY() - mLabel2.getHeight() - 15);
				mLabel2.setVisible(true);
				mLabel2.pack();

				mUseButton.setText(R.strings.game_label_use.getString());
				mUseButton.setVisible(true);
				mUseButton.setPosition(mBackgroundImage.getX() + mBackgroundImage.getWidth() - mUseButton.getWidth() - 15, mBackgroundImage.getY() + 15);
				// Clearing first stops repeated showUse/showBuy calls from stacking handlers,
				// which would send one request per stacked listener on a single click.
				mUseButton.clearListeners();
				mUseButton.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						try {
							// The waiting flag blocks double submission and also locks OK and
							// Cancel.
							if(!DouDiZhu.isWaitingResponse()) {
								// In this use path the flag and loading icon are set in a runnable
								// queued for a later frame, while the request is handed to the
								// pool straight away.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										DouDiZhu.setWaitingResponse(true);
										GameScreen.mLoadingIcon.setVisible(true);
									}
								});
								DouDiZhu.getThreadPool().execute(new Runnable(){
									@Override
									public void run() {
										// The flags (true, false) mark a use request; the buy path
										// sends (false, true).
										UpdateCardCounterRequest tmp = new UpdateCardCounterRequest(DouDiZhu.getPlayer().getPlayerID(), true, false);
										// push runs on the pool thread, off the render thread. A
										// true result leaves the loading icon and waiting flag as
										// they are here, and only a false result shows the
										// disconnect popup.
										boolean isSuccess = MessagingAPI.push(tmp);
										if(!isSuccess) {
											// Popup changes are posted back because libGDX scene
											// actors are meant to be changed on the render thread.
											Gdx.app.postRunnable(new Runnable(){
												@Override
												public void run() {
													GameScreen.mPopupWidget.setVisible(true);
													GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
													GameScreen.mPopupWidget.showPopupType(0);
													GameScreen.mPopupWidget.hideWaitingDot();
													GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
													// The shared popup's OK button is rebound so that it
													// ends the game instead of running whatever handler
													// it held before.
													GameScreen.mPopupWidget.mOKButton.clearListeners();
													GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener(){
														@Override
														public void clicked(InputEvent event, float x, float y) {
															super.clicked(event, x, y);
															try {
																// The click sound plays only when the platform
																// setting "SE" reads exactly "ON".
																if(Game.getPlatformAPI().readSetting("SE").equals("ON")) {
																	Res.playSound(R.sound.click, 1, 0l);
																}
																Game.getPlatformAPI().onGameEnded();
															} catch (Exception e) {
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
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mUseButton.pack();

				mCancelButton.setVisible(true);
				mCancelButton.pack();
				
				// The use state hides the gem row, so no cost is shown.
				mGemsIcon.setVisible(false);
				mGemsIcon.pack();
				
				mGemLabel.setVisible(false);
				mGemLabel.pack();
				
				mOKButton.setVisible(false);
				mOKButton.pack();
			}
		});
	}
	/**
	 * Same layout as showUse, but with the buy prompt, a Buy label and the gem cost row shown.
	 */
	public void showBuy() {
		Gdx.app.postRunnable(new Runnable(){
			public void run() {
				String tmp[] = R.strings.game_label_remaincardcounter.getString().split("X");
				String newStr = tmp[0] + (DouDiZhu.getPlayer().getPlayerFreeCardCounter() + DouDiZhu.getPlayer().getPlayerCardCounter());
				mLabel1.setText(newStr);
				mLabel1.setPosition(mWhiteBackground.getX() + (mWhiteBackground.getWidth()-mLabel1.getWidth())/2, mWhiteBackground.getY() + mWhiteBackground.getHeight() - mLabel1.getHeight() - 15);
				mLabel1.setVisible(true);
				mLabel1.pack();
				
				mLabel2.setText(R.strings.game_label_buycardcounter.getString());
				mLabel2.setPosition(mWhiteBackground.getX() + (mWhiteBackground.getWidth()-mLabel2.getWidth())/2, mLabel1.getY() - mLabel2.getHeight() - 15);
				mLabel2.setVisible(true);
				mLabel2.pack();
				
				mUseButton.setText(R.strings.game_label_buy.getString());
				mUseButton.setVisible(true);
				mUseButton.setPosition(mBackgroundImage.getX() + mBackgroundImage.getWidth() - mUseButton.getWidth() - 15, mBackgroundImage.getY() + 15);
				mUseButton.clearListeners();
				mUseButton.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						try {
							if(!DouDiZhu.isWaitingResponse()) {
								// This click handler already runs on the render thread, so here
								// the flag and loading icon are set directly before the request is
								// queued.
								DouDiZhu.setWaitingResponse(true);
								GameScreen.mLoadingIcon.setVisible(true);
								DouDiZhu.getThreadPool().execute(new Runnable(){
									@Override
									public void run() {
										// The flags (false, true) mark a purchase.
										UpdateCardCounterRequest tmp = new UpdateCardCounterRequest(DouDiZhu.getPlayer().getPlayerID(), false, true);
										boolean isSuccess = MessagingAPI.push(tmp);
										if(!isSuccess) {
											Gdx.app.postRunnable(new Runnable(){
												@Override
												public void run() {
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
																if(Game.getPlatformAPI().readSetting("SE").equals("ON")) {
																	Res.playSound(R.sound.click, 1, 0l);
																}
																Game.getPlatformAPI().onGameEnded();
															} catch (Exception e) {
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
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mUseButton.pack();

				mCancelButton.setVisible(true);
				mCancelButton.pack();
				
				// The buy state shows the gem icon and the fixed amount label under the prompt.
				mGemsIcon.setVisible(true);
				mGemsIcon.pack();
				
				mGemLabel.setVisible(true);
				mGemLabel.pack();
				
				mOKButton.setVisible(false);
				mOKButton.pack();
			}
		});
	}
	/**
	 * This result state shows a single confirmation message, and OK is the only way to close it.
	 */
	public void showUsed() {
		Gdx.app.postRunnable(new Runnable(){
			public void run() {
				mLabel1.setText(R.strings.game_label_useconfirmcc.getString());
				// With label 2 hidden, label 1 is centred vertically in the white panel instead of
				// top-aligned.
				mLabel1.setPosition(mWhiteBackground.getX() + (mWhiteBackground.getWidth()-mLabel1.getWidth())/2, mWhiteBackground.getY() + (mWhiteBackground.getHeight()-mLabel1.getHeight())/2);
				mLabel1.setVisible(true);
				mLabel1.pack();
				
				// Hiding the buttons and gem row leaves OK alone on the bottom row, centred where
				// the constructor placed it.
				mLabel2.setVisible(false);
				mLabel2.pack();
				
				mUseButton.setVisible(false);
				mUseButton.pack();
				
				mCancelButton.setVisible(false);
				mCancelButton.pack();
				
				mGemsIcon.setVisible(false);
				mGemsIcon.pack();
				
				mGemLabel.setVisible(false);
				mGemLabel.pack();
				
				mOKButton.setVisible(true);
				mOKButton.pack();
			}
		});
	}
	/**
	 * Uses the same single-message layout as showUsed, with the not-enough-gems text instead.
	 */
	public void showNotEnough() {
		Gdx.app.postRunnable(new Runnable(){
			public void run() {
				// label 1 is overwritten here, so the next showUse or showBuy rebuilds the counter
				// text from the split string.
				mLabel1.setText(R.strings.game_label_gems_not_enough.getString());
				mLabel1.setPosition(mWhiteBackground.getX() + (mWhiteBackground.getWidth()-mLabel1.getWidth())/2, mWhiteBackground.getY() + (mWhiteBackground.getHeight()-mLabel1.getHeight())/2);
				mLabel1.setVisible(true);
				mLabel1.pack();
				
				mLabel2.setVisible(false);
				mLabel2.pack();
				
				mUseButton.setVisible(false);
				mUseButton.pack();
				
				mCancelButton.setVisible(false);
				mCancelButton.pack();
				
				mGemsIcon.setVisible(false);
				mGemsIcon.pack();
				
				mGemLabel.setVisible(false);
				mGemLabel.pack();
				
				mOKButton.setVisible(true);
				mOKButton.pack();
			}
		});
	}
}
