/*
 * Encrypts a string with an RSA public key supplied as Base64 X.509 bytes, and returns the
 * ciphertext as single-line Base64.
 */
package com.zenvotia.milaqi.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    // 公钥（base64 的 X.509）加密，返回 base64 密文
    public static String encryptByPublicKey(String publicKey, String data) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits the UTF-8 input to the key size in bytes minus 11, so 245 bytes
        // for a 2048-bit key; longer input throws.
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
