/*
 * Builds a reusable popup dialog from the popupwindow scheme layout. It looks up the background,
 * three buttons and the message label by the id enum, then lays caption labels, a text field and a
 * waiting-dot indicator on top. Callers choose which buttons appear with showPopupType, set the
 * message and captions, and may toggle the text field or the dots. The mLabelRaised flag links
 * showTextField and hideTextField so the message label moves up and back by exactly one field
 * height. Each button caption is recentered over its button whenever its text changes.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLabel;

public class PopUpWidget extends SchemeWidget {
    /*ui*/
    public Image mBackgroundImage = null;

    public Button mYesButton = null;
    public ImageLabel mYesLabel = null;

    public Button mOKButton = null;
    public ImageLabel mOKLabel = null;

    public Button mNoButton = null;
    public ImageLabel mNoLabel = null;

    public PanelLabel mLabel = null;

    public TextField mTextField = null;

    public DialogDotWidget mWaitingDotLabel = null;

    /**
     * True while mLabel sits shifted up by the text field's height, so repeated showTextField
     * calls do not stack the shift.
     */
    private boolean mLabelRaised = false;

    public PopUpWidget() {
        //confirmation dialog
        super(R.raw.popupwindow);
        mBackgroundImage = (Image) findActorByID(id.Background);

        mYesButton = (Button) findActorByID(id.ButtonYes);
        mYesLabel = new ImageLabel(R.strings.common_label_yes.getString(), 24, Color.BLACK.toIntBits(), true, true);
        // Centers the caption inside the button, e.g. button x=100, width=200 and caption width 80
        // give x = 100 + (200 - 80) / 2 = 160; the same is done vertically.
        mYesLabel.setPosition(mYesButton.getX() + (mYesButton.getWidth() - mYesLabel.getWidth()) / 2, mYesButton.getY() + (mYesButton.getHeight() - mYesLabel.getHeight()) / 2);
        // With touch disabled, taps on the caption are not caught by it and reach the button
        // beneath.
        mYesLabel.setTouchable(Touchable.disabled);
        addActor(mYesLabel);

        mOKButton = (Button) findActorByID(id.ButtonOk);
        mOKLabel = new ImageLabel(R.strings.common_label_ok.getString(), 24, Color.BLACK.toIntBits(), true, true);
        mOKLabel.setPosition(mOKButton.getX() + (mOKButton.getWidth() - mOKLabel.getWidth()) / 2, mOKButton.getY() + (mOKButton.getHeight() - mOKLabel.getHeight()) / 2);
        mOKLabel.setTouchable(Touchable.disabled);
        addActor(mOKLabel);

        mNoButton = (Button) findActorByID(id.ButtonNo);
        mNoLabel = new ImageLabel(R.strings.game_label_cancel.getString(), 24, Color.BLACK.toIntBits(), true, true);
        mNoLabel.setPosition(mNoButton.getX() + (mNoButton.getWidth() - mNoLabel.getWidth()) / 2, mNoButton.getY() + (mNoButton.getHeight() - mNoLabel.getHeight()) / 2);
        mNoLabel.setTouchable(Touchable.disabled);
        addActor(mNoLabel);

        // The message label comes from the layout but is added again, which places it above the
        // captions added just before.
        mLabel = (PanelLabel) findActorByID(id.mLabel);
        addActor(mLabel);

        // Uses the default BitmapFont and the same nine-patch for both the normal and focused
        // background; the lines below give the disabled state a white font on a separate region.
        TextField.TextFieldStyle textStyle = new TextField.TextFieldStyle(new BitmapFont(), Color.BLACK, R.region.textfield_cursor.toDrawable(), new NinePatchDrawable(Res.getNinePatch(R.ninepatch.textfield_ninepatch)), new NinePatchDrawable(Res.getNinePatch(R.ninepatch.textfield_ninepatch)));
        textStyle.disabledFontColor = Color.WHITE;
        textStyle.disabledBackground = Res.getDrawable(R.region.textfield);
        textStyle.font.getData().scale(1.1f);
        mTextField = new TextField("", textStyle);
        // Centers the field on the background using its size as constructed; it starts visible,
        // while mLabelRaised still starts false.
        mTextField.setPosition(mBackgroundImage.getX() + (mBackgroundImage.getWidth() - mTextField.getWidth()) / 2, mBackgroundImage.getY() + (mBackgroundImage.getHeight() - mTextField.getHeight()) / 2);
        addActor(mTextField);

        mWaitingDotLabel = new DialogDotWidget();
        mWaitingDotLabel.setVisible(false);
        // The dot indicator starts hidden until showWaitingDot is called.
        mWaitingDotLabel.hide();
        addActor(mWaitingDotLabel);
    }

    public void setLabel(String label) {
        mLabel.setText(label, true);
        mLabel.setColor(Color.BLACK.toIntBits());
        // Packing sizes the label to its text, and showWaitingDot relies on that width to place
        // the dots, so set the message first.
        mLabel.pack();
    }

    /**
     * number of dots to show
     */
    public void showWaitingDot(int numOfdots) {
        mWaitingDotLabel.setVisible(true);
        mWaitingDotLabel.show(numOfdots);
        // If the label's right edge comes within 100 units of the background's right edge, the
        // dots are centered under the label; otherwise they follow it on the same line. Example:
        // background x=0, width=600 and label x=50, width=480 give a right edge of 530 > 500, so
        // the dots go below.
        if (mLabel.getX() + mLabel.getWidth() > mBackgroundImage.getX() + mBackgroundImage.getWidth() - 100) {
            mWaitingDotLabel.setPosition(mBackgroundImage.getX() + (mBackgroundImage.getWidth() - mWaitingDotLabel.getWidth()) / 2, mLabel.getY() - mWaitingDotLabel.getHeight());
        }
        else {
            mWaitingDotLabel.setPosition(mLabel.getX() + mLabel.getWidth(), mLabel.getY());
        }
        mWaitingDotLabel.pack();
    }

    public void hideWaitingDot() {
        mWaitingDotLabel.setVisible(false);
        mWaitingDotLabel.hide();
        mWaitingDotLabel.pack();
    }

    public void setYesLabel(String label) {
        mYesLabel.setText(label);
        // Packing before repositioning makes the centering use the width of the new text rather
        // than the old one.
        mYesLabel.pack();
        mYesLabel.setPosition(mYesButton.getX() + (mYesButton.getWidth() - mYesLabel.getWidth()) / 2, mYesButton.getY() + (mYesButton.getHeight() - mYesLabel.getHeight()) / 2);
        mYesLabel.pack();
    }

    public void setOKLabel(String label) {
        mOKLabel.setText(label);
        mOKLabel.pack();
        mOKLabel.setPosition(mOKButton.getX() + (mOKButton.getWidth() - mOKLabel.getWidth()) / 2, mOKButton.getY() + (mOKButton.getHeight() - mOKLabel.getHeight()) / 2);
        mOKLabel.pack();
    }

    public void setNoLabel(String label) {
        mNoLabel.setText(label);
        mNoLabel.pack();
        mNoLabel.setPosition(mNoButton.getX() + (mNoButton.getWidth() - mNoLabel.getWidth()) / 2, mNoButton.getY() + (mNoButton.getHeight() - mNoLabel.getHeight()) / 2);
        mNoLabel.pack();
    }

    /**
     * Type 0 shows only OK, 1 shows Yes and No, 2 hides every button; any other value leaves
     * visibility as it was.
     */
    public void showPopupType(int type) {
        if (type == 0) {
            mOKButton.setVisible(true);
            mOKLabel.setVisible(true);

            mYesButton.setVisible(false);
            mYesLabel.setVisible(false);

            mNoButton.setVisible(false);
            mNoLabel.setVisible(false);
        }
        else if (type == 1) {
            mOKButton.setVisible(false);
            mOKLabel.setVisible(false);

            mYesButton.setVisible(true);
            mYesLabel.setVisible(true);

            mNoButton.setVisible(true);
            mNoLabel.setVisible(true);
        }
        else if (type == 2) {
            mOKButton.setVisible(false);
            mOKLabel.setVisible(false);

            mYesButton.setVisible(false);
            mYesLabel.setVisible(false);

            mNoButton.setVisible(false);
            mNoLabel.setVisible(false);
        }
    }

    public void showTextField() {
        // The field is emptied on each show, so earlier input never carries over.
        mTextField.setText("");
        mTextField.setVisible(true);
        mTextField.pack();
        // Moves mLabel up by the field's height to make room, once until hideTextField moves it back.
        if (!mLabelRaised) {
            mLabel.setPosition(mLabel.getX(), mLabel.getY() + mTextField.getHeight());
            mLabelRaised = true;
        }
    }

    public void hideTextField() {
        mTextField.setText("");
        mTextField.setVisible(false);
        mTextField.pack();
        if (mLabelRaised) {
            // Subtracts the field's current height, which undoes the raise exactly only if that
            // height has not changed since showTextField.
            mLabel.setPosition(mLabel.getX(), mLabel.getY() - mTextField.getHeight());
            mLabelRaised = false;
        }
    }

    @Override
    protected Enum[] getIDs() {
        // Returns all five constants of the id enum below.
        return id.values();
    }

    /**
     * Ids used by the constructor's findActorByID calls.
     */
    public enum id {
        Background, ButtonYes, ButtonOk, ButtonNo, mLabel
    }

}
