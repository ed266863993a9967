/*
 * Shows the how-to-play page: an InfoWidget inside a vertically scrolling pane under a titled
 * background. The constructor loads the info atlas synchronously, and dispose() unloads the same
 * path. The close button and the back key both return to the settings screen. It registers as a
 * message listener from show() to hide() but ignores every message.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.InfoWidget;
import com.galronix.game.doudizhu.client.widget.UtilityBGWidget;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class InfoScreen extends Screen implements MessagingAPI.MessageListener
{
  @Override
  public void show()
  {
    super.show();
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
    return DouDiZhu.ScreenIdentifiers.INFO;
  }

  @Override
  public void dispose()
  {
    super.dispose();
    // Pairs with the load in the constructor so the atlas lives only as long as this screen.
    Res.getInstance().unload(R.atlas2.info.getPath());
  }

  public InfoScreen()
  {
    // finishLoading blocks until the atlas is loaded, so it is available before the widgets below
    // are created.
    Res.getInstance().load(R.atlas2.info.getPath(), TextureAtlas.class);
    Res.getInstance().finishLoading();

    //Background
    UtilityBGWidget mBackground = new UtilityBGWidget();
    mBackground.setTitleLabel(R.strings.setting_label_howtoplay.getString());
    addActor(mBackground);

    VerticalGroup container = new VerticalGroup();
    ScrollPane scrollPane = new ScrollPane(container);
    scrollPane.setScrollingDisabled(true, false);
    addActor(scrollPane);

    final InfoWidget widget = new InfoWidget();
    container.addActor(widget);
    container.pack();
    // A fixed 1080x500 viewport at (100, 25), with only vertical scrolling enabled.
    scrollPane.setSize(1080, 500);
    scrollPane.setPosition(100, 25);

    //Close Button
    mBackground.mCloseButton.addListener(new ClickListener()
    {
      @Override
      public void clicked(InputEvent event, float x, float y)
      {
        super.clicked(event, x, y);
        try
        {
          // Ignores the tap while a request is outstanding, the same guard used on the other
          // screens.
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
            Gdx.app.postRunnable(new Runnable()
            {
              @Override
              public void run()
              {
                Game.setScreen(DouDiZhu.ScreenIdentifiers.SETTING);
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

  @Override
  protected void handleRenderException(Exception e)
  {

  }

  @Override
  public boolean onBackPressed()
  {
    // Switches immediately on the calling thread, without the waiting-response check the close
    // button applies.
    Game.setScreen(DouDiZhu.ScreenIdentifiers.SETTING);
    return true;
  }

  /**
   * Messages are accepted and ignored because this page sends no requests.
   */
  @Override
  public void onMessageReceived(BaseAsyncResponse response)
  {
  }
}
