/*
 * Builds one row of a joinable-team list from the same joinrequestrow scheme, with the avatar
 * hidden and a team name, a member count and a join caption laid out in code. updateDetail sets
 * the texts and adds a click listener for one team ID. A click is ignored while DouDiZhu reports a
 * pending response; otherwise it sets that flag, shows TeamScreen's loading icon and sends a
 * JoinTeamRequest from the thread pool. If push returns false, a disconnect popup is set up on the
 * render thread, and its OK button calls the platform's onGameEnded.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.TeamScreen;
import com.galronix.game.doudizhu.shared.request.async.JoinTeamRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;

import org.jetbrains.annotations.NotNull;

public class TeamRowWidget extends SchemeWidget {

    public HttpImage mAvatar = null;
    public ImageLabel mNameLabel = null;
    public ImageLabel mMemberLabel = null;
    public Button mButton = null;
    public ImageLabel mJoinTeam = null;

    public TeamRowWidget() {
        super(R.raw.joinrequestrow);
        Image bg = (Image) findActorByID(id.MemberProfileBar);

        this.mAvatar = (HttpImage) findActorByID(id.ProfilePitcure);
        // Hidden, but its position and width still decide where the name label starts.
        mAvatar.setVisible(false);

        this.mNameLabel = new ImageLabel("Teamaa", 36, Color.WHITE.toIntBits(), false, true);
        // Centred vertically on the bar: a bar at y 0 and 100 high with a 40-high label gives y =
        // 0 + (100 - 40) / 2 = 30.
        this.mNameLabel.setPosition(this.mAvatar.getX() + this.mAvatar.getWidth() + 10f, bg.getY() + (bg.getHeight() - this.mNameLabel.getHeight()) / 2f);
        addActor(this.mNameLabel);

        this.mMemberLabel = new ImageLabel(R.strings.team_label_member.getString(), 32, Color.WHITE.toIntBits(), true, true);
        // A fixed x of 400 px on the name label's y, so both texts share a line whatever the
        // name's length.
        this.mMemberLabel.setPosition(400f, this.mNameLabel.getY());
        addActor(this.mMemberLabel);

        this.mButton = (Button) findActorByID(id.ButtonAccept);

        this.mJoinTeam = new ImageLabel(R.strings.team_label_jointeam.getString(), 24, Color.BLACK.toIntBits(), false, true);
        // Centres the join caption on the button in both directions, half the spare width and
        // height on each side.
        this.mJoinTeam.setPosition(this.mButton.getX() + ((this.mButton.getWidth() - this.mJoinTeam.getWidth()) / 2f), this.mButton.getY() + ((this.mButton.getHeight() - this.mJoinTeam.getHeight()) / 2f));
        // Touch is disabled so hits on the caption reach the button behind it.
        this.mJoinTeam.setTouchable(Touchable.disabled);
        addActor(this.mJoinTeam);
    }

    /**
     * Shows the team name and a count written as prefix + member + "/" + maxmember, e.g. the
     * prefix followed by 3/5, then adds a listener bound to teamID.
     */
    public void updateDetail(@NotNull String name, int member, int maxmember, @NotNull String teamID) {
        this.mNameLabel.setText(name);
        this.mMemberLabel.setText(R.strings.team_label_member.getString() + member + "/" + maxmember);
        this.mMemberLabel.pack();

        mButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // This try covers only the check, the flag, the icon and the scheduling;
                // exceptions inside the pool tasks occur on other threads and are not caught here.
                try {
                    // Clicks are ignored while DouDiZhu reports a pending response. The flag is
                    // set here, on the render thread, before the request goes out, because its
                    // response clears it and may arrive before a posted task runs.
                    if(!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.setWaitingResponse(true);
                        TeamScreen.mLoadingIcon.setVisible(true);
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0L);
                                }
                            }
                        });
                        // The join request runs in a separate pool task from the sound task.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Built from the local player's ID and the row's teamID; push
                                // returning false is treated as a lost connection.
                                final JoinTeamRequest request = new JoinTeamRequest(DouDiZhu.getPlayer().getPlayerID(), teamID);
                                if (!MessagingAPI.push(request)) {
                                    // The popup is changed through postRunnable because this runs
                                    // on a pool thread and scene2d actors must be updated on the
                                    // render thread.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            TeamScreen.mPopupWidget.setVisible(true);
                                            TeamScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                            TeamScreen.mPopupWidget.showPopupType(0);
                                            TeamScreen.mPopupWidget.hideWaitingDot();
                                            TeamScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                            // Clearing first leaves this handler as the OK
                                            // button's only listener.
                                            TeamScreen.mPopupWidget.mOKButton.clearListeners();
                                            TeamScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                @Override
                                                public void clicked(InputEvent event, float x, float y) {
                                                    super.clicked(event, x, y);
                                                    try {
                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                            Res.playSound(R.sound.click, 1, 0L);
                                                        }
                                                        Game.getPlatformAPI().onGameEnded();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Enum[] getIDs() {
        // Returns every constant of the nested id enum to the SchemeWidget base; the constructor's
        // lookups use these constants.
        return id.values();
    }

    public enum id {
        ProfilePitcure, MemberProfileBar, ButtonAccept
    }
}
