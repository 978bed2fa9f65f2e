package org.bukkit.attribute;

/**
 * Stand-in for Bukkit's attribute modifier: an amount and how it applies.
 */
public class AttributeModifier {
    public enum Operation {
        MULTIPLY_SCALAR_1
    }

    String m_name;
    double m_amount;
    Operation m_operation;

    public AttributeModifier(String name, double amount, Operation operation) {
        m_name = name;
        m_amount = amount;
        m_operation = operation;
    }
}
