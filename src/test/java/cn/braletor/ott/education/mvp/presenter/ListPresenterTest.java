/*
 * Gives ListPresenter a model written in the test, which returns one fixed ListData page, and a
 * view that records the list it receives. The test then checks the list the presenter builds:
 * first an entry carrying the page's total count, then the page's items in their order. The
 * asserts come straight after each request with no waiting, so the tests expect the result to
 * arrive within the call. The lifecycle owner is already RESUMED before any request is made.
 */
package cn.braletor.ott.education.mvp.presenter;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cn.braletor.ott.education.entity.ChildCategoryData;
import cn.braletor.ott.education.entity.ListData;
import cn.braletor.ott.education.entity.ListMenusDealInfo;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.ListContract;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ListActivity 读出第 0 个元素的总数后把它移除，据此分页：列表第 0 个必须是总数占位，其后是本页课程
 */
@RunWith(RobolectricTestRunner.class)
public class ListPresenterTest {

    /**
     * Set only by the recording view; if the presenter never reports, it stays null and the size
     * check throws.
     */
    private List<ListData.ListInfoBean> shown;

    @Test
    public void movieListStartsWithTotalCountHolder() {
        // Gson builds the page with count 250 and two items, each with only productCode set.
        ListData page = new Gson().fromJson(
                "{\"count\":250,\"listInfo\":[{\"productCode\":\"p1\"},{\"productCode\":\"p2\"}]}", ListData.class);
        ListPresenter presenter = newPresenter(page);

        // The arguments are a package code, page number 1 and page limit 100; the model ignores
        // them and emits the page.
        presenter.getMovieListData("pkg", 1, 100);

        // Two items plus the count entry: 2 + 1 = 3.
        assertEquals(3, shown.size());
        // The first entry carries the page's count, 250, not the number of items, which is 2.
        assertEquals(250, shown.get(0).getCount());
        assertEquals("p1", shown.get(1).getProductCode());
        assertEquals("p2", shown.get(2).getProductCode());
    }

    @Test
    public void emptyPageStillCarriesTheHolder() {
        // The JSON has no listInfo, so the presenter has to handle a page without items.
        ListPresenter presenter = newPresenter(new Gson().fromJson("{\"count\":0}", ListData.class));

        presenter.getMovieListData("pkg", 1, 100);

        // Only the count entry remains, and its count is 0.
        assertEquals(1, shown.size());
        assertEquals(0, shown.get(0).getCount());
    }

    private ListPresenter newPresenter(ListData page) {
        // requestCategoryData completes at once without emitting; requestMovieListData emits the
        // given page once and then completes.
        ListContract.Model model = new ListContract.Model() {
            @Override
            public Observable<List<ChildCategoryData>> requestCategoryData(String categoryCode) {
                return Observable.empty();
            }

            @Override
            public Observable<ListData> requestMovieListData(String packageCodes, int pageNumber, int pageLimit) {
                return Observable.just(page);
            }
        };
        ListPresenter presenter = new ListPresenter(new View(), model);
        presenter.setLifecycleOwner(new Owner());
        return presenter;
    }

    /**
     * The registry is moved to RESUMED in the constructor and never moves on, so the owner stays
     * active for the whole test.
     */
    private static class Owner implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /**
     * An inner class so that it can write the test's shown field; only setMovieListData and
     * onError do anything.
     */
    private class View implements ListContract.View {
        @Override
        public void setMovieListData(List<ListData.ListInfoBean> infoList) {
            shown = infoList;
        }

        @Override
        public void setMenusDealInfo(ListMenusDealInfo info) {
        }

        @Override
        public void setOneCategoryData(List<ChildCategoryData> list) {
        }

        @Override
        public void setTwoCategoryData(List<ChildCategoryData> list) {
        }

        @Override
        public void initUI() {
        }

        @Override
        public void refreshUI(int type) {
        }

        @Override
        public void letTargetViewFocused(int view) {
        }

        @Override
        public void onError(ApiException e) {
            // Any error the presenter reports fails the test and names its error code.
            throw new AssertionError(e.getErrorCode());
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }
}
