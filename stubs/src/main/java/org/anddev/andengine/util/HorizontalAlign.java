// Stand-in for AndEngine's org.anddev.andengine.util.HorizontalAlign.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT,
	CENTER,
	RIGHT;
}
