package net.idik.lib.cipher.so;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the string-hiding library's CipherCore, which is not served. It decodes nothing:
 * get(key) returns the value stubs/resources/cipher.properties gives for the key, else the key
 * itself.
 */
public final class CipherCore {

    private static final Properties settings = new Properties();

    static {
        try (InputStream in = CipherCore.class.getClassLoader().getResourceAsStream("cipher.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private CipherCore() {
    }

    public static String get(String key) {
        return settings.getProperty(key, key);
    }
}
