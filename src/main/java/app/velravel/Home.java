/*
 * Builds the fragment host from activity_home, inflates the home menu and turns a tap on its
 * gallery item into a fragment replacement; any other item goes to the superclass.
 */
package app.velravel;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.velravel.ui.gallery.GalleryFragment;
import app.velravel.ui.home.HomeFragment;

/**
 * Screen after sign-in: shows HomeFragment, and GalleryFragment from the options menu; Back
 * returns from the gallery to HomeFragment.
 */
public class Home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was shown, so adding here too would put a second HomeFragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.gallery) {
            // addToBackStack(null) records the replace so that Back reverses it and does not
            // finish the activity; each tap adds one more entry, so after two taps the first Back
            // shows the earlier gallery.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new GalleryFragment()).addToBackStack(null).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
