/*
 * Builds all 81 distinct cards, shuffles them unless asked not to, and deals them in order through
 * a cursor that only moves forward. hasNextCard, nextCard and getCardsLeft read that cursor, while
 * iteration walks the whole array whatever has been dealt.
 */
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
*  SetDeck generates cards for a SetGame.
*/
public class SetDeck implements Iterable<SetCard> {
    /**
     * Always holds 81 cards; dealt ones stay in the array and are never dealt again.
     */
    private SetCard[] setCards;  // once you deal a card you can't get it back
    private int nextCardIndex;

    public SetDeck() {
        this(true);
    }

    public SetDeck(boolean shuffled) {
        setCards = new SetCard[81];
        int i=0;
        // With fill innermost, the loops produce cards in getCardIndex order, so before shuffling
        // slot i holds the card with index i, which the tests rely on.
        for( int count=1; count<=3; count++ )
            for( int shape=1; shape<=3; shape++ )
                for( int color=1; color<=3; color++ )
                    for( int fill=1; fill<=3; fill++ )
                        setCards[i++] = new SetCard(count,shape,color,fill);
        if( shuffled ) shuffle();
        nextCardIndex = 0;
    }

    public void shuffle() {
        // Arrays.asList returns a list backed by the array, so shuffling the list reorders
        // setCards itself.
        Collections.shuffle(Arrays.asList(setCards));
    }
    
    public boolean hasNextCard() {
        return nextCardIndex<setCards.length;
    }

    public SetCard nextCard() {
        // Callers must check hasNextCard first; past the last card, the array access throws
        // ArrayIndexOutOfBoundsException.
        return setCards[nextCardIndex++];
    }
    
    public int getCardsLeft() {
        return setCards.length-nextCardIndex;
    }
    
    /**
     * Walks all 81 cards from the start, including dealt ones, without moving nextCardIndex.
     */
    public Iterator<SetCard> iterator() {
        return Arrays.asList(setCards).iterator();
    }

    // MAIN AND TESTING:
    public static void main(String[] args) {
        testSetDeckClass();
    }

    public static void testSetDeckClass() {
        System.out.print("Testing SetDeck class... ");
        SetDeck setDeck = new SetDeck(false);
        for (int i = 0; i < 81; i++) {
            assert setDeck.getCardsLeft()==81-i;
            assert setDeck.hasNextCard() && setDeck.nextCard().getCardIndex()==i;
        }
        assert !setDeck.hasNextCard();
        assert setDeck.getCardsLeft()==0;

        setDeck = new SetDeck(false);
        int seen = 0;
        for( SetCard setCard: setDeck )
            seen++;
        assert seen==81;
        
        HashSet<Integer> seenCards = new HashSet<Integer>();
        setDeck = new SetDeck();  // shuffled
        for( SetCard setCard: setDeck ) {
            int cardIndex = setCard.getCardIndex();
            assert cardIndex>=0 && cardIndex<81;
            assert !seenCards.contains(cardIndex);
            seenCards.add(cardIndex);
        }
        
        // check that shuffled decks are different
        int matches = 0;
        SetDeck setDeck1 = new SetDeck();
        SetDeck setDeck2 = new SetDeck();
        for( SetCard setCard1: setDeck1 ) {
            SetCard setCard2 = setDeck2.nextCard();
            if( setCard1.equals(setCard2) ) matches++;
        }
        // Two independent random orders share one position on average, which is why more than 3
        // matches is treated as suspicious.
        if( matches>3 ) {
            System.out.println("There may be a problem with your shuffling, because");
            System.out.println("two different SetDecks had the same cards in ");
            System.out.println(matches+" locations, where more than 3 is very unlikely.");
            System.out.println("Try running the test again.  If this message comes up");
            System.out.println("more than once-in-a-blue-moon, then you probably have a bug.");
            assert( matches<=3 );
        }
        
        System.out.println("Passed all tests!");
    }
}
