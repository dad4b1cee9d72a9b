/*
 * Inflates fragment_gallery as one TextView and binds it to GalleryViewModel's text, so the view
 * shows whatever text that model holds.
 */
package app.velravel.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.velravel.R;

/**
 * Gallery placeholder: shows the text that GalleryViewModel holds.
 */
public class GalleryFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so each new GalleryFragment from Home's menu gets its own
        // model.
        GalleryViewModel galleryViewModel = ViewModelProviders.of(this).get(GalleryViewModel.class);
        TextView textView = (TextView) inflater.inflate(R.layout.fragment_gallery, container, false);
        // The view lifecycle owner stops updates once this view is destroyed, even while the
        // fragment waits on the back stack.
        galleryViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);
        return textView;
    }
}
