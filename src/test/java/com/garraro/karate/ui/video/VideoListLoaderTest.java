/*
 * Checks VideoListLoader's caching: a stop and start redelivers the kept list without a new load,
 * while a reset or a content change loads a new list. Setup initialises the reader, registers a
 * listener that records every delivery in order, and waits for the first load. Each test therefore
 * starts with one cached list at index 0.
 */
package com.garraro.karate.ui.video;

import static org.junit.Assert.*;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.garraro.karate.util.JsonResourceReader;

@RunWith(RobolectricTestRunner.class)
public class VideoListLoaderTest {

    private final List<Object> delivered = new ArrayList<>();
    private VideoListLoader loader;

    @Before
    public void loadOnce() throws InterruptedException {
        // Setting up the reader must come before the load, since its static resources field is
        // otherwise null.
        JsonResourceReader.init(RuntimeEnvironment.getApplication().getResources());
        loader = new VideoListLoader(RuntimeEnvironment.getApplication());
        loader.registerListener(0, (l, data) -> delivered.add(data));
        loader.startLoading();
        awaitDeliveries(1);
    }

    @Test
    public void restartDeliversTheKeptListWithoutLoading() {
        // The restart is expected to deliver at once: the size is checked with no wait, and
        // cancelLoad returning false shows that no background load was started.
        loader.stopLoading();
        loader.startLoading();

        assertEquals(2, delivered.size());
        assertSame(delivered.get(0), delivered.get(1));
        assertFalse(loader.cancelLoad());
    }

    @Test
    public void resetAndContentChangeLoadAfresh() throws InterruptedException {
        // Reset is expected to drop the cache, so the next start has to produce a different list
        // object.
        loader.reset();
        loader.startLoading();
        awaitDeliveries(2);
        assertNotSame(delivered.get(0), delivered.get(1));

        loader.stopLoading();
        // A change that arrives while stopped is acted on at the next start, which first
        // redelivers the kept list (index 2) and then a fresh one (index 3).
        loader.onContentChanged();
        loader.startLoading();
        awaitDeliveries(4);
        assertSame(delivered.get(1), delivered.get(2));
        assertNotSame(delivered.get(2), delivered.get(3));
    }

    @Test
    public void failedReloadKeepsTheCachedList() {
        // System resources do not hold the app's raw resource, so this fetch fails, and the
        // loader's field must still hold the first list.
        JsonResourceReader.init(Resources.getSystem());
        loader.fetchVideos();
        assertSame(delivered.get(0), loader.videos);
    }

    private void awaitDeliveries(int count) throws InterruptedException {
        // Uses the same five-second poll as the activity test; the final assert catches both a
        // missing delivery and an extra one.
        for (int i = 0; i < 500 && delivered.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, delivered.size());
    }
}
