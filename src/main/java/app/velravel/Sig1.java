/*
 * Checks the trimmed address with St4L's email check and the trimmed password for emptiness, stops
 * with field errors and one toast when either fails, and otherwise asks FirebaseAuth to create the
 * account, starting Home on success and toasting the failure message.
 */
package app.velravel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Sign-up screen: checks the fields as St4L does, creates the account and opens Home.
 */
public class Sig1 extends AppCompatActivity {
    private EditText email, password;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sig1);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        mAuth = FirebaseAuth.getInstance();

        findViewById(R.id.signup).setOnClickListener(v -> {
            String Email = email.getText().toString().trim();
            // Trimmed like the address, so a password of only spaces counts as empty and outer
            // spaces never reach the account.
            String Password = password.getText().toString().trim();
            boolean isValidate = St4L.Utility.isValidEmail(Email);
            if (Email.length() == 0) {
                email.setError("Enter Email!");
            } else if (!isValidate) {
                email.setError("Please enter a valid Email Id");
            }
            if (Password.length() == 0) {
                // Folds the password check into the same flag so one return below covers both
                // fields: "bad@address" with an empty password shows both field errors and a
                // single toast.
                isValidate = false;
                password.setError("Enter Password!");
            }
            if (!isValidate) {
                Toast.makeText(Sig1.this, "please fill any empty fields!", Toast.LENGTH_SHORT).show();
                return;
            }
            mAuth.createUserWithEmailAndPassword(Email, Password).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // Unlike RemP's success path, nothing calls finish() here.
                    startActivity(new Intent(Sig1.this, Home.class));
                } else {
                    Toast.makeText(Sig1.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
