/*
 * Builds a panel of three mutually exclusive blessing-level buttons with their titles,
 * descriptions and gem costs, placed relative to actors found in the loaded scheme. Each button's
 * click listener plays a click sound on the game's thread pool and posts a toggle to the render
 * thread. Selecting a level brightens its button, darkens the other two and stores that level on
 * the player; clicking the level already selected darkens it and stores 0. The constructor reads
 * the player's current level once to pick the starting drawables, and updateGemCost fills the
 * three cost labels afterwards. Clicks are ignored while DouDiZhu reports that it is waiting for a
 * response.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class BlessingWidget extends SchemeWidget {
    /**
     * The three buttons are fields rather than locals because each listener redraws all of them.
     * Button 1's listener refers to buttons 2 and 3 before the constructor assigns them; this
     * works because the listener body only runs on a later click, after construction has finished.
     */
    private Image mBlessingButton1 = null;
    private Image mBlessingButton2 = null;
    private Image mBlessingButton3 = null;
    /**
     * The cost labels are created empty in the constructor and get text only from updateGemCost,
     * so they show nothing until it is called.
     */
    private ImageLabel mGemCost1 = null;
    private ImageLabel mGemCost2 = null;
    private ImageLabel mGemCost3 = null;

    public BlessingWidget() {
        super(R.raw.blessing);

        // This icon serves only as the anchor for the header and explanation labels at the end of
        // the constructor.
        Image mBlessingIcon = (Image)findActorByID(id.BombBlessingIcon);

        mBlessingButton1 = (Image)findActorByID(id.BlessingLevelOne);
        // Any stored level other than 1, including 0 for no blessing, starts this button with its
        // darkened drawable. When the level is 1, the button keeps the drawable the scheme gave
        // it.
        if(DouDiZhu.getPlayer().getPlayerBlessingLevel() != 1) mBlessingButton1.setDrawable(R.region.BlessingDescriptionIconBlessingLevel1Darken.toDrawable());
        mBlessingButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    // While a response is pending, the click is dropped entirely: no sound plays
                    // and the level does not change.
                    if (!DouDiZhu.isWaitingResponse()) {
                        // These tasks run later, so the catch below only covers
                        // submitting them, not errors raised inside them.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The sound plays only when the SE setting reads exactly ON.
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                    Res.playSound(R.sound.click, 1, 0);
                            }
                        });

                        // Drawables and the player's level change on the render thread. The level
                        // is read inside run, so the toggle acts on the level current when the
                        // runnable executes, not when the click arrived.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Example: with level 2 stored, clicking this button brightens
                                // button 1, darkens buttons 2 and 3, and stores 1. A second click
                                // then takes the else branch, darkens button 1 and stores 0.
                                if(DouDiZhu.getPlayer().getPlayerBlessingLevel() != 1) {
                                    mBlessingButton1.setDrawable(R.region.BlessingDescriptionIconBlessingLevel1.toDrawable());
                                    mBlessingButton2.setDrawable(R.region.BlessingDescriptionIconBlessingLevel2Darken.toDrawable());
                                    mBlessingButton3.setDrawable(R.region.BlessingDescriptionIconBlessingLevel3Darken.toDrawable());
                                    DouDiZhu.getPlayer().setPlayerBlessingLevel(1);
                                }
                                else {
                                    // Only this button is darkened here because, while level 1 is
                                    // selected, buttons 2 and 3 are already darkened, either by
                                    // the constructor or by the select branch.
                                    mBlessingButton1.setDrawable(R.region.BlessingDescriptionIconBlessingLevel1Darken.toDrawable());
                                    DouDiZhu.getPlayer().setPlayerBlessingLevel(0);
                                }
                            }
                        });
                    }
                }
                catch (Exception error) {
                    // A failure while submitting the tasks is only logged, and the click otherwise
                    // has no effect.
                    error.printStackTrace();
                }
            }
        });

        mBlessingButton2 = (Image)findActorByID(id.BlessingLevelTwo);
        // Button 2 follows the same rule as button 1: it starts darkened unless the stored level
        // is 2.
        if(DouDiZhu.getPlayer().getPlayerBlessingLevel() != 2) mBlessingButton2.setDrawable(R.region.BlessingDescriptionIconBlessingLevel2Darken.toDrawable());
        mBlessingButton2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                    Res.playSound(R.sound.click, 1, 0);
                            }
                        });

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // This mirrors button 1's toggle for level 2: it either selects
                                // level 2 and darkens buttons 1 and 3, or deselects it and stores
                                // 0.
                                if(DouDiZhu.getPlayer().getPlayerBlessingLevel() != 2) {
                                    mBlessingButton2.setDrawable(R.region.BlessingDescriptionIconBlessingLevel2.toDrawable());
                                    mBlessingButton1.setDrawable(R.region.BlessingDescriptionIconBlessingLevel1Darken.toDrawable());
                                    mBlessingButton3.setDrawable(R.region.BlessingDescriptionIconBlessingLevel3Darken.toDrawable());
                                    DouDiZhu.getPlayer().setPlayerBlessingLevel(2);
                                }
                                else {
                                    mBlessingButton2.setDrawable(R.region.BlessingDescriptionIconBlessingLevel2Darken.toDrawable());
                                    DouDiZhu.getPlayer().setPlayerBlessingLevel(0);
                                }
                            }
                        });
                    }
                }
                catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });

        mBlessingButton3 = (Image)findActorByID(id.BlessingLevelThree);
        // Button 3 starts darkened unless the stored level is 3.
        if(DouDiZhu.getPlayer().getPlayerBlessingLevel() != 3) mBlessingButton3.setDrawable(R.region.BlessingDescriptionIconBlessingLevel3Darken.toDrawable());
        mBlessingButton3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
                                    Res.playSound(R.sound.click, 1, 0);
                            }
                        });

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // This is the level 3 toggle, in the same form as the other two
                                // listeners.
                                if(DouDiZhu.getPlayer().getPlayerBlessingLevel() != 3) {
                                    mBlessingButton3.setDrawable(R.region.BlessingDescriptionIconBlessingLevel3.toDrawable());
                                    mBlessingButton2.setDrawable(R.region.BlessingDescriptionIconBlessingLevel2Darken.toDrawable());
                                    mBlessingButton1.setDrawable(R.region.BlessingDescriptionIconBlessingLevel1Darken.toDrawable());
                                    DouDiZhu.getPlayer().setPlayerBlessingLevel(3);
                                }
                                else {
                                    mBlessingButton3.setDrawable(R.region.BlessingDescriptionIconBlessingLevel3Darken.toDrawable());
                                    DouDiZhu.getPlayer().setPlayerBlessingLevel(0);
                                }
                            }
                        });
                    }
                }
                catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });


        // The gem icons come from the scheme and serve only to position the cost labels.
        Image mGemIcon1 = (Image)findActorByID(id.GemIconOne);
        Image mGemIcon2 = (Image)findActorByID(id.GemIconTwo);
        Image mGemIcon3 = (Image)findActorByID(id.GemIconThree);

        // Each title label is centred horizontally on its button, then moved 25 left, with its top
        // 25 below the button's top. For example, a button at x 100 and width 200 with a label 80
        // wide gives x = 100 + (200 - 80) / 2 - 25 = 135.
        ImageLabel mBlessingLvl1 = new ImageLabel(R.strings.blessing_label_lvl1.getString(), 24, Color.WHITE.toIntBits(), true, true);
        mBlessingLvl1.setPosition((mBlessingButton1.getX() + (mBlessingButton1.getWidth() - mBlessingLvl1.getWidth()) / 2) - 25f, mBlessingButton1.getY() + mBlessingButton1.getHeight() - mBlessingLvl1.getHeight() - 25f);
        // Labels over the buttons are untouchable, so clicks on the text still reach the button
        // listeners beneath.
        mBlessingLvl1.setTouchable(Touchable.disabled);
        addActor(mBlessingLvl1);

        ImageLabel mBlessingLvl2 = new ImageLabel(R.strings.blessing_label_lvl2.getString(), 24, Color.WHITE.toIntBits(), true, true);
        // The level 2 title sits 27 below its button's top rather than 25, so the three titles do
        // not share one vertical offset.
        mBlessingLvl2.setPosition((mBlessingButton2.getX() + (mBlessingButton2.getWidth() - mBlessingLvl2.getWidth()) / 2) - 25f, mBlessingButton2.getY() + mBlessingButton2.getHeight() - mBlessingLvl2.getHeight() - 27f);
        mBlessingLvl2.setTouchable(Touchable.disabled);
        addActor(mBlessingLvl2);

        ImageLabel mBlessingLvl3 = new ImageLabel(R.strings.blessing_label_lvl3.getString(), 24, Color.WHITE.toIntBits(), true, true);
        mBlessingLvl3.setPosition((mBlessingButton3.getX() + (mBlessingButton3.getWidth() - mBlessingLvl3.getWidth()) / 2) - 25f, mBlessingButton3.getY() + mBlessingButton3.getHeight() - mBlessingLvl3.getHeight() - 25f);
        mBlessingLvl3.setTouchable(Touchable.disabled);
        addActor(mBlessingLvl3);

        ImageLabel mBlessingDesc1 = new ImageLabel(R.strings.blessing_label_desc1.getString(), 24, Color.WHITE.toIntBits(), true, true);
        // Descriptions are centred on their button in both axes, then moved 25 left and 20 down,
        // which places them below the title.
        mBlessingDesc1.setPosition((mBlessingButton1.getX() + (mBlessingButton1.getWidth() - mBlessingDesc1.getWidth()) / 2) - 25f, mBlessingButton1.getY() + (mBlessingButton1.getHeight() - mBlessingDesc1.getHeight()) / 2 - 20f);
        mBlessingDesc1.setTouchable(Touchable.disabled);
        addActor(mBlessingDesc1);

        ImageLabel mBlessingDesc2 = new ImageLabel(R.strings.blessing_label_desc2.getString(), 24, Color.WHITE.toIntBits(), true, true);
        mBlessingDesc2.setPosition((mBlessingButton2.getX() + (mBlessingButton2.getWidth() - mBlessingDesc2.getWidth()) / 2) - 25f, mBlessingButton2.getY() + (mBlessingButton2.getHeight() - mBlessingDesc2.getHeight()) / 2 - 20f);
        mBlessingDesc2.setTouchable(Touchable.disabled);
        addActor(mBlessingDesc2);

        ImageLabel mBlessingDesc3 = new ImageLabel(R.strings.blessing_label_desc3.getString(), 24, Color.WHITE.toIntBits(), true, true);
        mBlessingDesc3.setPosition((mBlessingButton3.getX() + (mBlessingButton3.getWidth() - mBlessingDesc3.getWidth()) / 2) - 25f, mBlessingButton3.getY() + (mBlessingButton3.getHeight() - mBlessingDesc3.getHeight()) / 2 - 20f);
        mBlessingDesc3.setTouchable(Touchable.disabled);
        addActor(mBlessingDesc3);

        // Each cost label starts 5 to the right of its gem icon and is centred on it vertically,
        // using the height of the still-empty label. Its position is set only here.
        mGemCost1 = new ImageLabel("",24, Color.WHITE.toIntBits(), true, true);
        mGemCost1.setPosition(mGemIcon1.getX() + mGemIcon1.getWidth() + 5f, mGemIcon1.getY() + (mGemIcon1.getHeight() - mGemCost1.getHeight()) / 2);
        mGemCost1.setTouchable(Touchable.disabled);
        addActor(mGemCost1);

        mGemCost2 = new ImageLabel("",24, Color.WHITE.toIntBits(), true, true);
        mGemCost2.setPosition(mGemIcon2.getX() + mGemIcon2.getWidth() + 5f, mGemIcon2.getY() + (mGemIcon2.getHeight() - mGemCost2.getHeight()) / 2);
        mGemCost2.setTouchable(Touchable.disabled);
        addActor(mGemCost2);

        mGemCost3 = new ImageLabel("",24, Color.WHITE.toIntBits(), true, true);
        mGemCost3.setPosition(mGemIcon3.getX() + mGemIcon3.getWidth() + 5f, mGemIcon3.getY() + (mGemIcon3.getHeight() - mGemCost3.getHeight()) / 2);
        mGemCost3.setTouchable(Touchable.disabled);
        addActor(mGemCost3);

        // The header sits 20 to the right of the blessing icon, with its top 40 below the icon's
        // top. The smaller explanation label is placed 5 below the header, so the header must be
        // positioned first.
        ImageLabel mBlessingIconLabel = new ImageLabel(R.strings.lobby_label_blessing.getString(), 30, Color.WHITE.toIntBits(), true, true);
        mBlessingIconLabel.setPosition(mBlessingIcon.getX() + mBlessingIcon.getWidth() + 20f, mBlessingIcon.getY() + mBlessingIcon.getHeight() - mBlessingIconLabel.getHeight() - 40f);
        addActor(mBlessingIconLabel);

        ImageLabel mBlessingExplainLabel = new ImageLabel(R.strings.lobby_label_blessingexplain.getString(), 20, Color.WHITE.toIntBits(), true, true);
        mBlessingExplainLabel.setPosition(mBlessingIcon.getX() + mBlessingIcon.getWidth() + 20f, mBlessingIconLabel.getY() - mBlessingExplainLabel.getHeight() - 5f);
        addActor(mBlessingExplainLabel);
    }

    /**
     * Writes the three costs as decimal text in level order. It relies on the constructor having
     * created the labels and does not reposition them.
     */
    public void updateGemCost(int costLevel1, int costLevel2, int costLevel3) {
        mGemCost1.setText(String.valueOf(costLevel1));
        mGemCost2.setText(String.valueOf(costLevel2));
        mGemCost3.setText(String.valueOf(costLevel3));
    }

    /**
     * Gives the base class the constants of the enum below, the same ones passed to findActorByID
     * in the constructor.
     */
    protected Enum[] getIDs() {
        return id.values();
    }

    public enum id {
        BombBlessingIcon,
        BlessingLevelOne,
        BlessingLevelTwo,
        BlessingLevelThree,
        GemIconOne,
        GemIconTwo,
        GemIconThree,
    }
}
