/*
 * Builds the panel for a player who has no team. It loads a scheme layout, takes the create and
 * join buttons from it, lays text labels over them, and adds a centred heading and a requirement
 * line. The buttons and the requirement label sit in static fields, so each new instance replaces
 * the ones other code reaches. setDetail must run after construction to fill the requirement line
 * from the team configuration.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

/**
 * NoTeam Widget
 *
 */
public class NoTeamWidget extends SchemeWidget {
    public static Button mCreateButton = null;
    public static Button mJoinButton = null;
    public static ImageLabel mRequirement = null;

    public NoTeamWidget() {
        super(R.raw.noteam);

        //region Create Team Group Button
        mCreateButton = findActorByID(id.CreateTeam);
        ImageLabel mCreateLabel = new ImageLabel(R.strings.team_label_createteam.getString(),24, Color.BLACK.toIntBits(),true,true);
        // Centres the label on the button: x = button x + (button width - label width) / 2. A
        // 200-wide button at x 100 with an 80-wide label puts the label at x 160, and y is worked
        // out the same way.
        mCreateLabel.setPosition(mCreateButton.getX() + (mCreateButton.getWidth() - mCreateLabel.getWidth())/2,
                mCreateButton.getY() + (mCreateButton.getHeight() - mCreateLabel.getHeight())/2);
        // Untouchable, so touches pass through to the button underneath.
        mCreateLabel.setTouchable(Touchable.disabled);
        addActor(mCreateLabel);

        //endregion


        //region Join Team Button
        mJoinButton = findActorByID(id.JoinTeam);
        ImageLabel mJoinLabel = new ImageLabel(R.strings.team_label_jointeam.getString(),24, Color.BLACK.toIntBits(),true,true);
        mJoinLabel.setPosition(mJoinButton.getX() + (mJoinButton.getWidth() - mJoinLabel.getWidth())/2,
                mJoinButton.getY() + (mJoinButton.getHeight() - mJoinLabel.getHeight())/2);
        mJoinLabel.setTouchable(Touchable.disabled);
        addActor(mJoinLabel);
        //endregion

        ImageLabel mLabel = new ImageLabel(R.strings.team_label_noteam.getString(),36, Color.BLACK.toIntBits(),true,true);
        // Centred across a 1280-unit width, so a 400-wide label lands at x 440.
        mLabel.setPosition((1280 - mLabel.getWidth())/2,400);
        mLabel.setTouchable(Touchable.disabled);
        addActor(mLabel);

        mRequirement = new ImageLabel(R.strings.team_label_createteam.getString(),36,Color.BLACK.toIntBits(),true,true);
        // Sits 25 units below the bottom edge of the heading.
        mRequirement.setPosition((1280 - mRequirement.getWidth())/2, mLabel.getY()-mRequirement.getHeight()-25);
        mRequirement.setTouchable(Touchable.disabled);
        addActor(mRequirement);

    }

    public void setDetail(){
        String []text = R.strings.team_label_requirement.getString().split("XXX");
        String desc = R.strings.team_label_requirement.getString();
        // Without a team config, the raw text is shown with its markers still in it.
        if(DouDiZhu.getTeamConfig()!=null){
            // The requirement text must hold three "XXX" markers, which split into four pieces.
            // The config values go between them in order: games played to create a team, creation
            // fee, games played to join.
            desc = text[0] + DouDiZhu.getTeamConfig().getTeamCreationPlayed() + text[1] + DouDiZhu.getTeamConfig().getTeamCreationFee()+
                    text[2] + DouDiZhu.getTeamConfig().getTeamJoinPlayed() + text[3];
        }

        mRequirement.setText(desc);
        // Packing resizes the label to the new text first, so the recentring below uses the new
        // width while keeping the y set in the constructor.
        mRequirement.pack();
        mRequirement.setPosition((1280 - mRequirement.getWidth())/2, mRequirement.getY());
        mRequirement.setAlign(Align.center);
        mRequirement.pack();
    }

    @Override
    protected Enum[] getIDs()
    {
        return id.values();
    }

    public enum id
    {
        CreateTeam,
        JoinTeam
    }
}
