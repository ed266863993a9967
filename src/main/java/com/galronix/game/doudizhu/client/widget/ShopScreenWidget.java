/*
 * Builds a shop panel with six purchase buttons, three for gems and three for chips, and places a
 * price label centred over the lower edge of each button. The constructor looks up the buttons by
 * the id constants and creates the labels. setProduct then walks the product list held by
 * DouDiZhu, matches each product to a slot by type and value, rewrites that slot's label and gives
 * its button a click handler. A gem click asks the payment API whether a purchase is possible and
 * sends a CreateTransactionRequest; a chip click sends a ConvertItemRequest straight away. Every
 * handler shares one waiting-for-response flag in DouDiZhu and uses the loading icon and popup
 * that ShopScreen holds in static fields, so ShopScreen must be set up before any button is
 * clicked.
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
import com.galronix.game.doudizhu.client.screen.ShopScreen;
import com.galronix.game.doudizhu.shared.model.Product;
import com.galronix.game.doudizhu.shared.model.Transaction;
import com.galronix.game.doudizhu.shared.request.async.ConvertItemRequest;
import com.galronix.game.doudizhu.shared.request.async.CreateTransactionRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

/**
 * Shop panel built from the shopitems scheme, whose purchase buttons only act once setProduct has
 * attached handlers to them.
 */
public class ShopScreenWidget extends SchemeWidget {
    /**
     * Each constant's name identifies one button in the scheme; the constructor passes the
     * constants to findActorByID, so renaming a constant means renaming the matching actor in the
     * scheme as well.
     */
    public enum id {
        Gems100,
        Gems250,
        Gems500,
        Chips100K,
        Chips250K,
        Chips500K,
    }


    /**
     * Formats gem prices with at most two fraction digits and drops trailing zeros: 0.99 gives
     * "0.99", 1.50 gives "1.5" and 2.00 gives "2".
     */
    DecimalFormat format = new DecimalFormat("#.##");
    /**
     * Formats chip prices as whole numbers grouped by thousands with no fraction part: 100000
     * gives "100,000" and 2500 gives "2,500".
     */
    DecimalFormat format2 = new DecimalFormat("###,###");

    //Button
    public Button mButton100Gems = null;
    /**
     * Each button field is filled in the constructor and read again by setProduct to position its
     * label and to take the click handler.
     */
    public Button mButton250Gems = null;
    public Button mButton500Gems = null;
    public Button mButton100KChips = null;
    public Button mButton250KChips = null;
    public Button mButton500KChips = null;

    //Label
    public ImageLabel m100GemsLabel = null;
    /**
     * Each price label is created in the constructor, and setProduct only replaces its text and
     * position when a matching product is found.
     */
    public ImageLabel m250GemsLabel = null;
    public ImageLabel m500GemsLabel = null;
    public ImageLabel m100kChipsLabel = null;
    public ImageLabel m250kChipsLabel = null;
    public ImageLabel m500kChipsLabel = null;

    /**
     * Hands the full set of id constants to the superclass.
     */
    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    /**
     * Loads the shopitems scheme first, then finds the six buttons. Each label is placed relative
     * to its button, so the lookups have to come before the labels are built.
     */
    public ShopScreenWidget() {
        super(R.raw.shopitems);

        // The Button type of each field comes from the assignment, so each id must name a Button
        // actor in the scheme.
        mButton100Gems = findActorByID(id.Gems100);
        mButton250Gems = findActorByID(id.Gems250);
        mButton500Gems = findActorByID(id.Gems500);
        mButton100KChips = findActorByID(id.Chips100K);
        mButton250KChips = findActorByID(id.Chips250K);
        mButton500KChips = findActorByID(id.Chips500K);

        // The initial text stays on screen for any slot that setProduct never matches, including
        // every slot when the product list is null.
        m100GemsLabel = new ImageLabel("USD 0.99", 30,
                Color.WHITE.toIntBits(), true, true);
        // Centres the label horizontally on the button and sets it 5 units above the button's
        // bottom edge. For example, a button at x = 100 with width 200 and a label 80 wide gives x
        // = 100 + (200 - 80) / 2 = 160.
        m100GemsLabel.setPosition(mButton100Gems.getX()
                + (mButton100Gems.getWidth() - m100GemsLabel.getWidth())
                / 2, mButton100Gems.getY() + 5);
        // With touch disabled, a press on the label text falls through to the button underneath,
        // so the label never blocks a purchase click.
        m100GemsLabel.setTouchable(Touchable.disabled);
        // Children draw in the order they were added, so this label draws after the actors already
        // in the widget.
        addActor(m100GemsLabel);

        // Follows the same create, centre, disable-touch and add sequence as the 100-gem label,
        // anchored on the 250-gem button.
        m250GemsLabel = new ImageLabel("USD 0.99", 30,
                Color.WHITE.toIntBits(), true, true);
        m250GemsLabel.setPosition(mButton250Gems.getX()
                + (mButton250Gems.getWidth() - m250GemsLabel.getWidth())
                / 2, mButton250Gems.getY() + 5);
        m250GemsLabel.setTouchable(Touchable.disabled);
        addActor(m250GemsLabel);

        // Follows the same sequence, anchored on the 500-gem button.
        m500GemsLabel = new ImageLabel("USD 0.99", 30,
                Color.WHITE.toIntBits(), true, true);
        m500GemsLabel.setPosition(mButton500Gems.getX()
                + (mButton500Gems.getWidth() - m500GemsLabel.getWidth())
                / 2, mButton500Gems.getY() + 5);
        m500GemsLabel.setTouchable(Touchable.disabled);
        addActor(m500GemsLabel);

        // The chip labels start with the same text as the gem labels; setProduct later rewrites
        // them without a currency prefix.
        m100kChipsLabel = new ImageLabel("USD 0.99", 30,
                Color.WHITE.toIntBits(), true, true);
        m100kChipsLabel.setPosition(mButton100KChips.getX()
                + (mButton100KChips.getWidth() - m100kChipsLabel.getWidth())
                / 2, mButton100KChips.getY() + 5);
        m100kChipsLabel.setTouchable(Touchable.disabled);
        addActor(m100kChipsLabel);

        // Follows the same sequence, anchored on the 250K-chip button.
        m250kChipsLabel = new ImageLabel("USD 0.99", 30,
                Color.WHITE.toIntBits(), true, true);
        m250kChipsLabel.setPosition(mButton250KChips.getX()
                + (mButton250KChips.getWidth() - m250kChipsLabel.getWidth())
                / 2, mButton250KChips.getY() + 5);
        m250kChipsLabel.setTouchable(Touchable.disabled);
        addActor(m250kChipsLabel);

        // Follows the same sequence, anchored on the 500K-chip button.
        m500kChipsLabel = new ImageLabel("USD 0.99", 30,
                Color.WHITE.toIntBits(), true, true);
        m500kChipsLabel.setPosition(mButton500KChips.getX()
                + (mButton500KChips.getWidth() - m500kChipsLabel.getWidth())
                / 2, mButton500KChips.getY() + 5);
        m500kChipsLabel.setTouchable(Touchable.disabled);
        addActor(m500kChipsLabel);


    }

    /**
     * Attaches prices and click handlers from the current product list. It can run again when the
     * list changes: each matching slot is overwritten, and slots with no match keep their earlier
     * text and handler.
     */
    public void setProduct()
    {
        // A null list leaves every label and button exactly as it was.
        if(DouDiZhu.getProductList() != null)
        {
            // The product is final so that the anonymous listeners and runnables below can capture
            // it. Each button's handler refers to the product that matched it in this pass.
            for(final Product product : DouDiZhu.getProductList())
            {
                // A slot is chosen by type and value together. A product whose value is none of
                // the six listed ones is skipped. If two products match the same slot, the later
                // one in the list wins, because its text and handler replace the earlier ones.
                if(product.getProductType() == Product.Type.Gems && product.getProductValue() == 100)
                {
                    // Only the first price entry is used. The label reads currency, a space, then
                    // the amount through format, for example "USD 0.99".
                    m100GemsLabel.setText(product.getProductPrice().get(0).getPriceCurrency() + " "
                            + format.format(product.getProductPrice().get(0).getPriceAmount()));
                    // Re-centres the label on its button with the same formula the constructor
                    // uses, since new text can change its width.
                    m100GemsLabel.setPosition(mButton100Gems.getX() + (mButton100Gems.getWidth() - m100GemsLabel.getWidth()) / 2, mButton100Gems.getY() + 5);
                    // Pack sizes the label to its new text. It runs after the position is set, so
                    // the centring uses the width the label had before this call.
                    m100GemsLabel.pack();

                    // Removing the existing listeners keeps a button from collecting one purchase
                    // handler per call when setProduct runs more than once.
                    mButton100Gems.clearListeners();
                    // Purchase handler for the 100-gem slot. Its outer guard, the payment check
                    // and the failure popups are repeated almost unchanged in the two gem branches
                    // below.
                    mButton100Gems.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // Runs ClickListener's own click handling before the purchase logic.
                            super.clicked(event, x, y);

                            // Any exception thrown while handling the click is printed and
                            // swallowed, so a failed click leaves the shop screen running.
                            try {
                                // The flag is shared by every button here, so while one request is
                                // outstanding, clicks on any slot are ignored.
                                if (!DouDiZhu.isWaitingResponse()) {
                                    // The purchase steps are posted to run on the render thread on
                                    // a later frame instead of inside this listener call. In this
                                    // slot the loading icon is shown only there, not at click
                                    // time.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If the payment API reports that no purchase is
                                            // possible, no request is sent and the waiting flag
                                            // stays unset, so the user can try again.
                                            if (Game.getPaymentAPI().canPurchase()) {
                                                // The flag is set before the push, so a second click
                                                // that arrives while this request is in flight is
                                                // turned away by the guard above.
                                                DouDiZhu.setWaitingResponse(true);
                                                // Shows the loading icon while the transaction
                                                // request is pending.
                                                ShopScreen.mLoadingIcon.setVisible(true);

                                                // Carries the player's ID, the captured product's ID
                                                // and the GOOGLE channel.
                                                CreateTransactionRequest request = new CreateTransactionRequest(
                                                        DouDiZhu.getPlayer().getPlayerID(), product.getProductID(),
                                                        Transaction.Channel.GOOGLE);

                                                // A false return means the request was not sent. A
                                                // true return leaves the flag set and the icon
                                                // visible, because this handler never clears them
                                                // after a successful push.
                                                if (MessagingAPI.push(request) == false)
                                                {
                                                    // Clears the flag and hides the icon so the shop
                                                    // accepts clicks again after the failure.
                                                    DouDiZhu.setWaitingResponse(false);
                                                    ShopScreen.mLoadingIcon.setVisible(false);
                                                    // The disconnect popup is set up in a further posted
                                                    // runnable, so it appears on a later frame than the
                                                    // one that hid the icon.
                                                    Gdx.app.postRunnable(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Shows the popup with the disconnect message, popup
                                                            // type 0, the waiting dot hidden and OK as the
                                                            // button text.
                                                            ShopScreen.mPopupWidget.setVisible(true);
                                                            ShopScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                            ShopScreen.mPopupWidget.showPopupType(0);
                                                            ShopScreen.mPopupWidget.hideWaitingDot();
                                                            ShopScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                            // Clearing first keeps only this single OK handler,
                                                            // whichever earlier popup last set one.
                                                            ShopScreen.mPopupWidget.mOKButton.clearListeners();
                                                            ShopScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                                @Override
                                                                public void clicked(InputEvent event, float x, float y) {
                                                                    super.clicked(event, x, y);

                                                                    try {
                                                                        // Plays the click sound only when the stored "SE"
                                                                        // setting equals "ON".
                                                                        if (Game.getPlatformAPI().readSetting("SE")
                                                                                .equals("ON")) {
                                                                            Res.playSound(R.sound.click, 1, 0);
                                                                        }
                                                                        // Hides the popup after the sound step. If reading
                                                                        // the setting or playing the sound throws, the catch
                                                                        // below skips this line and the popup stays open.
                                                                        ShopScreen.mPopupWidget.setVisible(false);
                                                                    } catch (Exception e) {
                                                                        // Failures inside the OK handler are printed and go
                                                                        // no further.
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }
                                            else
                                            {
                                                // Hides the icon in case it was shown at click time,
                                                // then explains the refusal in the same popup.
                                                ShopScreen.mLoadingIcon.setVisible(false);
                                                ShopScreen.mPopupWidget.setVisible(true);
                                                // The popup text is the common error string with the
                                                // fixed suffix "7001" appended directly, with no
                                                // separator.
                                                ShopScreen.mPopupWidget.setLabel(R.strings.common_label_error.getString() + "7001");
                                                ShopScreen.mPopupWidget.showPopupType(0);
                                                ShopScreen.mPopupWidget.hideWaitingDot();
                                                ShopScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                // As in the disconnect popup, the OK button's
                                                // earlier listeners are replaced by a single handler
                                                // that plays the click sound and closes the popup.
                                                ShopScreen.mPopupWidget.mOKButton.clearListeners();
                                                ShopScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                    @Override
                                                    public void clicked(InputEvent event, float x, float y) {
                                                        super.clicked(event, x, y);

                                                        try {
                                                            if (Game.getPlatformAPI().readSetting("SE")
                                                                    .equals("ON")) {
                                                                Res.playSound(R.sound.click, 1, 0);
                                                            }
                                                            ShopScreen.mPopupWidget.setVisible(false);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                // Catches failures in the click listener itself; exceptions thrown
                                // later inside the posted runnables are not caught here.
                                e.printStackTrace();
                            }
                        }
                    });
                    // Sizes the button to its content once the new listener is in place.
                    mButton100Gems.pack();
                }
                else if(product.getProductType() == Product.Type.Gems && product.getProductValue() == 250)
                {
                    // Same currency-and-amount text as the 100-gem slot, taken from the first
                    // price entry.
                    m250GemsLabel.setText(product.getProductPrice().get(0).getPriceCurrency() + " "
                            + format.format(product.getProductPrice().get(0).getPriceAmount()));
                    // Re-centres the label over the 250-gem button using its current width.
                    m250GemsLabel.setPosition(mButton250Gems.getX() + (mButton250Gems.getWidth() - m250GemsLabel.getWidth()) / 2, mButton250Gems.getY() + 5);
                    m250GemsLabel.pack();

                    // Replaces the earlier handler so that repeated calls leave exactly one
                    // purchase handler on the button.
                    mButton250Gems.clearListeners();
                    mButton250Gems.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);

                            try {
                                if (!DouDiZhu.isWaitingResponse()) {
                                    // Unlike the 100-gem slot, the loading icon is shown at click
                                    // time, before the runnable is posted. The runnable then hides
                                    // it again if no purchase is possible.
                                    ShopScreen.mLoadingIcon.setVisible(true);
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The same payment check gates the transaction request
                                            // as in the 100-gem slot.
                                            if (Game.getPaymentAPI().canPurchase()) {
                                                // The flag is set only after the payment check
                                                // passes, so a refused check leaves the shop
                                                // clickable.
                                                DouDiZhu.setWaitingResponse(true);
                                                ShopScreen.mLoadingIcon.setVisible(true);

                                                // Builds the transaction request for this captured
                                                // product on the GOOGLE channel.
                                                CreateTransactionRequest request = new CreateTransactionRequest(
                                                        DouDiZhu.getPlayer().getPlayerID(), product.getProductID(),
                                                        Transaction.Channel.GOOGLE);

                                                // On a failed push the flag and icon are reset and
                                                // the disconnect popup is posted, just as in the
                                                // 100-gem slot.
                                                if (MessagingAPI.push(request) == false)
                                                {
                                                    DouDiZhu.setWaitingResponse(false);
                                                    ShopScreen.mLoadingIcon.setVisible(false);
                                                    Gdx.app.postRunnable(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShopScreen.mPopupWidget.setVisible(true);
                                                            ShopScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                            ShopScreen.mPopupWidget.showPopupType(0);
                                                            ShopScreen.mPopupWidget.hideWaitingDot();
                                                            ShopScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                            ShopScreen.mPopupWidget.mOKButton.clearListeners();
                                                            ShopScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                                @Override
                                                                public void clicked(InputEvent event, float x, float y) {
                                                                    super.clicked(event, x, y);

                                                                    try {
                                                                        if (Game.getPlatformAPI().readSetting("SE")
                                                                                .equals("ON")) {
                                                                            Res.playSound(R.sound.click, 1, 0);
                                                                        }
                                                                        ShopScreen.mPopupWidget.setVisible(false);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }
                                            else
                                            {
                                                ShopScreen.mLoadingIcon.setVisible(false);
                                                ShopScreen.mPopupWidget.setVisible(true);
                                                // Shows the same error text with the "7001" suffix
                                                // as the other gem slots.
                                                ShopScreen.mPopupWidget.setLabel(R.strings.common_label_error.getString() + "7001");
                                                ShopScreen.mPopupWidget.showPopupType(0);
                                                ShopScreen.mPopupWidget.hideWaitingDot();
                                                ShopScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                ShopScreen.mPopupWidget.mOKButton.clearListeners();
                                                ShopScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                    @Override
                                                    public void clicked(InputEvent event, float x, float y) {
                                                        super.clicked(event, x, y);

                                                        try {
                                                            if (Game.getPlatformAPI().readSetting("SE")
                                                                    .equals("ON")) {
                                                                Res.playSound(R.sound.click, 1, 0);
                                                            }
                                                            ShopScreen.mPopupWidget.setVisible(false);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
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
                    // Sizes the 250-gem button after its handler has been attached.
                    mButton250Gems.pack();
                }
                else if(product.getProductType() == Product.Type.Gems && product.getProductValue() == 500)
                {
                    // The third gem slot uses the same label format and click flow as the 250-gem
                    // slot.
                    m500GemsLabel.setText(product.getProductPrice().get(0).getPriceCurrency() + " "
                            + format.format(product.getProductPrice().get(0).getPriceAmount()));
                    // Re-centres the label over the 500-gem button.
                    m500GemsLabel.setPosition(mButton500Gems.getX() + (mButton500Gems.getWidth() - m500GemsLabel.getWidth()) / 2, mButton500Gems.getY() + 5);
                    m500GemsLabel.pack();

                    mButton500Gems.clearListeners();
                    mButton500Gems.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);

                            try {
                                if (!DouDiZhu.isWaitingResponse()) {
                                    // Shows the loading icon at click time; the runnable's payment
                                    // check may hide it again.
                                    ShopScreen.mLoadingIcon.setVisible(true);
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only after this check passes is the flag set and the
                                            // request built.
                                            if (Game.getPaymentAPI().canPurchase()) {
                                                DouDiZhu.setWaitingResponse(true);
                                                ShopScreen.mLoadingIcon.setVisible(true);

                                                CreateTransactionRequest request = new CreateTransactionRequest(
                                                        DouDiZhu.getPlayer().getPlayerID(), product.getProductID(),
                                                        Transaction.Channel.GOOGLE);

                                                // A failed push resets the shared flag so that any
                                                // slot can be clicked again.
                                                if (MessagingAPI.push(request) == false)
                                                {
                                                    DouDiZhu.setWaitingResponse(false);
                                                    ShopScreen.mLoadingIcon.setVisible(false);
                                                    Gdx.app.postRunnable(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ShopScreen.mPopupWidget.setVisible(true);
                                                            ShopScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                            ShopScreen.mPopupWidget.showPopupType(0);
                                                            ShopScreen.mPopupWidget.hideWaitingDot();
                                                            ShopScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                            ShopScreen.mPopupWidget.mOKButton.clearListeners();
                                                            ShopScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                                @Override
                                                                public void clicked(InputEvent event, float x, float y) {
                                                                    super.clicked(event, x, y);

                                                                    try {
                                                                        if (Game.getPlatformAPI().readSetting("SE")
                                                                                .equals("ON")) {
                                                                            Res.playSound(R.sound.click, 1, 0);
                                                                        }
                                                                        ShopScreen.mPopupWidget.setVisible(false);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }
                                            else
                                            {
                                                ShopScreen.mLoadingIcon.setVisible(false);
                                                ShopScreen.mPopupWidget.setVisible(true);
                                                // Error text with the same "7001" suffix as the
                                                // other gem slots.
                                                ShopScreen.mPopupWidget.setLabel(R.strings.common_label_error.getString() + "7001");
                                                ShopScreen.mPopupWidget.showPopupType(0);
                                                ShopScreen.mPopupWidget.hideWaitingDot();
                                                ShopScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                ShopScreen.mPopupWidget.mOKButton.clearListeners();
                                                ShopScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                    @Override
                                                    public void clicked(InputEvent event, float x, float y) {
                                                        super.clicked(event, x, y);

                                                        try {
                                                            if (Game.getPlatformAPI().readSetting("SE")
                                                                    .equals("ON")) {
                                                                Res.playSound(R.sound.click, 1, 0);
                                                            }
                                                            ShopScreen.mPopupWidget.setVisible(false);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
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
                    // Sizes the 500-gem button after its handler has been attached.
                    mButton500Gems.pack();
                }
                else if(product.getProductType() == Product.Type.Chips && product.getProductValue() == 100000)
                {
                    // Chip prices show no currency, only a leading space and the amount grouped by
                    // thousands, so an amount of 2500 gives " 2,500".
                    m100kChipsLabel.setText(" " + format2.format(product.getProductPrice().get(0).getPriceAmount()));
                    // Re-centres the chip label over its button using the label's current width.
                    m100kChipsLabel.setPosition(mButton100KChips.getX() + (mButton100KChips.getWidth() - m100kChipsLabel.getWidth()) / 2, mButton100KChips.getY() + 5);
                    m100kChipsLabel.pack();

                    // Replaces any handler set by an earlier call so that each chip button carries
                    // one.
                    mButton100KChips.clearListeners();
                    mButton100KChips.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);

                            try {
                                // Uses the same shared guard as the gem buttons, so a pending gem
                                // purchase also blocks chip conversions and the other way round.
                                if (!DouDiZhu.isWaitingResponse()) {
                                    // Shows the loading icon at click time, before the runnable is
                                    // posted.
                                    ShopScreen.mLoadingIcon.setVisible(true);
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Chip slots skip the payment check; the runnable sets
                                            // the flag and sends the request right away.
                                            DouDiZhu.setWaitingResponse(true);
                                            ShopScreen.mLoadingIcon.setVisible(true);

                                            // Carries only the player's ID and the captured
                                            // product's ID, with no payment channel.
                                            ConvertItemRequest request = new ConvertItemRequest(
                                                    DouDiZhu.getPlayer().getPlayerID(), product.getProductID());

                                            // On failure the flag and icon are reset and the
                                            // disconnect popup is posted; on success both stay as
                                            // they are.
                                            if (MessagingAPI.push(request) == false)
                                            {
                                                DouDiZhu.setWaitingResponse(false);
                                                ShopScreen.mLoadingIcon.setVisible(false);
                                                // Sets up the same disconnect popup as the gem slots
                                                // on a later frame, with an OK handler that plays
                                                // the sound and closes it.
                                                Gdx.app.postRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ShopScreen.mPopupWidget.setVisible(true);
                                                        ShopScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                        ShopScreen.mPopupWidget.showPopupType(0);
                                                        ShopScreen.mPopupWidget.hideWaitingDot();
                                                        ShopScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                        ShopScreen.mPopupWidget.mOKButton.clearListeners();
                                                        ShopScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                            @Override
                                                            public void clicked(InputEvent event, float x, float y) {
                                                                super.clicked(event, x, y);

                                                                try {
                                                                    // The "SE" setting must equal "ON" for the click
                                                                    // sound to play; the popup then closes.
                                                                    if (Game.getPlatformAPI().readSetting("SE")
                                                                            .equals("ON")) {
                                                                        Res.playSound(R.sound.click, 1, 0);
                                                                    }
                                                                    ShopScreen.mPopupWidget.setVisible(false);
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
                    // Sizes the 100K-chip button after its handler has been attached.
                    mButton100KChips.pack();
                }
                else if(product.getProductType() == Product.Type.Chips && product.getProductValue() == 250000)
                {
                    // Uses the same thousands-grouped, currency-free text as the 100K slot.
                    m250kChipsLabel.setText(" " + format2.format(product.getProductPrice().get(0).getPriceAmount()));
                    m250kChipsLabel.setPosition(mButton250KChips.getX() + (mButton250KChips.getWidth() - m250kChipsLabel.getWidth()) / 2, mButton250KChips.getY() + 5);
                    m250kChipsLabel.pack();

                    // Keeps a single handler on the 250K-chip button across repeated calls.
                    mButton250KChips.clearListeners();
                    mButton250KChips.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);

                            try {
                                if (!DouDiZhu.isWaitingResponse()) {
                                    ShopScreen.mLoadingIcon.setVisible(true);
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Sets the shared flag before the push so that further
                                            // clicks wait for this request.
                                            DouDiZhu.setWaitingResponse(true);
                                            ShopScreen.mLoadingIcon.setVisible(true);

                                            // Conversion request for the product captured in this
                                            // pass of the loop.
                                            ConvertItemRequest request = new ConvertItemRequest(
                                                    DouDiZhu.getPlayer().getPlayerID(), product.getProductID());


                                            // A failed push frees the shop for new clicks and
                                            // reports the disconnect.
                                            if (MessagingAPI.push(request) == false)
                                            {
                                                DouDiZhu.setWaitingResponse(false);
                                                ShopScreen.mLoadingIcon.setVisible(false);
                                                Gdx.app.postRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ShopScreen.mPopupWidget.setVisible(true);
                                                        ShopScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                        ShopScreen.mPopupWidget.showPopupType(0);
                                                        ShopScreen.mPopupWidget.hideWaitingDot();
                                                        ShopScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                        ShopScreen.mPopupWidget.mOKButton.clearListeners();
                                                        ShopScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                            @Override
                                                            public void clicked(InputEvent event, float x, float y) {
                                                                super.clicked(event, x, y);

                                                                try {
                                                                    if (Game.getPlatformAPI().readSetting("SE")
                                                                            .equals("ON")) {
                                                                        Res.playSound(R.sound.click, 1, 0);
                                                                    }
                                                                    ShopScreen.mPopupWidget.setVisible(false);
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
                    // Sizes the 250K-chip button after its handler has been attached.
                    mButton250KChips.pack();
                }
                else if(product.getProductType() == Product.Type.Chips && product.getProductValue() == 500000)
                {
                    // The last chip slot uses the same text format and click flow as the other two
                    // chip slots.
                    m500kChipsLabel.setText(" " + format2.format(product.getProductPrice().get(0).getPriceAmount()));
                    m500kChipsLabel.setPosition(mButton500KChips.getX() + (mButton500KChips.getWidth() - m500kChipsLabel.getWidth()) / 2, mButton500KChips.getY() + 5);
                    m500kChipsLabel.pack();

                    // Keeps a single handler on the 500K-chip button.
                    mButton500KChips.clearListeners();
                    mButton500KChips.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);

                            try {
                                if (!DouDiZhu.isWaitingResponse()) {
                                    ShopScreen.mLoadingIcon.setVisible(true);
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // No payment check here either; the flag and loading
                                            // icon are set before the conversion request is sent.
                                            DouDiZhu.setWaitingResponse(true);
                                            ShopScreen.mLoadingIcon.setVisible(true);

                                            // Built from the player's ID and the captured
                                            // product's ID.
                                            ConvertItemRequest request = new ConvertItemRequest(
                                                    DouDiZhu.getPlayer().getPlayerID(), product.getProductID());

                                            // On a failed push the flag and icon are reset and the
                                            // disconnect popup follows on a later frame.
                                            if (MessagingAPI.push(request) == false)
                                            {
                                                DouDiZhu.setWaitingResponse(false);
                                                ShopScreen.mLoadingIcon.setVisible(false);
                                                Gdx.app.postRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ShopScreen.mPopupWidget.setVisible(true);
                                                        ShopScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                        ShopScreen.mPopupWidget.showPopupType(0);
                                                        ShopScreen.mPopupWidget.hideWaitingDot();
                                                        ShopScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                        ShopScreen.mPopupWidget.mOKButton.clearListeners();
                                                        ShopScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                            @Override
                                                            public void clicked(InputEvent event, float x, float y) {
                                                                super.clicked(event, x, y);

                                                                try {
                                                                    if (Game.getPlatformAPI().readSetting("SE")
                                                                            .equals("ON")) {
                                                                        Res.playSound(R.sound.click, 1, 0);
                                                                    }
                                                                    ShopScreen.mPopupWidget.setVisible(false);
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
                    // Sizes the 500K-chip button once its handler is attached, the final step for
                    // the last matching product.
                    mButton500KChips.pack();
                }
            }
        }
    }
}
