/**
*  SetGame deals 12 cards at the start of the game.
*/
public class SetGame {
    private SetDeck setDeck;
    private SetCard[] cardsInPlay;   // null if the slot is empty
    private int[] selectedCardIndexes;   // -1 for an unused selection slot
    private int selectedCardCount;
    
    /**
     * Deals the first 12 cards into the slots, so the deck must have at least 12 left; a fresh
     * deck ends with 69.
     */
    public SetGame(SetDeck setDeck) {
        this.setDeck = setDeck;
        cardsInPlay = new SetCard[12];
        for( int i=0; i<12; i++ )
            cardsInPlay[i] = setDeck.nextCard();
        selectedCardIndexes = new int[3];
        for( int i=0; i<3; i++ )
            selectedCardIndexes[i] = -1;
        selectedCardCount = 0;
    }
    
    public int getSelectedCardCount() {
        return selectedCardCount;
    }
    
    public boolean isSelected(int index) {
        for( int i=0; i<selectedCardIndexes.length; i++ )
            if( selectedCardIndexes[i]==index ) return true;
        return false;
    }
    
    public boolean setSelected(int index, boolean selected) {
        // Asking for the state a slot already has succeeds without change, so selecting twice
        // keeps the count at one.
        if( selected==isSelected(index) ) return true;
        if( selected && selectedCardCount==selectedCardIndexes.length ) 
            return false;  // too many cards selected
        // Deselecting clears the entry that holds index, and selecting fills the first -1 entry,
        // so the entries need not be packed.
        for( int i=0; i<selectedCardIndexes.length; i++ ) {
            if( !selected && selectedCardIndexes[i]==index ) {
                selectedCardIndexes[i] = -1;
                selectedCardCount--;
                return true;
            }
            else if( selected && selectedCardIndexes[i]==-1 ) {
                selectedCardIndexes[i] = index;
                selectedCardCount++;
                return true;
            }
        }
        return true;  // can't get here
    }
    
    /**
     * isSet is computed before any slot changes and decides how the slots are refilled.
     */
    public void replaceSelectedCards() {
        boolean isSet = isSet();
        for( int i=0; i<selectedCardIndexes.length; i++ ) {
            if( selectedCardIndexes[i]!=-1 ) {
                // A card is drawn for each selected slot while the deck lasts. For a set, the slot
                // takes it, or null once the deck is empty. For a non-set, the slot changes only
                // when a card was drawn, so the old cards are discarded, and with an empty deck
                // they stay and are just deselected.
                SetCard nextCard = setDeck.hasNextCard() ? setDeck.nextCard() : null;
                if( isSet || nextCard!=null )
                    cardsInPlay[selectedCardIndexes[i]] = nextCard;
                selectedCardIndexes[i] = -1;
            }
        }
        selectedCardCount = 0;
    }
    
    public boolean isSet() {
        // Fewer than three selected is never a set, and it guarantees that every entry read below
        // is a real slot index.
        if( selectedCardCount!=3 ) return false;
        else {
            SetCard[] cards = new SetCard[3];
            for( int i=0; i<selectedCardIndexes.length; i++ )
                cards[i] = cardsInPlay[selectedCardIndexes[i]];
            return isSet(cards);
        }
    }

    /**
     * Empty slots (null entries) give false; otherwise each of the four properties must be all
     * equal or all different across cards 0 to 2. In the test, colors 1,2,3 and fills 2,3,1 all
     * differ, so it is a set; changing the third color to 2 gives 1,2,2 and fails.
     */
    public static boolean isSet(SetCard[] cards) {
        for( int i=0; i<cards.length; i++ )
            if( cards[i]==null ) return false;
        for( int property=0; property<4; property++ ) {
            int first = getCardProperty(cards[0],property);
            int second = getCardProperty(cards[1],property);
            int third = getCardProperty(cards[2],property);
            boolean ok =
              (first==second && first==third) ||
              (first!=second && first!=third && second!=third);
            if( !ok ) return false;
        }
        return true;
    }

    /**
     * Maps 0 to count, 1 to shape, 2 to fill and 3 to color; since isSet checks all four, the
     * order doesn't change its result.
     */
    private static int getCardProperty(SetCard card, int propertyIndex) {
        if( propertyIndex==0 ) return card.getCount();
        else if( propertyIndex==1 ) return card.getShape();
        else if( propertyIndex==2 ) return card.getFill();
        else return card.getColor();
    }

    public SetCard getCardInPlay(int index) {
        return cardsInPlay[index];
    }
    
    public int getCardsLeft() {
        return setDeck.getCardsLeft();
    }
    
    // MAIN AND TESTING:
    public static void main(String[] args) {
        testSetGameClass();
    }

    public static void testSetGameClass() {
        System.out.print("Testing SetGame class... ");
        SetCard[] cards = new SetCard[3];
        cards[0] = new SetCard(1,2,1,2);
        cards[1] = new SetCard(1,2,2,3);
        cards[2] = new SetCard(1,2,3,1);
        assert isSet(cards);
        cards[2] = new SetCard(1,2,2,1);
        assert !isSet(cards);
        
        // An unshuffled deck puts cards 0 to 11 in slots 0 to 11, so slots 0, 1 and 2 differ only
        // in fill and form a set.
        SetDeck setDeck = new SetDeck(false);
        SetGame setGame = new SetGame(setDeck);
        for( int i=0; i<12; i++ )
            assert setGame.getCardInPlay(i).getCardIndex()==i;
        assert setGame.getCardsLeft()==69;
        assert !setGame.isSet();
        assert setGame.getSelectedCardCount()==0;
        assert !setGame.isSelected(0);
        assert setGame.setSelected(0,true);
        assert setGame.isSelected(0);
        assert setGame.getSelectedCardCount()==1;
        assert setGame.setSelected(0,true);
        assert setGame.isSelected(0);
        assert setGame.setSelected(0,false);
        assert setGame.getSelectedCardCount()==0;
        assert !setGame.isSelected(0);
        assert setGame.setSelected(0,true);
        assert !setGame.isSet();
        assert setGame.setSelected(1,true);
        assert !setGame.isSet();
        assert setGame.setSelected(2,true);
        assert setGame.isSet();
        setGame.replaceSelectedCards();
        assert setGame.getSelectedCardCount()==0;
        assert !setGame.isSet();
        // 81 minus 12 dealt minus 3 replacements gives 66.
        assert setGame.getCardsLeft()==66;
        // Slot 2 now holds card 14, (1,2,2,3), and slots 3 and 4 hold (1,1,2,1) and (1,1,2,2);
        // shapes 2,1,1 are neither all equal nor all different.
        assert setGame.setSelected(2,true);
        assert setGame.setSelected(3,true);
        assert setGame.setSelected(4,true);
        assert !setGame.isSet();
        System.out.println("Passed all tests!");
    }
}
