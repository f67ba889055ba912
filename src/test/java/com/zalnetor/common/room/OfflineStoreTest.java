/*
 * Round-trips records through the application's offline stores: it inserts a reported event with
 * one attachment, a sign-in and a track, reads each back through its DAO and compares fields. The
 * first test also empties the event store to show removeAll leaves nothing. No setup clears the
 * stores here, so the exact counts hold only if each test starts with them empty.
 */
package com.zalnetor.common.room;

import static org.junit.Assert.assertEquals;

import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.thspatrol.base.Application;
import com.zalnetor.thspatrol.room.SignInEvent;
import com.zalnetor.thspatrol.room.SignInEventDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The offline stores the application opens keep what is put in them, attachments included,
 * until they are emptied after an upload.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineStoreTest {

    @Test
    public void reportedEventsKeepTheirAttachments() {
        ReportedEventDao dao = BaseApplication.getBaseApplication().getReportedEventDao();
        ReportedEvent event = new ReportedEvent();
        event.setAddress("修武管理站北坡");
        event.setLat("35.2");
        event.setLng("113.4");
        event.setMemo("发现倒木");
        ReportedEvent.MyattachVOSBean attach = new ReportedEvent.MyattachVOSBean();
        attach.setPathName("/sdcard/a.jpg");
        attach.setType("1");
        event.setMyattachVOS(new ArrayList<>(Collections.singletonList(attach)));
        dao.insertEvent(event);

        // The attachment list comes back from the same read as the event, so it is stored with it
        // and not dropped.
        List<ReportedEvent> all = dao.getAll();
        assertEquals(1, all.size());
        assertEquals("发现倒木", all.get(0).getMemo());
        assertEquals("/sdcard/a.jpg", all.get(0).getMyattachVOS().get(0).getPathName());
        assertEquals("1", all.get(0).getMyattachVOS().get(0).getType());

        dao.removeAll();
        assertEquals(0, dao.getAll().size());
    }

    @Test
    public void signInsAndTracksAreKept() {
        // Sign-ins are held by the app module's Application, the other stores by the common
        // BaseApplication.
        SignInEventDao signInDao = Application.getApplication().getSignInEventDao();
        SignInEvent signIn = new SignInEvent();
        signIn.setLat("35.2");
        signIn.setLng("113.4");
        signIn.setContent("到达瞭望塔");
        signIn.setClockTime("2026-12-17 08:00:00");
        signInDao.insertEvent(signIn);
        assertEquals("到达瞭望塔", signInDao.getAll().get(0).getContent());

        TrackEventDao trackDao = BaseApplication.getBaseApplication().getTrackEventDao();
        TrackEvent track = new TrackEvent();
        track.setBeginTime("2026-12-17 08:00:00");
        track.setEndTime("2026-12-17 09:00:00");
        track.setValidMileage(2.5);
        trackDao.insertEvent(track);
        // Compared with a tolerance of 0.001 because the mileage is a double.
        assertEquals(2.5, trackDao.getAll().get(0).getValidMileage(), 0.001);
        // Inserting a track adds nothing to the separate track history store.
        assertEquals(0, BaseApplication.getBaseApplication().getTrackHistoryEventDao().getAll().size());
    }
}
