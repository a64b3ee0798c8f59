// Stand-in for an outside Glide add-on that the app calls only under this shortened name: the
// listener of a list of GIFs, told when a GIF drawable is ready (a), starts playing (b) and stops
// (c), the last two with the GIF's key.
package com.bumptech.glide.load.resource.gif;

public interface i_2 {
    void a(ComicGifDrawable drawable);

    void b(g_2 key);

    void c(g_2 key);
}
