/*
 * Robolectric tests of the 文件资料 folders and documents, checked both in the lists and in
 * PatrolServer's seed arrays "office-doc-types" and "office-documents". A leader (user "1") adds,
 * renames and deletes a folder through the plus icon and long-press dialogs. A leader also uploads
 * a document through the system file picker and deletes it. A ranger (user "2") has no plus icon,
 * downloads documents into Downloads, searches a folder, and is refused when posting a folder
 * directly. The folders load asynchronously, so each step waits for rows or toasts before reading
 * them.
 */
package com.zalnetor.thspatrol.office;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.dialogText;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.dialogView;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.row;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.google.gson.JsonElement;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.FileDataActivity;
import com.zalnetor.thspatrol.activity.FileSubDataActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.SearchFileActivity;
import com.zalnetor.thspatrol.main.MainTestSupport;
import com.zalnetor.thspatrol.report.ReportTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FilesTest {

    @Before
    public void setUp() {
        freshStart();
    }

    /**
     * The id is a parameter because search results appear under R.id.recycler2 rather than
     * R.id.recycler.
     */
    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Keeps only the first cell of each row, the text before the first " | "; a row "a | b" gives
     * "a".
     */
    private static List<String> names(RecyclerView r) {
        List<String> names = new ArrayList<>();
        for (String row : rows(r)) {
            names.add(row.split(" \\| ")[0]);
        }
        return names;
    }

    /**
     * Reads folder names straight from the server's stored array, so a check passes only if the
     * change was saved, not merely drawn.
     */
    private static List<String> serverTypeNames() {
        List<String> names = new ArrayList<>();
        for (JsonElement e : PatrolServer.get().store().seedArray("office-doc-types")) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /**
     * Blocks until the three seeded folders are listed, so callers can tap rows 0 to 2 right away.
     */
    private FileDataActivity openFiles() {
        FileDataActivity files = Robolectric.buildActivity(FileDataActivity.class).setup().get();
        waitFor(() -> rows(list(files, R.id.recycler)).size() == 3);
        return files;
    }

    /** 文件资料: a leader creates, renames and deletes a folder; the server keeps each change. */
    @Test
    public void leaderAddsRenamesAndDeletesFolder() {
        signIn("1");
        FileDataActivity files = openFiles();
        RecyclerView recycler = list(files, R.id.recycler);
        assertEquals(Arrays.asList("制度文件", "培训资料", "表格模板"), names(recycler));
        assertEquals(View.VISIBLE, files.findViewById(R.id.iv_plus).getVisibility());

        // The new folder is appended after the three seeded ones, which is why the rename and
        // delete steps long-press row 3.
        click(files.findViewById(R.id.iv_plus));
        ((EditText) dialogView(R.id.edit_file_name)).setText("应急预案");
        click(dialogView(R.id.but_commit));
        waitFor(() -> names(recycler).contains("应急预案"));
        assertTrue(serverTypeNames().contains("应急预案"));

        // A long press opens the action dialog, and choosing rename opens the name dialog already
        // filled with the folder's current name.
        row(recycler, 3).performLongClick();
        click(dialogView(R.id.tv_rename));
        EditText name = (EditText) dialogView(R.id.edit_file_name);
        assertEquals("应急预案", name.getText().toString());
        name.setText("森林防火应急预案");
        click(dialogView(R.id.but_commit));
        waitFor(() -> "重命名成功！".equals(latestToast()));
        assertEquals("森林防火应急预案", names(recycler).get(3));
        assertTrue(serverTypeNames().contains("森林防火应急预案"));

        row(recycler, 3).performLongClick();
        click(dialogView(R.id.tv_delete));
        // Deleting needs a second confirmation, clicked by its button text "确定".
        click(dialogText("确定"));
        waitFor(() -> "删除成功！".equals(latestToast()));
        assertEquals(Arrays.asList("制度文件", "培训资料", "表格模板"), names(recycler));
        assertFalse(serverTypeNames().contains("森林防火应急预案"));
    }

    /** A folder lists its subfolders, then its documents; a leader uploads a document and deletes it. */
    @Test
    public void folderListsUploadsAndDeletesDocuments() throws Exception {
        signIn("1");
        FileDataActivity files = openFiles();
        // Folder 0 lists its subfolder before its document, so the document rows start after the
        // subfolders.
        click(row(list(files, R.id.recycler), 0));
        FileSubDataActivity folder = next(files, FileSubDataActivity.class);
        RecyclerView recycler = list(folder, R.id.recycler);
        waitFor(() -> rows(recycler).size() == 2);
        assertEquals(Arrays.asList("巡护制度", "保护区管理条例.pdf"), names(recycler));

        // The upload icon of the title bar opens the system file picker, which hands back a file (the
        // device's part).
        click(folder.findViewById(com.zalnetor.common.R.id.ivTitlebarRight));
        // The test answers the picker intent itself with receiveResult, returning a file Uri in
        // the cache directory as a system picker would.
        Intent picker = shadowOf(folder).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "巡护路线说明.txt");
        Files.write(picked.toPath(), "一号线：青龙峡—东岭后".getBytes(StandardCharsets.UTF_8));
        Intent pick = new Intent();
        pick.setData(Uri.fromFile(picked));
        shadowOf(folder).receiveResult(picker, Activity.RESULT_OK, pick);
        waitFor(() -> names(recycler).contains("巡护路线说明.txt"));
        assertEquals("上传成功", latestToast());
        List<String> stored = new ArrayList<>();
        for (JsonElement e : PatrolServer.get().store().seedArray("office-documents")) {
            stored.add(e.getAsJsonObject().get("name").getAsString() + "@" + e.getAsJsonObject().get("typeId").getAsString());
        }
        // "@1" is the typeId of the opened folder, so the upload is stored under that folder;
        // stored.toString() is the failure message and shows what was actually saved.
        assertTrue(stored.toString(), stored.contains("巡护路线说明.txt@1"));

        // The uploaded document comes after the subfolder and the seeded document, at row 2.
        row(recycler, 2).performLongClick();
        click(dialogView(R.id.tv_delete));
        click(dialogText("确定"));
        waitFor(() -> "删除成功！".equals(latestToast()));
        assertEquals(Arrays.asList("巡护制度", "保护区管理条例.pdf"), names(recycler));
        // The server's document count must be back to 5, which shows the delete removed the stored
        // record and not just the row.
        assertEquals(5, PatrolServer.get().store().seedArray("office-documents").size());
    }

    /** Tapping a document downloads it into Downloads and hands it to the X5 file reader. */
    @Test
    public void openingDocumentDownloadsIt() throws Exception {
        signIn("2");
        FileDataActivity files = openFiles();
        // For a ranger the plus icon is GONE, so the leader-only dialogs cannot be reached from
        // this screen.
        assertEquals(View.GONE, files.findViewById(R.id.iv_plus).getVisibility());
        click(row(list(files, R.id.recycler), 1));
        FileSubDataActivity folder = next(files, FileSubDataActivity.class);
        RecyclerView recycler = list(folder, R.id.recycler);
        waitFor(() -> rows(recycler).size() == 2);
        assertEquals(Arrays.asList("野外巡护安全手册.txt", "保护区功能区划图.png"), names(recycler));

        click(row(recycler, 0));
        // The tap leads to a storage request, which allowStorageWhenAsked answers on this folder
        // activity, so it has to come after the click.
        OfficeTestSupport.allowStorageWhenAsked(folder);
        File saved = new File(PathUtils.getExternalDownloadsPath(), "野外巡护安全手册.txt");
        waitFor(() -> OfficeTestSupport.toastShown("下载成功"));
        // Only the start of the downloaded text is compared, which confirms the bytes came from
        // the server's copy of this document.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("野外巡护安全手册"));
    }

    /** The user has let the app write to the phone's storage (the permission the download asks for). */
    private static void allowStorage() {
        // The permission is granted on the application before the screens open, so the home-page
        // path runs without a request to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 文档资料库 from the leader's home: a tapped document is downloaded and handed on through the TBS SDK's provider. */
    @Test
    public void documentFromTheHomePageReachesAReader() {
        allowStorage();
        // The grid's item 0 is built from the adapter and its layout is clicked directly; this
        // works only because the click listener sits on that layout view.
        MainActivity main = MainTestSupport.loginToMain("13800000001", "leader123");
        GridView menu = main.getIndexFragment().getView().findViewById(R.id.grid_view);
        click(menu.getAdapter().getView(0, null, menu).findViewById(R.id.layout));
        FileDataActivity files = next(main, FileDataActivity.class);
        waitFor(() -> rows(list(files, R.id.recycler)).size() == 3);
        click(row(list(files, R.id.recycler), 1));
        FileSubDataActivity folder = next(files, FileSubDataActivity.class);
        RecyclerView recycler = list(folder, R.id.recycler);
        waitFor(() -> rows(recycler).size() == 2);
        click(row(recycler, 0));
        waitFor(() -> OfficeTestSupport.toastShown("下载成功"));
        // The SDK handed the file out through its provider and offers the apps that open it.
        assertFalse(OfficeTestSupport.toastShown("高版本Android没有定义ContentProvider!"));
        // "仅此一次" is offered only by the app chooser dialog, and the dialog texts are passed as the
        // failure message.
        assertTrue(OfficeTestSupport.dialogTexts().toString(), OfficeTestSupport.dialogTexts().contains("仅此一次"));
    }

    /** A ranger's 文件搜索 for 安全 in the second folder, once it lists the found document. */
    private SearchFileActivity searchSafetyInFolder() {
        signIn("2");
        FileDataActivity files = openFiles();
        click(row(list(files, R.id.recycler), 1));
        FileSubDataActivity folder = next(files, FileSubDataActivity.class);
        click(folder.findViewById(R.id.tv_search));
        SearchFileActivity search = next(folder, SearchFileActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("安全");
        click(search.findViewById(R.id.tv_search));
        // the empty list shows one 暂无数据 row: wait for the found document itself
        waitFor(() -> rows(list(search, R.id.recycler2)).stream().anyMatch(r -> r.startsWith("野外巡护安全手册.txt")));
        return search;
    }

    /** 文件搜索 finds the documents of the folder whose names hold the key. */
    @Test
    public void searchInFolder() {
        SearchFileActivity search = searchSafetyInFolder();
        // Exactly one document in the folder has the key in its name.
        assertEquals(1, rows(list(search, R.id.recycler2)).size());

        ((EditText) search.findViewById(R.id.edit_search)).setText("");
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入关键字~", latestToast());
    }

    /** A document found by 文件搜索 is downloaded into Downloads, as one tapped in its folder is. */
    @Test
    public void documentFoundBySearchDownloads() throws Exception {
        SearchFileActivity search = searchSafetyInFolder();
        // Row 0 is the found document, because the shared helper waited for it.
        click(row(list(search, R.id.recycler2), 0));
        OfficeTestSupport.allowStorageWhenAsked(search);
        waitFor(() -> OfficeTestSupport.toastShown("下载成功"));
        File saved = new File(PathUtils.getExternalDownloadsPath(), "野外巡护安全手册.txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("野外巡护安全手册"));
    }

    /** Only leaders manage files: the server turns a ranger's folder down. */
    @Test
    public void rangerCannotAddFolder() {
        signIn("2");
        // The button is hidden; the request the leader's popup sends is refused for a ranger.
        String token = com.blankj.utilcode.util.SPStaticUtils.getString("token");
        ReportTestSupport.post("document/saveType", "{\"name\":\"护林员文件夹\",\"parentId\":0}", token);
        // Only the missing folder name on the server shows the refusal; the response itself is not
        // inspected.
        assertFalse(serverTypeNames().contains("护林员文件夹"));
    }
}
