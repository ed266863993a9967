/*
 * Combines an info window, titled with the jackpot title string, with the jackpot explanation
 * widget. The explanation is added second, so it draws over the window.
 */
package com.galronix.game.doudizhu.client.widget;

import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.PanelLayout;

public class JackpotInfoWidget extends PanelLayout {
    public InfoWindowWidget mInfoWindow = null;
    public JackpotExplainWidget mJackpotExplain = null;

    public JackpotInfoWidget() {
        mInfoWindow = new InfoWindowWidget();
        mInfoWindow.setTitle(R.strings.jackpot_label_title.getString());
        addActor(mInfoWindow);
        mJackpotExplain = new JackpotExplainWidget();
        addActor(mJackpotExplain);
    }
}
