/*
 * Seeds one silent WAV recording in the app's music folder, with a database row for the current
 * user, and drives its row on the recordings tab. A tap on the row must start an ACTION_VIEW with
 * an audio type, and share must start a chooser that wraps ACTION_SEND; both must point at the
 * file through the app's FileProvider. Export to local files must copy the exact bytes to the
 * external storage root, and delete must ask first, then remove the file and empty the list. tap
 * finds the row by its title and clicks one of its buttons.
 */
package com.selrerel.selrerel.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.db.entities.RecordingType;
import com.selrerel.selrerel.model.db.provider.RecordingsContentProvider;
import com.selrerel.selrerel.views.activities.HomeActivity;
import com.selrerel.selrerel.views.fragments.RecLibFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** A recording plays, shares, exports and deletes from the recordings tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    private final TransferSupport support = new TransferSupport();

    @Test
    public void recordingPlaysSharesExportsAndDeletes() throws Exception {
        // wav(800) gives 44 header bytes plus 800 × 2 = 1600 sample bytes, 1644 in all.
        byte[] wav = wav(800);
        File take = new File(support.app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "take.wav");
        try (FileOutputStream out = new FileOutputStream(take)) {
            out.write(wav);
        }
        RecordingEntity recording = new RecordingEntity("Morning take", take.getPath(), RecordingType.Audio, System.currentTimeMillis());
        // The row carries the user id from the app's prefs, the same user Home starts for.
        recording.setUserId(SelreRel.getApp().prefs().getUserId());
        new RecordingsContentProvider(support.app).insert(recording);
        HomeActivity home = support.startHome();
        ((ViewPager) home.findViewById(R.id.home_vp_libs)).setCurrentItem(2);
        RecyclerView recordings = TransferSupport.list(home, RecLibFragment.class, R.id.recLibrary_rv);
        // titles ends each title with '|', so "Morning take|" means the list shows exactly this
        // one row.
        TransferSupport.await("the recording listed", () -> TransferSupport.titles(recordings, R.id.itemRecording_tv_title).equals("Morning take|"));

        tap(recordings, R.id.itemRecording_vg_main);
        Intent play = support.started(Intent.ACTION_VIEW).intent;
        // The type is the assertion message, so a failure shows what type was sent.
        assertTrue(play.getType(), play.getType().startsWith("audio/"));
        assertSharedFile(play.getData());

        tap(recordings, R.id.itemRecording_btn_share);
        // The chooser wraps the real send intent in EXTRA_INTENT, so that is the one checked.
        Intent share = support.started(Intent.ACTION_CHOOSER).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertSharedFile(share.getParcelableExtra(Intent.EXTRA_STREAM));

        tap(recordings, R.id.itemRecording_btn_export);
        support.sheet(home).getDialog().findViewById(R.id.explorerTypePicker_btn_localFiles).performClick();
        // The export is expected at the external storage root under the recording's file name.
        File exported = new File(Environment.getExternalStorageDirectory(), "take.wav");
        TransferSupport.await("the export", () -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.message_success_fileExported), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(wav, Files.readAllBytes(exported.toPath()));

        tap(recordings, R.id.itemRecording_btn_delete);
        // The regex keeps only the first two '|'-ended texts, the title and the message, so the
        // buttons' labels are not compared.
        assertEquals(home.getString(R.string.app_name) + "|" + home.getString(R.string.message_deleteRecording) + "|",
                TransferSupport.dialogTexts().replaceFirst("(.*?\\|.*?\\|).*", "$1"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Titles empty means the row is gone from the list.
        TransferSupport.await("the deletion", () -> TransferSupport.titles(recordings, R.id.itemRecording_tv_title).isEmpty());
        assertFalse(take.exists());
        // The list is no longer shown once it holds no recordings.
        assertFalse(recordings.isShown());
    }

    private void tap(RecyclerView list, int button) throws Exception {
        TransferSupport.row(list, "Morning take", R.id.itemRecording_tv_title).findViewById(button).performClick();
        // Lets the click's work run before the caller checks what it started.
        TransferSupport.settle(200);
    }

    /** The recording's file, handed out by the app's FileProvider. */
    private void assertSharedFile(Uri uri) {
        // The URI must carry the app's FileProvider authority rather than a file path.
        assertEquals("com.selrerel.selrerel.fileprovider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getPath().endsWith("/" + Environment.DIRECTORY_MUSIC + "/take.wav"));
    }

    /** A mono 16-bit PCM WAV of the given number of silent samples at 8 kHz. */
    static byte[] wav(int samples) {
        // A 44-byte header and 2 bytes per sample; the buffer starts zero-filled, so the samples
        // are silent without being written.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8 (36 + data), followed by a 16-byte fmt chunk:
        // PCM format 1, one channel, 8000 Hz, a byte rate of 16000 = 8000 × 2, a block align of 2
        // and 16 bits, then the data size.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        // array returns the whole backing array, including the zero sample bytes after the header.
        return wav.array();
    }
}
