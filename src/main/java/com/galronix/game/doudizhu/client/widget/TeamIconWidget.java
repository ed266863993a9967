/*
 * Loads the teambutton scheme and exposes its three images and three buttons, which
 * setButtonVisible shows or hides all at once.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

public class TeamIconWidget extends SchemeWidget {

    public Image mTeamAsset = null;
    public Image mTeamMember = null;
    public Image mTeamRequest = null;
    public Button mAssetButton = null;
    public Button mTeammateButton = null;
    public Button mJoinRequestButton = null;

    public TeamIconWidget() {
        super(R.raw.teambutton);
        mTeamAsset = findActorByID(id.TeamAsset);
        // The images are made untouchable so hit detection skips them and taps go to the actors
        // behind.
        mTeamAsset.setTouchable(Touchable.disabled);
        mTeamMember = findActorByID(id.BattleTeam);
        mTeamMember.setTouchable(Touchable.disabled);
        mTeamRequest = findActorByID(id.AddTeamate);
        mTeamRequest.setTouchable(Touchable.disabled);

        // The scheme names the buttons RankingCategoryOne to Three. In that order they map to
        // teammate, join request and asset, which is not the order the fields are declared.
        mTeammateButton = findActorByID(id.RankingCategoryOne);
        mJoinRequestButton = findActorByID(id.RankingCategoryTwo);
        mAssetButton = findActorByID(id.RankingCategoryThree);

    }

    public void setButtonVisible(boolean b){
        mTeamAsset.setVisible(b);
        mTeamMember.setVisible(b);
        mTeamRequest.setVisible(b);
        mAssetButton.setVisible(b);
        mTeammateButton.setVisible(b);
        mJoinRequestButton.setVisible(b);
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public enum id {
        RankingCategoryOne,
        RankingCategoryTwo,
        RankingCategoryThree,
        BattleTeam,
        AddTeamate,
        TeamAsset,
    }
}
