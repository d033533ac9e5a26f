/*
 * Loads, resizes, rotates, compresses and saves images, and manages files in several storage
 * places: the private "imageDir" folder from getDir, a "files" folder derived from getDir's path,
 * the app files directory, and the external Pictures and Movies folders. Decoding runs from
 * loadRotatedBitmap through decodeAndRotate and decodeSampledBitmap (with calculateInSampleSize),
 * then applyExifOrientation and rotateBitmap. resizeForUpload clamps sizes and hands off to
 * scaleBitmap. saveCompressedImage writes into imageDir and measures each attempt through
 * getImageDirFile. Most file helpers catch exceptions and report failure as false or null, and the
 * methods at the end only forward to other helpers.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaUtils
{
  /** Saves the bitmap as JPEG into imageDir, lowering the quality until the file is at most 1 MB. */
  public static boolean saveCompressedImage(Activity activity, Bitmap bitmap, String fileName) {
    // The result stays false unless the loop ends with a file size above zero and at most
    // 1,000,000 bytes; any caught exception also leaves it false.
    boolean saved = false;
    try {
      File dir = (new ContextWrapper(activity)).getDir("imageDir", Context.MODE_PRIVATE);
      File outputFile = new File(dir, fileName);
      FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
      int quality = 100;
      // The size is read back from disk through getImageDirFile, which returns null for a missing
      // file; calling length on that null throws, is caught, and gives false.
      long fileLength = getImageDirFile(activity, fileName).length();
      // Quality steps through 100, 75, 50 and 25, so the file is rewritten at most three times; a
      // file still over the limit at quality 25 leaves the loop, and the method returns false.
      while (fileLength > 1000000L && quality > 25) {
        quality -= 25;
        // The previous stream is closed before the same file is reopened, and reopening truncates
        // it for the next attempt.
        fileOutputStream.close();
        File retryFile = new File(dir, fileName);
        fileOutputStream = new FileOutputStream(retryFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
        File savedFile = getImageDirFile(activity, fileName);
        if (savedFile != null) {
          fileLength = savedFile.length();
        } else {
          // A missing file counts as length 0, which ends the loop and makes the result false.
          fileLength = 0L;
        }
      } 
      fileOutputStream.close();
      if (fileLength <= 1000000L && fileLength > 0L)
        saved = true; 
    } catch (Exception exception) {}
    return saved;
  }
  
  /**
   * Maps the EXIF orientation tag to a rotation through rotateBitmap; any value other than the
   * three rotations and undefined, such as normal or mirrored, returns the input unchanged.
   */
  public static Bitmap applyExifOrientation(Bitmap bitmap, ExifInterface exif) {
    switch (exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED)) {
      default:
        return bitmap;
      case ExifInterface.ORIENTATION_ROTATE_270:
        return rotateBitmap(bitmap, 270.0F);
      case ExifInterface.ORIENTATION_ROTATE_90:
        return rotateBitmap(bitmap, 90.0F);
      case ExifInterface.ORIENTATION_ROTATE_180:
        return rotateBitmap(bitmap, 180.0F);
      // An undefined orientation breaks out and is still passed through rotateBitmap at 0 degrees,
      // unlike the default case, which returns the input directly.
      case ExifInterface.ORIENTATION_UNDEFINED:
        break;
    } 
    return rotateBitmap(bitmap, 0.0F);
  }
  
  /**
   * Fits the bitmap inside width x height while keeping its aspect ratio, and can enlarge
   * it. A non-positive bound returns the input. Example: 4000x3000 into 1536x2048 gives 1536x1152.
   */
  public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
    if (height > 0 && width > 0) {
      int srcWidth = source.getWidth();
      int srcHeight = source.getHeight();
      // Source aspect ratio as width over height; the same variable is reused later for the
      // target's centre x.
      float f = (float)srcWidth / srcHeight;
      // If the target box is relatively wider than the source, height binds and width is cut;
      // otherwise width binds. Example: a 1000x500 source (ratio 2) into 800x800 gives 1 < 2, so
      // height becomes 400 and the result is 800x400.
      if ((float)width / height > f) {
        width = (int)(height * f);
      } else {
        height = (int)(width / f);
      } 
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(srcWidth);
      stringBuilder.append("x");
      stringBuilder.append(srcHeight);
      DebugLog.logKeyValue("Orig size", stringBuilder.toString());
      stringBuilder = new StringBuilder();
      stringBuilder.append(width);
      stringBuilder.append("x");
      stringBuilder.append(height);
      DebugLog.logKeyValue("Resz size", stringBuilder.toString());
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      // Because width and height were fitted to the source ratio, scaleX and scaleY come out
      // nearly equal and differ only by the int truncation.
      float scaleX = (float)width / source.getWidth();
      float scaleY = (float)height / source.getHeight();
      f = width / 2.0F;
      float centerY = height / 2.0F;
      Matrix matrix = new Matrix();
      // The source is drawn so that its centre sits at the target centre. Scaling about that point
      // stretches it to fill the target exactly.
      matrix.setScale(scaleX, scaleY, f, centerY);
      Canvas canvas = new Canvas(bitmap);
      canvas.setMatrix(matrix);
      // FILTER_BITMAP_FLAG turns on bilinear sampling, which smooths the result when the matrix
      // shrinks or enlarges the source.
      canvas.drawBitmap(source, f - (srcWidth / 2), centerY - (srcHeight / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
      return bitmap;
    } 
    return source;
  }
  
  public static boolean saveBitmap(Bitmap bitmap, File file) {
    if (bitmap == null)
      return false; 
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      // A null bitmap returns false before any file is opened; otherwise the compress result is
      // returned, and an I/O error is logged and gives false.
      boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
      fileOutputStream.close();
      return compressed;
    } catch (Exception exception) {
      Log.e("MediaUtils", exception.getLocalizedMessage(), exception);
      return false;
    } 
  }
  
  public static Drawable getTintedDrawable(Activity activity, int drawableId, int colorId) {
    // Wrapping and then calling mutate gives the drawable its own state, so the colour filter does
    // not change other drawables loaded from the same resource.
    Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(activity.getResources().getDrawable(drawableId)).mutate();
    drawable.setColorFilter(activity.getResources().getColor(colorId), PorterDuff.Mode.SRC_ATOP);
    return drawable;
  }
  
  public static Bitmap decodeBase64Bitmap(String base64) {
    // Malformed base64 makes Base64.decode throw IllegalArgumentException, while bytes that are
    // not an image make decodeByteArray return null.
    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }
  
  public static boolean copyFile(File source, File target) {
    try (InputStream inputStream = new FileInputStream(source);
         OutputStream outputStream = new FileOutputStream(target)) {
      // Copies in 1024-byte chunks; the loop ends on the first read that returns 0 or -1.
      byte[] buffer = new byte[1024];
      while (true) {
        int count = inputStream.read(buffer);
        if (count > 0) {
          outputStream.write(buffer, 0, count);
          continue;
        } 
        break;
      } 
      outputStream.close();
      inputStream.close();
      return true;
    } catch (Exception exception) {
      // Any failure while opening or copying returns false, and the target may already hold part
      // of the data.
      return false;
    } 
  }
  
  public static void deleteImageFile(String path) {
    try {
      File file = new File(path);
      // Only an existing, writable regular file is deleted, and directories and missing paths are
      // skipped; the second exists check only decides whether the deletion is logged.
      if (file.exists() && file.isFile() && file.canWrite()) {
        DebugLog.logKeyValue("MEDIA PHOTO EXIST", path);
        file.delete();
        if (!file.exists())
          DebugLog.logKeyValue("MEDIA PHOTO DELETED", path); 
      } 
      return;
    } catch (Exception exception) {
      DebugLog.logKeyValue("MEDIA PHOTO EXCEPTION", exception.getLocalizedMessage());
      return;
    } 
  }
  
  /**
   * Returns the largest power of two at which both halved dimensions still reach the request.
   * Example: 4000x3000 with 1024x768 gives halves of 2000x1500; at 2 these give 1000, which is
   * below 1024, so doubling stops at 2. The result is 1 when the image already fits.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    if (height > reqHeight || width > reqWidth) {
      int halfHeight = height / 2;
      int halfWidth = width / 2;
      while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth)
        inSampleSize *= 2; 
    } 
    return inSampleSize;
  }
  
  public static Bitmap decodeSampledBitmap(String path, int width, int height) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first decode only fills outWidth and outHeight without allocating pixels; the second,
    // after inJustDecodeBounds is cleared, decodes with the computed sample size.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    int srcWidth = options.outWidth;
    int srcHeight = options.outHeight;
    float aspectRatio = (float)srcWidth / srcHeight;
    // Fits the requested box to the source ratio in the same way as scaleBitmap: 4000x3000 into
    // 1024x1024 gives 1024x768.
    if ((float)width / height > aspectRatio) {
      width = (int)(height * aspectRatio);
    } else {
      height = (int)(width / aspectRatio);
    } 
    // When the source's longer side is already below the fitted size, the source dimensions are
    // used instead, so the sample size stays 1 and small images are decoded at full size.
    if ((srcWidth < srcHeight && srcHeight < height) || (srcWidth >= srcHeight && srcWidth < width)) {
      width = srcWidth;
      height = srcHeight;
    } 
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(srcWidth);
    stringBuilder.append("x");
    stringBuilder.append(srcHeight);
    DebugLog.logKeyValue("Orig size", stringBuilder.toString());
    stringBuilder = new StringBuilder();
    stringBuilder.append(width);
    stringBuilder.append("x");
    stringBuilder.append(height);
    DebugLog.logKeyValue("Resz size", stringBuilder.toString());
    // For 4000x3000 with 1024x768 this gives 2, so the decoded bitmap is 2000x1500 rather than the
    // fitted size; exact scaling is left to the caller.
    options.inSampleSize = calculateInSampleSize(options, width, height);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
  }
  
  public static boolean deleteFile(String path) {
    boolean deleted = false;
    try {
      File file = new File(path);
      // The result is true when the file was deleted or never existed, and false when delete fails
      // or an exception is caught.
      if (file.exists() && !file.delete())
        return false; 
      deleted = true;
    } catch (Exception exception) {}
    return deleted;
  }
  
  public static boolean deleteFilesFile(Activity activity, String fileName) {
    boolean deleted = false;
    try {
      File file = (new ContextWrapper(activity)).getDir("files", Context.MODE_PRIVATE);
      // getDir names its folder with an "app_" prefix, and removing every "app_" in the absolute
      // path turns ".../app_files" into ".../files"; getFilesFile and filesFileExists build the
      // same path.
      File target = new File(file.getAbsolutePath().replace("app_", ""), fileName);
      if (target.exists() && !target.delete())
        return false; 
      deleted = true;
    } catch (Exception exception) {}
    return deleted;
  }
  
  public static boolean deleteImageInImageDir(Activity activity, String fileName) {
    boolean deleted = false;
    try {
      File file = (new ContextWrapper(activity)).getDir("imageDir", Context.MODE_PRIVATE);
      File target = new File(file.getAbsolutePath(), fileName);
      if (target.exists() && !target.delete())
        return false; 
      deleted = true;
    } catch (Exception exception) {}
    return deleted;
  }
  
  public static boolean deleteMovieFile(Activity activity, String fileName) {
    boolean deleted = false;
    try {
      // getExternalFilesDir returns null when external storage is unavailable; the exception this
      // causes is caught and gives false.
      File moviesDir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(moviesDir.getAbsolutePath());
      stringBuilder.append(File.separator);
      stringBuilder.append(fileName);
      File target = new File(stringBuilder.toString());
      if (target.exists() && !target.delete())
        return false; 
      deleted = true;
    } catch (Exception exception) {}
    return deleted;
  }
  
  /**
   * Returns null both for a missing file and for any error, and saveCompressedImage depends on
   * that null.
   */
  public static File getImageDirFile(Activity activity, String fileName) {
    try {
      File file = new File((new ContextWrapper(activity)).getDir("imageDir", Context.MODE_PRIVATE).getAbsolutePath(), fileName);
      if (file.exists())
        return file; 
    } catch (Exception exception) {}
    return null;
  }
  
  public static Bitmap loadImageDir(Activity activity, String fileName) {
    try {
      File file = new File((new ContextWrapper(activity)).getDir("imageDir", Context.MODE_PRIVATE).getAbsolutePath(), fileName);
      try (FileInputStream fileInputStream = new FileInputStream(file)) {
        // A missing file throws and yields null, and unreadable image data makes decodeStream
        // return null; try-with-resources closes the stream.
        return BitmapFactory.decodeStream(fileInputStream);
      }
    } catch (Exception exception) {
      return null;
    } 
  }
  
  public static File getFilesFile(Activity activity, String fileName) {
    try {
      File file = new File((new ContextWrapper(activity)).getDir("files", Context.MODE_PRIVATE).getAbsolutePath().replace("app_", ""), fileName);
      if (file.exists())
        return file; 
    } catch (Exception exception) {}
    return null;
  }
  
  public static Drawable getColorFilteredDrawable(Activity activity, int drawableId, int colorId) {
    // Unlike getTintedDrawable, the filter is set without wrapping or mutating the drawable first.
    Drawable drawable = activity.getResources().getDrawable(drawableId);
    drawable.setColorFilter(activity.getResources().getColor(colorId), PorterDuff.Mode.SRC_ATOP);
    return drawable;
  }
  
  public static File getFilesDirectory(Context context) {
    return context.getFilesDir();
  }
  
  public static String getMoviePath(Activity activity, String fileName) {
    // Only builds the path string, without checking or creating the file; a null external
    // directory throws here, and the exception is not caught.
    File file = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(file.getAbsolutePath());
    stringBuilder.append(File.separator);
    stringBuilder.append(fileName);
    return stringBuilder.toString();
  }
  
  /**
   * Clamps height to 320–2048 and width to 240–1536, then scaleBitmap fits the image into that box
   * keeping its ratio. Example: 4000x3000 gives a 1536x2048 box and a 1536x1152 result; 200x100
   * gives a 240x320 box and an enlarged 240x120 result.
   */
  public static Bitmap resizeForUpload(Bitmap bitmap) {
    int height = bitmap.getHeight();
    int width = bitmap.getWidth();
    int clamped = height;
    if (height > 2048)
      clamped = 2048; 
    height = clamped;
    if (clamped < 320)
      height = 320; 
    clamped = width;
    if (width > 1536)
      clamped = 1536; 
    width = clamped;
    if (clamped < 240)
      width = 240; 
    // A bitmap already inside both ranges is returned as the same object.
    if (height != bitmap.getHeight() || width != bitmap.getWidth()) {
      bitmap = scaleBitmap(bitmap, width, height);
      DebugLog.logKeyValue("Image Dimensions", String.format("Height: %s, Width: %s", new Object[] { Integer.valueOf(bitmap.getHeight()), Integer.valueOf(bitmap.getWidth()) }));
    } 
    return bitmap;
  }
  
  public static Bitmap decodeAndRotate(String path, ExifInterface exif) {
    // The image is sampled within a 1024x1024 box before rotation, so the rotation works on the
    // smaller bitmap.
    return applyExifOrientation(decodeSampledBitmap(path, 1024, 1024), exif);
  }
  
  public static File createTempJpegFile(String prefix, Activity activity) {
    try {
      // createTempFile creates an empty file whose name has a generated unique part between the
      // prefix and ".jpg"; a failure returns null.
      return File.createTempFile(prefix, ".jpg", getFilesDirectory(activity));
    } catch (Exception exception) {
      return null;
    } 
  }
  
  public static File getExistingFile(String path) {
    try {
      File file = new File(path);
      if (file.exists())
        return file; 
    } catch (Exception exception) {}
    return null;
  }
  
  public static File createImageFile(Activity activity) throws IOException {
    // The prefix carries the local time to the second, and createTempFile adds a unique part, so
    // two calls in the same second still get separate files.
    return File.createTempFile("JPEG_" + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + "_", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
  }
  
  public static Bitmap loadRotatedBitmap(String path) throws IOException {
    // EXIF data is read from the path before decoding; a file that cannot be read throws
    // IOException to the caller.
    return decodeAndRotate(path, new ExifInterface(path));
  }
  
  public static boolean filesFileExists(Activity activity, String fileName) {
    try {
      File file = (new ContextWrapper(activity)).getDir("files", Context.MODE_PRIVATE);
      return (new File(file.getAbsolutePath().replace("app_", ""), fileName)).exists();
    } catch (Exception exception) {
      return false;
    } 
  }
  
  public static boolean imageFileExists(Activity activity, String fileName) {
    try {
      return (new File((new ContextWrapper(activity)).getDir("imageDir", Context.MODE_PRIVATE).getAbsolutePath(), fileName)).exists();
    } catch (Exception exception) {
      return false;
    } 
  }
  
  public static Uri getFileUri(Context context, File file) {
    // The authority must match a FileProvider declared for the app, or getUriForFile throws
    // IllegalArgumentException.
    return FileProvider.getUriForFile(context, "com.dorvoria.hellomoney.dev.provider", file);
  }
  
  public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    // The matrix is applied to the whole source rectangle, so a 90- or 270-degree rotation swaps
    // width and height; the final true turns on filtering.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }
  
  public static boolean writeBytesToFile(byte[] bytes, File file) {
    FileOutputStream fileOutputStream = null;
    try {
      if (!file.exists())
        file.createNewFile(); 
      // Opening the stream replaces any existing content; true is returned only after the write
      // succeeds, and the finally block closes the stream on every path.
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(bytes);
      return true;
    } catch (IOException iOException) {
      Log.e("MediaUtils", iOException.getLocalizedMessage(), iOException);
    } catch (Exception exception) {
      Log.e("MediaUtils", exception.getLocalizedMessage(), exception);
    } finally {
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (Exception exception) {
          Log.e("MediaUtils", exception.getLocalizedMessage(), exception);
        } 
      }
    } 
    return false;
  }

  // Names under which the screens call the helpers above.

  public static Drawable changeDrawableColor(Activity activity, int drawableId, int colorId) {
    return getTintedDrawable(activity, drawableId, colorId);
  }

  public static Drawable tintedDrawable(Activity activity, int drawableId, int colorId) {
    return getTintedDrawable(activity, drawableId, colorId);
  }

  public static Drawable getTintedDrawableShared(Activity activity, int drawableId, int colorId) {
    return getTintedDrawable(activity, drawableId, colorId);
  }

  public static Drawable getTintedIcon(Activity activity, int drawableId, int colorId) {
    return getTintedDrawable(activity, drawableId, colorId);
  }

  public static Drawable tintDrawable(Activity activity, int drawableId, int colorId) {
    return getTintedDrawable(activity, drawableId, colorId);
  }

  public static Drawable tintIconDrawable(Activity activity, int drawableId, int colorId) {
    return getTintedDrawable(activity, drawableId, colorId);
  }

  public static File getImageFile(Activity activity, String fileName) {
    // Returns null when the file is missing in imageDir.
    return getImageDirFile(activity, fileName);
  }

  public static Bitmap loadImageFromImageDir(Activity activity, String fileName) {
    return loadImageDir(activity, fileName);
  }

  public static boolean fileExists(Activity activity, String fileName) {
    // Checks the imageDir folder only, not the "files" folder.
    return imageFileExists(activity, fileName);
  }

  public static String getFilesPath(Activity activity, String fileName) {
    // Returns the external Movies path built by getMoviePath.
    return getMoviePath(activity, fileName);
  }
}
