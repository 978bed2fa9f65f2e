package gg.belvevia.defense.engine;

import gg.belvevia.defense.model.Progress;

public class BombFuse implements Progress {

    int m_bombFuseCount = 0;
    int m_bombFuseTarget = 10;

    @Override
    public double toDouble() {
        return Math.max(0, Math.min(1, (double) m_bombFuseCount / m_bombFuseTarget));
    }

    public boolean isLit() {
        return m_bombFuseCount > 0;
    }

    public boolean isExploded() {
        // Strictly greater, so with target 10 the eleventh net tick is the one that explodes it.
        return m_bombFuseCount > m_bombFuseTarget;
    }

    public void reset() {
        m_bombFuseCount = 0;
    }

    public void tickLit() {
        m_bombFuseCount++;
    }

    public void tickDecay() {
        m_bombFuseCount--;
    }

    @Override
    public int value() {
        return m_bombFuseCount;
    }

    @Override
    public int maximum() {
        return m_bombFuseTarget;
    }
}
