// Stands in for the Dangbei TV store payment SDK (com.dangbei.dangbeipaysdknew), not served by any registry. There is
// no store here: the pay screen answers "failed" (back=2, unpaid) unless a test has called
// DangBeiPayActivity.setPaidForTest(true). It must be declared in the manifest to be started.
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The store's pay screen, started for a result with the order in the extras (PID, Pname, Pprice, order ...).
 * It answers at once: back 1 paid, 2 failed, with the order number as Out_trade_no.
 */
public class DangBeiPayActivity extends Activity {

    private static boolean paidForTest;

    /** For tests only: makes the next payments succeed (true) or fail again (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("back", paidForTest ? 1 : 2);
        result.putExtra("Out_trade_no", getIntent().getStringExtra("order"));
        setResult(RESULT_OK, result);
        finish();
    }
}
