/*
 * Shows a banner for a card combination: one background bar with four word images stacked at its
 * centre. The constructor adds the bar first so it is drawn behind the words, then centres each
 * word on it. Each show method makes the bar visible and exactly one word visible, hiding the
 * other three. Width and height are reported from the bar, so layout code sizes the widget by it.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.PanelLayout;

public class ComboAnimationWidget extends PanelLayout {

    /**
     * Holds the backdrop whose size getWidth and getHeight report.
     */
    private Image mComboBGBar = null;
    private Image mStraightWord = null;
    private Image mDoubleStraightWord = null;
    private Image mAirplaneWord = null;
    private Image mShuttleWord = null;

    /**
     * No visibility is set here, so each word keeps the actor default until one of the show
     * methods is called.
     */
    public ComboAnimationWidget() {

        mComboBGBar = new Image(R.texture.GamScreenIconComboBG.toDrawable());
        this.addActor(mComboBGBar);

        mStraightWord = new Image(R.region.GamScreenIconChain.toDrawable());
        // Centres the word on the bar: with a 400x80 bar at its default origin and a 200x40 word,
        // x = 0 + (400 - 200) / 2 = 100 and y = 0 + (80 - 40) / 2 = 20.
        mStraightWord.setPosition(mComboBGBar.getX() + (mComboBGBar.getWidth() - mStraightWord.getWidth()) / 2,
                mComboBGBar.getY() + (mComboBGBar.getHeight() - mStraightWord.getHeight()) / 2);
        this.addActor(mStraightWord);

        mDoubleStraightWord = new Image(R.region.GamScreenIconPairChain.toDrawable());
        mDoubleStraightWord.setPosition(mComboBGBar.getX() + (mComboBGBar.getWidth() - mDoubleStraightWord.getWidth()) / 2,
                mComboBGBar.getY() + (mComboBGBar.getHeight() - mDoubleStraightWord.getHeight()) / 2);
        this.addActor(mDoubleStraightWord);

        mShuttleWord = new Image(R.region.GamScreenIconSpaceShuttle.toDrawable());
        mShuttleWord.setPosition(mComboBGBar.getX() + (mComboBGBar.getWidth() - mShuttleWord.getWidth()) / 2,
                mComboBGBar.getY() + (mComboBGBar.getHeight() - mShuttleWord.getHeight()) / 2);
        this.addActor(mShuttleWord);

        mAirplaneWord = new Image(R.region.GamScreenIconAirplane.toDrawable());
        mAirplaneWord.setPosition(mComboBGBar.getX() + (mComboBGBar.getWidth() - mAirplaneWord.getWidth()) / 2,
                mComboBGBar.getY() + (mComboBGBar.getHeight() - mAirplaneWord.getHeight()) / 2);
        this.addActor(mAirplaneWord);
    }

    /**
     * Each show method sets all five visibilities, so calling them in any order leaves only the
     * named word showing.
     */
    public void showStraight () {
        mComboBGBar.setVisible(true);
        mStraightWord.setVisible(true);
        mDoubleStraightWord.setVisible(false);
        mShuttleWord.setVisible(false);
        mAirplaneWord.setVisible(false);
    }

    public void showDoubleStraight () {
        mComboBGBar.setVisible(true);
        mStraightWord.setVisible(false);
        mDoubleStraightWord.setVisible(true);
        mShuttleWord.setVisible(false);
        mAirplaneWord.setVisible(false);
    }

    public void showAirplane () {
        mComboBGBar.setVisible(true);
        mStraightWord.setVisible(false);
        mDoubleStraightWord.setVisible(false);
        mShuttleWord.setVisible(false);
        mAirplaneWord.setVisible(true);
    }

    public void showShuttlePlane () {
        mComboBGBar.setVisible(true);
        mStraightWord.setVisible(false);
        mDoubleStraightWord.setVisible(false);
        mShuttleWord.setVisible(true);
        mAirplaneWord.setVisible(false);
    }

    /**
     * Returns the bar's size rather than the panel's own, so the widget measures as the bar no
     * matter where its children sit.
     */
    @Override
    public float getWidth() {
        return mComboBGBar.getWidth();
    }

    @Override
    public float getHeight() {
        return mComboBGBar.getHeight();
    }
}
