/*
 * Exercises the profile edit activity in three cases: a full save of nickname, gender and avatar
 * started from the account page; refusal of an empty nickname; and a save after the profile fetch
 * failed. The account page is built with a controller so it can be stopped while the editor runs
 * and resumed to show the saved values. Results are checked through toasts, the dialogs
 * Robolectric records, the BackendServer and the UserInfo that UserData stores. Each test starts
 * from a fresh backend, a new account and the static edit flag reset.
 */
package com.rallara.flfuture.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.rallara.flfuture.R;
import com.rallara.flfuture.Screens;
import com.rallara.flfuture.Session;
import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.controller.user.MyUserInfoAct;
import com.rallara.flfuture.controller.user.UserInfoEditActivity;

import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {

    private String uuid;

    @Before
    public void setUp() {
        Session.freshBackend();
        uuid = Session.register("editor01", "secret1");
        // a static the app sets on a save; a fresh start of the app would not have it
        UserInfoEditActivity.isModifyUserInfo = false;
    }

    /** J24: from the account page's edit icon: new nickname, gender and avatar (album, crop), saved and shown there. */
    @Test
    public void savesNicknameGenderAndAvatar() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MyUserInfoAct.class);
        intent.putExtra("fluid", uuid);
        intent.putExtra("forum", "userSelf");
        intent.putExtra("mMessageCnt", "0");
        // A controller keeps the account page alive so it can be paused while editing and resumed
        // afterwards.
        ActivityController<MyUserInfoAct> account = Robolectric.buildActivity(MyUserInfoAct.class, intent).setup();
        final TextView name = (TextView) account.get().findViewById(R.id.user_name);
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "editor01".equals(name.getText().toString());
            }
        });
        // The right action-bar button on the account page opens the editor for a result.
        account.get().getWindow().getDecorView().findViewById(R.id.fl_forum_actionbar_right).performClick();
        ShadowActivity.IntentForResult open = shadowOf(account.get()).getNextStartedActivityForResult();
        // Robolectric records the started activity without launching it, so the test checks
        // request code 101 and then starts the editor from that same intent itself.
        assertEquals(101, open.requestCode);
        final UserInfoEditActivity edit = Screens.start(open.intent);
        // Stopping the account page matches it going to the background while the editor is on top.
        account.pause().stop();

        ((EditText) edit.findViewById(R.id.fl_forum_edit_nickName)).setText("新昵称");
        // The two sex views are tapped in this order; the end result checked below is gender "f".
        edit.findViewById(R.id.fl_forum_edit_sex_click).performClick();
        edit.findViewById(R.id.fl_forum_edit_sex_ll).performClick();

        edit.findViewById(R.id.fl_forum_head_icon).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // The same album-then-crop path as ProfileSetup.pickAvatar, spelled out here so the crop
        // intent's action can be asserted.
        shadowOf(choose).clickOnItem(1);
        ShadowActivity.IntentForResult album = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.BLUE);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));
        // The avatar uploads right after the crop, before the save button is pressed; its success
        // toast gates the next step.
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return edit.getString(R.string.upload_head_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        edit.getWindow().getDecorView().findViewById(R.id.fl_forum_actionbar_right).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Three conditions: the static flag the save sets, a dialog showing, and that
                // dialog not being the latest alert dialog (the avatar chooser), so it is the
                // later medal popup.
                return UserInfoEditActivity.isModifyUserInfo && d != null && d.isShowing() && d != ShadowAlertDialog.getLatestAlertDialog();
            }
        });
        // the first avatar earns a medal: the "got a medal" popup
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("形象大使"));

        // The editor is finished by hand and the account page resumed, as going back would do.
        edit.finish();
        account.start().resume();
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "新昵称".equals(name.getText().toString());
            }
        });
        // UserData holds the saved profile; the face must be an http URL ending in .jpg, so the
        // account points at an uploaded image, not the local bitmap.
        UserInfo saved = UserData.getUserInfo(app);
        assertEquals("f", saved.gender);
        assertTrue(saved.getUserFace(), saved.getUserFace().startsWith("http://") && saved.getUserFace().endsWith(".jpg"));
    }

    /** An empty nickname is refused before anything is sent. */
    @Test
    public void anEmptyNicknameIsRefused() {
        // Started without extras; the empty check must fire before any request, so the toast is
        // read at once with no wait.
        UserInfoEditActivity edit = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class));
        ((EditText) edit.findViewById(R.id.fl_forum_edit_nickName)).setText("");
        edit.getWindow().getDecorView().findViewById(R.id.fl_forum_actionbar_right).performClick();
        assertEquals(edit.getString(R.string.nickName_is_not_null), ShadowToast.getTextOfLatestToast());
    }

    /** The profile could not be fetched (the service was down): a save once it is back is sent and saved. */
    @Test
    public void savesAfterAFailedProfileFetch() {
        // Clearing the cached profile makes the editor fetch it, and the downed backend makes that
        // fetch fail.
        FutureApp.mUserInfo = null;
        BackendServer.setDown(true);
        UserInfoEditActivity edit = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class));
        waitForToast("服务器繁忙，请稍后再试");
        // The backend is back up before the save, which must go through even though no profile was
        // loaded.
        BackendServer.setDown(false);
        ((EditText) edit.findViewById(R.id.fl_forum_edit_nickName)).setText("新昵称");
        edit.getWindow().getDecorView().findViewById(R.id.fl_forum_actionbar_right).performClick();
        waitForToast("保存成功");
        assertEquals("新昵称", UserData.getUserInfo(edit).flnickname);
    }

    /**
     * Polls until the latest toast equals text; a toast left over with the same text would pass at
     * once, so each expected text in a test differs from the ones before it.
     */
    private static void waitForToast(final String text) {
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
