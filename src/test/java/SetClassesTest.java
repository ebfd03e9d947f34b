/*
 * Checks the card, deck and game classes without any window. It covers dealing order with and
 * without a shuffle, SetGame's rule check on three cards, and what replacing selected cards does
 * once the deck is empty. SetCard and SetGame also run their own built-in self tests.
 */
import static org.junit.Assert.*;

import java.util.HashSet;
import org.junit.Test;

public class SetClassesTest {
    @Test public void cardSelfTestPasses() {
        SetCard.testSetCardClass();
    }

    @Test public void deckDealsEachCardOnce() {
        // An unshuffled deck deals indices 0 to 80 in order, and after 81 deals it reports no card
        // and zero left.
        SetDeck deck = new SetDeck(false);
        for( int i=0; i<81; i++ )
            assertEquals(i, deck.nextCard().getCardIndex());
        assertFalse(deck.hasNextCard());
        assertEquals(0, deck.getCardsLeft());

        HashSet<Integer> seen = new HashSet<Integer>();
        boolean inOrder = true;  // a shuffle leaves all 81 in order one time in 81!
        for( SetCard card: new SetDeck() ) {
            // The &= makes inOrder false for good the first time an index differs from the count
            // of indices seen before it, as in 0,1,5.
            inOrder &= card.getCardIndex()==seen.size();
            seen.add(card.getCardIndex());
        }
        // 81 distinct indices show that the shuffled deck, walked by for-each, still yields every
        // card exactly once.
        assertEquals(81, seen.size());
        assertFalse(inOrder);
    }

    @Test public void gameRules() {
        SetGame.testSetGameClass();
        // colors 1,2,1: first and third match, the second differs
        SetCard[] cards = { new SetCard(1,1,1,1), new SetCard(2,1,2,1), new SetCard(3,1,1,1) };
        assertFalse(SetGame.isSet(cards));
    }

    @Test public void emptyDeckLeavesSetSlotsEmptyAndKeepsNonSets() {
        SetDeck deck = new SetDeck(false);
        SetGame game = new SetGame(deck);
        while( deck.hasNextCard() ) deck.nextCard();
        for( int i=0; i<3; i++ ) game.setSelected(i,true);  // cards 0,1,2: a set
        game.replaceSelectedCards();
        for( int i=0; i<3; i++ ) assertNull(game.getCardInPlay(i));

        SetCard card3 = game.getCardInPlay(3);
        game.setSelected(3,true);  // cards 3,4,6: fills 1,2,1, no set
        game.setSelected(4,true);
        game.setSelected(6,true);
        game.replaceSelectedCards();
        // After a trio that is not a set, the same card objects stay in play and the selection is
        // cleared.
        assertSame(card3, game.getCardInPlay(3));
        assertEquals(0, game.getSelectedCardCount());
        assertFalse(game.isSelected(3));
    }
}
