/*
 * Drives the personal centre's species-record and camera-picture screens. Each test starts through
 * openFromMine, which logs in, taps a cell on the Mine tab and returns the screen that cell
 * started. The upload test fills the form and feeds a picture downloaded from the server through
 * the picture selector's result callback. It then submits and follows the top-right text to the
 * record list. It checks the new row against the server's record info. Other tests compare what a
 * ranger and a leader see in the record list, read the details once the map reports loaded, check
 * typing at the cursor, and delete a camera picture before checking that the grid reloads without
 * it.
 */
package com.zalnetor.thspatrol.species;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.typeAtCursor;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.nextIntent;
import static com.zalnetor.thspatrol.main.MainTestSupport.open;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.api;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.cells;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.download;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.openFromMine;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.pickPicture;
import static com.zalnetor.thspatrol.species.SpeciesTestSupport.uploadCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.center.activity.ResourceRecordActivity;
import com.zalnetor.center.activity.SpeciesRecordDetailsActivity;
import com.zalnetor.center.activity.SynchPicDetailsActivity;
import com.zalnetor.center.activity.SynchPictureActivity;
import com.zalnetor.center.activity.UploadResourceActivity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.monitor.MonitorTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

/** 资源采集记录与上传美图：upload a species record with a picture, list it, open its details; list and delete camera pictures. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SpeciesRecordsTest {

    @Before
    public void setUp() {
        freshStart();
    }

    /** A ranger uploads a record with a picture (我的 → 资源采集); 采集记录 lists the ranger's own records, the new one first. */
    @Test
    public void uploadedRecordIsListedFirstAmongOwnRecords() {
        UploadResourceActivity upload = openFromMine("13800000002", "ranger123", "资源采集", UploadResourceActivity.class);
        ((EditText) upload.findViewById(R.id.edit_name)).setText("连翘");
        ((EditText) upload.findViewById(R.id.edit_describe)).setText("山坡上一片连翘开花");
        // An existing species picture is fetched from the server, so the upload carries a real PNG
        // file from the app's cache directory.
        File photo = download("/jz-api/app/res/pic/31-1.png", "forsythia.png");
        // Cell 0's raiv_place view opens the picker, and pickPicture then hands the file back as
        // the selector's result.
        pickPicture(uploadCell(upload.findViewById(R.id.mgv_picture_video), 0, R.id.raiv_place), photo, "image/png");
        // The picked file is added after the callback, so the test waits until picVideoArray holds
        // it before submitting.
        waitFor(() -> upload.picVideoArray.size() == 1);
        click(upload.findViewById(R.id.but_submit));
        waitFor(() -> "提交成功！".equals(latestToast()));

        // The title bar's right-hand text leads from the form to the record list.
        click(upload.findViewById(R.id.tv_right_text));
        ResourceRecordActivity records = next(upload, ResourceRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler);
        // The list shows four rows: the ranger's three seeded records plus the new one.
        waitFor(() -> rows(list).size() == 4);
        String first = rows(list).get(0);
        assertTrue(first, first.contains("物种名称：连翘"));
        // A record code is WZ followed by eight digits and then at least one more digit.
        assertTrue(first, first.matches(".*上报编号：WZ\\d{8}\\d+.*"));
        // Only leaders see who reported.
        assertTrue(first, !first.contains("上报人员"));

        click(list.getChildAt(0));
        Intent intent = nextIntent(records, SpeciesRecordDetailsActivity.class);
        String id = intent.getStringExtra("id");
        // The id in the details intent resolves on the server to the record just saved, which ties
        // the first row to the new upload.
        assertEquals("连翘", api("/jz-api/app/species/info/" + id, "{}").getAsJsonObject("speciesInfoEntity").get("name").getAsString());
    }

    /**
     * A leader's 采集记录 lists the records of the whole administration with the reporter; a record's
     * details show its code, place, description and pictures once the map has loaded.
     */
    @Test
    public void leaderSeesTheDepartmentsRecordsWithReporterAndDetails() {
        UploadResourceActivity upload = openFromMine("13800000001", "leader123", "资源采集", UploadResourceActivity.class);
        click(upload.findViewById(R.id.tv_right_text));
        ResourceRecordActivity records = next(upload, ResourceRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler);
        // The leader's list holds six rows, more than any single ranger's.
        waitFor(() -> rows(list).size() == 6);
        // A leader's row carries the reporter line that the ranger's rows lack.
        assertTrue(rows(list).get(0), rows(list).get(0).contains("上报人员：王巡山"));

        // The row is found by its name text, so the test does not depend on where the record sits
        // among the six.
        int row = 0;
        while (!rows(list).get(row).contains("物种名称：崖壁上的白花")) {
            row++;
        }
        click(list.getChildAt(row));
        SpeciesRecordDetailsActivity details = next(records, SpeciesRecordDetailsActivity.class);
        // The details fields are filled only after the map reports loaded, so the wait below
        // relies on this call.
        MonitorTestSupport.mapLoaded(details.findViewById(R.id.mapView));
        waitFor(() -> "物种名称：崖壁上的白花".equals(text(details, R.id.tvName)));
        assertEquals("上报编号：WZ20240420203", text(details, R.id.tvEventCode));
        assertEquals("上报地点：河南省焦作市修武县一斗水", text(details, R.id.tvAddress));
        // The picture grid of this record holds three items.
        assertEquals(3, ((GridView) details.findViewById(R.id.mgv_picture_video_voice)).getAdapter().getCount());
    }

    /** Characters typed in the middle of the record's description land where the cursor is, one after another. */
    @Test
    public void resourceFormKeepsTheCursorWhileTyping() {
        UploadResourceActivity upload = openFromMine("13800000002", "ranger123", "资源采集", UploadResourceActivity.class);
        // The field starts as 山坡上连翘开花 with the cursor at index 3, after 山坡上. Typing 一片 there must
        // give 山坡上一片连翘开花.
        assertEquals("山坡上一片连翘开花", typeAtCursor(upload.findViewById(R.id.edit_describe), "山坡上连翘开花", 3, "一片"));
    }

    /** 上传美图 (我的 → 上传美图) lists the pictures of the user's station with their status; one is deleted from its details. */
    @Test
    public void cameraPicturesListAndDelete() {
        SynchPictureActivity pictures = openFromMine("13800000002", "ranger123", "上传美图", SynchPictureActivity.class);
        GridView grid = pictures.findViewById(R.id.mgv);
        // The grid loads the 3 pictures of the ranger's station asynchronously.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        List<String> cells = cells(grid);
        // A cell shows the species, the camera and the capture time, joined by " | ".
        assertEquals("赤狐 | 西村6号红外相机 | 2024-06-07 20:55:02", cells.get(0));

        // getView builds a fresh cell for position 1, the second picture, and its click listener
        // opens that picture's details.
        View cell = grid.getAdapter().getView(1, null, grid);
        click(cell.findViewById(R.id.layout));
        Intent intent = nextIntent(pictures, SynchPicDetailsActivity.class);
        assertEquals("豹猫", intent.getStringExtra("picName"));
        SynchPicDetailsActivity details = open(SynchPicDetailsActivity.class, intent);
        click(details.findViewById(R.id.but_delete));
        waitFor(() -> "删除成功！".equals(latestToast()));

        // Returning from the details, even with RESULT_CANCELED, makes the list reload, and it
        // then has 2 cells.
        shadowOf(pictures).receiveResult(intent, android.app.Activity.RESULT_CANCELED, null);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertTrue(String.join("\n", cells(grid)), !String.join("\n", cells(grid)).contains("豹猫"));
        // Drains the main looper's remaining tasks before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
