package app.puzzle;

public class TileRevealer {

    /**
     * Scans blockSprites row by row. For each entry where isComplete() is false, it may fill the right
     * neighbour while rowMisses has entries and the lower neighbour while columnMisses has
     * entries.
     */
    public static void revealNeighbors() {
        if(GameScreen.blockSprites != null) {
            for (int i = 0; i < GameScreen.blockSprites.length; i++) {

                for (int j = 0; j < GameScreen.blockSprites[i].length; j++) {
                    // Clearing both lists stops every later cell in the scan from filling a
                    // neighbour.
                    if (GameScreen.blockSprites[i][j] != null && GameScreen.blockSprites[i][j].isComplete()) {
                        GameScreen.rowMisses.clear();
                        GameScreen.columnMisses.clear();
                    }
                    if ((GameScreen.blockSprites[i][j] != null) && (!GameScreen.blockSprites[i][j].isComplete())) {

                        if (GameScreen.rowMisses.size() > 0) {

                            if (j + 1 < GameScreen.blockSprites[i].length) {

                                // Fills only a neighbour not yet marked in spriteFilled, and only
                                // when getPercentComplete() * 100 is at least gridSize.
                                if ((!GameScreen.spriteFilled[i][j + 1]) && GameScreen.blockSprites[i][j].getEmitters().first().getPercentComplete() * 100 >= GameScreen.gridSize) {

                                    if (j + 1 < GameScreen.blockSprites[i].length) {

                                        GameScreen.blockSprites[i][j + 1].start();

                                        // Marking the cell keeps it from being filled twice, even
                                        // across scans.
                                        GameScreen.spriteFilled[i][j + 1] = true;
                                    }
                                }
                            }
                        }

                        if (GameScreen.columnMisses.size() > 0) {

                            if (i + 1 < GameScreen.blockSprites.length) {

                                if ((!GameScreen.spriteFilled[i + 1][j]) && GameScreen.blockSprites[i][j].getEmitters().first().getPercentComplete() * 100 >= GameScreen.gridSize) {

                                    if (i + 1 < GameScreen.blockSprites.length) {

                                        GameScreen.blockSprites[i + 1][j].start();

                                        GameScreen.spriteFilled[i + 1][j] = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
