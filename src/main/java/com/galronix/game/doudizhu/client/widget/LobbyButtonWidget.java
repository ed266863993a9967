/*
 * Builds the lobby selection panel from the lobby scheme layout and keeps its buttons in step with
 * the player's honor level. The constructor finds each lobby's button and name image by the id
 * enum, gives the buttons a darkened disabled look, and lays white title and requirement labels
 * over the name images. The updateLobby methods take Lobby model data and compare the player's
 * honor level with that lobby's entry bounds to enable or disable its button. updateLobby1,
 * updateLobby2 and updateLobby4 also rewrite the requirement label as a rank range and centre it
 * again. The fifth slot is a fixed image that no update touches.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.Lobby;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

/**
 * Each lobby slot is a scheme button paired with a name image, and the public fields keep those
 * actors and the requirement labels reachable after construction. Titles are added as separate
 * label actors on top of the scheme images rather than drawn into them. Every overlay is made
 * untouchable, so it does not catch touches meant for what lies beneath it.
 */
public class LobbyButtonWidget extends SchemeWidget {

    /**
     * Groups integer digits in threes with the default locale's grouping separator, so 1234567
     * formats as 1,234,567 in an English locale.
     */
    DecimalFormat format = new DecimalFormat("###,###");

    /**
     * Gives the scheme layer the full list of actor ids this widget looks up. It reads only the
     * static enum, so it returns the same result even if the superclass constructor calls it
     * before this class's fields are set.
     */
    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    /**
     * Everything below depends on the scheme that the super call loads, so that call has to stay
     * first. Each findActorByID result is cast straight to Button or Image, so a scheme actor of a
     * different type under one of these ids fails here with a ClassCastException.
     */
    public LobbyButtonWidget() {
        super(R.raw.lobby);


        mLobby3Button = (Button) findActorByID(id.PresetGame);

        // Replaces the drawable on the style object this button holds, so any other button holding
        // that same style object shows it too. A libgdx Button draws style.disabled while
        // isDisabled() is true, and setDisabled in the update methods toggles that state.
        mLobby3Button.getStyle().disabled = R.region.LobbyIconPresetGameDarken.toDrawable();

        mLobby3TitleImage = (Image) findActorByID(id.PresetGameName);
        // The name image is only a backdrop for the label laid over it, so it is taken out of hit
        // testing.
        mLobby3TitleImage.setTouchable(Touchable.disabled);

        // Titles use size 32 and requirement lines size 24, all in white. Color.toIntBits packs
        // the colour into the int form that ImageLabel takes here.
        ImageLabel lobby3Title = new ImageLabel(R.strings.lobby_label_puzzle.getString(), 32, Color.WHITE.toIntBits(), true, true);
        // Centres the label horizontally on the name image and puts its top 25 units below the
        // image top. For example, image x 100, width 200 and label width 120 give x = 100 + (200 -
        // 120) / 2 = 140. Image y 50, height 150 and label height 30 give y = 50 + 150 - 30 - 25 =
        // 145.
        lobby3Title.setPosition(mLobby3TitleImage.getX() + ((mLobby3TitleImage.getWidth() - lobby3Title.getWidth()) / 2), mLobby3TitleImage.getY() + mLobby3TitleImage.getHeight() - lobby3Title.getHeight() - 25);
        lobby3Title.setTouchable(Touchable.disabled);
        addActor(lobby3Title);

        // Starts as the bare puzzlerequire text. updateLobby3 never rewrites this label, unlike
        // the other three requirement labels.
        mLobby3Requirement = new ImageLabel(R.strings.lobby_label_puzzlerequire.getString(), 24, Color.WHITE.toIntBits(), true, true);
        // Uses the same horizontal centring as the title but puts the label's top 55 units below
        // the image top instead of 25, so it sits 30 units lower than the title.
        mLobby3Requirement.setPosition(mLobby3TitleImage.getX() + ((mLobby3TitleImage.getWidth() - mLobby3Requirement.getWidth()) / 2), mLobby3TitleImage.getY() + mLobby3TitleImage.getHeight() - mLobby3Requirement.getHeight() - 55);
        mLobby3Requirement.setTouchable(Touchable.disabled);
        addActor(mLobby3Requirement);

        // Story mode is wired like the preset-game slot above. Its requirement line starts from
        // the trainrequire prefix, which updateLobby4 later extends with a rank range.
        mLobby4Button = (Button) findActorByID(id.StoryMode);
        mLobby4Button.getStyle().disabled = R.region.IconStoryModeLobbyStoryModeDarken.toDrawable();
        mLobby4TitleImage = (Image) findActorByID(id.StoryModeName);
        mLobby4TitleImage.setTouchable(Touchable.disabled);
        ImageLabel lobby4Title = new ImageLabel(R.strings.lobby_label_story.getString(), 32, Color.WHITE.toIntBits(), true, true);
        lobby4Title.setPosition(mLobby4TitleImage.getX() + ((mLobby4TitleImage.getWidth() - lobby4Title.getWidth()) / 2), mLobby4TitleImage.getY() + mLobby4TitleImage.getHeight() - lobby4Title.getHeight() - 25);
        lobby4Title.setTouchable(Touchable.disabled);
        addActor(lobby4Title);

        mLobby4Requirement = new ImageLabel(R.strings.lobby_label_trainrequire.getString(), 24, Color.WHITE.toIntBits(), true, true);
        mLobby4Requirement.setPosition(mLobby4TitleImage.getX() + ((mLobby4TitleImage.getWidth() - mLobby4Requirement.getWidth()) / 2), mLobby4TitleImage.getY() + mLobby4TitleImage.getHeight() - mLobby4Requirement.getHeight() - 55);
        mLobby4Requirement.setTouchable(Touchable.disabled);
        addActor(mLobby4Requirement);

        // The fifth slot is read as a plain Image, not a Button, so it has no disabled drawable
        // and no update method changes it.
        mLobby5Button = (Image) findActorByID(id.GlobalDominationComingSoon);
        mLobby5TitleImage = (Image) findActorByID(id.ComingSoonNameTitle);
        ImageLabel lobby5Title = new ImageLabel(R.strings.common_label_comingsoon.getString(), 32, Color.WHITE.toIntBits(), true, true);
        // Unlike the other titles, this one is also centred vertically. Image y 50, height 150 and
        // label height 30 give y = 50 + (150 - 30) / 2 = 110.
        lobby5Title.setPosition(mLobby5TitleImage.getX() + ((mLobby5TitleImage.getWidth() - lobby5Title.getWidth()) / 2), mLobby5TitleImage.getY() + (mLobby5TitleImage.getHeight() - lobby5Title.getHeight()) / 2);
        lobby5Title.setTouchable(Touchable.disabled);
        addActor(lobby5Title);


        // The training and battlefield slots below are wired the same way. Their requirement
        // labels are the ones that updateLobby1 and updateLobby2 later fill with rank ranges.
        mLobby1Button = (Button) findActorByID(id.Training);
        mLobby1Button.getStyle().disabled = R.region.MainScreenIconLevelBeginnerDarken.toDrawable();

        mLobby1TitleImage = (Image) findActorByID(id.TrainingfieldName);
        mLobby1TitleImage.setTouchable(Touchable.disabled);
        ImageLabel lobby1Title = new ImageLabel(R.strings.lobby_label_training.getString(), 32, Color.WHITE.toIntBits(), true, true);
        lobby1Title.setPosition(mLobby1TitleImage.getX() + ((mLobby1TitleImage.getWidth() - lobby1Title.getWidth()) / 2), mLobby1TitleImage.getY() + mLobby1TitleImage.getHeight() - lobby1Title.getHeight() - 25);
        lobby1Title.setTouchable(Touchable.disabled);
        addActor(lobby1Title);

        mLobby1Requirement = new ImageLabel(R.strings.lobby_label_trainrequire.getString(), 24, Color.WHITE.toIntBits(), true, true);
        mLobby1Requirement.setPosition(mLobby1TitleImage.getX() + ((mLobby1TitleImage.getWidth() - mLobby1Requirement.getWidth()) / 2), mLobby1TitleImage.getY() + mLobby1TitleImage.getHeight() - mLobby1Requirement.getHeight() - 55);
        mLobby1Requirement.setTouchable(Touchable.disabled);
        addActor(mLobby1Requirement);


        mLobby2Button = (Button) findActorByID(id.Battlefield);
        mLobby2Button.getStyle().disabled = R.region.MainScreenIconLevelAdvanceDarken.toDrawable();

        mLobby2TitleImage = (Image) findActorByID(id.BattlefieldName);
        mLobby2TitleImage.setTouchable(Touchable.disabled);
        ImageLabel lobby2Title = new ImageLabel(R.strings.lobby_label_battle.getString(), 32, Color.WHITE.toIntBits(), true, true);
        lobby2Title.setPosition(mLobby2TitleImage.getX() + ((mLobby2TitleImage.getWidth() - lobby2Title.getWidth()) / 2), mLobby2TitleImage.getY() + mLobby2TitleImage.getHeight() - lobby2Title.getHeight() - 25);
        lobby2Title.setTouchable(Touchable.disabled);
        addActor(lobby2Title);

        mLobby2Requirement = new ImageLabel(R.strings.lobby_label_trainrequire.getString(), 24, Color.WHITE.toIntBits(), true, true);
        mLobby2Requirement.setPosition(mLobby2TitleImage.getX() + ((mLobby2TitleImage.getWidth() - mLobby2Requirement.getWidth()) / 2), mLobby2TitleImage.getY() + mLobby2TitleImage.getHeight() - mLobby1Requirement.getHeight() - 55);
        mLobby2Requirement.setTouchable(Touchable.disabled);
        addActor(mLobby2Requirement);

    }

    /**
     * Sets the training button's enabled state from the lobby's entry bounds, then rebuilds the
     * requirement label from the same two numbers. The honor level comes from DouDiZhu.getPlayer()
     * on every call, so calling this again after the level changes updates the button.
     */
    public void updateLobby1(Lobby lobby1) {
        // The lower bound is inclusive and the upper bound exclusive. With min 3 and max 7, honor
        // levels 3 to 6 enable the button, while 2 and 7 both disable it. A lobby whose max is not
        // above its min disables the button for every player.
        if ( DouDiZhu.getPlayer().getPlayerHonorLevel() < lobby1.getLobbyRankMaxEnter() &&
                        DouDiZhu.getPlayer().getPlayerHonorLevel() >= lobby1.getLobbyRankMinEnter() )
        {
            mLobby1Button.setDisabled(false);
        }
        else
        {
            mLobby1Button.setDisabled(true);
        }

        // Map the lobby's honor level bounds to rank names
        String lobbyRankMin = R.strings.rank_label_ranknone.getString();
        String lobbyRankMax = R.strings.rank_label_ranknone.getString();
        // Neither switch has a default branch, so a bound outside 0 to 19 leaves the ranknone
        // string that the variable started with. The enable check above still compares the raw
        // numbers.
        switch (lobby1.getLobbyRankMinEnter()) {
            // Levels map one to one onto the rank strings in ascending order, so a minimum of 9
            // shows rank_label_rankgold1. Case 0 yields the same string the variable already
            // holds.
            case 0:
                lobbyRankMin = R.strings.rank_label_ranknone.getString();
                break;
            case 1:
                lobbyRankMin = R.strings.rank_label_rankwood1.getString();
                break;
            case 2:
                lobbyRankMin = R.strings.rank_label_rankwood2.getString();
                break;
            case 3:
                lobbyRankMin = R.strings.rank_label_rankbronze1.getString();
                break;
            case 4:
                lobbyRankMin = R.strings.rank_label_rankbronze2.getString();
                break;
            case 5:
                lobbyRankMin = R.strings.rank_label_rankbronze3.getString();
                break;
            case 6:
                lobbyRankMin = R.strings.rank_label_rankbronze4.getString();
                break;
            case 7:
                lobbyRankMin = R.strings.rank_label_ranksilver1.getString();
                break;
            case 8:
                lobbyRankMin = R.strings.rank_label_ranksilver2.getString();
                break;
            case 9:
                lobbyRankMin = R.strings.rank_label_rankgold1.getString();
                break;
            case 10:
                lobbyRankMin = R.strings.rank_label_rankgold2.getString();
                break;
            case 11:
                lobbyRankMin = R.strings.rank_label_rankemerald1.getString();
                break;
            case 12:
                lobbyRankMin = R.strings.rank_label_rankemerald2.getString();
                break;
            case 13:
                lobbyRankMin = R.strings.rank_label_rankruby1.getString();
                break;
            case 14:
                lobbyRankMin = R.strings.rank_label_rankruby2.getString();
                break;
            case 15:
                lobbyRankMin = R.strings.rank_label_rankdiamond1.getString();
                break;
            case 16:
                lobbyRankMin = R.strings.rank_label_rankdiamond2.getString();
                break;
            case 17:
                lobbyRankMin = R.strings.rank_label_ranktopaz1.getString();
                break;
            case 18:
                lobbyRankMin = R.strings.rank_label_ranktopaz2.getString();
                break;
            case 19:
                lobbyRankMin = R.strings.rank_label_rankimmortal.getString();
                break;
        }
        // Applies the same table to the upper bound. Because that bound is exclusive, the name
        // shown is the first level that is refused. A max of 3 displays rank_label_rankbronze1,
        // yet a player at level 3 finds the button disabled.
        switch (lobby1.getLobbyRankMaxEnter()) {
            case 0:
                lobbyRankMax = R.strings.rank_label_ranknone.getString();
                break;
            case 1:
                lobbyRankMax = R.strings.rank_label_rankwood1.getString();
                break;
            case 2:
                lobbyRankMax = R.strings.rank_label_rankwood2.getString();
                break;
            case 3:
                lobbyRankMax = R.strings.rank_label_rankbronze1.getString();
                break;
            case 4:
                lobbyRankMax = R.strings.rank_label_rankbronze2.getString();
                break;
            case 5:
                lobbyRankMax = R.strings.rank_label_rankbronze3.getString();
                break;
            case 6:
                lobbyRankMax = R.strings.rank_label_rankbronze4.getString();
                break;
            case 7:
                lobbyRankMax = R.strings.rank_label_ranksilver1.getString();
                break;
            case 8:
                lobbyRankMax = R.strings.rank_label_ranksilver2.getString();
                break;
            case 9:
                lobbyRankMax = R.strings.rank_label_rankgold1.getString();
                break;
            case 10:
                lobbyRankMax = R.strings.rank_label_rankgold2.getString();
                break;
            case 11:
                lobbyRankMax = R.strings.rank_label_rankemerald1.getString();
                break;
            case 12:
                lobbyRankMax = R.strings.rank_label_rankemerald2.getString();
                break;
            case 13:
                lobbyRankMax = R.strings.rank_label_rankruby1.getString();
                break;
            case 14:
                lobbyRankMax = R.strings.rank_label_rankruby2.getString();
                break;
            case 15:
                lobbyRankMax = R.strings.rank_label_rankdiamond1.getString();
                break;
            case 16:
                lobbyRankMax = R.strings.rank_label_rankdiamond2.getString();
                break;
            case 17:
                lobbyRankMax = R.strings.rank_label_ranktopaz1.getString();
                break;
            case 18:
                lobbyRankMax = R.strings.rank_label_ranktopaz2.getString();
                break;
            case 19:
                lobbyRankMax = R.strings.rank_label_rankimmortal.getString();
                break;
        }
        // Produces the trainrequire prefix followed by the two rank names joined by a tilde. For
        // bounds 1 and 9 that is the prefix, the rankwood1 name, "~", then the rankgold1 name.
        String lobbyRank = R.strings.lobby_label_trainrequire.getString() + lobbyRankMin + "~" + lobbyRankMax;

        mLobby1Requirement.setText(lobbyRank);
        // pack resizes the label to fit the new text, so the getWidth and getHeight read on the
        // next line measure the new text. Without it the label would be centred using its previous
        // size.
        mLobby1Requirement.pack();
        // Repeats the constructor's centring with the new size. Image x 100, width 200 and a new
        // label width 160 give x = 100 + (200 - 160) / 2 = 120.
        mLobby1Requirement.setPosition(mLobby1TitleImage.getX() + ((mLobby1TitleImage.getWidth() - mLobby1Requirement.getWidth()) / 2), mLobby1TitleImage.getY() + mLobby1TitleImage.getHeight() - mLobby1Requirement.getHeight() - 55);
        mLobby1Requirement.pack();
    }

    /**
     * Builds the same rank-range label as updateLobby1, for the battlefield slot. Here the enable
     * check runs after the label instead of before; the two steps share no state, so their order
     * does not change the result.
     */
    public void updateLobby2(Lobby lobby2) {

        String lobbyRankMin = R.strings.rank_label_ranknone.getString();
        String lobbyRankMax = R.strings.rank_label_ranknone.getString();
        switch (lobby2.getLobbyRankMinEnter()) {
            case 0:
                lobbyRankMin = R.strings.rank_label_ranknone.getString();
                break;
            case 1:
                lobbyRankMin = R.strings.rank_label_rankwood1.getString();
                break;
            case 2:
                lobbyRankMin = R.strings.rank_label_rankwood2.getString();
                break;
            case 3:
                lobbyRankMin = R.strings.rank_label_rankbronze1.getString();
                break;
            case 4:
                lobbyRankMin = R.strings.rank_label_rankbronze2.getString();
                break;
            case 5:
                lobbyRankMin = R.strings.rank_label_rankbronze3.getString();
                break;
            case 6:
                lobbyRankMin = R.strings.rank_label_rankbronze4.getString();
                break;
            case 7:
                lobbyRankMin = R.strings.rank_label_ranksilver1.getString();
                break;
            case 8:
                lobbyRankMin = R.strings.rank_label_ranksilver2.getString();
                break;
            case 9:
                lobbyRankMin = R.strings.rank_label_rankgold1.getString();
                break;
            case 10:
                lobbyRankMin = R.strings.rank_label_rankgold2.getString();
                break;
            case 11:
                lobbyRankMin = R.strings.rank_label_rankemerald1.getString();
                break;
            case 12:
                lobbyRankMin = R.strings.rank_label_rankemerald2.getString();
                break;
            case 13:
                lobbyRankMin = R.strings.rank_label_rankruby1.getString();
                break;
            case 14:
                lobbyRankMin = R.strings.rank_label_rankruby2.getString();
                break;
            case 15:
                lobbyRankMin = R.strings.rank_label_rankdiamond1.getString();
                break;
            case 16:
                lobbyRankMin = R.strings.rank_label_rankdiamond2.getString();
                break;
            case 17:
                lobbyRankMin = R.strings.rank_label_ranktopaz1.getString();
                break;
            case 18:
                lobbyRankMin = R.strings.rank_label_ranktopaz2.getString();
                break;
            case 19:
                lobbyRankMin = R.strings.rank_label_rankimmortal.getString();
                break;
        }
        switch (lobby2.getLobbyRankMaxEnter()) {
            case 0:
                lobbyRankMax = R.strings.rank_label_ranknone.getString();
                break;
            case 1:
                lobbyRankMax = R.strings.rank_label_rankwood1.getString();
                break;
            case 2:
                lobbyRankMax = R.strings.rank_label_rankwood2.getString();
                break;
            case 3:
                lobbyRankMax = R.strings.rank_label_rankbronze1.getString();
                break;
            case 4:
                lobbyRankMax = R.strings.rank_label_rankbronze2.getString();
                break;
            case 5:
                lobbyRankMax = R.strings.rank_label_rankbronze3.getString();
                break;
            case 6:
                lobbyRankMax = R.strings.rank_label_rankbronze4.getString();
                break;
            case 7:
                lobbyRankMax = R.strings.rank_label_ranksilver1.getString();
                break;
            case 8:
                lobbyRankMax = R.strings.rank_label_ranksilver2.getString();
                break;
            case 9:
                lobbyRankMax = R.strings.rank_label_rankgold1.getString();
                break;
            case 10:
                lobbyRankMax = R.strings.rank_label_rankgold2.getString();
                break;
            case 11:
                lobbyRankMax = R.strings.rank_label_rankemerald1.getString();
                break;
            case 12:
                lobbyRankMax = R.strings.rank_label_rankemerald2.getString();
                break;
            case 13:
                lobbyRankMax = R.strings.rank_label_rankruby1.getString();
                break;
            case 14:
                lobbyRankMax = R.strings.rank_label_rankruby2.getString();
                break;
            case 15:
                lobbyRankMax = R.strings.rank_label_rankdiamond1.getString();
                break;
            case 16:
                lobbyRankMax = R.strings.rank_label_rankdiamond2.getString();
                break;
            case 17:
                lobbyRankMax = R.strings.rank_label_ranktopaz1.getString();
                break;
            case 18:
                lobbyRankMax = R.strings.rank_label_ranktopaz2.getString();
                break;
            case 19:
                lobbyRankMax = R.strings.rank_label_rankimmortal.getString();
                break;
        }
        // Uses the same trainrequire prefix as the training slot, so both labels read alike apart
        // from their ranks.
        String lobbyRank = R.strings.lobby_label_trainrequire.getString() + lobbyRankMin + "~" + lobbyRankMax;

        // setText alone leaves the old bounds in place, so the pack and setPosition pair that
        // follows must come after it.
        mLobby2Requirement.setText(lobbyRank);
        mLobby2Requirement.pack();
        mLobby2Requirement.setPosition(mLobby2TitleImage.getX() + ((mLobby2TitleImage.getWidth() - mLobby2Requirement.getWidth()) / 2), mLobby2TitleImage.getY() + mLobby2TitleImage.getHeight() - mLobby2Requirement.getHeight() - 55);
        mLobby2Requirement.pack();

        // Uses the same half-open range as updateLobby1: min 5 and max 10 admit honor levels 5 to
        // 9.
        if ( DouDiZhu.getPlayer().getPlayerHonorLevel() < lobby2.getLobbyRankMaxEnter() &&
                DouDiZhu.getPlayer().getPlayerHonorLevel() >= lobby2.getLobbyRankMinEnter() )
        {
            mLobby2Button.setDisabled(false);
        }
        else
        {
            mLobby2Button.setDisabled(true);
        }
    }

    /**
     * Only toggles the preset-game button with the same half-open range check. Its requirement
     * label keeps the puzzlerequire text set in the constructor.
     */
    public void updateLobby3(Lobby lobby3) {
        if ( DouDiZhu.getPlayer().getPlayerHonorLevel() < lobby3.getLobbyRankMaxEnter() &&
                        DouDiZhu.getPlayer().getPlayerHonorLevel() >= lobby3.getLobbyRankMinEnter() )
        {
            mLobby3Button.setDisabled(false);
        }
        else
        {
            mLobby3Button.setDisabled(true);
        }
    }

    /**
     * Story-mode counterpart of updateLobby2. It writes the rank range into mLobby4Requirement,
     * centres that label on mLobby4TitleImage, then toggles mLobby4Button.
     */
    public void updateLobby4(Lobby lobby4) {

        String lobbyRankMin = R.strings.rank_label_ranknone.getString();
        String lobbyRankMax = R.strings.rank_label_ranknone.getString();
        switch (lobby4.getLobbyRankMinEnter()) {
            case 0:
                lobbyRankMin = R.strings.rank_label_ranknone.getString();
                break;
            case 1:
                lobbyRankMin = R.strings.rank_label_rankwood1.getString();
                break;
            case 2:
                lobbyRankMin = R.strings.rank_label_rankwood2.getString();
                break;
            case 3:
                lobbyRankMin = R.strings.rank_label_rankbronze1.getString();
                break;
            case 4:
                lobbyRankMin = R.strings.rank_label_rankbronze2.getString();
                break;
            case 5:
                lobbyRankMin = R.strings.rank_label_rankbronze3.getString();
                break;
            case 6:
                lobbyRankMin = R.strings.rank_label_rankbronze4.getString();
                break;
            case 7:
                lobbyRankMin = R.strings.rank_label_ranksilver1.getString();
                break;
            case 8:
                lobbyRankMin = R.strings.rank_label_ranksilver2.getString();
                break;
            case 9:
                lobbyRankMin = R.strings.rank_label_rankgold1.getString();
                break;
            case 10:
                lobbyRankMin = R.strings.rank_label_rankgold2.getString();
                break;
            case 11:
                lobbyRankMin = R.strings.rank_label_rankemerald1.getString();
                break;
            case 12:
                lobbyRankMin = R.strings.rank_label_rankemerald2.getString();
                break;
            case 13:
                lobbyRankMin = R.strings.rank_label_rankruby1.getString();
                break;
            case 14:
                lobbyRankMin = R.strings.rank_label_rankruby2.getString();
                break;
            case 15:
                lobbyRankMin = R.strings.rank_label_rankdiamond1.getString();
                break;
            case 16:
                lobbyRankMin = R.strings.rank_label_rankdiamond2.getString();
                break;
            case 17:
                lobbyRankMin = R.strings.rank_label_ranktopaz1.getString();
                break;
            case 18:
                lobbyRankMin = R.strings.rank_label_ranktopaz2.getString();
                break;
            case 19:
                lobbyRankMin = R.strings.rank_label_rankimmortal.getString();
                break;
        }
        switch (lobby4.getLobbyRankMaxEnter()) {
            case 0:
                lobbyRankMax = R.strings.rank_label_ranknone.getString();
                break;
            case 1:
                lobbyRankMax = R.strings.rank_label_rankwood1.getString();
                break;
            case 2:
                lobbyRankMax = R.strings.rank_label_rankwood2.getString();
                break;
            case 3:
                lobbyRankMax = R.strings.rank_label_rankbronze1.getString();
                break;
            case 4:
                lobbyRankMax = R.strings.rank_label_rankbronze2.getString();
                break;
            case 5:
                lobbyRankMax = R.strings.rank_label_rankbronze3.getString();
                break;
            case 6:
                lobbyRankMax = R.strings.rank_label_rankbronze4.getString();
                break;
            case 7:
                lobbyRankMax = R.strings.rank_label_ranksilver1.getString();
                break;
            case 8:
                lobbyRankMax = R.strings.rank_label_ranksilver2.getString();
                break;
            case 9:
                lobbyRankMax = R.strings.rank_label_rankgold1.getString();
                break;
            case 10:
                lobbyRankMax = R.strings.rank_label_rankgold2.getString();
                break;
            case 11:
                lobbyRankMax = R.strings.rank_label_rankemerald1.getString();
                break;
            case 12:
                lobbyRankMax = R.strings.rank_label_rankemerald2.getString();
                break;
            case 13:
                lobbyRankMax = R.strings.rank_label_rankruby1.getString();
                break;
            case 14:
                lobbyRankMax = R.strings.rank_label_rankruby2.getString();
                break;
            case 15:
                lobbyRankMax = R.strings.rank_label_rankdiamond1.getString();
                break;
            case 16:
                lobbyRankMax = R.strings.rank_label_rankdiamond2.getString();
                break;
            case 17:
                lobbyRankMax = R.strings.rank_label_ranktopaz1.getString();
                break;
            case 18:
                lobbyRankMax = R.strings.rank_label_ranktopaz2.getString();
                break;
            case 19:
                lobbyRankMax = R.strings.rank_label_rankimmortal.getString();
                break;
        }
        String lobbyRank = R.strings.lobby_label_trainrequire.getString() + lobbyRankMin + "~" + lobbyRankMax;

        mLobby4Requirement.setText(lobbyRank);
        mLobby4Requirement.pack();
        mLobby4Requirement.setPosition(mLobby4TitleImage.getX() + ((mLobby4TitleImage.getWidth() - mLobby4Requirement.getWidth()) / 2), mLobby4TitleImage.getY() + mLobby4TitleImage.getHeight() - mLobby4Requirement.getHeight() - 55);
        mLobby4Requirement.pack();

        // The bounds and honor level are read fresh on each call rather than cached, so passing a
        // changed Lobby again updates the button.
        if ( DouDiZhu.getPlayer().getPlayerHonorLevel() < lobby4.getLobbyRankMaxEnter() &&
                        DouDiZhu.getPlayer().getPlayerHonorLevel() >= lobby4.getLobbyRankMinEnter() )
        {
            mLobby4Button.setDisabled(false);
        }
        else
        {
            mLobby4Button.setDisabled(true);
        }
    }

    /**
     * These public actor references are set only in the constructor. Their null initializers run
     * after the super call but before the constructor body, so the constructor's assignments are
     * the values that remain.
     */
    public Button mLobby3Button = null;

    public Button mLobby4Button = null;

    public Button mLobby1Button = null;
    public Button mLobby1RankIcon = null;
    public Button mLobby1InfoButton = null;
    public Image mLobby1TitleImage = null;
    public ImageLabel mLobby1Requirement = null;

    public Button mLobby2Button = null;
    public Button mLobby2RankIcon = null;
    public Image mLobby2TitleImage = null;
    public ImageLabel mLobby2Requirement = null;


    public Image mLobby3TitleImage = null;
    public ImageLabel mLobby3Requirement = null;

    public Image mLobby4TitleImage = null;
    public ImageLabel mLobby4Requirement = null;

    public Image mLobby5Button = null;
    public Image mLobby5TitleImage = null;

    /**
     * Each constant is the key passed to findActorByID for one scheme actor, and getIDs returns
     * all of them. They are listed in pairs: a slot's button or image next to its name image.
     */
    public enum id {
        Training, TrainingfieldName,
        Battlefield, BattlefieldName,
        PresetGameName, PresetGame,
        StoryMode, StoryModeName,
        GlobalDominationComingSoon, ComingSoonNameTitle
    }

}
