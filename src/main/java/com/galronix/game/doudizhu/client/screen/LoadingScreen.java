/*
 * Shows the startup screen, which sets default audio settings and draws a background, a logo and a
 * progress bar. It then queues every texture, atlas, sound and font listed in R for loading. A
 * sequence task does the queuing and then sets mStartLoad. Until that flag is set, preRenderScreen
 * does nothing; afterwards it advances the loader each frame and updates the bar. When loading
 * reports complete, the combo file is parsed into Evaluator and the screen moves to LOGIN.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.Evaluator;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.assets.ResKey;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.ProgressBar;

public class LoadingScreen extends Screen
{
  private ProgressBar mProgress = null;
  /**
   * Set only after all assets are queued, so per-frame loader updates never start on an empty
   * queue.
   */
  private boolean mStartLoad = false;

  public LoadingScreen()
  {
    DouDiZhu.getThreadPool().execute(new Runnable()
    {
      @Override
      public void run()
      {
        // A missing or empty BGM setting is written as ON and read back, so music starts on first
        // launch.
        String temp = Game.getPlatformAPI().readSetting("BGM");
        if (temp == null || temp.equals(""))
        {
          Game.getPlatformAPI().writeSetting("BGM", "ON");
          temp = Game.getPlatformAPI().readSetting("BGM");
        }
        if (temp.equals("ON"))
          DouDiZhu.changeBGM("music/lobby_bgm.mp3");

        // SE is defaulted to ON here; other screens compare readSetting("SE") with "ON" before
        // playing click sounds.
        temp = Game.getPlatformAPI().readSetting("SE");
        if (temp == null || temp.equals(""))
        {
          Game.getPlatformAPI().writeSetting("SE", "ON");
        }
      }
    });

    Image background = new Image(R.texture.loading_texture_background.toDrawable());
    background.setPosition((getWidth() - background.getWidth()) / 2, (getHeight() - background.getHeight()) / 2);
    addActor(background);

    Image logo = new Image(R.region.LoginIconTitle.toDrawable());
    logo.setPosition(((getWidth() - logo.getWidth()) / 2), (getHeight() - logo.getHeight()) / 2 + 120);
    addActor(logo);

    mProgress = new ProgressBar(R.ninepatch.progressbar_white.toNinePatch(), R.ninepatch.progressbar_blue.toNinePatch());
    // The width is 300 passed through R.getPixel, so it scales with whatever conversion that
    // applies.
    mProgress.setWidth(R.getPixel(300.0f));
    mProgress.setProgress(0);
    mProgress.setPosition((getWidth() - mProgress.getWidth()) / 2, (getHeight() - mProgress.getHeight()) / 2 - 100);
    addActor(mProgress);

    ImageLabel loading = new ImageLabel(R.strings.common_label_loading.getString(), 24);
    // The label sits directly on top of the bar, which is centred 100 below the middle of the
    // screen.
    loading.setPosition((getWidth() - loading.getWidth()) / 2, mProgress.getY() + mProgress.getHeight());
    addActor(loading);

    Game.submitSequenceTasks(new Runnable()
    {
      @Override
      public void run()
      {
        for (ResKey.Texture resKey : R.texture.values())
        {
          Res.getInstance().load(resKey.getPath(), Texture.class);
        }

        for (ResKey.Atlas resKey : R.atlas.values())
        {
          Res.getInstance().load(resKey.getPath(), TextureAtlas.class);
        }

        for (ResKey.Sound resKey : R.sound.values())
        {
          Res.getInstance().load(resKey.getPath(), Sound.class);
        }

        for (ResKey.BitmapFont resKey : R.bitmapFont.values())
        {
          Res.getInstance().load(resKey.getPath(), BitmapFont.class);
        }

        // One update call begins loading; later calls come from preRenderScreen.
        Res.getInstance().update();

        mStartLoad = true;
      }
    });
  }

  @Override
  public ScreenIdentifier getScreenID()
  {
    return DouDiZhu.ScreenIdentifiers.LOADING;
  }

  @Override
  protected void handleRenderException(Exception e)
  {

  }

  @Override
  public void preRenderScreen(float delta)
  {
    if (mStartLoad)
    {
      // When update() reports true, the combo data is read before leaving, so Evaluator has it
      // before the login screen opens.
      if (Res.getInstance().update())
      {
        ResKey.Raw comboFile = R.raw.comboFile;
        // Reads the whole internal file into one string for Evaluator.getHandCombination.
        String data = Gdx.files.getFileHandle(comboFile.getPath(), Files.FileType.Internal).readString();
        Evaluator.getHandCombination(data);

        mProgress.setProgress(100);
        Game.setScreen(DouDiZhu.ScreenIdentifiers.LOGIN);
        // Returning skips the progress line below once the screen has been switched.
        return;
      }
      // The fraction is scaled and truncated; for example, 0.456 becomes 45.
      mProgress.setProgress((int) (Res.getInstance().getProgress() * 100));
    }
  }

  @Override
  public boolean onBackPressed()
  {
    // Returns false, so the back key is not handled during loading.
    return false;
  }
}
