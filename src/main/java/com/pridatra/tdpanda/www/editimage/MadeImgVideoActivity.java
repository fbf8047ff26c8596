/*
 * Builds a short slideshow video from composed pictures. The user picks a background photo from
 * the camera or gallery, which is shown as is and also processed into the background of
 * backgroundLayout, then layers image stickers (in contentLayout) and text stickers (in
 * stickerLayout) on top. Pressing complete flattens the layers into one JPEG in imgCache, named by
 * the shared counter, and adds it to the horizontal strip. The strip's footer then starts
 * encoding: generateVideoFromImages writes numbered frames, encodeImagesToVideo runs FFmpeg, and
 * finishVideo either opens the result or adds the chosen music first, looping the music through
 * buildAudioConcat when it is too short. Resource types for the pager and label list come from the
 * cache first and are then refreshed from the network.
 */
package com.pridatra.tdpanda.www.editimage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solmelix.uitl.CacheUtil;
import com.solmelix.uitl.PrefsHelper;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.tdpanda.www.ActionSheetDialog;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.DisplayVideoActivity;
import com.pridatra.tdpanda.www.MusicResActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adapter.EffectPagerAdapter;
import com.pridatra.tdpanda.www.entity.AudioItem;
import com.pridatra.tdpanda.www.entity.LocalFileItem;
import com.pridatra.tdpanda.www.entity.MediaItem;
import com.pridatra.tdpanda.www.entity.FeedListResponse;
import com.pridatra.tdpanda.www.dialog.LoadingDialogManager;
import com.pridatra.tdpanda.www.drawutil.BitmapProcessor;
import com.pridatra.tdpanda.www.editimage.adapter.TextLabelAdapter;
import com.pridatra.tdpanda.www.editimage.adapter.ImageGridAdapter;
import com.pridatra.tdpanda.www.editimage.dialog.TextInputDialog;
import com.pridatra.tdpanda.www.editimage.model.ImageItem;
import com.pridatra.tdpanda.www.editimage.model.TextStyle;
import com.pridatra.tdpanda.www.editimage.ffmpeg.MadeImgVideoProgressSubscriber;
import com.pridatra.tdpanda.www.editimage.view.ImageOverlayInfo;
import com.pridatra.tdpanda.www.editimage.view.StickerTextView;
import com.pridatra.tdpanda.www.util.BitmapLoader;
import com.pridatra.tdpanda.www.video.DarftFileActivity;
import com.pridatra.tdpanda.www.view.HorizontalListView;
import com.pridatra.tdpanda.www.view.MyViewpage;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import permission.lib.helper.PermissionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MadeImgVideoActivity extends FragmentActivity
		implements View.OnClickListener, MediaItemListener,
		ImageOverlayListener,
		DeleteViewListener,
		StickerTextView.OnStickerTextTouchListener, PermissionHelper.PermissionCallback{

	/**
	 * Holds one full-size wrapper per image sticker added by addImageView; its width and height
	 * also set the crop size in subtractBitmap.
	 */
	private RelativeLayout contentLayout;
	/**
	 * Receives the processed background drawable, and its snapshot is the base layer drawn first
	 * when composing.
	 */
	private RelativeLayout backgroundLayout;
	/**
	 * Parent of the text stickers; its snapshot is the content layer passed to subtractBitmap.
	 */
	private RelativeLayout stickerLayout;
	/**
	 * Snapshot of this layout is the mask layer in subtractBitmap; it is assigned at the end of
	 * onCreate, so it is only valid after creation.
	 */
	private LinearLayout linearLayout;

	private ScalePhotoView mainImageView;
	private MyViewpage viewPager;
	private EffectPagerAdapter pagerAdapter;
	private TextLabelAdapter effectAdapter;
	private HorizontalListView horizontalListView;
	private ImageView imageView;
	/**
	 * The same list object is handed to pagerAdapter, so code changes it in place and then
	 * notifies the adapter instead of replacing it.
	 */
	private ArrayList<Fragment> fragmentList;
	/**
	 * Tracks the sticker wrappers so that delete, complete and request 10087 can reach every image
	 * sticker without scanning contentLayout.
	 */
	private List<RelativeLayout> imageLayouts = new ArrayList<RelativeLayout>();
	/**
	 * Path of the video the user ends up seeing; finishVideo moves it to a new file when music is
	 * added.
	 */
	public String outputVideoPath;
	private AlertDialog.Builder exitDialogBuilder;
	/**
	 * Path of the silent encoded video, kept separately because outputVideoPath is overwritten
	 * during muxing.
	 */
	String videoSourcePath;
	/**
	 * An empty string means no music; it is set by the picker result (request 1) and replaced by
	 * the looped track after buildAudioConcat.
	 */
	String musicPath = "";
	private final int maxCount=20;
	RecyclerView imageRecyclerView;
	ImageGridAdapter imageAdapter;
	/**
	 * Copy of an edited image from request 20; onDestroy deletes it.
	 */
	String tempImagePath;
	/**
	 * Most recently created sticker; showTextEditDialog refreshes this one after an edit.
	 */
	StickerTextView stickerTextView;
	/**
	 * Most recently created text view; onTextEditRequested prefills the dialog from its text.
	 */
	TextView textView;
	/**
	 * Target file handed to the camera; request 9 only uses it if the camera actually wrote it.
	 */
	File cameraImageFile;
	/**
	 * Its height is the vertical offset skipped when subtractBitmap crops the composed layer.
	 */
	private View placeholderView;
	BitmapProcessor bitmapProcessor;
	Bitmap compositeBitmap;
	Bitmap firstBitmap;
	Bitmap secondBitmap;
	/**
	 * Time of the last back press that did not close the screen, compared against a 2800 ms window
	 * in onKeyDown.
	 */
	public long lastBackPressTime;
	/**
	 * Next number for JPEG names in imgCache, shared by saveBitmapToCache, request 20 and the
	 * local-files result; for example three saves give 0.jpg, 1.jpg and 2.jpg.
	 */
	int counter=0;
	BitmapLoader bitmapLoader=new BitmapLoader();
	/**
	 * Used only as the cache key, so the cached response is stored under this fixed address even
	 * though fetchResTypes adds query parameters.
	 */
	String resTypeUrl="http://app.service.example/tv_box/getTV_resType.php";
	private List<RelativeLayout> layoutList=new ArrayList<>();
	/**
	 * Backing list for imageAdapter; it is passed by reference, so adding to it and notifying is
	 * enough to show a new item.
	 */
	List<ImageItem> imageItems=new ArrayList<>();
	TextInputDialog textEditDialog;
	/**
	 * Set by onTextEditRequested before the dialog opens, and read in the dialog callback; its
	 * kind is the maximum character count.
	 */
	private ImageOverlayInfo selectedOverlay;
	/**
	 * Kept so that onDestroy can dispose the running encode subscription.
	 */
	MadeImgVideoProgressSubscriber ffmpegSubscriber;
	/**
	 * Wraps the bitmap in an ImageTouchView inside its own full-size RelativeLayout, so the
	 * wrapper is the unit that onDeleteClick removes and that btn_complete inspects as child 0.
	 */
	private void addImageView(Bitmap bitmap) {
		LogUtil.LogInfo("",contentLayout.getHeight()+"===abs==hight");

		ImageTouchView imageTouchView = new ImageTouchView(this);
		imageTouchView.setControlLocation(2);
		imageTouchView.setImageBitmap(bitmap);
		// The touch view's delete control calls back into onDeleteClick here, which removes the
		// wrapper.
		imageTouchView.setDeleteViewOnclick(this);
		imageTouchView.setOnClickListener(null);
		imageTouchView.setFrameColor(ContextCompat.getColor(this, R.color.colorPrimary));
		RelativeLayout.LayoutParams paramsWrap = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		paramsWrap.addRule(RelativeLayout.ALIGN_RIGHT);
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params2.addRule(RelativeLayout.ALIGN_RIGHT);
		RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		params3.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageTouchView.setLayoutParams(params3);
		// The view fills its parent and centres the sticker itself, so it is not moved.
		RelativeLayout relativeLayout=new RelativeLayout(this);
		relativeLayout.setLayoutParams(paramsWrap);
		// params2 is given to addView and replaces params3, which was set on the view just before.
		relativeLayout.addView(imageTouchView,params2);
		contentLayout.addView(relativeLayout);
		Log.i("aa",contentLayout.getChildCount()+"<<<<<abscontentview.getChildCount()");
		// Recorded so the bulk clear paths and the editing lock can find every wrapper later.
		imageLayouts.add(relativeLayout);
	}
	/**
	 * The footer is built once, when the first picture enters the strip, and carries the three
	 * actions that work on the whole list.
	 */
	private View createFooterView() {
		View view=getLayoutInflater().inflate(R.layout.item_footer_view,null);
		view.findViewById(R.id.btn_create_video).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Encodes the current adapter data into a new file in the cache video directory,
				// named by the current time in milliseconds.
				generateVideoFromImages(imageAdapter.getData(),
						App.getCacheVideoDir(MadeImgVideoActivity.this)+"/"+System.currentTimeMillis()+".mp4");
			}
		});
		view.findViewById(R.id.btn_choose_music).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(MadeImgVideoActivity.this,MusicResActivity.class);
				// Request 1; its result is accepted only when resultCode is 1, not RESULT_OK.
				startActivityForResult(intent,1);
			}
		});
		view.findViewById(R.id.btn_choose_local_images).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(MadeImgVideoActivity.this,DarftFileActivity.class);
				// Request 2 returns a list of local files, of which only the checked ones are
				// added.
				startActivityForResult(intent,2);
			}
		});
		return view;
	}
	/**
	 * Glide decodes the image at the given address as a bitmap, and emitToCallback hands it to
	 * addImageView on the main thread.
	 */
	private void loadBigImage(String bigUrl) {
		SimpleTarget<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				emitToCallback(resource, new ResultCallback() {
					@Override
					public void onResult(Object t) {
						addImageView((Bitmap) t);
					}
				});
			}
		};
		Glide.with(this).asBitmap().load(bigUrl).into(bitmapTarget);
	}
	/**
	 * Builds a new text sticker from the style and overwrites the stickerTextView and textView
	 * fields, so later edits always target the newest sticker.
	 */
	private void addStickerTextView(TextStyle textStyleItem) {
		LogUtil.LogInfo("","==addStikerTextView==");
		stickerTextView = new StickerTextView(getBaseContext());
		stickerTextView.setOnStickerTextTouchListener(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.setMargins(10, 10, 10, 10);
		// Decoded again for each sticker and used as the sticker's background.
		Bitmap stickerBackground = BitmapFactory.decodeResource(MadeImgVideoActivity.this.getResources(), R.drawable.ic_stikertext);
		stickerTextView.setBackgroundBitmap(stickerBackground);
		textView = new GradientColorTextView(getBaseContext());
		textView.setText(textStyleItem.input_txt);
		textView.setHint("");
		textView.setHintTextColor(textStyleItem.txtcolor);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params2.gravity = Gravity.CENTER;
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(params);
		textView.setTextColor(textStyleItem.txtcolor);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setLines(5);
		// Shadow radius, offsets and colour all come from the style; the text colour is the
		// style's txtcolor.
		textView.setShadowLayer(textStyleItem.radius, textStyleItem.dx, textStyleItem.dy, textStyleItem.color);
		textView.setLineSpacing(1, 1);
		textView.setTextSize(spToPx(10));
		stickerTextView.attachTextView(textView, 15, 60, 180, 200, false, 30);
		stickerLayout.addView(stickerTextView, params);

	}
	private void addTextTouchView(TextStyle textStyleItem) {
		addStickerTextView(textStyleItem);
		LogUtil.LogInfo("","addTextTouchView");

	}

	@SuppressLint("NewApi")
	private void loadBackgroundBitmap(String bigUrl) {
		try {
			Bitmap bitmap = bitmapLoader.load(bigUrl);
			bitmapProcessor = new BitmapProcessor(bitmap);
			Bitmap blurBitmap = bitmapProcessor.process(20);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(blurBitmap);
			backgroundLayout.setBackground(bitmapDrawable);
			// The loaded original is recycled only after the processed result has been placed in
			// the drawable.
			if (null != bitmap) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Two sheet items: the first opens the camera, the second the gallery. The sheet cannot be
	 * cancelled, so the user has to pick one.
	 */
	private void showImageSourceDialog() {
		new ActionSheetDialog(MadeImgVideoActivity.this).showTitle()
				.setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItem("", ActionSheetDialog.ActionSheetColor.Blue, new ActionSheetDialog.ActionSheetCallback() {

					@Override
					public void onClick(int which) {
						// From API 23 on, the camera is opened only if the CAMERA permission is
						// already granted; otherwise a long toast is shown and nothing opens.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							boolean hasPermission = PermissionHelper.hasPermission(MadeImgVideoActivity.this, Manifest.permission.CAMERA);
							if (!hasPermission) {
								ToastUtil.show(MadeImgVideoActivity.this, "请打开相机权限", Toast.LENGTH_LONG);
								return;
							}
						}
						openCamera();
					}
				}).addSheetItem("", ActionSheetDialog.ActionSheetColor.Blue, new ActionSheetDialog.ActionSheetCallback() {

					@Override
					public void onClick(int which) {
						openGallery();
					}
				}).show();
	}
	/**
	 * Renders the view at its current laid-out size into an ARGB_8888 bitmap; a null view gives
	 * null. It must run after layout, because a zero width or height makes Bitmap.createBitmap
	 * throw.
	 */
	private Bitmap createBitmapFromView(View view) {

		if (view==null){
			return null;
		}
		int width = view.getWidth();
		int height = view.getHeight();
		Bitmap baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(baseBitmap);
		view.draw(canvas);


		return baseBitmap;
	}

	private void copyToDraftImageDir(File draftfile){
		// The current time in milliseconds is prefixed to the name, so cache files that reuse the
		// same counter name in later sessions do not overwrite each other in the draft folder.
		File targetFile=new File(App.getDraftImageDir(this)+"/"+System.currentTimeMillis()+draftfile.getName());
		com.blankj.utilcode.util.FileUtils.copy(draftfile,targetFile);
	}
	private void copyToDraftVideoDir(String videoFile){
		// An empty or null path is skipped, so finishVideo can call this before any output exists.
		if (!TextUtils.isEmpty(videoFile)){
			File file=new File(videoFile);
			com.blankj.utilcode.util.FileUtils.copy(videoFile,App.getDraftVideoDir(this)+""+file.getName());
		}
	}

	/**
	 * The output has the size of src; src is drawn first and dst is drawn at the origin with the
	 * given mode, so any part of dst beyond src's bounds is clipped. With SRC_OVER, dst simply
	 * lies on top.
	 */
	private Bitmap composeBitmaps(Bitmap src, Bitmap dst, PorterDuff.Mode composeMode) {
		LogUtil.LogInfo("",src.getWidth()+""+src.getHeight());
		LogUtil.LogInfo("",dst.getWidth()+"====dst==w=h="+dst.getHeight());
		Paint ptPaint = new Paint();
		ptPaint.setAntiAlias(true);
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvasTemp = new Canvas(out);
		canvasTemp.drawBitmap(src, 0, 0, ptPaint);
		ptPaint.setXfermode(new PorterDuffXfermode(composeMode));
		canvasTemp.drawBitmap(dst, 0, 0, ptPaint);

		return out;
	}

	/**
	 * Runs in onCreate, so a counter restarting at 0 never lands on files left from an earlier
	 * session; saveBitmapToCache recreates the folder.
	 */
	private void clearImgCache(){
		com.blankj.utilcode.util.FileUtils.delete(new File(App.getTempFileDir(this)+"/imgCache"));
	}
	private Bitmap composeIfPresent(Bitmap primary, Bitmap overlay) {
		// With a null overlay the result is null rather than an exception inside subtractBitmap.
		return overlay == null ? null : subtractBitmap(primary, overlay);
	}

	private float spToPx(float sp) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				this.getResources().getDisplayMetrics());
		return px;
	}
	/**
	 * A horizontal strip bound to imageItems; addImageItem fills it and adds the footer.
	 */
	private void initRecyclerView() {
		imageRecyclerView = findViewById(R.id.image_list_recyclerview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		imageRecyclerView.setLayoutManager(linearLayoutManager);
		imageAdapter = new ImageGridAdapter(imageItems);
		imageRecyclerView.setAdapter(imageAdapter);

	}
	/**
	 * Posts a value to the callback on the main thread from any thread. It emits once on the io
	 * scheduler and is observed on the main thread; errors go to an empty consumer and completion
	 * does nothing. RxJava 2 rejects a null onNext value as an error, which is ignored here, so
	 * callers pass an empty string instead of null when they only need the thread switch. A null
	 * callback drops the value.
	 */
	public static void emitToCallback(Object data,ResultCallback callback){

		Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(ObservableEmitter<Object> emitter) {
				emitter.onNext(data);
				emitter.onComplete();
			}
		});
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) {
						if (callback!=null){
							callback.onResult(o);
						}

					}
				}, Functions.emptyConsumer(), new Action() {
					@Override
					public void run() {
						// nothing to do on completion
					}
				});

	}

	private void requestAllPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Request code 11 here belongs to the permission flow, which reaches this class
			// through onRequestPermissionsResult, not onActivityResult.
			PermissionHelper.with(this).requestCode(11).permissions(App.allPermissions).request();
		}
	}

	/**
	 * Cache first, network second: a cached response fills the pager and labels at once, and
	 * fetchResTypes is always called afterwards to replace them. It needs effectAdapter and
	 * pagerAdapter to exist already, which onCreate ensures.
	 */
	private void loadCachedResTypes() {
		if (CacheUtil.hasCache(this,resTypeUrl)){
			String json = CacheUtil.getCache(this, resTypeUrl);
			FeedListResponse resTypeResponse = JSON.parseObject(json, FeedListResponse.class);
			if (resTypeResponse.J_return){
				for (AudioItem audioItem:resTypeResponse.J_data){
					AudioFragment audioFragment=AudioFragment.newInstance(audioItem);
					audioFragment.setListener(MadeImgVideoActivity.this);
					fragmentList.add(audioFragment);
				}
				// The trailing AddFragment pairs with the extra label added below, so both lists
				// keep the same length; three types give four fragments and four labels.
				AddFragment addFragment=new AddFragment();
				addFragment.setListener(MadeImgVideoActivity.this);
				fragmentList.add(addFragment);
				AudioItem audioItem=new AudioItem();
				// A label with an empty name and end set to "1" marks the entry that matches the
				// AddFragment.
				audioItem.Name="";
				audioItem.end="1";
				resTypeResponse.J_data.add(audioItem);
				effectAdapter.setList(resTypeResponse.J_data);
				effectAdapter.notifyDataSetChanged();
				pagerAdapter.notifyDataSetChanged();
			}
		}
		fetchResTypes();
	}

	/**
	 * The chosen picture is shown as is in mainImageView and, processed, as the layout background.
	 */
	private void setBackgroundImage(String backgroundPath) {
		Glide.with(MadeImgVideoActivity.this).load(backgroundPath).into(mainImageView);
		loadBackgroundBitmap(backgroundPath);
	}
	/**
	 * Shows the loading dialog, then on a worker thread turns each picture into a run of numbered
	 * frame files in imgCache2 and switches to the main thread to start FFmpeg. An empty list
	 * leaves the folder empty and encoding still starts.
	 */
	private void generateVideoFromImages(List<ImageItem> backgOrBitmaps, String destVideoPath) {
		LoadingDialogManager.getInstance().show(this, "");
		new Thread(){
			@Override
			public void run() {
				super.run();
				File imgCache2=new File(App.getTempFileDir(MadeImgVideoActivity.this)+"/imgCache2");
				// The frame folder is wiped first, so no frames from an earlier run mix into the
				// numbered sequence.
				com.blankj.utilcode.util.FileUtils.delete(imgCache2);
				if (!imgCache2.exists()){
					imgCache2.mkdirs();
				}
				for (int i=0;i<backgOrBitmaps.size();i++){
					LogUtil.LogError("",backgOrBitmaps.get(i).imgPath+"");
					// each image is repeated as 38 consecutive frames
					for (int j=1;j<39;j++){
						// Numbers run without gaps from 1: picture 0 gives image1 to image38 and
						// picture 1 gives image39 to image76. The image%d.jpg pattern needs this
						// unbroken sequence. At 13 fps, 38 frames last about 2.9 s, so three
						// pictures make 114 frames, about 8.8 s.
						String imgFileName = "image" + (i*38+j) + ".jpg";
						LogUtil.LogError("",imgFileName);
						com.blankj.utilcode.util.FileUtils.copy(backgOrBitmaps.get(i).imgPath,imgCache2.getAbsolutePath()+"/"+imgFileName);
						try {
							sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
				// An empty string is emitted because RxJava 2 does not allow null.
				emitToCallback("", new ResultCallback() {
					@Override
					public void onResult(Object t) {
						encodeImagesToVideo(imgCache2.getAbsolutePath(),destVideoPath);
					}
				});
			}
		}.start();
	}
	/**
	 * Copies the music file `times` times into output_audio under the names 0, 1, 2 and so on, and
	 * writes an FFmpeg concat list with one "file '<path>'" line per copy. On the main thread it
	 * then joins the copies by stream copy into a new track, stores that track in musicPath, and
	 * calls finishVideo again.
	 */
	private void buildAudioConcat(int times,String audio) {

		new Thread(){
			@Override
			public void run() {
				super.run();
				String content="";
				for (int i=0;i<times;i++){
					String audioPath=App.getTempFileDir(MadeImgVideoActivity.this)+"/output_audio/"+i+"";
					com.blankj.utilcode.util.FileUtils.copy(audio,audioPath);
					content=content+"file '"+audioPath+"'\n"; }
				LogUtil.LogError("",content+"========chat");
				String fileTxtPath = CacheUtil.writeTextFile(App.getTempFileDir(MadeImgVideoActivity.this) + "/file.txt",
						content);
				LogUtil.LogError("",fileTxtPath+"========fileTxtPath");
				emitToCallback(fileTxtPath, new ResultCallback() {
					@Override
					public void onResult(Object t) {
						String audioOutputFile = App.getTempFileDir(MadeImgVideoActivity.this) + "/output_audio/" + System.currentTimeMillis() + ".mp4";
						// -safe 0 lets the concat list hold absolute paths, and -c copy joins the
						// streams without re-encoding.
						String cmd = "ffmpeg -f concat -safe 0 -i "+fileTxtPath+" -c copy "+audioOutputFile;
						LogUtil.LogError("",cmd+"======command");
						String[] command = cmd.split(" ");
						RxFFmpegInvoke.getInstance()
								.runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
							@Override
							public void onFinish() {
								// Because the looped track is now longer than the video, the
								// second finishVideo pass takes the mux branch instead of looping
								// again.
								musicPath=audioOutputFile;
								finishVideo();
							}

							@Override
							public void onProgress(int i, long l) {
								LogUtil.LogError("",i+"==progress======progressTime==="+l);
							}

							@Override
							public void onCancel() {

							}

							@Override
							public void onError(String s) {
								LogUtil.LogError("",s+"===========");
								LoadingDialogManager.getInstance().dismiss();
								ToastUtil.show(MadeImgVideoActivity.this, getString(R.string.cutvideo_failed), 2000);
							}
						});
					}
				});
			}
		}.start();


	}
	/**
	 * A dialog that cannot be cancelled: the positive button closes the screen and the negative
	 * one only dismisses the dialog.
	 */
	private void showExitDialog() {
		exitDialogBuilder=new AlertDialog.Builder(this);
		exitDialogBuilder.setCancelable(false);
		exitDialogBuilder.setTitle("");
		exitDialogBuilder.setMessage("是否退出编辑");
		exitDialogBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				finish();
			}
		});
		exitDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.cancel();
			}
		});
		AlertDialog exitDialog=exitDialogBuilder.create();

		exitDialog.show();
		// The buttons are styled after show(), because AlertDialog.getButton returns null until
		// the dialog has been shown.
		try {
			exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
					.setTextColor(ContextCompat.getColor(MadeImgVideoActivity.this, R.color.color_grey));

			exitDialog.getButton(AlertDialog.BUTTON_POSITIVE)
					.setTextColor(ContextCompat.getColor(MadeImgVideoActivity.this, R.color.color_grey));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Records the destination as both the silent source and the current output, then runs FFmpeg
	 * on the frame folder. The subscriber is kept in a field so onDestroy can dispose it.
	 */
	private void encodeImagesToVideo(String images, String destVideoPath) {
		outputVideoPath=destVideoPath;
		videoSourcePath=destVideoPath;
		LogUtil.LogInfo("",""+destVideoPath);
		String fps=" -r 13 ";
		// Placed before -i, -r 13 sets the input frame rate. The spaces around it make splitting
		// on single spaces give clean tokens: "ffmpeg", "-r", "13", "-f", and so on.
		String cmd="ffmpeg"+fps+"-f image2 -i "+images+"/image%d.jpg -vcodec libx264 "+destVideoPath;
		LogUtil.LogError("",cmd+"=========text");
		String [] text=cmd.split(" ");
		ffmpegSubscriber=new MadeImgVideoProgressSubscriber(this);
		RxFFmpegInvoke.getInstance() .runCommandRxJava(text).subscribe(ffmpegSubscriber);
	}
	/**
	 * Called on the worker thread from btn_complete. It writes the bitmap as a JPEG at quality 80
	 * to imgCache/<counter>.jpg, copies it to the draft images, and queues it for the strip. Write
	 * failures are only printed, and the copy and queue steps still run.
	 */
	private void saveBitmapToCache(Bitmap bitmap, int kind) {
		String imgFileName = "" + (counter++) + ".jpg";
		File file = new File(App.getTempFileDir(this)+"/imgCache/" + imgFileName);
		if (file.exists()) {
			file.delete();
		}
		File parentFile = new File(App.getTempFileDir(this)+"/imgCache");
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		copyToDraftImageDir(file);
		addImageItem(file, kind);
	}

	/**
	 * Both callers pass kind 3; any other kind is ignored. The work happens on the main thread
	 * through emitToCallback, because the adapter and RecyclerView may only be touched there.
	 */
	private void addImageItem(File file ,int kind) {
		emitToCallback(file.getAbsolutePath(), new ResultCallback() {
			@Override
			public void onResult(Object t) {
				if (kind==3){
					ImageItem imageItem=new ImageItem();
					imageItem.imgPath= t.toString();
					imageItems.add(imageItem);
					// The same list object is passed back, so the adapter keeps sharing
					// imageItems.
					imageAdapter.setNewData(imageItems);
					try {
						imageRecyclerView.scrollToPosition(imageAdapter.getItemCount()-2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					imageAdapter.notifyDataSetChanged();
					// In this class imageItems only grows, so the footer is added exactly once,
					// together with the first picture.
					if (imageItems.size()==1) {
						imageAdapter.addFooterView(createFooterView());
					}
				}
			}
		});
	}

	/**
	 * The dialog is shown first and then given the initial text and a result callback. A TextStyle
	 * result is applied only if its length is within selectedOverlay's kind.
	 */
	private void showTextEditDialog(String defaultText) {
		textEditDialog=new TextInputDialog(MadeImgVideoActivity.this);
		textEditDialog.show();
		textEditDialog.setInitialText(defaultText, new ResultCallback() {
			@Override
			public void onResult(Object t) {
				if (t instanceof TextStyle){
					TextStyle styleItem= (TextStyle) t;
					int maxCharCount=selectedOverlay.getKind();
					int textLength=styleItem.input_txt.length();
					// For example, with a kind of 8, a 10-character input is rejected and the
					// toast shows "8"; an 8-character input is applied.
					if (textLength<=maxCharCount){
						selectedOverlay.getTextView().setTextColor(styleItem.txtcolor);
						selectedOverlay.getTextView().setShadowLayer(styleItem.radius,styleItem.dx,styleItem.dy,styleItem.color);
						selectedOverlay.getTextView().invalidate();
						selectedOverlay.getTextView().setText(styleItem.input_txt, TextView.BufferType.NORMAL);
						// Colour, shadow and text are set on the overlay's view first, then the
						// sticker is refreshed so its size follows the new text.
						stickerTextView.refreshTextView(selectedOverlay.getTextView(),selectedOverlay.isActive());
					}
					else {
						Toast.makeText(MadeImgVideoActivity.this,""+maxCharCount,Toast.LENGTH_SHORT).show();
					}

				}

			}
		});
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Offers a dialog that leads to the app settings for the denied permissions.
		PermissionHelper.showSettingsDialog(this, getString(R.string.rationale_ask_again),
				R.string.setting, R.string.cancel, perms);

	}
	/**
	 * Without music, it closes the loading dialog, copies the silent video to drafts and opens the
	 * player on it. With music, it measures both durations in milliseconds with MediaPlayer. A
	 * track that is shorter than or equal to the video is looped first through buildAudioConcat,
	 * which calls this method again. A longer track is muxed straight in.
	 */
	public void finishVideo (){
		if (TextUtils.isEmpty(musicPath)){
			LoadingDialogManager.getInstance().dismiss();
			ToastUtil.show(this, "", 2000);
			copyToDraftVideoDir(outputVideoPath);
			Intent intent = new Intent();
			intent.setClass(MadeImgVideoActivity.this, DisplayVideoActivity.class);
			intent.putExtra("intentkey_value", videoSourcePath);
			MadeImgVideoActivity.this.startActivity(intent);
		}
		else {
			// A fresh output path is stored in outputVideoPath before branching, so the mux
			// callback and the draft copy use the muxed file rather than the silent one.
			String audioVideoFile=outputVideoPath=App.getCacheVideoDir(this)+"/"+System.currentTimeMillis()+".mp4";
			MediaPlayer mediaPlayer=new MediaPlayer();
			try {
				mediaPlayer.setDataSource(videoSourcePath);
				mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
			File mavFile=new File(musicPath);
			boolean filexists = mavFile.exists();
			LogUtil.LogError("",filexists+"=====mavFile==exists==");
			int videoDuration = mediaPlayer.getDuration();
			LogUtil.LogError("",videoDuration+"");

			MediaPlayer mdPlayer=new MediaPlayer();
			try {
				mdPlayer.setDataSource(musicPath);
				mdPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}

			int musicDuration = mdPlayer.getDuration();
			LogUtil.LogError("",musicDuration+"");
			// The musicDuration > 0 check keeps the division below from dividing by zero. For
			// example, an 8800 ms video and 3000 ms music give 8800/3000+1 = 3 copies, 9000 ms in
			// total; the quotient plus one always gives a total longer than the video.
			if (musicDuration>0&&videoDuration>=musicDuration){
				// music is shorter than the video: repeat it enough times first
				int times=videoDuration/musicDuration+1;
				buildAudioConcat(times,musicPath);
			}
			else {
				// This string form is only logged; the argument array below is what runs.
				String cmd = "ffmpeg -i "+videoSourcePath+" -i "+musicPath+" -c copy -shortest "+audioVideoFile;
				LogUtil.LogError("",cmd+"======command");
				// An argument list, so a path with spaces stays one argument.
				String[] command = {"ffmpeg", "-i", videoSourcePath, "-i", musicPath, "-c", "copy", "-shortest", audioVideoFile};
				// -c copy avoids re-encoding and -shortest ends the output with the shorter
				// stream, so the longer music is cut to the video length.
				RxFFmpegInvoke.getInstance()
						.runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
					@Override
					public void onFinish() {
						LoadingDialogManager.getInstance().dismiss();
						ToastUtil.show(MadeImgVideoActivity.this, "", 2000);
						copyToDraftVideoDir(outputVideoPath);
						Intent intent = new Intent();
						intent.setClass(MadeImgVideoActivity.this, DisplayVideoActivity.class);
						intent.putExtra("intentkey_value", outputVideoPath);
						MadeImgVideoActivity.this.startActivity(intent);
					}

					@Override
					public void onProgress(int i, long l) {

					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onError(String s) {
						LoadingDialogManager.getInstance().dismiss();
						ToastUtil.show(MadeImgVideoActivity.this, getString(R.string.cutvideo_failed), 2000);
					}
				});
			}
		}
	}

	/**
	 * Creates the temp, draft image and draft video folders and returns the last one. onCreate
	 * calls it before anything is written to them.
	 */
	public File ensureDraftDirs(){
		File draftTempDir=new File(App.getTempFileDir(this));
		draftTempDir.mkdirs();
		File draftImageDir=new File(App.getDraftImageDir(this));
		draftImageDir.mkdirs();
		File draftVideoDirPath=new File(App.getDraftVideoDir(this));
		draftVideoDirPath.mkdirs();
		return draftVideoDirPath;
	}
	/**
	 * Draws the first bitmap, then the second with SRC_OUT, so the result keeps the second
	 * bitmap's pixels only where the first is transparent and drops the first's own colours. It
	 * then crops a region the size of contentLayout, starting below placeholderView. The source
	 * must be at least placeholder height plus content height tall: with a placeholder of 120 and
	 * content of 1000×1400, it needs 1520 rows, or createBitmap throws.
	 */
	public Bitmap subtractBitmap(Bitmap primaryBitmap, Bitmap secondBitmap){
		LogUtil.LogInfo("",""+contentLayout.getHeight()+"========"+placeholderView.getHeight());
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		Bitmap out = Bitmap.createBitmap(primaryBitmap.getWidth(), primaryBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvasTemp = new Canvas(out);
		canvasTemp.drawBitmap(primaryBitmap, 0, 0, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		canvasTemp.drawBitmap(secondBitmap, 0, 0, paint);
		Bitmap bitmap = Bitmap.createBitmap(out, 0, placeholderView.getHeight(), contentLayout.getWidth(),
				contentLayout.getHeight());
		return bitmap;
	}

	@Override
	public void onDeleteClick(View view) {
		// The parent is the wrapper made by addImageView, so the whole sticker is removed and
		// dropped from imageLayouts.
		View parentview=(View) view.getParent();
		contentLayout.removeView(parentview);
		try {
			if (imageLayouts.contains(parentview)){
				imageLayouts.remove(parentview);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onMediaItemClick(MediaItem item) {
		// A clicked media item becomes a new image sticker from its large image.
		loadBigImage(item.bigimage);
	}
	public void fetchResTypes() {
		// Asks for up to 100 types on page 0 for this package. A successful response replaces the
		// pager contents and the labels, and is cached for the next start.
		String url="http://app.service.example/tv_box/getTV_resType.php?_package="+getApplication().getPackageName()+"&size=100&page=0";
		HttpMannanger.getSafeHttp(this, url, new HttpCallBack() {

			@Override
			public void onBackListenerSuceesse(Object result) {
				LogUtil.LogInfo("",result.toString());
				FeedListResponse resTypeResponse=null;
				try {
					resTypeResponse = JSON.parseObject(result.toString(), FeedListResponse.class);
					if (resTypeResponse.J_return){
						// Clearing first removes whatever loadCachedResTypes added, so the
						// fragments are not duplicated.
						fragmentList.clear();
						AudioItem audioItem=new AudioItem();
						// Saved only after J_return is true, so a failed response never replaces a
						// good cache entry.
						CacheUtil.saveCache(MadeImgVideoActivity.this,result.toString(),resTypeUrl);
						for (AudioItem audioItem1:resTypeResponse.J_data){
							AudioFragment audioFragment=AudioFragment.newInstance(audioItem1);
							audioFragment.setListener(MadeImgVideoActivity.this);
							fragmentList.add(audioFragment);
						}
						AddFragment addFragment=new AddFragment();
						addFragment.setListener(MadeImgVideoActivity.this);
						fragmentList.add(addFragment);
						audioItem.Name="";
						audioItem.end="1";
						resTypeResponse.J_data.add(audioItem);
						effectAdapter.setList(resTypeResponse.J_data);
						effectAdapter.notifyDataSetChanged();
						pagerAdapter.notifyDataSetChanged();
					}
					else {
						// The literal text is shown as is; it is not looked up as a resource.
						ToastUtil.show(MadeImgVideoActivity.this,"R.string.parse_getdata_err", 2000);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(MadeImgVideoActivity.this,"R.string.parse_json_err",2000);
				}

			}

			@Override
			public void onBackListenerSafeNetError(Object error) {
				ToastShowUtil.toast(MadeImgVideoActivity.this, error.toString());
			}

			@Override
			public void onBackListenerFailer(final Object failer) {
				ToastShowUtil.toast(MadeImgVideoActivity.this, failer.toString());
			}
		});
	}

	@Override
	public void onTextMoveToHead(StickerTextView v3) {
		LogUtil.LogInfo("","========onTextMoveToHead=========");
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 9 camera, 10 gallery, 11 bitmap in the "data" extra, 12 text style, 10087
		// marked image, 20 edited image. Codes 1 (music) and 2 (local files) reach the default
		// branch and are handled after the switch.
		Uri imageUri;
		switch (requestCode) {
			// 调用相机拍照
			case 9:

				// resultCode is not checked; because openCamera only creates a File object, the
				// file exists only if the camera saved a photo, so a cancelled capture changes
				// nothing.
				if (null != cameraImageFile && cameraImageFile.exists()) {
					setBackgroundImage(cameraImageFile.getPath());
				}
				break;
			// 直接从相册获取
			case 10:
				if (null != data) {
					imageUri = data.getData();
					if (null != imageUri) {
						resolveSelectedImage(imageUri);
					}
				}
				break;
			case 11:
				try {
					Bundle bundle = data.getExtras();
					Bitmap imgBitmap = (Bitmap) bundle.getParcelable("data");
					addImageView((Bitmap)imgBitmap);
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			case 12:
				try {
					TextStyle textStyleItem= (TextStyle) data.getSerializableExtra("INTENTKEY_VALUE");
					addTextTouchView(textStyleItem);
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			case 10087:
				// The marked image replaces the main picture, and every image sticker is removed
				// with it.
				if (resultCode==RESULT_OK){
					String imagePath=data.getStringExtra("intentkey_mark");
					Log.i("aa",imagePath+"============");
					Glide.with(this).load(imagePath).into(mainImageView);
					try {
						for (RelativeLayout relativeLayout: imageLayouts){
							contentLayout.removeView(relativeLayout);
						}
						imageLayouts.clear();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 20:
				if (resultCode == RESULT_OK) {
					// a copy of the draft, as the editor deletes tempImagePath when it closes
					tempImagePath = App.getTempFileDir(this) + "/imgCache/" + (counter++) + ".jpg";
					com.blankj.utilcode.util.FileUtils.copy(data.getStringExtra("intentkey_value"), tempImagePath);
					Glide.with(this).load(tempImagePath).into(mainImageView);
				}
				break;
			default:
				break;
		}
		// The music picker reports success with resultCode 1; intentkey_mark holds the path and
		// intentkey_value the name, which is only logged.
		if (requestCode==1&&resultCode==1){
			musicPath=data.getStringExtra("intentkey_mark");
			String sMusicName=data.getStringExtra("intentkey_value");
			LogUtil.LogInfo("",sMusicName+"===sMusicName");
			LogUtil.LogInfo("",musicPath+"===sMusicPath");
		}
		if (requestCode==2&&resultCode==RESULT_OK){
			if (data.hasExtra("intentkey_value")){
				ArrayList<LocalFileItem> fileItemArrayList= (ArrayList<LocalFileItem>) data.getSerializableExtra("intentkey_value");
				// Only checked entries are copied into imgCache under counter names and added as
				// kind 3, the same kind as composed pictures.
				localItemfor:for (LocalFileItem fileItem: fileItemArrayList){
					if (!fileItem.isCheck){
						continue localItemfor;
					}
					String imgName="" + (counter++) + ".jpg";
					File draftfile=new File(App.getTempFileDir(this)+"/imgCache/"+imgName);
					com.blankj.utilcode.util.FileUtils.copy(fileItem.file,draftfile);
					addImageItem(draftfile,3);
				}
			}
		}
		// Called last, after every code has been handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		Intent intent=new Intent();
		// btn_next is registered in onCreate but has no case, so it falls to default.
		switch (view.getId()) {
			case R.id.editimage_back:
				showExitDialog();
				break;
			case R.id.btn_delete:
				// Clears every image sticker and every text sticker; the background stays.
				for (RelativeLayout relativeLayout: imageLayouts){
					contentLayout.removeView(relativeLayout);
				}
				imageLayouts.clear();
				stickerLayout.removeAllViews();
				break;
			case R.id.btn_add_image:
				showImageSourceDialog();
				break;
			case R.id.btn_add_text:
				// A new sticker starts with empty text and fixed shadow and text colours.
				TextStyle styleItem=new TextStyle();
				styleItem.color=Color.parseColor("#003333");
				styleItem.txtcolor=Color.parseColor("#9C27B0");
				styleItem.input_txt="";

				addStickerTextView(styleItem);
				break;
			case R.id.btn_complete:
				// Turns editing off on each wrapper's first child, which addImageView makes the
				// touch view, so frames and controls are not drawn into the snapshots below.
				for (RelativeLayout relativeLayout: imageLayouts){
					View childAt = relativeLayout.getChildAt(0);
					if (childAt instanceof ImageTouchView){
						ImageTouchView imageTouchView= (ImageTouchView) childAt;
						imageTouchView.setEditable(false);
					}
					if (childAt instanceof TxtTouchView){
						TxtTouchView txtTouchView= (TxtTouchView) childAt;
						txtTouchView.setEditable(false);
					}
				}
				if (null != compositeBitmap) {
					compositeBitmap.recycle();
					compositeBitmap = null;
				}
				compositeBitmap = createBitmapFromView(backgroundLayout);
				// The bg_layout snapshot is the mask and the sticker layer is the content; the
				// result is the sticker layer cropped to the content area.
				compositeBitmap=composeIfPresent(createBitmapFromView(linearLayout),createBitmapFromView(stickerLayout));
				LogUtil.LogInfo("","" + compositeBitmap.getWidth() + "" + compositeBitmap.getHeight());
				// The background snapshot is the base and sets the output size, and the cropped
				// layer is laid over it.
				compositeBitmap = composeBitmaps(createBitmapFromView(backgroundLayout),
						compositeBitmap, PorterDuff.Mode.SRC_OVER);
				// The thread saves a copy, which the next tap's recycle cannot reach.
				final Bitmap composed = compositeBitmap.copy(compositeBitmap.getConfig(), false);
				new Thread(){
					@Override
					public void run() {
						// Saving runs off the main thread; the strip update is switched back to
						// the main thread inside addImageItem.
						saveBitmap(composed,3);
						super.run();
					}
				}.start();
				break;
			case R.id.btn_choose:
				intent.setClass(this,DarftFileActivity.class);
				startActivityForResult(intent,2);
				break;
			default:
				break;
		}
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addview_main);
		requestAllPermissions();
		ensureDraftDirs();
		clearImgCache();
		viewPager=findViewById(R.id.viewpage);
		fragmentList=new ArrayList<>();
		placeholderView=findViewById(R.id.placeholder);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		findViewById(R.id.btn_add_text).setOnClickListener(this);
		findViewById(R.id.btn_add_image).setOnClickListener(this);
		findViewById(R.id.btn_complete).setOnClickListener(this);
		findViewById(R.id.btn_choose).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		backgroundLayout=findViewById(com.tdpanda.npclib.www.R.id.content);
		contentLayout=findViewById(R.id.main_layout);
		stickerLayout=findViewById(R.id.sticker_layout);
		mainImageView=findViewById(R.id.main_image);
		imageView=findViewById(R.id.iv_img);
		mainImageView.initView();
		horizontalListView=findViewById(R.id.hori_listview);
		List<AudioItem> audioItems=new ArrayList<>();
		// audioItems is empty here, so the pager and labels start empty until cached or fetched
		// types arrive.
		for(AudioItem audioItem:audioItems){
			AudioFragment audioFragment= AudioFragment.newInstance(audioItem);
			fragmentList.add(audioFragment);
		}
		effectAdapter=new TextLabelAdapter();
		effectAdapter.setActivity(this);
		effectAdapter.setList(audioItems);
		horizontalListView.setAdapter(effectAdapter);
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A label tap moves the pager to the same index; this works because both lists are
				// kept the same length.
				viewPager.setCurrentItem(position);
				effectAdapter.setSelectedPosition(position);
				effectAdapter.notifyDataSetChanged();
			}
		});
		pagerAdapter=new EffectPagerAdapter(getSupportFragmentManager(),fragmentList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		findViewById(R.id.editimage_back).setOnClickListener(this);
		loadCachedResTypes();
		showImageSourceDialog();
		initRecyclerView();
		linearLayout=findViewById(R.id.bg_layout);
		ImageView helpImageView=findViewById(R.id.tv_helper);
		// The help picture is set only while the AddView_TAG preference is false.
		boolean green_tag = PrefsHelper.getInstance(this).getBoolean("AddView_TAG");
		if (!green_tag){
			helpImageView.setImageResource(R.drawable.magic_ex_img);
		}
	}
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (null != firstBitmap) {
			firstBitmap.recycle();
			firstBitmap = null;
		}
		if (null != secondBitmap) {
			secondBitmap.recycle();
			secondBitmap = null;
		}
		// Deletes the edited-image copy from request 20, which is not part of the draft folders.
		if (!TextUtils.isEmpty(tempImagePath)){
			File file=new File(tempImagePath);
			if (file.exists()){
				file.delete();
			}
		}
		// Disposing stops the running encode subscription from delivering events after the screen
		// is gone.
		if (ffmpegSubscriber!=null){
			ffmpegSubscriber.dispose();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press only records the time; a second press within 2800 ms closes the
		// screen. For example, presses 2000 ms apart close it, while 3000 ms apart just restart
		// the window. Every key returns true, so all key events are consumed here.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			long currentPressTime=System.currentTimeMillis();
			if( (currentPressTime-lastBackPressTime)>2800){
				lastBackPressTime=currentPressTime;
			}
			else{
				finish();
			}
			return true;
		}
		return true;
	}

	@Override
	public void onTextEditRequested(ImageOverlayInfo overlayInfo) {
		// The overlay is stored before the dialog opens, because the dialog callback reads it; the
		// prefilled text comes from the newest text view.
		selectedOverlay=overlayInfo;
		showTextEditDialog(textView.getText().toString());
	}

	@Override
	public void onOverlayCleared(ImageOverlayInfo overlayInfo) {

	}

	@Override
	public void onItemSelected(Object item) {
		if (item instanceof AudioItem){
			AudioItem audioItem= (AudioItem) item;
			String imagePath=audioItem.imgPath;
			LogUtil.LogInfo("",imagePath+"===imagepath==");
			// The type string must be numeric, otherwise Integer.parseInt throws. 0 loads into the
			// main picture, 1 into iv_img, 2 adds an image sticker, and other values do nothing.
			int type=Integer.parseInt(audioItem.type);
			switch (type) {
				case 0:
					Glide.with(this).load(imagePath).into(mainImageView);
					break;
				case 1:
					Glide.with(this).load(imagePath).into(imageView);
					break;
				case 2:
					loadBigImage(imagePath);
					break;
				default:
					break;
			}
		}
	}

	public void saveBitmap(Bitmap bitmap,int kind){
		saveBitmapToCache(bitmap,kind);
	}

	/**
	 * Creates the temp folder if needed and names the capture target by the current time, then
	 * starts the camera with request 9. If no camera app can handle the intent, a toast is shown
	 * instead.
	 */
	protected void openCamera() {
		File imgFile = new File(App.getTempFileDir(this));
		if (!imgFile.exists() && !imgFile.isDirectory()) {
			imgFile.mkdirs();
		}
		String cameraImgPath = imgFile.getPath() + "/" + System.currentTimeMillis() + ".jpg";
		cameraImageFile = new File(cameraImgPath);
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// grant the camera app temporary read access to the file Uri
			openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraImageFile);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
				startActivityForResult(openCameraIntent, 9);
			} else {
				Uri uriForFile = Uri.fromFile(cameraImageFile);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
				startActivityForResult(openCameraIntent, 9);
			}

		} else {
			Toast.makeText(this, R.string.msg_cameranotsupport, Toast.LENGTH_SHORT).show();
		}
	}

	protected void openGallery() {
		Intent openAlbumIntent;

		// Below KitKat it uses a generic image picker; from KitKat on it picks from the external
		// images collection. Both report back as request 10.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			openAlbumIntent.setType("image/*");
		} else {
			openAlbumIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(openAlbumIntent, 10);
	}

	@Override
	public void onTextDelete(StickerTextView textView) {
		stickerLayout.removeView(textView);
	}

	/**
	 * 解析选择的图片
	 */
	protected void resolveSelectedImage(Uri imageUri) {
		// Reads the DATA column of the first row as a file path; getColumnIndex returns -1 when
		// the column is missing, which the check below turns into a null path. If the query
		// returns no cursor, the Uri's own path is treated as a file path.
		String[] filePathColumns = {MediaStore.Images.Media.DATA};
		Cursor c = this.getContentResolver().query(imageUri, filePathColumns, null, null, null);
		if (null != c) {
			int columnIndex = c.getColumnIndex(filePathColumns[0]);
			String imagePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
			c.close();
			// A null path or the literal text "null" counts as missing and shows a centred toast
			// instead.
			if (null == imagePath || imagePath.equals("null")) {
				Toast toast = Toast.makeText(MadeImgVideoActivity.this, R.string.msg_nullphotopath, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else {
				File file = new File(imagePath);
				setBackgroundImage(imagePath);
			}

		} else {
			File file = new File(imageUri.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(MadeImgVideoActivity.this, R.string.msg_nullphotopath, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else {
				setBackgroundImage(imageUri.getPath());
			}
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PermissionHelper gets the result with this activity as the PermissionCallback target.
		PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}
}
