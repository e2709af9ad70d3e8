package app.game;

import com.badlogic.gdx.math.m;

import java.util.ArrayList;

/**
 * Board piece with an optional rotation indicator. The one-argument constructor leaves pawnState,
 * rotationButton and path null.
 */
public class PieceActor extends d.a.a.y.a.k.d_2 {
    public int steps;
    public int slot;
    public ChoicePanel pawnState = null;
    public d.a.a.y.a.k.d_2 rotationButton;

    /**
     * Left null when pawnState.variant is outside 1 to 4.
     */
    ArrayList<m> path;

    public PieceActor(d.a.a.w.m texture, int slot) {
        super(texture);
        this.slot = slot;
    }

    public PieceActor(d.a.a.w.m texture, int slot, int steps, final ChoicePanel pawnState, final d.a.a.y.a.e_2 parent) {
        super(texture);

        this.pawnState = pawnState;
        this.slot = slot;
        this.steps = steps;

        // Created hidden at (0, -100), 45x45, untouchable, in the given parent.
        rotationButton = UiFactory.createSprite("object/rotation.png", 0, -100, 45, 45, 1f, 1f, false, d.a.a.y.a.i.disabled, parent);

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
        rotationButton.a(d.a.a.y.a.j.a_2.a(d.a.a.y.a.j.a_2.b(360f, 1.5f)));
        rotationButton.b(true);
    }

    public void stopRotation() {
        rotationButton.j();
        rotationButton.d(0f);
        rotationButton.b(false);
    }

    @Override
    public void a(float parentAlpha) {
        super.a(parentAlpha);
        // The null check covers pieces built with the one-argument constructor. Otherwise the
        // button follows the piece at offsets +3 and -2.
        if (rotationButton != null) {
            rotationButton.b(B() + 3, C() - 2);
        }
    }
}
