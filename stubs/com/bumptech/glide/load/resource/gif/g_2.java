// Stand-in for an outside Glide add-on that the app calls only under this shortened name: the key
// of one GIF in a list of GIFs, the owner's id (d sets it, b reads it) and the GIF's position in
// the list (c sets it, a reads it).
package com.bumptech.glide.load.resource.gif;

public class g_2 {
    private String ownerId = "";
    private int position;

    public int a() {
        return position;
    }

    public String b() {
        return ownerId;
    }

    public void c(int position) {
        this.position = position;
    }

    public void d(String ownerId) {
        this.ownerId = ownerId;
    }
}
