/*
 * Shows an amount on twelve digit images loaded from the jackpotamount scheme. updateAmount splits
 * the amount into decimal digits from least to most significant, resets every digit image to zero,
 * then writes the digits into mNum1, mNum2 and upward. As a result mNum1 is the ones place, and
 * unused high places show leading zeros. Only the digit images change here; the three comma images
 * are fetched but left as the scheme sets them.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

import java.util.ArrayList;
import java.util.List;

public class JackpotAmountWidget extends SchemeWidget {
    public static enum id {
        Number1,
        Number2,
        Number3,
        Number4,
        Number5,
        Number6,
        Number7,
        Number8,
        Number9,
        Number10,
        Number11,
        Number12,
        Comma1,
        Comma2,
        Comma3
    }

    /**
     * These are the digit slots: updateAmount fills mNum1 with the least significant digit and
     * mNum12 with the twelfth.
     */
    public Image mNum12 = null;
    public Image mNum11 = null;
    public Image mNum10 = null;
    public Image mNum9 = null;
    public Image mNum8 = null;
    public Image mNum7 = null;
    public Image mNum6 = null;
    public Image mNum5 = null;
    public Image mNum4 = null;
    public Image mNum3 = null;
    public Image mNum2 = null;
    public Image mNum1 = null;

    public Image mComma3 = null;
    public Image mComma2 = null;
    public Image mComma1 = null;

    public JackpotAmountWidget() {
        super(R.raw.jackpotamount);
        // Each cast assumes the scheme element with that id is an Image; any other actor type
        // fails here with ClassCastException.
        mNum1 = (Image)findActorByID(id.Number1);
        mNum2 = (Image)findActorByID(id.Number2);
        mNum3 = (Image)findActorByID(id.Number3);
        mNum4 = (Image)findActorByID(id.Number4);
        mNum5 = (Image)findActorByID(id.Number5);
        mNum6 = (Image)findActorByID(id.Number6);
        mNum7 = (Image)findActorByID(id.Number7);
        mNum8 = (Image)findActorByID(id.Number8);
        mNum9 = (Image)findActorByID(id.Number9);
        mNum10 = (Image)findActorByID(id.Number10);
        mNum11 = (Image)findActorByID(id.Number11);
        mNum12 = (Image)findActorByID(id.Number12);
        mComma1 = (Image)findActorByID(id.Comma1);
        mComma2 = (Image)findActorByID(id.Comma2);
        mComma3 = (Image)findActorByID(id.Comma3);
    }

    /**
     * A zero or negative amount skips the digit loop, so all twelve slots end up showing zero.
     */
    public void updateAmount(double amount) {
        // Digits from least to most significant
        List<Integer> digitList = new ArrayList<>();
        double amountTemp = amount;
        while(amountTemp > 0) {
            // The cast truncates, so any fraction is dropped. For 1234.5 the first remainder is
            // 4.5, giving 4; then 123.45 gives 3, and so on. Once the value falls below 1, each
            // further remainder truncates to 0.
            digitList.add((int)(amountTemp % 10));
            amountTemp /= 10;
        }
        // The list index equals the digit value, so get(num) maps a digit 0 to 9 straight to its
        // image.
        List<Drawable> digitDrawable = new ArrayList<>();
        digitDrawable.add(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        digitDrawable.add(R.region.JackpotScreenIconJackpotNumberOne.toDrawable());
        digitDrawable.add(R.region.JackpotScreenIconJackpotNumberTwo.toDrawable());
        digitDrawable.add(R.region.JackpotScreenIconJackpotNumberThree.toDrawable());
        digitDrawable.add(R.region.JackpotScreenIconJackpotNumberFour.toDrawable());
        digitDrawable.add(R.region.JackpotScreenIconJackpotNumberFive.toDrawable());
        digitDrawable.add(R.region.JackpotScreenIconJackpotNumberSix.toDrawable());
        digitDrawable.add(R.region.JackpotScreenIconJackpotNumberSeven.toDrawable());
        digitDrawable.add(R.region.JackpotScreenIconJackpotNumberEight.toDrawable());
        digitDrawable.add(R.region.JackpotScreenIconJackpotNumberNine.toDrawable());

        // Clearing every slot first stops a shorter amount from leaving digits of an earlier,
        // longer amount on screen.
        mNum1.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum2.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum3.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum4.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum5.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum6.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum7.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum8.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum9.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum10.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum11.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        mNum12.setDrawable(R.region.JackpotScreenIconJackpotNumberZero.toDrawable());
        // i is the 1-based position of the current digit. Tracing 1234 gives mNum1=4, mNum2=3,
        // mNum3=2, mNum4=1, and the higher slots stay at zero.
        int i = 1;
        for (int num :
                digitList) {
            // Positions past 12 match no case and are ignored, so only the lowest twelve digits
            // are displayed.
            switch (i) {
                case 1:
                    mNum1.setDrawable(digitDrawable.get(num));
                    break;
                case 2:
                    mNum2.setDrawable(digitDrawable.get(num));
                    break;
                case 3:
                    mNum3.setDrawable(digitDrawable.get(num));
                    break;
                case 4:
                    mNum4.setDrawable(digitDrawable.get(num));
                    break;
                case 5:
                    mNum5.setDrawable(digitDrawable.get(num));
                    break;
                case 6:
                    mNum6.setDrawable(digitDrawable.get(num));
                    break;
                case 7:
                    mNum7.setDrawable(digitDrawable.get(num));
                    break;
                case 8:
                    mNum8.setDrawable(digitDrawable.get(num));
                    break;
                case 9:
                    mNum9.setDrawable(digitDrawable.get(num));
                    break;
                case 10:
                    mNum10.setDrawable(digitDrawable.get(num));
                    break;
                case 11:
                    mNum11.setDrawable(digitDrawable.get(num));
                    break;
                case 12:
                    mNum12.setDrawable(digitDrawable.get(num));
                    break;
            }
            i++;
        }
    }

    @Override
    protected Enum[] getIDs() {
        return  id.values();
    }
}
