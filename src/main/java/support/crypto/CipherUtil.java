/*
 * Each call yields a different string, even for the same text, because the IV is new every time. A
 * receiver takes the IV from the first 16 decoded bytes. Any cryptographic failure is rethrown as
 * an unchecked IllegalStateException, so callers handle no checked exception.
 */
package support.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the data of the question server's requests: AES/CBC/PKCS5Padding with the key agreed
 * with that server and a fresh random IV, sent as Base64 of IV followed by the cipher text.
 */
public class CipherUtil {

    private static final String KEY = "qA7#dAti!zHuan13";

    public static String encrypt(String text) {
        try {
            // The IV is 16 bytes, the AES block size, which is what CBC mode requires.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // AES accepts a key only if its UTF-8 bytes number 16, 24 or 32. Changing KEY to any
            // other length makes init fail.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            // PKCS5 padding always rounds up to whole 16-byte blocks. A 5-byte text gives 16 bytes
            // and a 16-byte text gives 32, so the joined output is 32 or 48 bytes before Base64.
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
