/*
 * Builds the daily-quest icon from the dailymissionicon layout; the constructor looks up the
 * DailyQuest button by id but keeps no reference to it.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

public class GameDailyMissionIconWidget extends SchemeWidget {

    public enum id {
        DailyQuest
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public GameDailyMissionIconWidget() {
        super(R.raw.dailymissionicon);

        Button button = (Button) findActorByID(id.DailyQuest);

    }

}
