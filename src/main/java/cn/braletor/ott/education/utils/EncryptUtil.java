/*
 * Encrypts a UTF-8 string with an RSA public key supplied as Base64 X.509 data. The bytes are
 * split into blocks that fit one RSA operation, and the ciphertext blocks are concatenated and
 * returned as one unwrapped Base64 string.
 */
package cn.braletor.ott.education.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptUtil {

    /**
     * RSA 公钥加密（PKCS#1 填充，按密钥长度分段），结果 Base64 编码
     *
     * @param publicKey Base64 编码的 X.509 公钥
     */
    public static String RSAEncrypt(String data, String publicKey) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 填充占 11 字节
        int block = key.getModulus().bitLength() / 8 - 11;
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data runs no blocks and yields an empty result string.
        for (int offset = 0; offset < plain.length; offset += block) {
            out.write(cipher.doFinal(plain, offset, Math.min(block, plain.length - offset)));
        }
        // NO_WRAP keeps the output on one line without newline characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
