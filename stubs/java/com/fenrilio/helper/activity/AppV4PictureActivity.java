// Stand-in for the helper framework's AppV4PictureActivity: takes or picks a photo, crops it if asked, and returns a local file.
package com.fenrilio.helper.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ImageView;

import com.fenrilio.helper.entity.AppCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AppV4PictureActivity extends AppV4Activity {

    private static final int CAMERA = 0x7101, ALBUM = 0x7102;

    private ImageView target;

    private File photo;

    protected abstract void resultPhotoPath(ImageView imageView, String path);

    protected AppCrop getCrop() {
        return new AppCrop();
    }

    protected void startCamera(ImageView target) {
        this.target = target;
        try {
            photo = newFile();
        } catch (IOException e) {
            Log.w("AppV4PictureActivity", e);
            return;
        }
        Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo) : Uri.fromFile(photo);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), CAMERA);
    }

    protected void startAlbum(ImageView target) {
        this.target = target;
        startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || (requestCode != CAMERA && requestCode != ALBUM)) return;
        try {
            File file = photo;
            if (requestCode == ALBUM) {
                file = newFile();
                try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
            }
            AppCrop crop = getCrop();
            resultPhotoPath(target, (crop.isCrop() ? crop(file, crop) : file).getAbsolutePath());
        } catch (IOException e) {
            Log.w("AppV4PictureActivity", e);
        }
    }

    private File crop(File file, AppCrop crop) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(file.getPath());
        int width = source.getWidth(), height = source.getHeight();
        if (crop.getAspectX() > 0 && crop.getAspectY() > 0) {
            if (width * crop.getAspectY() > height * crop.getAspectX()) width = height * crop.getAspectX() / crop.getAspectY();
            else height = width * crop.getAspectY() / crop.getAspectX();
        }
        Bitmap bitmap = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (crop.getOutputX() > 0 && crop.getOutputY() > 0)
            bitmap = Bitmap.createScaledBitmap(bitmap, crop.getOutputX(), crop.getOutputY(), true);
        File cropped = newFile();
        try (OutputStream out = new FileOutputStream(cropped)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return cropped;
    }

    private File newFile() throws IOException {
        return File.createTempFile("photo", ".jpg", getExternalCacheDir());
    }
}
