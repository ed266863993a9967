/*
 * Builds the rank explanation panel: a darkened backdrop, an info window titled with the
 * explanation string, and a vertically scrolling area that holds a RankInformationWidget, sized
 * 1200 by 475 and placed at 40, 75.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.PanelLayout;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;

public class RankExplainWidget extends PanelLayout {

	/**
	 * Static, so constructing another instance replaces the pane and container shared by all
	 * instances.
	 */
	private static ScrollPane mScrollPanel = null;
	private static VerticalGroup mContainer = null;
	public InfoWindowWidget mInfoWindow;

	public RankExplainWidget() {
		super();

		mInfoWindow = null;

		Image tBackground;

		tBackground = new Image(R.texture.LobbyDescriptionIconBGdarken.toDrawable());
		addActor(tBackground);

		mInfoWindow = new InfoWindowWidget();
		addActor(mInfoWindow);
		mInfoWindow.setTitle(R.strings.rank_label_explaintitle.getString());

		mContainer = new VerticalGroup();
		mScrollPanel = new ScrollPane(mContainer);
		// Horizontal scrolling is off and vertical scrolling stays on.
		mScrollPanel.setScrollingDisabled(true, false);
		addActor(mScrollPanel);

		RankInformationWidget mRankInfoWidget = new RankInformationWidget();
		mContainer.addActor(mRankInfoWidget);
		mContainer.pack();

		mScrollPanel.setSize(1200.0f, 475.0f);
		mScrollPanel.setPosition(40.0f, 75.0f);

	}

}
