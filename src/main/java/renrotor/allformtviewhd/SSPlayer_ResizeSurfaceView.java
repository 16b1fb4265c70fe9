/*
 * A SurfaceView subclass that adds only the two-argument constructor a layout inflater calls.
 */
package renrotor.allformtviewhd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The player's video surface.
 */
public class SSPlayer_ResizeSurfaceView extends SurfaceView {

    public SSPlayer_ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
