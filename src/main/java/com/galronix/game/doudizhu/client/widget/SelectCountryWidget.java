/*
 * Presents a three-way country choice loaded from the selectCountry scheme. Tapping one of three
 * icon images lights that icon, darkens the other two, records 1, 2 or 3 in SelectCountryScreen
 * and unlocks the confirm button. Confirming sets the global waiting flag, shows the screen's
 * loading icon, and sends a JoinCountryRequest from the thread pool; when the push reports
 * failure, the render thread shows a disconnect popup whose OK button ends the game. Every handler
 * does nothing while DouDiZhu reports a pending response, so the choice cannot change once a
 * request is in flight.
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
import com.galronix.game.doudizhu.client.screen.SelectCountryScreen;
import com.galronix.game.doudizhu.shared.request.async.JoinCountryRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class SelectCountryWidget extends SchemeWidget {
    /**
     * Field initializers run after the superclass constructor, so the scheme is already loaded
     * when this lookup runs; the other three actors are looked up inside the constructor.
     */
    private Image mShuButton = (Image) findActorByID(SelectCountryWidget.id.ShuButton);
    private Image mWeiButton;
    private Image mWuButton;
    private Button mConfirmButton;

    public SelectCountryWidget() {
        super(R.raw.selectCountry);

        // This listener refers to mWeiButton, mWuButton and mConfirmButton, which are still null
        // at this point; it only reads them when clicked, after the constructor has assigned all
        // three.
        mShuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    // While a join request is pending the selection is frozen, so the recorded
                    // country stays equal to the one being sent.
                    if (!DouDiZhu.isWaitingResponse()) {
                        mShuButton.setDrawable(R.region.ClanSelectionIconShuButton.toDrawable());
                        mWeiButton.setDrawable(R.region.ClanSelectionIconWeiButtonDarken.toDrawable());
                        mWuButton.setDrawable(R.region.ClanSelectionIconWuButtonDarken.toDrawable());

                        mConfirmButton.setTouchable(Touchable.enabled);
                        mConfirmButton.setDisabled(false);
                        // Country numbers are 1 for this icon, 2 for the second and 3 for the
                        // third; the confirm request reads this value back.
                        SelectCountryScreen.setSelectedCountry(1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mWeiButton = (Image) findActorByID(id.WeiButton);

        mWeiButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        mShuButton.setDrawable(R.region.ClanSelectionIconShuButtonDarken.toDrawable());
                        mWeiButton.setDrawable(R.region.ClanSelectionIconWeiButton.toDrawable());
                        mWuButton.setDrawable(R.region.ClanSelectionIconWuButtonDarken.toDrawable());

                        mConfirmButton.setTouchable(Touchable.enabled);
                        mConfirmButton.setDisabled(false);
                        SelectCountryScreen.setSelectedCountry(2);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mWuButton = (Image) findActorByID(id.WuButton);

        mWuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        mShuButton.setDrawable(R.region.ClanSelectionIconShuButtonDarken.toDrawable());
                        mWeiButton.setDrawable(R.region.ClanSelectionIconWeiButtonDarken.toDrawable());
                        mWuButton.setDrawable(R.region.ClanSelectionIconWuButton.toDrawable());

                        mConfirmButton.setTouchable(Touchable.enabled);
                        mConfirmButton.setDisabled(false);
                        SelectCountryScreen.setSelectedCountry(3);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mConfirmButton = (Button) findActorByID(id.NextButton);
        // The confirm button starts both untouchable and disabled, so no request can be sent until
        // an icon tap has set a country.
        mConfirmButton.setTouchable(Touchable.disabled);
        mConfirmButton.setDisabled(true);
        mConfirmButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if (!DouDiZhu.isWaitingResponse()) {
                        // The flag is set on the UI thread before the background task starts, so a
                        // second tap arriving before the push completes is ignored by the check
                        // above.
                        DouDiZhu.setWaitingResponse(true);
                        SelectCountryScreen.mLoadingIcon.setVisible(true);
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The country is read here on the pool thread, not at click time;
                                // the icon handlers cannot change it meanwhile because they also
                                // check the waiting flag.
                                JoinCountryRequest request = new JoinCountryRequest(DouDiZhu.getPlayer().getPlayerID(), SelectCountryScreen.getSelectedCountry());
                                // Only a false result from push is handled; on success nothing in
                                // this widget reacts.
                                if (!MessagingAPI.push(request)) {
                                    // Popup changes are posted so they run on the libGDX render
                                    // thread instead of the pool thread.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            SelectCountryScreen.mPopupWidget.setVisible(true);
                                            SelectCountryScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                            SelectCountryScreen.mPopupWidget.showPopupType(0);
                                            SelectCountryScreen.mPopupWidget.hideWaitingDot();
                                            SelectCountryScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());

                                            // Existing listeners are cleared first, so the OK
                                            // button runs only this handler whatever the popup was
                                            // used for before.
                                            SelectCountryScreen.mPopupWidget.mOKButton.clearListeners();
                                            SelectCountryScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                @Override
                                                public void clicked(InputEvent event, float x, float y) {
                                                    super.clicked(event, x, y);
                                                    try {
                                                        // The click sound plays only when the SE setting
                                                        // reads ON; the platform API is then told the game
                                                        // has ended.
                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                            Res.playSound(R.sound.click, 1, 0);
                                                        }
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        ImageLabel mLabel = new ImageLabel(R.strings.country_label_confirm.getString(), 24, Color.BLACK.toIntBits(), false, true);
        // Centers the label on the button: a 200 px wide button with an 80 px label puts it 60 px
        // in from the button's left edge, and likewise vertically.
        mLabel.setPosition(mConfirmButton.getX() + ((mConfirmButton.getWidth() - mLabel.getWidth()) / 2), mConfirmButton.getY() + (((mConfirmButton.getHeight() - mLabel.getHeight()) / 2)));
        // Untouchable so taps on the text fall through to the confirm button underneath.
        mLabel.setTouchable(Touchable.disabled);
        addActor(mLabel);

        ImageLabel mTitleLabel = new ImageLabel(R.strings.country_label_select.getString(), 60, Color.WHITE.toIntBits(), true, true);
        // Centered horizontally on x = 640 at a fixed height of 600.
        mTitleLabel.setPosition(640 - (mTitleLabel.getWidth() / 2), 600);
        mTitleLabel.setTouchable(Touchable.disabled);
        addActor(mTitleLabel);
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public enum id {
        ShuButton,
        WeiButton,
        WuButton,
        NextButton
    }
}
