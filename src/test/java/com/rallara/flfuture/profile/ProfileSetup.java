/*
 * Helpers the profile tests share to set backend state and to drive avatar dialogs. games sends an
 * installed-packages upload for the current session through the app's own NetDataEngine and blocks
 * until one of its three callbacks fires or ten seconds pass. pickAvatar answers a chooser dialog
 * that the screen has already opened: it returns a picked image, then a cropped bitmap, through
 * Robolectric's result queue. Callers must therefore tap the avatar before calling it.
 */
package com.rallara.flfuture.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.rallara.flfuture.model.json.UploadInstalledApksRequest;
import com.rallara.flfuture.model.json.UploadInstalledApksResponse;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.protocol.UrlDef;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test set-up for the profile jobs. */
final class ProfileSetup {

    private ProfileSetup() {
    }

    /** The logged-in account uploads its installed games, as HomeActicity.uploadInstalledApks does. */
    static void games(String packages) {
        Context context = RuntimeEnvironment.getApplication();
        // One count: any of the three callbacks releases the wait, so success and failure both end
        // it, and the outcome is never checked here.
        final CountDownLatch done = new CountDownLatch(1);
        NetDataEngine engine = new NetDataEngine(new NetDataCallBack() {
            public void onResult(ResponseData aData) {
                done.countDown();
            }

            public void onProtocolError(ResponseData aData) {
                done.countDown();
            }

            public void onError(ResponseErrorInfo aErrorInfo) {
                done.countDown();
            }
        }, context);
        DataCollection data = new DataCollection(context);
        UploadInstalledApksRequest request = new UploadInstalledApksRequest(data);
        request.packages = packages;
        request.setmUrl(UrlDef.GMAE_TEST_URL);
        engine.setmRequest(request);
        engine.setmResponse(new UploadInstalledApksResponse(data));
        // connection() starts the exchange; the latch below is what makes games synchronous for
        // its callers.
        engine.connection();
        try {
            // The boolean await returns is ignored: after ten seconds with no callback the method
            // just returns, and the test goes on without a confirmed upload.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Answers the avatar chooser the screen just opened: the album, a picture, and its crop (a blue square). */
    static void pickAvatar(Activity screen) {
        // Index 1 picks the second chooser item; the next activity-for-result the screen starts is
        // the request answered below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // getNextStartedActivityForResult takes from a queue, so the second call below returns the
        // crop request the screen starts after it receives the picked image.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // A 200x200 ARGB_8888 bitmap, returned under the "data" extra so the crop result carries
        // the image inline.
        Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.BLUE);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));
    }
}
