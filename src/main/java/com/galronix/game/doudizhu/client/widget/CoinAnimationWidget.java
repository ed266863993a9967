/*
 * Builds a looping coin-rain animation from eleven texture frames. The constructor loads the
 * frames into a list and shows the first one in an Image. It attaches a never-ending action whose
 * runnable swaps in the next frame on each run, wrapping back to the first after the eleventh, and
 * then adds the Image to the panel.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.PanelLayout;

import java.util.ArrayList;
import java.util.List;

public class CoinAnimationWidget extends PanelLayout {

    public CoinAnimationWidget() {

        // The order in which frames are added is the playback order.
        List<Drawable> mCoinAnimationList = new ArrayList<Drawable>();

        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame1.toDrawable());
        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame2.toDrawable());
        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame3.toDrawable());
        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame4.toDrawable());
        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame5.toDrawable());
        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame6.toDrawable());
        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame7.toDrawable());
        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame8.toDrawable());
        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame9.toDrawable());
        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame10.toDrawable());
        mCoinAnimationList.add(R.texture.JackpotScreenIconCoinRainFrame11.toDrawable());


        // Starts on frame 1 so something is drawn before the action first runs; that first run
        // sets the same frame again.
        final Image mCoinDrop = new Image(R.texture.JackpotScreenIconCoinRainFrame1.toDrawable());
        // A one-element array holds the counter because the anonymous Runnable can only capture
        // effectively final locals, yet it must change the index between runs.
        final int frameIndex[] = {0};
        Runnable coinDropAnimation = new Runnable() {
            @Override
            public void run() {
                // Wraps before reading rather than after incrementing: once frame 11 (index 10) is
                // shown the counter is 11, and the next run resets it to 0 and shows frame 1.
                if (frameIndex[0] >= mCoinAnimationList.size()) {
                    frameIndex[0] = 0;
                }

                mCoinDrop.setDrawable(mCoinAnimationList.get(frameIndex[0]));
                frameIndex[0]++;
            }
        };

        // Actions.run completes at once and forever restarts it, so the frame advances once per
        // act call on the image, which ties animation speed to how often the stage acts.
        mCoinDrop.addAction(Actions.forever(Actions.run(coinDropAnimation)));

        addActor(mCoinDrop);
    }
}
