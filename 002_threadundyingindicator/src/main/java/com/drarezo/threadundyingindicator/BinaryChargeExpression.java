/*
 * Reads at most eight tokens as a binary number, most significant first: ZERO gives bit 0, while
 * AMPLIFY or DAMPEN give bit 1. The first nonzero token sets the mode to ADD or SUBTRACT, and a
 * later token of the other kind marks the result mixed. Example: DAMPEN, ZERO, DAMPEN gives
 * SUBTRACT, 5, not mixed; with no nonzero tokens the result is RESET, 0.
 */
package com.drarezo.threadundyingindicator;

import java.util.List;

public final class BinaryChargeExpression {
    private static final int MAX_BITS = 8;

    private BinaryChargeExpression() {
    }

    public static Result decode(List<Token> tokens) {
        Mode mode = Mode.RESET;
        int value = 0;
        boolean mixed = false;
        for (int bit = 0; bit < Math.min(tokens.size(), MAX_BITS); bit++) {
            Token token = tokens.get(bit);
            value <<= 1;
            if (token == Token.AMPLIFY) {
                if (mode == Mode.SUBTRACT) {
                    mixed = true;
                }
                if (mode == Mode.RESET) {
                    mode = Mode.ADD;
                }
                value |= 1;
            } else if (token == Token.DAMPEN) {
                if (mode == Mode.ADD) {
                    mixed = true;
                }
                if (mode == Mode.RESET) {
                    mode = Mode.SUBTRACT;
                }
                value |= 1;
            }
        }
        return new Result(mode, value, mixed);
    }

    public enum Token {
        ZERO,
        AMPLIFY,
        DAMPEN
    }

    public enum Mode {
        RESET,
        ADD,
        SUBTRACT
    }

    public record Result(Mode mode, int value, boolean mixed) {
    }
}
