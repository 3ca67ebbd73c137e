package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The category list: first and second menus and the course grid come from the backend stand-in; moving along the
 * menus changes the grid, OK on a course opens its detail, and focus past half a page loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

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
    public void menusAndGridFollowTheFocusedCategory() throws Exception {
        // Opens the category list at C0000.
        Intent intent = new Intent().putExtra("code", "C0000");
        ListActivity a = Remote.open(ListActivity.class, intent);
        RecyclerView one = a.findViewById(R.id.recycler_menu);
        RecyclerView two = a.findViewById(R.id.recyclerview_menu_two);
        RecyclerView grid = a.findViewById(R.id.recyclerView_list);
        // Menus and grid load asynchronously; 1.5 s is allowed for them.
        Remote.settle(1500);
        assertEquals(3, one.getAdapter().getItemCount());
        assertEquals("语文", ((TextView) a.findViewById(R.id.nav_name)).getText().toString());
        assertEquals(2, two.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemCount());

        // second menu: 古诗 has two courses
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.settle(1500);
        assertEquals(2, grid.getAdapter().getItemCount());

        // first menu: 兴趣 has no children, so it is its own second menu with three courses
        Remote.key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        // LEFT back to the first menu, then two DOWNs from its first entry reach the third of
        // three.
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.settle(1500);
        assertEquals("兴趣", ((TextView) a.findViewById(R.id.nav_name)).getText().toString());
        assertEquals(1, two.getAdapter().getItemCount());
        assertEquals(3, grid.getAdapter().getItemCount());

        // into the grid, OK opens the focused course's detail
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.settle(200);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S0006", next.getStringExtra("code"));
    }

    @Test
    public void focusPastHalfAPageLoadsTheNextPage() throws Exception {
        ListActivity a = openKouSuan();
        RecyclerView grid = a.findViewById(R.id.recyclerView_list);
        // The first page holds 100 of the 101 courses.
        assertEquals(100, grid.getAdapter().getItemCount());

        // into the grid and down its rows of five past the 50th course
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Eleven DOWN presses from the first row reach the twelfth row, which starts at index 55.
        // The next test stops after ten so that the page request comes only with the eleventh.
        for (int i = 0; i < 11; i++) {
            Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        Remote.settle(1500);
        // 100 plus the single course of the second page.
        assertEquals(101, grid.getAdapter().getItemCount());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        ListActivity a = openKouSuan();
        RecyclerView grid = a.findViewById(R.id.recyclerView_list);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 10; i++) {
            Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // the backend is gone while the focus passes the 50th course: the second page fails
        backend.stop();
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.settle(1500);
        // The failed page adds nothing.
        assertEquals(100, grid.getAdapter().getItemCount());

        // Restarted on the same port the app calls.
        backend = new BackendServer().start(BackendServer.PORT);
        // UP then DOWN crosses the threshold again; the page has to be requested again, not
        // blocked by the earlier failure.
        Remote.key(a, KeyEvent.KEYCODE_DPAD_UP);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.settle(1500);
        assertEquals(101, grid.getAdapter().getItemCount());
    }

    /** the category list at 数学, then its second menu's 口算: 101 courses, a page holds 100 */
    private static ListActivity openKouSuan() throws Exception {
        // DOWN in the first menu reaches 数学, then RIGHT and DOWN reach 口算 in the second menu; each
        // settle lets that menu's data arrive.
        ListActivity a = Remote.open(ListActivity.class, new Intent().putExtra("code", "C0000"));
        Remote.settle(1500);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.settle(1500);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.settle(1500);
        return a;
    }
}
