package com.pridatra.tdpanda.www.adTemp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.LocalVideoActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.MediaInfo;
import com.pridatra.tdpanda.www.socketclient.WifiHotActivity;
import com.solmelix.uitl.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Puts an ad for the TV box together from the video given under "intentkey_value", or else picked
 * with LocalVideoActivity: a cover (a frame of the video), the ad text and an optional QR code made
 * from the code text; then opens WifiHotActivity with the MediaInfo under "keyView1".
 */
public class EditAdTempActivity extends AppCompatActivity implements View.OnClickListener {
    String videoPath;
    String coverPath;
    ImageView coverView, codeView;
    EditText castMsgView, codeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ad_temp);
        videoPath = getIntent().getStringExtra("intentkey_value");
        if (videoPath == null) {
            startActivityForResult(new Intent(this, LocalVideoActivity.class), 1);
        } else {
            showVideo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        videoPath = resultCode == RESULT_OK ? data.getStringExtra("intentkey_value") : null;
        showVideo();
    }

    private void showVideo() {
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            ToastUtil.show(this, "视频不存在", 2000);
            finish();
            return;
        }
        coverView = findViewById(R.id.coverView);
        codeView = findViewById(R.id.codeView);
        castMsgView = findViewById(R.id.castMsgView);
        codeTextView = findViewById(R.id.codeTextView);
        findViewById(R.id.backView).setOnClickListener(this);
        findViewById(R.id.nextView).setOnClickListener(this);
        Bitmap cover = videoFrame(videoPath);
        if (cover != null) {
            coverPath = save(cover, "cover_" + System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
            coverView.setImageBitmap(cover);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backView) {
            finish();
        } else if (view.getId() == R.id.nextView) {
            sendToBox();
        }
    }

    private void sendToBox() {
        if (coverPath == null) {
            ToastUtil.show(this, "封面获取失败", 2000);
            return;
        }
        MediaInfo info = new MediaInfo();
        info.videoPath = videoPath;
        info.videoName = new File(videoPath).getName();
        info.coverPath = coverPath;
        info.coverName = new File(coverPath).getName();
        info.castMsg = castMsgView.getText().toString();
        String codeText = codeTextView.getText().toString();
        if (!TextUtils.isEmpty(codeText)) {
            Bitmap code = qrCode(codeText, 400);
            if (code != null) {
                info.codePath = save(code, "code_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
                info.codeName = new File(info.codePath).getName();
                codeView.setImageBitmap(code);
            }
        }
        Intent intent = new Intent(this, WifiHotActivity.class);
        intent.putExtra("keyView1", info);
        startActivity(intent);
    }

    private static Bitmap videoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static Bitmap qrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String save(Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        File file = new File(App.getTempDir(this) + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
