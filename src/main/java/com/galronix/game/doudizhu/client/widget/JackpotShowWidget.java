/*
 * Builds the jackpot display panel from the `R.raw.jackpotshow` scheme and lays a scaled-down
 * amount counter over the scheme's amount bar. Only one title image is left visible, picked by the
 * game locale. `updateJackpotAmount` counts the counter from an old value to a new one in 40 even
 * steps. It then sets the exact new value.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

public class JackpotShowWidget extends SchemeWidget {
    public static enum id {
        JackpotTitleCN,
        JackpotTitleEN,
        JackpotAmountBG
    }

    public JackpotAmountWidget mJackpotAmount = null;

    public JackpotShowWidget() {
        super(R.raw.jackpotshow);

        Image amountBar = (Image) findActorByID(id.JackpotAmountBG);
        Image titleEN = (Image) findActorByID(id.JackpotTitleEN);
        Image titleCN = (Image) findActorByID(id.JackpotTitleCN);
        mJackpotAmount = new JackpotAmountWidget();
        mJackpotAmount.setScale(0.6f);
        // The width and height are multiplied by the 0.6 scale to centre the counter, because the
        // scale does not change the size the widget reports. Example: a 300-wide bar and a
        // 200-wide counter give 120 drawn width, so the x offset is (300 - 120) / 2 = 90.
        mJackpotAmount.setPosition(amountBar.getX() + (amountBar.getWidth() - mJackpotAmount.getWidth() * 0.6f)/2, amountBar.getY() + (amountBar.getHeight() - mJackpotAmount.getHeight() * 0.6f)/2);
        addActor(mJackpotAmount);

        // Any locale other than "en" falls back to the Chinese title.
        if(DouDiZhu.getLocale().equals("en")) {
            titleEN.setVisible(true);
            titleCN.setVisible(false);
        } else {
            titleEN.setVisible(false);
            titleCN.setVisible(true);
        }
    }

    public void updateJackpotAmount(final double oldAmount, final double newAmount) {
        if(oldAmount != newAmount) {
            final double different = newAmount - oldAmount;
            // A one-element array holds the step count, so the anonymous Runnable can change it
            // while the captured local stays final.
            final int[] step = {0};
            Runnable changeAmount = new Runnable() {
                @Override
                public void run() {
                    // This clamp keeps the value from overshooting the new amount if the step runs
                    // past 40.
                    if(step[0] > 40) {
                        step[0] = 40;
                    }
                    mJackpotAmount.updateAmount(oldAmount + ((different / 40) * step[0]));
                    step[0]++;
                }
            };
            Runnable confirmAmount = new Runnable() {
                @Override
                public void run() {
                    mJackpotAmount.updateAmount(newAmount);
                }
            };
            mJackpotAmount.clearActions();
            // Clearing actions first cancels any count still running, so two counts cannot
            // interleave. The 40 repeats use steps 0 to 39. With old 100 and new 500 the counter
            // shows 100, 110, … 490, and `confirmAmount` then lands exactly on 500.
            mJackpotAmount.addAction(Actions.sequence(Actions.repeat(40, Actions.run(changeAmount)), Actions.run(confirmAmount)));
        } else {
            // When the amounts are equal, the value is set directly with no animation.
            mJackpotAmount.updateAmount(newAmount);
        }
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }
}
