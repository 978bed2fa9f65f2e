package org.bukkit.attribute;

/**
 * Stand-in for Bukkit's attribute modifier: an amount and how it applies.
 */
public class AttributeModifier {
    public enum Operation {
        MULTIPLY_SCALAR_1
    }

    double m_amount;

    /**
     * Only the amount is kept: MULTIPLY_SCALAR_1 is the one operation there is.
     */
    public AttributeModifier(String name, double amount, Operation operation) {
        m_amount = amount;
    }
}
