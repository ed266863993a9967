/*
 * Builds a static reference panel in one constructor: fourteen background strips are stacked
 * bottom to top with a 20-unit gap between them. Each row then gets a white text label at x=10
 * and, for most rows, one or two icon images at x=650. Every strip's position comes from the strip
 * created just before it, so the order in which the backgrounds are created fixes the row order on
 * screen. Labels and icons are added after all backgrounds, so they draw on top of them.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.PanelLayout;

/**
 * The content is fixed at construction and no field keeps a reference to any child, so no row can
 * be changed after the panel is built.
 */
public class InfoWidget extends PanelLayout {
    public InfoWidget() {
        // The first strip keeps the default position at the panel origin and, since y grows upward
        // in scene2d, becomes the bottom row. The Image takes its size from the drawable, and that
        // size is what the later getHeight calls read.
        Image bgwild = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        addActor(bgwild);
        Image bgrocket = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        // Each following strip sits at the previous strip's y plus its height plus 20. All
        // thirteen single strips share one texture, so with height h the n-th strip (counting from
        // 0) lands at n·(h+20); for example, h=60 puts the third strip at y=160.
        bgrocket.setPosition(bgwild.getX(), bgwild.getY() + bgwild.getHeight() + 20);
        addActor(bgrocket);
        Image bgbomb = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bgbomb.setPosition(bgrocket.getX(), bgrocket.getY() + bgrocket.getHeight() + 20);
        addActor(bgbomb);
        Image bgbigairplane = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bgbigairplane.setPosition(bgbomb.getX(), bgbomb.getY() + bgbomb.getHeight() + 20);
        addActor(bgbigairplane);
        Image bg4plus2pair = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bg4plus2pair.setPosition(bgbigairplane.getX(), bgbigairplane.getY() + bgbigairplane.getHeight() + 20);
        addActor(bg4plus2pair);
        Image bg4plus2 = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bg4plus2.setPosition(bg4plus2pair.getX(), bg4plus2pair.getY() + bg4plus2pair.getHeight() + 20);
        addActor(bg4plus2);
        Image bgairplanebigwing = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bgairplanebigwing.setPosition(bg4plus2.getX(), bg4plus2.getY() + bg4plus2.getHeight() + 20);
        addActor(bgairplanebigwing);
        Image bgairplanesmallwing = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bgairplanesmallwing.setPosition(bgairplanebigwing.getX(), bgairplanebigwing.getY() + bgairplanebigwing.getHeight() + 20);
        addActor(bgairplanesmallwing);
        Image bgairplane = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bgairplane.setPosition(bgairplanesmallwing.getX(), bgairplanesmallwing.getY() + bgairplanesmallwing.getHeight() + 20);
        addActor(bgairplane);
        Image bg3plus2 = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bg3plus2.setPosition(bgairplane.getX(), bgairplane.getY() + bgairplane.getHeight() + 20);
        addActor(bg3plus2);
        Image bg3plus1 = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bg3plus1.setPosition(bg3plus2.getX(), bg3plus2.getY() + bg3plus2.getHeight() + 20);
        addActor(bg3plus1);
        Image bgdoublestraight = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bgdoublestraight.setPosition(bg3plus1.getX(), bg3plus1.getY() + bg3plus1.getHeight() + 20);
        addActor(bgdoublestraight);
        Image bgstraight = new Image(R.texture.info_texture_darksinglebg.toDrawable());
        bgstraight.setPosition(bgdoublestraight.getX(), bgdoublestraight.getY() + bgdoublestraight.getHeight() + 20);
        addActor(bgstraight);
        // The topmost strip uses the larger background texture but follows the same stacking rule,
        // and no other row depends on its height.
        Image bgrule = new Image(R.texture.info_texture_darkbigbg.toDrawable());
        bgrule.setPosition(bgstraight.getX(), bgstraight.getY() + bgstraight.getHeight() + 20);
        addActor(bgrule);

        // Every label in this panel is built with text size 24, white packed into an int by
        // Color.toIntBits, and the same two trailing flags.
        ImageLabel rule = new ImageLabel(R.strings.info_label_rule.getString(), 24, Color.WHITE.toIntBits(), true, true);
        // Unlike the other rows, this label is not centred in its strip; it sits a fixed 40 units
        // above the strip's bottom edge.
        rule.setPosition(10, bgrule.getY() + 40);
        addActor(rule);

        ImageLabel straight = new ImageLabel(R.strings.info_label_straight.getString(), 24, Color.WHITE.toIntBits(), true, true);
        // For vertical centring, the label's y is the strip's y plus half the leftover height. For
        // example, a 60-high strip at y=1040 and a 30-high label give 1040+15=1055; every row
        // below the top one uses this formula.
        straight.setPosition(10, bgstraight.getY() + (bgstraight.getHeight() - straight.getHeight()) / 2);
        addActor(straight);
        Image straightCard = new Image(R.region.info_icon_straight.toDrawable());
        // Icons share a fixed left edge of 650 and sit 20 units above the strip's bottom edge
        // rather than being centred.
        straightCard.setPosition(650, bgstraight.getY() + 20);
        addActor(straightCard);
        Image dot1 = new Image(R.region.info_icon_dot.toDrawable());
        // The dot is chained to the icon's right edge with a 5-unit gap, so it shifts if the icon
        // region changes width.
        dot1.setPosition(straightCard.getX() + straightCard.getWidth() + 5, bgstraight.getY() + 20);
        addActor(dot1);

        ImageLabel doublestraight = new ImageLabel(R.strings.info_label_doublestraight.getString(), 24, Color.WHITE.toIntBits(), true, true);
        doublestraight.setPosition(10, bgdoublestraight.getY() + (bgdoublestraight.getHeight() - doublestraight.getHeight()) / 2);
        addActor(doublestraight);
        Image doublestraightCard = new Image(R.region.info_icon_doublestraight.toDrawable());
        doublestraightCard.setPosition(650, bgdoublestraight.getY() + 20);
        addActor(doublestraightCard);
        Image dot2 = new Image(R.region.info_icon_dot.toDrawable());
        dot2.setPosition(doublestraightCard.getX() + doublestraightCard.getWidth() + 5, bgdoublestraight.getY() + 20);
        addActor(dot2);

        ImageLabel threeplus1 = new ImageLabel(R.strings.info_label_3plus1.getString(), 24, Color.WHITE.toIntBits(), true,true);
        threeplus1.setPosition(10, bg3plus1.getY() + (bg3plus1.getHeight() - threeplus1.getHeight()) / 2);
        addActor(threeplus1);
        Image threeplus1Card1 = new Image(R.region.info_icon_3plus1.toDrawable());
        threeplus1Card1.setPosition(650, bg3plus1.getY() + 20);
        addActor(threeplus1Card1);
        Image threeplus1Card2 = new Image(R.region.info_icon_3plus12.toDrawable());
        // The second icon follows the first with a 30-unit gap, and the 3plus2 row below repeats
        // this spacing.
        threeplus1Card2.setPosition(threeplus1Card1.getX() + threeplus1Card1.getWidth() + 30, bg3plus1.getY() + 20);
        addActor(threeplus1Card2);

        ImageLabel threeplus2 = new ImageLabel(R.strings.info_label_3plus2.getString(), 24, Color.WHITE.toIntBits(), true,true);
        threeplus2.setPosition(10, bg3plus2.getY() + (bg3plus2.getHeight() - threeplus2.getHeight()) / 2);
        addActor(threeplus2);
        Image threeplus2Card1 = new Image(R.region.info_icon_3pluspair.toDrawable());
        threeplus2Card1.setPosition(650, bg3plus2.getY() + 20);
        addActor(threeplus2Card1);
        Image threeplus2Card2 = new Image(R.region.info_icon_3pluspair2.toDrawable());
        threeplus2Card2.setPosition(threeplus2Card1.getX() + threeplus2Card1.getWidth() + 30, bg3plus2.getY() + 20);
        addActor(threeplus2Card2);

        ImageLabel airplane = new ImageLabel(R.strings.info_label_airplane.getString(), 24, Color.WHITE.toIntBits(), true, true);
        airplane.setPosition(10, bgairplane.getY() + (bgairplane.getHeight() - airplane.getHeight()) / 2);
        addActor(airplane);
        // From here up, each row has a single icon image. Only the straight, double-straight,
        // 3plus1 and 3plus2 rows add a second image.
        Image airplaneCard = new Image(R.region.info_icon_airplane.toDrawable());
        airplaneCard.setPosition(650, bgairplane.getY() + 20);
        addActor(airplaneCard);

        ImageLabel airplanesmallwing = new ImageLabel(R.strings.info_label_airplanesmallwing.getString(), 24, Color.WHITE.toIntBits(), true, true);
        airplanesmallwing.setPosition(10, bgairplanesmallwing.getY() + (bgairplanesmallwing.getHeight() - airplanesmallwing.getHeight()) / 2);
        addActor(airplanesmallwing);
        Image airplaneSmallCard = new Image(R.region.info_icon_airplanesmallwing.toDrawable());
        airplaneSmallCard.setPosition(650, bgairplanesmallwing.getY() + 20);
        addActor(airplaneSmallCard);

        ImageLabel airplanebigwing = new ImageLabel(R.strings.info_label_airplanebigwing.getString(), 24, Color.WHITE.toIntBits(), true, true);
        airplanebigwing.setPosition(10, bgairplanebigwing.getY() + (bgairplanebigwing.getHeight() - airplanebigwing.getHeight()) / 2);
        addActor(airplanebigwing);
        Image airplaneBigCard = new Image(R.region.info_icon_airplanebigwing.toDrawable());
        airplaneBigCard.setPosition(650, bgairplanebigwing.getY() + 20);
        addActor(airplaneBigCard);

        ImageLabel fourplus2 = new ImageLabel(R.strings.info_label_4plus2.getString(), 24, Color.WHITE.toIntBits(), true, true);
        fourplus2.setPosition(10, bg4plus2.getY() + (bg4plus2.getHeight() - fourplus2.getHeight()) / 2);
        addActor(fourplus2);
        Image fourplus2Card = new Image(R.region.info_icon_4plus2.toDrawable());
        fourplus2Card.setPosition(650, bg4plus2.getY() + 20);
        addActor(fourplus2Card);

        ImageLabel fourplus2pair = new ImageLabel(R.strings.info_label_4plus2pair.getString(), 24, Color.WHITE.toIntBits(), true, true);
        fourplus2pair.setPosition(10, bg4plus2pair.getY() + (bg4plus2pair.getHeight() - fourplus2pair.getHeight()) / 2);
        addActor(fourplus2pair);
        Image fourplus2pairCard = new Image(R.region.info_icon_4plus2pair.toDrawable());
        fourplus2pairCard.setPosition(650, bg4plus2pair.getY() + 20);
        addActor(fourplus2pairCard);

        ImageLabel bigairplane = new ImageLabel(R.strings.info_label_bigairplane.getString(), 24, Color.WHITE.toIntBits(), true, true);
        bigairplane.setPosition(10, bgbigairplane.getY() + (bgbigairplane.getHeight() - bigairplane.getHeight()) / 2);
        addActor(bigairplane);
        Image bigairplaneCard = new Image(R.region.info_icon_bigairplane.toDrawable());
        bigairplaneCard.setPosition(650, bgbigairplane.getY() + 20);
        addActor(bigairplaneCard);

        ImageLabel bomb = new ImageLabel(R.strings.info_label_bomb.getString(), 24, Color.WHITE.toIntBits(), true, true);
        bomb.setPosition(10, bgbomb.getY() + (bgbomb.getHeight() - bomb.getHeight()) / 2);
        addActor(bomb);
        Image bombCard = new Image(R.region.info_icon_bomb.toDrawable());
        bombCard.setPosition(650, bgbomb.getY() + 20);
        addActor(bombCard);

        ImageLabel rocket = new ImageLabel(R.strings.info_label_rocket.getString(), 24, Color.WHITE.toIntBits(), true, true);
        rocket.setPosition(10, bgrocket.getY() + (bgrocket.getHeight() - rocket.getHeight()) / 2);
        addActor(rocket);
        Image rocketCard = new Image(R.region.info_icon_rocket.toDrawable());
        rocketCard.setPosition(650, bgrocket.getY() + 20);
        addActor(rocketCard);

        // The bottom row gets a label only, with no icon image.
        ImageLabel wild = new ImageLabel(R.strings.info_label_wild.getString(), 24, Color.WHITE.toIntBits(), true, true);
        wild.setPosition(10, bgwild.getY() + (bgwild.getHeight() - wild.getHeight()) / 2);
        addActor(wild);
    }
}
