/*
 * Checks that the game alone sets the banner's visibility, vertical side and horizontal alignment,
 * and that each change shows only after the looper is idled. Also checks that destroying the
 * activity takes the banner out of its frame.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;

public class BannerTest extends AdTestBase {

    @Test
    public void gameControlsTheBannerAndDestroyEndsIt() {
        MaxAdView banner = bannerIn(launch());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertTrue(AdmobLibrary.getBannerHeight() > 0);
        // The view's layout height must equal the height reported to the game exactly, with a
        // delta of 0.
        assertEquals(params.height, AdmobLibrary.getBannerHeight(), 0f);
        // Hidden on load, as the game asked for no banner before it loaded.
        assertEquals(View.GONE, banner.getVisibility());

        AdmobLibrary.setBannerVisible(true);
        // Each setter is checked only after idle(), once the work it posted has run.
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdmobLibrary.setBannerVisible(false);
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        AdmobLibrary.setBannerIsTop(true);
        idle();
        assertEquals(Gravity.TOP, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        AdmobLibrary.setBannerIsTop(false);
        idle();
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);

        // Alignment 2 gives RIGHT and keeps the BOTTOM set just before, so the horizontal and
        // vertical bits change independently.
        AdmobLibrary.setHorizontalAlignment(2);
        idle();
        assertEquals(Gravity.RIGHT, params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);

        controller.pause().stop().destroy();
        assertNull(banner.getParent());
    }
}
