/*
 * Builds a fixed eight-card hand, draws it at 40% scale near the top, and shows Evaluator's
 * results for it in a vertically scrolling group below. The results are one HandWidget per
 * combination from getFinalComboHand, then the list that transformWildCard produces for the hand
 * returned by validateHand.
 */
package com.galronix.game.doudizhu.client.screen;

import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.widget.HandWidget;
import com.galronix.game.doudizhu.shared.Evaluator;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestScreen extends Screen {
	public static VerticalGroup mContainer = null;
	public HandWidget handWidget = null;
	
	public TestScreen() {
		List<Card> cardList = new ArrayList<Card>();
		cardList.add(new Card(8, 1));
		cardList.add(new Card(8, 2));
		cardList.add(new Card(9, 1));
		cardList.add(new Card(9, 2));
		cardList.add(new Card(9, 3));
		cardList.add(new Card(8, 3));
		cardList.add(new Card(17, 4));
		cardList.add(new Card(17, 1));
		
		handWidget = new HandWidget(new ArrayList<Card>());
		handWidget.updateHandWidget(cardList);
		handWidget.setScale(0.4f, 0.4f);
		// Width and height are multiplied by 0.4 to match the drawn size, so the hand is centred
		// horizontally with its top 50 px below the screen top.
		handWidget.setPosition((getWidth() - handWidget.getWidth() * 0.4f) / 2, getHeight() - handWidget.getHeight() * 0.4f - 50);
		addActor(handWidget);
		
		double combo = 1;
		for(Card card : cardList) {
			combo *= card.getCardWeight();
		}
		
		Hand hand2 = Evaluator.validateHand(cardList);
		Map<Hand, List<Card>> finalComboList = Evaluator.getFinalComboHand(cardList);
		List<Card> transformCard = Evaluator.transformWildCard(cardList, hand2);
		
		mContainer = new VerticalGroup();
		ScrollPane mScrollPanel = new ScrollPane(mContainer);
		mScrollPanel.setScrollingDisabled(true, false);
		addActor(mScrollPanel);
		
		// Rows follow the map's key iteration order; the transformed cards are added after all
		// combinations.
		for(Hand hand : finalComboList.keySet()) {
			HandWidget cards = new HandWidget(finalComboList.get(hand));
			cards.setScale(0.7f, 0.7f);
			mContainer.addActor(cards);
		}
		
		HandWidget cards = new HandWidget(transformCard);
		cards.setScale(0.7f, 0.7f);
		mContainer.addActor(cards);
		
		mContainer.pack();
		// Leaves 40 px side margins and a 50 px bottom margin; the pane's top ends 200 px below
		// the screen top, leaving that band for the hand.
		mScrollPanel.setSize(getWidth() - 80, getHeight() - 250);
		mScrollPanel.setPosition(40, 50);
	}
	
	@Override
	public ScreenIdentifier getScreenID() {
		return DouDiZhu.ScreenIdentifiers.TEST;
	}
	
	@Override
	public boolean onBackPressed() {
		return true;
	}
	
	@Override
	protected void handleRenderException(Exception e) {
		
	}
	
}
