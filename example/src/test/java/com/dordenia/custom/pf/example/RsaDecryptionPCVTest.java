/*
 * Tests the password credential validator end to end over HTTP. Passwords are encrypted by the
 * host's /pcv/encrypt endpoint and posted to /pcv or /pcv/reset, and the test reads the attribute
 * map, the INVALID body or the error text. All tests share one host and one client, so carol's
 * reset password stays in effect for the rest of the class.
 */
package com.dordenia.custom.pf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

// The validator through the example host on example/settings.conf and the directory's passwords.
public class RsaDecryptionPCVTest {

    private static final String ALICE_DN = "dn=[uid=alice,ou=people,dc=example,dc=com]";
    private static ExampleHost host;
    private static HostClient client;

    @BeforeClass
    public static void startHost() throws Exception {
        host = HostClient.host(Map.of());
        client = new HostClient(host);
    }

    private static String encrypt(String password) throws Exception {
        // The password is sent without encoding, which suffices for these plain values.
        return client.form("/pcv/encrypt", "password=" + password).body();
    }

    private static HostClient.Reply post(String path, String username, String encrypted) throws Exception {
        // The ciphertext is Base64 and may contain '+', '/' and '='. Unencoded, form decoding
        // would turn '+' into a space.
        return client.form(path, "username=" + username + "&password=" + URLEncoder.encode(encrypted, StandardCharsets.UTF_8));
    }

    @Test
    public void configurationScreenAddsTheRequiredKeyPairAfterTheLdapFields() throws Exception {
        assertTrue(host.screens(), host.screens().contains("  LDAP Datastore: The directory that holds the users\n"
                + "  Search Base: The DN where the search for users starts\n"
                + "  Search Filter: Finds the user's entry; ${username} is the name given\n"
                + "  Decryption KeyPair: Key for decrypting incoming Password Field before validation\n"));
        // An empty override reaches the field's validator as "", which refuses it before any
        // server starts.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> HostClient.host(Map.of("pcv.Decryption KeyPair", "")));
        assertEquals("Decryption KeyPair is required", refused.getMessage());
    }

    @Test
    public void encryptedPasswordsAreCheckedAgainstTheDirectory() throws Exception {
        String encrypted = encrypt("alice-secret");
        // An RSA ciphertext is as long as the key's modulus, so 256 bytes means a 2048-bit key.
        assertEquals(256, Base64.getDecoder().decode(encrypted).length);
        assertEquals(new HostClient.Reply(200, "{username=[alice], " + ALICE_DN + "}"), post("/pcv", "alice", encrypted));
        // A user whose password differs and a user not in the directory both give INVALID rather
        // than an error.
        assertEquals("INVALID", post("/pcv", "bob", encrypted).body());
        assertEquals("INVALID", post("/pcv", "nobody", encrypted).body());
    }

    @Test
    public void resetSetsTheDecryptedNewPassword() throws Exception {
        assertEquals("RESET", post("/pcv/reset", "carol", encrypt("carol-new")).body());
        assertTrue(post("/pcv", "carol", encrypt("carol-new")).body().startsWith("{username=[carol]"));
        // Once reset, the old password no longer validates.
        assertEquals("INVALID", post("/pcv", "carol", encrypt("carol-secret")).body());
    }

    @Test
    public void textThatDoesNotDecryptIsRefused() throws Exception {
        // 256 zero bytes have the right length but fail decryption; the host answers 400, its
        // status for password exceptions.
        assertEquals(new HostClient.Reply(400, "Invalid Padding size in encrypted password, Check encryption setting at client"),
                post("/pcv", "alice", Base64.getEncoder().encodeToString(new byte[256])));
    }
}
