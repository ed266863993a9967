/*
 * Renders one join-request row: an avatar, name, games played, win rate and an accept button. The
 * constructor lays out the labels relative to the avatar and button from the joinrequestrow
 * scheme. updateDetail then fills them for one player and decides whether the accept button shows.
 * A click on accept, when no response is pending, plays a click sound and sends an
 * AcceptJoinTeamRequest on the game's thread pool. If sending fails, a disconnect popup on
 * TeamScreen is shown from the render thread, and its OK button ends the game.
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
import com.galronix.game.doudizhu.shared.request.async.AcceptJoinTeamRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;

import org.jetbrains.annotations.NotNull;

public class TeamJoinRowWidget extends SchemeWidget {
    public HttpImage mAvatar = null;
    public Button mButton = null;
    public ImageLabel mAcceptPlayer = null;
    public ImageLabel mNameLabel = null;
    public ImageLabel mPlayedLabel = null;
    public ImageLabel mWinRateLabel = null;
    /**
     * Holds the name from the latest updateDetail call.
     */
    public String testname = null;
    /**
     * Kept so updateDetail can remove the previous handler before adding a new one.
     */
    private ClickListener mAcceptListener = null;

    public TeamJoinRowWidget() {
        super(R.raw.joinrequestrow);

        Image memberProfileBar = findActorByID(id.MemberProfileBar);
        mAvatar = findActorByID(id.ProfilePitcure);

        mNameLabel = new ImageLabel("aa", 36, Color.WHITE.toIntBits(), false, true);
        // The name sits 10 units right of the avatar, with its top 15 units below the avatar's top
        // edge.
        mNameLabel.setPosition(mAvatar.getX() + mAvatar.getWidth() + 10, mAvatar.getY() + mAvatar.getHeight() - mNameLabel.getHeight() - 15.0f);
        addActor(mNameLabel);

        mPlayedLabel = new ImageLabel(R.strings.team_label_playedgame.getString(), 32, Color.WHITE.toIntBits(), true, true);
        // Stacked 10 units under the name label and left-aligned with it.
        mPlayedLabel.setPosition(mAvatar.getX() + mAvatar.getWidth() + 10, mNameLabel.getY() - mPlayedLabel.getHeight() - 10.0f);
        addActor(mPlayedLabel);

        mWinRateLabel = new ImageLabel("aaa", 32, Color.WHITE.toIntBits(), true, true);
        // Placed just right of the played label. updateDetail redoes this after the played text
        // changes width.
        mWinRateLabel.setPosition(mPlayedLabel.getX() + mPlayedLabel.getWidth() + 10.0f, mPlayedLabel.getY());
        addActor(mWinRateLabel);

        mButton = findActorByID(id.ButtonAccept);
        mAcceptPlayer = new ImageLabel(R.strings.team_label_acceptrequest.getString(), 24, Color.BLACK.toIntBits(), false, true);
        mAcceptPlayer.setPosition(mButton.getX() + ((mButton.getWidth() - mAcceptPlayer.getWidth()) / 2),
                mButton.getY() + ((mButton.getHeight() - mAcceptPlayer.getHeight()) / 2));
        // Disabled so taps on the text reach the accept button under it.
        mAcceptPlayer.setTouchable(Touchable.disabled);
        addActor(mAcceptPlayer);
    }

    /**
     * Each call adds one ClickListener to mButton. It replaces the one added by the previous
     * call.
     */
    public  void updateDetail(String avatarurl, Player.Gender gender, @NotNull final String name, int played, float winRate, @NotNull final String pID, boolean isLeader){
        testname=name;
        // Uses the male default unless gender is Female, so a null gender also gets the male
        // image.
        Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();

        mAvatar.setVisible(true);

        if (gender == Player.Gender.Female) {
            mDefaultThumbnail = R.region.mainmenu_icon_defaultfemale.toDrawable();
        }

        // A null or empty URL shows the default image directly. Otherwise the image is loaded from
        // the URL, with the default drawable passed along and the avatar packed to its content.
        if(avatarurl != null && !avatarurl.equals("")) {
            mAvatar.setImageURL(avatarurl, mDefaultThumbnail);
            mAvatar.pack();
        }
        else{
            mAvatar.setDrawable(mDefaultThumbnail);
        }

        mNameLabel.setText(name);

        // The played count and win rate are appended as plain numbers, so a winRate of 0.75f shows
        // as the label text followed by 0.75.
        mPlayedLabel.setText(R.strings.team_label_playedgame.getString() + played);
        // Resized first, so the win-rate label below is placed against the new width.
        mPlayedLabel.pack();

        mWinRateLabel.setText(R.strings.team_label_winrate.getString() + winRate);
        mWinRateLabel.setPosition(mPlayedLabel.getX() + mPlayedLabel.getWidth() + 10.0f, mPlayedLabel.getY());
        mWinRateLabel.pack();
        if (mAcceptListener != null) {
            mButton.removeListener(mAcceptListener);
        }
        mButton.addListener(mAcceptListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                try {
                    // The waiting flag is a game-wide static, so while any response is pending a
                    // click here does nothing and no duplicate accept goes out.
                    if (!DouDiZhu.isWaitingResponse()) {
                        // The flag and the loading icon are set here, on the render thread, before
                        // the request goes out: its response clears them and may come first.
                        DouDiZhu.setWaitingResponse(true);
                        TeamScreen.mLoadingIcon.setVisible(true);
                        // The sound and the request go out as two separate pool tasks, so neither
                        // waits on the other.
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
                                // pID is the ID captured by this listener from the updateDetail
                                // call that created it, and it is sent together with the current
                                // player's ID.
                                AcceptJoinTeamRequest request = new AcceptJoinTeamRequest(DouDiZhu.getPlayer().getPlayerID(), pID);

                                if (!MessagingAPI.push(request)) {
                                    // The push runs on a pool thread, so the popup is set up
                                    // through postRunnable, which runs it on the render thread
                                    // where scene2d actors are changed.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            TeamScreen.mPopupWidget.setVisible(true);
                                            TeamScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                            TeamScreen.mPopupWidget.showPopupType(0);
                                            TeamScreen.mPopupWidget.hideWaitingDot();
                                            TeamScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                            // Clearing first stops earlier OK handlers from
                                            // stacking up when this popup is shown again.
                                            TeamScreen.mPopupWidget.mOKButton.clearListeners();
                                            TeamScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                public void clicked(InputEvent event, float x, float y) {
                                                    super.clicked(event, x, y);

                                                    try {
                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                            Res.playSound(R.sound.click, 1, 0L);
                                                        }
                                                        // Pressing OK ends the game through the platform
                                                        // API, after the click sound plays if sound effects
                                                        // are on.
                                                        Game.getPlatformAPI().onGameEnded();
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Only a leader sees the accept button and its label. The listener stays attached either
        // way, but a hidden actor gets no touches.
        if(!isLeader) {
            mButton.setVisible(false);
            mAcceptPlayer.setVisible(false);
        }
        else{
            mButton.setVisible(true);
            mAcceptPlayer.setVisible(true);
        }
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public enum id {
        ProfilePitcure,
        MemberProfileBar,

        ButtonAccept,
    }
}
