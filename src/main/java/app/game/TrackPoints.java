/*
 * Builds the ordered list of screen positions a piece follows along the track from one of four
 * starting slots, with one Vector2 per step from 0 to 56. buildPoints reads the slot origins,
 * bottomMargin and trackSpacing from static fields on GameScreen and the design size from MainGame
 * at call time, so those fields must already hold their final values or the points are computed
 * from stale ones. Each step range is one straight run of the track, and within it each slot has
 * its own formula: in steps 0 to 4, for example, slot 1 grows y, slot 2 grows x, slot 3 shrinks y
 * and slot 4 shrinks x. Points are appended in step order, so list index equals step number.
 */
package app.game;

import app.board.MainGame;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Holds only the static point builder and keeps no state of its own.
 */
public class TrackPoints {

    /**
     * Returns 57 points for slot 1 to 4 and an empty list for any other slot value, because every
     * branch compares slot with 1 to 4 and nothing is added otherwise. A new list and new vectors
     * are made on each call, so a caller may keep or change them without affecting later calls.
     */
    public static ArrayList<Vector2> buildPoints(int slot){

        ArrayList<Vector2> points = new ArrayList<>();

        // The bound is inclusive, giving 57 steps; the else-if ranges below cover every value from
        // 0 to 56 with no gaps, so each step adds exactly one point when slot is valid.
        for(int i = 0; i <= 56; i++){

            // Four fresh vectors are made each step but only the one for the current slot is
            // filled and stored, so every stored point is a distinct object and moving one never
            // moves another.
            Vector2 p1 = new Vector2();
            Vector2 p2 = new Vector2();
            Vector2 p3 = new Vector2();
            Vector2 p4 = new Vector2();

            // sx and sy hold the base of the run; many branches add a further small offset inside
            // the set call rather than in sx or sy.
            float sx, sy;

            // Steps 0 to 4 are the first straight run away from the slot origin; the slot decides
            // which axis moves and in which direction.
            if(i <= 4){

                if(slot == 1){
                    sx = GameScreen.slotOneX;
                    // Slot 1 keeps x at its origin and moves y up one trackSpacing per step, so
                    // step 4 is four spacings above step 0.
                    sy = GameScreen.slotOneY - GameScreen.bottomMargin + ((i * GameScreen.trackSpacing) +
                            (MainGame.designHeight * 0.005f));
                    p1.set(sx, sy);
                    points.add(p1);

                }
                else if(slot == 2){
                    // Slot 2 moves along x instead: step 3 lands at slotTwoX plus three spacings,
                    // with y fixed.
                    sx = GameScreen.slotTwoX + (i * GameScreen.trackSpacing);
                    sy = GameScreen.slotTwoY - GameScreen.bottomMargin - (MainGame.designHeight * 0.008f);
                    p2.set(sx, sy);
                    points.add(p2);


                }
                else if(slot == 3){
                    // Slot 3 subtracts the step term, so y falls one spacing per step; the height
                    // fraction is inside the subtracted bracket, so its sign flips and it is
                    // added.
                    sx = GameScreen.slotThreeX;
                    sy = GameScreen.slotThreeY - GameScreen.bottomMargin - ((i * GameScreen.trackSpacing) -
                            (MainGame.designHeight * 0.005f));
                    p3.set(sx, sy);
                    points.add(p3);

                }
                else if(slot == 4){
                    // Slot 4 steps left from slotFourX by one spacing per step.
                    sx = GameScreen.slotFourX - (i * GameScreen.trackSpacing) + (MainGame.designWidth * 0.005f);
                    sy = GameScreen.slotFourY - GameScreen.bottomMargin;

                    p4.set(sx, sy);
                    points.add(p4);

                }

            }

            else{
                // Steps 5 to 10 turn onto the next run. Slot 1 counts from i - 5, so step 5 is
                // zero spacings along, while slots 2 to 4 count from i - 4, so step 5 is already
                // one spacing along.
                if( i <= 10){
                    if(slot == 1){
                        // Slot 1 starts one spacing left of slotOneX and five spacings up, then
                        // walks further left: step 7 is two spacings left of that start.
                        float x = GameScreen.slotOneX - GameScreen.trackSpacing +
                                (MainGame.designWidth * 0.003f);
                        float y = GameScreen.slotOneY - GameScreen.bottomMargin + (GameScreen.trackSpacing * 5f);
                        p1.set(x - ((i - 5) * GameScreen.trackSpacing), y);
                        points.add(p1);

                    }
                    else if(slot == 2){
                        // Slot 2 sits five spacings right of slotTwoX, written as four plus one,
                        // and climbs in y: step 10 is six spacings above the base.
                        sx = GameScreen.slotTwoX + (GameScreen.trackSpacing * 4) + GameScreen.trackSpacing;
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin + ((i - 4) * GameScreen.trackSpacing);
                        p2.set(sx, sy - (MainGame.designHeight * 0.005f));
                        points.add(p2);

                    }
                    else if(slot == 3){
                        // Slot 3 moves right while y is held five spacings below, the height
                        // fraction again entering through a subtracted bracket and so raising y.
                        sx = GameScreen.slotThreeX + ((i - 4) * GameScreen.trackSpacing) -
                                (MainGame.designWidth * 0.002f);
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin;
                        p3.set(sx, sy- (((GameScreen.trackSpacing * 5) - (MainGame.designHeight * 0.005f))));
                        points.add(p3);

                    }
                    else if(slot == 4){
                        // Slot 4 is held five spacings left of slotFourX and descends by i - 4
                        // spacings.
                        sx = GameScreen.slotFourX - (GameScreen.trackSpacing * 5) + (MainGame.designWidth * 0.008f);
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin -
                                ((i - 4) * GameScreen.trackSpacing);

                        p4.set(sx, sy + (MainGame.designHeight * 0.002f));
                        points.add(p4);

                    }

                }
                else if(i > 10 && i <= 12){
                    // Steps 11 and 12 are a two-point connector. Slot 1 takes x from the design
                    // width only, not from slotOneX, and rises six then seven spacings.
                    if(slot == 1){
                        sx = (MainGame.designWidth * 0.022f);
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin;
                        p1.set(sx, sy + ((i - 5) * GameScreen.trackSpacing));
                        points.add(p1);

                    }
                    else if(slot == 2){
                        // Slot 2 walks x by i - 5 spacings, six and then seven, at six spacings
                        // up.
                        sx = GameScreen.slotTwoX + ((i - 5) * GameScreen.trackSpacing);
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin + (GameScreen.trackSpacing * 6);
                        p2.set(sx, sy - (MainGame.designHeight * 0.005f));
                        points.add(p2);

                    }
                    else if(slot == 3){
                        // Slot 3 holds x six spacings right and drops y by six then seven
                        // spacings.
                        sx = GameScreen.slotThreeX + (GameScreen.trackSpacing * 6) -
                                (MainGame.designWidth * 0.002f);
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin -
                                ((i - 5) * GameScreen.trackSpacing);
                        p3.set(sx, sy + (MainGame.designHeight * 0.008f));
                        points.add(p3);

                    }
                    else if(slot == 4){
                        // Slot 4 moves x left by the same six and seven spacings, six spacings
                        // below.
                        sx = GameScreen.slotFourX - ((i - 5) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.012f);
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin - (GameScreen.trackSpacing * 6);
                        p4.set(sx, sy);
                        points.add(p4);

                    }

                }
                else if(i > 12 && i <= 17){
                    if(slot == 1){
                        // Steps 13 to 17: slot 1 moves right by i - 12 spacings, one at step 13
                        // and five at step 17.
                        sx = (MainGame.designWidth * 0.022f) + ((i - 12) * GameScreen.trackSpacing);
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin;
                        p1.set(sx, sy + ((MainGame.designHeight * 0.00545f) *  GameScreen.trackSpacing));
                        points.add(p1);

                    }
                    else if(slot == 2){
                        sx = GameScreen.slotTwoX + (GameScreen.trackSpacing *7);
                        // Slots 2 to 4 count down with 18 - i, so the moving offset shrinks from
                        // five spacings at step 13 to one at step 17, heading back toward the
                        // base.
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin +
                                ((18-i) * GameScreen.trackSpacing);
                        p2.set(sx, sy - (MainGame.designHeight * 0.005f));
                        points.add(p2);

                    }
                    else if(slot == 3){
                        // Slot 3 uses the same countdown on x, seven spacings below.
                        sx = GameScreen.slotThreeX + ((18-i) * GameScreen.trackSpacing);
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin - (GameScreen.trackSpacing * 7);
                        p3.set(sx, sy + (MainGame.designHeight * 0.007f));
                        points.add(p3);

                    }
                    else if(slot == 4){
                        sx = GameScreen.slotFourX - (GameScreen.trackSpacing * 7) + (MainGame.designWidth * 0.01f);
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin;
                        // Subtracting a shrinking countdown makes slot 4's y rise as i grows.
                        p4.set(sx, sy - (((18-i) * GameScreen.trackSpacing)));
                        points.add(p4);

                    }

                }

                else if(i > 17 && i <= 23) {
                    if(slot == 1){
                        sx = (MainGame.designWidth * 0.02f) +
                                (MainGame.designWidth * 0.00833f * GameScreen.trackSpacing);
                        // Steps 18 to 23: slot 1 climbs by i - 11 plus one spacing, eight at step
                        // 18 and thirteen at step 23, with x fixed.
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin + ((i - 11) * GameScreen.trackSpacing) +
                                GameScreen.trackSpacing;
                        p1.set(sx, sy + (MainGame.designHeight * 0.001f));
                        points.add(p1);

                    }
                    else if(slot == 2){
                        // Slot 2 moves right by i - 10 spacings, eight to thirteen, on its base y.
                        sx = GameScreen.slotTwoX + ((i - 10) * GameScreen.trackSpacing) -
                                (MainGame.designWidth * 0.005f);
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin;
                        p2.set(sx, sy - (MainGame.designHeight * 0.005f));
                        points.add(p2);

                    }
                    else if(slot == 3){
                        sx = GameScreen.slotThreeX;
                        // Slot 3 keeps slotThreeX and drops y by the same eight to thirteen
                        // spacings.
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin -
                                ((i - 10) * GameScreen.trackSpacing);
                        p3.set(sx, sy + (MainGame.designHeight * 0.01f));
                        points.add(p3);

                    }
                    else if(slot == 4){
                        // Slot 4 moves left by eight to thirteen spacings.
                        sx = GameScreen.slotFourX - ((i - 10) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.015f);
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin;
                        p4.set(sx, sy);
                        points.add(p4);

                    }

                }

                else if(i > 23 && i <= 25){

                    if(slot == 1){
                        // Steps 24 and 25: slot 1 x is i - 17 spacings, seven then eight, plus a
                        // fixed unscaled 8 and a width fraction, thirteen spacings up.
                        sx = ((i - 17) * GameScreen.trackSpacing) + 8f + (MainGame.designWidth * 0.008f);
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin + (GameScreen.trackSpacing * 13);
                        p1.set(sx, sy);
                        points.add(p1);

                    }
                    else if(slot == 2){
                        sx = GameScreen.slotTwoX + (GameScreen.trackSpacing * 13) -
                                (MainGame.designWidth * 0.005f);
                        // Slot 2 stays thirteen spacings right and goes down one then two
                        // spacings.
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin -
                                ((i - 23) * GameScreen.trackSpacing);
                        // The vector is still zero here, so add leaves it at exactly these
                        // coordinates, as set would.
                        p2.add(sx, sy - (MainGame.designHeight * 0.005f));
                        points.add(p2);

                    }
                    else if(slot == 3){
                        // Slot 3 moves left one then two spacings, thirteen spacings below.
                        sx = GameScreen.slotThreeX - ((i - 23) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.005f);
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin - (GameScreen.trackSpacing * 13);
                        p3.set(sx, sy + (MainGame.designHeight * 0.009f));
                        points.add(p3);

                    }
                    else if(slot == 4){
                        sx = GameScreen.slotFourX - (GameScreen.trackSpacing * 13) +
                                (MainGame.designWidth * 0.015f);
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin;
                        // Slot 4 rises one then two spacings, thirteen spacings left.
                        p4.set(sx, sy + ((i - 23) * GameScreen.trackSpacing));
                        points.add(p4);

                    }

                }

                else if(i > 25 && i <= 30){

                    if(slot == 1){
                        // Steps 26 to 30: slot 1's y offset 38 - i runs from twelve spacings at
                        // step 26 to eight at step 30; x comes from trackSpacing alone less a
                        // fixed 12.
                        sx = (GameScreen.trackSpacing * 8.52f) - 12f;
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin;
                        p1.set(sx, sy + ((38-i) * GameScreen.trackSpacing));
                        points.add(p1);

                    }
                    else if(slot == 2){
                        // Slot 2 applies the same countdown to x, two spacings below its base.
                        sx = GameScreen.slotTwoX + ((38-i) * GameScreen.trackSpacing) -
                                (MainGame.designWidth * 0.005f);
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin;
                        p2.set(sx, sy - (GameScreen.trackSpacing * 2) - (MainGame.designHeight * 0.005f));
                        points.add(p2);

                    }
                    else if(slot == 3){
                        sx = GameScreen.slotThreeX - (GameScreen.trackSpacing * 2) +
                                (MainGame.designWidth * 0.005f);
                        // Slot 3 adds i - 38, which equals subtracting 38 - i: step 26 gives minus
                        // twelve spacings.
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin +
                                ((i - 38) * GameScreen.trackSpacing);
                        p3.set(sx, sy + (MainGame.designHeight * 0.009f));
                        points.add(p3);

                    }
                    else if(slot == 4){
                        // Slot 4 moves x by the countdown, two spacings above.
                        sx = GameScreen.slotFourX - ((38-i) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.015f);
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin;
                        p4.set(sx, sy + (GameScreen.trackSpacing * 2));
                        points.add(p4);

                    }

                }

                else if(i > 30 && i <= 36){

                    if(slot == 1){
                        // Steps 31 to 36: slot 1 x is i - 22 spacings, nine at step 31 to fourteen
                        // at step 36, plus a fixed 9, seven spacings up.
                        sx = ((i - 22) * GameScreen.trackSpacing) + 9f + (MainGame.designWidth * 0.002f);
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin;
                        p1.set(sx, sy + (GameScreen.trackSpacing * 7));
                        points.add(p1);

                    }

                    else if(slot == 2){
                        sx = GameScreen.slotTwoX + (GameScreen.trackSpacing * 7);
                        // Slots 2 to 4 use i - 28, three spacings at step 31 to eight at step 36;
                        // slot 2 descends by it at seven spacings right.
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin -
                                ((i - 28) * GameScreen.trackSpacing);
                        p2.set(sx , sy - (MainGame.designHeight * 0.002f));
                        points.add(p2);

                    }
                    else if(slot == 3){
                        sx = GameScreen.slotThreeX - ((i - 28) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.005f);
                        // Slot 3 writes its fixed seven-spacing drop as a multiply by minus seven.
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin + (GameScreen.trackSpacing * -7);
                        p3.set(sx, sy + (MainGame.designHeight * 0.007f));
                        points.add(p3);

                    }
                    else if(slot == 4){
                        sx = GameScreen.slotFourX - (GameScreen.trackSpacing * 7) + (MainGame.designWidth * 0.012f);
                        // Slot 4 rises by i - 28 spacings at seven spacings left.
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin +((i - 28) * GameScreen.trackSpacing);
                        p4.set(sx, sy - (MainGame.designHeight * 0.002f));
                        points.add(p4);

                    }

                }

                else if(i > 36 && i <= 38){

                    if(slot == 1){
                        // Steps 37 and 38: slot 1 holds x at fourteen spacings plus a fixed 10 and
                        // places y six then five spacings up through 43 - i.
                        sx = (GameScreen.trackSpacing * 14) + 10;
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin;
                        p1.set(sx, sy + ((43 - i) * GameScreen.trackSpacing));
                        points.add(p1);

                    }

                    else if(slot == 2){
                        // Here 44 - i less one spacing gives the same six then five spacings as 43
                        // - i, eight spacings below.
                        sx = GameScreen.slotTwoX + ((44 - i) * GameScreen.trackSpacing) - GameScreen.trackSpacing;
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin - (GameScreen.trackSpacing * 8);
                        p2.add(sx , sy - (MainGame.designHeight * 0.002f));
                        points.add(p2);


                    }

                    else if(slot == 3){

                        sx = GameScreen.slotThreeX - (GameScreen.trackSpacing * 8);
                        // Slot 3 adds i - 43, minus six then minus five spacings; the multiply
                        // binds before the add, so no bracket is needed.
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin + (i - 43) * GameScreen.trackSpacing;
                        p3.set(sx, sy + (MainGame.designHeight * 0.005f));
                        points.add(p3);

                    }
                    else if(slot == 4){
                        // Slot 4 moves left six then five spacings, eight spacings up.
                        sx = GameScreen.slotFourX - ((43-i) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.005f);
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin + (GameScreen.trackSpacing * 8);
                        p4.set(sx, sy - (MainGame.designHeight * 0.005f));
                        points.add(p4);

                    }

                }

                else if(i > 38 && i <= 43){

                    if(slot == 1){
                        // Steps 39 to 43: slot 1 x counts down as 52 - i, thirteen spacings at
                        // step 39 to nine at step 43, plus a fixed 10, five spacings up.
                        sx = ((52-i) * GameScreen.trackSpacing) + 10;
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin + (GameScreen.trackSpacing * 5);
                        p1.set(sx, sy);
                        points.add(p1);

                    }
                    else if(slot == 2){
                        sx = GameScreen.slotTwoX + (GameScreen.trackSpacing * 5);
                        // Slot 2 goes down by 46 - i, seven spacings at step 39 to three at step
                        // 43, five spacings right.
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin - ((46-i) * GameScreen.trackSpacing);
                        p2.add(sx, sy - (MainGame.designHeight * 0.003f));
                        points.add(p2);

                    }
                    else if(slot == 3){
                        // Slot 3 adds i - 46, minus seven up to minus three spacings, so x grows
                        // one spacing per step.
                        sx = GameScreen.slotThreeX + ((i - 46) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.005f);
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin + (GameScreen.trackSpacing * -5);
                        p3.set(sx, sy + (MainGame.designHeight * 0.005f));
                        points.add(p3);

                    }
                    else if(slot == 4){

                        sx = GameScreen.slotFourX - (GameScreen.trackSpacing * 5) +
                                (MainGame.designWidth * 0.01f);
                        // Subtracting the same negative offset puts slot 4's y seven spacings
                        // above at step 39, falling to three.
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin -
                                ((i - 46) * GameScreen.trackSpacing);
                        p4.set(sx, sy + (MainGame.designHeight * 0.004f));
                        points.add(p4);

                    }


                }

                else if(i > 43 && i <= 49){

                    if(slot == 1){
                        sx = (GameScreen.trackSpacing * 8) + 10 + (MainGame.designWidth * 0.0015f);
                        // Steps 44 to 49: 48 - i runs four down to minus one, so the moving
                        // coordinate passes the base at step 48 and is one spacing beyond it at
                        // step 49.
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin +
                                ((48-i) * GameScreen.trackSpacing);
                        p1.set(sx, sy);
                        points.add(p1);

                    }
                    else if(slot == 2){

                        // Slot 2 applies the same countdown to x, two spacings below.
                        sx = GameScreen.slotTwoX + ((48 - i) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.004f);
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin;
                        p2.set(sx, sy - ((GameScreen.trackSpacing * 2) + (MainGame.designHeight * 0.005f)));
                        points.add(p2);

                    }
                    else if(slot == 3){
                        sx = GameScreen.slotThreeX - (GameScreen.trackSpacing * 2) +
                                (MainGame.designWidth * 0.005f);
                        // Slot 3 adds i - 48 on y, mirroring slot 1.
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin + ((i - 48) * GameScreen.trackSpacing);
                        p3.set(sx, sy + (MainGame.designHeight * 0.005f));
                        points.add(p3);

                    }
                    else if(slot == 4){
                        // Slot 4 moves x by the countdown, two spacings above.
                        sx = GameScreen.slotFourX - ((48-i) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.008f);
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin + (GameScreen.trackSpacing * 2);
                        p4.set(sx, sy);
                        points.add(p4);

                    }

                }

                else if(i > 49 && i <= 50){

                    if(slot == 1){
                        // Step 50 is a single point: slot 1 x is 50 - 43, seven spacings, plus a
                        // fixed 10 and a width fraction, one spacing below.
                        sx = ((i - 43) * GameScreen.trackSpacing) + 10 + (MainGame.designWidth * 0.004f);
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin + (GameScreen.trackSpacing * -1);
                        p1.set(sx, sy);
                        points.add(p1);

                    }
                    else if(slot == 2){
                        // Slot 2 sits one spacing left and one spacing plus a height fraction
                        // below; no term depends on i.
                        sx = GameScreen.slotTwoX - GameScreen.trackSpacing;
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin - (GameScreen.trackSpacing +
                                (MainGame.designHeight * 0.007f));
                        p2.add(sx, sy);
                        points.add(p2);

                    }
                    else if(slot == 3){
                        // Slot 3 sits one spacing left and one spacing plus a height fraction
                        // above.
                        sx = GameScreen.slotThreeX - GameScreen.trackSpacing;
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin + GameScreen.trackSpacing +
                                (MainGame.designHeight * 0.005f);
                        p3.set(sx, sy);
                        points.add(p3);

                    }
                    else if(slot == 4){
                        // Here 49 - i is minus one, so slot 4's x is one spacing right of
                        // slotFourX before the width fraction.
                        sx = GameScreen.slotFourX - ((49-i) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.004f);
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin + (GameScreen.trackSpacing);
                        p4.set(sx, sy);
                        points.add(p4);

                    }

                }

                else if(i > 50 && i <= 56){

                    if(slot == 1){
                        sx = (GameScreen.trackSpacing * 7) + 10 + (MainGame.designWidth * 0.005f);
                        // Steps 51 to 56 are the last run: i - 51 goes from zero to five spacings,
                        // and slot 1 climbs with x held at seven spacings plus a fixed 10.
                        sy = GameScreen.slotOneY - GameScreen.bottomMargin +
                                ((i - 51) * GameScreen.trackSpacing);
                        p1.set(sx, sy);
                        points.add(p1);

                    }
                    else if(slot == 2){

                        // Slot 2 moves right from slotTwoX, one spacing plus a height fraction
                        // below.
                        sx = GameScreen.slotTwoX + ((i - 51) * GameScreen.trackSpacing);
                        sy = GameScreen.slotTwoY - GameScreen.bottomMargin - (GameScreen.trackSpacing +
                                (MainGame.designHeight * 0.008f));
                        p2.add(sx, sy);
                        points.add(p2);

                    }
                    else if(slot == 3){

                        sx = GameScreen.slotThreeX - GameScreen.trackSpacing +
                                (MainGame.designWidth * 0.003f);
                        // Slot 3 uses 51 - i, dropping y by zero to five spacings.
                        sy = GameScreen.slotThreeY - GameScreen.bottomMargin + ((51-i) * GameScreen.trackSpacing);
                        p3.set(sx, sy);
                        points.add(p3);

                    }
                    else if(i<= 56 && slot == 4){

                        // Slot 4 moves left by zero to five spacings, one spacing above; the i <=
                        // 56 test matches this branch's range, so every step here reaches it.
                        sx = GameScreen.slotFourX - ((i - 51) * GameScreen.trackSpacing) +
                                (MainGame.designWidth * 0.005f);
                        sy = GameScreen.slotFourY - GameScreen.bottomMargin + GameScreen.trackSpacing;
                        p4.set(sx,sy);
                        points.add(p4);

                    }
                }


            }//else

        }//end for loop

        // The returned coordinates are fixed values; later changes to the GameScreen or MainGame
        // fields take effect only through another call.
        return points;
    }
}
