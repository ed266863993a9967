/*
 * Declares an empty PanelLayout subclass with no members or behavior of its own.
 */
package com.galronix.game.doudizhu.client.widget;

import com.galronix.libgdx.widget.PanelLayout;

public class CoinDropWidget extends PanelLayout {
}
