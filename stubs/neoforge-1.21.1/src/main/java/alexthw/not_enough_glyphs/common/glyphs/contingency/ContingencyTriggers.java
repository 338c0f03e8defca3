// Stand-in for Not Enough Glyphs alexthw.not_enough_glyphs.common.glyphs.contingency.ContingencyTriggers: the trigger kinds.
package alexthw.not_enough_glyphs.common.glyphs.contingency;

import com.alexthw.sauce.util.ContingencyEffectInstance.ContingencyTrigger;

public final class ContingencyTriggers {
    public static final ContingencyTrigger DEATH = new ContingencyTrigger("death");
    public static final ContingencyTrigger ON_FALL = new ContingencyTrigger("on_fall");
    public static final ContingencyTrigger ON_FIRE = new ContingencyTrigger("on_fire");
    public static final ContingencyTrigger HEROICS = new ContingencyTrigger("heroics");
    public static final ContingencyTrigger ON_HEAL = new ContingencyTrigger("on_heal");
    public static final ContingencyTrigger BLINK = new ContingencyTrigger("blink");

    private ContingencyTriggers() {}
}
