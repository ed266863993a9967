/*
 * Builds the game screen's four-button command bar from a scheme layout and wires each button's
 * clicks. Buttons are fetched by id from the layout, and a white label is centred over each one
 * and made untouchable so clicks reach the button beneath. Every click handler first checks the
 * shared waiting-response flag. Go and Pass raise that flag, show the loading icon and send a
 * request from the thread pool, while Hints and Reset only change the card selection on the render
 * thread. updateCommandPanel stores the prompt that later Go and Pass requests carry, and the two
 * set…Touchable methods switch Go and Hints on or off.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.shared.request.async.GoRequest;
import com.galronix.game.doudizhu.shared.request.async.PassRequest;
import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.util.ArrayList;

public class CommandWidget extends SchemeWidget {

    /**
     * Constant names are the ids looked up in the loaded layout; the constructor casts each hit to
     * Button, so each id must name a button there.
     */
    public enum id {
        ButtonPass,
        ButtonReset,
        ButtonHints,
        ButtonGo,
    }

    /**
     * Returns every id constant in declaration order.
     */
    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    private Button mCommandGo = null;
    private Button mCommandPass = null;
    private Button mCommandHints = null;
    private Button mCommandReset = null;

    private ImageLabel mCommandGoLabel = null;
    private ImageLabel mCommandPassLabel = null;
    private ImageLabel mCommandHintsLabel = null;
    private ImageLabel mCommandResetLabel = null;

    /**
     * Last prompt passed to updateCommandPanel, null until then. Go and Pass read it when their
     * pool task runs, not at click time, so an update in between reaches that request.
     */
    private PromptResponse mPromptResponse = null;

    public CommandWidget() {

        // Loads the panel layout first; every findActorByID call below depends on it.
        super(R.raw.commandpanellayout);
        this.mCommandHints = (Button) this.findActorByID(id.ButtonHints);
        this.mCommandHintsLabel = new ImageLabel(R.strings.game_label_hints.getString(), 32, Color.WHITE.toIntBits(), false, true);

        this.mCommandReset = (Button) this.findActorByID(id.ButtonReset);
        this.mCommandResetLabel = new ImageLabel(R.strings.game_label_reset.getString(), 32, Color.WHITE.toIntBits(), false, true);
        // Clicks are ignored while a response is awaited. The sound runs as a pool task and the
        // deselection on the render thread, and no request is sent.
        this.mCommandReset.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    if(!DouDiZhu.isWaitingResponse()){
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {

                                // The setting is read on the pool thread at each click, so a
                                // change to sound effects applies from the next click.
                                if(Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });

                        // Runs the reset on the render thread before the next frame.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {

                                // The null check guards only the replacement; resetSelected runs
                                // either way, clearing the deck's own selection state.
                                if (GameScreen.getSelectedCard() != null) {
                                    GameScreen.setSelectedCard(new ArrayList<>());
                                }
                                GameScreen.mCardDeckSelf.resetSelected();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.mCommandGo = (Button) this.findActorByID(id.ButtonGo);
        this.mCommandGoLabel = new ImageLabel(R.strings.game_label_go.getString(), 32, Color.WHITE.toIntBits(), false, true);
        this.mCommandPass = (Button) this.findActorByID(id.ButtonPass);
        this.mCommandPassLabel = new ImageLabel(R.strings.game_label_pass.getString(), 32, Color.WHITE.toIntBits(), false, true);
        this.mCommandPassLabel.setPosition(this.mCommandPass.getX() + (this.mCommandPass.getWidth() - this.mCommandPassLabel.getWidth()) / 2,
                this.mCommandPass.getY() + (this.mCommandPass.getHeight() - this.mCommandPassLabel.getHeight()) / 2);
        // Disabled touch lets hits fall through to the button, because the label is added later
        // and would otherwise be hit first.
        this.mCommandPassLabel.setTouchable(Touchable.disabled);

        this.mCommandResetLabel.setPosition(this.mCommandReset.getX() + (this.mCommandReset.getWidth() - this.mCommandResetLabel.getWidth()) / 2,
                this.mCommandReset.getY() + (this.mCommandReset.getHeight() - this.mCommandResetLabel.getHeight()) / 2);
        this.mCommandResetLabel.setTouchable(Touchable.disabled);

        this.mCommandHintsLabel.setPosition(this.mCommandHints.getX() + (this.mCommandHints.getWidth() -this.mCommandHintsLabel.getWidth()) / 2,
                this.mCommandHints.getY() + (this.mCommandHints.getHeight() - this.mCommandHintsLabel.getHeight()) / 2);
        this.mCommandHintsLabel.setTouchable(Touchable.disabled);

        this.mCommandGoLabel.setPosition(this.mCommandGo.getX() + (this.mCommandGo.getWidth() - this.mCommandGoLabel.getWidth()) / 2,
                this.mCommandGo.getY() + (this.mCommandGo.getHeight() - this.mCommandGoLabel.getHeight()) / 2);
        this.mCommandGoLabel.setTouchable(Touchable.disabled);
        this.mCommandGo.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {

                    // The click raises the waiting flag and shows the loading icon first. Once the
                    // flag is up, Go, Pass, Hints and Reset clicks are all skipped until it is
                    // cleared.
                    if(!DouDiZhu.isWaitingResponse()){

                        // Set synchronously within the click, before any pool task is queued, so a
                        // second Go or Pass processed after this one already finds the flag
                        // raised.
                        DouDiZhu.setWaitingResponse(true);
                        GameScreen.mLoadingIcon.setVisible(true);

                        // The sound and the request go to separate pool tasks, so they do not wait
                        // for each other and their relative order depends on the pool.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {

                                if(Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Send GoRequest
                                GoRequest request = new GoRequest(GameScreen.getCurrentHand(), 0, GameScreen.getSelectedCard(), mPromptResponse);
                                // A false result from push is treated as a lost connection; the
                                // popup is changed inside postRunnable because scene2d actors are
                                // not safe to modify from a pool thread.
                                if(!MessagingAPI.push(request)){
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameScreen.mPopupWidget.setVisible(true);
                                            GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                            GameScreen.mPopupWidget.showPopupType(0);
                                            GameScreen.mPopupWidget.hideWaitingDot();
                                            GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                            // Clearing listeners first keeps an OK handler left
                                            // from an earlier popup from also firing; the new
                                            // handler plays the click sound and ends the game
                                            // through the platform API.
                                            GameScreen.mPopupWidget.mOKButton.clearListeners();

                                            GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                public void clicked(InputEvent event, float x, float y) {
                                                    super.clicked(event, x, y);
                                                    try {
                                                        if(Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                            Res.playSound(R.sound.click, 1, 0);
                                                        }
                                                        Game.getPlatformAPI().onGameEnded();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }else{
                                    // Clear selected cards
                                    GameScreen.setSelectedCard(new ArrayList<>());
                                    // The current hand becomes null rather than empty, so later
                                    // readers of getCurrentHand see null until it is set again.
                                    GameScreen.setCurrentHand(null);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Sizes the button to its preferred size after the layout has placed it.
        this.mCommandGo.pack();

        this.mCommandPass.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {

                    // Unlike Go, the sound task is queued before the flag is raised; both still
                    // happen in the same click, so the guard works the same way.
                    if(!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });

                        DouDiZhu.setWaitingResponse(true);
                        GameScreen.mLoadingIcon.setVisible(true);

                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {

                                // Send PassRequest
                                PassRequest request = new PassRequest(0, mPromptResponse);
                                // Failure shows the same disconnect popup as Go; success changes
                                // nothing here, since a pass leaves the selection and current hand
                                // as they were.
                                if (!MessagingAPI.push(request)) {

                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameScreen.mPopupWidget.setVisible(true);
                                            GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                            GameScreen.mPopupWidget.showPopupType(0);
                                            GameScreen.mPopupWidget.hideWaitingDot();
                                            GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                            GameScreen.mPopupWidget.mOKButton.clearListeners();

                                            GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                public void clicked(InputEvent event, float x, float y) {
                                                    super.clicked(event, x, y);
                                                    try {
                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                            Res.playSound(R.sound.click, 1, 0);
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

        this.mCommandPass.pack();

        this.mCommandHints.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {

                    if(!DouDiZhu.isWaitingResponse()) {

                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {


                                // Clears the selection before applying the hint, so when no
                                // possible combo exists the result is an empty selection rather
                                // than the previous one.
                                GameScreen.setSelectedCard(new ArrayList<>());
                                GameScreen.mCardDeckSelf.resetSelected();
                                if (GameScreen.getPossibleCombo() != null) {

                                    GameScreen.setSelectedCard(GameScreen.getPossibleCombo());
                                    // The deck is marked from getSelectedCard after the set, so
                                    // the highlighted cards match the selection that was just
                                    // stored.
                                    GameScreen.mCardDeckSelf.setSelected(GameScreen.getSelectedCard());
                                }
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // pass
        addActor(this.mCommandPassLabel);
        // Go
        addActor(this.mCommandGoLabel);
        // Hints
        addActor(this.mCommandHintsLabel);
        // Reset
        addActor(this.mCommandResetLabel);
        // Packs once every label has been added as a child.
        this.pack();
    }

    /**
     * Only stores the response; nothing is redrawn, and the next Go or Pass task to run sends it.
     */
    public void updateCommandPanel(final PromptResponse response){
        this.mPromptResponse = response;
    }

    /**
     * Changes both touchability, which stops input reaching the button, and the disabled flag,
     * which gives the button its disabled look; in either branch the button and then the panel are
     * packed again.
     */
    public void setHintsTouchable(boolean enable) {
        if (enable) {
            this.mCommandHints.setTouchable(Touchable.enabled);
            this.mCommandHints.setDisabled(false);
            this.mCommandHints.pack();
            this.pack();
        }else{
            this.mCommandHints.setTouchable(Touchable.disabled);
            this.mCommandHints.setDisabled(true);
            this.mCommandHints.pack();
            this.pack();
        }
    }

    /**
     * Makes the same pair of changes as setHintsTouchable, but for Go; the class offers no such
     * switch for Pass or Reset.
     */
    public void setGoTouchable(boolean enable){

        if(enable) {

            this.mCommandGo.setTouchable(Touchable.enabled);
            this.mCommandGo.setDisabled(false);
            this.mCommandGo.pack();
            this.pack();
        } else {
            this.mCommandGo.setTouchable(Touchable.disabled);
            this.mCommandGo.setDisabled(true);
            this.mCommandGo.pack();
            this.pack();
        }
    }
}
