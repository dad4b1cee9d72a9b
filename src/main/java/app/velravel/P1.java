/*
 * Maps the four amount buttons to four screen classes: loan250 to Das1, loan500 to Das2, loan1000
 * to Das3 and loan10000 to Das4; P1 never finishes itself after starting one.
 */
package app.velravel;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Loan amount picker: each button opens the Das screen that applies for its amount.
 */
public class P1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p1);

        findViewById(R.id.loan250).setOnClickListener(v -> startActivity(new Intent(P1.this, Das1.class)));
        findViewById(R.id.loan500).setOnClickListener(v -> startActivity(new Intent(P1.this, Das2.class)));
        findViewById(R.id.loan1000).setOnClickListener(v -> startActivity(new Intent(P1.this, Das3.class)));
        findViewById(R.id.loan10000).setOnClickListener(v -> startActivity(new Intent(P1.this, Das4.class)));
    }
}
