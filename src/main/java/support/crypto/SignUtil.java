/*
 * The sign covers every byte of the UTF-8 text, so the server must compute it over exactly the
 * same string, in the same order and spacing. Any cryptographic failure is rethrown as
 * IllegalStateException.
 */
package support.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the question server's request text with HMAC-SHA256 and the secret agreed with that
 * server; the sign is the lowercase hex of the MAC.
 */
public class SignUtil {

    private static final String SECRET = "zhuan-sign-2f9c6e1b";

    public static String sign(String text) {
        try {
            // A new Mac on each call means no MAC state is shared between threads or calls.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps the leading zero and prints the byte as unsigned: −1 becomes ff and
                // 10 becomes 0a. The 32-byte MAC therefore gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
