/*
 * Looks for pieces on the track, steps 1 to 51, that stand a given number of squares from another
 * piece, either between one tile and the four slots of a panel or between the slots of two panels.
 * Both methods test slots in a fixed order and return the first match, so when several slots
 * qualify the lower-numbered one wins. findMergeNeighbor also makes the matched slot the active
 * path through GameScreen.setActivePath, while findMergePair changes no state.
 */
package app.game;

public class TileMerger {

    /**
     * A slot matches when tile.steps equals slot.steps plus offset, or tile.steps plus distance
     * equals slot.steps, with tile and slot both between 1 and 51. Example: tile.steps 10, offset
     * 3 and slot1.steps 7 give 10 = 7 + 3, so slot1 is returned; with distance 4, a slot2 at 14
     * matches through 10 + 4 = 14. A tile at 52 or beyond fails every test, so null is returned
     * and the active path stays as it was.
     */
    public static PieceActor findMergeNeighbor(PieceActor tile, int distance, int offset, ChoicePanel panel) {
        // With no panel, or a tile not on the track, there is nothing to merge with, and the
        // active path is not touched.
        if (panel == null || tile.steps <= 0) {
            return null;
        }
        // Each test is a negated list of rejections: the slot at 0 or below, a step mismatch, or
        // either piece at 52 or beyond rules the slot out; for each slot the offset test runs
        // before the distance test.
        if (!(panel.slot1.steps <= 0 || tile.steps != panel.slot1.steps + offset || tile.steps >= 52 || panel.slot1.steps >= 52)) {
            GameScreen.setActivePath(panel.slot1);
            return panel.slot1;
        } else if (!(panel.slot1.steps <= 0 || tile.steps + distance != panel.slot1.steps || tile.steps >= 52 || panel.slot1.steps >= 52)) {
            GameScreen.setActivePath(panel.slot1);
            return panel.slot1;
        } else if (!(panel.slot2.steps <= 0 || tile.steps != panel.slot2.steps + offset || tile.steps >= 52 || panel.slot2.steps >= 52)) {
            GameScreen.setActivePath(panel.slot2);
            return panel.slot2;
        } else if (!(panel.slot2.steps <= 0 || tile.steps + distance != panel.slot2.steps || tile.steps >= 52 || panel.slot2.steps >= 52)) {
            GameScreen.setActivePath(panel.slot2);
            return panel.slot2;
        } else if (!(panel.slot3.steps <= 0 || tile.steps != panel.slot3.steps + offset || tile.steps >= 52 || panel.slot3.steps >= 52)) {
            GameScreen.setActivePath(panel.slot3);
            return panel.slot3;
        } else if (!(panel.slot3.steps <= 0 || tile.steps + distance != panel.slot3.steps || tile.steps >= 52 || panel.slot3.steps >= 52)) {
            GameScreen.setActivePath(panel.slot3);
            return panel.slot3;
        } else if (!(panel.slot4.steps <= 0 || tile.steps != panel.slot4.steps + offset || tile.steps >= 52 || panel.slot4.steps >= 52)) {
            GameScreen.setActivePath(panel.slot4);
            return panel.slot4;
        } else if (panel.slot4.steps <= 0 || tile.steps + distance != panel.slot4.steps || tile.steps >= 52 || panel.slot4.steps >= 52) {
            return null;
        } else {
            GameScreen.setActivePath(panel.slot4);
            return panel.slot4;
        }
    }

    /**
     * Compares each thisPanel slot with each otherPanel slot, sixteen pairs, starting with
     * thisPanel.slot1 against otherPanel.slot1 to slot4, then thisPanel.slot2 and so on. Both
     * panels are dereferenced without a null check, so neither may be null.
     */
    public static PieceActor[] findMergePair(ChoicePanel thisPanel, int delta1, int delta2, ChoicePanel otherPanel) {
        // On success index 0 holds the thisPanel slot and index 1 the otherPanel slot; when no
        // pair matches the method returns null rather than this array, so callers must test for
        // null.
        PieceActor[] result = new PieceActor[]{null, null};
        // Because && binds tighter than ||, a pair matches when both steps are between 1 and 51
        // and either a + delta1 = b + delta2 or a + delta1 + delta2 = b, with a the thisPanel slot
        // and b the otherPanel slot. Example: a 10, b 12, delta1 5, delta2 3 give 15 = 15; a 10
        // with b 18 matches through 10 + 5 + 3 = 18.
        if (!(otherPanel.slot1.steps <= 0 || thisPanel.slot1.steps <= 0 || thisPanel.slot1.steps + delta1 != otherPanel.slot1.steps + delta2 && thisPanel.slot1.steps + delta1 + delta2 != otherPanel.slot1.steps || thisPanel.slot1.steps >= 52 || otherPanel.slot1.steps >= 52)) {
            result[0] = thisPanel.slot1;
            result[1] = otherPanel.slot1;
            return result;
        } else if (!(otherPanel.slot2.steps <= 0 || thisPanel.slot1.steps <= 0 || thisPanel.slot1.steps + delta1 != otherPanel.slot2.steps + delta2 && thisPanel.slot1.steps + delta1 + delta2 != otherPanel.slot2.steps || thisPanel.slot1.steps >= 52 || otherPanel.slot2.steps >= 52)) {
            result[0] = thisPanel.slot1;
            result[1] = otherPanel.slot2;
            return result;
        } else if (!(otherPanel.slot3.steps <= 0 || thisPanel.slot1.steps <= 0 || thisPanel.slot1.steps + delta1 != otherPanel.slot3.steps + delta2 && thisPanel.slot1.steps + delta1 + delta2 != otherPanel.slot3.steps || thisPanel.slot1.steps >= 52 || otherPanel.slot3.steps >= 52)) {
            result[0] = thisPanel.slot1;
            result[1] = otherPanel.slot3;
            return result;
        } else if (!(otherPanel.slot4.steps <= 0 || thisPanel.slot1.steps <= 0 || thisPanel.slot1.steps + delta1 != otherPanel.slot4.steps + delta2 && thisPanel.slot1.steps + delta1 + delta2 != otherPanel.slot4.steps || thisPanel.slot1.steps >= 52 || otherPanel.slot4.steps >= 52)) {
            result[0] = thisPanel.slot1;
            result[1] = otherPanel.slot4;
            return result;
        } else if (!(otherPanel.slot1.steps <= 0 || thisPanel.slot2.steps <= 0 || thisPanel.slot2.steps + delta1 != otherPanel.slot1.steps + delta2 && thisPanel.slot2.steps + delta1 + delta2 != otherPanel.slot1.steps || thisPanel.slot2.steps >= 52 || otherPanel.slot1.steps >= 52)) {
            result[0] = thisPanel.slot2;
            result[1] = otherPanel.slot1;
            return result;
        } else if (!(otherPanel.slot2.steps <= 0 || thisPanel.slot2.steps <= 0 || thisPanel.slot2.steps + delta1 != otherPanel.slot2.steps + delta2 && thisPanel.slot2.steps + delta1 + delta2 != otherPanel.slot2.steps || thisPanel.slot2.steps >= 52 || otherPanel.slot2.steps >= 52)) {
            result[0] = thisPanel.slot2;
            result[1] = otherPanel.slot2;
            return result;
        } else if (!(otherPanel.slot3.steps <= 0 || thisPanel.slot2.steps <= 0 || thisPanel.slot2.steps + delta1 != otherPanel.slot3.steps + delta2 && thisPanel.slot2.steps + delta1 + delta2 != otherPanel.slot3.steps || thisPanel.slot2.steps >= 52 || otherPanel.slot3.steps >= 52)) {
            result[0] = thisPanel.slot2;
            result[1] = otherPanel.slot3;
            return result;
        } else if (!(otherPanel.slot4.steps <= 0 || thisPanel.slot2.steps <= 0 || thisPanel.slot2.steps + delta1 != otherPanel.slot4.steps + delta2 && thisPanel.slot2.steps + delta1 + delta2 != otherPanel.slot4.steps || thisPanel.slot2.steps >= 52 || otherPanel.slot4.steps >= 52)) {
            result[0] = thisPanel.slot2;
            result[1] = otherPanel.slot4;
            return result;
        } else if (!(otherPanel.slot1.steps <= 0 || thisPanel.slot3.steps <= 0 || thisPanel.slot3.steps + delta1 != otherPanel.slot1.steps + delta2 && thisPanel.slot3.steps + delta1 + delta2 != otherPanel.slot1.steps || thisPanel.slot3.steps >= 52 || otherPanel.slot1.steps >= 52)) {
            result[0] = thisPanel.slot3;
            result[1] = otherPanel.slot1;
            return result;
        } else if (!(otherPanel.slot2.steps <= 0 || thisPanel.slot3.steps <= 0 || thisPanel.slot3.steps + delta1 != otherPanel.slot2.steps + delta2 && thisPanel.slot3.steps + delta1 + delta2 != otherPanel.slot2.steps || thisPanel.slot3.steps >= 52 || otherPanel.slot2.steps >= 52)) {
            result[0] = thisPanel.slot3;
            result[1] = otherPanel.slot2;
            return result;
        } else if (!(otherPanel.slot3.steps <= 0 || thisPanel.slot3.steps <= 0 || thisPanel.slot3.steps + delta1 != otherPanel.slot3.steps + delta2 && thisPanel.slot3.steps + delta1 + delta2 != otherPanel.slot3.steps || thisPanel.slot3.steps >= 52 || otherPanel.slot3.steps >= 52)) {
            result[0] = thisPanel.slot3;
            result[1] = otherPanel.slot3;
            return result;
        } else if (!(otherPanel.slot4.steps <= 0 || thisPanel.slot3.steps <= 0 || thisPanel.slot3.steps + delta1 != otherPanel.slot4.steps + delta2 && thisPanel.slot3.steps + delta1 + delta2 != otherPanel.slot4.steps || thisPanel.slot3.steps >= 52 || otherPanel.slot4.steps >= 52)) {
            result[0] = thisPanel.slot3;
            result[1] = otherPanel.slot4;
            return result;
        } else if (!(otherPanel.slot1.steps <= 0 || thisPanel.slot4.steps <= 0 || thisPanel.slot4.steps + delta1 != otherPanel.slot1.steps + delta2 && thisPanel.slot4.steps + delta1 + delta2 != otherPanel.slot1.steps || thisPanel.slot4.steps >= 52 || otherPanel.slot1.steps >= 52)) {
            result[0] = thisPanel.slot4;
            result[1] = otherPanel.slot1;
            return result;
        } else if (!(otherPanel.slot2.steps <= 0 || thisPanel.slot4.steps <= 0 || thisPanel.slot4.steps + delta1 != otherPanel.slot2.steps + delta2 && thisPanel.slot4.steps + delta1 + delta2 != otherPanel.slot2.steps || thisPanel.slot4.steps >= 52 || otherPanel.slot2.steps >= 52)) {
            result[0] = thisPanel.slot4;
            result[1] = otherPanel.slot2;
            return result;
        } else if (!(otherPanel.slot3.steps <= 0 || thisPanel.slot4.steps <= 0 || thisPanel.slot4.steps + delta1 != otherPanel.slot3.steps + delta2 && thisPanel.slot4.steps + delta1 + delta2 != otherPanel.slot3.steps || thisPanel.slot4.steps >= 52 || otherPanel.slot3.steps >= 52)) {
            result[0] = thisPanel.slot4;
            result[1] = otherPanel.slot3;
            return result;
        } else if (otherPanel.slot4.steps <= 0 || thisPanel.slot4.steps <= 0 || thisPanel.slot4.steps + delta1 != otherPanel.slot4.steps + delta2 && thisPanel.slot4.steps + delta1 + delta2 != otherPanel.slot4.steps || thisPanel.slot4.steps >= 52 || otherPanel.slot4.steps >= 52) {
            return null;
        } else {
            result[0] = thisPanel.slot4;
            result[1] = otherPanel.slot4;
            return result;
        }
    }
}
