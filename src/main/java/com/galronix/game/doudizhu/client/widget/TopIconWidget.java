/*
 * Wires the topicon scheme's chat and jackpot buttons, dot and spin-count label. The constructor
 * shows and enables only the jackpot button that matches the locale, and setSpinLabel writes the
 * remaining spin count with grouped digits.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.PanelLabel;

import java.text.DecimalFormat;

public class TopIconWidget extends SchemeWidget{

    public Button mJackpotCN = null;
    public Button mChatButton = null;
    public Button mJackpotEN = null;
    public Image mJackpotDot = null;
    public Button mChestOpenButton = null;
    private PanelLabel mJackpotSpinRemain = null;
    public TopIconWidget() {
        super(R.raw.topicon);

        this.mJackpotCN = (Button) findActorByID(id.JackpotCN);
        this.mChatButton = (Button) findActorByID(id.Chat);
        this.mJackpotEN = (Button) findActorByID(id.JackpotEN);
        this.mJackpotDot = (Image) findActorByID(id.JackpotDot);
        this.mJackpotSpinRemain = ((PanelLabel) findActorByID(id.JackpotSpinLabel));

        // Locale "en" gets the EN jackpot button; any other locale gets the CN one. The hidden
        // button is also made untouchable so that only one of them takes input.
        if(DouDiZhu.getLocale().equals("en")) {
            mJackpotCN.setTouchable(Touchable.disabled);
            mJackpotCN.setVisible(false);
            mJackpotEN.setTouchable(Touchable.enabled);
            mJackpotEN.setVisible(true);
        } else {
            mJackpotEN.setTouchable(Touchable.disabled);
            mJackpotEN.setVisible(false);
            mJackpotCN.setTouchable(Touchable.enabled);
            mJackpotCN.setVisible(true);
        }
    }

    public void setSpinLabel(int amount) {
        // Grouped in threes, e.g. 12345 becomes 12,345.
        DecimalFormat format = new DecimalFormat("###,###");
        mJackpotSpinRemain.setText(format.format(amount));
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }


    public enum id
    {
        Chat, JackpotCN, JackpotEN, JackpotDot, JackpotSpinLabel
    }
}
