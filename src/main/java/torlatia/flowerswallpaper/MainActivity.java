/*
 * Shows a scrollable strip of bundled flower images with a large preview, and lets the user set,
 * share or save the previewed image. A gallery tap stores the chosen index in both the field pos
 * and the preview's tag; each button handler then works from that index, or falls back to index 0
 * while pos is still -1. Set and share write the image as a JPEG into a Receipt folder under the
 * public Pictures directory and pass its file Uri to a chooser. Download writes it under
 * WallpaperApp in external storage and then calls startScan, which connects a
 * MediaScannerConnection and scans the file in the connection's callbacks. A promo dialog, a
 * banner and an interstitial ad are set up in onCreate.
 */
package torlatia.flowerswallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own media scanner client, so the connection created in startScan reports
 * back to onMediaScannerConnected and onScanCompleted below.
 */
public class MainActivity extends Activity implements
		MediaScannerConnection.MediaScannerConnectionClient {

	/**
	 * Large preview of the chosen image; after a gallery tap its tag holds that image's index,
	 * which the handlers read back with an Integer cast.
	 */
	ImageView imageView1;

	/**
	 * Drawable ids of the bundled images, filled in onCreate with indexes 0 to 54; an index here
	 * is the same as a gallery position.
	 */
	ArrayList<Integer> imagesList = new ArrayList<Integer>();

	ArrayList<String> imagesNameList = new ArrayList<String>();

	Gallery galleryView1;

	Button setbtn, dwldbtn, sharebtn;

	TextView textView1, textView2, textView3, textView4;

	/**
	 * Index of the image last tapped in the gallery; -1 until the first tap, and handlers then use
	 * index 0, which is the image the preview shows at start.
	 */
	int pos = -1;
	/**
	 * Output stream shared by both branches of the download handler; it is opened and closed
	 * within a single tap.
	 */
	FileOutputStream out;
	Dialog promoDialog;
	ImageView add27;

	private InterstitialAd interstitialAd;

	AdRequest adRequestInter;

	/**
	 * The listener shows the interstitial as soon as it finishes loading, so it appears over the
	 * screen without any user action; a failed load does nothing.
	 */
	void loadInterstitialAd() {

		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});

		adRequestInter = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequestInter);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// The promo dialog opens on every creation of the activity, before any other view is
		// wired.
		promoDialog = new Dialog(this);
		promoDialog.setContentView(R.layout.ab_main);
        Button okbtn=(Button)promoDialog.findViewById(R.id.ok12);
        Button nobtn=(Button)promoDialog.findViewById(R.id.no12);
        promoDialog.show();
        okbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallpapershd");
                // ACTION_VIEW on a web store link lets the system pick a store app or a browser;
                // the dialog stays open after this tap.
                Intent marketIntent=new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(marketIntent);



            }
        });
        nobtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the no button dismisses the dialog.
                promoDialog.dismiss();

            }
        });
		add27 = (ImageView) findViewById(R.id.add27);

		setbtn = (Button) findViewById(R.id.setbtn);

		dwldbtn = (Button) findViewById(R.id.dwldbtn);

		sharebtn = (Button) findViewById(R.id.sharebtn);

		galleryView1 = (Gallery) findViewById(R.id.galleryView1);

		imageView1 = (ImageView) findViewById(R.id.imageView1);

		textView1 = (TextView) findViewById(R.id.textView1);

		textView2 = (TextView) findViewById(R.id.textView2);

		textView3 = (TextView) findViewById(R.id.textView3);

		textView4 = (TextView) findViewById(R.id.textView4);

		// Raleway-Bold.ttf and Raleway-Regular.ttf must be present in the assets folder; the bold
		// face goes on textView1, the regular face on textView2 to textView4.
		Typeface ralewayBold = Typeface.createFromAsset(getAssets(),
				"Raleway-Bold.ttf");

		textView1.setTypeface(ralewayBold);

		Typeface ralewayRegular = Typeface.createFromAsset(getAssets(),
				"Raleway-Regular.ttf");

		textView2.setTypeface(ralewayRegular);

		textView3.setTypeface(ralewayRegular);

		textView4.setTypeface(ralewayRegular);

		// The gap between thumbnails in the strip is 15 pixels.
		galleryView1.setSpacing(15);
		imagesList.add(R.drawable.flowerwallpaper0);
		imagesList.add(R.drawable.flowerwallpaper1);
		imagesList.add(R.drawable.flowerwallpaper2);
		imagesList.add(R.drawable.flowerwallpaper3);
		imagesList.add(R.drawable.flowerwallpaper4);
		imagesList.add(R.drawable.flowerwallpaper5);
		imagesList.add(R.drawable.flowerwallpaper6);
		imagesList.add(R.drawable.flowerwallpaper7);
		imagesList.add(R.drawable.flowerwallpaper8);
		imagesList.add(R.drawable.flowerwallpaper9);

		imagesList.add(R.drawable.flowerwallpaper10);
		imagesList.add(R.drawable.flowerwallpaper11);
		imagesList.add(R.drawable.flowerwallpaper12);
		imagesList.add(R.drawable.flowerwallpaper13);
		imagesList.add(R.drawable.flowerwallpaper14);
		imagesList.add(R.drawable.flowerwallpaper15);
		imagesList.add(R.drawable.flowerwallpaper16);
		imagesList.add(R.drawable.flowerwallpaper17);
		imagesList.add(R.drawable.flowerwallpaper18);
		imagesList.add(R.drawable.flowerwallpaper19);

		imagesList.add(R.drawable.flowerwallpaper20);
		imagesList.add(R.drawable.flowerwallpaper21);
		imagesList.add(R.drawable.flowerwallpaper22);
		imagesList.add(R.drawable.flowerwallpaper23);
		imagesList.add(R.drawable.flowerwallpaper24);
		imagesList.add(R.drawable.flowerwallpaper25);
		imagesList.add(R.drawable.flowerwallpaper26);
		imagesList.add(R.drawable.flowerwallpaper27);
		imagesList.add(R.drawable.flowerwallpaper28);
		imagesList.add(R.drawable.flowerwallpaper29);

		imagesList.add(R.drawable.flowerwallpaper30);
		imagesList.add(R.drawable.flowerwallpaper31);
		imagesList.add(R.drawable.flowerwallpaper32);
		imagesList.add(R.drawable.flowerwallpaper33);
		imagesList.add(R.drawable.flowerwallpaper34);
		imagesList.add(R.drawable.flowerwallpaper35);
		imagesList.add(R.drawable.flowerwallpaper36);
		imagesList.add(R.drawable.flowerwallpaper37);
		imagesList.add(R.drawable.flowerwallpaper38);
		imagesList.add(R.drawable.flowerwallpaper39);

		imagesList.add(R.drawable.flowerwallpaper40);
		imagesList.add(R.drawable.flowerwallpaper41);
		imagesList.add(R.drawable.flowerwallpaper42);
		imagesList.add(R.drawable.flowerwallpaper43);
		imagesList.add(R.drawable.flowerwallpaper44);
		imagesList.add(R.drawable.flowerwallpaper45);
		imagesList.add(R.drawable.flowerwallpaper46);
		imagesList.add(R.drawable.flowerwallpaper47);
		imagesList.add(R.drawable.flowerwallpaper48);
		imagesList.add(R.drawable.flowerwallpaper49);
		imagesList.add(R.drawable.flowerwallpaper50);
		imagesList.add(R.drawable.flowerwallpaper51);
		imagesList.add(R.drawable.flowerwallpaper52);
		imagesList.add(R.drawable.flowerwallpaper53);
		imagesList.add(R.drawable.flowerwallpaper54);

		// Shows image 0 at start, which matches the index-0 fallback each handler uses while pos
		// is -1.
		imageView1.setBackgroundResource(imagesList.get(0));

		galleryView1.setAdapter(new GalleryImageAdapter());

		galleryView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Updates the preview, the tag and pos together, because later handlers read the
				// tag in some places and pos in others.
				imageView1.setBackgroundResource(imagesList.get(position));
				imageView1.setTag(position);
				pos = position;
			}
		});

		add27.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a fresh dialog and replaces promoDialog, so the dismiss handler
				// closes the most recent one.
				promoDialog = new Dialog(MainActivity.this);
				promoDialog.setContentView(R.layout.ab_main);
		        Button okbtn=(Button)promoDialog.findViewById(R.id.ok12);
		        Button nobtn=(Button)promoDialog.findViewById(R.id.no12);
		        promoDialog.show();
		        okbtn.setOnClickListener(new View.OnClickListener() {

		            @Override
		            public void onClick(View v) {
		               Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallpapershd");
		                Intent marketIntent=new Intent(Intent.ACTION_VIEW, marketUri);
		                startActivity(marketIntent);



		            }
		        });
		        nobtn.setOnClickListener(new View.OnClickListener() {

		            @Override
		            public void onClick(View v) {

		                promoDialog.dismiss();

		            }
		        });
			}
		});

		setbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WallpaperManager myWallpaperManager = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
				try {

					myWallpaperManager.setResource(imagesList.get(pos));

				} catch (IOException e) {
					e.printStackTrace();

				}

				Toast.makeText(MainActivity.this,
						"wallpaper changed succeccfully", 2415).show();

				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						displaymetrics);

				int height = displaymetrics.heightPixels;
				int width = displaymetrics.widthPixels * 2;

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(getResources(), imagesList
						.get((Integer) imageView1.getTag()),
						options);

				options.inSampleSize = calculateInSampleSize(options, width,
						height);

				options.inJustDecodeBounds = false;

				Bitmap sourceImageBitmap = BitmapFactory.decodeResource(
						getResources(), imagesList.get(
								(Integer) imageView1.getTag()), options);

				WallpaperManager wm = WallpaperManager
						.getInstance(MainActivity.this);
				try {
					wm.setBitmap(sourceImageBitmap);
					Toast.makeText(MainActivity.this,
							"wallpaper changed succeccfully", 2415).show();
				} catch (IOException e) {
					Log.e("TAG", "Cannot set image as wallpaper", e);
				}

				Bitmap yourBitmap = BitmapFactory.decodeResource(
						getResources(), imagesList.get(0));
				try {
					wm.setBitmap(yourBitmap);

					wm.suggestDesiredDimensions(width, height);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

		// This listener exports the chosen image and hands it to other apps with
		// ACTION_ATTACH_DATA, where the user can pick a wallpaper or contact photo target.
		setbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WallpaperManager.getInstance(getApplicationContext());
				if (pos == -1) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
							Locale.US).format(new Date());
					// File.createTempFile adds random digits between this prefix and the ".jpg"
					// suffix, so repeated taps within the same second still get distinct files.
					String imageFileName = "IMG_" + timeStamp + "_";
					File albumF = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							"Receipt");
					// mkdirs returns false both when creation fails and when the folder already
					// exists, so exists() separates the two; the failure is only logged and no
					// chooser opens.
					if ((albumF != null && !albumF.mkdirs() && !albumF.exists()))
						Log.d("CameraSample", "failed to create directory");
					else {
						try {
							File imageF = File.createTempFile(imageFileName,
									".jpg", albumF);
							Bitmap yourBitmap = BitmapFactory.decodeResource(
									getResources(), imagesList.get(0));
							FileOutputStream ostream = new FileOutputStream(
									imageF);
							// Quality 100 is the highest JPEG setting; the bundled drawable is
							// decoded at its full size before it is written.
							yourBitmap
									.compress(
											android.graphics.Bitmap.CompressFormat.JPEG,
											100, ostream);
							ostream.flush();
							ostream.close();

							Uri fileUri = Uri.fromFile(imageF);
							intent.setDataAndType(fileUri, "image/*");
							// The chooser is started only once the file is written, so the
							// intent always holds its data and type.
							startActivity(Intent.createChooser(intent,
									"Set Image As"));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else {
					// Here the image index is read from the preview's tag, which holds the same
					// value as pos once a gallery item has been tapped.
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
							Locale.US).format(new Date());
					String imageFileName = "IMG_" + timeStamp + "_";
					File albumF = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							"Receipt");
					if ((albumF != null && !albumF.mkdirs() && !albumF.exists()))
						Log.d("CameraSample", "failed to create directory");
					else {
						try {
							File imageF = File.createTempFile(imageFileName,
									".jpg", albumF);
							Bitmap yourBitmap = BitmapFactory.decodeResource(
									getResources(),
									imagesList.get((Integer) imageView1
											.getTag()));
							FileOutputStream ostream = new FileOutputStream(
									imageF);
							yourBitmap
									.compress(
											android.graphics.Bitmap.CompressFormat.JPEG,
											100, ostream);
							ostream.flush();
							ostream.close();

							Uri fileUri = Uri.fromFile(imageF);
							intent.setDataAndType(fileUri, "image/*");
							startActivity(Intent.createChooser(intent,
									"Set Image As"));

						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		// Shares the chosen image plus a promotional text line with any app that handles
		// ACTION_SEND.
		sharebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pos == -1) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					// The text extra is kept once the image stream is added, so receivers that
					// read EXTRA_TEXT also get the link.
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"For More Apps \nhttps://play.google.com/store/apps/details?id=com.example.bubbleblast&hl=en");

					String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
							Locale.US).format(new Date());
					String imageFileName = "IMG_" + timeStamp + "_";
					File albumF = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							"Receipt");
					if ((albumF != null && !albumF.mkdirs() && !albumF.exists()))
						Log.d("CameraSample", "failed to create directory");
					else {
						try {
							File imageF = File.createTempFile(imageFileName,
									".jpg", albumF);
							Bitmap yourBitmap = BitmapFactory.decodeResource(
									getResources(), imagesList.get(0));
							FileOutputStream ostream = new FileOutputStream(
									imageF);
							yourBitmap
									.compress(
											android.graphics.Bitmap.CompressFormat.JPEG,
											100, ostream);
							ostream.flush();
							ostream.close();

							Uri fileUri = Uri.fromFile(imageF);
							intent.putExtra(Intent.EXTRA_STREAM, fileUri);
							// This overrides the earlier "text/plain" type. The chooser is
							// started only once the file is written and attached.
							intent.setType("image/jpeg");
							startActivity(Intent.createChooser(intent, "Share via"));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				else {
					// Same steps as the branch above, but with the tapped image's index taken from
					// the preview's tag.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"For More Apps \nhttps://play.google.com/store/apps/details?id=com.example.bubbleblast&hl=en");

					String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
							Locale.US).format(new Date());
					String imageFileName = "IMG_" + timeStamp + "_";
					File albumF = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							"Receipt");
					if ((albumF != null && !albumF.mkdirs() && !albumF.exists()))
						Log.d("CameraSample", "failed to create directory");
					else {
						try {
							File imageF = File.createTempFile(imageFileName,
									".jpg", albumF);
							Bitmap yourBitmap = BitmapFactory.decodeResource(
									getResources(),
									imagesList.get((Integer) imageView1
											.getTag()));
							FileOutputStream ostream = new FileOutputStream(
									imageF);
							yourBitmap
									.compress(
											android.graphics.Bitmap.CompressFormat.JPEG,
											100, ostream);
							ostream.flush();
							ostream.close();

							Uri fileUri = Uri.fromFile(imageF);
							intent.putExtra(Intent.EXTRA_STREAM, fileUri);
							intent.setType("image/jpeg");
							startActivity(Intent.createChooser(intent, "Share via"));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		});

		// Saves the chosen image once to a fixed file name and asks the media scanner to index it.
		dwldbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				if(pos==-1){
					
					
					// The folder is WallpaperApp at the root of external storage; mkdirs is called
					// on each tap and its result is not checked.
					String extStorageDirectory = Environment.getExternalStorageDirectory()
							.toString();

					
					Bitmap yourBitmap = BitmapFactory.decodeResource(
							getResources(), imagesList.get(0));
					
					File myDir = new File(extStorageDirectory+"/WallpaperApp/");    
					myDir.mkdirs();

					// file and myFile name the same path; the existence check means a second tap
					// on the same image shows the already-saved toast and leaves the file as it
					// is.
					File file = new File (myDir, "image0.jpg");
		            File myFile = new File(myDir.getAbsolutePath()+"/image0.jpg");

					if(myFile.exists())
					{
						Toast.makeText(getApplication(), "Imange Already Saved", Toast.LENGTH_SHORT).show();

					}
					else
					{
						try {
							out = new FileOutputStream(file);
							yourBitmap
									.compress(
											android.graphics.Bitmap.CompressFormat.JPEG,
											100, out);
							out.flush();
							out.close();

							// The scan and the toast come only after the file has been written
							// and closed, so the media scanner sees the finished JPEG.
							startScan(myDir.getAbsolutePath()+"/image0.jpg");	
							Toast.makeText(getApplication(), "Image Saved", Toast.LENGTH_SHORT).show();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
else{
	
	String extStorageDirectory = Environment.getExternalStorageDirectory()
			.toString();

	
	Bitmap yourBitmap = BitmapFactory.decodeResource(
			getResources(), imagesList.get(
					(Integer) imageView1.getTag()));
	
	File myDir = new File(extStorageDirectory+"/WallpaperApp/");    
	myDir.mkdirs();
	// The name uses pos, so tapping gallery item 7 saves image7.jpg; with no tap the other branch
	// writes image0.jpg, the same name item 0 would get.
	String s="image"+pos+".jpg";
	File file = new File (myDir, s);
    File myFile = new File(myDir.getAbsolutePath()+"/"+s);

	if(myFile.exists())
	{
		Toast.makeText(getApplication(), "Imange Already Saved", Toast.LENGTH_SHORT).show();

	}
	else
	{
		try {
			out = new FileOutputStream(file);
			yourBitmap
					.compress(
							android.graphics.Bitmap.CompressFormat.JPEG,
							100, out);
			out.flush();
			out.close();

			startScan(myDir.getAbsolutePath()+"/"+s);	
			Toast.makeText(getApplication(), "Image Saved", Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

			}
		});

		// Loads the banner in the layout's adView1 with a default request.
		AdView mAdView = (AdView) findViewById(R.id.adView1);

		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);

		// Requested last, so the interstitial shows once it loads, after the rest of the screen is
		// set up.
		loadInterstitialAd();

	}

	/**
	 * Returns a power-of-two sample size from the bounds stored in options by a decode with
	 * inJustDecodeBounds set. Example: outWidth and outHeight 4000 with both requested sizes 1000
	 * give halves of 2000; 2000 is above 1000, so the size becomes 2; 1000 is not above 1000, so 2
	 * is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Images that already fit within both requested sizes keep sample size 1.
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Supplies thumbnails to the gallery strip; the item count is the size of imagesList.
	 */
	public class GalleryImageAdapter extends BaseAdapter {
		// ---returns the number of images---
		public int getCount() {
			return imagesList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Each call creates a new ImageView, decodes the full drawable and scales it to 196 by 196
		 * pixels; FIT_XY stretches the image to that square whatever its aspect ratio.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// ---returns an ImageView view---
			ImageView i = new ImageView(MainActivity.this);
			i.setScaleType(ImageView.ScaleType.FIT_XY);
			System.gc();
			Bitmap bMap = BitmapFactory.decodeResource(getResources(), imagesList.get(position));
			Bitmap resized = Bitmap.createScaledBitmap(bMap, 196,196,
			    true);

			BitmapDrawable thumbnail = new BitmapDrawable(resized);
			
			i.setBackgroundDrawable(thumbnail);
			// Gallery.LayoutParams fixes each cell at 196 by 196 pixels, the same as the scaled
			// bitmap.
			i.setLayoutParams(new Gallery.LayoutParams(196,196));
			return i;
		}
	}

	MediaScannerConnection conn;

	String imagepath;

	/**
	 * imagepath must be set before connect(), because the connected callback reads it to decide
	 * what to scan.
	 */
	public void startScan(String path) {
		imagepath = path;

		Log.v("imagepath", imagepath);

		// Drops any earlier connection first, so only one connection is open and the callbacks
		// refer to the newest path.
		if (conn != null)
			conn.disconnect();

		// The activity is both the Context and the client, so the callbacks land in this class.
		conn = new MediaScannerConnection(MainActivity.this,
				MainActivity.this);

		conn.connect();

	}

	@Override
	public void onMediaScannerConnected() {
		try {

			// getMimeType may return null when the extension has no mapping.
			Log.v("getMimeType(imagepath)", getMimeType(imagepath));

			// An IllegalStateException from the scan, such as when the connection has already
			// gone, is caught and ignored.
			conn.scanFile(imagepath, getMimeType(imagepath));

		} catch (java.lang.IllegalStateException e) {

		}

	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Disconnects once the file is indexed; startScan creates a new connection for the next
		// save.
		conn.disconnect();
	}

	/**
	 * Maps a path to a MIME type by its extension, for example "/WallpaperApp/image3.jpg" gives
	 * "jpg" and then "image/jpeg"; the result is null when the extension is empty or unknown to
	 * MimeTypeMap.
	 */
	public static String getMimeType(String url) {
		String type = null;

		String extension = MimeTypeMap.getFileExtensionFromUrl(url);

		if (extension != null) {

			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					extension);
		}

		return type;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true tells the framework to show the inflated menu.
		return true;
	}

}
