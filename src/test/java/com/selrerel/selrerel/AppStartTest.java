/*
 * Drives the launcher's splash screen under Robolectric until it starts another screen, and checks
 * that screen is sign-in. It then builds sign-in from the captured intent and checks that its
 * pager has two pages. The first page's sign-in fields must be shown, and after switching to the
 * second page, so must the sign-up fields.
 */
package com.selrerel.selrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selrerel.selrerel.views.activities.SigninActivity;
import com.selrerel.selrerel.views.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** A new user: the launcher's splash hands on to the sign-in screen, whose two pages show their fields. */
    @Test
    public void launcherLeadsToSignInWithBothPages() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        // Polls at most 40 rounds, about 4 seconds, stopping at the first started intent; each
        // round both sleeps in real time and advances the main looper 100 ms.
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("splash started nothing", next);
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());

        // Passing the captured intent gives sign-in whatever extras the splash put in it.
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class, next).setup().get();
        ViewPager pager = signin.findViewById(R.id.login_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertShown(signin.findViewById(R.id.signin_til_email));
        assertShown(signin.findViewById(R.id.signin_til_password));
        assertShown(signin.findViewById(R.id.signin_btn_signin));
        pager.setCurrentItem(1);
        // Idling runs what the page change posted, so the second page's views exist before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(signin.findViewById(R.id.signup_til_email));
        assertShown(signin.findViewById(R.id.signup_til_password));
        assertShown(signin.findViewById(R.id.signup_btn_signup));
    }

    /**
     * isShown also fails when any ancestor is hidden, not only the view itself.
     */
    private static void assertShown(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
    }
}
