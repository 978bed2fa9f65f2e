/*
 * Fixed value and maximum pair implementing Progress; later changes to the source figures do not
 * reach it.
 */
package gg.belvevia.defense.engine;

import gg.belvevia.defense.model.Progress;

public class StaticProgress implements Progress {
	int m_value;
	int m_maximum;

	public StaticProgress(int value, int maximum) {
		m_value = value;
		m_maximum = maximum;
	}

	@Override
	public int value() {
		return m_value;
	}

	@Override
	public int maximum() {
		return m_maximum;
	}
}
