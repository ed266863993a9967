/*
 * Loads the announcement layout scheme and centres a non-touchable announcement image on its board
 * actor. The image then takes the English drawable when DouDiZhu.getLocale() is exactly "en" and
 * the Chinese one otherwise.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

public class AnnouncementWidget extends SchemeWidget {

    public AnnouncementWidget() {
        super(R.raw.announcementlayout);
        Image menubar = (Image) findActorByID(id.AnnouncementBoard);

        // Created with the English drawable so the image has a size for centring; the later
        // drawable swap does not move it.
        Image domainAnnouncement = new Image(R.region.MainScreenIconDominationAnnounceEN.toDrawable());
        // Centred on the board, then lowered 5 px.
        domainAnnouncement.setPosition(menubar.getX() + (menubar.getWidth() - domainAnnouncement.getWidth()) / 2,
                menubar.getY() + (menubar.getHeight() - domainAnnouncement.getHeight()) / 2 - 5);
        domainAnnouncement.setTouchable(Touchable.disabled);
        addActor(domainAnnouncement);

        // Only an exact "en" picks English; every other locale string gets the Chinese image.
        if (DouDiZhu.getLocale().equals("en")) {
            domainAnnouncement.setDrawable(R.region.MainScreenIconDominationAnnounceEN.toDrawable());
        } else {
            domainAnnouncement.setDrawable(R.region.MainScreenIconDominationAnnounceCN.toDrawable());
        }
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public enum id {
        AnnouncementBoard
    }

}
