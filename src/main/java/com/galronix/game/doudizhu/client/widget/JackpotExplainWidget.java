/*
 * Loads the jackpotexplain scheme and fills its four panel labels, found by enum id, with
 * localized strings: one general explanation and one each for the grand, major and minor labels.
 */
package com.galronix.game.doudizhu.client.widget;

import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.PanelLabel;

public class JackpotExplainWidget extends SchemeWidget {
    public static enum id {
        ExplainLabel,
        GrandLabel,
        MajorLabel,
        MinorLabel
    }

    public JackpotExplainWidget() {
        super(R.raw.jackpotexplain);
        // The labels are kept only as locals: the text is set once here and no method changes it
        // later.
        PanelLabel mExplainLabel = (PanelLabel)findActorByID(id.ExplainLabel);
        mExplainLabel.setText(R.strings.jackpot_label_explain.getString());

        PanelLabel mGrandLabel = (PanelLabel)findActorByID(id.GrandLabel);
        mGrandLabel.setText(R.strings.jackpot_label_grandexplain.getString());

        PanelLabel mMajorLabel = (PanelLabel)findActorByID(id.MajorLabel);
        mMajorLabel.setText(R.strings.jackpot_label_majorexplain.getString());

        PanelLabel mMinorLabel = (PanelLabel)findActorByID(id.MinorLabel);
        mMinorLabel.setText(R.strings.jackpot_label_minorexplain.getString());
    }

    @Override
    protected Enum[] getIDs() {
        return  id.values();
    }
}
