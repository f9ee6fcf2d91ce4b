/*
 * Lets the user pick an image, preview it, and apply it as the system wallpaper, as the stored
 * lock-screen image, or as both. openGallery starts a picker, and onActivityResult loads the
 * returned URI into galleryImage through Glide. Each apply button then reads the bitmap back out
 * of galleryImage, so that view's drawable is the state the handlers share and a pick must come
 * first. The lock-screen path saves the image as a Base64 PNG under "Offline" and removes the
 * "checked" flags in "Back" and "SharedB"; SettingActivity reads the "SharedB" flag for its
 * change-background toggle.
 */
package com.ixvoro.video.videoderdownloader.Activities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvoro.video.videoderdownloader.R;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class OfflineWallpapers extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult in openGallery and matched in
     * onActivityResult; results carrying any other code are ignored.
     */
    private static final int SELECT_PICTURE = 1;


    ImageView lockImage;
    ImageView galleryImage;
    View view;


    Button btWallpaper;
    Button btLock;
    Button btBoth;
    Button btGallery;


    /**
     * Filesystem path from the MediaStore DATA column of the last pick. It is not reset, so it
     * keeps an earlier value, or stays null, when a later provider has no such column or returns
     * no row.
     */
    private String selectedImagePath;
    private LayoutInflater mInflater;

    /**
     * Content URI from the last successful pick; Glide loads the preview from it whether or not a
     * path was found.
     */
    private Uri selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_wallpapers);

        if (getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Best HD Wallpaper");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Inflated with no parent and not added to this activity's content view; it is used only
        // to obtain lockImage.
        view = getLayoutInflater().inflate(R.layout.view_locokscreen, null);

        lockImage = view.findViewById(R.id.backImage);
        galleryImage = findViewById(R.id.galleryImage);
        // FIT_XY stretches the preview to the view's bounds and ignores the image's aspect ratio.
        galleryImage.setScaleType(ImageView.ScaleType.FIT_XY);

        btWallpaper = findViewById(R.id.btAsWallpaper);
        btLock = findViewById(R.id.btAsLockScreen);
        btBoth = findViewById(R.id.btForBoth);
        btGallery = findViewById(R.id.btGallery);

        btGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openGallery();
            }
        });

        btWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null drawable is taken to mean no image has been picked yet.
                if (galleryImage.getDrawable() == null) {
                    Toast.makeText(OfflineWallpapers.this, "Please Select an Image", Toast.LENGTH_SHORT).show();
                } else {
                    WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
                    // The cast relies on the drawable being a BitmapDrawable, which is what the
                    // asBitmap() load in onActivityResult puts into the view.
                    Bitmap b = ((BitmapDrawable) galleryImage.getDrawable()).getBitmap();

                    try {
                        wpm.setBitmap(b);
                        Toast.makeText(getApplicationContext(), "Successfully Set", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }


            }
        });


        btBoth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (galleryImage.getDrawable() == null) {
                    Toast.makeText(OfflineWallpapers.this, "Please Select an Image", Toast.LENGTH_SHORT).show();
                } else {
                    // Both mode makes the image the system wallpaper, then stores it for the lock
                    // screen exactly like btLock. A failed wallpaper change leaves both as they were.
                    Bitmap bitmap = ((BitmapDrawable)galleryImage.getDrawable()).getBitmap();
                    WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());

                    try {
                        wpm.setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    lockImage.setImageDrawable(galleryImage.getDrawable());

                    SharedPreferences sharedBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);
                    SharedPreferences sharedO = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
                    SharedPreferences sharedB = getApplicationContext().getSharedPreferences("SharedB", Context.MODE_PRIVATE);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 100 has no effect; the whole bitmap
                    // is encoded on the main thread.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    // Base64 grows the data by a third and adds a line break every 76 characters.
                    // For example, a 300,000-byte PNG becomes 400,000 characters before newlines,
                    // and all of it is stored as one preference string.
                    String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    SharedPreferences.Editor editorOff = sharedO.edit();
                    editorOff.putString("Offline", encodedImage);
                    // apply() writes to disk asynchronously, while the removals below use
                    // commit(), which blocks until the write is done.
                    editorOff.apply();

                    // Clearing "checked" in "SharedB" makes SettingActivity show its
                    // change-background toggle as off, because that toggle is on only when the
                    // value equals "CheckedB". Enabling that toggle deletes this "Offline" image,
                    // so the two choices exclude each other.
                    sharedBack.edit().remove("checked").commit();
                    sharedB.edit().remove("checked").commit();

                    Toast.makeText(OfflineWallpapers.this, "Successfully Set", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (galleryImage.getDrawable() == null) {
                    Toast.makeText(OfflineWallpapers.this, "Please Select an Image", Toast.LENGTH_SHORT).show();
                } else {
                    lockImage.setImageDrawable(galleryImage.getDrawable());

                    // The toast appears before the image is encoded and saved; those steps run
                    // right after it on the same thread.
                    Toast.makeText(OfflineWallpapers.this, "Successfully Set", Toast.LENGTH_SHORT).show();

                    SharedPreferences sharedBack = getApplicationContext().getSharedPreferences("Back", Context.MODE_PRIVATE);
                    SharedPreferences sharedO = getApplicationContext().getSharedPreferences("Offline", Context.MODE_PRIVATE);
                    SharedPreferences sharedB = getApplicationContext().getSharedPreferences("SharedB", Context.MODE_PRIVATE);

                    Bitmap bitmap = ((BitmapDrawable)galleryImage.getDrawable()).getBitmap();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    SharedPreferences.Editor editorOff = sharedO.edit();
                    editorOff.putString("Offline", encodedImage);
                    editorOff.apply();

                    sharedBack.edit().remove("checked").commit();
                    sharedB.edit().remove("checked").commit();

                }
            }
        });
    }


    private void openGallery() {
        // The chooser lists handlers of ACTION_GET_CONTENT for any image type, and
        // EXTRA_INITIAL_INTENTS adds the ACTION_PICK intent on external MediaStore images as an
        // extra entry. Either kind returns the image URI as the result intent's data.
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.setType("image/*");

        Intent pick = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");

        Intent chooser = Intent.createChooser(getContent, "Select Image");
        Intent[] intentArray = {pick};
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooser, SELECT_PICTURE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a result other than RESULT_OK and leaves the preview and fields
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                // When an Image is picked
                selectedImage = data.getData();
                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage,
                        new String[]{MediaStore.Images.Media.DATA}, null,
                        null, null);
                // Providers without a file path column (e.g. document providers) are skipped
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Get the column index of MediaStore.Images.Media.DATA
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // getColumnIndex returns -1 when the provider's cursor lacks the DATA
                        // column, and then no path is read.
                        if (columnIndex >= 0) {
                            selectedImagePath = cursor.getString(columnIndex);
                            if (selectedImagePath != null) {
                                File file = new File(selectedImagePath);
                            }
                        }
                    }
                    // Every non-null cursor is closed here, whether or not a row was found.
                    cursor.close();
                }

                // The preview is loaded from the URI, not the path, so it shows even when no path
                // was found.
                Glide.with(getApplicationContext())
                        .load(selectedImage).asBitmap().into(galleryImage);

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i=item.getItemId();
        // The action-bar up arrow (android.R.id.home) closes this screen; the item is still passed
        // to the superclass either way.
        if (i==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
