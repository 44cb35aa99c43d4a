/*
 * Tests SerialCommandExecutor, which runs one command case at a time and answers through each
 * request's replyTo Messenger. Test subclasses stub each case's command, result and revoke hooks.
 * Replies are handled on a separate HandlerThread and queued, and next() takes them in arrival
 * order. The tests cover ongoing versus final results, the conflict rule between a running case
 * and a new one, failure on a rejected command or a missing result, errors when naming a case
 * class that is not running, and rejection of plain Runnables.
 */
package com.lge.internal.hardware.fmradio;

import static com.lge.internal.hardware.fmradio.FMRadioCommand.*;
import static org.junit.Assert.*;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerialCommandExecutorTest {
    /**
     * Filled by the client handler thread and drained by the test thread; the blocking queue lets
     * next() wait for a reply.
     */
    private final BlockingQueue<FMRadioCommand> replies = new LinkedBlockingQueue<>();
    private final SerialCommandExecutor executor = new SerialCommandExecutor();
    private final HandlerThread thread = new HandlerThread("client");
    private final Messenger client;

    public SerialCommandExecutorTest() {
        thread.start();
        // The client Handler runs on its own looper, so replies are handled apart from the test
        // thread, which blocks in poll.
        client = new Messenger(new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(FMRadioCommand.getFMRadioCommand(msg.what));
            }
        });
    }

    @After
    public void tearDown() {
        // shutdownNow stops the executor and quit ends the client thread, so neither carries over
        // into the next test.
        executor.shutdownNow();
        thread.quit();
    }

    private Message request(FMRadioCommand cmd, int arg1) {
        // The message has no target Handler; what is the command ordinal, arg1 is the frequency or
        // volume, and arg2 is a fixed 7.
        Message m = Message.obtain(null, cmd.ordinal(), arg1, 7);
        m.replyTo = client;
        return m;
    }

    private FMRadioCommand next() throws InterruptedException {
        // Waits up to 5 seconds and fails with "no reply" instead of hanging when nothing arrives.
        FMRadioCommand c = replies.poll(5, TimeUnit.SECONDS);
        assertNotNull("no reply", c);
        return c;
    }

    class Tune extends TuneCase {
        Tune(int freq) { super(request(TUNE, freq)); }
        @Override protected boolean runFmRadioCommand(Message m) { return true; }
        /**
         * The first result argument becomes arg1, so a result notified with 9100 would reply
         * TUNE_FINISHED carrying 9100. The revoke hook answers TUNE_IGNORED, which the revoke
         * tests expect.
         */
        @Override protected Message runFmRadioResult(Object... a) {
            return Message.obtain(null, TUNE_FINISHED.ordinal(), (Integer) a[0], 0);
        }
        @Override protected Message runFmRadioRevoke() { return Message.obtain(null, TUNE_IGNORED.ordinal()); }
    }

    class Seek extends SeekForwardCase {
        Seek() { super(request(SEEK_FORWARD, 0)); }
        @Override protected boolean runFmRadioCommand(Message m) { return true; }
        @Override protected Message runFmRadioResult(Object... a) {
            // An empty argument list is treated as an ongoing report and any argument as the final
            // one. notifyCallback(SeekForwardCase.class) gives SEEK_ONGOING, and adding 9150 gives
            // SEEK_FINISHED.
            return Message.obtain(null, (a.length == 0 ? SEEK_ONGOING : SEEK_FINISHED).ordinal());
        }
    }

    class Volume extends SetVolumeCase {
        final boolean accepted;
        Volume(boolean accepted) { super(request(SET_VOLUME, 5)); this.accepted = accepted; }
        /**
         * With accepted false the command fails at once. With true, the null result leaves the
         * case waiting until the executor's timeout sends SET_VOLUME_FAIL.
         */
        @Override protected boolean runFmRadioCommand(Message m) { return accepted; }
        @Override protected Message runFmRadioResult(Object... a) { return null; }
    }

    @Test
    public void ongoingResultKeepsTheCaseWaiting() throws Exception {
        executor.execute(new Seek());
        assertEquals(SEEK_STARTED, next());
        executor.notifyCallback(SeekForwardCase.class);
        assertEquals(SEEK_ONGOING, next());
        // SEEK_ONGOING did not end the case, so this final notification still reaches the running
        // seek.
        executor.notifyCallback(SeekForwardCase.class, 9150);
        assertEquals(SEEK_FINISHED, next());
    }

    @Test
    public void newCaseRevokesTheRunningCaseItDefeats() throws Exception {
        executor.execute(new Tune(9100));
        assertEquals(TUNE_STARTED, next());
        executor.execute(new Seek()); // SEEK_FORWARD defeats a running TUNE
        assertEquals(TUNE_IGNORED, next());
        assertEquals(SEEK_STARTED, next());
    }

    @Test
    public void newCaseDefeatedByTheRunningCaseIsIgnored() throws Exception {
        executor.execute(new Seek());
        assertEquals(SEEK_STARTED, next());
        executor.execute(new Seek()); // a second seek loses to the running one
        assertEquals(SEEK_IGNORED, next());
        executor.notifyCallback(SeekForwardCase.class, 9150);
        assertEquals(SEEK_FINISHED, next());
    }

    @Test
    public void failedCommandAndTimeoutReplyFail() throws Exception {
        executor.execute(new Volume(false));
        assertEquals(SET_VOLUME_STARTED, next());
        assertEquals(SET_VOLUME_FAIL, next());
        executor.execute(new Volume(true));
        assertEquals(SET_VOLUME_STARTED, next());
        assertEquals(SET_VOLUME_FAIL, next()); // no result within 1 s
    }

    @Test
    public void revokeAndCallbacksNeedTheRunningCaseClass() throws Exception {
        try {
            // With nothing running, revoke throws CommandNotInProgressException. Once a Tune is
            // running, a callback naming SeekForwardCase still throws because the class differs,
            // while revoking TuneCase succeeds and replies TUNE_IGNORED.
            executor.revoke(TuneCase.class);
            fail();
        } catch (CommandNotInProgressException expected) {
        }
        executor.execute(new Tune(9000));
        assertEquals(TUNE_STARTED, next());
        try {
            executor.notifyCallback(SeekForwardCase.class, 1);
            fail();
        } catch (CommandNotInProgressException expected) {
        }
        executor.revoke(TuneCase.class);
        assertEquals(TUNE_IGNORED, next());
    }

    @Test(expected = java.util.concurrent.RejectedExecutionException.class)
    public void onlyCommandCasesAreAccepted() {
        // A lambda is not a command case, so execute rejects it instead of running it.
        executor.execute(() -> { });
    }
}
