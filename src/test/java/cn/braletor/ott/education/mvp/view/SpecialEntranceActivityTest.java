package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.mvp.fragment.SpecialABCDFragment;
import cn.braletor.ott.education.mvp.fragment.SpecialHFragment;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Special topics: the template the topic's data names is shown and OK opens its course; an empty topic shows the
 * error state.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialEntranceActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void topicShowsItsTemplateAndOkOpensACourse() throws Exception {
        SpecialEntranceActivity a = Remote.open(SpecialEntranceActivity.class, new Intent().putExtra("code", "P0001"));
        Remote.settle(1500);
        Fragment shown = a.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertTrue(String.valueOf(shown), shown instanceof SpecialABCDFragment);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S0001", next.getStringExtra("code"));

        SpecialEntranceActivity h = Remote.open(SpecialEntranceActivity.class, new Intent().putExtra("code", "P0003"));
        Remote.settle(1500);
        shown = h.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertTrue(String.valueOf(shown), shown instanceof SpecialHFragment);
    }

    @Test
    public void emptyTopicShowsTheErrorState() throws Exception {
        SpecialEntranceActivity a = Remote.open(SpecialEntranceActivity.class, new Intent().putExtra("code", "P0004"));
        Remote.settle(1500);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup != null && popup.isShowing());
        assertEquals(null, a.getSupportFragmentManager().findFragmentById(R.id.framelayout));
    }
}
