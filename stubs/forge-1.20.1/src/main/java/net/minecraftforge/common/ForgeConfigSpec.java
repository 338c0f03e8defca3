// Stand-in for Forge 1.20.1 net.minecraftforge.common.ForgeConfigSpec: values keep their default until set
// (comments and sections only shape the TOML file, which the host does not write).
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Host: back to the defaults, as a fresh config file. */
    public void reset() {
        values.forEach(ConfigValue::reset);
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String... lines) {
            return this;
        }

        public Builder push(String name) {
            return this;
        }

        public Builder pop() {
            return this;
        }

        public BooleanValue define(String name, boolean value) {
            return add(new BooleanValue(value));
        }

        /**
         * The name, min and max are ignored in this stub, so set accepts any number; Forge uses
         * the range to correct out-of-range values read from the config file back to the default.
         */
        public IntValue defineInRange(String name, int value, int min, int max) {
            return add(new IntValue(value));
        }

        public DoubleValue defineInRange(String name, double value, double min, double max) {
            return add(new DoubleValue(value));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        private void reset() {
            value = defaultValue;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(Integer defaultValue) {
            super(defaultValue);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Double defaultValue) {
            super(defaultValue);
        }
    }
}
