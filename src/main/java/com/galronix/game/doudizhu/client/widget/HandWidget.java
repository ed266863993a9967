/*
 * Lays out a hand of playing cards as overlapping CardWidget actors inside a panel and keeps a map
 * from each Card to its widget, so later calls can dim, highlight, select or rewire the cards. The
 * constructor and the updateHandWidget variants each sort or generate the cards, step an x offset
 * per card with a spacing rule of their own, add the actors and pack the panel. In the interactive
 * variant and in updateHandListener, each card's select and deselect callbacks edit GameScreen's
 * shared selected-card list, evaluate it with Evaluator.validateHand, store the result as the
 * current hand and enable or disable the play command. A single drag listener on the panel marks
 * the cards swept by a rectangle and toggles them when the drag ends. All of these listeners read
 * the mCardWidget field at the moment they run, so replacing the map changes which widgets they
 * reach.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.galronix.common.math.RandomUtils;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.shared.Evaluator;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.libgdx.widget.PanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Each builder ends with pack(), which sizes the panel to the actors it holds, so the panel's size
 * follows the last layout.
 */
public class HandWidget extends PanelLayout {
	/**
	 * Maps each Card to its widget. Lookups such as get(card) in setHighlight depend on Card's
	 * equals and hashCode, and get returns null for a card that is not a key.
	 */
	private Map<Card, CardWidget> mCardWidget = new HashMap<Card, CardWidget>();

	public HandWidget(@NotNull List<Card> cardList) {
		mCardWidget = new HashMap<Card, CardWidget>();

		// Collections.sort reorders the caller's own list in place, so the caller sees the weight
		// order afterwards.
		Collections.sort(cardList, new Card.CompareWeight());

		int currentX = 0, currentY = 0;
		for (Card card : cardList) {
			CardWidget image = new CardWidget(card, false);
			mCardWidget.put(card, image);
			// Sets the origin to the card's centre, so any rotation or scaling pivots around the
			// middle of the card.
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);

			// The overlap step is a fraction of card width. With 10 cards, 4/10 = 0.4, so each
			// card starts 0.4 widths after the previous one. With 3 cards, 4/3 ≈ 1.33 is capped to
			// 0.9. An empty list never enters the loop, so the division never happens.
			float cardDistance = 4f / cardList.size();
			if(cardDistance > 0.9f) cardDistance = 0.9f;

			image.setPosition(currentX, currentY);
			// currentX is an int, so the compound assignment truncates the float step. With a
			// width of 100 and a step of 0.4, the offsets are 0, 40, 80 and so on.
			currentX += image.getWidth() * cardDistance;

			addActor(image);
		}

		pack();
	}

	/**
	 * Builds cardNum generic Card(0, 0) widgets as a fan. Type 0 rotates the cards negatively and
	 * steps them downward, type 1 rotates them positively and steps them upward, and any other
	 * type gets neither rotation nor a y step.
	 */
	public void updateHandWidget(int cardNum, int type) {
		mCardWidget = new HashMap<Card, CardWidget>();

		int currentX = 0, currentY = 0;
		// rotation is an int, and it is applied before it grows, so the first card is not rotated.
		int rotation = 0;
		for (int i = 0; i < cardNum; i++) {
			Card card = new Card(0, 0);
			CardWidget image = new CardWidget(card, false);
			mCardWidget.put(card, image);
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			if(type == 0) image.setRotation(-rotation);
			else if(type == 1) image.setRotation(rotation);
			// The compound assignment truncates the double sum: i=0 gives 0+3=3, i=1 gives
			// 3+3.3=6, i=2 gives 6+3.6=9, i=3 gives 9+3.9=12, and i=4 gives 12+4.2=16. The cap
			// keeps the angle at 90 or less.
			rotation += i * 0.3 + 3;
			if(rotation > 90) rotation = 90;

			float cardDistance = 0.4f;

			image.setPosition(currentX, currentY);
			// Each gap shrinks by 3 pixels per card. With a width of 100 the steps are 40, 37, 34
			// and so on, which draws the fan tighter toward its end.
			currentX += image.getWidth() * cardDistance - (i * 3);
			// The vertical step grows by 4 per card, so for type 0 the y offsets are 0, -10, -24,
			// -42 and so on.
			if(type == 0) currentY -= (i * 4) + 10;
			else if(type == 1) currentY += (i * 4) + 10;

			addActor(image);
		}

		pack();
	}

	/**
	 * Lays out the sorted cards in a row and tilts each one to a random angle from
	 * RandomUtils.nextInt(-6, 6), animated over half a second.
	 */
	public void updateHandWidget(@NotNull List<Card> cardList, int type) {
		mCardWidget = new HashMap<Card, CardWidget>();

		Collections.sort(cardList, new Card.CompareWeight());

		int currentX = 0, currentY = 0;
		int i = 0;
		for (Card card : cardList) {
			CardWidget image = new CardWidget(card, false);
			mCardWidget.put(card, image);
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			image.addAction(Actions.rotateTo(RandomUtils.nextInt(-6, 6), 0.5f));

			// With 20 cards, 5/20 = 0.25 width per step. With 8 cards, 0.625 is capped to 0.5, so
			// small hands never spread wider than half a card apart.
			float cardDistance = 5f / cardList.size();
			if(cardDistance > 0.5f) cardDistance = 0.5f;

			image.setPosition(currentX, currentY);
			currentX += image.getWidth() * cardDistance;

			addActor(image);
			i ++;
		}

		pack();
	}

	/**
	 * Unlike the other builders, this one keeps the existing map and puts new entries into it, so
	 * widgets from earlier calls stay reachable through setDim, setHighlight and resetSelected. It
	 * sets no origin and uses a fixed step of 0.6 card widths.
	 */
	public void updateHandWidget(@NotNull List<Card> cardList) {
		Collections.sort(cardList, new Card.CompareWeight());

		int currentX = 0, currentY = 0;
		for (Card card : cardList) {
			CardWidget image = new CardWidget(card, true);
			mCardWidget.put(card, image);

			float cardDistance = 0.6f;

			image.setPosition(currentX, currentY);
			currentX += image.getWidth() * cardDistance;

			addActor(image);
		}

		pack();
	}

	/**
	 * Builds the interactive row. When setListener is false, the cards get no card listener and no
	 * drag listener is installed. The listeners capture canPass: when it is true, the play command
	 * is enabled only for a hand that beats the last one played; when it is false, any valid hand
	 * enables it.
	 */
	public void updateHandWidget(@NotNull List<Card> cardList, boolean setListener, boolean canPass) {
		mCardWidget = new HashMap<Card, CardWidget>();

		Collections.sort(cardList, new Card.CompareWeight());

		int currentX = 0, currentY = 0;
		for (Card card : cardList) {
			// When setListener is true, this widget is replaced further down by one built with the
			// listener.
			CardWidget image = new CardWidget(card, false);
			if (setListener) {
				CardWidget.CardListener listener = new CardWidget.CardListener() {
					@Override
					public void onCardSelected(Card card) {
						// When newCards is not null it is GameScreen's own list, so the add below
						// changes that list in place before it is stored back.
						List<Card> newCards = GameScreen.getSelectedCard();
						if(newCards != null) {
							boolean cardExist = false;
							// Duplicates are detected by card ID, not by Card equality, so a
							// second select of the same card leaves the list unchanged.
							for(Card c : newCards) {
								if(c.getCardID().equals(card.getCardID())) {
									cardExist = true;
								}
							}
							if(!cardExist) newCards.add(card);
						} else {
							newCards = new ArrayList<Card>();
							newCards.add(card);
						}

						if(newCards.size() > 0) {
							// This step is considered only when GameScreen's possible-card flag is
							// still false and the card was not swept by a drag, because the drag
							// listener marks swept cards as covered.
							if (!GameScreen.isSelectedPossibleCard() && !mCardWidget.get(card).isCovered()) {
								if (!DouDiZhu.isInTutorial() && GameScreen.getPossibleCombo() != null) {
									List<Card> suggestedCard = new ArrayList<Card>();
									if (suggestedCard.size() > 0) {
										newCards = suggestedCard;

										GameScreen.setSelectedPossibleCard(true);
										for (Card c : suggestedCard) {
											if (!mCardWidget.get(c).isSelected()) {
												mCardWidget.get(c).setSelected(true, false);
											}
										}
									}
								}
							}
						}

						// The selection is stored first, so the evaluation and the checks below
						// read the updated list back through GameScreen.
						GameScreen.setSelectedCard(newCards);

						// A null result from validateHand counts as "no valid hand" in every check
						// that follows, which leaves the play command disabled.
						GameScreen.setCurrentHand(Evaluator.validateHand(newCards));
						// On tutorial level 0, progress steps 8, 11, 13 and 14 each enable the
						// play command and hide the finger hint only when the evaluated hand type
						// equals 17, 110, 5 or 100 respectively. At any other progress value the
						// command is left as it was.
						if(DouDiZhu.isInTutorial() && DouDiZhu.getPlayer().getPlayerTutorialLevel() == 0) {
							if (DouDiZhu.getTutorialProgress() == 8) {
								if (GameScreen.getCurrentHand() != null) {
									if (GameScreen.getCurrentHand().getHandType() == 17) {
										GameScreen.mFinger.setVisible(false);
										GameScreen.mCommandSelf.setGoTouchable(true);
									} else {
										GameScreen.mCommandSelf.setGoTouchable(false);
									}
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else if (DouDiZhu.getTutorialProgress() == 11) {
								if(GameScreen.getCurrentHand() != null) {
									if(GameScreen.getCurrentHand().getHandType() == 110) {
										GameScreen.mFinger.setVisible(false);
										GameScreen.mCommandSelf.setGoTouchable(true);
									} else {
										GameScreen.mCommandSelf.setGoTouchable(false);
									}
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else if (DouDiZhu.getTutorialProgress() == 13) {
								if(GameScreen.getCurrentHand() != null) {
									if(GameScreen.getCurrentHand().getHandType() == 5) {
										GameScreen.mFinger.setVisible(false);
										GameScreen.mCommandSelf.setGoTouchable(true);
									} else {
										GameScreen.mCommandSelf.setGoTouchable(false);
									}
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else if (DouDiZhu.getTutorialProgress() == 14) {
								if(GameScreen.getCurrentHand() != null) {
									if(GameScreen.getCurrentHand().getHandType() == 100) {
										GameScreen.mFinger.setVisible(false);
										GameScreen.mCommandSelf.setGoTouchable(true);
									} else {
										GameScreen.mCommandSelf.setGoTouchable(false);
									}
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							}
						} else {
							// If canPass is false, any valid selection enables play. Otherwise
							// play is enabled when there is no last hand, when the last hand has
							// no player or is this player's own, when the type is 110, when the
							// type is 100 or more and outweighs the last hand, or when the type
							// matches the last hand's and the weight is higher. For example, with
							// a last hand of type 3 and weight 7, a type 3 hand of weight 9
							// enables play, but a type 4 hand of weight 12 does not.
							boolean goTouchable = false;
							if(canPass) {
								if (GameScreen.getCurrentHand() != null && GameScreen.getSelectedCard() != null) {
									if (GameScreen.getLastHand() != null) {
										if (GameScreen.getLastGoPlayer() == null) {
											if (GameScreen.getCurrentHand() != null) {
												goTouchable = true;
											}
										} else if (GameScreen.getLastGoPlayer().equals(DouDiZhu.getPlayer().getPlayerID())) {
											if (GameScreen.getCurrentHand() != null) {
												goTouchable = true;
											}
										}
										else if (GameScreen.getCurrentHand().getHandType() == 110) {
											goTouchable = true;
										} else if (GameScreen.getCurrentHand().getHandType() >= 100 && GameScreen.getLastHand().getHandWeight() < GameScreen.getCurrentHand().getHandWeight()) {
											goTouchable = true;
										} else if (GameScreen.getCurrentHand().getHandType() == GameScreen.getLastHand().getHandType() && GameScreen.getCurrentHand().getHandWeight() > GameScreen.getLastHand().getHandWeight()) {
											goTouchable = true;
										}
									} else {
										goTouchable = true;
									}
								}
							} else {
								if (GameScreen.getCurrentHand() != null && GameScreen.getSelectedCard() != null) {
									goTouchable = true;
								}
							}
							// Clears the drag mark so that a later tap on this card is treated as
							// a tap rather than as part of a sweep.
							mCardWidget.get(card).setCovered(false);
							GameScreen.mCommandSelf.setGoTouchable(goTouchable);
						}
					}

					@Override
					public void onCardDeselected(Card card) {
						// Removes only the first entry with a matching card ID. The break is
						// required because removing from the list inside a for-each loop would
						// throw a ConcurrentModificationException on the next iteration.
						List<Card> newCards = GameScreen.getSelectedCard();
						if(newCards != null) {
							for(Card c : newCards) {
								if(c.getCardID().equals(card.getCardID())) {
									newCards.remove(c);
									break;
								}
							}
						}
						GameScreen.setSelectedCard(newCards);

						GameScreen.setCurrentHand(Evaluator.validateHand(newCards));
						if(DouDiZhu.isInTutorial() && DouDiZhu.getPlayer().getPlayerTutorialLevel() == 0) {
							if (DouDiZhu.getTutorialProgress() == 8) {
								if (GameScreen.getCurrentHand() != null) {
									if (GameScreen.getCurrentHand().getHandType() == 17) {
										GameScreen.mFinger.setVisible(false);
										GameScreen.mCommandSelf.setGoTouchable(true);
									} else {
										GameScreen.mCommandSelf.setGoTouchable(false);
									}
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else if (DouDiZhu.getTutorialProgress() == 11) {
								if(GameScreen.getCurrentHand() != null) {
									if(GameScreen.getCurrentHand().getHandType() == 110) {
										GameScreen.mFinger.setVisible(false);
										GameScreen.mCommandSelf.setGoTouchable(true);
									} else {
										GameScreen.mCommandSelf.setGoTouchable(false);
									}
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else if (DouDiZhu.getTutorialProgress() == 13) {
								if(GameScreen.getCurrentHand() != null) {
									if(GameScreen.getCurrentHand().getHandType() == 5) {
										GameScreen.mFinger.setVisible(false);
										GameScreen.mCommandSelf.setGoTouchable(true);
									} else {
										GameScreen.mCommandSelf.setGoTouchable(false);
									}
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else if (DouDiZhu.getTutorialProgress() == 14) {
								if(GameScreen.getCurrentHand() != null) {
									if(GameScreen.getCurrentHand().getHandType() == 100) {
										GameScreen.mFinger.setVisible(false);
										GameScreen.mCommandSelf.setGoTouchable(true);
									} else {
										GameScreen.mCommandSelf.setGoTouchable(false);
									}
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							}
						} else {
							boolean goTouchable = false;
							if(canPass) {
								if (GameScreen.getCurrentHand() != null && GameScreen.getSelectedCard() != null) {
									if (GameScreen.getLastHand() != null) {
										// Unlike the select handler, this one has no separate case
										// for type 110. Such a hand passes here only through the
										// same-type check or the check for types of 100 or more
										// with a higher weight.
										if (GameScreen.getLastGoPlayer() == null || GameScreen.getLastGoPlayer().equals(DouDiZhu.getPlayer().getPlayerID())) {
											goTouchable = true;
										} else if (GameScreen.getCurrentHand().getHandType() == GameScreen.getLastHand().getHandType() && GameScreen.getCurrentHand().getHandWeight() > GameScreen.getLastHand().getHandWeight()) {
											goTouchable = true;
										} else if (GameScreen.getCurrentHand().getHandType() >= 100 && GameScreen.getCurrentHand().getHandWeight() > GameScreen.getLastHand().getHandWeight()) {
											goTouchable = true;
										}
									} else {
										goTouchable = true;
									}
								}
							} else {
								if (GameScreen.getCurrentHand() != null && GameScreen.getSelectedCard() != null) {
									goTouchable = true;
								}
							}
							mCardWidget.get(card).setCovered(false);
							GameScreen.mCommandSelf.setGoTouchable(goTouchable);
						}

					}
				};
				if (listener != null) {
					// Hit-tests in the panel's local coordinates. The drag position comes relative
					// to the panel, and each card's getX and getY are offsets within the panel.
					DragListener dragListener = new DragListener() {
						@Override
						public void drag(InputEvent event, float x, float y, int pointer) {
							// min and abs normalise the rectangle, so dragging left or downward
							// still gives a positive width and height.
							Rectangle boundingRectangle = new Rectangle(Math.min(x, getTouchDownX()), Math.min(y, getTouchDownY()), Math.abs(x - getTouchDownX()), Math.abs(y - getTouchDownY()));
							for (CardWidget cardWidget : mCardWidget.values()) {
								// narrower hit width the more the cards overlap
								float m = 1f;
								// For example, with 13 cards of width 100, each card's hit box is
								// 30 wide, about the strip left showing under the next card. Hands
								// of 1 or 2 cards keep the full width.
								if (mCardWidget.size() > 12) {
									m = 0.3f;
								} else if (mCardWidget.size() > 8) {
									m = 0.5f;
								} else if (mCardWidget.size() > 4) {
									m = 0.7f;
								} else if (mCardWidget.size() > 2) {
									m = 1f;
								}
								// The marks are recomputed on every drag event, so a card that the
								// shrinking rectangle no longer touches loses its dim and covered
								// state.
								if (boundingRectangle.overlaps(new Rectangle(cardWidget.getX(), cardWidget.getY(), cardWidget.getWidth() * m, cardWidget.getHeight()))) {
									cardWidget.setDim(true);
									cardWidget.setCovered(true);
								} else {
									cardWidget.setDim(false);
									cardWidget.setCovered(false);
								}
							}
						}

						@Override
						public void dragStop(InputEvent event, float x, float y, int pointer) {
							// Each covered card flips its selection and is undimmed. The covered
							// flags are not cleared in this loop.
							for (CardWidget value : mCardWidget.values()) {
								if (value.isCovered()) {
									if (value.isSelected()) {
										value.setDim(false);
										value.setSelected(false, true);
									} else {
										value.setDim(false);
										value.setSelected(true, true);
									}
								}
							}
						}
					};
					// One drag listener covers every card, so the one added before is dropped.
					clearListeners();
					addListener(dragListener);
				}
				// Replaces the plain widget made above with one that carries the listener. The
				// first widget is discarded before it is ever added.
				image = new CardWidget(card, listener, false);
			}

			mCardWidget.put(card, image);

			// On a stage, the usable width is the stage width minus 200, split over the card count
			// plus 2, and capped at 0.8 card widths. For example, a stage 1280 wide with 17 cards
			// gives 1080/19 ≈ 56.8. Off the stage, the step is 7/n widths capped at 0.8, so 17
			// cards of width 100 give about 41.
			float cardDistance = 0;
			if(getStage() != null) {
				cardDistance = (getStage().getWidth() - 200) / (cardList.size()  + 2);
				if(cardDistance > image.getWidth() * 0.8f) cardDistance = image.getWidth() * 0.8f;
			} else {
				float m = 7f / cardList.size();
				if(m > 0.8f) m = 0.8f;
				cardDistance = image.getWidth() * m;
			}

			image.setPosition(currentX, currentY);
			// The int accumulator truncates after each add. For a step of 56.8 the offsets go 0,
			// 56, 112 and so on.
			currentX += cardDistance;

			// Reselects cards that were chosen before the rebuild, matched by Card equality.
			// GameScreen.getSelectedCard() must not be null when this runs.
			if (GameScreen.getSelectedCard().contains(card) && !image.isSelected()) {
				image.setSelected(true);
			}

			addActor(image);
		}

		pack();
	}

	/**
	 * Rewires the existing widgets without moving them. Each widget has all its listeners removed
	 * and gets a fresh card listener that captures the new canPass value. The selection and
	 * play-enable rules match the interactive builder, except that the suggestion step here does
	 * not check for the tutorial.
	 */
	public void updateHandListener(boolean canPass) {
		for(Card card : mCardWidget.keySet()) {
			// This clears every listener on the widget, not only the previous card listener.
			mCardWidget.get(card).clearListeners();

			CardWidget.CardListener listener = new CardWidget.CardListener() {
				@Override
				public void onCardSelected(Card card) {
					List<Card> newCards = GameScreen.getSelectedCard();
					if(newCards != null) {
						boolean cardExist = false;
						for(Card c : newCards) {
							if(c.getCardID().equals(card.getCardID())) {
								cardExist = true;
							}
						}
						if(!cardExist) newCards.add(card);
					} else {
						newCards = new ArrayList<Card>();
						newCards.add(card);
					}

					if(newCards.size() > 0) {
						if (!GameScreen.isSelectedPossibleCard() && !mCardWidget.get(card).isCovered()) {
							if (GameScreen.getPossibleCombo() != null) {
								List<Card> suggestedCard = new ArrayList<Card>();
								if (suggestedCard.size() > 0) {
									newCards = suggestedCard;

									GameScreen.setSelectedPossibleCard(true);
									for (Card c : suggestedCard) {
										if (!mCardWidget.get(c).isSelected()) {
											mCardWidget.get(c).setSelected(true, false);
										}
									}
								}
							}
						}
					}

					GameScreen.setSelectedCard(newCards);

					GameScreen.setCurrentHand(Evaluator.validateHand(newCards));
					if(DouDiZhu.isInTutorial() && DouDiZhu.getPlayer().getPlayerTutorialLevel() == 0) {
						if (DouDiZhu.getTutorialProgress() == 8) {
							if (GameScreen.getCurrentHand() != null) {
								if (GameScreen.getCurrentHand().getHandType() == 17) {
									GameScreen.mFinger.setVisible(false);
									GameScreen.mCommandSelf.setGoTouchable(true);
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else {
								GameScreen.mCommandSelf.setGoTouchable(false);
							}
						} else if (DouDiZhu.getTutorialProgress() == 11) {
							if(GameScreen.getCurrentHand() != null) {
								if(GameScreen.getCurrentHand().getHandType() == 110) {
									GameScreen.mFinger.setVisible(false);
									GameScreen.mCommandSelf.setGoTouchable(true);
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else {
								GameScreen.mCommandSelf.setGoTouchable(false);
							}
						} else if (DouDiZhu.getTutorialProgress() == 13) {
							if(GameScreen.getCurrentHand() != null) {
								if(GameScreen.getCurrentHand().getHandType() == 5) {
									GameScreen.mFinger.setVisible(false);
									GameScreen.mCommandSelf.setGoTouchable(true);
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else {
								GameScreen.mCommandSelf.setGoTouchable(false);
							}
						} else if (DouDiZhu.getTutorialProgress() == 14) {
							if(GameScreen.getCurrentHand() != null) {
								if(GameScreen.getCurrentHand().getHandType() == 100) {
									GameScreen.mFinger.setVisible(false);
									GameScreen.mCommandSelf.setGoTouchable(true);
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else {
								GameScreen.mCommandSelf.setGoTouchable(false);
							}
						}
					} else {
						boolean goTouchable = false;
						if(canPass) {
							if (GameScreen.getCurrentHand() != null && GameScreen.getSelectedCard() != null) {
								if (GameScreen.getLastHand() != null) {
									if (GameScreen.getLastGoPlayer() == null) {
										if (GameScreen.getCurrentHand() != null) {
											goTouchable = true;
										}
									} else if (GameScreen.getLastGoPlayer().equals(DouDiZhu.getPlayer().getPlayerID())) {
										if (GameScreen.getCurrentHand() != null) {
											goTouchable = true;
										}
									} else if (GameScreen.getCurrentHand().getHandType() == 110) {
										goTouchable = true;
									} else if (GameScreen.getCurrentHand().getHandType() >= 100 && GameScreen.getCurrentHand().getHandWeight() > GameScreen.getLastHand().getHandWeight()) {
										goTouchable = true;
									} else if (GameScreen.getCurrentHand().getHandType() == GameScreen.getLastHand().getHandType() && GameScreen.getCurrentHand().getHandWeight() > GameScreen.getLastHand().getHandWeight()) {
										goTouchable = true;
									}
								} else {
									goTouchable = true;
								}
							}
						} else {
							if (GameScreen.getCurrentHand() != null && GameScreen.getSelectedCard() != null) {
								goTouchable = true;
							}
						}
						mCardWidget.get(card).setCovered(false);
						GameScreen.mCommandSelf.setGoTouchable(goTouchable);
					}
				}

				@Override
				public void onCardDeselected(Card card) {
					// As in the builder, the first entry with a matching ID is removed, and the
					// break stops iterating the list that was just changed.
					List<Card> newCards = GameScreen.getSelectedCard();
					if(newCards != null) {
						for(Card c : newCards) {
							if(c.getCardID().equals(card.getCardID())) {
								newCards.remove(c);
								break;
							}
						}
					}
					GameScreen.setSelectedCard(newCards);

					GameScreen.setCurrentHand(Evaluator.validateHand(newCards));
					if(DouDiZhu.isInTutorial() && DouDiZhu.getPlayer().getPlayerTutorialLevel() == 0) {
						// At tutorial step 8, unlike the other steps and the select handler, a
						// matching hand enables play without hiding the finger hint.
						if (DouDiZhu.getTutorialProgress() == 8) {
							if (GameScreen.getCurrentHand() != null) {
								if (GameScreen.getCurrentHand().getHandType() == 17) {
									GameScreen.mCommandSelf.setGoTouchable(true);
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else {
								GameScreen.mCommandSelf.setGoTouchable(false);
							}
						} else if (DouDiZhu.getTutorialProgress() == 11) {
							if(GameScreen.getCurrentHand() != null) {
								if(GameScreen.getCurrentHand().getHandType() == 110) {
									GameScreen.mFinger.setVisible(false);
									GameScreen.mCommandSelf.setGoTouchable(true);
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else {
								GameScreen.mCommandSelf.setGoTouchable(false);
							}
						} else if (DouDiZhu.getTutorialProgress() == 13) {
							if(GameScreen.getCurrentHand() != null) {
								if(GameScreen.getCurrentHand().getHandType() == 5) {
									GameScreen.mFinger.setVisible(false);
									GameScreen.mCommandSelf.setGoTouchable(true);
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else {
								GameScreen.mCommandSelf.setGoTouchable(false);
							}
						} else if (DouDiZhu.getTutorialProgress() == 14) {
							if(GameScreen.getCurrentHand() != null) {
								if(GameScreen.getCurrentHand().getHandType() == 100) {
									GameScreen.mFinger.setVisible(false);
									GameScreen.mCommandSelf.setGoTouchable(true);
								} else {
									GameScreen.mCommandSelf.setGoTouchable(false);
								}
							} else {
								GameScreen.mCommandSelf.setGoTouchable(false);
							}
						}
					} else {
						boolean goTouchable = false;
						if(canPass) {
							if (GameScreen.getCurrentHand() != null && GameScreen.getSelectedCard() != null) {
								if (GameScreen.getLastHand() != null) {
									if (GameScreen.getLastGoPlayer() == null || GameScreen.getLastGoPlayer().equals(DouDiZhu.getPlayer().getPlayerID())) {
										goTouchable = true;
									} else if (GameScreen.getCurrentHand().getHandType() == GameScreen.getLastHand().getHandType() && GameScreen.getCurrentHand().getHandWeight() > GameScreen.getLastHand().getHandWeight()) {
										goTouchable = true;
									} else if (GameScreen.getCurrentHand().getHandType() >= 100 && GameScreen.getCurrentHand().getHandWeight() > GameScreen.getLastHand().getHandWeight()) {
										goTouchable = true;
									}
								} else {
									goTouchable = true;
								}
							}
						} else {
							if (GameScreen.getCurrentHand() != null && GameScreen.getSelectedCard() != null) {
								goTouchable = true;
							} else if (GameScreen.getCurrentHand() == null) {
							}
						}
						mCardWidget.get(card).setCovered(false);
						GameScreen.mCommandSelf.setGoTouchable(goTouchable);
					}

				}
			};

			if(listener != null) {
				// Built again for each card in this loop. After clearing, the panel keeps only the
				// drag listener from the last iteration.
				DragListener dragListener = new DragListener() {
					@Override
					public void drag(InputEvent event, float x, float y, int pointer) {
						Rectangle boundingRectangle = new Rectangle(Math.min(x, getTouchDownX()), Math.min(y, getTouchDownY()), Math.abs(x - getTouchDownX()), Math.abs(y - getTouchDownY()));
						for(CardWidget cardWidget : mCardWidget.values()) {
							// narrower hit width the more the cards overlap
							float m = 1f;
							if(mCardWidget.size() > 12) {
								m = 0.3f;
							} else if(mCardWidget.size() > 8) {
								m = 0.5f;
							} else if(mCardWidget.size() > 4) {
								m = 0.7f;
							} else if(mCardWidget.size() > 2) {
								m = 1f;
							}
							if(boundingRectangle.overlaps(new Rectangle(cardWidget.getX(), cardWidget.getY(), cardWidget.getWidth() * m, cardWidget.getHeight()))) {
								cardWidget.setCovered(true);
								cardWidget.setDim(true);
							} else {
								cardWidget.setDim(false);
								cardWidget.setCovered(false);
							}
						}
					}
					@Override
					public void dragStop(InputEvent event, float x, float y, int pointer) {
						for(CardWidget value : mCardWidget.values()) {
							if(value.isCovered()) {
								if(value.isSelected()) {
									value.setDim(false);
									value.setSelected(false, true);
								} else {
									value.setDim(false);
									value.setSelected(true, true);
								}
							}
						}
					}
				};
				// One drag listener covers every card, so the one added before is dropped.
				clearListeners();
				addListener(dragListener);
			}
			// Attaches the new callbacks after the clearListeners call above, so each widget ends
			// up with exactly this listener.
			mCardWidget.get(card).setListener(listener);
		}

		pack();
	}

	/**
	 * Dims or undims every widget reached through the current map.
	 */
	public synchronized void setDim(boolean dim) {
		for(CardWidget cardWidget : mCardWidget.values()) {
			cardWidget.setDim(dim);
		}
	}

	/**
	 * Undims only the listed cards, which lets a caller dim the whole hand first and then reveal a
	 * subset. Each card must be a key in the map.
	 */
	public synchronized void setHighlight(List<Card> cardList) {
		for(Card card : cardList) {
			mCardWidget.get(card).setDim(false);
		}
	}

	/**
	 * Cards that are already selected are skipped, so setSelected runs only for the cards whose
	 * state changes. Each card must be a key in the map.
	 */
	public synchronized void setSelected(List<Card> cardList) {
		for (Card card : cardList) {
			if(!mCardWidget.get(card).isSelected()) {
				mCardWidget.get(card).setSelected(true);
			}
		}
	}

	/**
	 * Deselects every selected widget in the current map, calling setSelected only where the state
	 * changes.
	 */
	public synchronized void resetSelected() {
		for(Card card : mCardWidget.keySet()) {
			if(mCardWidget.get(card).isSelected()) {
				mCardWidget.get(card).setSelected(false);
			}
		}
	}
}
