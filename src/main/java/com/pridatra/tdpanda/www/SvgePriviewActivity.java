package com.pridatra.tdpanda.www;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.tdpanda.www.adapter.TextListAdapter;
import com.pridatra.tdpanda.www.entity.ImageLayer;
import com.pridatra.tdpanda.www.entity.PhotoItem;
import com.pridatra.tdpanda.www.video.MadeVideoActivity;
import com.solmelix.uitl.UriPathUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Previews a music photo template (PhotoItem under intentkey_mark): the user picks an image for
 * each image layer, edits each text layer and picks music, then MadeVideoActivity renders it.
 * A layer of type 1 is a text layer, every other layer takes an image.
 */
public class SvgePriviewActivity extends AppCompatActivity implements View.OnClickListener {
    static final int REQUEST_MUSIC = 1;
    static final int REQUEST_IMAGE = 100;

    PhotoItem photoItem;
    final ArrayList<ImageLayer> imageLayers = new ArrayList<>();
    final ArrayList<ImageLayer> textLayers = new ArrayList<>();
    final ArrayList<ImageView> imageSlots = new ArrayList<>();
    SVGAImageView svgaView;
    TextListAdapter textAdapter;
    TextView musicView;
    String audioPath;
    SVGAVideoEntity videoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svge_priview);
        photoItem = (PhotoItem) getIntent().getSerializableExtra("intentkey_mark");
        if (photoItem == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(photoItem.imgname);
        findViewById(R.id.back_c).setOnClickListener(this);
        findViewById(R.id.nextView).setOnClickListener(this);
        musicView = findViewById(R.id.musicView);
        musicView.setOnClickListener(this);
        svgaView = findViewById(R.id.svgaView);

        if (photoItem.Jres_arr != null) {
            for (ImageLayer layer : photoItem.Jres_arr) {
                (layer.type == 1 ? textLayers : imageLayers).add(layer);
            }
        }
        LinearLayout imageLayout = findViewById(R.id.imageLayout);
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageLayers.size(); i++) {
            ImageView slot = new ImageView(this);
            slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            slot.setBackgroundColor(0xFFDDDDDD);
            slot.setContentDescription(getString(R.string.svga_pick_image));
            slot.setTag(i);
            slot.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
            params.rightMargin = size / 10;
            imageLayout.addView(slot, params);
            imageSlots.add(slot);
        }

        textAdapter = new TextListAdapter();
        textAdapter.setActivity(this);
        textAdapter.setItems(textLayers);
        textAdapter.setOnItemClickListener(new TextListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                editText(position);
            }
        });
        ((ListView) findViewById(R.id.textListView)).setAdapter(textAdapter);
        loadTemplate();
    }

    private void loadTemplate() {
        try {
            new SVGAParser(this).parse(new URL(photoItem.respath), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    videoEntity = videoItem;
                    showPreview();
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Plays the template with the layers filled so far. */
    void showPreview() {
        if (videoEntity == null) {
            return;
        }
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        for (ImageLayer layer : imageLayers) {
            if (layer.imgPath != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(layer.imgPath);
                if (bitmap != null) {
                    dynamicEntity.setDynamicImage(bitmap, layer.name);
                }
            }
        }
        for (ImageLayer layer : textLayers) {
            TextPaint paint = new TextPaint();
            paint.setTextSize(layer.size == 0 ? 50 : layer.size);
            paint.setColor(0xFFFFFFFF);
            dynamicEntity.setDynamicText(layer.text, paint, layer.name);
        }
        svgaView.setImageDrawable(new SVGADrawable(videoEntity, dynamicEntity));
        svgaView.startAnimation();
    }

    void editText(final int position) {
        final ImageLayer layer = textLayers.get(position);
        final EditText input = new EditText(this);
        input.setText(layer.text);
        new AlertDialog.Builder(this)
                .setTitle(R.string.svga_edit_text)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        layer.text = input.getText().toString();
                        textAdapter.notifyDataSetChanged();
                        showPreview();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_c) {
            finish();
        } else if (id == R.id.musicView) {
            Intent intent = new Intent();
            intent.setClass(this, MusicResActivity.class);
            startActivityForResult(intent, REQUEST_MUSIC);
        } else if (id == R.id.nextView) {
            makeVideo();
        } else if (view.getTag() instanceof Integer) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE + (Integer) view.getTag());
        }
    }

    private void makeVideo() {
        for (ImageLayer layer : imageLayers) {
            if (TextUtils.isEmpty(layer.imgPath)) {
                ToastShowUtil.toast(this, getString(R.string.svga_need_images));
                return;
            }
        }
        // MadeVideoActivity loads an image for each text layer too: a clear one, the text is drawn on it.
        String clearPath = App.getTempDir(this) + "text_layer.png";
        for (ImageLayer layer : textLayers) {
            if (layer.imgPath == null || !new File(layer.imgPath).exists()) {
                layer.imgPath = writeClearImage(clearPath);
            }
        }
        Intent intent = new Intent(this, MadeVideoActivity.class);
        intent.putExtra("intentkey_mark", photoItem);
        intent.putExtra("intentkey_value", imageLayers);
        intent.putExtra("intentkey_value_s", textLayers);
        intent.putExtra("intentkey_value_j", audioPath);
        intent.putExtra("intentkey_value_a", !textLayers.isEmpty());
        startActivity(intent);
    }

    private static String writeClearImage(String path) {
        File file = new File(path);
        if (!file.exists()) {
            Bitmap clear = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                clear.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // MusicResActivity answers result code 1 with the file path and the music's name.
        if (requestCode == REQUEST_MUSIC && resultCode == 1) {
            audioPath = data.getStringExtra("intentkey_mark");
            musicView.setText(getString(R.string.svga_music_chosen, data.getStringExtra("intentkey_value")));
            Intent play = new Intent(this, PlayerService.class);
            play.putExtra("url", audioPath);
            play.putExtra("MSG", 0);
            startService(play);
        } else if (requestCode >= REQUEST_IMAGE && requestCode < REQUEST_IMAGE + imageLayers.size() && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String path = UriPathUtil.getPath(this, uri);
            if (path == null) {
                return;
            }
            int index = requestCode - REQUEST_IMAGE;
            imageLayers.get(index).imgPath = path;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            imageSlots.get(index).setImageBitmap(BitmapFactory.decodeFile(path, options));
            showPreview();
        }
    }
}
