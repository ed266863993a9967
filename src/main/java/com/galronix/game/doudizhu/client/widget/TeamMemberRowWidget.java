/*
 * Builds one row of a team member list from the joinrequestrow scheme: the scheme's avatar and
 * button, plus name, games-played and win-rate labels and a kick caption laid out in code. The
 * constructor positions the labels relative to the avatar and button, and updateDetail fills them
 * for one player, rebinds the button to that player's ID and decides whether it shows. A click
 * marks DouDiZhu as waiting, shows TeamScreen's loading icon and sends a KickFromTeamRequest from
 * the thread pool. If push returns false, a disconnect popup is set up back on the render thread,
 * and its OK button calls the platform's onGameEnded.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.TeamScreen;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.request.async.KickFromTeamRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;

import org.jetbrains.annotations.NotNull;

public class TeamMemberRowWidget extends SchemeWidget {
    public HttpImage mAvatar = null;
    public ImageLabel mNameLabel = null;
    public ImageLabel mPlayedLabel = null;
    public ImageLabel mWinRateLabel = null;
    public Button mButton = null;
    public ImageLabel mKickPlayer = null;

    /**
     * Set to the name passed to the latest updateDetail call.
     */
    public String testname = null;
    public TeamMemberRowWidget() {
        super(R.raw.joinrequestrow);
        Image bg = (Image) findActorByID(id.MemberProfileBar);

        this.mAvatar = (HttpImage) findActorByID(id.ProfilePitcure);

        // The label's left edge sits 10 px right of the avatar, and its top sits 15 px below the
        // avatar's top, using the height the initial text gives it.
        this.mNameLabel = new ImageLabel("aa", 36, Color.WHITE.toIntBits(), false, true);
        this.mNameLabel.setPosition(this.mAvatar.getX() + this.mAvatar.getWidth() + 10f, this.mAvatar.getY() + this.mAvatar.getHeight() - this.mNameLabel.getHeight() - 15f);
        addActor(this.mNameLabel);

        this.mPlayedLabel = new ImageLabel(R.strings.team_label_playedgame.getString(), 32, Color.WHITE.toIntBits(), true, true);
        // Stacked 10 px under the name label, sharing its left edge.
        this.mPlayedLabel.setPosition(this.mAvatar.getX() + this.mAvatar.getWidth() + 10f, this.mNameLabel.getY() - this.mPlayedLabel.getHeight() - 10f);
        addActor(this.mPlayedLabel);

        this.mWinRateLabel = new ImageLabel("aaa", 32, Color.WHITE.toIntBits(), true, true);
        // Starts 10 px after the played label's right edge; updateDetail repeats this once the
        // played text has changed width.
        this.mWinRateLabel.setPosition(this.mPlayedLabel.getX() + this.mPlayedLabel.getWidth() + 10f, this.mPlayedLabel.getY());
        addActor(this.mWinRateLabel);

        this.mButton = (Button) findActorByID(id.ButtonAccept);

        this.mKickPlayer = new ImageLabel(R.strings.team_label_kick.getString(), 24, Color.BLACK.toIntBits(), false, true);
        // Centres the caption on the button: a 200-wide button at x 500 with a 120-wide caption
        // gives x = 500 + (200 - 120) / 2 = 540, and the same is done vertically.
        this.mKickPlayer.setPosition(this.mButton.getX() + ((this.mButton.getWidth() - this.mKickPlayer.getWidth()) / 2f), this.mButton.getY() + ((this.mButton.getHeight() - this.mKickPlayer.getHeight()) / 2f));
        // With touch disabled, hits on the caption pass to the button behind it, so the whole
        // button area stays clickable.
        this.mKickPlayer.setTouchable(Touchable.disabled);
        addActor(this.mKickPlayer);
    }

    /**
     * Fills the row for one player and binds the kick action to playerID. winrate is appended the
     * way Java prints a float, so 0.5f shows as the prefix followed by 0.5.
     */
    public void updateDetail(String Url, Player.Gender gender, @NotNull String name, int played, float winrate, @NotNull String playerID, boolean isLeader, boolean hostCond) {
        testname = name;
        // Male default unless gender is Female, so a null gender also gets the male icon.
        Drawable defaultThumb = R.region.mainmenu_icon_defaultmale.toDrawable();
        mAvatar.setVisible(true);
        if (gender == Player.Gender.Female) {
            defaultThumb = R.region.mainmenu_icon_defaultfemale.toDrawable();
        }
        // A null or empty URL shows the default at once; otherwise the URL is loaded with the
        // default handed along to setImageURL.
        if ((Url != null) && !"".equals(Url)) {
            mAvatar.setImageURL(Url, defaultThumb);
            mAvatar.pack();
        } else {
            mAvatar.setDrawable(defaultThumb);
        }
        this.mNameLabel.setText(name);
        // The text is the prefix string followed directly by the count, e.g. prefix + 12.
        this.mPlayedLabel.setText(R.strings.team_label_playedgame.getString() + played);
        this.mPlayedLabel.pack();
        this.mWinRateLabel.setText(R.strings.team_label_winrate.getString() + winrate);
        // Repositioned after the played label is packed, because that label's width grows with the
        // count and the win-rate text would otherwise start at a stale x.
        this.mWinRateLabel.setPosition(this.mPlayedLabel.getX() + this.mPlayedLabel.getWidth() + 10f, this.mPlayedLabel.getY());
        this.mWinRateLabel.pack();

        // Clearing first keeps a single kick listener even when updateDetail runs again on the
        // same row. The button's own click listener is added back so it still tracks presses.
        ClickListener ownListener = mButton.getClickListener();
        mButton.clearListeners();
        mButton.addListener(ownListener);
        mButton.setTouchable(Touchable.enabled);
        // Each click uses the playerID captured from this call.
        mButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // This try covers only the flag, the icon and the scheduling; the pool tasks run
                // later on other threads, so their exceptions never reach this catch.
                try {
                    // The waiting flag and loading icon are set here, on the render thread, before
                    // the request goes out: its response clears them and may come first.
                    DouDiZhu.setWaitingResponse(true);
                    TeamScreen.mLoadingIcon.setVisible(true);
                    // The click sound runs as its own pool task and plays only when the SE setting
                    // reads ON.
                    DouDiZhu.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                Res.playSound(R.sound.click, 1, 0L);
                            }
                        }
                    });
                    DouDiZhu.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Built from the local player's ID and the row's playerID; push
                            // returning false is treated as a lost connection.
                            final KickFromTeamRequest request = new KickFromTeamRequest(DouDiZhu.getPlayer().getPlayerID(), playerID);
                            if (!MessagingAPI.push(request)) {
                                // The popup is changed through postRunnable because this code runs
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
                                        // Clearing first leaves this handler as the OK button's
                                        // only listener, so pressing OK plays the sound and ends
                                        // the game through the platform API.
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The button and its caption show only when isLeader is true and hostCond is false;
        // isLeader true with hostCond true hides them, as does any call with isLeader false.
        if(!isLeader) {
            mButton.setVisible(false);
            mKickPlayer.setVisible(false);
        } else if(!hostCond) {
            mButton.setVisible(true);
            mKickPlayer.setVisible(true);
        } else {
            mButton.setVisible(false);
            mKickPlayer.setVisible(false);
        }
    }

    @Override
    protected Enum[] getIDs() {
        // Returns every constant of the nested id enum to the SchemeWidget base; the constructor
        // looks its actors up by these same constants.
        return id.values();
    }

    public enum id {
        ProfilePitcure, MemberProfileBar, ButtonAccept
    }
}
