/*
 * Robolectric tests of BottomRefreshListView. The list is expected to show its bottom view and
 * call its bottom listener once when scrolling comes to rest on the last row, and to hide the view
 * on finishLoading. It is expected to do neither for a five-row list, and to stay inert when
 * "safedk.disabled" names com.mintegral.msdk. listOf builds and shows a list whose listener
 * increments bottomReached. restOnLastRow jumps to the last position and replays the scroll-state
 * callbacks of a fling. JUnit creates a new instance for each test, so the counter starts at zero
 * in each one.
 */
package com.mintegral.msdk.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BottomRefreshListViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int bottomReached;

    @After
    public void switchSdkBackOn() {
        // The system property is JVM-wide, so clearing it keeps one test's switch-off out of the
        // tests that follow.
        System.clearProperty("safedk.disabled");
    }

    /** A shown list of the given number of rows, with a footer and a listener that counts. */
    private BottomRefreshListView listOf(int rows) {
        BottomRefreshListView list = new BottomRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Collections.nCopies(rows, "row")));
        list.setBottomView(new View(activity));
        list.setOnScroolBottomListener(() -> bottomReached++);
        activity.setContentView(list);
        // Lets the first layout run so the list has rows on screen before a test scrolls it.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** Scrolls to the last row and lets the list come to rest there, as a fling would. */
    private static void restOnLastRow(BottomRefreshListView list) {
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        // reportScrollStateChange is not public, so reflection calls it. It only notifies when the
        // state differs from the last one, so passing through FLING first makes IDLE a reported
        // change even on a repeated call.
        for (int state : new int[] {AbsListView.OnScrollListener.SCROLL_STATE_FLING,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
                    ClassParameter.from(int.class, state));
        }
    }

    @Test
    public void showsFooterAndCallsListenerOnceAtBottom() {
        BottomRefreshListView list = listOf(30);
        assertEquals(View.GONE, list.getBottomView().getVisibility());

        restOnLastRow(list);
        assertEquals(View.VISIBLE, list.getBottomView().getVisibility());
        assertEquals(1, bottomReached);

        // A second rest at the bottom, with no finishLoading between, must leave the count at one.
        restOnLastRow(list);
        assertEquals(1, bottomReached);

        list.finishLoading();
        assertEquals(View.GONE, list.getBottomView().getVisibility());
    }

    @Test
    public void shortListNeverCallsListener() {
        // Five rows and the footer make six.
        BottomRefreshListView list = listOf(5);

        // The test expects the short list to reach its last row without showing the footer or
        // calling the listener.
        restOnLastRow(list);
        assertEquals(View.GONE, list.getBottomView().getVisibility());
        assertEquals(0, bottomReached);
    }

    @Test
    public void switchedOffListIsInert() {
        // The property is set before the list is constructed, so the list is built with its SDK
        // switched off.
        System.setProperty("safedk.disabled", "com.mintegral.msdk");
        BottomRefreshListView list = listOf(30);

        assertEquals(0, list.getMeasuredWidth());
        assertEquals(0, list.getMeasuredHeight());
        // mOnScrollListener is AbsListView's private field; null means no scroll listener was
        // registered.
        assertNull(ReflectionHelpers.getField(list, "mOnScrollListener"));
        assertEquals(0, list.getFooterViewsCount());
        assertNull(list.onScroolBottomListener);
        View bottomView = list.getBottomView();
        // Compares a second getBottomView call with the first, so each call is expected to return
        // a new view, built on the application context rather than the activity.
        assertNotSame(list.getBottomView(), bottomView);
        assertEquals(RuntimeEnvironment.getApplication(), bottomView.getContext());
        assertNull(list.getOnScroolBottomListener());
    }
}
