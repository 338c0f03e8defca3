/*
 * Parses charge expressions out of an Ars Nouveau spell recipe and prices the result. analyze
 * walks the parts, remembering the latest cast form. Each charge glyph after a form starts a run
 * that takes in following glyphs of the same charge type plus amplify and dampen augments. A run
 * without augments becomes a CONSUME expression. A run with augments is turned into tokens and
 * decoded by BinaryChargeExpression into an ADD or SUBTRACT value. The resulting Analysis holds
 * the expressions, any problem codes, and the mana cost of the parts outside the expressions;
 * manaCost then adds a per-charge price for each ADD expression.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

/** Rules for the charge-expression language. */
public final class ChargeSpellParser {
    /**
     * Price per added charge under a hostile form, used in place of the orb-derived rate.
     */
    public static final int HOSTILE_MANA_PER_CHARGE = 20;
    /**
     * At most 8 tokens are decoded. A longer run records binary_too_long at the ninth token, but
     * the run keeps its full length and the excess parts are still claimed.
     */
    private static final int MAX_BITS = 8;

    private ChargeSpellParser() {}

    public static Analysis analyze(List<AbstractSpellPart> recipe) {
        if (recipe == null || recipe.isEmpty()) return Analysis.EMPTY;
        // Nulls are removed before indexing, so every index in an Expression or Problem refers to
        // this filtered list. Those indexes differ from recipe positions when the recipe contained
        // nulls.
        List<AbstractSpellPart> parts = recipe.stream().filter(part -> part != null).toList();
        if (parts.isEmpty()) return Analysis.EMPTY;
        List<Expression> expressions = new ArrayList<>();
        List<Problem> problems = new ArrayList<>();
        // Marks each part that belongs to an expression; used afterwards to detect a recipe that
        // is only a form plus charge expressions.
        boolean[] claimed = new boolean[parts.size()];
        AbstractCastMethod currentForm = null;
        for (int i = 0; i < parts.size(); i++) {
            AbstractSpellPart part = parts.get(i);
            if (part instanceof AbstractCastMethod form) {
                currentForm = form;
                continue;
            }
            if (!(part instanceof ChargeGlyph selector)) continue;
            // A charge glyph placed before any form gets a problem, is left unclaimed and produces
            // no expression.
            if (currentForm == null) {
                problems.add(new Problem(i, part, "charge_requires_form"));
                continue;
            }
            int end = i + 1;
            boolean hasArithmetic = false;
            // A charge glyph of a different type ends the run, and it starts its own expression on
            // the next iteration. Example: [form, FIRE, FIRE, amplify, WATER] gives a FIRE run
            // covering indexes 1 to 3 (end 4), then a WATER expression at index 4.
            while (end < parts.size()) {
                AbstractSpellPart next = parts.get(end);
                if (next instanceof ChargeGlyph otherCharge) {
                    if (otherCharge.type() != selector.type()) break;
                    end++;
                } else if (next == AugmentAmplify.INSTANCE) {
                    hasArithmetic = true;
                    end++;
                } else if (next == AugmentDampen.INSTANCE) {
                    hasArithmetic = true;
                    end++;
                } else {
                    break;
                }
            }
            int manaCost = vanillaManaCost(parts, i, end);
            // With no augment the run is a plain consume, even if it repeats the same charge
            // glyph. For example, FIRE FIRE claims both glyphs and has value 0.
            if (!hasArithmetic) {
                expressions.add(Expression.consume(i, end, selector.type(), currentForm, manaCost));
            } else {
                List<BinaryChargeExpression.Token> tokens = new ArrayList<>();
                for (int j = i + 1; j < end; j++) {
                    if (tokens.size() == MAX_BITS) {
                        problems.add(new Problem(j, parts.get(j), "binary_too_long"));
                        break;
                    }
                    // Tokens start after the selector glyph. A same-type glyph becomes ZERO, and
                    // the augments become AMPLIFY or DAMPEN.
                    tokens.add(token(parts.get(j), selector.type()));
                }
                BinaryChargeExpression.Result result = BinaryChargeExpression.decode(tokens);
                // A mixed result is reported as a problem, yet its expression is still added
                // below.
                if (result.mixed()) {
                    problems.add(new Problem(i, part, "binary_mixed_operations"));
                }
                // Any decoded mode other than SUBTRACT is treated as ADD.
                Mode mode = result.mode() == BinaryChargeExpression.Mode.SUBTRACT
                        ? Mode.SUBTRACT : Mode.ADD;
                expressions.add(new Expression(
                        i, end, selector.type(), mode, result.value(), true, currentForm, manaCost));
            }
            for (int j = i; j < end; j++) claimed[j] = true;
            // Jumping to end - 1 lets the loop increment resume right after the run, so claimed
            // parts are never read again as selectors.
            i = end - 1;
        }
        // The recipe counts as charge-only when at least one expression exists, its first part is
        // a form, and every later part is claimed. Example: [form, FIRE, amplify] qualifies and
        // its ordinary cost is 0, so even the form itself is free.
        boolean chargeOnlyScroll = !expressions.isEmpty() && parts.getFirst() instanceof AbstractCastMethod;
        for (int i = 1; chargeOnlyScroll && i < parts.size(); i++) {
            chargeOnlyScroll = claimed[i];
        }
        // Otherwise the ordinary cost is the cost of the whole recipe minus each expression's own
        // span cost, clamped at zero below.
        int normalManaCost = chargeOnlyScroll ? 0 : vanillaManaCost(parts, 0, parts.size());
        if (!chargeOnlyScroll) {
            for (Expression expression : expressions) {
                normalManaCost -= expression.vanillaManaCost();
            }
        }
        return new Analysis(List.copyOf(expressions), List.copyOf(problems), Math.max(0, normalManaCost));
    }

    /**
     * An augment is priced with getCostForPart against the nearest earlier non-augment part in the
     * range. An augment with no such part in the range falls back to its own casting cost.
     */
    private static int vanillaManaCost(List<AbstractSpellPart> parts, int start, int end) {
        int cost = 0;
        AbstractSpellPart previous = null;
        for (int i = start; i < end; i++) {
            AbstractSpellPart part = parts.get(i);
            if (!(part instanceof AbstractAugment)) previous = part;
            cost += part instanceof AbstractAugment augment && previous != null
                    ? augment.getCostForPart(previous) : part.getCastingCost();
        }
        return cost;
    }

    /**
     * Throws for any other part. analyze only passes parts that its run loop already accepted.
     */
    private static BinaryChargeExpression.Token token(AbstractSpellPart part, ChargeType type) {
        if (part instanceof ChargeGlyph glyph && glyph.type() == type) return BinaryChargeExpression.Token.ZERO;
        if (part == AugmentAmplify.INSTANCE) return BinaryChargeExpression.Token.AMPLIFY;
        if (part == AugmentDampen.INSTANCE) return BinaryChargeExpression.Token.DAMPEN;
        throw new IllegalArgumentException("Not a charge-expression token: " + part);
    }

    public enum Mode {
        CONSUME,
        ADD,
        SUBTRACT
    }

    public record Expression(
            int selectorIndex,
            int endExclusive,
            ChargeType type,
            Mode mode,
            int value,
            boolean binary,
            AbstractCastMethod form,
            int vanillaManaCost
    ) {
        private static Expression consume(
                int index,
                int endExclusive,
                ChargeType type,
                AbstractCastMethod form,
                int vanillaManaCost
        ) {
            return new Expression(index, endExclusive, type, Mode.CONSUME, 0, false, form, vanillaManaCost);
        }

        /**
         * Only ADD expressions cost mana; CONSUME and SUBTRACT cost 0. Example: value 5 under a
         * non-hostile form at 10 per charge costs 50, while under a hostile form it costs 5 × 20 =
         * 100.
         */
        public int absoluteManaCost(int storedChargeManaCost) {
            if (mode != Mode.ADD) return 0;
            int cost = OffensiveChargeRuntime.isHostileForm(form)
                    ? HOSTILE_MANA_PER_CHARGE
                    : storedChargeManaCost;
            return value * cost;
        }
    }

    public record Problem(int index, AbstractSpellPart part, String code) {}

    public record Analysis(List<Expression> expressions, List<Problem> problems, int ordinaryManaCost) {
        private static final Analysis EMPTY = new Analysis(List.of(), List.of(), 0);

        public boolean valid() {
            return problems.isEmpty();
        }

        /**
         * Returns null when no expression starts at that index in the filtered part list.
         */
        public Expression expressionAt(int selectorIndex) {
            for (Expression expression : expressions) {
                if (expression.selectorIndex == selectorIndex) return expression;
            }
            return null;
        }

        /**
         * Prices stored charges at the MASTER tier rate, giving a figure that needs no player.
         */
        public int manaCost() {
            return manaCost(ReserveTier.MASTER.manaPerCharge());
        }

        public int manaCost(Player player) {
            return manaCost(ChargeOrbLookup.manaPerCharge(player));
        }

        public int manaCost(int storedChargeManaCost) {
            // Returns -1 when there are no expressions, which keeps "no charge expression" apart
            // from a genuine cost of zero.
            if (expressions.isEmpty()) return -1;
            int total = ordinaryManaCost;
            for (Expression expression : expressions) {
                total += expression.absoluteManaCost(storedChargeManaCost);
            }
            return total;
        }
    }
}
