package app.velravel.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * Holds nothing yet: HomeFragment only obtains it.
 */
public class HomeViewModel extends ViewModel {
}
