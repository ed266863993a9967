/*
 * Shows a multiplier badge briefly, then removes it. A value above 1 adds an icon for x2, x3, x4,
 * x8 or x16, and any other value above 1 keeps the x2 icon it starts with. A value of 1 or less
 * leaves the panel empty.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.PanelLayout;

public class MultiplierAnimeWidget extends PanelLayout {

    public MultiplierAnimeWidget(int multiplierTimes) {
        if (multiplierTimes > 1) {
            Image multiplyNum = new Image(R.region.game_icon_x2.toDrawable());
            switch (multiplierTimes) {
                case 2:
                    multiplyNum.setDrawable(R.region.game_icon_x2.toDrawable());
                    break;
                case 3:
                    multiplyNum.setDrawable(R.region.game_icon_x3.toDrawable());
                    break;
                case 4:
                    multiplyNum.setDrawable(R.region.game_icon_x4.toDrawable());
                    break;
                case 8:
                    multiplyNum.setDrawable(R.region.game_icon_x8.toDrawable());
                    break;
                case 16:
                    multiplyNum.setDrawable(R.region.game_icon_x16.toDrawable());
                    break;
            }
            multiplyNum.setPosition(0, 0);
            Runnable appear = new Runnable() {
                @Override
                public void run() {
                    multiplyNum.setVisible(true);
                }
            };
            multiplyNum.setVisible(false);
            addActor(multiplyNum);
            // The badge stays hidden for 0.5 s, then is shown for 0.5 s. Over 0.2 s it moves from
            // x 0 to x = width / 4 and y 150 while shrinking to half size, and then it removes
            // itself from the panel.
            multiplyNum.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(appear), Actions.delay(0.5f), Actions.parallel(Actions.moveTo(multiplyNum.getX() + multiplyNum.getWidth() / 4, 150f, 0.2f), Actions.scaleTo(0.5f, 0.5f, 0.2f)), Actions.removeActor()));
        }
    }
}
