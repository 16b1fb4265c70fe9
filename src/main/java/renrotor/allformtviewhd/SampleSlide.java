/*
 * Fragment that inflates a single layout whose resource id comes from its arguments bundle.
 * newInstance puts the id there, and onCreate reads it back before onCreateView uses it.
 */
package renrotor.allformtviewhd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SampleSlide extends Fragment {

    private int layoutResId;

    public SampleSlide() {
        super();
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        return inflater.inflate(layoutResId, container, false);
    }

    public static SampleSlide newInstance(final int layoutResId) {
        final SampleSlide sampleSlide = new SampleSlide();

        // Passing the id through the arguments rather than a field lets it survive when the system
        // recreates the fragment through the empty constructor.
        final Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the key, layoutResId keeps its default of 0.
        if (getArguments() != null && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
        }
    }
}
