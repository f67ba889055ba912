/*
 * Exercises picture recognition end to end under Robolectric. A picture is picked on a step-two
 * screen and sent to the server, and the result screen started afterwards lists the ranked
 * matches. Two entries lead there: the general step screens reached from the 我的 tab, and the
 * patrol app's own ones. 我的识物馆 reads back what was kept. waitForStart polls for the result screen
 * because it starts only once the server reply is handled. A picture the server cannot read must
 * end in a failure toast with no result screen started.
 */
package com.zalnetor.thspatrol.species;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.nextIntent;
import static com.zalnetor.thspatrol.main.MainTestSupport.open;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.download;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.login;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.openFromMine;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.open;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.pickPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.ocr.activity.MyRecActivity;
import com.zalnetor.ocr.activity.RecResultActivity;
import com.zalnetor.ocr.activity.RecStep1Activity;
import com.zalnetor.ocr.activity.RecStep2Activity;
import com.zalnetor.ocr.adapter.RecAdapter;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.DBSRecStep1Activity;
import com.zalnetor.thspatrol.activity.DBSRecStep2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;

/** 动植物识别：a picture goes to the server as base64, the best matches are shown and kept in 我的识物馆. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecognitionTest {

    @Before
    public void setUp() {
        // Gives each test the same starting state; the count of one kept recognition asserted
        // below assumes that none existed before.
        freshStart();
    }

    /** Plant recognition (我的 → 我的识别) of a picture of 红豆杉 ranks it first at 100%; 我的识物馆 then lists it under plants only. */
    @Test
    public void plantRecognitionShowsBestMatchesAndIsKept() {
        RecStep1Activity step1 = openFromMine("13800000002", "ranger123", "我的识别", RecStep1Activity.class);
        click(step1.findViewById(R.id.iv_plant));
        Intent intent = nextIntent(step1, RecStep2Activity.class);
        // The plant button passes type "0" to step two; the other tests use the animal button
        // instead.
        assertEquals("0", intent.getStringExtra("type"));
        RecStep2Activity step2 = open(RecStep2Activity.class, intent);

        // A seeded picture of a known species, so the server has a real image whose best match is
        // known in advance.
        File yew = download("/jz-api/app/res/pic/26-1.png", "yew.png");
        pickPicture(step2.findViewById(R.id.iv_photo_album), yew, "image/png");
        // The result screen is started only after the server answers, so it is waited for instead
        // of taken at once.
        RecResultActivity result = open(RecResultActivity.class, waitForStart(step2, RecResultActivity.class));
        assertEquals("红豆杉", text(result, R.id.tv_name1));
        // An exact picture ranks first at 100.0%, followed by a second match with its own
        // similarity line.
        assertEquals("相似度：100.0%", text(result, R.id.tv_score1));
        assertTrue(text(result, R.id.tv_score2).startsWith("相似度："));
        assertEquals(View.GONE, step2.findViewById(R.id.layout_loading).getVisibility());

        // The kept list must hold just this recognition, with the matched name and the picture's
        // server URL.
        click(step1.findViewById(R.id.iv_my_rec));
        MyRecActivity mine = next(step1, MyRecActivity.class);
        RecAdapter adapter = (RecAdapter) ((RecyclerView) mine.findViewById(R.id.recycler)).getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("红豆杉", adapter.getData().get(0).getSimilar());
        assertTrue(adapter.getData().get(0).getPicUrl().startsWith("https://www.patrolapp.example/files/"));
        // Switching the filter to animals leaves the list empty, because the only kept entry is a
        // plant.
        click(mine.findViewById(R.id.iv_animal));
        waitFor(() -> adapter.getData().isEmpty());
    }

    /** The patrol app's own entry (DBSRec) recognises animals the same way. */
    @Test
    public void animalRecognitionFromThePatrolEntry() {
        login("13800000002", "ranger123");
        DBSRecStep1Activity step1 = open(DBSRecStep1Activity.class);
        click(step1.findViewById(R.id.iv_animal));
        DBSRecStep2Activity step2 = next(step1, DBSRecStep2Activity.class);
        File stork = download("/jz-api/app/res/pic/9-1.png", "stork.png");
        // Uses the camera button here; pickPicture answers whichever opener the screen wires to
        // the picture selector.
        pickPicture(step2.findViewById(R.id.iv_take_photo), stork, "image/png");
        RecResultActivity result = open(RecResultActivity.class, waitForStart(step2, RecResultActivity.class));
        assertEquals("黑鹳", text(result, R.id.tv_name1));
    }

    /** A file that is no picture: the server cannot recognise it and the screen says so; nothing is kept. */
    @Test
    public void unreadablePictureFails() throws Exception {
        // location was allowed on an earlier start, so the patrol tab asks for nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RecStep1Activity step1 = openFromMine("13800000002", "ranger123", "我的识别", RecStep1Activity.class);
        click(step1.findViewById(R.id.iv_animal));
        RecStep2Activity step2 = next(step1, RecStep2Activity.class);
        // Plain text under a .jpg name, so the file is picked like a picture but holds no image
        // data.
        File broken = new File(step2.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "not a picture".getBytes("UTF-8"));
        pickPicture(step2.findViewById(R.id.iv_photo_album), broken, "image/jpeg");
        // The failure toast appears only after the server replies, so it is polled for.
        waitFor(() -> "识别失败！请重新识别".equals(latestToast()));
        assertEquals(View.GONE, step2.findViewById(R.id.layout_loading).getVisibility());
        // only the picture selector was opened, no result screen
        Intent started;
        // Drains every intent step two started and fails if any of them targets the result screen.
        while ((started = shadowOf(step2).getNextStartedActivity()) != null) {
            assertNotEquals(RecResultActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    /**
     * Polls the queue of started intents until one targets the given class; other intents, such as
     * the picture selector's, are taken off the queue and dropped. The match is held in a
     * one-element array because the lambda can capture only effectively final locals.
     */
    private static Intent waitForStart(android.app.Activity from, Class<?> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return started[0];
    }
}
