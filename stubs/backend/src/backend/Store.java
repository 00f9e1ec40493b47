package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * The backend stand-in's in-memory store: named tables of rows (JSON objects), seeded from
 * data/seed.json, plus the signed-in sessions and the key material of data/keys.properties.
 * A row's keys are the JSON field names the app reads, so handlers can hand rows back as they are.
 */
public class Store {
    public static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final Map<String, List<Map<String, Object>>> tables;
    /** token -> user id of the signed-in users */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    public final String secret;
    public final PublicKey publicKey;
    public final PrivateKey privateKey;

    public Store(Map<String, List<Map<String, Object>>> tables, Properties keys) throws Exception {
        this.tables = tables;
        this.secret = keys.getProperty("secret");
        KeyFactory factory = KeyFactory.getInstance("RSA");
        publicKey = factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(keys.getProperty("public"))));
        privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys.getProperty("private"))));
    }

    /** Loads seed.json and keys.properties from dir (default stubs/backend/data). */
    public static Store load(File dir) throws Exception {
        Map<String, List<Map<String, Object>>> tables;
        try (Reader in = Files.newBufferedReader(new File(dir, "seed.json").toPath(), StandardCharsets.UTF_8)) {
            tables = GSON.fromJson(in, new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() { }.getType());
        }
        Properties keys = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, "keys.properties")), StandardCharsets.UTF_8)) {
            keys.load(in);
        }
        return new Store(tables, keys);
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) rows.add(row);
        }
        return rows;
    }

    public synchronized Map<String, Object> find(String table, String key, Object value) {
        List<Map<String, Object>> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it a fresh "id" when it has none. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        row.putIfAbsent("id", table + "-" + UUID.randomUUID().toString().substring(0, 8));
        table(table).add(row);
        return row;
    }

    /** The value of a "config" row by its key, e.g. limitConfig. */
    public synchronized String config(String key) {
        Map<String, Object> row = find("config", "key", key);
        return row == null ? null : String.valueOf(row.get("value"));
    }

    public synchronized String startSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    public synchronized Map<String, Object> sessionUser(String token) {
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : find("users", "id", userId);
    }

    /** The user's current shift (on-duty record). */
    public synchronized Map<String, Object> shift(Map<String, Object> user) {
        return find("shifts", "userId", user.get("id"));
    }

    public String md5(String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /** What the app's SecurityUtils.rsaDecrypt reads back, e.g. an encrypted plate. */
    public String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** Reads what the app's SecurityUtils.rsaEncrypt wrote, e.g. the sign-in password. */
    public String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }
}
