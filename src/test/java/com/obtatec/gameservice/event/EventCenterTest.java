package com.obtatec.gameservice.event;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {
    private final List<String> seen = new ArrayList<>();
    private final EventListener first = (id, args) -> seen.add("first " + id + " " + args[0]);
    private final EventListener second = (id, args) -> seen.add("second " + id + " " + args[0]);
    private final EventListener counter = (id, args) -> seen.add(id + ":" + args.length);

    /**
     * EventCenter keeps its listeners in static state, so every listener a test registers must be
     * removed here or it would hear the next test's dispatches.
     */
    @After
    public void unregister() {
        EventCenter.unregister(first);
        EventCenter.unregister(second);
        EventCenter.unregister(counter);
    }

    @Test
    public void ordinaryListenersHearEveryDispatchOfTheirIdsInOrderUntilUnregistered() {
        EventCenter.register(first, new int[]{1, 2});
        EventCenter.register(second, 1);
        // Registering first again for id 1 adds no second delivery: dispatch 1 yields one "first"
        // line, and it comes before second's because first registered earlier.
        EventCenter.register(first, 1);

        EventCenter.dispatch(1, "a");
        EventCenter.dispatch(2, "b");
        EventCenter.dispatch(3, "c");
        EventCenter.unregister(first);
        EventCenter.dispatch(1, "d");

        assertEquals(List.of("first 1 a", "second 1 a", "first 2 b", "second 1 d"), seen);
    }

    @Test
    public void stickyListenersHearOnlyTheNextDispatchAfterOrdinaryOnes() {
        EventCenter.registerSticky(first, 5);
        EventCenter.register(second, 5);

        EventCenter.dispatch(5, "x");
        EventCenter.dispatch(5, "y");

        // The sticky listener runs after the ordinary ones and only for the next dispatch; by "y"
        // it is gone.
        assertEquals(List.of("second 5 x", "first 5 x", "second 5 y"), seen);
    }

    @Test
    public void plainDispatchStillHandsOneArgument() {
        EventCenter.register(counter, 7);

        // Even with no arguments, listeners get an array of length one.
        EventCenter.dispatch(7);

        assertEquals(List.of("7:1"), seen);
    }
}
