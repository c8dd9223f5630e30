/*
 * Callback through which the technology pop-up asks for a technology type and level to be
 * researched.
 */
package com.zalsavex.free.view.science;

import com.zalsavex.free.science.TechnologyLevel;
import com.zalsavex.free.science.TechnologyType;

public interface TechnologyViewListener {
	void research(TechnologyType technologyType, TechnologyLevel technologyLevel);
}
