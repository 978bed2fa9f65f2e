/*
 * Wraps a living entity and equips it with the bomb item, either in its off hand or on its head.
 * Both methods return the same entity they were given.
 */
package gg.belvevia.defense.ui;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;

public class BombCarrier {
    LivingEntity m_entity;
    public BombCarrier(LivingEntity entity) {
        m_entity = entity;
    }

    public LivingEntity inHand() {
        EntityEquipment equipment = m_entity.getEquipment();
        equipment.setItemInOffHand(Items.makeBombHelmet());
        return m_entity;
    }

    public LivingEntity onHead() {
        EntityEquipment equipment = m_entity.getEquipment();
        equipment.setHelmet(Items.makeBombHelmet());
        return m_entity;
    }
}
