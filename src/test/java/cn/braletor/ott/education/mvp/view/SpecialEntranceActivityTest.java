/*
 * Opens the topic screen for various topic codes against the local backend and checks which
 * template fragment fills the frame, which course OK or a page turn opens, the error dialog for an
 * empty topic, and that a topic loaded while the screen was stopped is shown after it returns.
 * Most tests go through okOpens, which opens with Remote, settles 1.5 s and presses OK once.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.mvp.fragment.SpecialABCDFragment;
import cn.braletor.ott.education.mvp.fragment.SpecialEFragment;
import cn.braletor.ott.education.mvp.fragment.SpecialFFragment;
import cn.braletor.ott.education.mvp.fragment.SpecialGFragment;
import cn.braletor.ott.education.mvp.fragment.SpecialHFragment;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Special topics: the template the topic's data names is shown and OK opens its course (one topic for each fragment);
 * a page turn focuses the new page's edge tile; an empty topic shows the error state.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialEntranceActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend on the fixed port for each test, stopped in the After method so the next
        // test can bind it again.
        backend = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void topicShowsItsTemplateAndOkOpensACourse() throws Exception {
        // Topic P0001 must show the ABCD template, with OK opening course S0001.
        okOpens("P0001", SpecialABCDFragment.class, "S0001");
    }

    @Test
    public void rightOnAPagesEdgeFocusesTheNextPagesFirstTile() throws Exception {
        SpecialEntranceActivity b = Remote.open(SpecialEntranceActivity.class, new Intent().putExtra("code", "P0005"));
        // Gives the topic request time to return before keys are sent.
        Remote.settle(1500);
        Remote.key(b, KeyEvent.KEYCODE_DPAD_RIGHT); // to the page's right edge
        Remote.key(b, KeyEvent.KEYCODE_DPAD_RIGHT); // to page 2: S0005, S0006
        Remote.key(b, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("S0005", shadowOf(b).getNextStartedActivity().getStringExtra("code"));
    }

    @Test
    public void templateEOkOpensTheSelectedCourse() throws Exception {
        okOpens("P0002", SpecialEFragment.class, "S0005"); // the gallery starts on item 4 of a looping 3
    }

    @Test
    public void templateFOkOpensTheFirstCourse() throws Exception {
        okOpens("P0008", SpecialFFragment.class, "S0001");
    }

    @Test
    public void templateGOkOpensTheFirstGroupsCourse() throws Exception {
        okOpens("P0009", SpecialGFragment.class, "S0001");
    }

    @Test
    public void templateHOkOpensTheFirstCourse() throws Exception {
        okOpens("P0003", SpecialHFragment.class, "S0003");
    }

    @Test
    public void emptyTopicShowsTheErrorState() throws Exception {
        SpecialEntranceActivity a = Remote.open(SpecialEntranceActivity.class, new Intent().putExtra("code", "P0004"));
        Remote.settle(1500);
        // The error state is a dialog, so the latest dialog must exist and be showing.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup != null && popup.isShowing());
        // The frame must stay without a fragment when the topic has no data.
        assertEquals(null, a.getSupportFragmentManager().findFragmentById(R.id.framelayout));
    }

    @Test
    public void topicArrivingAfterTheScreenWasLeftShowsOnReturn() throws Exception {
        // Built directly rather than through Remote, so each lifecycle step can be chosen.
        ActivityController<SpecialEntranceActivity> c = Robolectric.buildActivity(SpecialEntranceActivity.class,
                new Intent().putExtra("code", "P0001"));
        c.create().start().resume().pause().saveInstanceState(new Bundle()).stop(); // left before the topic came
        // The topic response arrives while the activity is stopped.
        Remote.settle(1500);
        // Restarting must show the template that came while stopped.
        c.restart().resume();
        assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof SpecialABCDFragment);
    }

    /** opens the topic, checks the fragment that shows it, and that OK opens the course's detail */
    private static void okOpens(String topic, Class<? extends Fragment> template, String course) throws Exception {
        SpecialEntranceActivity a = Remote.open(SpecialEntranceActivity.class, new Intent().putExtra("code", topic));
        Remote.settle(1500);
        Fragment shown = a.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        // The fragment's string is the failure message, so a wrong or missing fragment is named in
        // the report.
        assertTrue(String.valueOf(shown), template.isInstance(shown));
        // OK goes to whichever tile holds the initial focus.
        Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // Takes the intent from the shadow's queue of started activities.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(course, next.getStringExtra("code"));
    }
}
