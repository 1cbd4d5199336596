/*
 * Keeps a shared list of five RGB background colors, filled once when the class loads.
 */
package com.dalrivio.android.data.colors;

import android.graphics.Color;

import java.util.ArrayList;

public class BackgroundColors {
    public static final ArrayList<Integer> list = new ArrayList<Integer>() {{
        add(Color.rgb(4,191,250));
        add(Color.rgb(94, 186, 81));
        add(Color.rgb(216, 101, 86));
        add(Color.rgb(149, 107, 172));
        add(Color.rgb(207,161,35));
    }};
}
