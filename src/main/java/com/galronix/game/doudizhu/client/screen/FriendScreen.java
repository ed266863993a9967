/*
 * Shows the player's friends in a vertically scrolling list, with a close button back to the main
 * menu and a shared popup for errors. The constructor builds the widgets and sends a
 * GetFriendListRequest. Replies arrive through onMessageReceived, which is registered as a
 * listener from show() until hide(). A friend-list reply is handed to updateFriendList on the
 * render thread, which adds one row per friend. An invite reply replaces the global player and
 * refreshes the main menu's counters, and any failure status opens the popup. The scroll pane,
 * list container, popup and loading icon are static, so updateFriendList and other screens reach
 * whatever the most recently constructed instance stored there.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.FriendRowWidget;
import com.galronix.game.doudizhu.client.widget.FriendScreenWidget;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.RankingPlayerInfoWidget;
import com.galronix.game.doudizhu.client.widget.UtilityBGWidget;
import com.galronix.game.doudizhu.shared.model.PlayerInfo;
import com.galronix.game.doudizhu.shared.request.async.GetFriendListRequest;
import com.galronix.game.doudizhu.shared.response.async.GetFriendListResponse;
import com.galronix.game.doudizhu.shared.response.async.InviteFriendResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.Map;

public class FriendScreen extends Screen implements MessagingAPI.MessageListener
{
  private UtilityBGWidget mBackground = null;
  private FriendScreenWidget mFriendScreenWidget = null;

  /**
   * Static, so each new FriendScreen overwrites these and any earlier instance's rows are no
   * longer reachable through them.
   */
  private static ScrollPane mScrollPaneFriend = null;
  private static VerticalGroup mContainerFriend = null;
  private static Map<Integer, RankingPlayerInfoWidget> mContainerFriendMap = null;

  /**
   * Public so other code can show it; onMessageReceived hides it on every reply, before checking
   * which screen is current.
   */
  public static LoadingWidget mLoadingIcon = null;
  private static PopUpWidget mPopupWidget = null;

  @Override
  public void show()
  {
    super.show();
    // The key is the class name, the same string hide() passes to removeListener.
    MessagingAPI.addListener(getClass().getName(), this);
  }

  @Override
  public void hide()
  {
    super.hide();
    MessagingAPI.removeListener(getClass().getName());
  }

  @Override
  public ScreenIdentifier getScreenID()
  {
    return DouDiZhu.ScreenIdentifiers.FRIEND;
  }

  @Override
  public void dispose()
  {
    super.dispose();
  }

  public FriendScreen()
  {
    //Background
    mBackground = new UtilityBGWidget();
    addActor(mBackground);

    mBackground.setTitleLabel(R.strings.friend_label_invitetitle.getString());

    mFriendScreenWidget = new FriendScreenWidget();
    addActor(mFriendScreenWidget);

    //Close Button
    mBackground.mCloseButton.addListener(new ClickListener()
    {
      @Override
      public void clicked(InputEvent event, float x, float y)
      {
        super.clicked(event, x, y);
        try
        {
          // Taps are ignored while a request is outstanding; onMessageReceived clears this flag
          // when any reply arrives.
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
            // The screen change is posted to the render thread, in a pool task separate from the
            // sound task, so the two can run in either order.
            DouDiZhu.getThreadPool().execute(new Runnable()
            {
              @Override
              public void run()
              {
                Gdx.app.postRunnable(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                  }
                });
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
    //friend field
    mContainerFriend = new VerticalGroup();
    mScrollPaneFriend = new ScrollPane(mContainerFriend);
    // Disables horizontal scrolling and leaves vertical scrolling on.
    mScrollPaneFriend.setScrollingDisabled(true, false);
    mScrollPaneFriend.setFlickScroll(true);
    addActor(mScrollPaneFriend);
    mContainerFriend.pack();
    // The pane is 50 narrower than the friend area and shifted right by 25, leaving a 25 margin on
    // each side; an area 800 wide at x 100 gives a pane 750 wide at x 125, 350 tall, starting at y
    // 40.
    mScrollPaneFriend.setSize(mFriendScreenWidget.mFriendArea.getWidth() - 50, 350);
    mScrollPaneFriend.setPosition(mFriendScreenWidget.mFriendArea.getX() + 25, 40);
    // A single popup serves every message on this screen; its text field is hidden because none of
    // these messages takes input.
    mPopupWidget = new PopUpWidget();
    mPopupWidget.setVisible(false);
    mPopupWidget.hideTextField();
    addActor(mPopupWidget);

    mLoadingIcon = new LoadingWidget();
    // Centres the icon; on a 1280x720 stage a 100x100 icon lands at (590, 310).
    mLoadingIcon.setPosition((getWidth() - mLoadingIcon.getWidth()) / 2, (getHeight() - mLoadingIcon.getHeight()) / 2);
    mLoadingIcon.setVisible(false);
    addActor(mLoadingIcon);

    // Request the friend list once the popup exists to report a failed send
    GetFriendListRequest request = new GetFriendListRequest(DouDiZhu.getPlayer().getPlayerID());

    // A false result from push opens a disconnect popup whose OK button ends the game through
    // onGameEnded rather than closing the popup.
    if (!MessagingAPI.push(request))
    {
      mPopupWidget.setVisible(true);
      mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
      mPopupWidget.showPopupType(0);
      mPopupWidget.hideWaitingDot();
      mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
      // Clearing first stops handlers from earlier popups from also running on this OK press.
      mPopupWidget.mOKButton.clearListeners();
      mPopupWidget.mOKButton.addListener(new ClickListener()
      {
        @Override
        public void clicked(InputEvent event, float x, float y)
        {
          super.clicked(event, x, y);
          try
          {
            if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
              Res.playSound(R.sound.click, 1, 0L);
            Game.getPlatformAPI().onGameEnded();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      });
    }
  }

  /**
   * Appends one row per PlayerInfo without clearing the container, so a second call duplicates the
   * rows. It needs a FriendScreen to have been constructed so that mContainerFriend is set, and
   * onMessageReceived calls it on the render thread.
   */
  public static void updateFriendList(GetFriendListResponse response)
  {
    for (PlayerInfo friendInfo : response.getResponseFriendList())
    {
      FriendRowWidget widget = new FriendRowWidget();
      widget.setName(friendInfo.getPlayerInfoName());
      widget.setAvatar(friendInfo.getPlayerInfoAvatar());
      widget.setChips(friendInfo.getPlayerInfoChips());
      mContainerFriend.addActor(widget);
    }
  }

  /**
   * Exceptions raised while rendering are dropped here without any action.
   */
  @Override
  protected void handleRenderException(Exception e)
  {

  }

  @Override
  public boolean onBackPressed()
  {
    Gdx.app.postRunnable(new Runnable()
    {
      @Override
      public void run()
      {
        // Hides the main menu's static loading icon before switching, so that screen does not open
        // with it still showing.
        MainMenuScreen.mLoadingIcon.setVisible(false);
        Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
      }
    });

    return true;
  }

  @Override
  public void onMessageReceived(final BaseAsyncResponse response)
  {
    // Clears every task on libGDX's shared Timer instance, which includes tasks scheduled by other
    // screens.
    Timer.instance().clear();
    DouDiZhu.setWaitingResponse(false);
    mLoadingIcon.setVisible(false);

    // Replies that arrive while another screen is current are dropped, after the flags above have
    // already been reset.
    if (equals(Game.getCurrentScreen()))
    {
      // Status 1 marks success; only the two response types below are acted on, and any other
      // successful type is ignored.
      if (response.getResponseStatus() == 1)
      {
        if (response instanceof InviteFriendResponse)
        {
          Gdx.app.postRunnable(new Runnable()
          {
            @Override
            public void run()
            {
              // The invite reply carries an updated player that replaces the global one; the main
              // menu widgets are static and stay null until that screen has been built, hence the
              // checks.
              DouDiZhu.setPlayer(((InviteFriendResponse) response).getResponsePlayer());

              if (MainMenuScreen.mStatus != null)
              {
                MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                // Shows free and paid gems combined; for example, 5 free plus 20 paid displays 25.
                MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
              }
              if (MainMenuScreen.mBottomIconWidget != null)
              {
                // The mail badge shows the size of the player's mail collection.
                MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                // Counts achievements whose progress has reached the target of their current
                // star level and whose status is not 4. For example, status 2 with a star-2 target
                // of 10 counts at progress 10 but not at 9.
                int AchievementAmount = 0;
                for(int achievementID : DouDiZhu.getPlayer().getPlayerAchievement().keySet())
                {
                  double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(achievementID).getAchievementProgress();
                  double target=0;
                  switch (DouDiZhu.getPlayer().getPlayerAchievement().get(achievementID).getAchievementStatus())
                  {
                    case 1:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(achievementID).getAchievementStar1Target();
                      break;
                    case 2:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(achievementID).getAchievementStar2Target();
                      break;
                    case 3:
                      target = DouDiZhu.getPlayer().getPlayerAchievement().get(achievementID).getAchievementStar3Target();
                      break;
                    // Statuses outside 1 to 3 keep a target of 0, so any progress counts unless
                    // the status is 4.
                    default:break;
                  }
                  if(progress >= target&&DouDiZhu.getPlayer().getPlayerAchievement().get(achievementID).getAchievementStatus()!=4)
                    AchievementAmount++;
                }

                // The count computed above becomes the achievement badge on the main menu.
                MainMenuScreen.mBottomIconWidget.updateAchievementAmount(AchievementAmount);
              }
            }
          });
        }
        else if (response instanceof GetFriendListResponse)
        {
          Gdx.app.postRunnable(new Runnable()
          {
            @Override
            public void run()
            {
              updateFriendList((GetFriendListResponse) response);
            }
          });
        }
      }
      else if (response.getResponseStatus() == 3010)//Gems not enough
      {
        // Status 3010 shows the gems-not-enough message; its OK button only hides the popup.
        Gdx.app.postRunnable(new Runnable()
        {
          @Override
          public void run()
          {
            mPopupWidget.setVisible(true);
            mPopupWidget.setLabel(R.strings.game_label_gems_not_enough.getString());
            mPopupWidget.showPopupType(0);
            mPopupWidget.hideWaitingDot();
            mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
            mPopupWidget.mOKButton.clearListeners();
            mPopupWidget.mOKButton.addListener(new ClickListener()
            {
              @Override
              public void clicked(InputEvent event, float x, float y)
              {
                super.clicked(event, x, y);
                try
                {
                  // The click sound runs on the pool thread, and hiding the popup is posted to the
                  // render thread.
                  DouDiZhu.getThreadPool().execute(new Runnable()
                  {
                    @Override
                    public void run()
                    {
                      if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                        Res.playSound(R.sound.click, 1, 0L);
                    }
                  });
                  Gdx.app.postRunnable(new Runnable()
                  {
                    @Override
                    public void run()
                    {
                      mPopupWidget.setVisible(false);
                    }
                  });
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
            });
          }
        });
      }
      else
      {
        // Every other status shows the error text with the numeric status appended; for example,
        // status 500 shows the error label followed by 500.
        Gdx.app.postRunnable(new Runnable()
        {
          @Override
          public void run()
          {
            mPopupWidget.setVisible(true);
            mPopupWidget.setLabel(R.strings.common_label_error.getString() + response.getResponseStatus());
            mPopupWidget.showPopupType(0);
            mPopupWidget.hideWaitingDot();
            mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
            mPopupWidget.mOKButton.clearListeners();
            mPopupWidget.mOKButton.addListener(new ClickListener()
            {
              @Override
              public void clicked(InputEvent event, float x, float y)
              {
                super.clicked(event, x, y);
                try
                {
                  // Unlike the gems popup, this plays the sound directly on the click handler's
                  // thread before hiding the popup.
                  if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                    Res.playSound(R.sound.click, 1, 0L);
                  mPopupWidget.setVisible(false);
                }
                catch (Exception e)
                {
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
