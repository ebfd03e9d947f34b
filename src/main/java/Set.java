/*
 * Runs a timed game of Set on a 3 by 4 grid, turning key presses, mouse clicks and timer ticks
 * into calls on a SetGame that holds the twelve card slots and the selection. A click toggles a
 * card, and a completed set scores a point and is replaced. 'd' swaps cards out, and 'h' reveals a
 * set card by card for a point each. paint draws that same state plus the score, hint flags and
 * time left, and once 180 seconds pass gameOver stops play until 'n'.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Random;

public class Set extends JComponentWithEvents {
    // CONSTANTS & GLOBALS:
    public static final int RECTANGLE=1, DIAMOND=2, CURVY_THING=3;
    public static final int NO_FILL=1, LIGHT_FILL=2, DARK_FILL=3;
    
    /**
     * With getIndex these map cells to SetGame's 12 slots; isHint and the loops in setHint,
     * clearHint and deal assume rows*cols is 12.
     */
    private int rows = 3;
    private int cols = 4;
    private int maxTime=180;  // in seconds
    private int maxTimeBeeps=10;  // beep once per second when this many seconds or fewer remain
    private int lastTimeBeep;  // we've beeped after this many seconds remaining
    
    private int headerMargin=24, footerMargin=20;  // fatal flaw: 
    // header & footer height shouldn't be hardcoded

    private SetGame setGame;
    private long time0;
    private int score; // +1 per set found, -1 per hint
    /**
     * Shared by all instances; only deal uses it.
     */
    private static Random random = new Random();
    private boolean[] isHint;
    private boolean gameOver;
    
    // EVENT METHODS:
    @Override public void start() {  // called at start of event loop
        newGame();
    }
    
    @Override public void timerFired() {
        // lastTimeBeep makes the ticks within one second beep once: at 10 seconds left it beeps
        // and records 10, further ticks at 10 are skipped, and the next beep comes at 9.
        int timeLeft = getTimeLeft();
        if( timeLeft == 0 )
            gameOver = true;
        else if( timeLeft<=maxTimeBeeps && timeLeft<lastTimeBeep ) {
            // warn with beep
            beep();
            lastTimeBeep = timeLeft;
        }
    }
    
    public void newGame() {
        setGame = new SetGame(new SetDeck());
        time0 = System.currentTimeMillis();
        score = 0;
        isHint = new boolean[12];
        lastTimeBeep = maxTime;
        gameOver = false;
    }
    
    @Override public void keyPressed(char key) {
        // 'h' is left out because setHint reads the current hint size through its own clearHint
        // call.
        if( key!='h' ) clearHint();  // any keypress besides h clears hint

        // 'n' and 'q' come before the gameOver test so they still work after time runs out.
        if( key=='n' ) newGame();
        else if( key=='q' ) exit();
        else if( gameOver ) beep();
        else if( key=='d' ) deal();
        else if( key=='h' ) setHint();
        else beep();
    }
    

    public void setHint() {
        // The point is taken even when no set is found and the method only beeps.
        score--;  // lose 1 point for getting a hint
        // The hint size before clearing picks what to show: 0 gives one card, 1 gives two, 2 or
        // more gives all three.
        int oldHintSize = clearHint();
        // each repeated hint reveals one more card of the same set:
        // no previous hint shows one card, one shows two, etc.

        SetCard[] cards = new SetCard[3];
        // Checks all 220 triples i<j<k in a fixed order, so repeated hints find the same set while
        // the cards stay; SetGame.isSet rejects triples that include null empty slots.
        for( int i=0; i<12; i++ )
            for( int j=i+1; j<12; j++ )
                for( int k=j+1; k<12; k++ ) {
                    cards[0] = setGame.getCardInPlay(i);
                    cards[1] = setGame.getCardInPlay(j);
                    cards[2] = setGame.getCardInPlay(k);
                    if( SetGame.isSet(cards) ) {
                        // hint the first set found
                        isHint[i] = true;
                        if( oldHintSize > 0 )
                            isHint[j] = true;
                        if( oldHintSize > 1 )
                            isHint[k] = true;
                        return;
                    }
                }
        beep();  // no sets remaining in cards in play
    }

    public int clearHint() {
        int count=0;
        for( int i=0; i<12; i++ ) {
            if( isHint[i] ) count++;
            isHint[i] = false;
        }
        return count;
    }

    public void deal() {
        // With nothing selected, replaceSelectedCards would change nothing, so one card is picked
        // to make room.
        if( setGame.getSelectedCardCount() == 0 ) {
            // pick random card for user to get rid of, so we have room to add new cards
            int start = random.nextInt(12);
            // Scans cyclically from a random start, e.g. 10, 11, 0, 1, ..., and selects the first
            // slot that holds a card.
            for( int i=0; i<12; i++ )
                if( setGame.getCardInPlay((start+i)%12) != null ) {
                    setGame.setSelected((start+i)%12,true);
                    break;
                }
        }
        setGame.replaceSelectedCards();  
       // if a set is among selected cards, new cards go in same position.
       // otherwise selected cards are swapped for new ones while the deck
       // lasts, and are only deselected once the deck is empty.
    }
    
    @Override public void mousePressed(int x, int y) {
        if( gameOver ) return;
        clearHint();  // any bit of mouse input clears hint
        int index = getCellIndexFromWindowCoordinates(x,y);
        // Clicks in the header, the footer or the gaps between cells hit no cell.
        if( index==-1 ) return;
        
        // setSelected returns false only when a fourth card would be selected.
        if( !setGame.setSelected(index,!setGame.isSelected(index)) )
            beep();  // selected exceeded 3
        else
            if( setGame.isSet() ) {
                score++;
                setGame.replaceSelectedCards();
            }
    }
    
    // CALCULATIONS:

    public int getCellIndexFromWindowCoordinates(int x, int y) {
        for( int row=0; row<rows; row++ )
            for( int col=0; col<cols; col++ ) {
                if( getCellBounds(row,col).contains(x,y) )
                    return getIndex(row,col);
            }
        return -1;
    }
    
    public int getTimeLeft() {
        // Whole seconds elapsed: 185,400 ms gives 185, so the time left clamps to 0.
        int elapsedTime = (int)(System.currentTimeMillis()-time0)/1000;
        return Math.max(0,maxTime-elapsedTime);
    }
    
    // PAINTING:

    @Override public void paint(Graphics2D page) {
        for( int row=0; row<rows; row++ )
            for( int col=0; col<cols; col++ )
                paintCell(page,row,col);
        
        page.setColor(Color.black);
        page.setFont(new Font("SansSerif",Font.BOLD,24));
        int timeLeft = getTimeLeft();
        // With 125 seconds left, 125/60=2, 5/10=0 and 5%10=5, giving "Time: 2:05".
        String time = "Time: "+timeLeft/60+":"+timeLeft%60/10+timeLeft%60%10;
        int cardsLeft = setGame.getCardsLeft();
        String msg = time+"     Score: "+score+"     Cards left: "+cardsLeft;
        drawCenteredString(page,msg,0,0,getWidth(),headerMargin);

        page.setFont(new Font("SansSerif",Font.PLAIN,12));
        msg = "n = new,  d = deal,  h = hint,  q = quit";
        drawCenteredString(page,msg,0,getHeight()-footerMargin,getWidth(),footerMargin);

        if( gameOver ) {
            // Gray at alpha 200 of 255 dims the card area under the message.
            page.setColor( new Color(90,90,90,200) );
            page.fillRect(0,headerMargin,
                getWidth(),getHeight()-(headerMargin+footerMargin));
            page.setColor(Color.yellow);
            page.setFont(new Font("SansSerif",Font.BOLD|Font.ITALIC,48));
            drawCenteredString(page,"Game Over",0,0,getWidth(),getHeight());
        }
    }

    private int getIndex(int row, int col) {
        // Row-major: with 4 columns, row 2 col 3 gives slot 11.
        return row*cols + col;
    }

    private void paintCell(Graphics2D page, int row, int col) {
        SetCard setCard = setGame.getCardInPlay(getIndex(row,col));
        if( setCard == null ) return;
        Rectangle bounds = getCellBounds(row,col);
        int left = (int)bounds.getX();
        int top = (int)bounds.getY();
        int width = (int)bounds.getWidth();
        int height = (int)bounds.getHeight();
        
        setLineThickness(page,3);
        // Painted before the hint, so an opaque yellow hint covers the olive tint.
        if( setGame.isSelected(getIndex(row,col)) ) {
            page.setColor( new Color(85,107,47,128) );
              // olive, 50% transparent
            page.fillRoundRect(left,top,width,height,30,30);
        }
        if( isHint[getIndex(row,col)] ) {
            page.setColor( Color.yellow );
            page.fillRoundRect(left,top,width,height,30,30);
        }
        page.setColor(Color.black);
        page.drawRoundRect(left,top,width,height,30,30);

        // Index 0 is null because card colors run from 1 to 3.
        Color[] colors = { null, Color.red, new Color(0,128,0), Color.blue };
        Color darkColor = colors[setCard.getColor()];
        Color lightColor = new Color(
          darkColor.getRed(), darkColor.getGreen(), darkColor.getBlue(),96);
        for( int item=0; item<setCard.getCount(); item++ ) {
            Polygon polygon = getPolygon(setCard,
              left,top,width,height,item,setCard.getCount());
            page.setColor(darkColor);
            page.drawPolygon(polygon);
            // The outline is always dark; DARK_FILL fills in that same color, while LIGHT_FILL
            // switches to the alpha-96 copy first.
            if( setCard.getFill() != NO_FILL ) {
                if( setCard.getFill() == LIGHT_FILL )
                    page.setColor(lightColor);
                page.fillPolygon(polygon);
            }
        }
    }

    public Polygon getPolygon(SetCard setCard,
                        int left, int top, int width, int height,
                        int item, int count) {
        int innerWidth = width/5;
        int innerHeight = 3*height/4;
        Polygon polygon = getUntranslatedPolygon(setCard, innerWidth, innerHeight);
        // Spreads the centers evenly: in a 100-pixel cell, count 3 gives 25, 50 and 75 pixels past
        // left.
        int innerCenterX = left + width*(item+1)/(count+1);
        int innerLeft = innerCenterX-innerWidth/2;
        int innerTop = top+height/2-innerHeight/2;
        polygon.translate(innerLeft,innerTop);
        return polygon;
    }

    private Polygon getUntranslatedPolygon(SetCard setCard,
        int width, int height) {
        Polygon result = new Polygon();
        if( setCard.getShape() == RECTANGLE ) {
            result.addPoint(0,0);
            result.addPoint(width,0);
            result.addPoint(width,height);
            result.addPoint(0,height);
        } else if( setCard.getShape() == DIAMOND ) {
            result.addPoint(width/2,0);
            result.addPoint(width,height/2);
            result.addPoint(width/2,height);
            result.addPoint(0,height/2);
        } else {  // curvy thing
            result.addPoint(0,0);
            result.addPoint(width/3,height/3);
            result.addPoint(0,height);
            result.addPoint(width,height);
            result.addPoint(2*width/3,2*height/3);
            result.addPoint(width,0);
        }
        return result;
    }

    public Rectangle getCellBounds(int row, int col) {
        // Integer division leaves any leftover pixels unused.
        int fullCellWidth = getWidth()/cols;
        int fullCellHeight = (getHeight()-(headerMargin+footerMargin))/rows;
        int centerX = (int)((col+0.5)*fullCellWidth);
        int centerY = headerMargin+(int)((row+0.5)*fullCellHeight);
        // Shrinking by 10 pixels per side leaves gaps that hit-testing treats as empty; at 500 by
        // 400, cell 0,0 is 105 by 98 at 10,34.
        int margin=10;
        int cellWidth = fullCellWidth-2*margin;
        int cellHeight = fullCellHeight-2*margin;
        return new Rectangle(centerX-cellWidth/2,centerY-cellHeight/2,cellWidth,cellHeight);
    }

    // MAIN:
    public static void main(String[] args) {
        playGame();
    }

    public static void playGame() {
        launch(500,400);
    }
}
