/*
 * Inserts an image row into Robolectric's media store, writes a few bytes to it, and feeds its
 * content: address to PictureSelectHelper.onActivityResult as a PHOTOZOOM result twice. Without
 * cropping, the listener must receive a file path whose bytes match what was written. With
 * cropping, the helper must start a crop activity for a result and leave the listener uncalled,
 * which the unchanged list size shows.
 */
package cn.com.broadlink.unify.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;

/**
 * A picture picked from the gallery (a content: address of the media store) reaches the
 * listener when nothing is cropped, as the QR scan screen's "From album" asks; a cropping caller
 * gets the crop screen for the same picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class PictureSelectHelperTest {

    @Test
    public void anAlbumPictureReachesTheListenerOrTheCropScreen() throws Exception {
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "code.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // insert returns the content: address that the gallery would put in the result intent's
        // data.
        Uri picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (OutputStream out = media.openOutputStream(picked)) {
            out.write(picture);
        }
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PictureSelectHelper helper = new PictureSelectHelper(screen);
        List<String> chosen = new ArrayList<>();
        // The listener receives a path string; collecting the paths into a list shows how many
        // times it fired.
        helper.setOnPictureSelectedLister(chosen::add);

        // The last argument false asks for no crop, so the picture behind the content address must
        // end up in a file the listener can read by path.
        helper.onActivityResult(PictureSelectHelper.PHOTOZOOM, Activity.RESULT_OK, new Intent().setData(picked), false);

        assertEquals(1, chosen.size());
        assertArrayEquals(picture, Files.readAllBytes(new File(chosen.get(0)).toPath()));

        helper.onActivityResult(PictureSelectHelper.PHOTOZOOM, Activity.RESULT_OK, new Intent().setData(picked), true);

        // The crop request is the next activity the screen started for a result. Its data has the
        // asserted provider authority rather than the media store's.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("com.norvidor.lite.magichome.provider", crop.getData().getAuthority());
        // The size is still 1, so the cropping path did not call the listener.
        assertEquals(1, chosen.size());
    }
}
