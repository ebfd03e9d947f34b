/**
*  A Set card with four properties (count, shape, color, fill),
*  each numbered from 1 to 3.  Cards are indexed from 0 to 80.
*/ 
public class SetCard {
    /**
     * Values are stored as given without range checks; getCardIndex maps values 1 to 3 onto
     * indexes 0 to 80.
     */
    private int count, shape, color, fill; // numbers from 1 to 3

    public SetCard(int count, int shape, int color, int fill) {
        this.count = count;
        this.shape = shape;
        this.color = color;
        this.fill = fill;
    }

    /**
     * Cards are equal when their indexes match, that is when all four properties match; the cast
     * expects a SetCard argument.
     */
    public boolean equals(Object object) {
        SetCard that = (SetCard) object;
        return this.getCardIndex()==that.getCardIndex();
    }
    
    /**
     * Equal cards give equal hashes, and distinct valid cards never share one.
     */
    public int hashCode() {
        return getCardIndex();  // index is between 0 and 80
    }
    
    /**
     * Reads the properties as base-3 digits, count most significant: (1,1,1,1) gives 0, (2,1,1,1)
     * gives 27, and (3,3,3,3) gives 54+18+6+2=80.
     */
    public int getCardIndex() {
        return 27*(count-1) + 9*(shape-1) + 3*(color-1) + fill-1;
    }

    public int getCount() { return count; }
    public int getShape() { return shape; }
    public int getColor() { return color; }
    public int getFill() { return fill; }

    // MAIN AND TESTING:
    public static void main(String[] args) {
        testSetCardClass();
    }
    
    /**
     * The checks are Java assert statements, which run only with assertions enabled; without them
     * the pass message prints regardless.
     */
    public static void testSetCardClass() {
        System.out.print("Testing SetCard class... ");
        // c1 and c2 are separate objects with the same properties, so the equals checks compare
        // values, not references.
        SetCard c1 = new SetCard(1,2,3,2);
        assert c1.getCount()==1;
        assert c1.getShape()==2;
        assert c1.getColor()==3;
        assert c1.getFill()==2;
        int index = 16;
        // 27*(1-1) + 9*(2-1) + 3*(3-1) + 2-1 = 16
          // count*27=0, shape*9=9, color*3=6, fill*1=1
        assert c1.getCardIndex()==index;

        SetCard c2 = new SetCard(1,2,3,2);
        assert c2.getCount()==1;
        assert c2.getShape()==2;
        assert c2.getColor()==3;
        assert c2.getFill()==2;
        assert c2.getCardIndex()==index;

        SetCard c3 = new SetCard(1,2,1,3);
        assert c3.getCount()==1;
        assert c3.getShape()==2;
        assert c3.getColor()==1;
        assert c3.getFill()==3;
        index = 11;
        // 27*(1-1) + 9*(2-1) + 3*(1-1) + 3-1 = 11
          // count*27=0, shape*9=9, color*3=0, fill*1=2
        assert c3.getCardIndex()==index;
                
        assert c1.equals(c2);  
        assert !c1.equals(c3);
        assert c2.equals(c1);  
        assert !c2.equals(c3);
        assert !c3.equals(c1);
        assert !c3.equals(c2);
        assert c1.hashCode()==c2.hashCode();
        assert c1.hashCode()!=c3.hashCode();
        
        System.out.println("Passed all tests!");
    }
}
