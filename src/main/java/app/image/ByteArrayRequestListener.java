/*
 * Names Glide's RequestListener for byte[] results, as ImageLoader2.loadBytes takes.
 */
package app.image;

import com.bumptech.glide.request.RequestListener;

public interface ByteArrayRequestListener extends RequestListener<byte[]> {

}
