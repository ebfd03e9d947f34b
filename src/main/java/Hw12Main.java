/**
 * Runs the card, deck and game self-tests, then starts the interactive game.
 */
public class Hw12Main {
    public static void main(String[] args) {
        SetCard.testSetCardClass();
        SetDeck.testSetDeckClass();
        SetGame.testSetGameClass();
        Set.playGame();
    }
}
