/*
 * Drives the profile screen on Robolectric. A logged-in user opens it from the me tab and sets an
 * avatar by answering the gallery pick and crop requests by hand. The user then saves the form
 * through its validation toasts and reopens it to check what was stored. profile waits out the
 * loading dialog before any field is read, and the second test checks how a region without
 * counties is shown.
 */
package com.fenrarex.user.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.PersonMessageActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.main.MainActivity;
import com.soundcloud.android.crop.Crop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AccountAppTest {

    /**
     * Blocks until the loading dialog hides, so checks on the form run after the screen's load
     * instead of racing it.
     */
    private static PersonMessageActivity profile(MainActivity main) {
        click(main, R.id.my_icon_edit);
        PersonMessageActivity person = next(main, PersonMessageActivity.class);
        waitUntil(() -> !person.mLoading.isShowing());
        return person;
    }

    /**
     * Writes a blank 40x40 PNG, replacing any file already there, and returns the bytes as stored
     * so they can be compared with what the server serves later.
     */
    private static byte[] png(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Files.readAllBytes(file.toPath());
    }

    /** A picture picked from the gallery, then cropped: the system's answers to both requests. */
    private static byte[] pickAndCropAvatar(PersonMessageActivity person) throws Exception {
        // The portrait row opens a popup; its select button, found through the latest popup
        // window, starts the gallery pick.
        click(person, R.id.rl_person_portrait);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_btn).performClick();
        ShadowActivity shadow = shadowOf(person);
        // The crop request only exists after the pick result is delivered, so the two answers must
        // come in this order.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(person.getCacheDir(), "picked.png");
        png(picked);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        // the cropper writes into the file behind the FileProvider Uri (the app's Pictures folder)
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the cropped image itself, named after the output Uri's last path segment
        // inside the external Pictures dir, and keeps its bytes for the upload check.
        byte[] cropped = png(new File(person.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        return cropped;
    }

    @Test
    public void editTheProfileAndAvatar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        newUser("13900000031", "abc123");
        logInAs("13900000031", "abc123");
        MainActivity main = meTab();
        // The phone is masked to its first three and last four digits: 13900000031 shows as
        // 139****0031.
        assertEquals("139****0031", text(main, R.id.tv_please_login));
        PersonMessageActivity person = profile(main);
        assertEquals("13900000031", text(person, R.id.edt_phone_number));

        byte[] avatar = pickAndCropAvatar(person);
        click(person, R.id.tv_save);
        assertEquals("请输入姓名", toast());
        type(person, R.id.edt_name, "李四");
        // This number's final check character is wrong, so it is refused; replacing the last 1
        // with X makes it valid.
        type(person, R.id.edt_id_number, "110105194912310021");
        click(person, R.id.tv_save);
        assertEquals("身份证校验码错误，不是有效的身份证号码", toast());
        type(person, R.id.edt_id_number, "11010519491231002X");
        // A valid ID fills in birthday and sex. Digits 7 to 14, 19491231, give 1949-12-31, and the
        // even seventeenth digit, 2, gives female.
        assertEquals("1949-12-31", text(person, R.id.tv_birthday));
        assertEquals("女", text(person, R.id.tv_sex));
        // The picked names appear joined without separators: province, then city, then district.
        pickRegion(person, R.id.ll_chose_distract, 1, 0, 1);
        assertEquals("天津市天津市河西区", text(person, R.id.tv_distract));
        type(person, R.id.edt_detail_address, "友谊路2号");
        type(person, R.id.edt_email, "li@");
        click(person, R.id.tv_save);
        assertEquals("请输入正确的邮箱", toast());
        type(person, R.id.edt_email, "li@example.com");
        click(person, R.id.tv_save);
        waitUntil(person::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals("李四", text(main, R.id.tv_please_login));
        ImageView sex = main.findViewById(R.id.imv_sex);
        assertEquals(View.VISIBLE, sex.getVisibility());
        assertEquals(R.mipmap.my_icon_sex_f, shadowOf(sex.getDrawable()).getCreatedFromResId());
        String url = AccountHelper.getUserInfo().getAvatar();
        // The avatar url points under the test server's /uploads/, and downloading it returns
        // exactly the bytes written as the crop output.
        assertTrue(url, url.startsWith(server.url() + "/uploads/"));
        assertArrayEquals(avatar, get(url));

        // read back: the saved profile fills the form, name and ID number locked
        PersonMessageActivity again = profile(main);
        assertEquals("李四", text(again, R.id.edt_name));
        assertFalse(again.findViewById(R.id.edt_id_number).isEnabled());
        assertEquals("天津市天津市河西区", text(again, R.id.tv_distract));
        assertEquals("友谊路2号", text(again, R.id.edt_detail_address));
        assertEquals("li@example.com", text(again, R.id.edt_email));
    }

    @Test
    public void aCityWithoutCountiesReadsAsProvinceAndCity() throws Exception {
        logIn();
        withACityWithoutCounties(() -> {
            // With that region data, positions 0, 0, 0 pick a city with no district, so only
            // province and city are shown.
            PersonMessageActivity person = profile(meTab());
            pickRegion(person, R.id.ll_chose_distract, 0, 0, 0);
            assertEquals("广东省东莞市", text(person, R.id.tv_distract));
        });
    }
}
