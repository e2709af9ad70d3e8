/*
 * Static turn and game-level steps that act on the shared state in GameScreen: hiding the colour
 * shadows, turning off touch on every player's pieces, showing whose turn it is, and starting a
 * fresh game. Here currentPlayer 1 to 4 maps to yellow, green, red and blue, matching the
 * ChoicePanel variants.
 */
package app.game;

import app.board.MainGame;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class GameFlow {

	public static void hideShadows() {

		// Hides all four turn shadows without touching the hands.
		GameScreen.redShadow.setVisible(false);
		GameScreen.blueShadow.setVisible(false);
		GameScreen.greenShadow.setVisible(false);
		GameScreen.yellowShadow.setVisible(false);

	}

	public static void disablePieces() {

		// Only the panels in play are touched: one or two players use playerA and playerC, three
		// add playerB, four add playerD as well, and any other count changes nothing. Rotation
		// keeps running; ChoicePanel.resetAll stops it.
		if (GameScreen.playerCount == 2 || GameScreen.playerCount == 1) {

			GameScreen.playerA.slot1.setTouchable(Touchable.disabled);
			GameScreen.playerA.slot2.setTouchable(Touchable.disabled);
			GameScreen.playerA.slot3.setTouchable(Touchable.disabled);
			GameScreen.playerA.slot4.setTouchable(Touchable.disabled);

			GameScreen.playerC.slot1.setTouchable(Touchable.disabled);
			GameScreen.playerC.slot2.setTouchable(Touchable.disabled);
			GameScreen.playerC.slot3.setTouchable(Touchable.disabled);
			GameScreen.playerC.slot4.setTouchable(Touchable.disabled);

		} else if (GameScreen.playerCount == 3) {

			GameScreen.playerA.slot1.setTouchable(Touchable.disabled);
			GameScreen.playerA.slot2.setTouchable(Touchable.disabled);
			GameScreen.playerA.slot3.setTouchable(Touchable.disabled);
			GameScreen.playerA.slot4.setTouchable(Touchable.disabled);

			GameScreen.playerC.slot1.setTouchable(Touchable.disabled);
			GameScreen.playerC.slot2.setTouchable(Touchable.disabled);
			GameScreen.playerC.slot3.setTouchable(Touchable.disabled);
			GameScreen.playerC.slot4.setTouchable(Touchable.disabled);

			GameScreen.playerB.slot1.setTouchable(Touchable.disabled);
			GameScreen.playerB.slot2.setTouchable(Touchable.disabled);
			GameScreen.playerB.slot3.setTouchable(Touchable.disabled);
			GameScreen.playerB.slot4.setTouchable(Touchable.disabled);

		} else if (GameScreen.playerCount == 4) {

			GameScreen.playerA.slot1.setTouchable(Touchable.disabled);
			GameScreen.playerA.slot2.setTouchable(Touchable.disabled);
			GameScreen.playerA.slot3.setTouchable(Touchable.disabled);
			GameScreen.playerA.slot4.setTouchable(Touchable.disabled);

			GameScreen.playerC.slot1.setTouchable(Touchable.disabled);
			GameScreen.playerC.slot2.setTouchable(Touchable.disabled);
			GameScreen.playerC.slot3.setTouchable(Touchable.disabled);
			GameScreen.playerC.slot4.setTouchable(Touchable.disabled);

			GameScreen.playerD.slot1.setTouchable(Touchable.disabled);
			GameScreen.playerD.slot2.setTouchable(Touchable.disabled);
			GameScreen.playerD.slot3.setTouchable(Touchable.disabled);
			GameScreen.playerD.slot4.setTouchable(Touchable.disabled);

			GameScreen.playerB.slot1.setTouchable(Touchable.disabled);
			GameScreen.playerB.slot2.setTouchable(Touchable.disabled);
			GameScreen.playerB.slot3.setTouchable(Touchable.disabled);
			GameScreen.playerB.slot4.setTouchable(Touchable.disabled);

		}

	}

	public static void showTurnIndicators() {

		// Each case moves the current colour's shadow next to its base, shows only that shadow and
		// that hand, and hides the other three of each. A currentPlayer outside 1 to 4 leaves
		// every indicator unchanged.
		switch (GameScreen.currentPlayer) {

		case 1:

			// Shadow positions are fractions of the design size with bottomMargin subtracted from
			// y, the same scheme as the home squares in ChoicePanel.
			GameScreen.yellowShadow.setPosition(MainGame.designWidth * 0.015f,
					MainGame.designHeight * 0.250f - GameScreen.bottomMargin);
			GameScreen.redShadow.setVisible(false);
			GameScreen.blueShadow.setVisible(false);
			GameScreen.greenShadow.setVisible(false);
			GameScreen.yellowShadow.setVisible(true);

			GameScreen.handYellow.setVisible(true);
			GameScreen.handGreen.setVisible(false);
			GameScreen.handRed.setVisible(false);
			GameScreen.handBlue.setVisible(false);

			break;

		case 2:

			GameScreen.greenShadow.setPosition(MainGame.designWidth * 0.015f,
					MainGame.designHeight * 0.575f - GameScreen.bottomMargin);
			GameScreen.redShadow.setVisible(false);
			GameScreen.blueShadow.setVisible(false);
			GameScreen.greenShadow.setVisible(true);
			GameScreen.yellowShadow.setVisible(false);

			GameScreen.handYellow.setVisible(false);
			GameScreen.handGreen.setVisible(true);
			GameScreen.handRed.setVisible(false);
			GameScreen.handBlue.setVisible(false);

			break;

		case 3:

			GameScreen.redShadow.setPosition(MainGame.designWidth * 0.595f,
					MainGame.designHeight * 0.575f - GameScreen.bottomMargin);

			GameScreen.redShadow.setVisible(true);
			GameScreen.blueShadow.setVisible(false);
			GameScreen.greenShadow.setVisible(false);
			GameScreen.yellowShadow.setVisible(false);

			GameScreen.handYellow.setVisible(false);
			GameScreen.handGreen.setVisible(false);
			GameScreen.handRed.setVisible(true);
			GameScreen.handBlue.setVisible(false);

			// Red and blue hands are turned upside down, while yellow and green keep whatever
			// rotation they already have.
			GameScreen.handRed.setRotation(180f);

			break;

		case 4:

			GameScreen.blueShadow.setPosition(MainGame.designWidth * 0.595f,
					MainGame.designHeight * 0.250f - GameScreen.bottomMargin);
			GameScreen.redShadow.setVisible(false);
			GameScreen.blueShadow.setVisible(true);
			GameScreen.greenShadow.setVisible(false);
			GameScreen.yellowShadow.setVisible(false);

			GameScreen.handYellow.setVisible(false);
			GameScreen.handGreen.setVisible(false);
			GameScreen.handRed.setVisible(false);
			GameScreen.handBlue.setVisible(true);

			GameScreen.handBlue.setRotation(180f);

			break;
		}

	}

	public static void startNewGame() {

		// Counts 1 to 3 are passed on unchanged, and any other count starts a four-player game.
		switch (GameScreen.playerCount) {

		case 1:
			MainGame.instance.setScreen(new GameScreen(0, 1));
			break;

		case 2:
			MainGame.instance.setScreen(new GameScreen(0, 2));
			break;

		case 3:
			MainGame.instance.setScreen(new GameScreen(0, 3));
			break;

		default:
			MainGame.instance.setScreen(new GameScreen(0, 4));
			break;
		}

		// These fields are static, so they outlive the old screen and are reset here for the new
		// game; setScreen has already run the new screen's show() before this point.
		GameScreen.currentPlayer = 1;

		TileAnimator.lastRoll = 0;
		TileAnimator.steps = 0;

	}

}
