package master.flame.danmaku.danmaku.parser;

import jq.l_2;

/** Stand-in for the danmaku engine's parser: gives the items a view starts with. */
public abstract class a_2 {
    protected abstract l_2 parse();

    public l_2 getDanmakus() {
        return parse();
    }
}
