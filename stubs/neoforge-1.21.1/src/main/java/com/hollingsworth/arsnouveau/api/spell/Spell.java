// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.Spell: a named list of glyphs, its cost and binary form.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;

public class Spell {
    private final String name;
    private final List<AbstractSpellPart> recipe;

    public Spell(AbstractSpellPart... recipe) {
        this("", List.of(recipe));
    }

    public Spell(String name, List<AbstractSpellPart> recipe) {
        this.name = name;
        this.recipe = new ArrayList<>(recipe);
    }

    public String name() {
        return name;
    }

    public List<AbstractSpellPart> unsafeList() {
        return recipe;
    }

    public boolean isEmpty() {
        return recipe.isEmpty();
    }

    /** Each glyph's cost; an augment is priced for the part it modifies. */
    public int getCost() {
        int cost = 0;
        AbstractSpellPart modified = null;
        for (AbstractSpellPart part : recipe) {
            if (part instanceof AbstractAugment augment && modified != null) {
                cost += augment.getCostForPart(modified);
            } else {
                cost += part.getCastingCost();
                if (!(part instanceof AbstractAugment)) modified = part;
            }
        }
        return Math.max(0, cost);
    }

    public String getDisplayString() {
        return recipe.stream().map(AbstractSpellPart::getLocaleName).collect(Collectors.joining(" -> "));
    }

    public String toBinaryBase64() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(name);
            out.writeInt(recipe.size());
            for (AbstractSpellPart part : recipe) out.writeUTF(part.getRegistryName().toString());
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Spell fromBinaryBase64(String base64) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
            String name = in.readUTF();
            List<AbstractSpellPart> parts = new ArrayList<>();
            for (int i = in.readInt(); i > 0; i--) {
                String id = in.readUTF();
                AbstractSpellPart part = GlyphRegistry.getSpellpartMap().get(ResourceLocation.parse(id));
                if (part == null) throw new IllegalArgumentException("Unknown glyph " + id);
                parts.add(part);
            }
            return new Spell(name, parts);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
