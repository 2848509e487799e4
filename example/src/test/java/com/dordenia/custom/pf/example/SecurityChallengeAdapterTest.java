/*
 * Drives the challenge adapter through /sso, with each HostClient acting as one user session. A
 * first GET brings the challenge, either as an HTML form or as a JSON state, and form or JSON
 * requests then answer it. Most tests share one host, while tests that need another mask start
 * their own. Expected bodies are either ExampleHost's SUCCESS or FAILURE lines or what the adapter
 * writes itself.
 */
package com.dordenia.custom.pf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dordenia.custom.pf.adapter.SecurityChallengeAdapter;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

// The adapter through the example host on example/settings.conf (mask 5-8, Retry Limit 3).
// alice's mobile is 1800123489, bob's 1800987654; carol has none.
public class SecurityChallengeAdapterTest {

    private static final String ALICE = "/sso?userid=alice";
    private static final String BOB = "/sso?userid=bob";
    /**
     * The setting's name must match the field name exactly as the adapter declares it, after the
     * "adapter." prefix.
     */
    private static final String MASK = "adapter.Postion of characters in attribute to mask";
    private static ExampleHost host;

    @BeforeClass
    public static void startHost() throws Exception {
        host = HostClient.host(Map.of());
    }

    @Test
    public void formChallengeAsksForTheMaskedCharacters() throws Exception {
        HostClient user = new HostClient(host);
        // With mask 5-8, the 1-based positions 5 to 8 of 1800123489 are hidden, so the hint is
        // 1800****89 and the answer is those characters, 1234.
        assertTrue(user.get(ALICE).body().contains("<strong>1800****89</strong>"));
        assertEquals("SUCCESS {username=alice}", user.form(ALICE, "pf.attr_response=1234&pf.submit=Submit").body());
    }

    @Test
    public void eachMaskFormAsksForItsCharacters() throws Exception {
        // Each row gives the mask setting, the hint shown and the answer. "5,2" hides positions 2
        // and 5 and expects position 5's '1' and then position 2's '8', so "18". "3" expects the
        // '0' at position 3. "" hides the whole value and expects all of it.
        String[][] forms = {{"5,2", "1*00*23489", "18"}, {"3", "18*0123489", "0"}, {"", "**********", "1800123489"}};
        for (String[] form : forms) {
            // The mask is configuration, so each row starts its own host, with its own directory
            // and port.
            HostClient user = new HostClient(HostClient.host(Map.of(MASK, form[0])));
            assertTrue(form[0], user.get(ALICE).body().contains("<strong>" + form[1] + "</strong>"));
            assertEquals("SUCCESS {username=alice}", user.form(ALICE, "pf.attr_response=" + form[2] + "&pf.submit=Submit").body());
        }
    }

    @Test
    public void wrongAnswersCountUpToTheRetryLimit() throws Exception {
        HostClient user = new HostClient(host);
        // One session holds challenges for both alice and bob, and the wrong answers alternate
        // between them.
        user.get(ALICE);
        user.get(BOB);
        for (int i = 0; i < 3; i++) {
            HostClient.Reply wrong = user.form(ALICE, "pf.attr_response=0000&pf.submit=Submit");
            assertEquals(400, wrong.status());
            assertTrue(wrong.body(), wrong.body().contains("\"code\":\"VALIDATION_ERROR\""));
            assertTrue(wrong.body(), wrong.body().contains("\"code\":\"INVALID_CHALLENGE_RESPONSE\""));
            user.form(BOB, "pf.attr_response=0000&pf.submit=Submit");
        }
        // After three wrong answers each, even alice's correct answer fails, and so does a plain
        // GET for bob.
        assertEquals("FAILURE User Retry limit exceeded", user.form(ALICE, "pf.attr_response=1234&pf.submit=Submit").body());
        assertEquals("FAILURE User Retry limit exceeded", user.get(BOB).body());

        // A new client has a new session, where the count starts again; two wrong answers stay
        // under the limit of 3.
        HostClient other = new HostClient(host);
        other.get(ALICE);
        other.form(ALICE, "pf.attr_response=0000&pf.submit=Submit");
        other.form(ALICE, "pf.attr_response=0000&pf.submit=Submit");
        assertEquals("SUCCESS {username=alice}", other.form(ALICE, "pf.attr_response=1234&pf.submit=Submit").body());
    }

    @Test
    public void cancelFails() throws Exception {
        HostClient user = new HostClient(host);
        user.get(ALICE);
        assertEquals("FAILURE User clicked Cancel", user.form(ALICE, "pf.attr_response=&pf.cancel=Cancel").body());
    }

    @Test
    public void jsonFlowAnswersStatesAndActions() throws Exception {
        HostClient user = new HostClient(host);
        // The JSON state carries the same masked hint as the form, together with the ids of the
        // allowed actions.
        assertEquals("{\"status\":\"CHALLENGE_RESPONSE_REQUIRED\",\"attributeChallengeHint\":\"1800****89\","
                + "\"actions\":[\"submitChallengeResponse\",\"cancel\"]}", user.json(ALICE, null, null).body());
        HostClient.Reply wrong = user.json(ALICE, "submitChallengeResponse", "{\"attributeValue\":\"0000\"}");
        assertEquals(400, wrong.status());
        assertTrue(wrong.body(), wrong.body().contains("INVALID_CHALLENGE_RESPONSE"));
        assertEquals("SUCCESS {username=alice}", user.json(ALICE, "submitChallengeResponse", "{\"attributeValue\":\"1234\"}").body());

        user.json(BOB, null, null);
        assertEquals("FAILURE User clicked Cancel", user.json(BOB, "cancel", "{}").body());

        user.json(BOB, null, null);
        for (int i = 0; i < 3; i++) {
            // An action the state does not allow is refused with INVALID_ACTION_ID, and each
            // refusal counts toward the retry limit.
            HostClient.Reply other = user.json(BOB, "resend", "{}");
            assertEquals(400, other.status());
            assertTrue(other.body(), other.body().contains("\"code\":\"INVALID_ACTION_ID\""));
        }
        // 9876 is bob's hidden positions 5 to 8 of 1800987654, yet the answer fails because three
        // refused actions used up the limit.
        assertEquals("FAILURE User Retry limit exceeded", user.json(BOB, "submitChallengeResponse", "{\"attributeValue\":\"9876\"}").body());
    }

    @Test
    public void usersThatCannotBeChallengedFail() throws Exception {
        HostClient user = new HostClient(host);
        // Without a userid the adapter answers FAILURE rather than throwing.
        assertEquals("FAILURE Unable to obtain username from chain", user.get("/sso").body());
        // carol has no mobile attribute, so the adapter throws AuthnAdapterException, which the
        // host answers with 500.
        assertEquals(new HostClient.Reply(500, "Unable to obtain Attribute from ldap"), user.get("/sso?userid=carol"));
        // The user id is escaped in the filter, so * matches nobody rather than everybody.
        assertEquals(new HostClient.Reply(500, "Unable to obtain Attribute from ldap"), user.get("/sso?userid=*"));
    }

    @Test
    public void configurationScreenShowsFieldsContractAndApi() {
        assertTrue(host.screens(), host.screens().contains("Security Question & Answer IdP Adapter 1.0: Security Question & Answer IdP Adapter 1.0\n"
                + "  LDAP Source: LDAP data source to search against\n"
                + "  Base DN: Enter the base DN for search\n"
                + "  Filter: search filter for the ldap query. ${username} will be available from the previous adapter\n"
                + "  LDAP Attribute: Enter the LDAP attribute name to use as question\n"
                + "  Postion of characters in attribute to mask: "));
        assertTrue(host.screens().contains("  Template file name: Specify the html page template"));
        assertTrue(host.screens().contains("  Retry Limit: Number of attempts before the adapter has been deemed failed\n"
                + "  contract: [username]\n"
                + "  API state CHALLENGE_RESPONSE_REQUIRED, actions: submitChallengeResponse, cancel\n"));
    }

    @Test
    public void replaceWithAsterisksKeepsItsBounds() {
        // Indexes here are 0-based, with the start included and the end excluded: (1, 3) replaces
        // "bc" in "abcdef". An equal start and end changes nothing.
        assertEquals("a**def", SecurityChallengeAdapter.replaceWithAsterisks("abcdef", 1, 3));
        assertEquals("abc", SecurityChallengeAdapter.replaceWithAsterisks("abc", 1, 1));
        // A negative start, an end past the length, or an end before the start is refused.
        assertThrows(IllegalArgumentException.class, () -> SecurityChallengeAdapter.replaceWithAsterisks("abc", -1, 1));
        assertThrows(IllegalArgumentException.class, () -> SecurityChallengeAdapter.replaceWithAsterisks("abc", 0, 4));
        assertThrows(IllegalArgumentException.class, () -> SecurityChallengeAdapter.replaceWithAsterisks("abc", 2, 1));
    }
}
