/*
 * Drives the shared RatingStore through eleven count increases. It checks that a rating is asked
 * for only at counts 3 and 7, never again after setRated, while the count keeps rising.
 */
package app.audio.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RatingStoreTest {

    @Test
    public void asksOnTheThirdAndSeventhCountUntilRated() {
        RatingStore store = RatingStore.companion.getInstance();
        List<Integer> asked = new ArrayList<>();
        for (int count = 1; count <= 8; count++) {
            store.increaseCount();
            if (store.shouldShowRating()) {
                // The count is recorded whenever the store says to ask, so the list shows every
                // asking point from 1 to 8.
                asked.add(store.getCount());
            }
        }
        assertEquals(Arrays.asList(3, 7), asked);

        store.setRated();
        for (int count = 9; count <= 11; count++) {
            store.increaseCount();
        }
        // Counting goes on after rating; only the asking stops.
        assertEquals(11, store.getCount());
        assertFalse(store.shouldShowRating());
    }
}
