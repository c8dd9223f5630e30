package com.zalsavex.free;

import android.graphics.Color;

/**
 * Shared color constants. The AndEngine colors use float channels from 0 to 1, which are the 0–255
 * values divided by 255.
 */
public class ColorHelper {

    /**
     * Packed Android int for the same color as BLUE, for use by platform views rather than
     * AndEngine entities.
     */
    public static final int BLUE_VALUE = Color.rgb(42, 166, 204);
    /**
     * Traced: 42/255 ≈ 0.1647, 166/255 ≈ 0.6510 and 204/255 = 0.8, which match BLUE_VALUE channel
     * by channel.
     */
    public static final org.andengine.util.color.Color BLUE = new org.andengine.util.color.Color(0.164705882f, 0.650980392f, 0.800000000f);
    public static final org.andengine.util.color.Color LIGHT_BLUE = new org.andengine.util.color.Color(0.823529412f, 0.929411765f, 1.000000000f);

    public static final org.andengine.util.color.Color DARK_GREEN = new org.andengine.util.color.Color(0.000000000f, 0.600000000f, 0.000000000f);
    public static final org.andengine.util.color.Color GREEN = new org.andengine.util.color.Color(0.000000000f, 0.800000000f, 0.000000000f);

    public static final org.andengine.util.color.Color RED = new org.andengine.util.color.Color(0.800000000f, 0.000000000f, 0.000000000f);

    public static final org.andengine.util.color.Color ORANGE = new org.andengine.util.color.Color(1.f, .6f, 0f);

    /**
     * An equal value on all three channels gives a neutral grey: 191/255 ≈ 0.749.
     */
    public static final org.andengine.util.color.Color GREY = new org.andengine.util.color.Color(.749019608f, .749019608f, .749019608f);

    public static final org.andengine.util.color.Color TOXIC_GREEN = new org.andengine.util.color.Color(.301960784f, .996078431f, .082352941f);

    public static final org.andengine.util.color.Color YELLOW = new org.andengine.util.color.Color(1.f, 0.941176471f, 0.f);
}
