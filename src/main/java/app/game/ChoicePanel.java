/*
 * Manages one colour's four pieces: it places those still in base on their home squares, decides
 * which pieces a dice value lets move, and makes those touchable and rotating. Piece progress is
 * read from each PieceActor's steps field, where -1 means in base, and every check compares steps
 * plus a value against GameScreen.trackLength. The static helpers read the shared
 * TileAnimator.steps, while the instance methods take the value as an argument. history keeps the
 * last two recorded values for the six-in-a-row check, and getPosition returns a home square in a
 * reused vector.
 */
package app.game;

import app.board.MainGame;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;

// A small helper panel that holds four PieceActors (slots). Used to manage
// player-specific piece groups and compute move options based on dice values.
public class ChoicePanel {
	// Actors representing the four possible slots for pieces in this player's selector
	PieceActor slot1, slot2, slot3, slot4;
	// The panel variant indicates player color (1=Yellow,2=Green,3=Red,4=Blue)
	public final int variant;
	boolean started;
	int count;
	boolean ready;
	// set by enableFittingSlots and markFittingSlots
	boolean anyEnabled, changed;

	// Arrays to track last two dice values for the `isSixInRow` rule
	int[] history = { 0, 0 };
	// Reused result of getPosition()
	Vector2 position = new Vector2();

	/**
	 * All four slots start at the same coordinates with the same texture and differ only in the
	 * slot number passed to createPiece; layout() runs last so that every slot already exists when
	 * the pieces in base are moved to their own home squares.
	 */
	public ChoicePanel(String name, Group parent, int variant) {
		this.variant = variant;
		// Create four slots share the same sprite but represent four possible pieces
		slot1 = UiFactory.createPiece(this, "object/" + name + ".png", 0f,
				-MainGame.designHeight * 0.10f, MainGame.designWidth * 0.070f,
				MainGame.designHeight * 0.06f, 1f, 1f, 1, -1, true, Touchable.disabled, parent);

		slot2 = UiFactory.createPiece(this, "object/" + name + ".png", 0f,
				-MainGame.designHeight * 0.10f, MainGame.designWidth * 0.070f,
				MainGame.designHeight * 0.06f, 1f, 1f, 2, -1, true, Touchable.disabled, parent);

		slot3 = UiFactory.createPiece(this, "object/" + name + ".png", 0f,
				-MainGame.designHeight * 0.10f, MainGame.designWidth * 0.070f,
				MainGame.designHeight * 0.06f, 1f, 1f, 3, -1, true, Touchable.disabled, parent);

		slot4 = UiFactory.createPiece(this, "object/" + name + ".png", 0f,
				-MainGame.designHeight * 0.10f, MainGame.designWidth * 0.070f,
				MainGame.designHeight * 0.06f, 1f, 1f, 4, -1, true, Touchable.disabled, parent);
		// Attach a TileMoveAction to each slot
		slot1.addListener(new TileMoveAction(slot1));
		slot2.addListener(new TileMoveAction(slot2));
		slot3.addListener(new TileMoveAction(slot3));
		slot4.addListener(new TileMoveAction(slot4));

		layout();
	}

	// Counts the slots whose piece is out of base and can still move
	// TileAnimator.steps fields without passing 57.
	public static int countFitting(ChoicePanel panel) {
		// steps > 0 leaves out pieces in base (-1) and also a piece at step 0. Example: with
		// TileAnimator.steps 5, a piece at step 40 counts when 45 <= trackLength.
		int fitting = 0;
		if (panel.slot1.steps > 0 && (panel.slot1.steps + TileAnimator.steps <= GameScreen.trackLength)) {
			fitting++;
		}
		if (panel.slot2.steps > 0 && (panel.slot2.steps + TileAnimator.steps <= GameScreen.trackLength)) {
			fitting++;
		}
		if (panel.slot3.steps > 0 && (panel.slot3.steps + TileAnimator.steps <= GameScreen.trackLength)) {
			fitting++;
		}
		if (panel.slot4.steps > 0 && (panel.slot4.steps + TileAnimator.steps <= GameScreen.trackLength)) {
			fitting++;
		}
		return fitting;
	}

	// Returns the first slot whose piece is out of base and can still move
	// TileAnimator.steps fields without passing 57, or null if there is none.
	public static PieceActor firstFitting(ChoicePanel panel) {
		// Slots are tested in order 1 to 4, so when several fit, the lowest-numbered one is
		// returned.
		if (panel.slot1.steps > 0 && (panel.slot1.steps + TileAnimator.steps <= GameScreen.trackLength)) {
			return panel.slot1;
		} else if (panel.slot2.steps > 0
				&& (panel.slot2.steps + TileAnimator.steps <= GameScreen.trackLength)) {
			return panel.slot2;
		} else if (panel.slot3.steps > 0
				&& (panel.slot3.steps + TileAnimator.steps <= GameScreen.trackLength)) {
			return panel.slot3;
		} else if (panel.slot4.steps > 0
				&& (panel.slot4.steps + TileAnimator.steps <= GameScreen.trackLength)) {
			return panel.slot4;
		} else {
			return null;
		}
	}

	// Places every piece still in base (steps == -1) on its home square for
	// this panel's colour.
	public void layout() {
		// Pieces already on the board stay where they are, and a variant outside 1 to 4 moves
		// nothing. Coordinates are fractions of the design size with bottomMargin subtracted from
		// y. getPosition uses the same table, so a home square changed here must be changed there
		// too.
		if (variant == 1) {
			// Yellow
			if (slot1.steps == -1) {
				slot1.setPosition(MainGame.designWidth * 0.117f,
						MainGame.designHeight * 0.377f - GameScreen.bottomMargin);
			}
			if (slot2.steps == -1) {
				slot2.setPosition(MainGame.designWidth * 0.117f,
						MainGame.designHeight * 0.310f - GameScreen.bottomMargin);
			}
			if (slot3.steps == -1) {
				slot3.setPosition(MainGame.designWidth * 0.235f,
						MainGame.designHeight * 0.377f - GameScreen.bottomMargin);
			}
			if (slot4.steps == -1) {
				slot4.setPosition(MainGame.designWidth * 0.235f,
						MainGame.designHeight * 0.310f - GameScreen.bottomMargin);
			}

		} else if (variant == 2) {
			// Green
			if (this.slot1.steps == -1) {
				// For green, red and blue, slot 3 sits beside slot 2 and slot 4 beside slot 1;
				// yellow pairs slot 3 with slot 1 instead.
				this.slot1.setPosition(MainGame.designWidth * 0.117f,
						MainGame.designHeight * 0.704f - GameScreen.bottomMargin);
			}
			if (this.slot2.steps == -1) {
				this.slot2.setPosition(MainGame.designWidth * 0.117f,
						MainGame.designHeight * 0.638f - GameScreen.bottomMargin);
			}
			if (this.slot3.steps == -1) {
				this.slot3.setPosition(MainGame.designWidth * 0.235f,
						MainGame.designHeight * 0.638f - GameScreen.bottomMargin);
			}
			if (slot4.steps == -1) {
				slot4.setPosition(MainGame.designWidth * 0.235f,
						MainGame.designHeight * 0.704f - GameScreen.bottomMargin);
			}

		} else if (variant == 3) {
			// Red
			if (this.slot1.steps == -1) {
				this.slot1.setPosition(MainGame.designWidth * 0.700f,
						MainGame.designHeight * 0.704f - GameScreen.bottomMargin);
			}
			if (this.slot2.steps == -1) {
				this.slot2.setPosition(MainGame.designWidth * 0.700f,
						MainGame.designHeight * 0.638f - GameScreen.bottomMargin);
			}
			if (this.slot3.steps == -1) {
				this.slot3.setPosition(MainGame.designWidth * 0.819f,
						MainGame.designHeight * 0.638f - GameScreen.bottomMargin);
			}
			if (this.slot4.steps == -1) {
				this.slot4.setPosition(MainGame.designWidth * 0.819f,
						MainGame.designHeight * 0.704f - GameScreen.bottomMargin);
			}

		} else if (variant == 4) {
			// Blue
			if (slot1.steps == -1) {
				slot1.setPosition(MainGame.designWidth * 0.700f,
						MainGame.designHeight * 0.377f - GameScreen.bottomMargin);
			}
			if (slot2.steps == -1) {
				slot2.setPosition(MainGame.designWidth * 0.700f,
						MainGame.designHeight * 0.310f - GameScreen.bottomMargin);
			}
			if (slot3.steps == -1) {
				slot3.setPosition(MainGame.designWidth * 0.819f,
						MainGame.designHeight * 0.310f - GameScreen.bottomMargin);
			}
			if (slot4.steps == -1) {
				slot4.setPosition(MainGame.designWidth * 0.819f,
						MainGame.designHeight * 0.377f - GameScreen.bottomMargin);
			}

		}

	}

	// Enables every slot whose piece is on the board (steps >= 0) and can move
	// the given value without passing 57. Returns true if at least one slot
	// was enabled.
	public boolean enableFittingSlots(int value) { // For six
		// Reset first so the result reflects only this call. Unlike countFitting and fits, steps
		// >= 0 lets a piece at step 0 be enabled, while pieces in base (-1) are excluded. Slots
		// that do not fit are not disabled here, so any earlier enabled state stays as it was.
		this.anyEnabled = false;
		// Example: a piece at step 10 with value 6 reaches 16 and is enabled when 16 <=
		// trackLength.
		if (slot1.steps >= 0 && slot1.steps + value <= GameScreen.trackLength) {
			slot1.startRotation();
			slot1.setTouchable(Touchable.enabled);
			this.anyEnabled = true;
		}
		if (slot2.steps >= 0 && slot2.steps + value <= GameScreen.trackLength) {
			slot2.startRotation();
			slot2.setTouchable(Touchable.enabled);
			this.anyEnabled = true;
		}

		if (slot3.steps >= 0 && slot3.steps + value <= GameScreen.trackLength) {
			slot3.startRotation();
			slot3.setTouchable(Touchable.enabled);
			this.anyEnabled = true;
		}
		if (slot4.steps >= 0 && slot4.steps + value <= GameScreen.trackLength) {
			slot4.startRotation();
			slot4.setTouchable(Touchable.enabled);
			this.anyEnabled = true;
		}
		return this.anyEnabled;

	}

	// Enables the pieces that can be moved with the given value
	// Returns true if at least one piece can be moved
	public boolean markFittingSlots(int value) { // Else
		// Same test and effect as enableFittingSlots, but the result is kept in changed instead of
		// anyEnabled, so the two flags hold separate results.
		this.changed = false;
		if (this.slot1.steps >= 0 && this.slot1.steps + value <= GameScreen.trackLength) {
			this.slot1.startRotation();
			this.slot1.setTouchable(Touchable.enabled);
			this.changed = true;
		}
		if (this.slot2.steps >= 0 && this.slot2.steps + value <= GameScreen.trackLength) {
			this.slot2.startRotation();
			this.slot2.setTouchable(Touchable.enabled);
			this.changed = true;
		}

		if (this.slot3.steps >= 0 && this.slot3.steps + value <= GameScreen.trackLength) {
			this.slot3.startRotation();
			this.slot3.setTouchable(Touchable.enabled);
			this.changed = true;
		}
		if (this.slot4.steps >= 0 && this.slot4.steps + value <= GameScreen.trackLength) {
			this.slot4.startRotation();
			this.slot4.setTouchable(Touchable.enabled);
			this.changed = true;
		}
		return this.changed;
	}

	// On a six the pieces still in base are enabled as well.
	// Returns true if at least one slot can move.
	public boolean onKey(int value) {
		// A six also lets base pieces (steps -1) be chosen, so they are enabled before the
		// on-board check and count as movable.
		if (value == 6) {
			// Tracks whether any base piece was enabled, since enableFittingSlots does not count
			// those.
			boolean fromBase = false;
			if (this.slot1.steps == -1) {
				this.slot1.startRotation();
				this.slot1.setTouchable(Touchable.enabled);
				fromBase = true;
			}
			if (this.slot2.steps == -1) {
				this.slot2.startRotation();
				this.slot2.setTouchable(Touchable.enabled);
				fromBase = true;
			}
			if (this.slot3.steps == -1) {
				this.slot3.startRotation();
				this.slot3.setTouchable(Touchable.enabled);
				fromBase = true;
			}

			if (this.slot4.steps == -1) {
				this.slot4.startRotation();
				this.slot4.setTouchable(Touchable.enabled);
				fromBase = true;
			}

			// enableFittingSlots is called first so that board pieces are always enabled; with
			// fromBase first, the || would short-circuit and skip that call whenever a base piece
			// exists. Base pieces fail its steps >= 0 test, so none is handled twice.
			return enableFittingSlots(value) || fromBase;
		} else {
			// Any value other than 6 only offers pieces already on the board.
			return markFittingSlots(value);
		}

	}

	// Utility accessor: fits(slot, dice) - check if the slot can move the given dice value
	public boolean fits(PieceActor p, int value) {
		// Uses steps > 0 like countFitting, so a piece at step 0 or in base never fits here.
		return p.steps > 0 && p.steps + value <= GameScreen.trackLength;
	}

	/**
	 * Looks at the given panel, not this one. Slots are checked in order 1 to 4, and a slot is
	 * returned when it is the only one that fits, or when it fits and is at least as far as some
	 * other fitting slot, with ties going to the lower number. The first qualifying slot wins even
	 * if a later one is further: slot1 at 10, slot2 at 5 and slot3 at 20, all fitting, gives
	 * slot1. With two or more fitting slots one always qualifies, so null comes back only when
	 * none fits.
	 */
	public PieceActor pickSlot(ChoicePanel panel, int value) {

		boolean slot1Fits, slot2Fits, slot3Fits, slot4Fits;

		slot1Fits = fits(panel.slot1, value);
		slot2Fits = fits(panel.slot2, value);
		slot3Fits = fits(panel.slot3, value);
		slot4Fits = fits(panel.slot4, value);

		if (slot1Fits && !slot2Fits && !slot3Fits && !slot4Fits) {
			return panel.slot1;
		} else if ((slot1Fits && slot2Fits && panel.slot1.steps >= panel.slot2.steps)
				|| (slot1Fits && slot3Fits && panel.slot1.steps >= panel.slot3.steps)
				|| (slot1Fits && slot4Fits && panel.slot1.steps >= panel.slot4.steps)) {
			return panel.slot1;

		} else if (slot2Fits && !slot1Fits && !slot3Fits && !slot4Fits) {
			return panel.slot2;
		} else if ((slot1Fits && slot2Fits && panel.slot2.steps >= panel.slot1.steps)
				|| (slot2Fits && slot3Fits && panel.slot2.steps >= panel.slot3.steps)
				|| (slot2Fits && slot4Fits && panel.slot2.steps >= panel.slot4.steps)) {
			return panel.slot2;

		} else if (slot3Fits && !slot1Fits && !slot2Fits && !slot4Fits) {
			return panel.slot3;
		} else if ((slot3Fits && slot1Fits && panel.slot3.steps >= panel.slot1.steps)
				|| (slot2Fits && slot3Fits && panel.slot3.steps >= panel.slot2.steps)
				|| (slot3Fits && slot4Fits && panel.slot3.steps >= panel.slot4.steps)) {
			return panel.slot3;
		} else if (slot4Fits && !slot1Fits && !slot2Fits && !slot3Fits) {
			return panel.slot4;
		} else if ((slot4Fits && slot1Fits && panel.slot4.steps >= panel.slot1.steps)
				|| (slot2Fits && slot4Fits && panel.slot4.steps >= panel.slot2.steps)
				|| (slot3Fits && slot4Fits && panel.slot4.steps >= panel.slot3.steps)) {
			return panel.slot4;
		} else {
			return null;
		}

	}

	// Home position of the selected tile's slot for this panel's colour
	public Vector2 getPosition() {

		// The slot comes from GameScreen.selectedTile, not from an argument. The same position
		// vector is returned on every call, so a caller that keeps it must copy it before calling
		// again. Returns null when the variant or the slot is outside 1 to 4.
		if (this.variant == 1) {

			if (GameScreen.selectedTile.slot == 1) {
				position.set(MainGame.designWidth * 0.117f,
						MainGame.designHeight * 0.377f - GameScreen.bottomMargin);

				return position;

			} else if (GameScreen.selectedTile.slot == 2) {
				position.set(MainGame.designWidth * 0.117f,
						MainGame.designHeight * 0.310f - GameScreen.bottomMargin);

				return position;

			} else if (GameScreen.selectedTile.slot == 3) {
				position.set(MainGame.designWidth * 0.235f,
						MainGame.designHeight * 0.377f - GameScreen.bottomMargin);

				return position;

			}else  if (GameScreen.selectedTile.slot == 4)  {
				position.set(MainGame.designWidth * 0.235f,
						MainGame.designHeight * 0.310f - GameScreen.bottomMargin);

				return position;

			}

		} else if (this.variant == 2) {
			if (GameScreen.selectedTile.slot == 1) {
				position.set(MainGame.designWidth * 0.117f,
						MainGame.designHeight * 0.704f - GameScreen.bottomMargin);
				return position;


			} else if (GameScreen.selectedTile.slot == 2) {
				position.set(MainGame.designWidth * 0.117f,
						MainGame.designHeight * 0.638f - GameScreen.bottomMargin);
				return position;

			} else if (GameScreen.selectedTile.slot == 3) {
				position.set(MainGame.designWidth * 0.235f,
						MainGame.designHeight * 0.638f - GameScreen.bottomMargin);
				return position;

			}else  if (GameScreen.selectedTile.slot == 4) {
				position.set(MainGame.designWidth * 0.235f,
						MainGame.designHeight * 0.704f - GameScreen.bottomMargin);
				return position;

			}

		} else if (this.variant == 3) {

			if (GameScreen.selectedTile.slot == 1) {
				position.set(MainGame.designWidth * 0.700f,
						MainGame.designHeight * 0.704f - GameScreen.bottomMargin);
				return position;

			} else if (GameScreen.selectedTile.slot == 2) {
				position.set(MainGame.designWidth * 0.700f,
						MainGame.designHeight * 0.638f - GameScreen.bottomMargin);
				return position;

			} else if (GameScreen.selectedTile.slot == 3) {
				position.set(MainGame.designWidth * 0.819f,
						MainGame.designHeight * 0.638f - GameScreen.bottomMargin);
				return position;

			} else if (GameScreen.selectedTile.slot == 4) {
				position.set(MainGame.designWidth * 0.819f,
						MainGame.designHeight * 0.704f - GameScreen.bottomMargin);
				return position;

			}

		} else if (this.variant == 4) {

			if (GameScreen.selectedTile.slot == 1) {
				position.set(MainGame.designWidth * 0.700f,
						MainGame.designHeight * 0.377f - GameScreen.bottomMargin);
				return position;

			} else if (GameScreen.selectedTile.slot == 2) {
				position.set(MainGame.designWidth * 0.700f,
						MainGame.designHeight * 0.310f - GameScreen.bottomMargin);
				return position;

			} else if (GameScreen.selectedTile.slot == 3) {
				position.set(MainGame.designWidth * 0.819f,
						MainGame.designHeight * 0.310f - GameScreen.bottomMargin);
				return position;

			} else if (GameScreen.selectedTile.slot == 4) {
				position.set(MainGame.designWidth * 0.819f,
						MainGame.designHeight * 0.377f - GameScreen.bottomMargin);
				return position;

			}

		}

		return null;

	}

	public boolean isSixInRow(int value) {

		// The value argument is not read; only the two recorded values are compared. Example:
		// recordValue(6) twice gives {6, 6} and true, a following recordValue(3) gives {6, 3} and
		// false, and the initial {0, 0} is false.
		if (history[0] == history[1] && history[0] == 6) {
			return true;
		} else {
			return false;

		}

	}

	public void resetAll() {

		// Stops only the rotation started by the enable methods; touchable states are not changed
		// here.
		this.slot1.stopRotation();
		this.slot2.stopRotation();
		this.slot3.stopRotation();
		this.slot4.stopRotation();

	}

	public void recordValue(int value) {

		// Shifts the two-value window: the older value drops out and the new one goes into
		// history[1].
		history[0] = history[1];
		history[1] = value;

	}
}
