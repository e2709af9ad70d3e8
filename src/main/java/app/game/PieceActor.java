/*
 * An Image that carries a slot, a step count and a ChoicePanel for a board piece. The
 * five-argument constructor adds a rotation marker, which act moves each frame to 3 right of and 2
 * below the piece. That constructor also picks one of GameScreen's four path lists from
 * pawnState.variant.
 */
package app.game;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PieceActor extends Image {
    public int steps;
    public int slot;
    public ChoicePanel pawnState = null;
    public Image rotationButton;

    /**
     * Stays null with the two-argument constructor, and for any variant outside 1 to 4.
     */
    ArrayList<Vector2> path;

    public PieceActor(Texture texture, int slot) {
        super(texture);
        this.slot = slot;
    }

    public PieceActor(Texture texture, int slot, int steps, final ChoicePanel pawnState, final Group parent) {
        super(texture);

        this.pawnState = pawnState;
        this.slot = slot;
        this.steps = steps;

        // The marker is added to parent hidden and untouchable at y -100 until act first moves it.
        rotationButton = UiFactory.createSprite("object/rotation.png", 0, -100, 45, 45, 1f, 1f, false, Touchable.disabled, parent);

        if (pawnState.variant == 1) {
            path = GameScreen.yellowPath;
        } else if (pawnState.variant == 3) {
            path = GameScreen.redPath;
        } else if (pawnState.variant == 2) {
            path = GameScreen.greenPath;
        } else if (pawnState.variant == 4) {
            path = GameScreen.bluePath;
        }
    }

    public void startRotation() {
        rotationButton.addAction(Actions.forever(Actions.rotateBy(360f, 1.5f)));
        rotationButton.setVisible(true);
    }

    public void stopRotation() {
        // Clearing the forever spin and resetting rotation to 0 lets the next startRotation begin
        // upright.
        rotationButton.clearActions();
        rotationButton.setRotation(0f);
        rotationButton.setVisible(false);
    }

    @Override
    public void act(float parentAlpha) {
        super.act(parentAlpha);
        // The two-argument constructor leaves rotationButton null.
        if (rotationButton != null) {
            rotationButton.setPosition(getX() + 3, getY() - 2);
        }
    }
}
