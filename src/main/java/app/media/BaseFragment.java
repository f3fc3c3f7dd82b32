package app.media;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A fragment that keeps the views it has looked up.
 */
public abstract class BaseFragment extends Fragment {

    public abstract View findCachedView(int id);

    public abstract void clearViews();
}
