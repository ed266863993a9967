/*
 * Shows a seven-day login reward popup built from the scheme layout R.raw.dailyloginlayout. The
 * constructor looks up each day's button, reward icon and check image by the constants of id, adds
 * a title and one amount label per day, and wires the buttons and the close image. Clicking an
 * enabled day button sends a DailyLoginRequest on DouDiZhu's thread pool, guarded by DouDiZhu's
 * shared waiting-response flag. updateDetail must run before the popup is useful, since it decides
 * which single day button is clickable and fills icons, check marks and amounts. setCollected then
 * marks that day as taken.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.request.async.DailyLoginRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;
import java.util.List;

public class DailyLoginWidget extends SchemeWidget {
	/**
	 * Each constant names an actor in the layout; getIDs hands all of them to the superclass, and
	 * findActorByID is called with them in the constructor.
	 */
	public static enum id {
		DailyRewardButtonDayOne,
		DailyRewardButtonDayTwo,
		DailyRewardButtonDayThree,
		DailyRewardButtonDayFour,
		DailyRewardButtonDayFive,
		DailyRewardButtonDaySix,
		DailyRewardButtonDaySeven,

		RewardDayOne,
		RewardDayTwo,
		RewardDayThree,
		RewardDayFour,
		RewardDayFive,
		RewardDaySix,
		RewardDaySeven,

		CheckDayOne,
		CheckDayTwo,
		CheckDayThree,
		CheckDayFour,
		CheckDayFive,
		CheckDaySix,
		CheckDaySeven,

		DailyRewardWindowPopUp,
		CloseButton
	}

	/**
	 * Static, so each new DailyLoginWidget overwrites it and it refers to the close image of the
	 * most recently built instance.
	 */
	public static Image mCloseButton = null;

	/**
	 * Day buttons one to seven, matching the day numbers 1 to 7 that updateDetail and setCollected
	 * use. The icon, label and check fields below follow the same numbering.
	 */
	private Button mDay1Button = null;
	private Button mDay2Button = null;
	private Button mDay3Button = null;
	private Button mDay4Button = null;
	private Button mDay5Button = null;
	private Button mDay6Button = null;
	private Button mDay7Button = null;

	private Image mDay1RewardIcon = null;
	private Image mDay2RewardIcon = null;
	private Image mDay3RewardIcon = null;
	private Image mDay4RewardIcon = null;
	private Image mDay5RewardIcon = null;
	private Image mDay6RewardIcon = null;
	private Image mDay7RewardIcon = null;

	private ImageLabel mDay1RewardLabel = null;
	private ImageLabel mDay2RewardLabel = null;
	private ImageLabel mDay3RewardLabel = null;
	private ImageLabel mDay4RewardLabel = null;
	private ImageLabel mDay5RewardLabel = null;
	private ImageLabel mDay6RewardLabel = null;
	private ImageLabel mDay7RewardLabel = null;

	private Image mDay1CheckBox = null;
	private Image mDay2CheckBox = null;
	private Image mDay3CheckBox = null;
	private Image mDay4CheckBox = null;
	private Image mDay5CheckBox = null;
	private Image mDay6CheckBox = null;
	private Image mDay7CheckBox = null;

	public DailyLoginWidget() {
		super(R.raw.dailyloginlayout);

		// The background actor is used only to place the title.
		Image backgroundImage = findActorByID(id.DailyRewardWindowPopUp);
		ImageLabel titleLabel = new ImageLabel(R.strings.title_label_dailylogin.getString(), 36, Color.BLACK.toIntBits(), true, true);
		// Centres the title horizontally over the background and puts its top 25 units below the
		// background's top edge. For example, background x 100 and width 600 with a title width of
		// 200 gives x = 100 + (600 - 200) / 2 = 300.
		titleLabel.setPosition(backgroundImage.getX() + (backgroundImage.getWidth() - titleLabel.getWidth()) / 2.0f, backgroundImage.getY() + backgroundImage.getHeight() - titleLabel.getHeight() - 25.0f);
		addActor(titleLabel);

		// One listener is shared by all seven day buttons and does not check which one was
		// clicked. The request carries only the player ID, and updateDetail leaves at most one
		// button touchable.
		ClickListener listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				try {
					// The flag is set before any work is queued, so a second click arriving before
					// the first task runs is ignored. Nothing in this class clears the flag, so
					// every day button and the close image stay inert until other code resets it.
					if (!DouDiZhu.isWaitingResponse()) {
						DouDiZhu.setWaitingResponse(true);
						// The sound runs as its own pool task, so it does not hold up sending the
						// request.
						DouDiZhu.getThreadPool().execute(new Runnable() {
							@Override
							public void run() {
								// Play click sound if sound effects are enabled
								if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
									Res.playSound(R.sound.click, 1, 0L);
								}
							}
						});

						DouDiZhu.getThreadPool().execute(new Runnable() {
							@Override
							public void run() {
								// Built and pushed on a pool thread, so the click handler returns
								// without waiting on the network.
								DailyLoginRequest request = new DailyLoginRequest(DouDiZhu.getPlayer().getPlayerID());

								// When push reports failure, the disconnect popup is set up
								// through Gdx.app.postRunnable because libGDX runs posted
								// runnables on the render thread, and this code is still on a pool
								// thread.
								if (!MessagingAPI.push(request)) {
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											MainMenuScreen.mPopupWidget.setVisible(true);
											MainMenuScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
											MainMenuScreen.mPopupWidget.showPopupType(0);
											MainMenuScreen.mPopupWidget.hideWaitingDot();
											MainMenuScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
											// The OK button belongs to the shared main-menu popup,
											// so its old listeners are removed first. Otherwise a
											// handler from an earlier use would also fire
											// alongside this one.
											MainMenuScreen.mPopupWidget.mOKButton.clearListeners();
											MainMenuScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
												@Override
												public void clicked(InputEvent event, float x, float y) {
													super.clicked(event, x, y);

													try {
														// Play click sound if sound effects are enabled
														if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
															Res.playSound(R.sound.click, 1, 0L);
														}

														// Pressing OK after a failed send ends the game
														// through the platform API. A failure there is only
														// printed, so the click never propagates an
														// exception.
														Game.getPlatformAPI().onGameEnded();
													}
													catch (Exception exception) {
														exception.printStackTrace();
													}
												}
											});
										}
									});
								}
							}
						});
					}
				}
				catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		};

		// Every lookup is dereferenced at once, so the layout must contain each id constant. A
		// missing actor fails here with a NullPointerException during construction.
		mDay1Button = findActorByID(id.DailyRewardButtonDayOne);
		mDay1Button.addListener(listener);

		mDay2Button = findActorByID(id.DailyRewardButtonDayTwo);
		mDay2Button.addListener(listener);

		mDay3Button = findActorByID(id.DailyRewardButtonDayThree);
		mDay3Button.addListener(listener);

		mDay4Button = findActorByID(id.DailyRewardButtonDayFour);
		mDay4Button.addListener(listener);

		mDay5Button = findActorByID(id.DailyRewardButtonDayFive);
		mDay5Button.addListener(listener);

		mDay6Button = findActorByID(id.DailyRewardButtonDaySix);
		mDay6Button.addListener(listener);

		mDay7Button = findActorByID(id.DailyRewardButtonDaySeven);
		mDay7Button.addListener(listener);



		mDay1RewardIcon = findActorByID(id.RewardDayOne);
		// Icons sit over the day buttons. With touch disabled they do not take the hit, so a click
		// on the icon reaches the button underneath.
		mDay1RewardIcon.setTouchable(Touchable.disabled);

		mDay2RewardIcon = findActorByID(id.RewardDayTwo);
		mDay2RewardIcon.setTouchable(Touchable.disabled);

		mDay3RewardIcon = findActorByID(id.RewardDayThree);
		mDay3RewardIcon.setTouchable(Touchable.disabled);

		mDay4RewardIcon = findActorByID(id.RewardDayFour);
		mDay4RewardIcon.setTouchable(Touchable.disabled);

		mDay5RewardIcon = findActorByID(id.RewardDayFive);
		mDay5RewardIcon.setTouchable(Touchable.disabled);

		mDay6RewardIcon = findActorByID(id.RewardDaySix);
		mDay6RewardIcon.setTouchable(Touchable.disabled);

		mDay7RewardIcon = findActorByID(id.RewardDaySeven);
		mDay7RewardIcon.setTouchable(Touchable.disabled);



		// The eight-digit starting text sets the label width used for centring. updateDetail later
		// replaces the text without repositioning, so the x offset keeps the value computed from
		// this width. The label sits 10 units above the bottom of its button and ignores touches.
		mDay1RewardLabel = new ImageLabel("99999999", 28, Color.BLACK.toIntBits(), true, true);
		mDay1RewardLabel.setPosition(mDay1Button.getX() + (mDay1Button.getWidth() - mDay1RewardLabel.getWidth()) / 2.0f, mDay1Button.getY() + 10.0f);
		mDay1RewardLabel.setTouchable(Touchable.disabled);
		addActor(mDay1RewardLabel);

		mDay2RewardLabel = new ImageLabel("99999999", 28, Color.BLACK.toIntBits(), true, true);
		mDay2RewardLabel.setPosition(mDay2Button.getX() + (mDay2Button.getWidth() - mDay2RewardLabel.getWidth()) / 2.0f, mDay2Button.getY() + 10.0f);
		mDay2RewardLabel.setTouchable(Touchable.disabled);
		addActor(mDay2RewardLabel);

		mDay3RewardLabel = new ImageLabel("99999999", 28, Color.BLACK.toIntBits(), true, true);
		mDay3RewardLabel.setPosition(mDay3Button.getX() + (mDay3Button.getWidth() - mDay3RewardLabel.getWidth()) / 2.0f, mDay3Button.getY() + 10.0f);
		mDay3RewardLabel.setTouchable(Touchable.disabled);
		addActor(mDay3RewardLabel);

		mDay4RewardLabel = new ImageLabel("99999999", 28, Color.BLACK.toIntBits(), true, true);
		mDay4RewardLabel.setPosition(mDay4Button.getX() + (mDay4Button.getWidth() - mDay4RewardLabel.getWidth()) / 2.0f, mDay4Button.getY() + 10.0f);
		mDay4RewardLabel.setTouchable(Touchable.disabled);
		addActor(mDay4RewardLabel);

		mDay5RewardLabel = new ImageLabel("99999999", 28, Color.BLACK.toIntBits(), true, true);
		mDay5RewardLabel.setPosition(mDay5Button.getX() + (mDay5Button.getWidth() - mDay5RewardLabel.getWidth()) / 2.0f, mDay5Button.getY() + 10.0f);
		mDay5RewardLabel.setTouchable(Touchable.disabled);
		addActor(mDay5RewardLabel);

		mDay6RewardLabel = new ImageLabel("99999999", 28, Color.BLACK.toIntBits(), true, true);
		mDay6RewardLabel.setPosition(mDay6Button.getX() + (mDay6Button.getWidth() - mDay6RewardLabel.getWidth()) / 2.0f, mDay6Button.getY() + 10.0f);
		mDay6RewardLabel.setTouchable(Touchable.disabled);
		addActor(mDay6RewardLabel);

		mDay7RewardLabel = new ImageLabel("99999999", 28, Color.BLACK.toIntBits(), true, true);
		mDay7RewardLabel.setPosition(mDay7Button.getX() + (mDay7Button.getWidth() - mDay7RewardLabel.getWidth()) / 2.0f, mDay7Button.getY() + 10.0f);
		mDay7RewardLabel.setTouchable(Touchable.disabled);
		addActor(mDay7RewardLabel);



		// Check images are also made non-touchable so they do not block clicks on the buttons.
		mDay1CheckBox = findActorByID(id.CheckDayOne);
		mDay1CheckBox.setTouchable(Touchable.disabled);

		mDay2CheckBox = findActorByID(id.CheckDayTwo);
		mDay2CheckBox.setTouchable(Touchable.disabled);

		mDay3CheckBox = findActorByID(id.CheckDayThree);
		mDay3CheckBox.setTouchable(Touchable.disabled);

		mDay4CheckBox = findActorByID(id.CheckDayFour);
		mDay4CheckBox.setTouchable(Touchable.disabled);

		mDay5CheckBox = findActorByID(id.CheckDayFive);
		mDay5CheckBox.setTouchable(Touchable.disabled);

		mDay6CheckBox = findActorByID(id.CheckDaySix);
		mDay6CheckBox.setTouchable(Touchable.disabled);

		mDay7CheckBox = findActorByID(id.CheckDaySeven);
		mDay7CheckBox.setTouchable(Touchable.disabled);

		// Close Button
		mCloseButton = findActorByID(id.CloseButton);
		// Close only acts when no response is pending, the same flag the day buttons check. Unlike
		// them, it does not set the flag, so repeated clicks can each queue a hide task.
		mCloseButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				try {
					if (!DouDiZhu.isWaitingResponse()) {
						DouDiZhu.getThreadPool().execute(new Runnable() {
							@Override
							public void run() {
								// Play click sound if sound effects are enabled
								if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
									Res.playSound(R.sound.click, 1, 0L);
								}

								// Hides the widget through the MainMenuScreen.mDailyLogin
								// reference rather than through this, so it affects whichever
								// instance that field holds.
								MainMenuScreen.mDailyLogin.setVisible(false);
							}
						});
					}
				}
				catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});
	}

	/**
	 * Expects day in 1 to 7. Any other value matches no case, which leaves all seven buttons
	 * disabled and every check image as it was. Entries of detail map to days in list order, so
	 * the first entry fills day one. Entries past the seventh are ignored, and with fewer than
	 * seven the remaining days keep their earlier icon and text.
	 */
	public void updateDetail(List<Reward> detail, int day, boolean playerVIP, boolean todayCollected) {
		// Groups digits by thousands in the default locale, so 12500 formats as 12,500 where the
		// separator is a comma.
		DecimalFormat format = new DecimalFormat("###,###");

		// Disables all seven buttons first so that at most the current day's button ends up
		// clickable, whatever a previous call enabled.
		mDay1Button.setTouchable(Touchable.disabled);
		mDay2Button.setTouchable(Touchable.disabled);
		mDay3Button.setTouchable(Touchable.disabled);
		mDay4Button.setTouchable(Touchable.disabled);
		mDay5Button.setTouchable(Touchable.disabled);
		mDay6Button.setTouchable(Touchable.disabled);
		mDay7Button.setTouchable(Touchable.disabled);

		// For day 3 with todayCollected false, days one and two get the check mark, day three's
		// button is enabled with an empty box, and days four to seven show empty boxes. If
		// todayCollected is true, day three shows a check mark instead and stays disabled.
		switch (day) {
			case 1:
				if (!todayCollected) {
					mDay1Button.setTouchable(Touchable.enabled);
					mDay1CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				}
				else {
					mDay1CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				}

				mDay2CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay3CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay4CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay5CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay6CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay7CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				break;

			case 2:
				if (!todayCollected) {
					mDay2Button.setTouchable(Touchable.enabled);
					mDay2CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				}
				else {
					mDay2CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				}

				mDay1CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay3CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay4CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay5CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay6CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay7CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				break;

			case 3:
				if (!todayCollected) {
					mDay3Button.setTouchable(Touchable.enabled);
					mDay3CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				}
				else {
					mDay3CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				}

				mDay1CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay2CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay4CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay5CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay6CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay7CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				break;

			case 4:
				if (!todayCollected) {
					mDay4Button.setTouchable(Touchable.enabled);
					mDay4CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				}
				else {
					mDay4CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				}

				mDay1CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay2CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay3CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay5CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay6CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay7CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				break;

			case 5:
				if (!todayCollected) {
					mDay5Button.setTouchable(Touchable.enabled);
					mDay5CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				}
				else {
					mDay5CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				}

				mDay1CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay2CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay3CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay4CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay6CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				mDay7CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				break;

			case 6:
				if (!todayCollected) {
					mDay6Button.setTouchable(Touchable.enabled);
					mDay6CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				}
				else {
					mDay6CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				}

				mDay1CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay2CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay3CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay4CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay5CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay7CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				break;

			case 7:
				if (!todayCollected) {
					mDay7Button.setTouchable(Touchable.enabled);
					mDay7CheckBox.setDrawable(R.region.LobbyIconCheckbox.toDrawable());
				}
				else {
					mDay7CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				}

				mDay1CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay2CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay3CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay4CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay5CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				mDay6CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
				break;
		}

		// A VIP player sees each amount doubled. Only the displayed text changes, and the Reward
		// objects are not modified. For example, a reward value of 12500 shows as 25,000.
		int multiply = 1;

		if (playerVIP) {
			multiply = 2;
		}

		// Counts entries from 1 so that i lines up with the day numbers in the cases below and
		// with day.
		int i = 0;

		for (Reward reward : detail) {
			i++;

			switch (i) {
				case 1:
					// The current day's icon is drawn bright and every other day uses the darkened
					// region, whether that day is past or future. A reward type other than chips,
					// gems or free gems leaves the icon unchanged but still updates the amount.
					if (reward.getRewardType() == Reward.TYPE_CHIPS) {
						if (day != i) {
							mDay1RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoinDarken.toDrawable());
						}
						else {
							mDay1RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoin.toDrawable());
						}
					}
					else if (reward.getRewardType() == Reward.TYPE_GEMS || reward.getRewardType() == Reward.TYPE_FREEGEMS) {
						if (day != i) {
							mDay1RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGemDarken.toDrawable());
						}
						else {
							mDay1RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGem.toDrawable());
						}
					}

					// The empty-string prefix turns the formatted value into the text passed to
					// setText.
					mDay1RewardLabel.setText("" + format.format(reward.getRewardValue() * multiply));
					break;

				case 2:
					if (reward.getRewardType() == Reward.TYPE_CHIPS) {
						if (day != i) {
							mDay2RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoinDarken.toDrawable());
						}
						else {
							mDay2RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoin.toDrawable());
						}
					}
					else if (reward.getRewardType() == Reward.TYPE_GEMS || reward.getRewardType() == Reward.TYPE_FREEGEMS) {
						if (day != i) {
							mDay2RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGemDarken.toDrawable());
						}
						else {
							mDay2RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGem.toDrawable());
						}
					}

					mDay2RewardLabel.setText("" + format.format(reward.getRewardValue() * multiply));
					break;

				case 3:
					if (reward.getRewardType() == Reward.TYPE_CHIPS) {
						if (day != i) {
							mDay3RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoinDarken.toDrawable());
						}
						else {
							mDay3RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoin.toDrawable());
						}
					}
					else if (reward.getRewardType() == Reward.TYPE_GEMS || reward.getRewardType() == Reward.TYPE_FREEGEMS) {
						if (day != i) {
							mDay3RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGemDarken.toDrawable());
						}
						else {
							mDay3RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGem.toDrawable());
						}
					}

					mDay3RewardLabel.setText("" + format.format(reward.getRewardValue() * multiply));
					break;

				case 4:
					if (reward.getRewardType() == Reward.TYPE_CHIPS) {
						if (day != i) {
							mDay4RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoinDarken.toDrawable());
						}
						else {
							mDay4RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoin.toDrawable());
						}
					}
					else if (reward.getRewardType() == Reward.TYPE_GEMS || reward.getRewardType() == Reward.TYPE_FREEGEMS) {
						if (day != i) {
							mDay4RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGemDarken.toDrawable());
						}
						else {
							mDay4RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGem.toDrawable());
						}
					}

					mDay4RewardLabel.setText("" + format.format(reward.getRewardValue() * multiply));
					break;

				case 5:
					if (reward.getRewardType() == Reward.TYPE_CHIPS) {
						if (day != i) {
							mDay5RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoinDarken.toDrawable());
						}
						else {
							mDay5RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoin.toDrawable());
						}
					}
					else if (reward.getRewardType() == Reward.TYPE_GEMS || reward.getRewardType() == Reward.TYPE_FREEGEMS) {
						if (day != i) {
							mDay5RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGemDarken.toDrawable());
						}
						else {
							mDay5RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGem.toDrawable());
						}
					}

					mDay5RewardLabel.setText("" + format.format(reward.getRewardValue() * multiply));
					break;

				case 6:
					if (reward.getRewardType() == Reward.TYPE_CHIPS) {
						if (day != i) {
							mDay6RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoinDarken.toDrawable());
						}
						else {
							mDay6RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoin.toDrawable());
						}
					}
					else if (reward.getRewardType() == Reward.TYPE_GEMS || reward.getRewardType() == Reward.TYPE_FREEGEMS) {
						if (day != i) {
							mDay6RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGemDarken.toDrawable());
						}
						else {
							mDay6RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGem.toDrawable());
						}
					}

					mDay6RewardLabel.setText("" + format.format(reward.getRewardValue() * multiply));
					break;

				case 7:
					if (reward.getRewardType() == Reward.TYPE_CHIPS) {
						if (day != i) {
							mDay7RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoinDarken.toDrawable());
						}
						else {
							mDay7RewardIcon.setDrawable(R.region.LobbyIconDailyRewardCoin.toDrawable());
						}
					}
					else if (reward.getRewardType() == Reward.TYPE_GEMS || reward.getRewardType() == Reward.TYPE_FREEGEMS) {
						if (day != i) {
							mDay7RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGemDarken.toDrawable());
						}
						else {
							mDay7RewardIcon.setDrawable(R.region.LobbyIconDailyRewardGem.toDrawable());
						}
					}

					mDay7RewardLabel.setText("" + format.format(reward.getRewardValue() * multiply));
					break;

				// Entries after the seventh land here and are skipped.
				default:
					break;
			}
		}
	}

	/**
	 * Disables whichever day buttons are still touchable and gives each a check mark. After
	 * updateDetail at most one button is touchable, so this marks only today's reward as
	 * collected. If none is touchable, nothing changes.
	 */
	public void setCollected() {
		if (mDay1Button.isTouchable()) {
			mDay1Button.setTouchable(Touchable.disabled);
			mDay1CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
		}

		if (mDay2Button.isTouchable()) {
			mDay2Button.setTouchable(Touchable.disabled);
			mDay2CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
		}

		if (mDay3Button.isTouchable()) {
			mDay3Button.setTouchable(Touchable.disabled);
			mDay3CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
		}

		if (mDay4Button.isTouchable()) {
			mDay4Button.setTouchable(Touchable.disabled);
			mDay4CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
		}

		if (mDay5Button.isTouchable()) {
			mDay5Button.setTouchable(Touchable.disabled);
			mDay5CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
		}

		if (mDay6Button.isTouchable()) {
			mDay6Button.setTouchable(Touchable.disabled);
			mDay6CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
		}

		if (mDay7Button.isTouchable()) {
			mDay7Button.setTouchable(Touchable.disabled);
			mDay7CheckBox.setDrawable(R.region.LobbyIconCheck.toDrawable());
		}
	}

	@Override
	protected Enum[] getIDs() {
		return id.values();
	}
}
