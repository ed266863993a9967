/*
 * An on/off switch made of two images: a background that takes clicks and a knob drawn on top. A
 * click flips the state, swaps both images and slides the knob to the left or right edge, but only
 * when DouDiZhu reports no pending response. setChecked turns the switch on from code, and
 * getChecked reads the state.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.PanelLayout;

public class CheckWidget extends PanelLayout {

    private Image mButtonBg = null;
    private Image mButton = null;
    private boolean isChecked = false;

    public CheckWidget() {
        mButtonBg = new Image(R.region.setting_icon_offbg.toDrawable());
        mButtonBg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                try {
                    // If not waiting for response
                    if (!DouDiZhu.isWaitingResponse()) {
                        if (isChecked) {
                            isChecked = false;
                            mButtonBg.setDrawable(R.region.setting_icon_offbg.toDrawable());
                            mButton.setDrawable(R.region.setting_icon_off.toDrawable());
                            mButton.setPosition(mButtonBg.getX() - 10, 0);
                        } else {
                            isChecked = true;
                            mButtonBg.setDrawable(R.region.setting_icon_onbg.toDrawable());
                            mButton.setDrawable(R.region.setting_icon_on.toDrawable());
                            // The knob goes past the right edge by 10: a background 100 wide at x
                            // 0 with a knob 40 wide puts the knob at x 70.
                            mButton.setPosition(mButtonBg.getX() + mButtonBg.getWidth() - mButton.getWidth() + 10, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        addActor(mButtonBg);

        mButton = new Image(R.region.setting_icon_off.toDrawable());
        // With touch disabled the knob never receives hits, so clicks on it fall through to the
        // background's listener.
        mButton.setTouchable(Touchable.disabled);
        mButton.setPosition(mButtonBg.getX() - 10, 0);

        addActor(mButton);
    }

    public boolean getChecked() {
        return isChecked;
    }

    /**
     * Only turns the switch on and skips the pending-response check; there is no matching call to
     * turn it off from code.
     */
    public void setChecked() {
        isChecked = true;
        mButtonBg.setDrawable(R.region.setting_icon_onbg.toDrawable());
        mButton.setDrawable(R.region.setting_icon_on.toDrawable());
        mButton.setPosition(mButtonBg.getX() + mButtonBg.getWidth() - mButton.getWidth() + 10, 0);

    }
}
