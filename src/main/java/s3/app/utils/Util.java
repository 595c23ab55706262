/*
 * Packs and unpacks protocol packets with AES-CBC: encrypt puts a fresh random IV before the
 * cipher text and Base64-encodes both, and decrypt splits the first 16 bytes back off as the IV.
 * Both get their Cipher from cipher(), which builds a new one per call from the fixed key. The
 * class also reads the package name and version code that app-info reports carry.
 */
package s3.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's encryption, AES in CBC mode under the one key below: a packet is the Base64 text
 * of a random 16-byte IV followed by the cipher text. The app encrypts; the backend decrypts.
 */
public class Util {
    private static final String KEY = "f/M8VvdKyVawgCFET0dRDA==";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        // A new IV on every call makes the same plain text give a different packet each time.
        byte[] body = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // copyOf pads with zeros up to the full length, so the IV fills bytes 0 to 15 and the body
        // is copied in after it; for example 20 bytes of plain text pad to 32, giving a 48-byte
        // packet.
        byte[] packet = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, packet, IV_LENGTH, body.length);
        return Base64.getEncoder().encodeToString(packet);
    }

    public static String decrypt(String packet) throws GeneralSecurityException {
        byte[] bytes = Base64.getDecoder().decode(packet);
        // Only the bytes after the IV are deciphered; bad padding raises a
        // GeneralSecurityException.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(bytes, IV_LENGTH))
                .doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    public static String getEncryptedJSONString(JSONObject json) throws GeneralSecurityException {
        return encrypt(json.toString());
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    public static long getAppPkgVersionCode(Context context) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when the package is not found.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
    }

    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Base64.getDecoder().decode(KEY), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
