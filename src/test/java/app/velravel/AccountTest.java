/*
 * Drives Sig1 and RemP through their buttons under Robolectric and reads the outcome from started
 * intents, field errors, toasts and finishing. FirebaseAuth keeps accounts between calls within a
 * test, so a test that signs up first can then reach the known-address paths.
 */
package app.velravel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static void fill(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Each call creates a fresh Sig1, types both fields, clicks sign-up and drains the main looper
     * so the completion listener has run before the caller checks anything.
     */
    private static Sig1 signUp(String address, String secret) {
        Sig1 signUp = Robolectric.setupActivity(Sig1.class);
        fill(signUp, R.id.email, address);
        fill(signUp, R.id.password, secret);
        signUp.findViewById(R.id.signup).performClick();
        shadowOf(getMainLooper()).idle();
        return signUp;
    }

    private static RemP reset(String address) {
        RemP reset = Robolectric.setupActivity(RemP.class);
        fill(reset, R.id.email, address);
        reset.findViewById(R.id.send).performClick();
        shadowOf(getMainLooper()).idle();
        return reset;
    }

    @Test
    public void signUpOpensHomeAndAKnownAddressFails() {
        // The first sign-up creates the account and starts Home; the second with the same address
        // fails in FirebaseAuth, so nothing starts and only a toast with the error appears.
        Sig1 first = signUp("new@signup.com", "secret");
        assertEquals(Home.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        Sig1 again = signUp("new@signup.com", "secret");
        assertNull(shadowOf(again).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpChecksTheFieldsAsLoginDoes() {
        // An address that fails St4L's check plus an empty password: both fields get their errors,
        // one toast appears and nothing starts.
        Sig1 signUp = signUp("bad@address", "");
        assertEquals("Please enter a valid Email Id", ((EditText) signUp.findViewById(R.id.email)).getError().toString());
        assertEquals("Enter Password!", ((EditText) signUp.findViewById(R.id.password)).getError().toString());
        assertEquals("please fill any empty fields!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void resetFailsForAnUnknownAddressAndSendsForAKnownOne() {
        // No account exists for this address yet, so the reset fails, a toast carries the error
        // and the screen stays open.
        RemP unknown = reset("nobody@reset.com");
        assertFalse(unknown.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        signUp("known@reset.com", "secret");
        // Clears the toast left from the unknown-address step so the check below sees only the
        // reset's own toast.
        ShadowToast.reset();
        RemP known = reset("known@reset.com");
        assertEquals("Password reset email sent.", ShadowToast.getTextOfLatestToast());
        assertTrue(known.isFinishing());
    }

    @Test
    public void resetChecksTheEmail() {
        // An empty address only gets its field error and the screen stays open.
        RemP reset = reset("");
        assertEquals("Enter Email!", ((EditText) reset.findViewById(R.id.email)).getError().toString());
        assertFalse(reset.isFinishing());
    }
}
