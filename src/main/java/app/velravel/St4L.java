/*
 * Login screen: it shows a banner ad, checks the email and password fields, signs in through
 * Firebase Auth and opens Home on success. When sign-in fails, a second lookup of the email's
 * sign-in methods decides whether the message says the password is wrong or the address is not
 * registered. The reset and sign-up links show a loading dialog for two seconds before opening
 * their screens. isValidate must run before Signin, because it fills the Email and Password fields
 * that Signin sends. mProgress covers sign-in, while progressDialog covers only the delayed
 * navigation.
 */
package app.velravel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class St4L extends AppCompatActivity implements MaxAdViewAdListener {
    //Banner Ads;
    private MaxAdView maxAdView;

    static class Utility {
        static boolean isValidEmail(String email) {
            String email_pattern = "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
            return Pattern.compile(email_pattern, Pattern.CASE_INSENSITIVE).matcher(email).matches();
        }
    }

    private EditText email, password;
    private FirebaseAuth mAuth;
    private ProgressDialog mProgress;
    private ProgressDialog progressDialog;
    /**
     * These hold trimmed copies of the two fields. isValidate writes them and Signin reads them.
     */
    String Email,Password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_st4_l);

        // Find the banner view from the layout
        maxAdView = findViewById(R.id.banner_container);
        // The activity is the banner's listener, so onAdLoaded below makes the view visible once
        // an ad arrives.
        maxAdView.setListener(this);
        // Load the view with an ad
        maxAdView.loadAd();

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        TextView signup = findViewById(R.id.signup1);
        Button login = findViewById(R.id.signin);
        Button reset = findViewById(R.id.reset);
        mAuth = FirebaseAuth.getInstance();

        mProgress = new ProgressDialog(this);
        mProgress.setMessage("Logging in...");
        mProgress.setCanceledOnTouchOutside(false);

        login.setOnClickListener(v -> {
            // An invalid form never reaches Firebase, and the field errors set by isValidate
            // appear alongside the toast.
            if (isValidate()) {
                Signin();
            } else {
                Toast.makeText(St4L.this, "please fill any empty fields!", Toast.LENGTH_SHORT).show();
            }
        });
        reset.setOnClickListener(v -> {
            showProgressDialog();
            // After two seconds the dialog is dismissed and RemP opens. This activity is not
            // finished, so it stays underneath.
            new Handler().postDelayed(() -> {
                removeProgressDialog();
                startActivity(new Intent(St4L.this, RemP.class));
            }, 2000);

        });
        signup.setOnClickListener(view -> {
            showProgressDialog();
            new Handler().postDelayed(() -> {
                removeProgressDialog();
                startActivity(new Intent(St4L.this, Sig1.class));
            }, 2000);

        });

    }

    /**
     * Shows mProgress, then signs in with the values captured by the last isValidate call. On
     * failure, checkEmail dismisses the dialog in each of its branches, so the dialog stays up
     * until that second lookup completes.
     */
    private void Signin() {

        mProgress.show();
        mAuth.signInWithEmailAndPassword(Email, Password).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                startActivity(new Intent(St4L.this, Home.class));
                mProgress.dismiss();
            } else {
                checkEmail();
            }
        });

    }

    //validations for edit texts
    private boolean isValidate() {
        boolean isValidate = false;
        /*checking if email edit text is empty*/
        Email = email.getText().toString().trim();

        Password = password.getText().toString().trim();
        if (Email.length() == 0) {
            isValidate = false;
            email.setError("Enter Email!");

        } else if (Utility.isValidEmail(Email)) {
            isValidate = true;
        } else {
            email.setError("Please enter a valid Email Id");
            isValidate = false;
        }
        if (Password.length()==0){
            isValidate = false;
            password.setError("Enter Password!");
        }
        return isValidate;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void checkEmail() {

        // Reads the email field text as typed, not the trimmed Email value.
        mAuth.fetchSignInMethodsForEmail(email.getText().toString())
                .addOnCompleteListener(task -> {
                    // A failed lookup, e.g. without network, shows its error and closes the dialog.
                    if (!task.isSuccessful()) {
                        Toast.makeText(St4L.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        mProgress.dismiss();
                        return;
                    }
                    // requireNonNull turns a missing result or method list into a
                    // NullPointerException instead of taking either branch.
                    List<String> result = Objects.requireNonNull(task.getResult()).getSignInMethods();
                    Objects.requireNonNull(result);
                    // A non-empty list of sign-in methods means an account exists for the address,
                    // so the failure is put down to the password. An empty list means there is no
                    // account.
                    if (!result.isEmpty()) {
                        Toast.makeText(St4L.this, "Incorrect password.", Toast.LENGTH_SHORT).show();
                        mProgress.dismiss();
                    } else {
                        Toast.makeText(St4L.this, "your email is not registered, kindly sign up.", Toast.LENGTH_SHORT).show();
                        mProgress.dismiss();
                    }
                });
    }

    private void showProgressDialog() {
        // Creates an indeterminate dialog with an empty title and keeps it so removeProgressDialog
        // can dismiss it.
        progressDialog = ProgressDialog.show(this, "", "Loading...", true);
    }

    private void removeProgressDialog() {
        // The null check, together with resetting the field, makes a second call do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The banner is destroyed before super.onDestroy, and the null check skips this when it was
     * never assigned.
     */
    @Override
    public void onDestroy() {
        // Destroy the ads to avoid memory leaks
        if ( maxAdView != null )
            maxAdView.destroy();

        super.onDestroy();
    }

    @Override
    public void onAdLoaded(@NonNull final MaxAd ad) {
        maxAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(@NonNull final MaxAd ad) { }

    @Override
    public void onAdCollapsed(@NonNull final MaxAd ad) { }

    @Override
    public void onAdDisplayFailed(@NonNull final MaxAd ad, @NonNull final MaxError error) { }

    @Override
    public void onAdDisplayed(@NonNull final MaxAd ad) { }

    @Override
    public void onAdExpanded(@NonNull final MaxAd ad) { }

    @Override
    public void onAdHidden(@NonNull final MaxAd ad) { }

    /**
     * A failed banner load is ignored, and no retry is scheduled here.
     */
    @Override
    public void onAdLoadFailed(@NonNull final String unitId, @NonNull final MaxError error) { }

}
