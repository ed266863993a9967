/*
 * Shows the player's unfinished achievements as a vertically scrolling list of widgets and reacts
 * to the server's achievement replies. The constructor builds the background, the list, a bottom
 * status bar, a hidden popup and a hidden loading icon, all from the player held by DouDiZhu. show
 * and hide register and drop this screen as a MessagingAPI listener under one shared key. When an
 * AchievementResponse with status 1 arrives, the new player replaces the old one, and the labels,
 * the main-menu badges and the list are rebuilt. Any other status opens the popup with its code.
 * In the click and reply handlers, sounds run on the shared thread pool, while widget changes and
 * screen switches are queued with Gdx.app.postRunnable.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.AchievementWidget;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.StatusBarBottomWidget;
import com.galronix.game.doudizhu.client.widget.UtilityBGWidget;
import com.galronix.game.doudizhu.shared.response.async.AchievementResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.text.DecimalFormat;

/**
 * Screen to allowed player redeem their achievements and rewards
 */
public class AchievementScreen extends Screen implements MessagingAPI.MessageListener{
	
	/**
	 * Static like the other widgets below, so constructing another AchievementScreen overwrites
	 * them, and static callers such as showLoadingIcon reach the most recently built screen's
	 * widgets.
	 */
	private static UtilityBGWidget mBackground = null;
	
	private static LoadingWidget mLoadingIcon = null;
	
	/**
	 * Stays hidden until onMessageReceived gets a reply whose status is not 1.
	 */
	public static PopUpWidget mPopupWidget = null;
	
	/**
	 * Shows chips, combined free and paid gems, and honor points, and is refreshed after each
	 * successful reply.
	 */
	public static StatusBarBottomWidget mStatusBarBottom = null;
	
	/**
	 * Holds one AchievementWidget per listed achievement, and is emptied and refilled on each
	 * successful reply.
	 */
	private VerticalGroup mContainer = null;
	
	/**
	 * Reads achievements by the keys 0 to 21 from DouDiZhu.getPlayer(), so the player must exist
	 * and hold an entry for each of those keys before the screen is built.
	 */
	public AchievementScreen(){
		
		mBackground = new UtilityBGWidget();
		mBackground.setTitleLabel(R.strings.achievement_label_title.getString());
		addActor(mBackground);
		
		mContainer = new VerticalGroup();
		
		ScrollPane scrollPane = new ScrollPane(mContainer);
		// Horizontal scrolling is off and vertical scrolling is on, so the list only moves up and
		// down.
		scrollPane.setScrollingDisabled(true, false);
		addActor(scrollPane);
		
		// Walks the fixed range 0 to 21, so keys outside it are never listed here, although the
		// badge count in onMessageReceived covers every key in the map.
		for(int i=0; i<22; i++){
			// Status 4 entries are skipped. Statuses 1 to 3 pick a star tier below, and any other
			// value under 4 keeps target 0 and both reward type and reward amount at -1.
			int achievementStatus = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStatus();
			if(achievementStatus < 4){ //Only Completed Achievements will NOT appear in Scroll Pane
				String title = R.strings.achievement_label_complete.getString();
				boolean complete = false;
				double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementProgress();
				double target = 0, rewardAmount = -1;
				int rewardType = -1;
				switch(achievementStatus){
					case 1:
						target = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar1Target();
						rewardType = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar1RewardType();
						rewardAmount = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar1RewardAmount();
						break;
					case 2:
						target = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar2Target();
						rewardType = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar2RewardType();
						rewardAmount = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar2RewardAmount();
						break;
					case 3:
						target = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar3Target();
						rewardType = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar3RewardType();
						rewardAmount = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar3RewardAmount();
						break;
				}
				// With status 1, progress 3 and a star-1 target of 5, the check 3<5 passes and the
				// widget receives true. Once progress reaches 5 it receives false. A status
				// outside 1 to 3 leaves target at 0, so non-negative progress keeps the flag
				// false.
				if(progress<target){ //Disable Redeem Button if Achievements progress less than target
					complete=true;
				}

				// Assigned before the switch so strSplit is never null. The switch then picks the
				// description string for index i.
				String[] strSplit = R.strings.achievement_label_desc0.getString().split("X");
				switch(i){
					case 0:
						strSplit = R.strings.achievement_label_desc0.getString().split("X");
						break;
					case 1:
						strSplit = R.strings.achievement_label_desc1.getString().split("X");
						break;
					case 2:
						strSplit = R.strings.achievement_label_desc2.getString().split("X");
						break;
					case 3:
						strSplit = R.strings.achievement_label_desc3.getString().split("X");
						break;
					case 4:
						strSplit = R.strings.achievement_label_desc4.getString().split("X");
						break;
					case 5:
						strSplit = R.strings.achievement_label_desc5.getString().split("X");
						break;
					case 6:
						strSplit = R.strings.achievement_label_desc6.getString().split("X");
						break;
					case 7:
						strSplit = R.strings.achievement_label_desc7.getString().split("X");
						break;
					case 8:
						strSplit = R.strings.achievement_label_desc8.getString().split("X");
						break;
					case 9:
						strSplit = R.strings.achievement_label_desc9.getString().split("X");
						break;
					case 10:
						strSplit = R.strings.achievement_label_desc10.getString().split("X");
						break;
					case 11:
						strSplit = R.strings.achievement_label_desc11.getString().split("X");
						break;
					case 12:
						strSplit = R.strings.achievement_label_desc12.getString().split("X");
						break;
					case 13:
						strSplit = R.strings.achievement_label_desc13.getString().split("X");
						break;
					case 14:
						strSplit = R.strings.achievement_label_desc14.getString().split("X");
						break;
					case 15:
						strSplit = R.strings.achievement_label_desc15.getString().split("X");
						break;
					case 16:
						strSplit = R.strings.achievement_label_desc16.getString().split("X");
						break;
					case 17:
						strSplit = R.strings.achievement_label_desc17.getString().split("X");
						break;
					case 18:
						strSplit = R.strings.achievement_label_desc18.getString().split("X");
						break;
					case 19:
						strSplit = R.strings.achievement_label_desc19.getString().split("X");
						break;
					case 20:
						strSplit = R.strings.achievement_label_desc20.getString().split("X");
						break;
					case 21:
						strSplit = R.strings.achievement_label_desc21.getString().split("X");
						break;
				}
				// The pattern "#" prints the target with no fraction digits and no grouping,
				// rounding half-even: 10.0 becomes "10" and 2.5 becomes "2".
				DecimalFormat df = new DecimalFormat("#");
				// The target replaces the first X. For example, "Win X games" splits into "Win "
				// and " games", giving "Win 10 games" for a target of 10. Each description needs
				// text after its first X, because split drops trailing empty pieces and
				// strSplit[1] must exist. Anything after a second X is dropped.
				String desc = strSplit[0]+df.format(target)+strSplit[1];
				AchievementWidget achievement = new AchievementWidget();
				// Passes the map key i together with the chosen tier's target and reward and the
				// flag computed above.
				achievement.updateAchievement(
						i,
						progress,
						target,
						rewardType,
						rewardAmount,
						desc,
						complete);
				mContainer.addActor(achievement);
			}
		}
		
		// Packs the group to its children's size, so the scroll pane sees the full height of the
		// list.
		mContainer.pack();
		
		// Sets a 1080 by 450 viewport placed at (100, 100), and taller content scrolls inside it.
		scrollPane.setSize(1080, 450);
		scrollPane.setPosition(100, 100);
		
		mBackground.mCloseButton.addListener(new ClickListener(){
			@SuppressWarnings("static-access")
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try{
					// Clicks are ignored while a request is pending, so the player stays on this
					// screen until onMessageReceived clears the waiting flag.
					if(!DouDiZhu.isWaitingResponse()){
						// The click sound runs off the render thread, and only when the "SE"
						// setting reads "ON".
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")){
									Res.playSound(R.sound.click, 1, 0L);
								}
							}
						});
						// The switch to the main menu is queued to the render thread instead of
						// running inside the input callback.
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
							}
						});
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		// Gems are shown as free plus paid gems, and ranking is always set to 0, 0 here.
		mStatusBarBottom = new StatusBarBottomWidget();
		addActor(mStatusBarBottom);
		mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
		mStatusBarBottom.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems()+DouDiZhu.getPlayer().getPlayerGems());
		mStatusBarBottom.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
		mStatusBarBottom.setRankingLabel(0, 0);
		
		mPopupWidget = new PopUpWidget();
		// Starts hidden and without its text field, and the error path in onMessageReceived fills
		// it in and shows it.
		mPopupWidget.setVisible(false);
		mPopupWidget.hideTextField();
		addActor(mPopupWidget);
		
		mLoadingIcon = new LoadingWidget();
		// Centered using this screen's width and height at construction time.
		mLoadingIcon.setPosition((getWidth()-mLoadingIcon.getWidth())/2, (getHeight()-mLoadingIcon.getHeight())/2);
		mLoadingIcon.setVisible(false);
		addActor(mLoadingIcon);
	}
	
	/**
	 * Static so that callers without the instance can show the spinner. It reads the static field,
	 * so an AchievementScreen must have been constructed first, and onMessageReceived hides the
	 * spinner again.
	 */
	public static void showLoadingIcon(){
		mLoadingIcon.setVisible(true);
	}

	@Override
	public ScreenIdentifier getScreenID() {
		return DouDiZhu.ScreenIdentifiers.ACHIEVEMENT;
	}
	
	@Override
	public void show(){
		super.show();
		// Uses the class name as the key that hide passes to removeListener, so the two keys must
		// stay identical.
		MessagingAPI.addListener(getClass().getName(), this);
	}
	
	@Override
	public void hide(){
		super.hide();
		MessagingAPI.removeListener(getClass().getName());
	}

	@Override
	public boolean onBackPressed() {
		// Hides the main menu's loading icon and switches back to it on the render thread, and
		// returns true right after queuing that work.
		Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run() {
				MainMenuScreen.mLoadingIcon.setVisible(false);
				Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
			}
		});
		return true;
	}

	@Override
	protected void handleRenderException(Exception e) {
		
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void onMessageReceived(final BaseAsyncResponse response) {
		// Replies are ignored unless this instance is the current screen and the reply is an
		// AchievementResponse, so replies of other types leave this screen untouched.
		if(equals(Game.getCurrentScreen()) && (response instanceof AchievementResponse)){
			// Clears the pending flag at once, so the close button works again even before the
			// posted work runs.
			DouDiZhu.setWaitingResponse(false);
			Gdx.app.postRunnable(new Runnable(){
				@Override
				public void run() {
					mLoadingIcon.setVisible(false);
				}
			});
			// Status 1 is the only success value, and every other value shows the popup with that
			// number.
			if(response.getResponseStatus() == 1){ //Achievement Success
				DouDiZhu.getThreadPool().execute(new Runnable(){
					@Override
					public void run() {
						if(Game.getPlatformAPI().readSetting("SE").equals("ON")){ //SE - ON
							Res.playSound(R.sound.collect_reward, 1, 0L);
						}
					}
				});
				Gdx.app.postRunnable(new Runnable(){
					@Override
					public void run() {
						// The reply's player replaces the stored one before any label is read, so
						// every count and label below uses the new values.
						DouDiZhu.setPlayer(((AchievementResponse)response).getResponsePlayer());
						
						// The main menu's fields are static and may be null if that screen has not
						// been built, so each one is checked before use.
						if(MainMenuScreen.mStatus!=null){
							MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
							MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems()+DouDiZhu.getPlayer().getPlayerGems());
							MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
							MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
						}
						
						if(MainMenuScreen.mBottomIconWidget!=null){
							MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
							// Counts achievements whose progress has reached the current
							// tier target and whose status is not 4. The count is pushed to the
							// main menu badge. With the default target of 0, any progress
							// counts.
							int counter = 0;
							for(int i : DouDiZhu.getPlayer().getPlayerAchievement().keySet()){
								double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementProgress(), target=0;
								switch(DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStatus()){
									case 1:
										target = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar1Target();
										break;
									case 2:
										target = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar2Target();
										break;
									case 3:
										target = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar3Target();
										break;
								}
								
								if(progress>=target&&DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStatus()!=4){
									counter++;
								}
							}
							MainMenuScreen.mBottomIconWidget.updateAchievementAmount(counter);
						}
						
						// Uses the same labels as the constructor, now filled from the new player.
						mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
						mStatusBarBottom.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems()+DouDiZhu.getPlayer().getPlayerGems());
						mStatusBarBottom.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
						mStatusBarBottom.setRankingLabel(0, 0);
						
						//Remap Achievements
						mContainer.clear();
						
						// Rebuilds the list the same way as the constructor after the container
						// has been cleared, so each entry reflects its new status and entries now
						// at status 4 drop out.
						for(int i=0; i<22; i++){
							int achievementStatus = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStatus();
							if(achievementStatus < 4 ){ //Only Completed Achievements will NOT appear in Scroll Pane
								String title = R.strings.achievement_label_complete.getString();
								boolean complete = false;
								double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementProgress();
								double target = 0, rewardAmount = -1;
								int rewardType = -1;
								switch(achievementStatus){
									case 1:
										target = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar1Target();
										rewardType = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar1RewardType();
										rewardAmount = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar1RewardAmount();
										break;
									case 2:
										target = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar2Target();
										rewardType = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar2RewardType();
										rewardAmount = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar2RewardAmount();
										break;
									case 3:
										target = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar3Target();
										rewardType = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar3RewardType();
										rewardAmount = DouDiZhu.getPlayer().getPlayerAchievement().get(i).getAchievementStar3RewardAmount();
										break;
								}
								if(progress<target||achievementStatus==4){ //Disable Redeem Button if Achievements progress less than target
									complete=true;
								}

								String[] strSplit = R.strings.achievement_label_desc0.getString().split("X");
								switch(i){
									case 0:
										strSplit = R.strings.achievement_label_desc0.getString().split("X");
										break;
									case 1:
										strSplit = R.strings.achievement_label_desc1.getString().split("X");
										break;
									case 2:
										strSplit = R.strings.achievement_label_desc2.getString().split("X");
										break;
									case 3:
										strSplit = R.strings.achievement_label_desc3.getString().split("X");
										break;
									case 4:
										strSplit = R.strings.achievement_label_desc4.getString().split("X");
										break;
									case 5:
										strSplit = R.strings.achievement_label_desc5.getString().split("X");
										break;
									case 6:
										strSplit = R.strings.achievement_label_desc6.getString().split("X");
										break;
									case 7:
										strSplit = R.strings.achievement_label_desc7.getString().split("X");
										break;
									case 8:
										strSplit = R.strings.achievement_label_desc8.getString().split("X");
										break;
									case 9:
										strSplit = R.strings.achievement_label_desc9.getString().split("X");
										break;
									case 10:
										strSplit = R.strings.achievement_label_desc10.getString().split("X");
										break;
									case 11:
										strSplit = R.strings.achievement_label_desc11.getString().split("X");
										break;
									case 12:
										strSplit = R.strings.achievement_label_desc12.getString().split("X");
										break;
									case 13:
										strSplit = R.strings.achievement_label_desc13.getString().split("X");
										break;
									case 14:
										strSplit = R.strings.achievement_label_desc14.getString().split("X");
										break;
									case 15:
										strSplit = R.strings.achievement_label_desc15.getString().split("X");
										break;
									case 16:
										strSplit = R.strings.achievement_label_desc16.getString().split("X");
										break;
									case 17:
										strSplit = R.strings.achievement_label_desc17.getString().split("X");
										break;
									case 18:
										strSplit = R.strings.achievement_label_desc18.getString().split("X");
										break;
									case 19:
										strSplit = R.strings.achievement_label_desc19.getString().split("X");
										break;
									case 20:
										strSplit = R.strings.achievement_label_desc20.getString().split("X");
										break;
									case 21:
										strSplit = R.strings.achievement_label_desc21.getString().split("X");
										break;
								}
								DecimalFormat df = new DecimalFormat("#");
								String desc = strSplit[0]+df.format(target)+strSplit[1];
								AchievementWidget achievement = new AchievementWidget();
								achievement.updateAchievement(
										i,
										progress,
										target,
										rewardType,
										rewardAmount,
										desc,
										complete);
								mContainer.addActor(achievement);
							}
						}
						
						mContainer.pack();
						
						// Runs at the end of the posted rebuild on the render thread, so the flag
						// and the spinner are also reset after the list has been refilled.
						DouDiZhu.setWaitingResponse(false);
						mLoadingIcon.setVisible(false);
					}
				});
			}else{
				Gdx.app.postRunnable(new Runnable(){
					@Override
					public void run() {
						mPopupWidget.setVisible(true);
						// The label is the error text followed by the raw status code; for
						// example, status 3 appends "3".
						mPopupWidget.setLabel(R.strings.common_label_error.getString()+response.getResponseStatus());
						mPopupWidget.showPopupType(0);
						mPopupWidget.hideWaitingDot();
						mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
						// Old listeners are removed first, so repeated errors don't stack several
						// handlers that would all fire on one click.
						mPopupWidget.mOKButton.clearListeners();
						mPopupWidget.mOKButton.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								try{
									DouDiZhu.getThreadPool().execute(new Runnable(){
										@Override
										public void run() {
											if(Game.getPlatformAPI().readSetting("SE").equals("ON")){ //SE - ON	
												Res.playSound(R.sound.click, 1, 0L);
											}
										}
									});
									Gdx.app.postRunnable(new Runnable(){
										@Override
										public void run() {
											// Only hides the popup, and no request is sent again.
											mPopupWidget.setVisible(false);
										}
									});
								}catch(Exception e){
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
