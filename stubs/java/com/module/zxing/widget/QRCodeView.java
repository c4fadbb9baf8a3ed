// Stand-in for the QR module's scanner view, with a stand-in camera whose frame is the image file named by -Dqr.frame.
package com.module.zxing.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public abstract class QRCodeView extends FrameLayout {

    private final CameraManager cameraManager = new CameraManager();
    private final Paint maskPaint = new Paint();
    private boolean decoded;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    protected abstract int marginTop();

    protected abstract int scanWidth();

    protected abstract int scanHeight();

    protected abstract int marginColor();

    protected abstract void onResult(String text);

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void onResume() {
        cameraManager.openDriver();
    }

    public void onPause() {
        cameraManager.stopPreview();
    }

    public void onDestroy() {
        cameraManager.closeDriver();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = (getWidth() - scanWidth()) / 2;
        int top = marginTop();
        int right = left + scanWidth();
        int bottom = top + scanHeight();
        maskPaint.setColor(marginColor());
        canvas.drawRect(0, 0, getWidth(), top, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, getWidth(), bottom, maskPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), maskPaint);
    }

    private void decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
            decoded = true;
            cameraManager.stopPreview();
            onResult(text);
        } catch (ReaderException e) {
            // No QR code in this frame.
        }
    }

    /** The camera: open only with the CAMERA permission; a started preview yields one frame, posted to the main thread. */
    public class CameraManager {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                String path = System.getProperty("qr.frame");
                Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    decode(bitmap);
                }
            }
        };
        private boolean open;

        void openDriver() {
            open = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
        }

        public void startPreview() {
            if (open && !decoded) {
                handler.removeCallbacks(frame);
                handler.post(frame);
            }
        }

        void stopPreview() {
            handler.removeCallbacks(frame);
        }

        public void closeDriver() {
            stopPreview();
            open = false;
        }
    }
}
