package coreutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.List;

import app.callback2.LifecycleListener;
import app.schedulers.AndroidSchedulers;
import app.toolkit.RxToolKit;
import rx.Observable;
import rx.Subscription;

/**
 * The app's event bus (RxToolKit): subscriptions get the
 * events of their type on the main thread, filtered; an owner leaving ends its subscriptions; a
 * failing callback is reported and the subscription stays.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class SeatEvent {
        final int seat;

        SeatEvent(int seat) {
            this.seat = seat;
        }
    }

    static class VoiceMessage {
    }

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void subscribersGetTheirFilteredEventsOnTheMainThread() {
        Object owner = new Object();
        List<Integer> seats = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        RxToolKit.createFromObject(owner, SeatEvent.class)
                .filter(e -> e.seat > 0)
                .action(e -> {
                    seats.add(e.seat);
                    onMain.add(Looper.myLooper() == Looper.getMainLooper());
                })
                .register();
        RxToolKit.register(new SeatEvent(2));
        RxToolKit.post(new SeatEvent(0));
        RxToolKit.emit("not a seat");
        assertTrue("delivery waits for the main thread", seats.isEmpty());
        idleMain();
        assertEquals(List.of(2), seats);
        assertEquals(List.of(true), onMain);
        RxToolKit.release(owner);
    }

    @Test
    public void anOwnerLeavingEndsItsSubscriptionsAndPublishOfAnEventPostsIt() {
        Object owner = new Object();
        List<Integer> seats = new ArrayList<>();
        RxToolKit.createFromObject(owner, SeatEvent.class).onNext(e -> seats.add(e.seat)).subscribe();
        RxToolKit.build("room-key", SeatEvent.class).handle(e -> seats.add(-e.seat)).register();
        RxToolKit.publish(new SeatEvent(4));
        idleMain();
        assertEquals(List.of(4, -4), seats);

        RxToolKit.publish(owner);
        assertFalse(RxToolKit.isRegistered(owner));
        RxToolKit.release("room-key");
        RxToolKit.post(new SeatEvent(5));
        idleMain();
        assertEquals(2, seats.size());
    }

    @Test
    public void stickyAutoDisposeGetsTheLatestEventOnceAndCurrentThreadIsDirect() {
        RxToolKit.post(new VoiceMessage());
        List<Object> got = new ArrayList<>();
        RxToolKit.createFromName("once", VoiceMessage.class).setSticky(true).setAutoDispose(true)
                .onReceive(got::add).subscribe();
        idleMain();
        RxToolKit.post(new VoiceMessage());
        idleMain();
        assertEquals(1, got.size());
        assertFalse(RxToolKit.isRegistered("once"));

        List<Integer> direct = new ArrayList<>();
        RxToolKit.createOnCurrentThread("direct", SeatEvent.class).onNext(e -> direct.add(e.seat)).subscribe();
        RxToolKit.post(new SeatEvent(9));
        assertEquals(List.of(9), direct);
        RxToolKit.postTag("direct");
    }

    @Test
    public void aFailingCallbackIsReportedAndTheSubscriptionStays() {
        List<String> calls = new ArrayList<>();
        RxToolKit.createFromName("task", SeatEvent.class)
                .action(e -> {
                    if (e.seat == 1) {
                        throw new IllegalStateException("bad seat");
                    }
                    calls.add("event " + e.seat);
                })
                .lifecycle(new LifecycleListener() {
                    @Override
                    public void onStart() {
                        calls.add("start");
                    }

                    @Override
                    public void onComplete() {
                        calls.add("complete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        calls.add("error " + e.getMessage());
                    }
                })
                .subscribe();
        RxToolKit.post(new SeatEvent(1));
        RxToolKit.post(new SeatEvent(2));
        idleMain();
        RxToolKit.postTag("task");
        idleMain();
        assertEquals(List.of("start", "error bad seat", "event 2", "complete"), calls);
    }

    @Test
    public void workOnTheAppSchedulerRunsOnTheMainThreadAfterItsDelayUnlessCancelled() {
        List<String> runs = new ArrayList<>();
        Observable.just("a").delay(100, TimeUnit.MILLISECONDS, AndroidSchedulers.getScheduler())
                .subscribe(v -> runs.add(v + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other")));
        Subscription cancelled = AndroidSchedulers.getScheduler().createWorker()
                .schedule(() -> runs.add("cancelled"), 50, TimeUnit.MILLISECONDS);
        cancelled.unsubscribe();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(runs.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(List.of("a@main"), runs);
    }
}
