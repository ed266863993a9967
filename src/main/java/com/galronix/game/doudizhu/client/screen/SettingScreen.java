/*
 * Builds the settings screen: a background whose close button returns to the main menu, two toggle
 * icons that persist "BGM" and "SE" as "ON"/"OFF" through the platform settings, and a how-to-play
 * button that switches to the INFO screen. When the tutorial is active at progress 18, a tutorial
 * overlay is shown on top, and two taps step it through its final texts. The screen registers as a
 * message listener in show and unregisters in hide. Any received message clears the
 * waiting-response flag and hides the loading icon.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.SettingWidget;
import com.galronix.game.doudizhu.client.widget.UtilityBGWidget;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class SettingScreen extends Screen implements MessagingAPI.MessageListener
{
	/**
	 * Static, so each construction replaces it, and the toggle listeners read the field rather
	 * than a local. They therefore always update the most recently built widget.
	 */
	private static SettingWidget mSettingWidget = null;

	/**
	 * Created hidden; onMessageReceived is the place here that hides it again.
	 */
	public static LoadingWidget mLoadingIcon = null;

	/**
	 * These tutorial overlay actors stay hidden unless the tutorial check at the end of the
	 * constructor passes.
	 */
	public static Image mTutorialDialog = null;
	public static ImageLabel mTutorialLabel = null;
	public static ImageLabel mTutorialTapLabel = null;

	public SettingScreen()
	{
		final UtilityBGWidget mBackground = new UtilityBGWidget();
		mBackground.setTitleLabel(R.strings.message_label_title.getString());
		addActor(mBackground);

		mBackground.mCloseButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);

				try
				{
					// Close taps are ignored while a response is pending. The click sound is
					// queued on the thread pool only when "SE" reads "ON", and the screen switch
					// does not wait for it.
					if (!DouDiZhu.isWaitingResponse())
					{
						DouDiZhu.getThreadPool().execute(new Runnable()
						{
							@Override
							public void run()
							{
								if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
									Res.playSound(R.sound.click, 1, 0L);
							}
						});

						Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		ImageLabel bgmLabel = new ImageLabel(R.strings.setting_label_bgm.getString(), 36, Color.BLACK.toIntBits());
		// Both labels are right-aligned so their right edges sit at x = 640 - 100 = 540; a label
		// 80 wide lands at x = 460. The BGM row is at y = 375 and the SE row at y = 275.
		bgmLabel.setPosition(640 - bgmLabel.getWidth() - 100, 375);
		addActor(bgmLabel);

		ImageLabel seLabel = new ImageLabel(R.strings.setting_label_se.getString(), 36, Color.BLACK.toIntBits());
		seLabel.setPosition(640 - seLabel.getWidth() - 100, 275);
		addActor(seLabel);

		mSettingWidget = new SettingWidget();
		addActor(mSettingWidget);

		mSettingWidget.mBGMIcon.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);

				try
				{
					// Any stored value other than "ON" is treated as off, so the tap writes "ON"
					// and starts the lobby music.
					if (Game.getPlatformAPI().readSetting("BGM").equals("ON"))
					{
						Game.getPlatformAPI().writeSetting("BGM", "OFF");

						DouDiZhu.stopBGM();

						mSettingWidget.setBGM(false);
					}
					else
					{
						Game.getPlatformAPI().writeSetting("BGM", "ON");
						
						DouDiZhu.changeBGM("music/lobby_bgm.mp3");

						mSettingWidget.setBGM(true);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		mSettingWidget.mSEIcon.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);

				try
				{
					// The click sound plays only when switching on, after "ON" is written, so
					// turning the sound off makes no click.
					if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
					{
						Game.getPlatformAPI().writeSetting("SE", "OFF");

						mSettingWidget.setSE(false);
					}
					else
					{
						Game.getPlatformAPI().writeSetting("SE", "ON");

						mSettingWidget.setSE(true);

						DouDiZhu.getThreadPool().execute(new Runnable()
						{
							@Override
							public void run()
							{
								Res.playSound(R.sound.click, 1, 0L);
							}
						});
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		mSettingWidget.mHowToPlayButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);

				try
				{
					// The screen change is posted to run later on the application thread instead
					// of inside this click handling.
					Gdx.app.postRunnable(new Runnable()
					{
						@Override
						public void run()
						{
							Game.setScreen(DouDiZhu.ScreenIdentifiers.INFO);
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// Values other than "ON" or "OFF" leave the toggle icons in the widget's own initial
		// state.
		String bgmStatus = Game.getPlatformAPI().readSetting("BGM");

		if (bgmStatus.equals("ON"))
			mSettingWidget.setBGM(true);
		else if (bgmStatus.equals("OFF"))
			mSettingWidget.setBGM(false);

		String seStatus = Game.getPlatformAPI().readSetting("SE");

		if (seStatus.equals("ON"))
			mSettingWidget.setSE(true);
		else if (seStatus.equals("OFF"))
			mSettingWidget.setSE(false);

		mTutorialDialog = new Image(R.texture.tutorialTextureDialogbox.toDrawable());
		mTutorialDialog.setVisible(false);
		addActor(mTutorialDialog);

		mTutorialLabel = new ImageLabel(R.strings.tutorial_label_intro.getString(), 30, Color.WHITE.toIntBits(), true, false);
		mTutorialLabel.setVisible(false);
		mTutorialLabel.setTouchable(Touchable.disabled);
		addActor(mTutorialLabel);

		mTutorialTapLabel = new ImageLabel(R.strings.tutorial_label_tap.getString(), 30, Color.WHITE.toIntBits(), true, false);
		mTutorialTapLabel.setPosition(getWidth() - mTutorialTapLabel.getWidth() - 10f, mTutorialDialog.getY() + 25);
		mTutorialTapLabel.setVisible(false);
		mTutorialTapLabel.setTouchable(Touchable.disabled);
		addActor(mTutorialTapLabel);

		mLoadingIcon = new LoadingWidget();
		// Centers the icon; for example, a 1280-wide screen and a 100-wide icon give x = (1280 -
		// 100) / 2 = 590.
		mLoadingIcon.setPosition((getWidth() - mLoadingIcon.getWidth()) / 2f, (getHeight() - mLoadingIcon.getHeight()) / 2f);
		mLoadingIcon.setVisible(false);
		addActor(mLoadingIcon);

		// The overlay appears only at progress 18. The first tap shows the finalintro4 text, and
		// the second tap ends the tutorial and hides the overlay. Both labels are untouchable, so
		// taps on them fall through to the dialog.
		if (DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 18)
		{
			mTutorialDialog.setVisible(true);
			mTutorialDialog.setPosition(0, 400);
			mTutorialLabel.setText(R.strings.tutorial_label_finalintro3.getString());
			// The label starts 300 px right of the dialog's left edge, with its top 60 px below
			// the dialog's top.
			mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
			mTutorialLabel.setVisible(true);
			mTutorialTapLabel.setVisible(true);
			mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);

			// Clearing listeners before adding one keeps only the current step's handler, and
			// swapping the listener inside the handler is what advances the step.
			mTutorialDialog.clearListeners();
			mTutorialDialog.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					super.clicked(event, x, y);

					try
					{
						// Taps are ignored while a response is pending, so the step does not
						// advance until the flag clears.
						if (!DouDiZhu.isWaitingResponse())
						{
							mTutorialDialog.setVisible(true);
							mTutorialDialog.setPosition(0, 400);
							mTutorialLabel.setText(R.strings.tutorial_label_finalintro4.getString());
							mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
							mTutorialLabel.setVisible(true);
							mTutorialTapLabel.setVisible(true);
							mTutorialTapLabel.setPosition(mTutorialTapLabel.getX(), mTutorialDialog.getY() + 25);

							mTutorialDialog.clearListeners();
							mTutorialDialog.addListener(new ClickListener()
							{
								@Override
								public void clicked(InputEvent event, float x, float y)
								{
									super.clicked(event, x, y);

									try
									{
										if (!DouDiZhu.isWaitingResponse())
										{
											// Leaving the tutorial here means the overlay will not
											// reappear the next time this screen is constructed.
											DouDiZhu.setInTutorial(false);

											mTutorialDialog.setVisible(false);
											mTutorialLabel.setVisible(false);
											mTutorialTapLabel.setVisible(false);
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							});
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public ScreenIdentifier getScreenID()
	{
		return DouDiZhu.ScreenIdentifiers.SETTING;
	}

	@Override
	public void show()
	{
		super.show();

		// Keyed by class name; hide removes the same key, so at most one listener per class name
		// stays registered.
		MessagingAPI.addListener(getClass().getName(), this);
	}

	@Override
	public void hide()
	{
		super.hide();

		MessagingAPI.removeListener(getClass().getName());
	}

	@Override
	public boolean onBackPressed()
	{
		// Always returns true, so the back press counts as handled even when a pending response
		// blocks navigation.
		if (!DouDiZhu.isWaitingResponse())
			Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);

		return true;
	}

	@Override
	protected void handleRenderException(Exception e)
	{}

	@Override
	public void onMessageReceived(BaseAsyncResponse response)
	{
		// The message content is not inspected; any response ends the wait.
		DouDiZhu.setWaitingResponse(false);
		mLoadingIcon.setVisible(false);
	}
}
