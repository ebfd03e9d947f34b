/*
 * Drives the Set component through its event hooks the way a window would, with no window. Each
 * test builds a 500 by 400 component and swaps in an unshuffled game by reflection, so the cards
 * in each slot are known. It then feeds clicks at cell centres and key presses, and reads the
 * private score, hint flags and clock through reflection. beep is overridden to count calls
 * instead of sounding.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;

public class SetTest {
    private int beeps;
    private Set set;
    private SetGame game;

    @Before public void startUnshuffledGame() throws Exception {
        set = new Set() {
            @Override public void beep() { beeps++; }
        };
        set.setSize(500,400);
        set.start();
        game = new SetGame(new SetDeck(false));  // cards 0 to 11 in slots 0 to 11
        // The field is set after start, so start cannot overwrite the unshuffled game.
        field("setGame").set(set, game);
    }

    private Field field(String name) throws Exception {
        // Looks only at fields declared in Set itself; setAccessible opens its private ones.
        Field field = Set.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private int score() throws Exception {
        return field("score").getInt(set);
    }

    private void click(int index) {
        // Slots run four to a row: slot 6 gives 1 and 2.
        Rectangle bounds = set.getCellBounds(index/4, index%4);
        set.mousePressed((int)bounds.getCenterX(), (int)bounds.getCenterY());
    }

    private int hintCount() throws Exception {
        int count = 0;
        for( boolean hint: (boolean[])field("isHint").get(set) )
            if( hint ) count++;
        return count;
    }

    @Test public void mouseSelectsAndScoresSets() throws Exception {
        click(0); click(1); click(2);  // cards 0,1,2 differ only in fill
        // 12 dealt of 81 leaves 69, and refilling the three set slots leaves 66.
        assertEquals(1, score());
        assertEquals(66, game.getCardsLeft());
        assertEquals(0, game.getSelectedCardCount());

        click(0); click(1); click(3);  // cards 12,13,3: shapes 2,2,1, no set
        // Three non-set cards stay selected, so a fourth click is refused and beeps; clicking a
        // selected card then deselects it, leaving two.
        click(4);
        assertFalse(game.isSelected(4));
        assertEquals(1, beeps);
        click(3);
        assertFalse(game.isSelected(3));

        // A press above the cells changes no selection.
        set.mousePressed(250,10);  // header
        assertEquals(2, game.getSelectedCardCount());
    }

    @Test public void eachHintShowsOneMoreCardAndCostsAPoint() throws Exception {
        // Each 'h' costs a point, but hinted cards stop at three: after four presses there are 3
        // hints and the score is -4.
        for( int i=1; i<=4; i++ ) {
            set.keyPressed('h');
            assertEquals(Math.min(i,3), hintCount());
            assertEquals(-i, score());
        }
        // Any other key clears the hints.
        set.keyPressed('x');
        assertEquals(0, hintCount());
    }

    @Test public void dealSwapsSelectedOrOneCard() {
        SetCard[] before = new SetCard[12];
        for( int i=0; i<12; i++ ) before[i] = game.getCardInPlay(i);
        // With nothing selected, 'd' swaps exactly one card, taking 69 to 68.
        set.keyPressed('d');
        assertEquals(68, game.getCardsLeft());
        int changed = 0;
        for( int i=0; i<12; i++ )
            if( game.getCardInPlay(i)!=before[i] ) changed++;
        assertEquals(1, changed);

        // With slots 5 and 7 selected, 'd' swaps just those two, taking 68 to 66 and leaving slot
        // 6 alone.
        click(5); click(7);
        SetCard card6 = game.getCardInPlay(6);
        set.keyPressed('d');
        assertEquals(66, game.getCardsLeft());
        assertNotSame(before[5], game.getCardInPlay(5));
        assertNotSame(before[7], game.getCardInPlay(7));
        assertSame(card6, game.getCardInPlay(6));
    }

    @Test public void timeOutEndsGameUntilNewGame() throws Exception {
        // Moving time0 back 181 seconds puts the clock past the 180 seconds a new game shows, so
        // the next tick ends the game.
        field("time0").setLong(set, System.currentTimeMillis()-181000);
        set.timerFired();
        // After time-out, the click, deal and hint select nothing, deal nothing and score nothing,
        // with two beeps among the three.
        click(0);
        assertFalse(game.isSelected(0));
        set.keyPressed('d');
        set.keyPressed('h');
        assertEquals(69, game.getCardsLeft());
        assertEquals(0, score());
        assertEquals(2, beeps);

        // 'n' builds a new game object with 12 dealt from a full deck, a zero score and a full
        // clock, and clicks select again.
        set.keyPressed('n');
        SetGame newGame = (SetGame)field("setGame").get(set);
        assertNotSame(game, newGame);
        assertEquals(69, newGame.getCardsLeft());
        assertEquals(0, score());
        assertEquals(180, set.getTimeLeft());
        click(0);
        assertTrue(newGame.isSelected(0));
    }

    @Test public void paintsHintInYellow() {
        set.keyPressed('h');  // hints card 0, a red empty rectangle in its middle
        BufferedImage image = new BufferedImage(500,400,BufferedImage.TYPE_INT_RGB);
        set.paint(image.createGraphics());
        Rectangle bounds = set.getCellBounds(0,0);
        // The pixel 15 across from the cell's left edge at half height must be yellow once card 0
        // is hinted.
        assertEquals(Color.yellow.getRGB(),
            image.getRGB(bounds.x+15, bounds.y+bounds.height/2));
    }
}
