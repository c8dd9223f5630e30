// Stands in for AndEngine's IResolutionPolicy (headless, no OpenGL).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
