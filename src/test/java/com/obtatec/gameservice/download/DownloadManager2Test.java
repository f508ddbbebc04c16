package com.obtatec.gameservice.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    private final List<String> events = new ArrayList<>();
    private final byte[] apk = new byte[300 * 1024];
    private Application app;
    private DownloadManager2 manager;

    private final DownloadListener listener = new DownloadListener() {
        public void onStart(DownloadTask task) {
            record("start");
        }
        public void onError(DownloadTask task, int errorCode, String errorInfo) {
            record("error " + errorCode);
        }
        public void onPause(DownloadTask task) {
            record("connect");
        }
        public void onCancel(DownloadTask task) {
            record("progress");
        }
        public void onProgress(DownloadTask task) {
            record("paused");
        }
        public void onSuccess(DownloadTask task) {
            record("cancelled");
        }
        public void onWaiting(DownloadTask task) {
            record("finished");
        }
    };

    private void record(String event) {
        synchronized (events) {
            if (events.isEmpty() || !events.get(events.size() - 1).equals(event)) {
                events.add(event);
            }
        }
    }

    private List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    @Before
    public void setUp() {
        app = GameServiceTesting.start();
        ReflectionHelpers.setStaticField(DownloadManager2.class, "instance", null);
        manager = DownloadManager2.getInstance(app);
        new Random(7).nextBytes(apk);
        GameServiceStub.FILES.put("game.apk", apk);
    }

    private DownloadTask newTask() {
        DownloadTask task = new DownloadTask();
        task.setTaskId("game");
        task.setFileName("game.apk");
        task.setSavePath(app.getFilesDir() + File.separator);
        task.setUrl("http://downloads.example/files/game.apk");
        return task;
    }

    @Test
    public void aStoppedDownloadResumesFromTheBytesItHasAndCompletesTheFile() throws Exception {
        GameServiceStub.hold = new CountDownLatch(1);
        GameServiceStub.holdAfter = 120 * 1024;
        DownloadTask task = newTask();
        manager.addTask(task, listener);
        GameServiceTesting.await(() -> task.getDownloadedSize() >= 100 * 1024);

        manager.pauseTaskById("game");
        GameServiceStub.hold.countDown();
        GameServiceTesting.await(() -> events().contains("paused"));
        long stoppedAt = manager.loadTaskFromDb("game").getDownloadedSize();
        assertTrue(stoppedAt >= 100 * 1024 && stoppedAt < apk.length);

        manager.resumeTask("game");
        GameServiceTesting.await(() -> events().contains("finished"));

        assertArrayEquals(apk, Files.readAllBytes(new File(app.getFilesDir(), "game.apk").toPath()));
        assertEquals("bytes=" + stoppedAt + "-", GameServiceStub.RANGES.get(1));
        assertEquals(100, (int) manager.loadTaskFromDb("game").getProgress());
        assertEquals(List.of("start", "connect", "progress", "paused", "start", "connect", "progress", "finished"),
                events());
    }

    @Test
    public void aPartialFileLeftAtTheSavePathIsCompletedRatherThanTakenAsFinished() throws Exception {
        Files.write(new File(app.getFilesDir(), "game.apk").toPath(), Arrays.copyOf(apk, 10 * 1024));
        DownloadTask task = newTask();
        manager.addTask(task, listener);
        GameServiceTesting.await(() -> events().contains("finished"));

        assertArrayEquals(apk, Files.readAllBytes(new File(app.getFilesDir(), "game.apk").toPath()));
    }

    @Test
    public void aCancelledTaskLosesItsFileAndRecord() {
        DownloadTask task = newTask();
        manager.addTask(task, listener);
        GameServiceTesting.await(() -> events().contains("finished"));

        manager.cancelTaskById("game");

        assertTrue(!new File(app.getFilesDir(), "game.apk").exists());
        assertEquals(null, manager.loadTaskFromDb("game"));
    }

    @Test
    public void aMissingFileIsReportedAfterTheRetries() {
        DownloadTask task = newTask();
        task.setUrl("http://downloads.example/files/gamehall.apk");
        manager.addTask(task, listener);

        GameServiceTesting.await(() -> events().contains("error -2"));
    }
}
