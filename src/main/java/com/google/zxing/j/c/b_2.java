/*
 * A fixed-size grid of byte cells stored row by row and addressed by (x, y) coordinates that index
 * as [y][x]. Cells can be set from bytes, ints or booleans, and toString prints the grid as text.
 * c() hands out the backing array so the penalty code can scan rows without copying.
 */
package com.google.zxing.j.c;

/**
 * virtual QRCode array
 */
public final class b_2 {

    // ======================================================
    // PRIVATE MEMBERS

    // cells, indexed [y][x]
    private final byte[][] a;
    // width
    private final int b;
    // height
    private final int c;

    // ======================================================
    // CONSTRUCTOR

    public b_2(int width, int height) {
        a = new byte[height][width];
        b = width;
        c = height;
    }

    // ======================================================
    // GETTERS

    // height
    public int a() {
        return c;
    }

    // width
    public int b() {
        return b;
    }

    public byte a(int x, int y) {
        // Out-of-range coordinates throw ArrayIndexOutOfBoundsException rather than being clamped.
        return a[y][x];
    }

    public byte[][] c() {
        // Returns the backing array itself, so writes through it change this grid.
        return a;
    }

    // ======================================================
    // PUBLIC METHODS

    public void a(int x, int y, byte value) {
        a[y][x] = value;
    }

    public void a(int x, int y, int value) {
        // The cast keeps only the low eight bits, so 257 is stored as 1.
        a[y][x] = (byte) value;
    }

    public void a(int x, int y, boolean value) {
        a[y][x] = (byte) (value ? 1 : 0);
    }

    // fills every cell with the given value
    public void a(byte value) {
        for (int y = 0; y < c; ++y) {
            for (int x = 0; x < b; ++x) {
                a[y][x] = value;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(2 * b * c + 2);
        for (int y = 0; y < c; ++y) {
            for (int x = 0; x < b; ++x) {
                switch (a[y][x]) {
                    case 0:
                        str.append(" 0");
                        break;
                    case 1:
                        str.append(" 1");
                        break;
                    default:
                        // Any value other than 0 or 1, such as a negative byte, prints as two
                        // spaces so each cell stays two characters wide.
                        str.append("  ");
                        break;
                }
            }
            str.append('\n');
        }
        return str.toString();
    }

}
