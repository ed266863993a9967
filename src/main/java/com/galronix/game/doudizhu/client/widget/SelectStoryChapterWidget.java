/*
 * Builds the story chapter picker from the selectchapter scheme: a playable first chapter button,
 * a second chapter image captioned as coming soon, and a close icon added in code. Each card gets
 * a chapter caption near its top and a name caption in its lower half. Tapping chapter one plays
 * the click sound on the thread pool and switches to the first story chapter screen; tapping close
 * plays the sound and hides MainMenuScreen's story widget. Both taps do nothing while DouDiZhu
 * reports a pending response.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

public class SelectStoryChapterWidget extends SchemeWidget {
    DecimalFormat format = new DecimalFormat("###,###");

    public SelectStoryChapterWidget() {
        super(R.raw.selectchapter);

        Button mChapter1Button = (Button) findActorByID(id.StoryModeLobbyChapterOne);
        ImageLabel mChapter1Label = new ImageLabel(R.strings.story_label_chapter1.getString(), 30, Color.WHITE.toIntBits(), true, true);
        // The caption is centered horizontally and its top sits 20 px below the button's top edge.
        mChapter1Label.setPosition(mChapter1Button.getX() + (mChapter1Button.getWidth() - mChapter1Label.getWidth()) / 2, mChapter1Button.getY() + mChapter1Button.getHeight() - mChapter1Label.getHeight() - 20);
        addActor(mChapter1Label);
        ImageLabel mChapter1TitleLabel = new ImageLabel(R.strings.story_label_chapter1name.getString(), 30, Color.WHITE.toIntBits(), true, true);
        // The name is centered vertically within the lower half: a 200 px button and a 30 px label
        // give y + (100 - 30) / 2 = y + 35.
        mChapter1TitleLabel.setPosition(mChapter1Button.getX() + (mChapter1Button.getWidth() - mChapter1TitleLabel.getWidth()) / 2, mChapter1Button.getY() + (((mChapter1Button.getHeight() / 2) - mChapter1TitleLabel.getHeight()) / 2));
        addActor(mChapter1TitleLabel);
        mChapter1Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        // The sound is played from the thread pool and only when the SE setting
                        // reads ON.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The pool task hands the switch to postRunnable so Game.setScreen
                                // runs on the libGDX render thread rather than the pool thread.
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        Game.setScreen(DouDiZhu.ScreenIdentifiers.STORYCHAPTER1);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // This card is a plain Image with no listener, so tapping it does nothing; only its two
        // captions are added.
        Image mChapter2Button = (Image) findActorByID(id.StoryModeLobbyChapterComingSoon);
        ImageLabel mChapter2Label = new ImageLabel(R.strings.story_label_chapter2.getString(), 30, Color.WHITE.toIntBits(), true, true);
        mChapter2Label.setPosition(mChapter2Button.getX() + (mChapter2Button.getWidth() - mChapter2Label.getWidth()) / 2, mChapter2Button.getY() + mChapter2Button.getHeight() - mChapter2Label.getHeight() - 20);
        addActor(mChapter2Label);
        ImageLabel mChapter2TitleLabel = new ImageLabel(R.strings.common_label_comingsoon.getString(), 30, Color.WHITE.toIntBits(), true, true);
        mChapter2TitleLabel.setPosition(mChapter2Button.getX() + (mChapter2Button.getWidth() - mChapter2TitleLabel.getWidth()) / 2, mChapter2Button.getY() + (((mChapter2Button.getHeight() / 2) - mChapter2TitleLabel.getHeight()) / 2));
        addActor(mChapter2TitleLabel);

        Image mBackGround = (Image) findActorByID(id.StoryModeLobbyBg);
        Image mCloseButton = new Image(R.region.mainmenuiconclose.toDrawable());
        // Places the close icon 120 px in from the background's right edge and 20 px below its
        // top, using the background's size rather than its position.
        mCloseButton.setPosition(mBackGround.getWidth() - mCloseButton.getWidth() - 120, mBackGround.getHeight() - mCloseButton.getHeight() - 20);
        addActor(mCloseButton);

        mCloseButton.addListener(new ClickListener() {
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
                        // Hiding is posted directly without a pool hop; it targets the shared
                        // static widget, so this instance is hidden only if it is the one
                        // MainMenuScreen holds.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                MainMenuScreen.mSelectStoryWidget.setVisible(false);
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    /**
     * Names of the scheme actors looked up by findActorByID; getIDs returns these constants to the
     * SchemeWidget base.
     */
    public static enum id {
        StoryModeLobbyBg,
        StoryModeLobbyChapterOne,
        StoryModeLobbyChapterComingSoon
    }
}
