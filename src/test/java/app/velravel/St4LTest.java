/*
 * Tests the St4L sign-in screen: a stored password opens Home, a wrong password and an unknown
 * address get different toasts, the fields are checked before any sign-in, and the reset and
 * sign-up links open RemP and Sig1 after two seconds while Back finishes the screen.
 */
package app.velravel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class St4LTest {

    /**
     * Starts a fresh St4L on each call, types both fields, clicks sign-in and drains the main
     * looper so the result has been handled before the caller checks it.
     */
    private St4L signIn(String address, String secret) {
        St4L login = Robolectric.setupActivity(St4L.class);
        ((EditText) login.findViewById(R.id.email)).setText(address);
        ((EditText) login.findViewById(R.id.password)).setText(secret);
        login.findViewById(R.id.signin).performClick();
        shadowOf(getMainLooper()).idle();
        return login;
    }

    @Test
    public void signInWithTheStoredPasswordOpensHome() {
        // Creates the account straight through FirebaseAuth, not through Sig1, so this test
        // depends only on the login screen.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("known@login.com", "secret");
        St4L login = signIn("known@login.com", "secret");
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSignInTellsAWrongPasswordFromAnUnknownAddress() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("wrong@login.com", "secret");
        // Same address with another password: the account exists, so the toast must blame the
        // password.
        St4L login = signIn("wrong@login.com", "other");
        assertEquals("Incorrect password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // This address was never created, so the toast asks to sign up; the two cases differ
        // although FirebaseAuth's sign-in failure carries the same message for both.
        signIn("nobody@login.com", "secret");
        assertEquals("your email is not registered, kindly sign up.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksTheFieldsBeforeSigningIn() {
        // Both fields empty: each gets its own error and one toast covers both.
        St4L login = signIn("", "");
        assertEquals("Enter Email!", ((EditText) login.findViewById(R.id.email)).getError().toString());
        assertEquals("Enter Password!", ((EditText) login.findViewById(R.id.password)).getError().toString());
        assertEquals("please fill any empty fields!", ShadowToast.getTextOfLatestToast());

        // A malformed address gets the invalid-address error and no activity starts.
        login = signIn("not-an-email", "secret");
        assertEquals("Please enter a valid Email Id", ((EditText) login.findViewById(R.id.email)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());

        // An address with a longer top-level domain passes the check, so the field keeps no error.
        login = signIn("someone@login.online", "secret");
        assertNull(((EditText) login.findViewById(R.id.email)).getError());
    }

    @Test
    public void resetAndSignUpOpenTheirScreensAfterTwoSecondsAndBackFinishes() {
        St4L login = Robolectric.setupActivity(St4L.class);
        login.findViewById(R.id.reset).performClick();
        // Two seconds of looper time pass before each start is read, the delay both links use.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RemP.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        login.findViewById(R.id.signup1).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Sig1.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Back finishes St4L rather than starting another screen.
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
