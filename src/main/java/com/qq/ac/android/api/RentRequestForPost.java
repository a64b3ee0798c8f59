/*
 * Parameters for a rent submission: seven string values, each tagged with its ApiField parameter
 * name and set once in the constructor, with caching turned off.
 */
package com.qq.ac.android.api;

public class RentRequestForPost extends ApiRequest {

    @ApiField(paramName = "uin")
    String uin;

    @ApiField(paramName = "comic_id")
    String comicId;

    @ApiField(paramName = "comic_price")
    String comic_price;

    @ApiField(paramName = "skey")
    String skey;

    @ApiField(paramName = "st")
    String st;

    @ApiField(paramName = "checksum")
    String checksum;

    @ApiField(paramName = "pf")
    String pf;

    /**
     * Arguments are stored as given with no checks, so null or empty values pass through
     * unchanged; the price is a string here, while ComicBook keeps comic_price as an int.
     */
    public RentRequestForPost(String uin, String comicId, String comic_price, String skey, String st, String checksum,
                              String pf) {
        this.setNeedCache(false);
        this.uin = uin;
        this.comicId = comicId;
        this.comic_price = comic_price;
        this.skey = skey;
        this.st = st;
        this.checksum = checksum;
        this.pf = pf;
    }

    private static final long serialVersionUID = 1L;

}
