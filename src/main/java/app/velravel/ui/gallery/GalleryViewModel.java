/*
 * Holds a LiveData text fixed at construction to "Coming Soon !!", which the gallery screen can
 * observe.
 */
package app.velravel.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("Coming Soon !!");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
