/*
 * Holds one picture string; the setter returns the object so calls can be chained.
 */
package com.zenvotia.milaqi.ui.second.bead;

public class MSecond {

    private String pic;

    public String getPic() {
        return pic;
    }

    public MSecond setPic(String pic) {
        this.pic = pic;
        return this;
    }
}
