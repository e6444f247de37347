/*
 * Chooses which of six numbered modes should encode the rest of a message by walking characters
 * from a start position and adding a fractional cost per mode for each one. lookAheadTest seeds
 * the costs from the current mode and updates them per character using the character-class tests
 * at the bottom. After four characters, or at the end of the message, it asks findMinimumIndex for
 * the rounded-up costs and which modes tie for the lowest. throwIllegalCharacter is a separate
 * helper that reports a character with a four-digit hex code.
 */
package app.catalog;

import encoding.SymbolEncoder;

import java.util.Arrays;

/**
 * Estimates the cost of each encodation mode for the remaining characters and picks the cheapest one.
 */
public final class EncodingLookahead implements SymbolEncoder {
    /**
     * Rounds each of the first six weights up into buffer, returns the smallest rounded value, and
     * leaves counts at 1 for every index holding that minimum and 0 elsewhere; e.g. weights {2.0,
     * 1.5, 2.0, 3.0, 2.0, 4.0} give buffer {2,2,2,3,2,4}, return 2 and counts {1,1,1,0,1,0}.
     */
    public static int findMinimumIndex(float[] weights, int[] buffer, byte[] counts) {
        Arrays.fill(counts, (byte) 0);
        int min = Integer.MAX_VALUE;

        for (int i = 0; i < 6; ++i) {
            buffer[i] = (int) Math.ceil(weights[i]);
            int current = buffer[i];
            if (min > current) {
                min = current;
                // A new, lower minimum wipes the ties counted for the old one before the current
                // index is counted.
                Arrays.fill(counts, (byte) 0);
            }
            if (min == current) {
                ++counts[i];
            }
        }

        return min;
    }

    public static void throwIllegalCharacter(char ch) {
        String hex = Integer.toHexString(ch);
        // Left-pads to four hex digits, e.g. 'é' (0xe9) gives 00e9; a char never exceeds 0xffff,
        // so the substring end never goes below zero.
        hex = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " + ch + " (0x" + hex + ")");
    }

    /**
     * Returns currentMode unchanged when startpos is at or past the end of the message.
     */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }

        float[] charCounts;
        // Starting costs: in mode 0, mode 0 is free and the others cost 1 (1.25 for index 5);
        // otherwise every mode starts one unit higher and the current mode is reset to 0, so
        // leaving the current mode carries an extra unit.
        if (currentMode == 0) {
            charCounts = new float[] {0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.25F};
        } else {
            charCounts = new float[] {1.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.25F};
            charCounts[currentMode] = 0.0F;
        }

        int charsProcessed = 0;

        int min;
        // Reads one character per pass and only leaves by returning, either at the end of the
        // message or when one of the rules below decides.
        while (true) {
            int curPos = startpos + charsProcessed;
            if (curPos == msg.length()) {
                byte[] minCounts = new byte[6];
                int[] costs = new int[6];
                int minCost = findMinimumIndex(charCounts, costs, minCounts);
                int minCountTotal = 0;

                for (int i = 0; i < 6; ++i) {
                    minCountTotal += minCounts[i];
                }

                // At the end, mode 0 wins any tie for lowest; the others win only when they alone
                // hold the minimum, checked in the order 5, 4, 2, 3, with 1 as the fallback.
                if (costs[0] == minCost) {
                    return 0;
                } else if (minCountTotal == 1 && minCounts[5] > 0) {
                    return 5;
                } else if (minCountTotal == 1 && minCounts[4] > 0) {
                    return 4;
                } else if (minCountTotal == 1 && minCounts[2] > 0) {
                    return 2;
                } else if (minCountTotal == 1 && minCounts[3] > 0) {
                    return 3;
                } else {
                    return 1;
                }
            }

            char ch = msg.charAt(curPos);
            ++charsProcessed;
            if (isDigit(ch)) {
                // Two digits share one unit in mode 0, so each adds 0.5; any other character first
                // rounds up a pending half and then adds 2 for codes 128–255 or 1 otherwise, e.g.
                // "12A" costs 0.5, 1.0, then 2.0.
                charCounts[0] += 0.5F;
            } else if (isExtended(ch)) {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0] += 2.0F;
            } else {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0] += 1.0F;
            }

            // Modes 1 and 2 add 2/3 for space, digits and their own letter range (65–90 for mode
            // 1, 97–122 for mode 2), 4/3 for any other character, and 8/3 for codes 128–255.
            if (ch != 32 && (ch < 48 || ch > 57) && (ch < 65 || ch > 90)) {
                if (isExtended(ch)) {
                    charCounts[1] += 2.6666667F;
                } else {
                    charCounts[1] += 1.3333334F;
                }
            } else {
                charCounts[1] += 0.6666667F;
            }

            if (ch != 32 && (ch < 48 || ch > 57) && (ch < 97 || ch > 122)) {
                if (isExtended(ch)) {
                    charCounts[2] += 2.6666667F;
                } else {
                    charCounts[2] += 1.3333334F;
                }
            } else {
                charCounts[2] += 0.6666667F;
            }

            // Mode 3 adds 2/3 for characters isNativeEncodable accepts, 13/3 for codes 128–255,
            // and 10/3 for anything else.
            if (isNativeEncodable(ch)) {
                charCounts[3] += 0.6666667F;
            } else if (isExtended(ch)) {
                charCounts[3] += 4.3333335F;
            } else {
                charCounts[3] += 3.3333333F;
            }

            // Mode 4 adds 3/4 for codes 32–94, 4.25 for codes 128–255, and 3.25 for anything else.
            if (ch >= 32 && ch <= 94) {
                charCounts[4] += 0.75F;
            } else if (isExtended(ch)) {
                charCounts[4] += 4.25F;
            } else {
                charCounts[4] += 3.25F;
            }

            charCounts[5] += 1.0F;
            // Decisions start at the fourth character; before that costs only accumulate, so fewer
            // than four characters from startpos always reach the end-of-message rule.
            if (charsProcessed >= 4) {
                int[] buffer = new int[6];
                byte[] counts = new byte[6];
                findMinimumIndex(charCounts, buffer, counts);
                min = 0;

                for (int i = 0; i < 6; ++i) {
                    min += counts[i];
                }

                // Here mode 0 must be strictly below all five others, unlike the end-of-message
                // rule where a tie is enough.
                if (buffer[0] < buffer[5] && buffer[0] < buffer[1] && buffer[0] < buffer[2] &&
                        buffer[0] < buffer[3] && buffer[0] < buffer[4]) {
                    return 0;
                }

                // Index 5 wins if it is strictly cheaper than mode 0, or if none of modes 1 to 4
                // shares the minimum.
                if (buffer[5] < buffer[0] || counts[1] + counts[2] + counts[3] + counts[4] == 0) {
                    return 5;
                }

                if (min == 1 && counts[4] > 0) {
                    return 4;
                }

                if (min == 1 && counts[2] > 0) {
                    return 2;
                }

                if (min == 1 && counts[3] > 0) {
                    return 3;
                }

                // Mode 1 needs a lead of more than one unit over modes 0, 2, 4 and index 5; if no
                // rule fires, the loop reads another character and tries again.
                if (buffer[1] + 1 < buffer[0] && buffer[1] + 1 < buffer[5] &&
                        buffer[1] + 1 < buffer[4] && buffer[1] + 1 < buffer[2]) {
                    if (buffer[1] < buffer[3]) {
                        return 1;
                    }

                    if (buffer[1] == buffer[3]) {
                        // On a tie with mode 3, later characters are scanned: meeting 13, 42 or 62
                        // before any character outside isNativeEncodable picks mode 3, otherwise
                        // mode 1 wins.
                        for (int pos = startpos + charsProcessed + 1; pos < msg.length(); ++pos) {
                          char next = msg.charAt(pos);
                          if (next == 13 || next == 42 || next == 62) {
                              return 3;
                          }

                          if (!isNativeEncodable(next)) {
                              break;
                          }
                        }

                        return 1;
                    }
                }
            }
        }
    }

    public static boolean isDigit(char ch) {
        return ch >= 48 && ch <= 57;
    }

    /**
     * Codes 128–255 add an extra cost in every mode that tests for them.
     */
    public static boolean isExtended(char ch) {
        return ch >= 128 && ch <= 255;
    }

    public static boolean isNativeEncodable(char ch) {
        return ch == 13 || ch == 42 || ch == 62 || ch == 32 || ch >= 48 && ch <= 57 || ch >= 65 && ch <= 90;
    }
}
