// Stands in for the host's KeyAccessor: reads key pairs from the host's PKCS12 key store.
package com.pingidentity.access;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500PrivateCredential;

public class KeyAccessor {

    private static Path keyStoreFile;
    private static char[] keyStorePassword;

    public static void setKeyStore(Path file, char[] password) {
        keyStoreFile = file;
        keyStorePassword = password;
    }

    public X500PrivateCredential getDsigKeypair(String alias) {
        try (InputStream in = Files.newInputStream(keyStoreFile)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, keyStorePassword);
            return new X500PrivateCredential((X509Certificate) store.getCertificate(alias),
                    (PrivateKey) store.getKey(alias, keyStorePassword), alias);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("Unable to read the key pair " + alias, e);
        }
    }
}
