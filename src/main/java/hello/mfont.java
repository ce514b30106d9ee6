/*
 * Draws text from two bitmap strips: a mixed-character strip (mode 0) and a digits-only strip
 * (mode 1), chosen by the last argument. Each character is found by a linear search in its font's
 * character table. The same index then gives the source x and width from the parallel position and
 * width tables, so each font's three tables must stay aligned. drawString and drawString1 differ
 * only in their starting x, and stringWidth and charWidth total the advances for layout.
 */
package hello;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class mfont {

    /**
     * Parallel tables: entry j of the character, width and position tables describes one glyph of
     * the small strip.
     */
    static final int[] SMALL_FONT_CHARACTER = new int[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '!', '(', ')', ',', '.', '-', '\'', '"', '|', '\\', '/', '=', '%', '#', '$', '~', '+', '<', '>', '?', ':', ';', '[', ']', '{', '}', '@', '^', '_', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    static final int[] SMALL_FONT_WIDTH = new int[]{5, 4, 4, 4, 4, 4, 4, 4, 5, 3, 4, 4, 5, 4, 4, 4, 5, 4, 4, 5, 4, 5, 4, 5, 5, 5, 5, 4, 4, 4, 4, 4, 4, 4, 3, 3, 4, 4, 5, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 4, 4, 1, 3, 3, 2, 2, 3, 2, 3, 1, 5, 5, 5, 5, 5, 4, 5, 4, 4, 4, 4, 2, 2, 3, 3, 3, 3, 5, 4, 5, 4, 5, 4, 4, 5, 3, 4, 4, 4, 4};
    static final int[] SMALL_FONT_POSITION = new int[]{0, 7, 14, 20, 27, 34, 41, 48, 54, 62, 68, 75, 82, 88, 95, 102, 109, 116, 122, 129, 136, 143, 150, 156, 163, 170, 177, 184, 190, 197, 204, 211, 218, 224, 231, 238, 245, 252, 258, 264, 272, 279, 286, 292, 299, 306, 313, 320, 326, 333, 340, 347, 356, 362, 368, 375, 382, 389, 395, 402, 410, 414, 422, 428, 435, 443, 450, 457, 464, 470, 477, 484, 492, 499, 506, 512, 519, 526, 532, 538, 545, 552, 559, 566, 573, 579, 587, 593, 601, 606, 613};
    static final int[] BIG_FONT_CHARACTER = new int[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    static final int[] BIG_FONT_POSITION = new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90};
    static final int[] BIG_FONT_WIDTH = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    /**
     * Both strips are loaded in the constructor. A failed load leaves the field null, and drawing
     * with that font then throws.
     */
    Image SMALL_FONT_STRIP;
    Image BIG_FONT_STRIP;

    public mfont() {
        try {
            SMALL_FONT_STRIP = Image.createImage("/Font-strip.png");
            BIG_FONT_STRIP = Image.createImage("/big-font.png");
        } catch (Exception e) {
        }
    }

    /**
     * The horizontal start is 60 plus the string length. For example, "AB" in mode 0 starts at 62:
     * 'A' has width 5, so a 7-wide region is drawn there, and 'B' follows at 69. Any mode other
     * than 0 or 1 draws nothing.
     */
    public void drawString(Graphics g, String string, int x, int y, int anchor, int i) {
        int startingLoc = 60 + string.length();
        if (i == 0) {
            for (int k = 0; k < string.length(); k++) {
                // A space has no glyph; it only moves the pen 4 pixels.
                if (string.charAt(k) == ' ') {
                    startingLoc += 4;
                }
                for (int j = 0; j < SMALL_FONT_CHARACTER.length; j++) {
                    if (SMALL_FONT_CHARACTER[j] == string.charAt(k)) {
                        // A colon is found in the table but is neither drawn nor advanced over.
                        if (string.charAt(k) != ':') {
                            g.drawRegion(SMALL_FONT_STRIP, SMALL_FONT_POSITION[j], 0, SMALL_FONT_WIDTH[j] + 2, SMALL_FONT_STRIP.getHeight(), 0, startingLoc, y, 0);
                            startingLoc += SMALL_FONT_WIDTH[j] + 2;
                        }


                        break;

                    }
                }
            }
        }
        // Only digits are drawn in big mode. Each takes a 10-wide region, for example '3' from
        // source x 30, and every other character, spaces included, is skipped without advancing.
        if (i == 1) {
            for (int k = 0; k < string.length(); k++) {

                for (int j = 0; j < BIG_FONT_CHARACTER.length; j++) {
                    if (BIG_FONT_CHARACTER[j] == string.charAt(k)) {
                        g.drawRegion(BIG_FONT_STRIP, BIG_FONT_POSITION[j], 0, BIG_FONT_WIDTH[j], BIG_FONT_STRIP.getHeight(), 0, startingLoc, y, 0);

                        startingLoc += BIG_FONT_WIDTH[j];

                        break;
                    }
                }
            }
        }
    }

    /**
     * Same drawing as drawString, but the horizontal start is 100 plus the string length.
     */
    public void drawString1(Graphics g, String string, int x, int y, int anchor, int i) {
        int startingLoc = 100 + string.length();
        if (i == 0) {
            for (int k = 0; k < string.length(); k++) {

                if (string.charAt(k) == ' ') {
                    startingLoc += 4;
                }
                for (int j = 0; j < SMALL_FONT_CHARACTER.length; j++) {
                    if (SMALL_FONT_CHARACTER[j] == string.charAt(k)) {
                        if (string.charAt(k) != ':') {
                            g.drawRegion(SMALL_FONT_STRIP, SMALL_FONT_POSITION[j], 0, SMALL_FONT_WIDTH[j] + 2, SMALL_FONT_STRIP.getHeight(), 0, startingLoc, y, 0);
                            startingLoc += SMALL_FONT_WIDTH[j] + 2;
                        }
                        break;
                    }
                }
            }
        }
        if (i == 1) {
            for (int k = 0; k < string.length(); k++) {

                for (int j = 0; j < BIG_FONT_CHARACTER.length; j++) {
                    if (BIG_FONT_CHARACTER[j] == string.charAt(k)) {
                        g.drawRegion(BIG_FONT_STRIP, BIG_FONT_POSITION[j], 0, BIG_FONT_WIDTH[j], BIG_FONT_STRIP.getHeight(), 0, startingLoc, y, 0);

                        startingLoc += BIG_FONT_WIDTH[j];

                        break;
                    }
                }
            }
        }
    }

    /**
     * Sums the table width plus 2 for each character found, plus 4 for each space; a character not
     * in the table adds nothing. For example, "Hi" in mode 0 gives (4 + 2) + (3 + 2) = 11.
     */
    public static int stringWidth(String string, int i) {
        int length = 0;
        if (i == 0) {


            for (int k = 0; k < string.length(); k++) {
                if (string.charAt(k) == ' ') {
                    length += 4;
                }
                for (int j = 0; j < SMALL_FONT_CHARACTER.length; j++) {

                    if (SMALL_FONT_CHARACTER[j] == string.charAt(k)) {

                        length += SMALL_FONT_WIDTH[j] + 2;

                        break;
                    }
                }
            }

        }
        if (i == 1) {
            for (int k = 0; k < string.length(); k++) {

                if (string.charAt(k) == ' ') {
                    length += 4;
                }
                for (int j = 0; j < BIG_FONT_CHARACTER.length; j++) {

                    if (BIG_FONT_CHARACTER[j] == string.charAt(k)) {

                        length += BIG_FONT_WIDTH[j] + 2;

                        break;
                    }
                }
            }

        }
        return length;
    }

    /**
     * Width of one character by the same rule as stringWidth. It returns 0 for a character not in
     * the chosen font, or for a mode other than 0 or 1.
     */
    public int charWidth(char c, int i) {
        int length = 0;
        if (i == 0) {

            if (c == ' ') {
                length += 4;
            }
            for (int j = 0; j < SMALL_FONT_CHARACTER.length; j++) {

                if (SMALL_FONT_CHARACTER[j] == c) {

                    length += SMALL_FONT_WIDTH[j] + 2;

                    break;
                }
            }


        }
        if (i == 1) {

            if (c == ' ') {
                length += 4;
            }
            for (int j = 0; j < BIG_FONT_CHARACTER.length; j++) {

                if (BIG_FONT_CHARACTER[j] == c) {

                    length += BIG_FONT_WIDTH[j] + 2;

                    break;
                }
            }

        }
        return length;
    }
}
