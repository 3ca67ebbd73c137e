/*
 * Checks that typed inserts replace a stored row of the same type, and which row each query
 * returns as the nearest, using the database DaoManager opens on the Robolectric application. Rows
 * are built by the dataBean and messageInfo helpers, which set only the fields the assertions
 * read. openDatabase runs before each test, so every test opens the database on that test's
 * application.
 */
package cn.braletor.ott.education.utils.dao;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DaoManager keeps one row per type (insertType*) and answers the newest row first, in a real SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoManagerTest {

    /**
     * Taken per test instance; DaoManager is usable only after openDatabase has initialised it.
     */
    private final DaoManager dao = DaoManager.getInstance();

    @Before
    public void openDatabase() {
        dao.initGreenDao(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dataBeanKeepsOnePerActionTypeAndNewestServerTimeComesFirst() {
        // "a" counts as nearest because its server time is a day later than that of "b", not
        // because it was stored first.
        dao.insertTypeDataBean(dataBean("a", "OPEN_COUPON", "2024-01-03 10:00:00"));
        dao.insertTypeDataBean(dataBean("b", "OPEN_DETAIL", "2024-01-02 10:00:00"));
        assertEquals("a", dao.queryNearDataBean().getUUID());

        // a second OPEN_COUPON message replaces "a": the newest left is "b", although "c" was stored last
        dao.insertTypeDataBean(dataBean("c", "OPEN_COUPON", "2024-01-01 10:00:00"));
        assertEquals("b", dao.queryNearDataBean().getUUID());

        // Deleting by class clears all DataBean rows, and the nearest query on an empty table
        // yields null.
        dao.deleteDataBean(DataBean.class);
        assertNull(dao.queryNearDataBean());
    }

    @Test
    public void messageInfoKeepsOnePerMsgTypeAndLastStoredComesFirst() {
        dao.insertTypeMessageInfo(messageInfo("h1", "HOTFIX", false));
        // h2 has the same HOTFIX type as h1, so this typed insert replaces h1 even though the
        // isSingle flag differs.
        dao.insertTypeMessageInfo(messageInfo("h2", "HOTFIX", true));
        assertEquals("h2", dao.queryNearTypeMessageInfo("HOTFIX").getUUID());
        // h1 (the only broadcast message) is gone
        assertNull(dao.queryNearMessageInfo(false));

        dao.insertMessageInfo(messageInfo("m1", "coupon", true));
        dao.insertMessageInfo(messageInfo("m2", "coupon", true));
        assertEquals("m2", dao.queryNearMessageInfo(true).getUUID());
        assertEquals("m2", dao.queryNearTypeMessageInfo("coupon").getUUID());

        // marking read and storing again (MainActivity) keeps a single coupon row, now read
        MessageInfo coupon = dao.queryNearTypeMessageInfo("coupon");
        coupon.setIsRead(true);
        // The fetched row is stored again with the typed insert, and the HOTFIX assertion
        // afterwards shows that replacement stays within one type.
        dao.insertTypeMessageInfo(coupon);
        MessageInfo stored = dao.queryNearTypeMessageInfo("coupon");
        assertEquals("m2", stored.getUUID());
        assertTrue(stored.getIsRead());
        assertEquals("h2", dao.queryNearTypeMessageInfo("HOTFIX").getUUID());
    }

    private static DataBean dataBean(String uuid, String actionType, String serverTime) {
        DataBean bean = new DataBean();
        bean.setUUID(uuid);
        bean.setActionType(actionType);
        bean.setServerTime(serverTime);
        return bean;
    }

    private static MessageInfo messageInfo(String uuid, String msgType, boolean isSingle) {
        MessageInfo info = new MessageInfo();
        info.setUUID(uuid);
        info.setMsgType(msgType);
        info.setIsSingle(isSingle);
        return info;
    }
}
