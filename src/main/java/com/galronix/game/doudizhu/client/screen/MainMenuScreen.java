package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.AnnouncementWidget;
import com.galronix.game.doudizhu.client.widget.ChatIconWidget;
import com.galronix.game.doudizhu.client.widget.ChatWindowWidget;
import com.galronix.game.doudizhu.client.widget.DailyLoginWidget;
import com.galronix.game.doudizhu.client.widget.DailyMissionWidget;
import com.galronix.game.doudizhu.client.widget.GameChestIconWidget;
import com.galronix.game.doudizhu.client.widget.GameDailyMissionIconWidget;
import com.galronix.game.doudizhu.client.widget.GateWidget;
import com.galronix.game.doudizhu.client.widget.IconButtonWidget;
import com.galronix.game.doudizhu.client.widget.JackpotShowWidget;
import com.galronix.game.doudizhu.client.widget.JackpotWidget;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.LobbyButtonWidget;
import com.galronix.game.doudizhu.client.widget.LobbyDescriptionWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.PuzzleDescriptionWidget;
import com.galronix.game.doudizhu.client.widget.SelectStoryChapterWidget;
import com.galronix.game.doudizhu.client.widget.StatusBar;
import com.galronix.game.doudizhu.client.widget.TopIconWidget;
import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.model.Achievement;
import com.galronix.game.doudizhu.shared.model.ChatRoom;
import com.galronix.game.doudizhu.shared.model.Jackpot;
import com.galronix.game.doudizhu.shared.model.Lobby;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.request.async.EnterChatRequest;
import com.galronix.game.doudizhu.shared.request.async.GetDailyLoginInfoRequest;
import com.galronix.game.doudizhu.shared.request.async.GetLobbyConfigRequest;
import com.galronix.game.doudizhu.shared.request.async.GetPuzzleResultRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTop3ClanInfoRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTop3InfoRequest;
import com.galronix.game.doudizhu.shared.request.async.JoinTableRequest;
import com.galronix.game.doudizhu.shared.request.async.OpenChestRequest;
import com.galronix.game.doudizhu.shared.response.async.CollectMissionRewardResponse;
import com.galronix.game.doudizhu.shared.response.async.DailyLoginResponse;
import com.galronix.game.doudizhu.shared.response.async.EnterChatResponse;
import com.galronix.game.doudizhu.shared.response.async.GetDailyLoginInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetJackpotDetailResponse;
import com.galronix.game.doudizhu.shared.response.async.GetLobbyConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.GetPuzzleResultResponse;
import com.galronix.game.doudizhu.shared.response.async.GetScoreHonorResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTop3ClanInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTop3InfoResponse;
import com.galronix.game.doudizhu.shared.response.async.JoinTableResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchStartResponse;
import com.galronix.game.doudizhu.shared.response.async.MatchStartingResponse;
import com.galronix.game.doudizhu.shared.response.async.NewMessageResponse;
import com.galronix.game.doudizhu.shared.response.async.OpenChestResponse;
import com.galronix.game.doudizhu.shared.response.async.PromptBidDiZhuResponse;
import com.galronix.game.doudizhu.shared.response.async.RollJackpotResponse;
import com.galronix.game.doudizhu.shared.response.async.SentChatResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.assets.ResKey;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.ugnet.shared.base.BaseAsyncRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Main menu: the lobby cards and every window reached from them. The screen is cached, so it is
 * built once and refreshed in show(). The widgets are static so the response callbacks, the
 * hosted widgets and other screens can reach them.
 */
public class MainMenuScreen extends Screen implements MessagingAPI.MessageListener {
	public static StatusBar mStatus = null;
	public static IconButtonWidget mBottomIconWidget = null;
	public static PopUpWidget mPopupWidget = null;
	public static LoadingWidget mLoadingIcon = null;
	public static JackpotWidget mJackpot = null;
	public static JackpotShowWidget mJackpotShow = null;
	public static DailyLoginWidget mDailyLogin = null;
	public static GateWidget mGateWidget = null;
	public static SelectStoryChapterWidget mSelectStoryWidget = null;
	
	private static LobbyButtonWidget mLobbyButton = null;
	private static LobbyDescriptionWidget mLobbyDescWidget = null;
	private static PuzzleDescriptionWidget mPuzzleDescWidget = null;
	private static TopIconWidget mTopIcon = null;
	private static ChatWindowWidget mChatWindow = null;
	private static ChatIconWidget mChatIcon = null;
	private static GameChestIconWidget mChestIcon = null;
	private static DailyMissionWidget mDailyMission = null;
	private static Image mTutorialDialog = null;
	private static ImageLabel mTutorialLabel = null;
	private static ImageLabel mTutorialTapLabel = null;
	private static Image mFinger = null;
	/**
	 * The configured lobbies keyed by lobby type, filled by setLobby. The lobby cards read them at
	 * tap time, and the tutorial joins the type 0 lobby.
	 */
	private static Map<Integer, Lobby> mLobbies = new HashMap<>();
	/**
	 * The tutorial question is asked at most once each time the screen is shown.
	 */
	private static boolean mTutorialAsked = false;
	/**
	 * Groups thousands with commas, e.g. 1234567 formats as "1,234,567".
	 */
	private static DecimalFormat format = new DecimalFormat("###,###");
	
	public MainMenuScreen() {
		super(true, true);
		
		// Created first so the hosted widgets can show it, but added last so it draws on top.
		mLoadingIcon = new LoadingWidget();
		mLoadingIcon.setPosition((getWidth() - mLoadingIcon.getWidth()) / 2, (getHeight() - mLoadingIcon.getHeight()) / 2);
		mLoadingIcon.setVisible(false);
		
		addActor(new Image(R.texture.mainmenu_texture_background.toDrawable()));
		addActor(new AnnouncementWidget());
		
		// The cards have no listeners of their own; setLobby enables them by honor level.
		mLobbyButton = new LobbyButtonWidget();
		addActor(mLobbyButton);
		addLobbyListener(mLobbyButton.mLobby1Button, Lobby.TYPE_NORMAL);
		addLobbyListener(mLobbyButton.mLobby2Button, Lobby.TYPE_CLANWAR);
		addLobbyListener(mLobbyButton.mLobby3Button, Lobby.TYPE_PUZZLE);
		addLobbyListener(mLobbyButton.mLobby4Button, Lobby.TYPE_STORY);
		
		mStatus = new StatusBar();
		mStatus.updateProfilebar(DouDiZhu.getPlayer().getPlayerCountryType());
		mStatus.updateAvatar(DouDiZhu.getPlayer().getPlayerAvatar(), DouDiZhu.getPlayer().getPlayerGender());
		mStatus.setLabelName(DouDiZhu.getPlayer().getPlayerName());
		addActor(mStatus);
		
		mJackpotShow = new JackpotShowWidget();
		addActor(mJackpotShow);
		
		mTopIcon = new TopIconWidget();
		addActor(mTopIcon);
		
		mChestIcon = new GameChestIconWidget();
		addActor(mChestIcon);
		onClick(mChestIcon.mChestOpenButton, new Runnable() {
			@Override
			public void run() {
				push(new OpenChestRequest(DouDiZhu.getPlayer().getPlayerID()));
			}
		});
		
		GameDailyMissionIconWidget missionIcon = new GameDailyMissionIconWidget();
		addActor(missionIcon);
		onClick(missionIcon.findActorByID(GameDailyMissionIconWidget.id.DailyQuest), new Runnable() {
			@Override
			public void run() {
				openDailyMission();
			}
		});
		
		// Setting, shop, ranking, achievement, friend, message and team open from the dock only.
		mBottomIconWidget = new IconButtonWidget();
		addActor(mBottomIconWidget);
		onClick(IconButtonWidget.mSettingButton, openScreen(DouDiZhu.ScreenIdentifiers.SETTING));
		onClick(IconButtonWidget.mShopButton, openScreen(DouDiZhu.ScreenIdentifiers.SHOP));
		onClick(IconButtonWidget.mRankingButton, openScreen(DouDiZhu.ScreenIdentifiers.RANKING));
		onClick(IconButtonWidget.mAchievementButton, openScreen(DouDiZhu.ScreenIdentifiers.ACHIEVEMENT));
		onClick(IconButtonWidget.mFriendsButton, openScreen(DouDiZhu.ScreenIdentifiers.FRIEND));
		onClick(IconButtonWidget.mMessageButton, openScreen(DouDiZhu.ScreenIdentifiers.MESSAGE));
		onClick(IconButtonWidget.mTeamButton, openScreen(DouDiZhu.ScreenIdentifiers.TEAM));
		
		// The chat window has no close control: the top chat icon and the tab beside the window
		// both toggle it.
		mChatWindow = new ChatWindowWidget();
		mChatWindow.setVisible(false);
		addActor(mChatWindow);
		mChatIcon = new ChatIconWidget();
		mChatIcon.setVisible(false);
		addActor(mChatIcon);
		Runnable toggleChat = new Runnable() {
			@Override
			public void run() {
				boolean open = !mChatWindow.isVisible();
				mChatWindow.setVisible(open);
				mChatIcon.setVisible(open);
				if (open) {
					push(new EnterChatRequest(DouDiZhu.getPlayer().getPlayerID(), ChatRoom.ROOMTYPE_GLOBAL));
				}
			}
		};
		onClick(mTopIcon.mChatButton, toggleChat);
		onClick(ChatIconWidget.mChatIcon, toggleChat);
		
		mSelectStoryWidget = new SelectStoryChapterWidget();
		mSelectStoryWidget.setVisible(false);
		addActor(mSelectStoryWidget);
		
		mLobbyDescWidget = new LobbyDescriptionWidget();
		mLobbyDescWidget.setVisible(false);
		addActor(mLobbyDescWidget);
		onClick(mLobbyDescWidget.mCloseButton, new Runnable() {
			@Override
			public void run() {
				mLobbyDescWidget.setVisible(false);
			}
		});
		
		mPuzzleDescWidget = new PuzzleDescriptionWidget();
		mPuzzleDescWidget.setVisible(false);
		addActor(mPuzzleDescWidget);
		onClick(mPuzzleDescWidget.mCloseButton, new Runnable() {
			@Override
			public void run() {
				mPuzzleDescWidget.setVisible(false);
			}
		});
		
		mJackpot = new JackpotWidget();
		mJackpot.setVisible(false);
		addActor(mJackpot);
		// Only one of the two jackpot buttons is shown, chosen by locale.
		Runnable openJackpot = new Runnable() {
			@Override
			public void run() {
				setRollEnabled();
				mJackpot.setVisible(true);
			}
		};
		onClick(mTopIcon.mJackpotEN, openJackpot);
		onClick(mTopIcon.mJackpotCN, openJackpot);
		onClick(mJackpot.mCloseButton, new Runnable() {
			@Override
			public void run() {
				// The window stays open while the dice are rolling.
				if (!mJackpot.diceRoll) {
					mJackpot.setVisible(false);
				}
			}
		});
		if (DouDiZhu.getJackpot() != null) {
			mJackpot.updateJackpotAmount(DouDiZhu.getJackpot().getJackpotAmount());
			mJackpotShow.updateJackpotAmount(0, DouDiZhu.getJackpot().getJackpotAmount());
		}
		
		// Must exist before the daily login info is requested below: the login and country screens
		// handle that response too, and show this widget.
		mDailyLogin = new DailyLoginWidget();
		mDailyLogin.setVisible(false);
		addActor(mDailyLogin);
		
		mGateWidget = new GateWidget();
		mGateWidget.hide();
		addActor(mGateWidget);
		
		mPopupWidget = new PopUpWidget();
		mPopupWidget.setVisible(false);
		mPopupWidget.hideTextField();
		addActor(mPopupWidget);
		
		// After the last tutorial match, the setting screen finishes the tutorial; this overlay
		// points the player there. show() decides whether it is visible.
		mTutorialDialog = new Image(R.texture.tutorialTextureDialogbox.toDrawable());
		mTutorialDialog.setPosition(0, 250);
		addActor(mTutorialDialog);
		mTutorialLabel = new ImageLabel(R.strings.tutorial_label_finalintro2.getString(), 30, Color.WHITE.toIntBits(), true, false);
		mTutorialLabel.setPosition(mTutorialDialog.getX() + 300, mTutorialDialog.getY() + mTutorialDialog.getHeight() - mTutorialLabel.getHeight() - 60);
		mTutorialLabel.setTouchable(Touchable.disabled);
		addActor(mTutorialLabel);
		mTutorialTapLabel = new ImageLabel(R.strings.tutorial_label_tap.getString(), 30, Color.WHITE.toIntBits(), true, false);
		mTutorialTapLabel.setPosition(getWidth() - mTutorialTapLabel.getWidth() - 10, mTutorialDialog.getY() + 25);
		mTutorialTapLabel.setTouchable(Touchable.disabled);
		addActor(mTutorialTapLabel);
		onClick(mTutorialDialog, new Runnable() {
			@Override
			public void run() {
				showTutorialDialog(false);
			}
		});
		// The finger stays on the setting button until the tutorial ends.
		mFinger = new Image(R.region.fingerDown.toDrawable());
		mFinger.setPosition(IconButtonWidget.mSettingButton.getX() + (IconButtonWidget.mSettingButton.getWidth() - mFinger.getWidth()) / 2,
				IconButtonWidget.mSettingButton.getY() + IconButtonWidget.mSettingButton.getHeight());
		mFinger.setTouchable(Touchable.disabled);
		addActor(mFinger);
		showTutorialDialog(false);
		mFinger.setVisible(false);
		
		addActor(mLoadingIcon);
		
		refreshPlayerViews();
		setLobby();
		
		push(new GetDailyLoginInfoRequest(DouDiZhu.getPlayer().getPlayerID()));
		// The country screen and a failed match resume come here without asking for the lobbies.
		if (DouDiZhu.getLobbyConfig() == null) {
			push(new GetLobbyConfigRequest(DouDiZhu.getPlayer().getPlayerID()));
		}
	}
	
	/**
	 * Fills the lobby cards from DouDiZhu's lobby config. It is called whenever the config arrives,
	 * possibly before the main menu exists or while another screen is current, so it does nothing
	 * until both are there.
	 */
	public static void setLobby() {
		if (mLobbyButton == null || DouDiZhu.getLobbyConfig() == null || DouDiZhu.getLobbyConfig().getConfigLobby() == null) {
			return;
		}
		for (Lobby lobby : DouDiZhu.getLobbyConfig().getConfigLobby().values()) {
			mLobbies.put(lobby.getLobbyType(), lobby);
			switch (lobby.getLobbyType()) {
				case Lobby.TYPE_NORMAL:
					mLobbyButton.updateLobby1(lobby);
					break;
				case Lobby.TYPE_CLANWAR:
					mLobbyButton.updateLobby2(lobby);
					break;
				case Lobby.TYPE_PUZZLE:
					mLobbyButton.updateLobby3(lobby);
					break;
				case Lobby.TYPE_STORY:
					mLobbyButton.updateLobby4(lobby);
					break;
			}
		}
		askTutorial();
	}
	
	/**
	 * A player who has not finished the tutorial is asked to play it, or to continue it, once the
	 * tutorial lobby is known and the main menu is current.
	 */
	private static void askTutorial() {
		final int level = DouDiZhu.getPlayer().getPlayerTutorialLevel();
		if (mTutorialAsked || DouDiZhu.isInTutorial() || level >= 4 || !mLobbies.containsKey(Lobby.TYPE_TUTORIAL)
				|| !(Game.getCurrentScreen() instanceof MainMenuScreen)) {
			return;
		}
		mTutorialAsked = true;
		mPopupWidget.setVisible(true);
		mPopupWidget.setLabel(level == 0 ? R.strings.tutorial_label_ask.getString() : R.strings.tutorial_label_askContinue.getString());
		mPopupWidget.showPopupType(1);
		mPopupWidget.hideWaitingDot();
		mPopupWidget.setYesLabel(R.strings.common_label_yes.getString());
		mPopupWidget.mYesButton.clearListeners();
		onClick(mPopupWidget.mYesButton, new Runnable() {
			@Override
			public void run() {
				mPopupWidget.setVisible(false);
				// Only the first tutorial match needs its start progress set here; the later ones
				// set their own when the match starts.
				if (level == 0) {
					DouDiZhu.setTutorialProgress(2);
				}
				DouDiZhu.setInTutorial(true);
				push(new JoinTableRequest(DouDiZhu.getPlayer().getPlayerID(), mLobbies.get(Lobby.TYPE_TUTORIAL).getLobbyID(), 0, 0));
			}
		});
		mPopupWidget.setNoLabel(R.strings.common_label_skip.getString());
		mPopupWidget.mNoButton.clearListeners();
		onClick(mPopupWidget.mNoButton, new Runnable() {
			@Override
			public void run() {
				mPopupWidget.setVisible(false);
			}
		});
	}
	
	private static void showTutorialDialog(boolean visible) {
		mTutorialDialog.setVisible(visible);
		mTutorialLabel.setVisible(visible);
		mTutorialTapLabel.setVisible(visible);
	}
	
	private static void addLobbyListener(final Button button, final int lobbyType) {
		onClick(button, new Runnable() {
			@Override
			public void run() {
				openLobby(button, lobbyType);
			}
		});
	}
	
	/**
	 * Opens the description of a lobby card with its top players, or the story chapters. A
	 * disabled card only tells the player whether the rank is too low or too high.
	 */
	private static void openLobby(Button button, int lobbyType) {
		Lobby lobby = mLobbies.get(lobbyType);
		// No lobby config yet.
		if (lobby == null) {
			return;
		}
		// setDisabled only changes the look; the listener still runs.
		if (button.isDisabled()) {
			if (DouDiZhu.getPlayer().getPlayerHonorLevel() < lobby.getLobbyRankMinEnter()) {
				showMessage(R.strings.lobby_label_rankerrorlow.getString());
			} else {
				showMessage(R.strings.lobby_label_rankerrorhigh.getString());
			}
			return;
		}
		String playerID = DouDiZhu.getPlayer().getPlayerID();
		Calendar cal = Calendar.getInstance();
		if (lobbyType == Lobby.TYPE_NORMAL) {
			// The weekly ranking of the player's country: country type 2 is WEI, 3 is WU, any
			// other is SHU.
			String countryName = "SHU";
			if (DouDiZhu.getPlayer().getPlayerCountryType() == 2) {
				countryName = "WEI";
			} else if (DouDiZhu.getPlayer().getPlayerCountryType() == 3) {
				countryName = "WU";
			}
			push(new GetTop3InfoRequest(playerID, "ranking_weekly" + countryName + "_" + DouDiZhu.getPlayer().getPlayerLeagueID()
					+ "_week_" + weekYear(cal) + "_" + cal.get(Calendar.WEEK_OF_YEAR), 0));
			mLobbyDescWidget.updateLobbyDesc(lobby.getLobbyID(), 0, R.strings.lobby_label_training.getString(),
					R.strings.lobby_label_trainingenquiry.getString(), lobby.getLobbyChipMinEnter());
			mLobbyDescWidget.setVisible(true);
		} else if (lobbyType == Lobby.TYPE_CLANWAR) {
			push(new GetTop3ClanInfoRequest(playerID, "ranking_monthly_war_" + DouDiZhu.getPlayer().getPlayerLeagueID()
					+ "_" + new SimpleDateFormat("yyyy_MM").format(cal.getTime())));
			mLobbyDescWidget.updateLobbyDesc(lobby.getLobbyID(), 0, R.strings.lobby_label_battle.getString(),
					R.strings.lobby_label_battleenquiry.getString(), lobby.getLobbyChipMinEnter());
			mLobbyDescWidget.setVisible(true);
		} else if (lobbyType == Lobby.TYPE_PUZZLE) {
			push(new GetPuzzleResultRequest(playerID));
			mPuzzleDescWidget.updateLobbyDesc(lobby.getLobbyID(), 0);
			mPuzzleDescWidget.setVisible(true);
		} else {
			mSelectStoryWidget.setVisible(true);
		}
	}
	
	/**
	 * A fresh window is built each time it opens or its missions change.
	 */
	private static void openDailyMission() {
		if (mDailyMission != null) {
			mDailyMission.remove();
		}
		mDailyMission = new DailyMissionWidget();
		mDailyMission.setScale(1.5f);
		mDailyMission.setPosition((Game.getWidth() - mDailyMission.getWidth() * 1.5f) / 2, (Game.getHeight() - mDailyMission.getHeight() * 1.5f) / 2);
		mDailyMission.updateDetail(DouDiZhu.getPlayer().getPlayerDailyMission(), 0);
		onClick(mDailyMission.mCloseButton, new Runnable() {
			@Override
			public void run() {
				mDailyMission.setVisible(false);
			}
		});
		// Below the gate, popup and loading icon, like the other windows.
		mGateWidget.getParent().addActorBefore(mGateWidget, mDailyMission);
	}
	
	/**
	 * The year that cal's WEEK_OF_YEAR belongs to, which differs from the calendar year around New
	 * Year.
	 */
	public static int weekYear(Calendar cal) {
		int weekYear = cal.get(Calendar.YEAR);
		if (cal.get(Calendar.WEEK_OF_YEAR) == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
			weekYear++;
		} else if (cal.get(Calendar.WEEK_OF_YEAR) > 50 && cal.get(Calendar.MONTH) == Calendar.JANUARY) {
			weekYear--;
		}
		return weekYear;
	}
	
	private static void setRollEnabled() {
		mJackpot.setRollDisable(DouDiZhu.getPlayer().getPlayerFreeSpin() <= 0);
	}
	
	private static void setJackpot(Jackpot jackpot) {
		// 0 when no jackpot was stored yet.
		double oldAmount = 0;
		if (DouDiZhu.getJackpot() != null) {
			oldAmount = DouDiZhu.getJackpot().getJackpotAmount();
		}
		DouDiZhu.setJackpot(jackpot);
		mJackpot.updateJackpotAmount(jackpot.getJackpotAmount());
		mJackpotShow.updateJackpotAmount(oldAmount, jackpot.getJackpotAmount());
	}
	
	/**
	 * Shows the stored daily login rewards. The current day follows the streak and wraps after 7;
	 * if today (the GMT day of the year) is already collected, the day just claimed is shown.
	 */
	private static void updateDailyLogin() {
		int day = 1;
		if (DouDiZhu.getPlayer().getPlayerDailyLoginDays() < 7) {
			day = DouDiZhu.getPlayer().getPlayerDailyLoginDays() + 1;
		}
		boolean todayCollected = false;
		if (DouDiZhu.getPlayer().getPlayerDailyLogin().contains(Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.DAY_OF_YEAR))) {
			todayCollected = true;
			day = day > 1 ? day - 1 : 7;
		}
		mDailyLogin.updateDetail(DouDiZhu.getDailyLoginInfo(), day, DouDiZhu.getPlayer().isPlayerVIP(), todayCollected);
	}
	
	/**
	 * Refreshes everything on this screen that shows the stored player.
	 */
	private static void refreshPlayerViews() {
		Player player = DouDiZhu.getPlayer();
		mStatus.setLabelChips(player.getPlayerChips());
		// The gems label shows free and paid gems as one sum.
		mStatus.setLabelGems(player.getPlayerFreeGems() + player.getPlayerGems());
		mStatus.setLabelHonor(player.getPlayerHonorPoint(), player.getPlayerHonorPointPermenant());
		mStatus.updateHonorRank(player.getPlayerHonorLevel());
		
		mBottomIconWidget.updateMessageAmount(player.getPlayerMail().size());
		// The badge counts the achievements whose progress has reached the target of their current
		// star and which are not complete (status 4).
		int achievementAmount = 0;
		for (Achievement achievement : player.getPlayerAchievement().values()) {
			double target = 0;
			switch (achievement.getAchievementStatus()) {
				case 1:
					target = achievement.getAchievementStar1Target();
					break;
				case 2:
					target = achievement.getAchievementStar2Target();
					break;
				case 3:
					target = achievement.getAchievementStar3Target();
					break;
			}
			if (achievement.getAchievementProgress() >= target && achievement.getAchievementStatus() != 4) {
				achievementAmount++;
			}
		}
		mBottomIconWidget.updateAchievementAmount(achievementAmount);
		
		// The chest opens after the required number of games.
		mChestIcon.setLabel(player.getPlayerGamesPlayedChest() + " / " + player.getPlayerGamesPlayedChestRequired());
		if (player.getPlayerGamesPlayedChest() >= player.getPlayerGamesPlayedChestRequired()) {
			mChestIcon.setChestOpen();
		} else {
			mChestIcon.setChestClose();
		}
		
		mTopIcon.setSpinLabel(player.getPlayerFreeSpin());
		mJackpot.setRollTimes(player.getPlayerFreeSpin());
	}
	
	/**
	 * A click that is ignored while a response is pending. It plays the click sound and runs the
	 * action on the render thread.
	 */
	private static void onClick(Actor actor, final Runnable action) {
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try {
					if (!DouDiZhu.isWaitingResponse()) {
						playSound(R.sound.click);
						Gdx.app.postRunnable(action);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private static Runnable openScreen(final DouDiZhu.ScreenIdentifiers screen) {
		return new Runnable() {
			@Override
			public void run() {
				Game.setScreen(screen);
				// The ranking screen requests nothing by itself; page 0 loads its first tab.
				if (screen == DouDiZhu.ScreenIdentifiers.RANKING) {
					RankingScreen.mRankingBG.setPage(0);
				}
			}
		};
	}
	
	/**
	 * Raises the waiting flag and shows the loading icon until a response arrives, then pushes
	 * the request from the thread pool. A failed push shows the disconnect popup, whose OK ends
	 * the game.
	 */
	private static void push(final BaseAsyncRequest request) {
		DouDiZhu.setWaitingResponse(true);
		mLoadingIcon.setVisible(true);
		DouDiZhu.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				if (!MessagingAPI.push(request)) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							showMessage(R.strings.game_label_disconnet.getString());
							mPopupWidget.mOKButton.clearListeners();
							mPopupWidget.mOKButton.addListener(new ClickListener() {
								@Override
								public void clicked(InputEvent event, float x, float y) {
									super.clicked(event, x, y);
									playSound(R.sound.click);
									Game.getPlatformAPI().onGameEnded();
								}
							});
						}
					});
				}
			}
		});
	}
	
	/**
	 * Shows a notice whose OK button closes it.
	 */
	private static void showMessage(String text) {
		mPopupWidget.setVisible(true);
		mPopupWidget.setLabel(text);
		mPopupWidget.showPopupType(0);
		mPopupWidget.hideWaitingDot();
		mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
		// Earlier OK handlers are removed so that each popup has only this one handler.
		mPopupWidget.mOKButton.clearListeners();
		mPopupWidget.mOKButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				playSound(R.sound.click);
				mPopupWidget.setVisible(false);
			}
		});
	}
	
	/**
	 * Shows the collected reward: the text before the XXX marker, the amount, then chips or gems.
	 */
	private static void showReward(int rewardType, double amount) {
		playSound(R.sound.collect_reward);
		String[] text = R.strings.reward_label_collected.getString().split("XXX");
		String typeLabel = R.strings.reward_label_typechips.getString();
		if (rewardType == Reward.TYPE_GEMS) {
			typeLabel = R.strings.reward_label_typegem.getString();
		}
		showMessage(text[0] + format.format(amount) + typeLabel);
	}
	
	/**
	 * Sounds play on the pool thread, and only when the "SE" setting is "ON".
	 */
	private static void playSound(final ResKey.Sound sound) {
		DouDiZhu.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
					Res.playSound(sound, 1, 0);
				}
			}
		});
	}
	
	@Override
	public ScreenIdentifier getScreenID() {
		return DouDiZhu.ScreenIdentifiers.MAINMENU;
	}
	
	@Override
	public void show() {
		super.show();
		// Registration is keyed by class name, and hide removes the same key, so responses reach
		// this screen only while it is shown.
		MessagingAPI.addListener(getClass().getName(), this);
		mTutorialAsked = false;
		// The screen is cached, so what may have changed since it was last shown (honor level,
		// chest count, spins, tutorial step) is refreshed here.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				mLoadingIcon.setVisible(false);
				refreshPlayerViews();
				boolean finalIntro = DouDiZhu.isInTutorial() && DouDiZhu.getTutorialProgress() == 18;
				showTutorialDialog(finalIntro);
				mFinger.setVisible(finalIntro);
				setLobby();
			}
		});
	}
	
	@Override
	public void hide() {
		super.hide();
		MessagingAPI.removeListener(getClass().getName());
	}
	
	@Override
	public boolean onBackPressed() {
		// The main menu is the root, so back asks whether to quit.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				mPopupWidget.setVisible(true);
				mPopupWidget.setLabel(R.strings.game_label_quit.getString());
				mPopupWidget.showPopupType(1);
				mPopupWidget.hideWaitingDot();
				mPopupWidget.setYesLabel(R.strings.common_label_yes.getString());
				mPopupWidget.mYesButton.clearListeners();
				mPopupWidget.mYesButton.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						if (!DouDiZhu.isWaitingResponse()) {
							DouDiZhu.setWaitingResponse(true);
							mLoadingIcon.setVisible(true);
							playSound(R.sound.click);
							Game.getPlatformAPI().onGameEnded();
						}
					}
				});
				mPopupWidget.setNoLabel(R.strings.game_label_cancel.getString());
				mPopupWidget.mNoButton.clearListeners();
				onClick(mPopupWidget.mNoButton, new Runnable() {
					@Override
					public void run() {
						mPopupWidget.setVisible(false);
					}
				});
			}
		});
		return true;
	}
	
	@Override
	public void onMessageReceived(final BaseAsyncResponse response) {
		// The waiting flag and the loading icon are cleared for every response, even when this
		// screen is not current: the hosted widgets show the icon before they push.
		DouDiZhu.setWaitingResponse(false);
		mLoadingIcon.setVisible(false);
		// Responses arriving while another screen is current are otherwise ignored.
		if (this.equals(Game.getCurrentScreen())) {
			if (response.getResponseStatus() == ERR.SUCCESS) {
				if (response instanceof MatchStartResponse) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							mPopupWidget.setVisible(false);
							mPopupWidget.hideWaitingDot();
							// The table ID is stored before switching to the game screen. The
							// match data is handed over after the switch. The gate stays closed;
							// the game screen hides it on the way back.
							DouDiZhu.setTableID(((MatchStartResponse) response).getResponseMatch().getMatchTableID());
							if (Game.getPlatformAPI().readSetting("BGM").equals("ON")) {
								DouDiZhu.stopBGM();
								DouDiZhu.changeBGM("music/gameplay_bgm.mp3");
							}
							Game.setScreen(DouDiZhu.ScreenIdentifiers.GAME);
							mLobbyDescWidget.setVisible(false);
							mPuzzleDescWidget.setVisible(false);
							GameScreen.setMatchStart((MatchStartResponse) response);
						}
					});
				} else if (response instanceof JoinTableResponse) {
					playSound(R.sound.gate_close);
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Raises again the waiting flag cleared above, so taps stay blocked
							// until the match starts.
							DouDiZhu.setWaitingResponse(true);
							mPopupWidget.setVisible(false);
							mGateWidget.gateClose();
						}
					});
				} else if (response instanceof MatchStartingResponse) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Keeps the waiting flag raised while the match is starting.
							DouDiZhu.setWaitingResponse(true);
						}
					});
				} else if (response instanceof PromptBidDiZhuResponse) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// The bid prompt can arrive before the posted switch to the game
							// screen has run; runnables keep their order, so it lands after it.
							GameScreen.setPromptBidDiZhu((PromptBidDiZhuResponse) response);
						}
					});
				} else {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							onSuccess(response);
						}
					});
				}
			} else {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						String text = R.strings.common_label_error.getString() + response.getResponseStatus();
						if (response instanceof JoinTableResponse) {
							// A failed tutorial join leaves tutorial mode, as leaving a tutorial
							// table does.
							if (DouDiZhu.getPlayer().getPlayerTutorialLevel() < 4) {
								DouDiZhu.setInTutorial(false);
							}
							if (response.getResponseStatus() == ERR.ERR_NOT_ENOUGH_CHIP) {
								text = R.strings.game_label_chips_not_enough.getString();
							} else if (response.getResponseStatus() == ERR.ERR_NOT_ENOUGH_GEMS) {
								text = R.strings.game_label_gems_not_enough.getString();
							} else if (response.getResponseStatus() == ERR.ERR_COMPLETED_PUZZLE_GAME) {
								text = R.strings.puzzle_label_clear.getString();
							}
						} else if (response instanceof RollJackpotResponse) {
							// The dice are still spinning: settle them and let the player roll
							// again.
							mJackpot.updateDiceNum(Arrays.asList(1, 1, 1));
							setRollEnabled();
							if (response.getResponseStatus() == ERR.ERR_NOT_ENOUGH_SPIN) {
								text = R.strings.game_label_spin_not_enough.getString();
							}
						}
						showMessage(text);
					}
				});
			}
		}
	}
	
	/**
	 * Applies a successful response on the render thread.
	 */
	private void onSuccess(BaseAsyncResponse response) {
		if (response instanceof GetLobbyConfigResponse) {
			DouDiZhu.setLobbyConfig(((GetLobbyConfigResponse) response).getReponseLobbyConfig());
			setLobby();
		} else if (response instanceof GetScoreHonorResponse) {
			DouDiZhu.setScoreConfig(((GetScoreHonorResponse) response).getResponseHonorScore());
		} else if (response instanceof GetJackpotDetailResponse) {
			setJackpot(((GetJackpotDetailResponse) response).getResponseJackpot());
		} else if (response instanceof GetTop3InfoResponse) {
			mLobbyDescWidget.updateTop3((GetTop3InfoResponse) response);
		} else if (response instanceof GetTop3ClanInfoResponse) {
			mLobbyDescWidget.updateTop3((GetTop3ClanInfoResponse) response);
		} else if (response instanceof GetPuzzleResultResponse) {
			mPuzzleDescWidget.updateRankingDetail((GetPuzzleResultResponse) response);
		} else if (response instanceof GetDailyLoginInfoResponse) {
			DouDiZhu.setDailyLoginInfo(((GetDailyLoginInfoResponse) response).getResponseDailyLoginInfo());
			updateDailyLogin();
			mDailyLogin.setVisible(true);
		} else if (response instanceof DailyLoginResponse) {
			// Today is ticked and its button locked.
			DouDiZhu.setPlayer(((DailyLoginResponse) response).getResponsePlayer());
			refreshPlayerViews();
			updateDailyLogin();
		} else if (response instanceof RollJackpotResponse) {
			RollJackpotResponse roll = (RollJackpotResponse) response;
			DouDiZhu.setPlayer(roll.getResponsePlayer());
			refreshPlayerViews();
			mJackpot.updateDiceNum(roll.getResponseDiceNumber());
			if (roll.getResponseJackpot() != null) {
				setJackpot(roll.getResponseJackpot());
			}
			// A win shows the prize panel, whose OK makes the roll button usable again.
			if (roll.getResponseResult() != Jackpot.TYPE_NONE) {
				mJackpot.winAnimation(roll.getResponseWinAmount());
			} else {
				setRollEnabled();
			}
		} else if (response instanceof EnterChatResponse) {
			// Sent chat goes to the room entered last.
			DouDiZhu.setChatRoomType(((EnterChatResponse) response).getResponseChatRoomType());
			if (((EnterChatResponse) response).getResponseMessages() != null) {
				mChatWindow.updateMessage(((EnterChatResponse) response).getResponseMessages());
			}
		} else if (response instanceof SentChatResponse) {
			DouDiZhu.setPlayer(((SentChatResponse) response).getResponsePlayer());
			refreshPlayerViews();
			// The field is emptied for the next line.
			ChatWindowWidget.mTextField.setText("");
		} else if (response instanceof NewMessageResponse) {
			mChatWindow.updateMessage(((NewMessageResponse) response).getResponseMessage());
		} else if (response instanceof OpenChestResponse) {
			DouDiZhu.setPlayer(((OpenChestResponse) response).getResponsePlayer());
			refreshPlayerViews();
			showReward(((OpenChestResponse) response).getResponseRewardType(), ((OpenChestResponse) response).getResponseRewardAmount());
		} else if (response instanceof CollectMissionRewardResponse) {
			DouDiZhu.setPlayer(((CollectMissionRewardResponse) response).getResponsePlayer());
			refreshPlayerViews();
			openDailyMission();
			showReward(((CollectMissionRewardResponse) response).getResponseReward().getRewardType(),
					((CollectMissionRewardResponse) response).getResponseReward().getRewardValue());
		}
	}
	
	/**
	 * Render exceptions passed here are ignored.
	 */
	@Override
	protected void handleRenderException(Exception e) {
		
	}
}
