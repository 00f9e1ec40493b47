/*
 * Supplies hashing, RSA encryption and request signing, with all key material taken from a native
 * library. getInstance lazily builds one shared object whose constructor turns Base64 key strings
 * into RSA keys. rsaEncrypt and rsaDecrypt use those keys, while encryptPassword and
 * parsePlateNumber wrap them, logging failures and returning null. signTriple and signQuad join
 * request fields with the native secret in a fixed order and return the MD5 hex digest.
 */
package net.valvoro.parking.pos.utils;

import android.text.TextUtils;
import android.util.Base64;

import app.util2.LogUtil;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class SecurityUtils {

    // Native library that supplies the RSA keys and the signing secret.
    static {
        System.loadLibrary("security");
    }

    public static SecurityUtils instance;
    public PrivateKey privateKey;
    public PublicKey publicKey;
    /**
     * This native call runs during field initialization, before the constructor body, so it
     * depends on the static block having already loaded the library.
     */
    public final String secretKey = getSecretKey();


    public static synchronized SecurityUtils getInstance() {
        if (instance == null) {
            instance = new SecurityUtils();
        }
        return instance;
    }

    /**
     * If decoding or key generation fails, only a warning is logged and the keys stay null. Later
     * cipher init calls then throw, and the wrapper methods turn that into null.
     */
    public SecurityUtils() {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(getPubKey(), Base64.DEFAULT)));
            privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(getPriKey(), Base64.DEFAULT)));
        } catch (Exception e) {
            LogUtil.logParkingWarning(String.format("Error occurs. %s", e.toString()));
        }
    }

    public final String md5(String value) throws Exception {
        // A null input yields null here, while sha1 returns an empty string for both null and
        // empty input.
        if (value == null) return null;
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(value.getBytes(Charset.forName("UTF-8")));
        byte[] bytes = digest.digest();
        digest.reset();

        List<String> playload = new ArrayList<>();
        for (byte aByte : bytes) {
            // The %02x format pads each byte to two lowercase hex digits, so 0x0a becomes "0a" and
            // -1 becomes "ff". A 16-byte digest gives 32 characters.
            playload.add(String.format("%02x", aByte));
        }

        return TextUtils.join("", playload);
    }

    public String sha1(String value) throws NoSuchAlgorithmException {
        if (TextUtils.isEmpty(value)) return "";
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(value.getBytes(Charset.forName("UTF-8")));
        byte[] bytes = digest.digest();
        digest.reset();
        List<String> playload = new ArrayList<>();
        for (byte aByte : bytes) {
            playload.add(String.format("%02x", aByte));
        }
        // SHA-1 yields 20 bytes, so the result has 40 hex characters.
        return TextUtils.join("", playload);
    }

    public final String rsaEncrypt(String playload) throws Exception {
        if (playload == null) return null;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The plaintext is encoded with the platform default charset. Base64.DEFAULT output can
        // contain line breaks.
        byte[] bytes = cipher.doFinal(playload.getBytes());
        return new String(Base64.encode(bytes, Base64.DEFAULT));
    }

    public final String rsaDecrypt(String playload) throws Exception {
        if (playload == null) return null;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.decode(playload, Base64.DEFAULT)));
    }

    public String encryptPassword(String password) {
        if (TextUtils.isEmpty(password)) return "";
        try {
            return rsaEncrypt(password);
        } catch (Exception e) {
            LogUtil.logParkingDebug(String.format("Failed to encrypt the login password. %s", e.toString()));
        }
        return null;
    }

    public String parsePlateNumber(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // Inputs shorter than 10 characters skip decryption and come back unchanged, so "ABC123"
        // returns as is.
        if (url.length() < 10) return url;
        try {
            return rsaDecrypt(url);
        } catch (Exception e) {
            LogUtil.logParkingDebug(String.format("Failed to parse the plate number. %s", e.toString()));
        }
        return null;
    }

    public String decrypt(String value) {
        return parsePlateNumber(value);
    }

    public String signTriple(String device, String timestamp, String address) {
        // The secret goes between timestamp and address. For example, device "D1", timestamp "100"
        // and address "A" hash "D1100", then the secret, then "A". A null argument is formatted as
        // "null".
        String playload = String.format("%s%s%s%s", device, timestamp, secretKey, address);
        try {
            return md5(playload);
        } catch (Exception e) {
            return null;
        }
    }

    public String signQuad(String device, String timestamp, String address, String phoneNumber) {
        // Here the secret follows the address and precedes the phone number, so the two signatures
        // differ even for shared fields.
        String playload = String.format("%s%s%s%s%s", device, timestamp, address, secretKey, phoneNumber);
        try {
            return md5(playload);
        } catch (Exception e) {
            return null;
        }
    }

    public final native String getSecretKey();

    public final native String getPubKey();

    public final native String getPriKey();

}
