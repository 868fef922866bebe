package com.google.zxing.j.c;

/**
 * Mask penalty used by QRCode
 */
final class d_2 {

    // Penalty weights: runs, 2x2 blocks, finder-like patterns, balance
    private static final int a = 3;
    private static final int b = 3;
    private static final int c = 40;
    private static final int d = 10;

    // ======================================================
    // CONSTRUCTOR

    private d_2() {}

    // ======================================================
    // MASK PENALTY METHODS

    /**
     * Returns the sum of the horizontal and vertical run penalties of the matrix
     */
    static int a(b_2 matrix) {
        return a(matrix, true) + a(matrix, false);
    }

    /**
     * Counts every 2x2 block whose four cells hold the same value.
     */
    static int b(b_2 matrix) {
        byte[][] cells = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int penalty = 0;

        // Both loops stop one short of the edge because each block reads the cell to the right and
        // the cell below; a matrix one cell wide or tall scores 0.
        for (int y = 0; y < height - 1; ++y) {
            for (int x = 0; x < width - 1; ++x) {
                byte value = cells[y][x];
                if (value == cells[y][x + 1]
                        && value == cells[y + 1][x]
                        && value == cells[y + 1][x + 1]) {
                    penalty++;
                }
            }
        }
        // Overlapping blocks each count, so a uniform 3x3 area counts 4 blocks and scores 12.
        return b * penalty;
    }

    /**
     * Counts 1:0:1:1:1:0:1 patterns in rows and columns that have four clear cells on either side.
     */
    static int c(b_2 matrix) {
        byte[][] cells = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int penalty = 0;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; x++) {
                byte[] aRow = cells[y];
                // The bounds test comes first so the seven reads never run past the row. Either
                // clear side is enough, and a side lying outside the grid counts as clear, so a
                // pattern starting at x=0 always scores.
                if (x + 6 < width
                        && aRow[x] == 1
                        && aRow[x + 1] == 0
                        && aRow[x + 2] == 1
                        && aRow[x + 3] == 1
                        && aRow[x + 4] == 1
                        && aRow[x + 5] == 0
                        && aRow[x + 6] == 1
                        && (a(aRow, x - 4, x) || a(aRow, x + 7, x + 11))) {
                    penalty++;
                }
                // The column test is independent of the row test, so one cell can add two matches.
                if (y + 6 < height
                        && cells[y][x] == 1
                        && cells[y + 1][x] == 0
                        && cells[y + 2][x] == 1
                        && cells[y + 3][x] == 1
                        && cells[y + 4][x] == 1
                        && cells[y + 5][x] == 0
                        && cells[y + 6][x] == 1
                        && (a(cells, x, y - 4, y) || a(cells, x,
                                                       y + 7,
                                                       y + 11))) {
                    penalty++;
                }
            }
        }

        return c * penalty;
    }

    // ----------------------------------------------------------------
    // HELPERS

    // true if no cell of the row in [fromX, toX) is set; cells outside the row count as clear
    private static boolean a(byte[] aRow, int fromX, int toX) {
        boolean isClear = true;
        for (int i = fromX; i < toX; ++i) {
            // The index is range-checked before the read, so windows reaching past either end
            // never throw.
            if (i >= 0 && i < aRow.length && aRow[i] == 1) {
                isClear = false;
                break;
            }
        }
        return isClear;
    }

    // true if no cell of column x in [fromY, toY) is set; cells outside the grid count as clear
    private static boolean a(byte[][] cells, int x, int fromY, int toY) {
        boolean isClear = true;
        for (int i = fromY; i < toY; ++i) {
            // Only the row index is range-checked; x must already be inside the grid.
            if (i >= 0 && i < cells.length && cells[i][x] == 1) {
                isClear = false;
                break;
            }
        }
        return isClear;
    }

    /**
     * QRCode masking needs to prevent a situation where an excessive amount of one color concentrate
     * towards one side of the QRCode.
     */
    static int d(b_2 matrix) {
        byte[][] cells = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int numBlackCells = 0;
        for (int y = 0; y < height; ++y) {
            byte[] aRow = cells[y];
            for (int x = 0; x < width; ++x) {
                if (aRow[x] == 1) {
                    ++numBlackCells;
                }
            }
        }
        // An empty matrix makes this zero and the next line throws ArithmeticException.
        int totalCells = matrix.a() * matrix.b();
        // Integer division scores 10 for each full 5% step away from half dark. With 250 dark of
        // 441 cells: |500-441|*10/441 = 1, so 10.
        return d * (Math.abs(numBlackCells * 2 - totalCells) * 10 / totalCells);
    }

    /**
     * For QRCode encoding, it is necessary to flip some of the cell bits of the encoding region.
     * This is only active for certain points, as determined by inspecting each coordinate with
     * respect to the whole expected grid area.
     */
    static boolean a(final int maskPattern, final int x, final int y) {
        // A cell is flipped only when the chosen formula gives 0.
        final int result;
        switch (maskPattern) {
            case 0:
                result = (y + x) & 1;
                break;
            case 1:
                result = y & 1;
                break;
            case 2:
                result = x % 3;
                break;
            case 3:
                result = (y + x) % 3;
                break;
            case 4:
                // For nonnegative y, y>>>1 equals y/2.
                result = ((y >>> 1) + (x / 3)) & 1;
                break;
            case 5:
                result = ((y * x) % 3) + ((y * x) & 1);
                break;
            case 6:
                result = (((y * x) % 3) + ((y * x) & 1)) & 1;
                break;
            case 7:
                result = (((y * x) % 3) + ((y + x) & 1)) & 1;
                break;
            default:
                // Only masks 0 to 7 exist.
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return result == 0;
    }

    /**
     * Penalizes every run of five or more identical cells along the rows or the columns.
     */
    private static int a(final b_2 matrix, final boolean isHorizontal) {
        int numAdjacent;
        // Horizontal mode walks each row across its width; vertical mode walks each column down
        // its height.
        final int numVariable = isHorizontal ? matrix.a() : matrix.b();
        final int numConstant = isHorizontal ? matrix.b() : matrix.a();
        final byte[][] cells = matrix.c();

        int numPenalty = 0;
        for (int outerI = 0; outerI < numVariable; ++outerI) {
            // Starts as -1 so the first cell of a line, when it holds 0 or 1, opens a new run.
            byte lastBit = -1;
            numAdjacent = 0;
            for (int innerI = 0; innerI < numConstant; ++innerI) {
                final byte bit = isHorizontal ? cells[outerI][innerI] : cells[innerI][outerI];
                if (bit == lastBit) {
                    numAdjacent++;
                    continue;
                }
                if (numAdjacent >= 5) {
                    // A run of 5 scores 3, and each extra cell adds 1, so a run of 7 scores 5.
                    numPenalty += a + (numAdjacent - 5);
                }
                numAdjacent = 1;
                lastBit = bit;
            }
            // Scores the run that reaches the end of the line, which the inner loop never closes.
            if (numAdjacent >= 5) {
                numPenalty += a + (numAdjacent - 5);
            }
        }
        return numPenalty;
    }

}
