/*
 * Builds a team asset panel from the teamdonate scheme. It looks up background, icon and button
 * actors by the constants of id, centers text labels over the donate and buy-ticket buttons, and
 * places value labels beside each background. The gems row is hidden and its button disabled, so
 * only chips and tickets show. The setters turn a number into grouped text on those labels. Every
 * button and value label is also published through static fields that each constructor call
 * overwrites, so outside code sees the last widget built.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

public class TeamAssetWidget extends SchemeWidget {

    /**
     * These seven fields are static but are set in the constructor, so they point at the actors of
     * the most recently built instance and stay null until one is built.
     */
    public static Button mDonateChipsButton = null;
    public static ImageLabel mChipsLabel = null;
    public static Button mDonateGemsButton = null;
    public static ImageLabel mGemsLabel = null;
    public static Button mBuyTicketButton = null;
    public static ImageLabel mTicketLabel = null;
    public static ImageLabel mPriceLabel = null;

    /**
     * Groups digits by thousands and shows no fraction digits, so 1234567.8 is shown as 1,234,568
     * under the default half-even rounding.
     */
    DecimalFormat format = new DecimalFormat("###,###");

    public TeamAssetWidget(){
        super(R.raw.teamdonate);

        Image teamChipsBackground= findActorByID(TeamAssetWidget.id.AssetBGChips);
        Image teamGemsBackground= findActorByID(TeamAssetWidget.id.AssetBGGems);
        teamGemsBackground.setVisible(false);
        Image teamTicketBackground= findActorByID(TeamAssetWidget.id.AssetBGTicket);

        Image teamChipsAsset = findActorByID(TeamAssetWidget.id.TeamChipsAssets);
        Image teamGemsAsset = findActorByID(TeamAssetWidget.id.TeamGemsAsset);
        teamGemsAsset.setVisible(false);
        Image teamTicketsAsset = findActorByID(TeamAssetWidget.id.TeamBattleTicketsAssets);

        mDonateChipsButton = findActorByID(TeamAssetWidget.id.DonateButtonChips);
        ImageLabel donateChipsLabel = new ImageLabel(R.strings.team_label_donatelabel.getString(), 32, Color.BLACK.toIntBits(), true, false);
        // Centers the label on the button. For x this is button x + (button width - label width) /
        // 2, so a 200-wide button at x 100 and an 80-wide label give x 160. Y follows the same
        // rule.
        donateChipsLabel.setPosition(mDonateChipsButton.getX() + (mDonateChipsButton.getWidth() - donateChipsLabel.getWidth()) / 2,
                mDonateChipsButton.getY() + (mDonateChipsButton.getHeight() - donateChipsLabel.getHeight()) / 2);
        // Disabled so taps on the text fall through to the button under it.
        donateChipsLabel.setTouchable(Touchable.disabled);
        addActor(donateChipsLabel);
        // Starts with placeholder digits until setChipsLabel replaces them. It sits at a fixed
        // 150, 35 offset from the background's lower-left corner.
        mChipsLabel = new ImageLabel("9999999999", 36, Color.WHITE.toIntBits(), true, true);
        mChipsLabel.setPosition(teamChipsBackground.getX() + 150.0f, teamChipsBackground.getY() + 35.0f);
        addActor(mChipsLabel);


        mDonateGemsButton = findActorByID(TeamAssetWidget.id.DonateButtonGems);
        // The gems row is kept but hidden: its button is both hidden and untouchable, and its
        // labels are hidden below.
        mDonateGemsButton.setTouchable(Touchable.disabled);
        mDonateGemsButton.setVisible(false);
        ImageLabel donateGemsLabel = new ImageLabel(R.strings.team_label_donatelabel.getString(), 32, Color.BLACK.toIntBits(), true, false);
        donateGemsLabel.setPosition(mDonateGemsButton.getX() + (mDonateGemsButton.getWidth() - donateGemsLabel.getWidth()) / 2,
                mDonateGemsButton.getY() + (mDonateGemsButton.getHeight() - donateGemsLabel.getHeight()) / 2);
        donateGemsLabel.setTouchable(Touchable.disabled);
        donateGemsLabel.setVisible(false);
        addActor(donateGemsLabel);
        mGemsLabel = new ImageLabel("9999999999", 36, Color.WHITE.toIntBits(), true, true);
        mGemsLabel.setPosition(teamGemsBackground.getX() + 150.0f, teamGemsBackground.getY() + 35.0f);
        mGemsLabel.setVisible(false);
        addActor(mGemsLabel);

        mBuyTicketButton = findActorByID(TeamAssetWidget.id.BuyTicketButton);
        ImageLabel buyTicketLabel = new ImageLabel(R.strings.team_label_buyticketlabel.getString(), 32, Color.BLACK.toIntBits(), true, false);
        buyTicketLabel.setPosition(mBuyTicketButton.getX() + (mBuyTicketButton.getWidth() - buyTicketLabel.getWidth()) / 2,
                mBuyTicketButton.getY() + (mBuyTicketButton.getHeight() - buyTicketLabel.getHeight()) / 2);
        buyTicketLabel.setTouchable(Touchable.disabled);
        addActor(buyTicketLabel);
        mTicketLabel = new ImageLabel("9999999999", 36, Color.WHITE.toIntBits(), true, true);
        mTicketLabel.setPosition(teamTicketBackground.getX() + 150.0f, teamTicketBackground.getY() + 35.0f);
        addActor(mTicketLabel);
        mPriceLabel = new ImageLabel(R.strings.team_label_ticketprice.getString(), 28, Color.BLACK.toIntBits(), true, true);
        // Centered horizontally under the ticket background, with its top edge meeting the
        // background's bottom edge.
        mPriceLabel.setPosition(teamTicketBackground.getX() + (teamTicketBackground.getWidth() - mPriceLabel.getWidth()) / 2,
                teamTicketBackground.getY() - mPriceLabel.getHeight());
        addActor(mPriceLabel);
    }

    public void setChipsLabel(double amount){
        mChipsLabel.setText("" + format.format(amount));
    }

    public void setGemsLabel(double amount){
        mGemsLabel.setText("" + format.format(amount));
    }

    public void setTicketLabel(double amount){
        mTicketLabel.setText("" + format.format(amount));
    }

    public void setPriceLabel(double amount){
        // The template must contain XXX with text after it, because split drops a trailing empty
        // piece and only then does text[1] exist. For "Cost XXX each" and 2500 the result is "Cost
        // 2,500 each".
        String[] text = R.strings.team_label_ticketprice.getString().split("XXX");
        String pricetext = text[0] + format.format(amount) + text[1];
        mPriceLabel.setText(pricetext);
    }

    @Override
    protected Enum[] getIDs() {
        return TeamAssetWidget.id.values();
    }

    public enum id {
        AssetBGChips,
        AssetBGGems,
        AssetBGTicket,

        TeamChipsAssets,
        TeamGemsAsset,
        TeamBattleTicketsAssets,

        DonateButtonChips,
        DonateButtonGems,

        BuyTicketButton,
    }
}
