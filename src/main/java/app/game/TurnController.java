/*
 * Advances GameScreen.currentPlayer to the next seat for the current playerCount, moves diceImage
 * to that seat and refreshes the turn indicators. Seat 1 is at (handLeftX, handRowY), 2 at
 * (handLeftX, handTopY), 3 at (handRightX, handTopY) and 4 at (handRightX, handRowY), each y
 * lowered by bottomMargin. Two players alternate 1 and 3, three cycle 1 to 3, and four cycle 1 to
 * 4. Any other count also alternates 1 and 3, and when playerCount is 1, seat 3 rolls
 * automatically.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class TurnController {

    public static void switchTurnView() {
        if (GameScreen.playerCount == 2) {

            // Any current seat other than 1 becomes 1 here; for example, a currentPlayer of 4 goes
            // to 1.
            if (GameScreen.currentPlayer == 1) {
                GameScreen.currentPlayer = 3;
                GameScreen.diceImage.setPosition(GameScreen.handRightX, GameScreen.handTopY - GameScreen.bottomMargin);
            } else {
                GameScreen.currentPlayer = 1;
                GameScreen.diceImage.setPosition(GameScreen.handLeftX, GameScreen.handRowY - GameScreen.bottomMargin);
            }

            GameScreen.diceImage.setTouchable(Touchable.enabled);
            GameFlow.showTurnIndicators();

        } else if (GameScreen.playerCount == 3) {

            // Example: currentPlayer 2 becomes 3 and the dice moves to (handRightX, handTopY -
            // bottomMargin). An unlisted value such as 4 drops to the else branch and becomes 1.
            if (GameScreen.currentPlayer == 1) {
                GameScreen.currentPlayer = 2;
                GameScreen.diceImage.setPosition(GameScreen.handLeftX, GameScreen.handTopY - GameScreen.bottomMargin);
            } else if (GameScreen.currentPlayer == 2) {
                GameScreen.currentPlayer = 3;
                GameScreen.diceImage.setPosition(GameScreen.handRightX, GameScreen.handTopY - GameScreen.bottomMargin);
            } else {
                GameScreen.currentPlayer = 1;
                GameScreen.diceImage.setPosition(GameScreen.handLeftX, GameScreen.handRowY - GameScreen.bottomMargin);
            }

            GameScreen.diceImage.setTouchable(Touchable.enabled);
            GameFlow.showTurnIndicators();

        } else if (GameScreen.playerCount == 4) {

            if (GameScreen.currentPlayer == 1) {
                GameScreen.currentPlayer = 2;
                GameScreen.diceImage.setPosition(GameScreen.handLeftX, GameScreen.handTopY - GameScreen.bottomMargin);
            } else if (GameScreen.currentPlayer == 2) {
                GameScreen.currentPlayer = 3;
                GameScreen.diceImage.setPosition(GameScreen.handRightX, GameScreen.handTopY - GameScreen.bottomMargin);
            } else if (GameScreen.currentPlayer == 3) {
                GameScreen.currentPlayer = 4;
                GameScreen.diceImage.setPosition(GameScreen.handRightX, GameScreen.handRowY - GameScreen.bottomMargin);
            } else {
                GameScreen.currentPlayer = 1;
                GameScreen.diceImage.setPosition(GameScreen.handLeftX, GameScreen.handRowY - GameScreen.bottomMargin);
            }

            GameScreen.diceImage.setTouchable(Touchable.enabled);
            GameFlow.showTurnIndicators();

        } else {

            // This branch serves playerCount 1 and every other count outside 2 to 4.
            if (GameScreen.currentPlayer == 1) {

                GameScreen.currentPlayer = 3;

                // The dice stays untouchable for seat 3 and is enabled again only when the else
                // branch below returns the turn to seat 1.
                GameScreen.diceImage.setTouchable(Touchable.disabled);

                GameScreen.diceImage.setPosition(GameScreen.handRightX, GameScreen.handTopY - GameScreen.bottomMargin);

                GameFlow.showTurnIndicators();

                // currentPlayer is always 3 at this point, so only playerCount decides; for counts
                // other than 1, no roll is scheduled.
                if (GameScreen.currentPlayer == 3 && GameScreen.playerCount == 1) {

                    // Roll is auto triggered only in 1p mode
                    GameScreen.delayActor
                        .addAction(Actions.sequence(Actions.delay(0.9f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // The dice is disabled once more right before rollDice,
                                    // whatever was done to it during the 0.9 s delay.
                                    GameScreen.diceImage.setTouchable(Touchable.disabled);
                                    GameScreen.rollDice();
                                }
                            })));
                }

            } else {

                // Any seat other than 1 returns to 1, and the dice is enabled for a tap.
                GameScreen.currentPlayer = 1;

                GameFlow.showTurnIndicators();
                GameScreen.diceImage.setPosition(GameScreen.handLeftX, GameScreen.handRowY - GameScreen.bottomMargin);
                GameScreen.diceImage.setTouchable(Touchable.enabled);
            }
        }
    }
}
