/*
 * Launches MainActivity under Robolectric and checks that the list ends up holding the three
 * bundled titles.
 */
package com.garraro.karate;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheTitleOfEveryBundledVideo() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity sets the ListView itself as its content view, so the list is the content
        // frame's first child.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Polls up to 500 times at 10 ms each, about five seconds, because the load finishes off
        // the main thread; idling the main looper runs the posted delivery.
        for (int i = 0; i < 500 && list.getCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add((String) list.getItemAtPosition(i));
        }
        // Sorting makes the check independent of the order of entries in the resource.
        Collections.sort(titles);
        assertEquals(Arrays.asList("Front kick drills for beginners", "Heian Shodan step by step",
                "Stances: zenkutsu, kokutsu and kiba dachi"), titles);
    }
}
