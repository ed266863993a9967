/*
 * Stacks a darkened background, an info window titled from the honor-score string resource, and a
 * score-information widget in one panel. The children are added in that order, so scene2d draws
 * each later one over the earlier ones.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.PanelLayout;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;

public class HonorScoreInformationWidget extends PanelLayout {
    private static ScrollPane mScrollPanel = null;
    private static VerticalGroup mContainer = null;

    public InfoWindowWidget mInfoWindow = null;

    public HonorScoreInformationWidget() {
        Image background = new Image(R.texture.LobbyDescriptionIconBGdarken.toDrawable());
        addActor(background);

        mInfoWindow = new InfoWindowWidget();
        addActor(mInfoWindow);
        mInfoWindow.setTitle(R.strings.rank_label_honorscoreinfotitle.getString());

        ScoreInformationWidget scoreInformationWidget = new ScoreInformationWidget();
        addActor(scoreInformationWidget);
    }
}
