/*
 * Shows a loading indicator: an icon spinning forever, centred on a background image. The panel
 * reports the background's size as its own.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.actions.Actions;
import com.galronix.libgdx.widget.PanelLayout;

public class LoadingWidget extends PanelLayout {
    private Image loadingIcon = null;
    private Image loadingBackground = null;

    public LoadingWidget() {
        loadingIcon = new Image(R.region.mainmenu_icon_loading.toDrawable());
        // The origin is put at the icon's centre so it spins in place instead of around its
        // corner.
        loadingIcon.setOrigin(loadingIcon.getWidth() / 2, loadingIcon.getHeight() / 2);
        // A turn of -20 degrees every 0.2 seconds spins the icon at 100 degrees per second, in the
        // negative direction.
        loadingIcon.addAction(Actions.forever(Actions.rotateBy(-20, 0.2f)));
        loadingBackground = new Image(R.region.mainmenu_icon_loadingbg.toDrawable());
        loadingIcon.setPosition((loadingBackground.getWidth() - loadingIcon.getWidth()) / 2, (loadingBackground.getHeight() - loadingIcon.getHeight()) / 2);
        addActor(loadingBackground);
        addActor(loadingIcon);
        pack();
    }

    @Override
    public float getWidth() {
        return loadingBackground.getWidth();
    }

    @Override
    public float getHeight() {
        return loadingBackground.getHeight();
    }
}
