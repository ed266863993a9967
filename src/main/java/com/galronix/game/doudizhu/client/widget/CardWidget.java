/*
 * Draws one playing card as a scene2d panel: a face Image chosen by matching the card's ID string
 * against switch tables, and a second Image stacked above it that starts hidden. With a
 * CardListener attached, each click toggles selection through setSelected, which raises both
 * images to y 30 or drops them to 0 and reports the change unless told not to. After construction,
 * changeCard swaps the face, setHideCard swaps in a cover region, and setDim darkens or restores
 * the face; each of these only sets the one Image's drawable. The cover region and the cached card
 * size are static, so every widget shares them.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.assets.ResKey;
import com.galronix.libgdx.widget.PanelLayout;

import org.jetbrains.annotations.NotNull;

/**
 * 卡片控件
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class CardWidget extends PanelLayout {

    // Receives selection changes from setSelected; both callbacks get the widget's current Card,
    // which is null for a widget built with a null card.
    public interface CardListener {
        /**
         * Called after mIsSelected has become true and both images have been raised to y 30.
         */
        void onCardSelected(Card card);

        /**
         * Called after mIsSelected has become false and both images are back at y 0.
         */
        void onCardDeselected(Card card);
    }

    // Cached size of a card face, filled lazily from one region by getCardWidth or getCardHeight;
    // 0 means not read yet, and a read that still gives 0 is simply repeated on the next call.
    private static float mCardWidth = 0, mCardHeight = 0;
    // Region that setHideCard(true) draws; static, so one value is shared by every widget.
    private static ResKey.Region mCover = R.region.card_back;

    // Card whose ID drives every face lookup; setDim and setHideCard(false) read its ID, and it
    // stays null when the constructor is given a null card.
    private Card mCard = null;
    // Target of the selection callbacks, set by the constructor or setListener; setSelected skips
    // the callbacks while it is null.
    private CardListener mCardListener = null;
    // The click handler last added, so that setListener can replace it rather than add a second.
    private ClickListener mClickHandler = null;
    // Second child, added above mImage; it starts invisible, and setSelected moves it in step with
    // mImage so the two stay aligned.
    private Image mDimForeground = null;
    // Child that shows the face, card back, cover or darkened face; every drawable change in this
    // class goes through this one Image.
    private Image mImage = null;
    // Selection flag that the click handler reads at click time to decide which way to toggle;
    // within this class it is written only by setSelected.
    private boolean mIsSelected = false;
    // Flag kept by setCovered and read by isCovered; nothing in this class ties it to the
    // drawable, so setHideCard does not change it and it does not change the image.
    private boolean mCovered = false;

    // Builds both images, picks the face from card.getCardID(), adds a click handler when a
    // listener is given, then adds the children and packs.
    public CardWidget(Card card, CardListener listener, boolean isLord) {
        // The overlay is built from the card_back region; after this it is only hidden here and
        // moved in setSelected.
        mDimForeground = new Image(R.region.card_back.toDrawable());
        // Hidden at once, and no method of this class makes it visible again.
        mDimForeground.setVisible(false);
        // A null card gets the plain card back and leaves mCard null, so getAssociatedCard returns
        // null and any listener callbacks receive null.
        if (card != null) {
            // Matching is by exact string: "021" picks CardFace2Diamond, while "21" or " 021"
            // matches no case and falls through to the default card back.
            switch (card.getCardID()) {
                case "021":
                    mImage = new Image(R.region.CardFace2Diamond.toDrawable());
                    break;
                case "022":
                    mImage = new Image(R.region.CardFace2Club.toDrawable());
                    break;
                case "023":
                    mImage = new Image(R.region.CardFace2Hearts.toDrawable());
                    break;
                case "024":
                    mImage = new Image(R.region.CardFace2Spade.toDrawable());
                    break;
                case "025":
                    // IDs such as "025" and the other faces named Wild are listed here and in
                    // setDim, but not in the changeCard or setHideCard tables, which reach them
                    // through setDim(false) instead.
                    mImage = new Image(R.region.CardFace2Wild.toDrawable());
                    break;
                case "031":
                    mImage = new Image(R.region.CardFace3Diamond.toDrawable());
                    break;
                case "032":
                    mImage = new Image(R.region.CardFace3Club.toDrawable());
                    break;
                case "033":
                    mImage = new Image(R.region.CardFace3Hearts.toDrawable());
                    break;
                case "034":
                    mImage = new Image(R.region.CardFace3Spade.toDrawable());
                    break;
                case "035":
                    mImage = new Image(R.region.CardFace3Wild.toDrawable());
                    break;
                case "041":
                    mImage = new Image(R.region.CardFace4Diamond.toDrawable());
                    break;
                case "042":
                    mImage = new Image(R.region.CardFace4Club.toDrawable());
                    break;
                case "043":
                    mImage = new Image(R.region.CardFace4Hearts.toDrawable());
                    break;
                case "044":
                    mImage = new Image(R.region.CardFace4Spade.toDrawable());
                    break;
                case "045":
                    mImage = new Image(R.region.CardFace4Wild.toDrawable());
                    break;
                case "051":
                    mImage = new Image(R.region.CardFace5Diamond.toDrawable());
                    break;
                case "052":
                    mImage = new Image(R.region.CardFace5Club.toDrawable());
                    break;
                case "053":
                    mImage = new Image(R.region.CardFace5Hearts.toDrawable());
                    break;
                case "054":
                    mImage = new Image(R.region.CardFace5Spade.toDrawable());
                    break;
                case "055":
                    mImage = new Image(R.region.CardFace5Wild.toDrawable());
                    break;
                case "061":
                    mImage = new Image(R.region.CardFace6Diamond.toDrawable());
                    break;
                case "062":
                    mImage = new Image(R.region.CardFace6Club.toDrawable());
                    break;
                case "063":
                    mImage = new Image(R.region.CardFace6Hearts.toDrawable());
                    break;
                case "064":
                    mImage = new Image(R.region.CardFace6Spade.toDrawable());
                    break;
                case "065":
                    mImage = new Image(R.region.CardFace6Wild.toDrawable());
                    break;
                case "071":
                    mImage = new Image(R.region.CardFace7Diamond.toDrawable());
                    break;
                case "072":
                    mImage = new Image(R.region.CardFace7Club.toDrawable());
                    break;
                case "073":
                    mImage = new Image(R.region.CardFace7Hearts.toDrawable());
                    break;
                case "074":
                    mImage = new Image(R.region.CardFace7Spade.toDrawable());
                    break;
                case "075":
                    mImage = new Image(R.region.CardFace7Wild.toDrawable());
                    break;
                case "081":
                    mImage = new Image(R.region.CardFace8Diamond.toDrawable());
                    break;
                case "082":
                    mImage = new Image(R.region.CardFace8Club.toDrawable());
                    break;
                case "083":
                    mImage = new Image(R.region.CardFace8Hearts.toDrawable());
                    break;
                case "084":
                    mImage = new Image(R.region.CardFace8Spade.toDrawable());
                    break;
                case "085":
                    mImage = new Image(R.region.CardFace8Wild.toDrawable());
                    break;
                case "091":
                    mImage = new Image(R.region.CardFace9Diamond.toDrawable());
                    break;
                case "092":
                    mImage = new Image(R.region.CardFace9Club.toDrawable());
                    break;
                case "093":
                    mImage = new Image(R.region.CardFace9Hearts.toDrawable());
                    break;
                case "094":
                    mImage = new Image(R.region.CardFace9Spade.toDrawable());
                    break;
                case "095":
                    mImage = new Image(R.region.CardFace9Wild.toDrawable());
                    break;
                case "101":
                    mImage = new Image(R.region.CardFace10Diamond.toDrawable());
                    break;
                case "102":
                    mImage = new Image(R.region.CardFace10Club.toDrawable());
                    break;
                case "103":
                    mImage = new Image(R.region.CardFace10Hearts.toDrawable());
                    break;
                case "104":
                    mImage = new Image(R.region.CardFace10Spade.toDrawable());
                    break;
                case "105":
                    mImage = new Image(R.region.CardFace10Wild.toDrawable());
                    break;
                case "111":
                    mImage = new Image(R.region.CardFaceJDiamond.toDrawable());
                    break;
                case "112":
                    mImage = new Image(R.region.CardFaceJClub.toDrawable());
                    break;
                case "113":
                    mImage = new Image(R.region.CardFaceJHearts.toDrawable());
                    break;
                case "114":
                    mImage = new Image(R.region.CardFaceJSpade.toDrawable());
                    break;
                case "115":
                    mImage = new Image(R.region.CardFaceJWild.toDrawable());
                    break;
                case "121":
                    mImage = new Image(R.region.CardFaceQDiamond.toDrawable());
                    break;
                case "122":
                    mImage = new Image(R.region.CardFaceQClub.toDrawable());
                    break;
                case "123":
                    mImage = new Image(R.region.CardFaceQHearts.toDrawable());
                    break;
                case "124":
                    mImage = new Image(R.region.CardFaceQSpade.toDrawable());
                    break;
                case "125":
                    mImage = new Image(R.region.CardFaceQWild.toDrawable());
                    break;
                case "131":
                    mImage = new Image(R.region.CardFaceKDiamond.toDrawable());
                    break;
                case "132":
                    mImage = new Image(R.region.CardFaceKClub.toDrawable());
                    break;
                case "133":
                    mImage = new Image(R.region.CardFaceKHearts.toDrawable());
                    break;
                case "134":
                    mImage = new Image(R.region.CardFaceKSpade.toDrawable());
                    break;
                case "135":
                    mImage = new Image(R.region.CardFaceKWild.toDrawable());
                    break;
                case "141":
                    mImage = new Image(R.region.CardFaceADiamond.toDrawable());
                    break;
                case "142":
                    mImage = new Image(R.region.CardFaceAClub.toDrawable());
                    break;
                case "143":
                    mImage = new Image(R.region.CardFaceAHearts.toDrawable());
                    break;
                case "144":
                    mImage = new Image(R.region.CardFaceASpade.toDrawable());
                    break;
                case "145":
                    mImage = new Image(R.region.CardFaceAWild.toDrawable());
                    break;
                // Each joker has two IDs here, "150"/"155" and "160"/"165", and each pair picks
                // two different regions.
                case "150":
                    mImage = new Image(R.region.CardFaceJokerBlack.toDrawable());
                    break;
                case "155":
                    mImage = new Image(R.region.CardFaceJokerBlackWild.toDrawable());
                    break;
                case "160":
                    mImage = new Image(R.region.CardFaceJokerRed.toDrawable());
                    break;
                case "165":
                    mImage = new Image(R.region.CardFaceJokerRedWild.toDrawable());
                    break;
                // The four IDs "171" through "174" all share the one CardFaceWild region, so they
                // look the same on screen while staying distinct in mCard.
                case "171":
                    mImage = new Image(R.region.CardFaceWild.toDrawable());
                    break;
                case "172":
                    mImage = new Image(R.region.CardFaceWild.toDrawable());
                    break;
                case "173":
                    mImage = new Image(R.region.CardFaceWild.toDrawable());
                    break;
                case "174":
                    mImage = new Image(R.region.CardFaceWild.toDrawable());
                    break;
                // An ID with no case still gets a drawable, the card back, and the card is still
                // stored below, so selection and callbacks work as for any other card.
                default:
                    mImage = new Image(R.region.card_back.toDrawable());
                    break;
            }
            // Stored after the switch in every non-null case, whichever face was chosen, including
            // the default.
            mCard = card;
        } else {
            // With no card there is no ID to look up, so the plain back is used and mCard keeps
            // its null initial value.
            mImage = new Image(R.region.card_back.toDrawable());
        }
        // The handler reaches mCardListener only through setSelected, which reads the field at
        // click time, so a later setListener call redirects the events of this same handler.
        mCardListener = listener;
        // With no listener no click handler is added at all, so clicks leave selection unchanged
        // until setListener adds one.
        if (mCardListener != null) {
            // The handler is kept in mClickHandler so that setListener can remove this exact
            // instance before adding its own.
            addListener(mClickHandler = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Toggle: a click on a selected card deselects it and vice versa, and the
                    // one-argument setSelected fires the matching callback.
                    if (mIsSelected) {
                        setSelected(false);
                    } else {
                        setSelected(true);
                    }
                }
            });
        }
        // mImage is added first and mDimForeground second, so the overlay comes later in the child
        // order and sits above the face.
        addActor(mImage);
        addActor(mDimForeground);
        // pack runs last, once both children are in place, so any sizing it does sees them.
        pack();
    }

    // Form with no listener: no click handler is installed, so selection changes only through
    // direct setSelected calls.
    public CardWidget(@NotNull Card card, boolean isLord) {
        this(card, null, isLord);
    }

    // Replaces the callback target; with a null listener the field is cleared but any handler
    // already added stays, so its clicks still toggle selection while reporting to no one.
    public void setListener(CardListener listener) {
        mCardListener = listener;
        // A click handler is added only for a non-null listener, and it replaces the one added
        // before, so one click toggles the selection once.
        if (mCardListener != null) {
            // Without this removal two handlers would run on one click: the first turns false into
            // true and fires onCardSelected, the second turns it back to false and fires
            // onCardDeselected.
            if (mClickHandler != null) removeListener(mClickHandler);
            // The new handler toggles exactly as the constructor's does, reading mIsSelected at
            // click time rather than when it is created.
            addListener(mClickHandler = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (mIsSelected) {
                        setSelected(false);
                    } else {
                        setSelected(true);
                    }
                }
            });
        }
    }

    // Returns the stored Card reference, set by the constructor or the last changeCard call, or
    // null for a widget built with a null card.
    public Card getAssociatedCard() {
        return mCard;
    }

    // Swaps the face for a new card in place, keeping the widget, its listener, its selection flag
    // and its position; only mCard and mImage's drawable change.
    public void changeCard(@NotNull Card newCard) {
        // mCard is set before the switch because the default case calls setDim(false), which reads
        // mCard's ID to choose the face.
        mCard = newCard;
        // This table lists fewer IDs than the constructor's; the default case restores the normal
        // face of the others through setDim(false).
        switch (newCard.getCardID()) {
            // Each listed case sets an undimmed face, so a card that was dimmed or hidden before
            // shows its plain face after changeCard.
            case "021":
                mImage.setDrawable(R.region.CardFace2Diamond.toDrawable());
                break;
            case "022":
                mImage.setDrawable(R.region.CardFace2Club.toDrawable());
                break;
            case "023":
                mImage.setDrawable(R.region.CardFace2Hearts.toDrawable());
                break;
            case "024":
                mImage.setDrawable(R.region.CardFace2Spade.toDrawable());
                break;
            case "031":
                mImage.setDrawable(R.region.CardFace3Diamond.toDrawable());
                break;
            case "032":
                mImage.setDrawable(R.region.CardFace3Club.toDrawable());
                break;
            case "033":
                mImage.setDrawable(R.region.CardFace3Hearts.toDrawable());
                break;
            case "034":
                mImage.setDrawable(R.region.CardFace3Spade.toDrawable());
                break;
            case "041":
                mImage.setDrawable(R.region.CardFace4Diamond.toDrawable());
                break;
            case "042":
                mImage.setDrawable(R.region.CardFace4Club.toDrawable());
                break;
            case "043":
                mImage.setDrawable(R.region.CardFace4Hearts.toDrawable());
                break;
            case "044":
                mImage.setDrawable(R.region.CardFace4Spade.toDrawable());
                break;
            case "051":
                mImage.setDrawable(R.region.CardFace5Diamond.toDrawable());
                break;
            case "052":
                mImage.setDrawable(R.region.CardFace5Club.toDrawable());
                break;
            case "053":
                mImage.setDrawable(R.region.CardFace5Hearts.toDrawable());
                break;
            case "054":
                mImage.setDrawable(R.region.CardFace5Spade.toDrawable());
                break;
            case "061":
                mImage.setDrawable(R.region.CardFace6Diamond.toDrawable());
                break;
            case "062":
                mImage.setDrawable(R.region.CardFace6Club.toDrawable());
                break;
            case "063":
                mImage.setDrawable(R.region.CardFace6Hearts.toDrawable());
                break;
            case "064":
                mImage.setDrawable(R.region.CardFace6Spade.toDrawable());
                break;
            case "071":
                mImage.setDrawable(R.region.CardFace7Diamond.toDrawable());
                break;
            case "072":
                mImage.setDrawable(R.region.CardFace7Club.toDrawable());
                break;
            case "073":
                mImage.setDrawable(R.region.CardFace7Hearts.toDrawable());
                break;
            case "074":
                mImage.setDrawable(R.region.CardFace7Spade.toDrawable());
                break;
            case "081":
                mImage.setDrawable(R.region.CardFace8Diamond.toDrawable());
                break;
            case "082":
                mImage.setDrawable(R.region.CardFace8Club.toDrawable());
                break;
            case "083":
                mImage.setDrawable(R.region.CardFace8Hearts.toDrawable());
                break;
            case "084":
                mImage.setDrawable(R.region.CardFace8Spade.toDrawable());
                break;
            case "091":
                mImage.setDrawable(R.region.CardFace9Diamond.toDrawable());
                break;
            case "092":
                mImage.setDrawable(R.region.CardFace9Club.toDrawable());
                break;
            case "093":
                mImage.setDrawable(R.region.CardFace9Hearts.toDrawable());
                break;
            case "094":
                mImage.setDrawable(R.region.CardFace9Spade.toDrawable());
                break;
            case "101":
                mImage.setDrawable(R.region.CardFace10Diamond.toDrawable());
                break;
            case "102":
                mImage.setDrawable(R.region.CardFace10Club.toDrawable());
                break;
            case "103":
                mImage.setDrawable(R.region.CardFace10Hearts.toDrawable());
                break;
            case "104":
                mImage.setDrawable(R.region.CardFace10Spade.toDrawable());
                break;
            case "111":
                mImage.setDrawable(R.region.CardFaceJDiamond.toDrawable());
                break;
            case "112":
                mImage.setDrawable(R.region.CardFaceJClub.toDrawable());
                break;
            case "113":
                mImage.setDrawable(R.region.CardFaceJHearts.toDrawable());
                break;
            case "114":
                mImage.setDrawable(R.region.CardFaceJSpade.toDrawable());
                break;
            case "121":
                mImage.setDrawable(R.region.CardFaceQDiamond.toDrawable());
                break;
            case "122":
                mImage.setDrawable(R.region.CardFaceQClub.toDrawable());
                break;
            case "123":
                mImage.setDrawable(R.region.CardFaceQHearts.toDrawable());
                break;
            case "124":
                mImage.setDrawable(R.region.CardFaceQSpade.toDrawable());
                break;
            case "131":
                mImage.setDrawable(R.region.CardFaceKDiamond.toDrawable());
                break;
            case "132":
                mImage.setDrawable(R.region.CardFaceKClub.toDrawable());
                break;
            case "133":
                mImage.setDrawable(R.region.CardFaceKHearts.toDrawable());
                break;
            case "134":
                mImage.setDrawable(R.region.CardFaceKSpade.toDrawable());
                break;
            case "141":
                mImage.setDrawable(R.region.CardFaceADiamond.toDrawable());
                break;
            case "142":
                mImage.setDrawable(R.region.CardFaceAClub.toDrawable());
                break;
            case "143":
                mImage.setDrawable(R.region.CardFaceAHearts.toDrawable());
                break;
            case "144":
                mImage.setDrawable(R.region.CardFaceASpade.toDrawable());
                break;
            case "150":
                mImage.setDrawable(R.region.CardFaceJokerBlack.toDrawable());
                break;
            case "160":
                mImage.setDrawable(R.region.CardFaceJokerRed.toDrawable());
                break;
            case "171":
                mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                break;
            case "172":
                mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                break;
            case "173":
                mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                break;
            case "174":
                mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                break;
            // Sets the card back, then shows the normal face for any ID that setDim lists.
            default:
                // For "025": card_back is set first, then setDim(false) matches "025" and sets
                // CardFace2Wild, the same face the constructor chooses for that ID.
                mImage.setDrawable(R.region.card_back.toDrawable());
                // setDim is synchronized, so this call takes the widget's lock even though
                // changeCard itself does not.
                setDim(false);
                break;
        }
    }

    // Changes the shared cover for all widgets; it takes effect on each widget's next
    // setHideCard(true), and a widget already showing the old cover keeps the drawable it was
    // given.
    public static void changeCoverDesign(ResKey.Region newCover) {
        mCover = newCover;
    }

    // Hides or shows the face by swapping mImage's drawable; selection, position, mCovered and the
    // listener are left alone, and the dim state is not remembered, so showing again gives the
    // undimmed face.
    public synchronized void setHideCard(boolean hide) {
        // The hide branch needs no card: it does not read mCard at all.
        if (hide) {
            // The static cover is looked up on each call, so a changeCoverDesign made before this
            // call is honoured here.
            mImage.setDrawable(Res.getDrawable(mCover));
        } else {
            // The default case restores the normal face through setDim(false) for IDs not listed
            // here.
            switch (mCard.getCardID()) {
                // Precondition for showing: mCard must be set, since this branch reads its ID.
                case "021":
                    mImage.setDrawable(R.region.CardFace2Diamond.toDrawable());
                    break;
                case "022":
                    mImage.setDrawable(R.region.CardFace2Club.toDrawable());
                    break;
                case "023":
                    mImage.setDrawable(R.region.CardFace2Hearts.toDrawable());
                    break;
                case "024":
                    mImage.setDrawable(R.region.CardFace2Spade.toDrawable());
                    break;
                case "031":
                    mImage.setDrawable(R.region.CardFace3Diamond.toDrawable());
                    break;
                case "032":
                    mImage.setDrawable(R.region.CardFace3Club.toDrawable());
                    break;
                case "033":
                    mImage.setDrawable(R.region.CardFace3Hearts.toDrawable());
                    break;
                case "034":
                    mImage.setDrawable(R.region.CardFace3Spade.toDrawable());
                    break;
                case "041":
                    mImage.setDrawable(R.region.CardFace4Diamond.toDrawable());
                    break;
                case "042":
                    mImage.setDrawable(R.region.CardFace4Club.toDrawable());
                    break;
                case "043":
                    mImage.setDrawable(R.region.CardFace4Hearts.toDrawable());
                    break;
                case "044":
                    mImage.setDrawable(R.region.CardFace4Spade.toDrawable());
                    break;
                case "051":
                    mImage.setDrawable(R.region.CardFace5Diamond.toDrawable());
                    break;
                case "052":
                    mImage.setDrawable(R.region.CardFace5Club.toDrawable());
                    break;
                case "053":
                    mImage.setDrawable(R.region.CardFace5Hearts.toDrawable());
                    break;
                case "054":
                    mImage.setDrawable(R.region.CardFace5Spade.toDrawable());
                    break;
                case "061":
                    mImage.setDrawable(R.region.CardFace6Diamond.toDrawable());
                    break;
                case "062":
                    mImage.setDrawable(R.region.CardFace6Club.toDrawable());
                    break;
                case "063":
                    mImage.setDrawable(R.region.CardFace6Hearts.toDrawable());
                    break;
                case "064":
                    mImage.setDrawable(R.region.CardFace6Spade.toDrawable());
                    break;
                case "071":
                    mImage.setDrawable(R.region.CardFace7Diamond.toDrawable());
                    break;
                case "072":
                    mImage.setDrawable(R.region.CardFace7Club.toDrawable());
                    break;
                case "073":
                    mImage.setDrawable(R.region.CardFace7Hearts.toDrawable());
                    break;
                case "074":
                    mImage.setDrawable(R.region.CardFace7Spade.toDrawable());
                    break;
                case "081":
                    mImage.setDrawable(R.region.CardFace8Diamond.toDrawable());
                    break;
                case "082":
                    mImage.setDrawable(R.region.CardFace8Club.toDrawable());
                    break;
                case "083":
                    mImage.setDrawable(R.region.CardFace8Hearts.toDrawable());
                    break;
                case "084":
                    mImage.setDrawable(R.region.CardFace8Spade.toDrawable());
                    break;
                case "091":
                    mImage.setDrawable(R.region.CardFace9Diamond.toDrawable());
                    break;
                case "092":
                    mImage.setDrawable(R.region.CardFace9Club.toDrawable());
                    break;
                case "093":
                    mImage.setDrawable(R.region.CardFace9Hearts.toDrawable());
                    break;
                case "094":
                    mImage.setDrawable(R.region.CardFace9Spade.toDrawable());
                    break;
                case "101":
                    mImage.setDrawable(R.region.CardFace10Diamond.toDrawable());
                    break;
                case "102":
                    mImage.setDrawable(R.region.CardFace10Club.toDrawable());
                    break;
                case "103":
                    mImage.setDrawable(R.region.CardFace10Hearts.toDrawable());
                    break;
                case "104":
                    mImage.setDrawable(R.region.CardFace10Spade.toDrawable());
                    break;
                case "111":
                    mImage.setDrawable(R.region.CardFaceJDiamond.toDrawable());
                    break;
                case "112":
                    mImage.setDrawable(R.region.CardFaceJClub.toDrawable());
                    break;
                case "113":
                    mImage.setDrawable(R.region.CardFaceJHearts.toDrawable());
                    break;
                case "114":
                    mImage.setDrawable(R.region.CardFaceJSpade.toDrawable());
                    break;
                case "121":
                    mImage.setDrawable(R.region.CardFaceQDiamond.toDrawable());
                    break;
                case "122":
                    mImage.setDrawable(R.region.CardFaceQClub.toDrawable());
                    break;
                case "123":
                    mImage.setDrawable(R.region.CardFaceQHearts.toDrawable());
                    break;
                case "124":
                    mImage.setDrawable(R.region.CardFaceQSpade.toDrawable());
                    break;
                case "131":
                    mImage.setDrawable(R.region.CardFaceKDiamond.toDrawable());
                    break;
                case "132":
                    mImage.setDrawable(R.region.CardFaceKClub.toDrawable());
                    break;
                case "133":
                    mImage.setDrawable(R.region.CardFaceKHearts.toDrawable());
                    break;
                case "134":
                    mImage.setDrawable(R.region.CardFaceKSpade.toDrawable());
                    break;
                case "141":
                    mImage.setDrawable(R.region.CardFaceADiamond.toDrawable());
                    break;
                case "142":
                    mImage.setDrawable(R.region.CardFaceAClub.toDrawable());
                    break;
                case "143":
                    mImage.setDrawable(R.region.CardFaceAHearts.toDrawable());
                    break;
                case "144":
                    mImage.setDrawable(R.region.CardFaceASpade.toDrawable());
                    break;
                case "150":
                    mImage.setDrawable(R.region.CardFaceJokerBlack.toDrawable());
                    break;
                case "160":
                    mImage.setDrawable(R.region.CardFaceJokerRed.toDrawable());
                    break;
                case "171":
                    mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                    break;
                case "172":
                    mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                    break;
                case "173":
                    mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                    break;
                case "174":
                    mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                    break;
                // For "155" no case here matches, so setDim(false) sets CardFaceJokerBlackWild,
                // the same face the constructor picks for that ID.
                default:
                    setDim(false);
                    break;
            }
        }
    }

    // Returns the face width, reading both width and height from the minimum size of the
    // CardFaceJokerRed region on the first call that finds no cached width; that region's size is
    // the size reported for every card.
    public static float getCardWidth() {
        // A cached value of 0 or less counts as not yet read.
        if (mCardWidth > 0) {
            return mCardWidth;
        } else {
            // Both values are filled together, so a later getCardHeight returns from the cache
            // without touching the region again.
            mCardWidth = R.region.CardFaceJokerRed.toDrawable().getMinWidth();
            mCardHeight = R.region.CardFaceJokerRed.toDrawable().getMinHeight();
            return mCardWidth;
        }
    }

    // Mirror of getCardWidth; whichever of the two runs first fills both cached values.
    public static float getCardHeight() {
        if (mCardHeight > 0) {
            return mCardHeight;
        } else {
            mCardWidth = R.region.CardFaceJokerRed.toDrawable().getMinWidth();
            mCardHeight = R.region.CardFaceJokerRed.toDrawable().getMinHeight();
            return mCardHeight;
        }
    }

    // Returns the flag last passed to setCovered; it reports what callers recorded, not whether
    // setHideCard has swapped in the cover.
    public synchronized boolean isCovered() {
        return mCovered;
    }

    // Only records the flag under the widget's lock; no drawable or position change follows from
    // it.
    public synchronized void setCovered(boolean isCovered) {
        mCovered = isCovered;
    }

    // Picks the darkened or the normal region for mCard's ID and sets it on mImage, replacing
    // whatever was there, including a cover from setHideCard(true), so dimming or undimming a
    // hidden card shows its face.
    public synchronized void setDim(boolean isDim) {
        // Neither switch has a default, so an ID that no case lists leaves mImage's drawable as it
        // was.
        if (isDim) {
            // Precondition: mCard must be set, since both branches read its ID.
            switch (mCard.getCardID()) {
                case "021":
                    mImage.setDrawable(R.region.DarkenCardFace2Diamond.toDrawable());
                    break;
                case "022":
                    mImage.setDrawable(R.region.DarkenCardFace2Club.toDrawable());
                    break;
                case "023":
                    mImage.setDrawable(R.region.DarkenCardFace2Hearts.toDrawable());
                    break;
                case "024":
                    mImage.setDrawable(R.region.DarkenCardFace2Spade.toDrawable());
                    break;
                case "025":
                    mImage.setDrawable(R.region.DarkenCardFace2Wild.toDrawable());
                    break;
                case "031":
                    mImage.setDrawable(R.region.DarkenCardFace3Diamond.toDrawable());
                    break;
                case "032":
                    mImage.setDrawable(R.region.DarkenCardFace3Club.toDrawable());
                    break;
                case "033":
                    mImage.setDrawable(R.region.DarkenCardFace3Hearts.toDrawable());
                    break;
                case "034":
                    mImage.setDrawable(R.region.DarkenCardFace3Spade.toDrawable());
                    break;
                case "035":
                    mImage.setDrawable(R.region.DarkenCardFace3Wild.toDrawable());
                    break;
                case "041":
                    mImage.setDrawable(R.region.DarkenCardFace4Diamond.toDrawable());
                    break;
                case "042":
                    mImage.setDrawable(R.region.DarkenCardFace4Club.toDrawable());
                    break;
                case "043":
                    mImage.setDrawable(R.region.DarkenCardFace4Hearts.toDrawable());
                    break;
                case "044":
                    mImage.setDrawable(R.region.DarkenCardFace4Spade.toDrawable());
                    break;
                case "045":
                    mImage.setDrawable(R.region.DarkenCardFace4Wild.toDrawable());
                    break;
                case "051":
                    mImage.setDrawable(R.region.DarkenCardFace5Diamond.toDrawable());
                    break;
                case "052":
                    mImage.setDrawable(R.region.DarkenCardFace5Club.toDrawable());
                    break;
                case "053":
                    mImage.setDrawable(R.region.DarkenCardFace5Hearts.toDrawable());
                    break;
                case "054":
                    mImage.setDrawable(R.region.DarkenCardFace5Spade.toDrawable());
                    break;
                case "055":
                    mImage.setDrawable(R.region.DarkenCardFace5Wild.toDrawable());
                    break;
                case "061":
                    mImage.setDrawable(R.region.DarkenCardFace6Diamond.toDrawable());
                    break;
                case "062":
                    mImage.setDrawable(R.region.DarkenCardFace6Club.toDrawable());
                    break;
                case "063":
                    mImage.setDrawable(R.region.DarkenCardFace6Hearts.toDrawable());
                    break;
                case "064":
                    mImage.setDrawable(R.region.DarkenCardFace6Spade.toDrawable());
                    break;
                case "065":
                    mImage.setDrawable(R.region.DarkenCardFace6Wild.toDrawable());
                    break;
                case "071":
                    mImage.setDrawable(R.region.DarkenCardFace7Diamond.toDrawable());
                    break;
                case "072":
                    mImage.setDrawable(R.region.DarkenCardFace7Club.toDrawable());
                    break;
                case "073":
                    mImage.setDrawable(R.region.DarkenCardFace7Hearts.toDrawable());
                    break;
                case "074":
                    mImage.setDrawable(R.region.DarkenCardFace7Spade.toDrawable());
                    break;
                case "075":
                    mImage.setDrawable(R.region.DarkenCardFace7Wild.toDrawable());
                    break;
                case "081":
                    mImage.setDrawable(R.region.DarkenCardFace8Diamond.toDrawable());
                    break;
                case "082":
                    mImage.setDrawable(R.region.DarkenCardFace8Club.toDrawable());
                    break;
                case "083":
                    mImage.setDrawable(R.region.DarkenCardFace8Hearts.toDrawable());
                    break;
                case "084":
                    mImage.setDrawable(R.region.DarkenCardFace8Spade.toDrawable());
                    break;
                case "085":
                    mImage.setDrawable(R.region.DarkenCardFace8Wild.toDrawable());
                    break;
                case "091":
                    mImage.setDrawable(R.region.DarkenCardFace9Diamond.toDrawable());
                    break;
                case "092":
                    mImage.setDrawable(R.region.DarkenCardFace9Club.toDrawable());
                    break;
                case "093":
                    mImage.setDrawable(R.region.DarkenCardFace9Hearts.toDrawable());
                    break;
                case "094":
                    mImage.setDrawable(R.region.DarkenCardFace9Spade.toDrawable());
                    break;
                case "095":
                    mImage.setDrawable(R.region.DarkenCardFace9Wild.toDrawable());
                    break;
                case "101":
                    mImage.setDrawable(R.region.DarkenCardFace10Diamond.toDrawable());
                    break;
                case "102":
                    mImage.setDrawable(R.region.DarkenCardFace10Club.toDrawable());
                    break;
                case "103":
                    mImage.setDrawable(R.region.DarkenCardFace10Hearts.toDrawable());
                    break;
                case "104":
                    mImage.setDrawable(R.region.DarkenCardFace10Spade.toDrawable());
                    break;
                case "105":
                    mImage.setDrawable(R.region.DarkenCardFace10Wild.toDrawable());
                    break;
                case "111":
                    mImage.setDrawable(R.region.DarkenCardFaceJDiamond.toDrawable());
                    break;
                case "112":
                    mImage.setDrawable(R.region.DarkenCardFaceJClub.toDrawable());
                    break;
                case "113":
                    mImage.setDrawable(R.region.DarkenCardFaceJHearts.toDrawable());
                    break;
                case "114":
                    mImage.setDrawable(R.region.DarkenCardFaceJSpade.toDrawable());
                    break;
                case "115":
                    mImage.setDrawable(R.region.DarkenCardFaceJWild.toDrawable());
                    break;
                case "121":
                    mImage.setDrawable(R.region.DarkenCardFaceQDiamond.toDrawable());
                    break;
                case "122":
                    mImage.setDrawable(R.region.DarkenCardFaceQClub.toDrawable());
                    break;
                case "123":
                    mImage.setDrawable(R.region.DarkenCardFaceQHearts.toDrawable());
                    break;
                case "124":
                    mImage.setDrawable(R.region.DarkenCardFaceQSpade.toDrawable());
                    break;
                case "125":
                    mImage.setDrawable(R.region.DarkenCardFaceQWild.toDrawable());
                    break;
                case "131":
                    mImage.setDrawable(R.region.DarkenCardFaceKDiamond.toDrawable());
                    break;
                case "132":
                    mImage.setDrawable(R.region.DarkenCardFaceKClub.toDrawable());
                    break;
                case "133":
                    mImage.setDrawable(R.region.DarkenCardFaceKHearts.toDrawable());
                    break;
                case "134":
                    mImage.setDrawable(R.region.DarkenCardFaceKSpade.toDrawable());
                    break;
                case "135":
                    mImage.setDrawable(R.region.DarkenCardFaceKWild.toDrawable());
                    break;
                case "141":
                    mImage.setDrawable(R.region.DarkenCardFaceADiamond.toDrawable());
                    break;
                case "142":
                    mImage.setDrawable(R.region.DarkenCardFaceAClub.toDrawable());
                    break;
                case "143":
                    mImage.setDrawable(R.region.DarkenCardFaceAHearts.toDrawable());
                    break;
                case "144":
                    mImage.setDrawable(R.region.DarkenCardFaceASpade.toDrawable());
                    break;
                case "145":
                    mImage.setDrawable(R.region.DarkenCardFaceAWild.toDrawable());
                    break;
                case "150":
                    mImage.setDrawable(R.region.DarkenCardFaceJokerBlack.toDrawable());
                    break;
                case "155":
                    mImage.setDrawable(R.region.DarkenCardFaceJokerBlackWild.toDrawable());
                    break;
                case "160":
                    mImage.setDrawable(R.region.DarkenCardFaceJokerRed.toDrawable());
                    break;
                case "165":
                    mImage.setDrawable(R.region.DarkenCardFaceJokerRedWild.toDrawable());
                    break;
                // "171" through "174" all map to the single DarkenCardFaceWild region, in line
                // with their shared normal face.
                case "171":
                    mImage.setDrawable(R.region.DarkenCardFaceWild.toDrawable());
                    break;
                case "172":
                    mImage.setDrawable(R.region.DarkenCardFaceWild.toDrawable());
                    break;
                case "173":
                    mImage.setDrawable(R.region.DarkenCardFaceWild.toDrawable());
                    break;
                case "174":
                    mImage.setDrawable(R.region.DarkenCardFaceWild.toDrawable());
                    break;
            }
        } else {
            // This branch also serves the default cases of changeCard and setHideCard(false), and
            // it covers the Wild IDs such as "025" and "155" that their tables leave out.
            switch (mCard.getCardID()) {
                case "021":
                    mImage.setDrawable(R.region.CardFace2Diamond.toDrawable());
                    break;
                case "022":
                    mImage.setDrawable(R.region.CardFace2Club.toDrawable());
                    break;
                case "023":
                    mImage.setDrawable(R.region.CardFace2Hearts.toDrawable());
                    break;
                case "024":
                    mImage.setDrawable(R.region.CardFace2Spade.toDrawable());
                    break;
                case "025":
                    mImage.setDrawable(R.region.CardFace2Wild.toDrawable());
                    break;
                case "031":
                    mImage.setDrawable(R.region.CardFace3Diamond.toDrawable());
                    break;
                case "032":
                    mImage.setDrawable(R.region.CardFace3Club.toDrawable());
                    break;
                case "033":
                    mImage.setDrawable(R.region.CardFace3Hearts.toDrawable());
                    break;
                case "034":
                    mImage.setDrawable(R.region.CardFace3Spade.toDrawable());
                    break;
                case "035":
                    mImage.setDrawable(R.region.CardFace3Wild.toDrawable());
                    break;
                case "041":
                    mImage.setDrawable(R.region.CardFace4Diamond.toDrawable());
                    break;
                case "042":
                    mImage.setDrawable(R.region.CardFace4Club.toDrawable());
                    break;
                case "043":
                    mImage.setDrawable(R.region.CardFace4Hearts.toDrawable());
                    break;
                case "044":
                    mImage.setDrawable(R.region.CardFace4Spade.toDrawable());
                    break;
                case "045":
                    mImage.setDrawable(R.region.CardFace4Wild.toDrawable());
                    break;
                case "051":
                    mImage.setDrawable(R.region.CardFace5Diamond.toDrawable());
                    break;
                case "052":
                    mImage.setDrawable(R.region.CardFace5Club.toDrawable());
                    break;
                case "053":
                    mImage.setDrawable(R.region.CardFace5Hearts.toDrawable());
                    break;
                case "054":
                    mImage.setDrawable(R.region.CardFace5Spade.toDrawable());
                    break;
                case "055":
                    mImage.setDrawable(R.region.CardFace5Wild.toDrawable());
                    break;
                case "061":
                    mImage.setDrawable(R.region.CardFace6Diamond.toDrawable());
                    break;
                case "062":
                    mImage.setDrawable(R.region.CardFace6Club.toDrawable());
                    break;
                case "063":
                    mImage.setDrawable(R.region.CardFace6Hearts.toDrawable());
                    break;
                case "064":
                    mImage.setDrawable(R.region.CardFace6Spade.toDrawable());
                    break;
                case "065":
                    mImage.setDrawable(R.region.CardFace6Wild.toDrawable());
                    break;
                case "071":
                    mImage.setDrawable(R.region.CardFace7Diamond.toDrawable());
                    break;
                case "072":
                    mImage.setDrawable(R.region.CardFace7Club.toDrawable());
                    break;
                case "073":
                    mImage.setDrawable(R.region.CardFace7Hearts.toDrawable());
                    break;
                case "074":
                    mImage.setDrawable(R.region.CardFace7Spade.toDrawable());
                    break;
                case "075":
                    mImage.setDrawable(R.region.CardFace7Wild.toDrawable());
                    break;
                case "081":
                    mImage.setDrawable(R.region.CardFace8Diamond.toDrawable());
                    break;
                case "082":
                    mImage.setDrawable(R.region.CardFace8Club.toDrawable());
                    break;
                case "083":
                    mImage.setDrawable(R.region.CardFace8Hearts.toDrawable());
                    break;
                case "084":
                    mImage.setDrawable(R.region.CardFace8Spade.toDrawable());
                    break;
                case "085":
                    mImage.setDrawable(R.region.CardFace8Wild.toDrawable());
                    break;
                case "091":
                    mImage.setDrawable(R.region.CardFace9Diamond.toDrawable());
                    break;
                case "092":
                    mImage.setDrawable(R.region.CardFace9Club.toDrawable());
                    break;
                case "093":
                    mImage.setDrawable(R.region.CardFace9Hearts.toDrawable());
                    break;
                case "094":
                    mImage.setDrawable(R.region.CardFace9Spade.toDrawable());
                    break;
                case "095":
                    mImage.setDrawable(R.region.CardFace9Wild.toDrawable());
                    break;
                case "101":
                    mImage.setDrawable(R.region.CardFace10Diamond.toDrawable());
                    break;
                case "102":
                    mImage.setDrawable(R.region.CardFace10Club.toDrawable());
                    break;
                case "103":
                    mImage.setDrawable(R.region.CardFace10Hearts.toDrawable());
                    break;
                case "104":
                    mImage.setDrawable(R.region.CardFace10Spade.toDrawable());
                    break;
                case "105":
                    mImage.setDrawable(R.region.CardFace10Wild.toDrawable());
                    break;
                case "111":
                    mImage.setDrawable(R.region.CardFaceJDiamond.toDrawable());
                    break;
                case "112":
                    mImage.setDrawable(R.region.CardFaceJClub.toDrawable());
                    break;
                case "113":
                    mImage.setDrawable(R.region.CardFaceJHearts.toDrawable());
                    break;
                case "114":
                    mImage.setDrawable(R.region.CardFaceJSpade.toDrawable());
                    break;
                case "115":
                    mImage.setDrawable(R.region.CardFaceJWild.toDrawable());
                    break;
                case "121":
                    mImage.setDrawable(R.region.CardFaceQDiamond.toDrawable());
                    break;
                case "122":
                    mImage.setDrawable(R.region.CardFaceQClub.toDrawable());
                    break;
                case "123":
                    mImage.setDrawable(R.region.CardFaceQHearts.toDrawable());
                    break;
                case "124":
                    mImage.setDrawable(R.region.CardFaceQSpade.toDrawable());
                    break;
                case "125":
                    mImage.setDrawable(R.region.CardFaceQWild.toDrawable());
                    break;
                case "131":
                    mImage.setDrawable(R.region.CardFaceKDiamond.toDrawable());
                    break;
                case "132":
                    mImage.setDrawable(R.region.CardFaceKClub.toDrawable());
                    break;
                case "133":
                    mImage.setDrawable(R.region.CardFaceKHearts.toDrawable());
                    break;
                case "134":
                    mImage.setDrawable(R.region.CardFaceKSpade.toDrawable());
                    break;
                case "135":
                    mImage.setDrawable(R.region.CardFaceKWild.toDrawable());
                    break;
                case "141":
                    mImage.setDrawable(R.region.CardFaceADiamond.toDrawable());
                    break;
                case "142":
                    mImage.setDrawable(R.region.CardFaceAClub.toDrawable());
                    break;
                case "143":
                    mImage.setDrawable(R.region.CardFaceAHearts.toDrawable());
                    break;
                case "144":
                    mImage.setDrawable(R.region.CardFaceASpade.toDrawable());
                    break;
                case "145":
                    mImage.setDrawable(R.region.CardFaceAWild.toDrawable());
                    break;
                case "150":
                    mImage.setDrawable(R.region.CardFaceJokerBlack.toDrawable());
                    break;
                case "155":
                    mImage.setDrawable(R.region.CardFaceJokerBlackWild.toDrawable());
                    break;
                case "160":
                    mImage.setDrawable(R.region.CardFaceJokerRed.toDrawable());
                    break;
                case "165":
                    mImage.setDrawable(R.region.CardFaceJokerRedWild.toDrawable());
                    break;
                case "171":
                    mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                    break;
                case "172":
                    mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                    break;
                case "173":
                    mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                    break;
                case "174":
                    mImage.setDrawable(R.region.CardFaceWild.toDrawable());
                    break;
            }
        }
    }

    // Reads the flag under the widget's lock, the same lock setSelected holds while it changes the
    // flag and fires callbacks.
    public synchronized boolean isSelected() {
        return mIsSelected;
    }

    // Selection change that fires callbacks; the click handlers use this form.
    public synchronized void setSelected(boolean isSelected) {
        setSelected(isSelected, true);
    }

    // Sets the flag, moves both images to y 30 when selected or y 0 when not while keeping their
    // x, then calls the listener if one is set and triggerEvent is true; setting the same value
    // again still moves the images and still fires the callback.
    public synchronized void setSelected(boolean isSelected, boolean triggerEvent) {
        // The flag is written before the images move and before the callback, so a listener that
        // calls isSelected sees the new state.
        mIsSelected = isSelected;
        if (!mIsSelected) {
            // The y offset is absolute, not added, so repeated selections do not keep lifting the
            // card: selecting twice leaves the face at 30, and one deselect returns it to 0.
            mImage.setPosition(mImage.getX(), 0.0f);
            mDimForeground.setPosition(mDimForeground.getX(), 0.0f);
            // With triggerEvent false the flag and position still change, but the listener hears
            // nothing of it.
            if (mCardListener != null && triggerEvent)
                mCardListener.onCardDeselected(mCard);
        } else {
            // 30 is the lift in the widget's own coordinates; mDimForeground gets the same offset
            // so it stays over the face.
            mImage.setPosition(mImage.getX(), 30.0f);
            mDimForeground.setPosition(mDimForeground.getX(), 30.0f);
            // The callback runs while the widget's lock is held, so anything the listener does,
            // including calls into other widgets, happens with this one locked.
            if (mCardListener != null && triggerEvent)
                mCardListener.onCardSelected(mCard);
        }
    }

}
