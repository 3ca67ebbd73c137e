package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search: hot searches first; each key of the on-screen keyboard searches by name or pinyin initials; a keyword
 * without results shows the empty state; delete takes a letter back; OK on a result opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend is started for each test and stopped in stopBackend.
        backend = new BackendServer().start(BackendServer.PORT);
        // comboCode is static and stays set after this class has run.
        AppConstant.comboCode = "EDU_TV";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void keyboardSearchesAndOkOpensTheResult() throws Exception {
        SearchActivity a = Remote.open(SearchActivity.class, new Intent());
        // Waits for the hot-search request before the list is read.
        Remote.settle(1000);
        TextView title = a.findViewById(R.id.right_title);
        RecyclerView results = a.findViewById(R.id.search_recycler);
        EditText input = a.findViewById(R.id.et_content);
        View empty = a.findViewById(R.id.search_no_container);
        assertEquals("热门搜索", title.getText().toString());
        // The backend returns four hot searches.
        assertEquals(4, results.getAdapter().getItemCount());

        // focus starts on "A" (the first key): down twice to "M", right three times, OK types "P" (拼音启蒙, PYQM)
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Remote.settle(800);
        assertEquals("P", input.getText().toString());
        assertEquals("搜索结果", title.getText().toString());
        // Only one course matches "P".
        assertEquals(1, results.getAdapter().getItemCount());

        // down to "V", right twice to "X": "PX" finds nothing
        Remote.key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Remote.settle(800);
        assertEquals("PX", input.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Delete is clicked directly, without changing focus. The later right move depends on
        // focus still being on "X".
        a.findViewById(R.id.iv_delete).performClick();
        Remote.settle(800);
        assertEquals("P", input.getText().toString());
        assertEquals(View.GONE, empty.getVisibility());
        // Taking the letter back searches for "P" again, which hides the empty state and brings
        // back the single result.
        assertEquals(1, results.getAdapter().getItemCount());

        // "X" ends its keyboard row: right goes on into the results
        Remote.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Remote.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S0001", next.getStringExtra("code"));
    }
}
