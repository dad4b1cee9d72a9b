/*
 * Reads the trimmed address, stops with a field error and a toast when it fails St4L's email
 * check, and otherwise asks FirebaseAuth for a reset mail, closing on success and toasting the
 * failure message.
 */
package app.velravel;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Password reset screen: checks the email as St4L does and sends the reset mail.
 */
public class RemP extends AppCompatActivity {
    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rem_p);

        email = findViewById(R.id.email);

        findViewById(R.id.send).setOnClickListener(v -> {
            String Email = email.getText().toString().trim();
            boolean isValidate = St4L.Utility.isValidEmail(Email);
            // The empty check comes first so an empty field shows "Enter Email!" instead of the
            // invalid-address text.
            if (Email.length() == 0) {
                email.setError("Enter Email!");
            } else if (!isValidate) {
                email.setError("Please enter a valid Email Id");
            }
            // Only isValidate decides whether to stop; the length check above sets nothing but the
            // error text.
            if (!isValidate) {
                Toast.makeText(RemP.this, "please fill any empty fields!", Toast.LENGTH_SHORT).show();
                return;
            }
            FirebaseAuth.getInstance().sendPasswordResetEmail(Email).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Toast.makeText(RemP.this, "Password reset email sent.", Toast.LENGTH_SHORT).show();
                    // finish() runs only on success, so a failed request keeps the screen and the
                    // typed address for another try.
                    finish();
                } else {
                    Toast.makeText(RemP.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
