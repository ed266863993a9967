/*
 * Shows the first story chapter as a map of twenty stage buttons and keeps it in step with the
 * player's progress. The constructor finds the buttons and three honor icons by id, wires a click
 * listener to each, and adds a star image over every stage plus star-threshold badges beside
 * stages 7, 14 and 20. Buttons and star images are indexed 1 to 20 in two maps, which updateMap
 * walks to lock or unlock stages, show earned stars and refresh the thresholds from the story
 * config. Clicks are ignored while DouDiZhu.isWaitingResponse() is true; otherwise they play a
 * sound on the thread pool and update shared StoryChapter1Screen widgets on the render thread.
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
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.StoryChapter1Screen;
import com.galronix.game.doudizhu.shared.model.StoryStage;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Scene widget whose layout comes from the scheme passed to the superclass; every actor it touches
 * is either found in that scheme through an id constant or created here and placed on top with
 * addActor.
 */
public class Chapter1MapWidget extends SchemeWidget {

    /**
     * Formats star thresholds with digit grouping and no decimals, using the default locale's
     * separator: 15 prints as "15", and 1500 prints as "1,500" under an English locale.
     */
    DecimalFormat format = new DecimalFormat("###,###");

    /**
     * Stage buttons 1 to 20, assigned in the constructor and also reachable by stage number
     * through stageContainer. Stages 7, 14 and 20 come from the boss ids rather than from a LevelN
     * id.
     */
    public Button mStage1 = null;
    public Button mStage2 = null;
    public Button mStage3 = null;
    public Button mStage4 = null;
    public Button mStage5 = null;
    public Button mStage6 = null;
    public Button mStage7 = null;
    public Button mStage8 = null;
    public Button mStage9 = null;
    public Button mStage10 = null;
    public Button mStage11 = null;
    public Button mStage12 = null;
    public Button mStage13 = null;
    public Button mStage14 = null;
    public Button mStage15 = null;
    public Button mStage16 = null;
    public Button mStage17 = null;
    public Button mStage18 = null;
    public Button mStage19 = null;
    public Button mStage20 = null;

    /**
     * Star-rating images, one per stage and mirrored in starContainer; updateMap swaps their
     * drawable among the none, one, two and three star regions.
     */
    public Image mStarStage1 = null;
    public Image mStarStage2 = null;
    public Image mStarStage3 = null;
    public Image mStarStage4 = null;
    public Image mStarStage5 = null;
    public Image mStarStage6 = null;
    public Image mStarStage7 = null;
    public Image mStarStage8 = null;
    public Image mStarStage9 = null;
    public Image mStarStage10 = null;
    public Image mStarStage11 = null;
    public Image mStarStage12 = null;
    public Image mStarStage13 = null;
    public Image mStarStage14 = null;
    public Image mStarStage15 = null;
    public Image mStarStage16 = null;
    public Image mStarStage17 = null;
    public Image mStarStage18 = null;
    public Image mStarStage19 = null;
    public Image mStarStage20 = null;

    /**
     * Threshold numbers beside the stage 7, 14 and 20 badges; they are built with the text 15, 30
     * and 45 and overwritten by updateMap from the story config.
     */
    public ImageLabel mUnlockStarLabel1 = null;
    public ImageLabel mUnlockStarLabel2 = null;
    public ImageLabel mUnlockStarLabel3 = null;

    /**
     * Unlock captions placed under the three threshold numbers; their text is set once in the
     * constructor and never changed afterwards.
     */
    public ImageLabel mUnlockLabel1 = null;
    public ImageLabel mUnlockLabel2 = null;
    public ImageLabel mUnlockLabel3 = null;

    /**
     * Key n maps to stage button n for n from 1 to 20; updateMap calls get(i) with no null check,
     * so all twenty keys must be filled before it runs.
     */
    public Map<Integer, Button> stageContainer = new HashMap<Integer, Button>();
    /**
     * Uses the same stage numbering for the star images. It is filled only after the images exist,
     * because each image's position is computed from its button.
     */
    public Map<Integer, Image> starContainer = new HashMap<Integer, Image>();

    /**
     * All lookups, listeners and overlay actors are set up once here, after the superclass call
     * with the scheme resource. No stage is locked and no stars are shown from player data until
     * updateMap is called.
     */
    public Chapter1MapWidget() {
        super(R.raw.chapter1map);

        Image im1 = (Image)findActorByID(id.MapOne);
        Image im2 = (Image)findActorByID(id.MapTwo);
        Image im3 = (Image)findActorByID(id.MapThree);
        Image im4 = (Image)findActorByID(id.MapFour);

        // The three honor icons behave identically: each opens the same description popup with the
        // same OK handling, so a change to one listener has to be copied to the other two.
        Image mPermaHonorIcon1 = (Image)findActorByID(id.PermaHonorPointsOne);
        Image mPermaHonorIcon2 = (Image)findActorByID(id.PermaHonorPointsTwo);
        Image mPermaHonorIcon3 = (Image)findActorByID(id.PermaHonorPointsThree);

        // First honor icon: on click it shows the shared popup with the honor description and one
        // OK button that closes it.
        mPermaHonorIcon1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The try only covers reading the waiting flag and handing tasks to the pool; an
                // exception thrown later inside one of the runnables happens on another thread and
                // is not caught here.
                try {
                    // While a response is pending the click is dropped entirely, with neither
                    // sound nor popup.
                    if (!DouDiZhu.isWaitingResponse()) {
                        // The SE setting is read at click time, so switching sound effects off
                        // takes effect on the next click; only the exact value "ON" plays the
                        // sound.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        // This pool task only hands work to the render thread:
                        // Gdx.app.postRunnable queues the body to run there, so every actor change
                        // below happens on the render thread. Nothing here orders it against the
                        // sound task.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The popup is reached through a static field on
                                        // StoryChapter1Screen, so that screen must have created it
                                        // before any icon can be clicked.
                                        StoryChapter1Screen.mPopupWidget.setVisible(true);
                                        StoryChapter1Screen.mPopupWidget.setLabel(R.strings.game_label_permenanthonordesc.getString());
                                        StoryChapter1Screen.mPopupWidget.showPopupType(0);
                                        StoryChapter1Screen.mPopupWidget.hideWaitingDot();
                                        StoryChapter1Screen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                        // Listeners are cleared before the new one is added, so a
                                        // handler left by an earlier use of the shared popup does
                                        // not fire as well, and repeated clicks on an icon do not
                                        // stack handlers.
                                        StoryChapter1Screen.mPopupWidget.mOKButton.clearListeners();
                                        StoryChapter1Screen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                            @Override
                                            public void clicked(final InputEvent event, final float x, final float y) {
                                                super.clicked(event, x, y);

                                                // The OK handler plays the click sound on a pool
                                                // task and hides the popup on the render thread.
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
                                                            StoryChapter1Screen.mPopupWidget.setVisible(false);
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
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Second honor icon, with the same text, popup type and OK handling as the first.
        mPermaHonorIcon2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                try {
                    // Same pending-response guard as the first icon: when it is true this click
                    // produces nothing.
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        // The popup set-up is again handed to the render thread through the pool,
                        // independently of the sound task just submitted.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        StoryChapter1Screen.mPopupWidget.setVisible(true);
                                        StoryChapter1Screen.mPopupWidget.setLabel(R.strings.game_label_permenanthonordesc.getString());
                                        StoryChapter1Screen.mPopupWidget.showPopupType(0);
                                        StoryChapter1Screen.mPopupWidget.hideWaitingDot();
                                        StoryChapter1Screen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                        // Clearing here also removes whatever OK handler the first
                                        // or third icon installed, so the icon clicked last owns
                                        // the OK button.
                                        StoryChapter1Screen.mPopupWidget.mOKButton.clearListeners();
                                        StoryChapter1Screen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                            @Override
                                            public void clicked(final InputEvent event, final float x, final float y) {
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
                                                            StoryChapter1Screen.mPopupWidget.setVisible(false);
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
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Third honor icon, identical in behavior to the other two.
        mPermaHonorIcon3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                try {
                    // Clicks are ignored while a response is pending.
                    if (!DouDiZhu.isWaitingResponse()) {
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
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        StoryChapter1Screen.mPopupWidget.setVisible(true);
                                        StoryChapter1Screen.mPopupWidget.setLabel(R.strings.game_label_permenanthonordesc.getString());
                                        StoryChapter1Screen.mPopupWidget.showPopupType(0);
                                        StoryChapter1Screen.mPopupWidget.hideWaitingDot();
                                        StoryChapter1Screen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                        // As with the other icons, the OK button keeps only the
                                        // handler added on the next line.
                                        StoryChapter1Screen.mPopupWidget.mOKButton.clearListeners();
                                        StoryChapter1Screen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                            @Override
                                            public void clicked(final InputEvent event, final float x, final float y) {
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
                                                            StoryChapter1Screen.mPopupWidget.setVisible(false);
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
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 1: the darkened region becomes the button's disabled look, which appears whenever
        // setDisabled(true) is called; updateMap never does that for stage 1.
        mStage1 = (Button)findActorByID(id.LevelOne);
        mStage1.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        // The listener does not check whether the stage is locked; updateMap keeps locked stages
        // from receiving clicks by making them untouchable.
        mStage1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                try {
                    // A pending response blocks the click, so no stage can be selected while one
                    // is outstanding.
                    if (!DouDiZhu.isWaitingResponse()) {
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
                                // The stage selection runs on the render thread because it changes
                                // the shared description widget.
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The stage number is stored on the player first, then the
                                        // description widget is shown and filled for the same
                                        // number; keep all three numbers identical when copying
                                        // this block.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(1);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(1);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 2 unlocks in updateMap only once stage 1 has at least one star recorded and the
        // total star count reaches stage 2's threshold.
        mStage2 = (Button)findActorByID(id.LevelTwo);
        mStage2.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage2.addListener(new ClickListener() {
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
                        // Same two-task pattern as stage 1: sound on the pool, selection posted to
                        // the render thread.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Records 2 as the chosen stage; the description shown
                                        // next is requested with the same number.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(2);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(2);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 3's button; like every regular level it shows IconStoryModeMapLevelDarken while
        // updateMap keeps it disabled.
        mStage3 = (Button)findActorByID(id.LevelThree);
        mStage3.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage3.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stage number 3 goes both to the player and to
                                        // updateLobbyDesc.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(3);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(3);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 4: if stage 3 has no entry in the player's story map, updateMap treats it as
        // unplayed and locks this button.
        mStage4 = (Button)findActorByID(id.LevelFour);
        mStage4.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                try {
                    // Clicks during a pending response are dropped with no feedback, as on every
                    // other stage.
                    if (!DouDiZhu.isWaitingResponse()) {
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
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selecting stage 4 overwrites any stage number stored by
                                        // an earlier click.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(4);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(4);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The darkened style is assigned once here; later setDisabled calls only switch between
        // the button's normal look and this one.
        mStage5 = (Button)findActorByID(id.LevelFive);
        mStage5.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage5.addListener(new ClickListener() {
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
                        // The sound and the selection are separate pool tasks, so the sound
                        // setting has no effect on whether the stage is selected.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(5);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(5);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 6 is the last regular level before the first boss; its star count decides whether
        // stage 7 can open.
        mStage6 = (Button)findActorByID(id.LevelSix);
        mStage6.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage6.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Chooses stage 6 and asks the description widget for
                                        // stage 6's text.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(6);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(6);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 7 is looked up by MiniBossOne rather than a level id and uses the mini-boss
        // darkened region. Example: with stage 6 at 1 star, a total of 14 stars and a configured
        // threshold of 15, updateMap keeps it disabled; at a total of 15 it opens.
        mStage7 = (Button)findActorByID(id.MiniBossOne);
        mStage7.getStyle().disabled = R.region.IconStoryModeMiniBossDarken.toDrawable();
        mStage7.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The boss stage is selected the same way as a regular
                                        // level, by its number 7.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(7);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(7);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 8 resumes the level ids at LevelEight; the id enum has no LevelSeven, so stage
        // numbers and constant order do not line up.
        mStage8 = (Button)findActorByID(id.LevelEight);
        mStage8.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage8.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects stage 8 for both the player record and the
                                        // description widget.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(8);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(8);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 9: a zero-star entry for stage 8 counts the same as no entry, so playing stage 8
        // without earning a star keeps this one locked.
        mStage9 = (Button)findActorByID(id.LevelNine);
        mStage9.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage9.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects stage 9.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(9);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(9);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 10, with the regular darkened region; its unlock check reads stage 9's stars and
        // stage 10's own threshold.
        mStage10 = (Button)findActorByID(id.LevelTen);
        mStage10.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage10.addListener(new ClickListener() {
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
                        // The selection is posted from a pool thread, so it runs on a later frame
                        // than the click itself.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(10);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(10);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 11, looked up by LevelEleven.
        mStage11 = (Button)findActorByID(id.LevelEleven);
        mStage11.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage11.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects stage 11.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(11);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(11);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 12, looked up by LevelTwelve.
        mStage12 = (Button)findActorByID(id.LevelTwelve);
        mStage12.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage12.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects stage 12.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(12);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(12);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 13 comes just before the second boss; its star count gates stage 14.
        mStage13 = (Button)findActorByID(id.LevelThirteen);
        mStage13.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage13.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects stage 13.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(13);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(13);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 14 uses MiniBossTwo and the mini-boss darkened region; its configured threshold is
        // what mUnlockStarLabel2 shows after updateMap.
        mStage14 = (Button)findActorByID(id.MiniBossTwo);
        mStage14.getStyle().disabled = R.region.IconStoryModeMiniBossDarken.toDrawable();
        mStage14.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects the second boss as stage 14.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(14);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(14);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 15 resumes the level ids at LevelFifteen; there is no LevelFourteen.
        mStage15 = (Button)findActorByID(id.LevelFifteen);
        mStage15.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage15.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects stage 15.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(15);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(15);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 16, looked up by LevelSixteen.
        mStage16 = (Button)findActorByID(id.LevelSixteen);
        mStage16.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage16.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects stage 16.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(16);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(16);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 17, looked up by LevelSeventeen.
        mStage17 = (Button)findActorByID(id.LevelSeventeen);
        mStage17.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage17.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects stage 17.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(17);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(17);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 18, looked up by LevelEighteen.
        mStage18 = (Button)findActorByID(id.LevelEighteen);
        mStage18.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage18.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects stage 18.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(18);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(18);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 19 is the last regular level; a starred record for it is one of the two conditions
        // for opening stage 20.
        mStage19 = (Button)findActorByID(id.LevelNineteen);
        mStage19.getStyle().disabled = R.region.IconStoryModeMapLevelDarken.toDrawable();
        mStage19.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects stage 19.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(19);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(19);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Stage 20 uses FinalBoss with its own darkened region; its threshold is shown by
        // mUnlockStarLabel3.
        mStage20 = (Button)findActorByID(id.FinalBoss);
        mStage20.getStyle().disabled = R.region.IconStoryModeFinalBossDarken.toDrawable();
        mStage20.addListener(new ClickListener() {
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
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects the final stage, number 20.
                                        DouDiZhu.getPlayer().setPlayerStoryStageNum(20);
                                        StoryChapter1Screen.mStoryDescWidget.setVisible(true);
                                        StoryChapter1Screen.mStoryDescWidget.updateLobbyDesc(20);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Keys 1 to 20 let updateMap address buttons by stage number; a missing key would make
        // get(i) return null there.
        stageContainer.put(1, mStage1);
        stageContainer.put(2, mStage2);
        stageContainer.put(3, mStage3);
        stageContainer.put(4, mStage4);
        stageContainer.put(5, mStage5);
        stageContainer.put(6, mStage6);
        stageContainer.put(7, mStage7);
        stageContainer.put(8, mStage8);
        stageContainer.put(9, mStage9);
        stageContainer.put(10, mStage10);
        stageContainer.put(11, mStage11);
        stageContainer.put(12, mStage12);
        stageContainer.put(13, mStage13);
        stageContainer.put(14, mStage14);
        stageContainer.put(15, mStage15);
        stageContainer.put(16, mStage16);
        stageContainer.put(17, mStage17);
        stageContainer.put(18, mStage18);
        stageContainer.put(19, mStage19);
        stageContainer.put(20, mStage20);

        // Every star image starts on the no-star region, so stages look unplayed until updateMap
        // reads the player's record. It is centred horizontally on the button, with its y 15 units
        // below the button's top edge so it overlaps the top. Example: a button at x 100 with
        // width 80 and a star 60 wide gives star x 100 + (80 - 60) / 2 = 110.
        mStarStage1 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage1.setPosition(
                mStage1.getX() + (mStage1.getWidth() - mStarStage1.getWidth()) / 2, mStage1.getY() + mStage1.getHeight() - 15);
        // With touch disabled, hit testing skips the star, so a tap on the overlap still reaches
        // the stage button beneath it.
        mStarStage1.setTouchable(Touchable.disabled);
        // Added after the scheme's actors, so it draws on top of the button.
        addActor(mStarStage1);

        // Same centring and 15-unit overlap as stage 1, applied to stage 2's bounds.
        mStarStage2 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage2.setPosition(
                mStage2.getX() + (mStage2.getWidth() - mStarStage2.getWidth()) / 2, mStage2.getY() + mStage2.getHeight() - 15);
        mStarStage2.setTouchable(Touchable.disabled);
        addActor(mStarStage2);

        // Star for stage 3, centred on its button.
        mStarStage3 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage3.setPosition(
                mStage3.getX() + (mStage3.getWidth() - mStarStage3.getWidth()) / 2, mStage3.getY() + mStage3.getHeight() - 15);
        mStarStage3.setTouchable(Touchable.disabled);
        addActor(mStarStage3);

        // Star for stage 4, centred on its button.
        mStarStage4 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage4.setPosition(
                mStage4.getX() + (mStage4.getWidth() - mStarStage4.getWidth()) / 2, mStage4.getY() + mStage4.getHeight() - 15);
        mStarStage4.setTouchable(Touchable.disabled);
        addActor(mStarStage4);

        // Star for stage 5, centred on its button.
        mStarStage5 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage5.setPosition(
                mStage5.getX() + (mStage5.getWidth() - mStarStage5.getWidth()) / 2, mStage5.getY() + mStage5.getHeight() - 15);
        mStarStage5.setTouchable(Touchable.disabled);
        addActor(mStarStage5);

        // Star for stage 6, centred on its button.
        mStarStage6 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage6.setPosition(
                mStage6.getX() + (mStage6.getWidth() - mStarStage6.getWidth()) / 2, mStage6.getY() + mStage6.getHeight() - 15);
        mStarStage6.setTouchable(Touchable.disabled);
        addActor(mStarStage6);

        mStarStage7 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        // The extra 25 moves the boss star right of centre; stages 14 and 20 use the same offset,
        // while all other stages are centred exactly. With the numbers from stage 1, x would
        // become 135.
        mStarStage7.setPosition(mStage7.getX() + (mStage7.getWidth() - mStarStage7.getWidth()) / 2 + 25, mStage7.getY() + mStage7.getHeight() - 15);
        mStarStage7.setTouchable(Touchable.disabled);
        addActor(mStarStage7);

        // Star for stage 8, centred with no boss offset.
        mStarStage8 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage8.setPosition(
                mStage8.getX() + (mStage8.getWidth() - mStarStage8.getWidth()) / 2, mStage8.getY() + mStage8.getHeight() - 15);
        mStarStage8.setTouchable(Touchable.disabled);
        addActor(mStarStage8);

        // Star for stage 9, centred on its button.
        mStarStage9 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage9.setPosition(
                mStage9.getX() + (mStage9.getWidth() - mStarStage9.getWidth()) / 2, mStage9.getY() + mStage9.getHeight() - 15);
        mStarStage9.setTouchable(Touchable.disabled);
        addActor(mStarStage9);

        // Star for stage 10, centred on its button.
        mStarStage10 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage10.setPosition(
                mStage10.getX() + (mStage10.getWidth() - mStarStage10.getWidth()) / 2, mStage10.getY() + mStage10.getHeight() - 15);
        mStarStage10.setTouchable(Touchable.disabled);
        addActor(mStarStage10);

        // Star for stage 11, centred on its button.
        mStarStage11 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage11.setPosition(
                mStage11.getX() + (mStage11.getWidth() - mStarStage11.getWidth()) / 2, mStage11.getY() + mStage11.getHeight() - 15);
        mStarStage11.setTouchable(Touchable.disabled);
        addActor(mStarStage11);

        // Star for stage 12, centred on its button.
        mStarStage12 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage12.setPosition(mStage12.getX() + (mStage12.getWidth() - mStarStage12.getWidth()) / 2, mStage12.getY() + mStage12.getHeight() - 15);
        mStarStage12.setTouchable(Touchable.disabled);
        addActor(mStarStage12);

        // Star for stage 13, centred on its button.
        mStarStage13 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage13.setPosition(mStage13.getX() + (mStage13.getWidth() - mStarStage13.getWidth()) / 2, mStage13.getY() + mStage13.getHeight() - 15);
        mStarStage13.setTouchable(Touchable.disabled);
        addActor(mStarStage13);

        mStarStage14 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        // The second boss star takes the same 25-unit right shift as stage 7.
        mStarStage14.setPosition(mStage14.getX() + (mStage14.getWidth() - mStarStage14.getWidth()) / 2 + 25, mStage14.getY() + mStage14.getHeight() - 15);
        mStarStage14.setTouchable(Touchable.disabled);
        addActor(mStarStage14);

        // Star for stage 15, centred on its button.
        mStarStage15 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage15.setPosition(mStage15.getX() + (mStage15.getWidth() - mStarStage15.getWidth()) / 2, mStage15.getY() + mStage15.getHeight() - 15);
        mStarStage15.setTouchable(Touchable.disabled);
        addActor(mStarStage15);

        // Star for stage 16, centred on its button.
        mStarStage16 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage16.setPosition(mStage16.getX() + (mStage16.getWidth() - mStarStage16.getWidth()) / 2, mStage16.getY() + mStage16.getHeight() - 15);
        mStarStage16.setTouchable(Touchable.disabled);
        addActor(mStarStage16);

        // Star for stage 17, centred on its button.
        mStarStage17 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage17.setPosition(mStage17.getX() + (mStage17.getWidth() - mStarStage17.getWidth()) / 2, mStage17.getY() + mStage17.getHeight() - 15);
        mStarStage17.setTouchable(Touchable.disabled);
        addActor(mStarStage17);

        // Star for stage 18, centred on its button.
        mStarStage18 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage18.setPosition(mStage18.getX() + (mStage18.getWidth() - mStarStage18.getWidth()) / 2, mStage18.getY() + mStage18.getHeight() - 15);
        mStarStage18.setTouchable(Touchable.disabled);
        addActor(mStarStage18);

        // Star for stage 19, centred on its button.
        mStarStage19 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        mStarStage19.setPosition(mStage19.getX() + (mStage19.getWidth() - mStarStage19.getWidth()) / 2, mStage19.getY() + mStage19.getHeight() - 15);
        mStarStage19.setTouchable(Touchable.disabled);
        addActor(mStarStage19);

        mStarStage20 = new Image(R.region.IconStoryModeLobbyStarsNone.toDrawable());
        // The final boss star also takes the 25-unit right shift.
        mStarStage20.setPosition(mStage20.getX() + (mStage20.getWidth() - mStarStage20.getWidth()) / 2 + 25, mStage20.getY() + mStage20.getHeight() - 15);
        mStarStage20.setTouchable(Touchable.disabled);
        addActor(mStarStage20);

        // starContainer uses the same 1 to 20 keys as stageContainer, so updateMap can treat stage
        // i's button and star image together.
        starContainer.put(1, mStarStage1);
        starContainer.put(2, mStarStage2);
        starContainer.put(3, mStarStage3);
        starContainer.put(4, mStarStage4);
        starContainer.put(5, mStarStage5);
        starContainer.put(6, mStarStage6);
        starContainer.put(7, mStarStage7);
        starContainer.put(8, mStarStage8);
        starContainer.put(9, mStarStage9);
        starContainer.put(10, mStarStage10);
        starContainer.put(11, mStarStage11);
        starContainer.put(12, mStarStage12);
        starContainer.put(13, mStarStage13);
        starContainer.put(14, mStarStage14);
        starContainer.put(15, mStarStage15);
        starContainer.put(16, mStarStage16);
        starContainer.put(17, mStarStage17);
        starContainer.put(18, mStarStage18);
        starContainer.put(19, mStarStage19);
        starContainer.put(20, mStarStage20);

        // First threshold badge: a one-star icon centred on stage 7's x, with its bottom 20 units
        // below the button's vertical middle.
        Image mUnlockStarIcon1 = new Image(R.region.IconStoryModeLobbyOneStar.toDrawable());
        mUnlockStarIcon1.setPosition(
                mStage7.getX() + (mStage7.getWidth() - mUnlockStarIcon1.getWidth()) / 2, mStage7.getY() + mStage7.getHeight() / 2 - 20);
        mUnlockStarIcon1.setTouchable(Touchable.disabled);
        addActor(mUnlockStarIcon1);

        // The initial text 15 is replaced by updateMap with stage 7's configured threshold; the
        // position below is computed once, from the label's size at construction.
        mUnlockStarLabel1 = new ImageLabel(format.format(15), 30, Color.WHITE.toIntBits(), true, true);
        // Placed 5 units right of the icon and vertically centred on it: label y = icon y + (icon
        // height - label height) / 2.
        mUnlockStarLabel1.setPosition((mUnlockStarIcon1.getX() + mUnlockStarIcon1.getWidth()) + 5,
                mUnlockStarIcon1.getY() + (mUnlockStarIcon1.getHeight() - mUnlockStarLabel1.getHeight()) / 2);
        mUnlockStarLabel1.setTouchable(Touchable.disabled);
        addActor(mUnlockStarLabel1);

        // The caption is centred under the number label and shifted 10 left; its y is icon y -
        // caption height + 30.
        mUnlockLabel1 = new ImageLabel(R.strings.story_label_unlock.getString(), 30, Color.WHITE.toIntBits(), true, true);
        mUnlockLabel1.setPosition((mUnlockStarLabel1.getX() + (mUnlockStarLabel1.getWidth() - mUnlockLabel1.getWidth()) / 2 - 10),
                mUnlockStarIcon1.getY() - mUnlockLabel1.getHeight() + 30);
        mUnlockLabel1.setTouchable(Touchable.disabled);
        addActor(mUnlockLabel1);

        // The second badge icon sits 5 units below the bottom of stage 14's button rather than at
        // its middle.
        Image mUnlockStarIcon2 = new Image(R.region.IconStoryModeLobbyOneStar.toDrawable());
        mUnlockStarIcon2.setPosition(mStage14.getX() + (mStage14.getWidth() - mUnlockStarIcon2.getWidth()) / 2, mStage14.getY() - 5);
        mUnlockStarIcon2.setTouchable(Touchable.disabled);
        addActor(mUnlockStarIcon2);

        // Starts as 30 until updateMap writes stage 14's threshold; the gap after the icon is 10
        // here and for the third badge, against 5 for the first.
        mUnlockStarLabel2 = new ImageLabel(format.format(30), 30, Color.WHITE.toIntBits(), true, true);
        mUnlockStarLabel2.setPosition((mUnlockStarIcon2.getX() + mUnlockStarIcon2.getWidth()) + 10,
                mUnlockStarIcon2.getY() + (mUnlockStarIcon2.getHeight() - mUnlockStarLabel2.getHeight()) / 2);
        mUnlockStarLabel2.setTouchable(Touchable.disabled);
        addActor(mUnlockStarLabel2);

        mUnlockLabel2 = new ImageLabel(R.strings.story_label_unlock.getString(), 30, Color.WHITE.toIntBits(), true, true);
        // The second and third captions take their y from the number label (+20), while the first
        // takes it from its icon (+30).
        mUnlockLabel2.setPosition((mUnlockStarLabel2.getX() + (mUnlockStarLabel2.getWidth() - mUnlockLabel2.getWidth()) / 2 - 10),
                mUnlockStarLabel2.getY() - mUnlockLabel2.getHeight() + 20);
        mUnlockLabel2.setTouchable(Touchable.disabled);
        addActor(mUnlockLabel2);

        Image mUnlockStarIcon3 = new Image(R.region.IconStoryModeLobbyOneStar.toDrawable());
        // The third badge icon's bottom is level with the bottom of stage 20's button.
        mUnlockStarIcon3.setPosition(mStage20.getX() + (mStage20.getWidth() - mUnlockStarIcon3.getWidth()) / 2, mStage20.getY());
        mUnlockStarIcon3.setTouchable(Touchable.disabled);
        addActor(mUnlockStarIcon3);

        // Starts as 45 until updateMap writes stage 20's threshold.
        mUnlockStarLabel3 = new ImageLabel(format.format(45), 30, Color.WHITE.toIntBits(), true, true);
        mUnlockStarLabel3.setPosition((mUnlockStarIcon3.getX() + mUnlockStarIcon3.getWidth()) + 10,
                mUnlockStarIcon3.getY() + (mUnlockStarIcon3.getHeight() - mUnlockStarLabel3.getHeight()) / 2);
        mUnlockStarLabel3.setTouchable(Touchable.disabled);
        addActor(mUnlockStarLabel3);

        mUnlockLabel3 = new ImageLabel(R.strings.story_label_unlock.getString(), 30, Color.WHITE.toIntBits(), true, true);
        // Centred under the third number label and shifted 10 left, like the other captions.
        mUnlockLabel3.setPosition((mUnlockStarLabel3.getX() + (mUnlockStarLabel3.getWidth() - mUnlockLabel3.getWidth()) / 2 - 10),
                mUnlockStarLabel3.getY() - mUnlockLabel3.getHeight() + 20);
        mUnlockLabel3.setTouchable(Touchable.disabled);
        addActor(mUnlockLabel3);

    }

    /**
     * Re-applies lock state, star images and threshold labels from the story config and the
     * player's record. It changes actors, so like the posted click bodies it belongs on the render
     * thread. While the story config is null it does nothing and leaves the map as it was.
     */
    public void updateMap () {
        if (DouDiZhu.getStoryConfig() != null) {
            // A stage unlocks once the previous stage has stars and the player has enough stars in total
            for (int i = 1; i <= 20; ++i) {
                // Stage 1 has no predecessor, so it is unlocked and touchable whenever the config
                // is present, whatever the star counts.
                if (i == 1) {
                    stageContainer.get(i).setDisabled(false);
                    stageContainer.get(i).setTouchable(Touchable.enabled);
                }
                else {
                    // Both conditions are needed. Example: stage 5 with stage 4 at 2 stars, a
                    // total of 10 and a threshold of 12 stays locked; raising the total to 12
                    // unlocks it.
                    if (DouDiZhu.getPlayer().getPlayerStory().containsKey(i - 1) && DouDiZhu.getPlayer().getPlayerStory().get(i - 1) > 0) {
                        // The threshold comes from the config entry for stage i, so the config
                        // must answer get(i) for every stage from 2 to 20.
                        if (DouDiZhu.getPlayer().getPlayerStoryStar() >= DouDiZhu.getStoryConfig().getConfigStoryStage().get(i).getStoryStageStarUnlock()) {
                            stageContainer.get(i).setDisabled(false);
                            stageContainer.get(i).setTouchable(Touchable.enabled);
                        }
                        else {
                            // Disabling switches to the darkened style and stops touch as well, so
                            // the click listener never runs for a locked stage.
                            stageContainer.get(i).setDisabled(true);
                            stageContainer.get(i).setTouchable(Touchable.disabled);
                        }
                    }
                    else {
                        // With no record, or zero stars, for the previous stage this one stays
                        // locked whatever the total.
                        stageContainer.get(i).setDisabled(true);
                        stageContainer.get(i).setTouchable(Touchable.disabled);
                    }
                }
            }

            // Show the stars earned on each stage
            for (int i = 1; i <= 20; ++i) {
                // Per-stage star counts come from the player's story map, keyed by stage number.
                if (DouDiZhu.getPlayer().getPlayerStory().containsKey(i)) {
                    // Values 0 to 3 pick the matching region; any other value matches no case and
                    // leaves the image as it was.
                    switch (DouDiZhu.getPlayer().getPlayerStory().get(i)) {
                        case 0:
                            starContainer.get(i).setDrawable(R.region.IconStoryModeLobbyStarsNone.toDrawable());
                            break;
                        case 1:
                            starContainer.get(i).setDrawable(R.region.IconStoryModeLobbyStarsOne.toDrawable());
                            break;
                        case 2:
                            starContainer.get(i).setDrawable(R.region.IconStoryModeLobbyStarsTwo.toDrawable());
                            break;
                        case 3:
                            starContainer.get(i).setDrawable(R.region.IconStoryModeLobbyStarsThree.toDrawable());
                            break;
                    }
                }
                else {
                    // A stage with no record shows no stars, which also resets an image left over
                    // from an earlier call.
                    starContainer.get(i).setDrawable(R.region.IconStoryModeLobbyStarsNone.toDrawable());
                }
            }

            // The thresholds shown are those of stages 7, 14 and 20, matching the badges built
            // next to those buttons.
            mUnlockStarLabel1.setText(format.format(DouDiZhu.getStoryConfig().getConfigStoryStage().get(7).getStoryStageStarUnlock()));
            mUnlockStarLabel2.setText(format.format(DouDiZhu.getStoryConfig().getConfigStoryStage().get(14).getStoryStageStarUnlock()));
            mUnlockStarLabel3.setText(format.format(DouDiZhu.getStoryConfig().getConfigStoryStage().get(20).getStoryStageStarUnlock()));
        }
    }

    /**
     * Returns every constant of id to the superclass; looking up another scheme actor means adding
     * a constant to id.
     */
    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    /**
     * Names of the scheme actors this widget looks up. Stages 7, 14 and 20 appear as MiniBossOne,
     * MiniBossTwo and FinalBoss, so there is no LevelSeven, LevelFourteen or LevelTwenty, and the
     * constant order is not stage order.
     */
    public static enum id {
        MiniBossOne,
        MiniBossTwo,
        FinalBoss,
        LevelOne,
        LevelTwo,
        LevelThree,
        LevelFour,
        LevelFive,
        LevelSix,
        LevelEight,
        LevelNine,
        LevelTen,
        LevelEleven,
        LevelTwelve,
        LevelThirteen,
        LevelFifteen,
        LevelSixteen,
        LevelSeventeen,
        LevelEighteen,
        LevelNineteen,
        MapOne,
        MapTwo,
        MapThree,
        MapFour,
        PermaHonorPointsOne,
        PermaHonorPointsTwo,
        PermaHonorPointsThree
    }
}
