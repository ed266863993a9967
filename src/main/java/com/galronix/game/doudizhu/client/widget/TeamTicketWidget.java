/*
 * Lays out the teamticket scheme: a donate button with a centred caption, a ticket count near the
 * ticket image and a price line centred under it. setLabel and setPriceLabel rewrite those two
 * labels with numbers rounded to whole values and grouped in threes.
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

public class TeamTicketWidget extends SchemeWidget {

    /**
     * Static, so these fields are shared by every instance and hold the actors of the most
     * recently constructed widget.
     */
    public static Button mDonateButton = null;
    public static ImageLabel mTicketsLabel = null;
    public static ImageLabel mPriceLabel = null;
    /**
     * Formats to a whole number grouped in threes with the default locale's separator, e.g.
     * 1234567.4 becomes 1,234,567.
     */
    DecimalFormat format = new DecimalFormat("###,###");

    public TeamTicketWidget() {
        super(R.raw.teamticket);

        Image bg = (Image) findActorByID(id.TeamTickets);

        this.mDonateButton = (Button) findActorByID(id.DonateIcon);

        ImageLabel donateLabel = new ImageLabel(R.strings.team_label_buyticketlabel.getString(), 32, Color.WHITE.toIntBits(), false, true);
        donateLabel.setPosition(this.mDonateButton.getX() + ((this.mDonateButton.getWidth() - donateLabel.getWidth()) / 2f), this.mDonateButton.getY() + ((this.mDonateButton.getHeight() - donateLabel.getHeight()) / 2f));
        donateLabel.setTouchable(Touchable.disabled);
        addActor(donateLabel);

        this.mTicketsLabel = new ImageLabel("9", 36, Color.WHITE.toIntBits(), true, true);
        // Offsets of 100 px right and 25 px up from the ticket image's corner.
        this.mTicketsLabel.setPosition(bg.getX() + 100f, bg.getY() + 25f);
        addActor(this.mTicketsLabel);

        this.mPriceLabel = new ImageLabel(R.strings.team_label_ticketprice.getString(), 28, Color.BLACK.toIntBits(), true, true);
        // Centred horizontally on the ticket image and placed directly below it, its top touching
        // the image's bottom edge.
        this.mPriceLabel.setPosition(bg.getX() + ((bg.getWidth() - this.mPriceLabel.getWidth()) / 2f), bg.getY() - this.mPriceLabel.getHeight());
        addActor(this.mPriceLabel);
    }

    public void setLabel(double label) {
        this.mTicketsLabel.setText(""+format.format(label));
    }

    public void setPriceLabel(double label) {
        // The resource string must contain XXX with text after it, or text[1] does not exist; e.g.
        // "Price XXX each" with 1500 gives "Price 1,500 each".
        String[] text = R.strings.team_label_ticketprice.getString().split("XXX");
        String total = text[0] + format.format(label) + text[1];
        this.mPriceLabel.setText(total);
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public enum id {
        DonateIcon, TeamTickets
    }
}
