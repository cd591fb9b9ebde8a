/*
 * Lazily builds one MApiImp and hands that same instance to every later caller.
 */
package com.zenvotia.milaqi.api;

public class Api {
    private static MApiImp sMApiImp;

    public synchronized static MApiImp getMApiImp() {
        if (sMApiImp == null) {
            sMApiImp = new MApiImp();
        }
        return sMApiImp;
    }
}
