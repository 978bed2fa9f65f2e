package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an entity's attribute: a base value and the modifiers applied to it.
 */
public class AttributeInstance {
    double m_base;
    List<AttributeModifier> m_modifiers = new ArrayList<>();

    public AttributeInstance(double base) {
        m_base = base;
    }

    public void addModifier(AttributeModifier modifier) {
        m_modifiers.add(modifier);
    }

    /**
     * The base value scaled by (1 + amount) for each MULTIPLY_SCALAR_1 modifier, the only
     * operation here.
     */
    public double getValue() {
        double value = m_base;
        for (AttributeModifier m : m_modifiers) {
            value *= 1 + m.m_amount;
        }
        return value;
    }
}
