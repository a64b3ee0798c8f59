package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;

import jq.l_2;

/** Stand-in for the danmaku engine's list of items (an empty one from a parser with no data). */
public class e_2 extends ArrayList<jq.d_2> implements l_2 {
}
