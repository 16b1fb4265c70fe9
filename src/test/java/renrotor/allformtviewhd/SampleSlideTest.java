/*
 * Hosts SampleSlide.newInstance(R.layout.ssplayer_row_video_item) in a bare FragmentActivity and
 * checks that its view holds video_name. It then recreates the activity. The fragment manager
 * rebuilds the fragment under the tag slide, and it must still inflate the same layout, so the
 * layout id has to survive recreation.
 */
package renrotor.allformtviewhd;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SampleSlideTest {

    @Test
    public void theSlideShowsItsLayoutAlsoAfterTheActivityIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SampleSlide.newInstance(R.layout.ssplayer_row_video_item), "slide").commitNow();
        assertNotNull(controller.get().findViewById(R.id.video_name));
        controller.recreate();
        Device.idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("slide").getView().findViewById(R.id.video_name));
    }
}
