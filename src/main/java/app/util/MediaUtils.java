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

/**
 * Helpers for saving, loading, scaling, rotating and deleting images in app storage. Most methods
 * report failure as false or null instead of throwing.
 */
public class MediaUtils
{
  /** Saves the bitmap as JPEG into imageDir, lowering the quality until the file is at most 1 MB. */
  public static boolean saveCompressedImage(Activity paramActivity, Bitmap paramBitmap, String paramString) {
    boolean bool = false;
    try {
      File dir = (new ContextWrapper(paramActivity)).getDir("imageDir", Context.MODE_PRIVATE);
      File file1 = new File(dir, paramString);
      FileOutputStream fileOutputStream = new FileOutputStream(file1);
      paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
      int i = 100;
      long l2 = getImageDirFile(paramActivity, paramString).length();
      // Quality steps 100, 75, 50, 25 and stops at 25 even if the file is still over 1,000,000
      // bytes, which then makes the result false.
      while (l2 > 1000000L && i > 25) {
        i -= 25;
        // Reopening the same path truncates the file, so each pass overwrites the previous JPEG
        // rather than appending to it.
        fileOutputStream.close();
        File file2 = new File(dir, paramString);
        fileOutputStream = new FileOutputStream(file2);
        paramBitmap.compress(Bitmap.CompressFormat.JPEG, i, fileOutputStream);
        File file3 = getImageDirFile(paramActivity, paramString);
        if (file3 != null) {
          l2 = file3.length();
        } else {
          // A missing file counts as length 0, which ends the loop and makes the result false.
          l2 = 0L;
        }
      } 
      fileOutputStream.close();
      // True only for a non-empty file of at most 1,000,000 bytes.
      if (l2 <= 1000000L && l2 > 0L)
        bool = true; 
    } catch (Exception exception) {}
    return bool;
  }
  
  public static Bitmap applyExifOrientation(Bitmap paramBitmap, ExifInterface paramExifInterface) {
    // EXIF orientation 3, 6 and 8 turn by 180, 90 and 270 degrees. A missing tag reads as 0 and
    // still goes through rotateBitmap at 0 degrees. Mirrored values and 1 return the input.
    switch (paramExifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED)) {
      default:
        return paramBitmap;
      case ExifInterface.ORIENTATION_ROTATE_270:
        return rotateBitmap(paramBitmap, 270.0F);
      case ExifInterface.ORIENTATION_ROTATE_90:
        return rotateBitmap(paramBitmap, 90.0F);
      case ExifInterface.ORIENTATION_ROTATE_180:
        return rotateBitmap(paramBitmap, 180.0F);
      case ExifInterface.ORIENTATION_UNDEFINED:
        break;
    } 
    return rotateBitmap(paramBitmap, 0.0F);
  }
  
  /**
   * Fits the bitmap inside paramInt1 x paramInt2 while keeping its aspect ratio, and can enlarge
   * it. A non-positive bound returns the input. Example: 4000x3000 into 1536x2048 gives 1536x1152.
   */
  public static Bitmap scaleBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2) {
    if (paramInt2 > 0 && paramInt1 > 0) {
      int i = paramBitmap.getWidth();
      int k = paramBitmap.getHeight();
      float f = (float)i / k;
      if ((float)paramInt1 / paramInt2 > f) {
        paramInt1 = (int)(paramInt2 * f);
      } else {
        paramInt2 = (int)(paramInt1 / f);
      } 
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(i);
      stringBuilder.append("x");
      stringBuilder.append(k);
      DebugLog.logKeyValue("Orig size", stringBuilder.toString());
      stringBuilder = new StringBuilder();
      stringBuilder.append(paramInt1);
      stringBuilder.append("x");
      stringBuilder.append(paramInt2);
      DebugLog.logKeyValue("Resz size", stringBuilder.toString());
      Bitmap bitmap = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
      float f2 = (float)paramInt1 / paramBitmap.getWidth();
      float f1 = (float)paramInt2 / paramBitmap.getHeight();
      f = paramInt1 / 2.0F;
      float f3 = paramInt2 / 2.0F;
      Matrix matrix = new Matrix();
      // The source is drawn so that its centre sits at the target centre. Scaling about that point
      // stretches it to fill the target exactly.
      matrix.setScale(f2, f1, f, f3);
      Canvas canvas = new Canvas(bitmap);
      canvas.setMatrix(matrix);
      canvas.drawBitmap(paramBitmap, f - (i / 2), f3 - (k / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
      return bitmap;
    } 
    return paramBitmap;
  }
  
  /**
   * Returns the result of compress. A null bitmap gives false without touching the file.
   */
  public static boolean saveBitmap(Bitmap paramBitmap, File paramFile) {
    if (paramBitmap == null)
      return false; 
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(paramFile);
      boolean bool = paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
      fileOutputStream.close();
      return bool;
    } catch (Exception exception) {
      Log.e("MediaUtils", exception.getLocalizedMessage(), exception);
      return false;
    } 
  }
  
  public static Drawable getTintedDrawable(Activity paramActivity, int paramInt1, int paramInt2) {
    // mutate() keeps the colour filter from reaching other drawables that share this resource's
    // state.
    Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(paramActivity.getResources().getDrawable(paramInt1)).mutate();
    drawable.setColorFilter(paramActivity.getResources().getColor(paramInt2), PorterDuff.Mode.SRC_ATOP);
    return drawable;
  }
  
  public static Bitmap decodeBase64Bitmap(String paramString) {
    // Throws IllegalArgumentException on malformed Base64. Bytes that are not an image give null.
    byte[] arrayOfByte = Base64.decode(paramString, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
  }
  
  /**
   * The target is created or truncated. Any exception gives false.
   */
  public static boolean copyFile(File paramFile1, File paramFile2) {
    try (InputStream inputStream = new FileInputStream(paramFile1);
         OutputStream outputStream = new FileOutputStream(paramFile2)) {
      byte[] arrayOfByte = new byte[1024];
      while (true) {
        int i = inputStream.read(arrayOfByte);
        if (i > 0) {
          outputStream.write(arrayOfByte, 0, i);
          continue;
        } 
        break;
      } 
      outputStream.close();
      inputStream.close();
      return true;
    } catch (Exception exception) {
      return false;
    } 
  }
  
  public static void deleteImageFile(String paramString) {
    try {
      File file = new File(paramString);
      // Only existing, writable regular files are deleted. Anything else is ignored without a
      // message.
      if (file.exists() && file.isFile() && file.canWrite()) {
        DebugLog.logKeyValue("MEDIA PHOTO EXIST", paramString);
        file.delete();
        if (!file.exists())
          DebugLog.logKeyValue("MEDIA PHOTO DELETED", paramString); 
      } 
      return;
    } catch (Exception exception) {
      DebugLog.logKeyValue("MEDIA PHOTO EXCEPTION", exception.getLocalizedMessage());
      return;
    } 
  }
  
  /**
   * Returns the largest power of two that keeps both halved dimensions at or above the request.
   * Example: 4000x3000 with a request of 1024x768 gives 2, which decodes to 2000x1500.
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
  
  public static Bitmap decodeSampledBitmap(String paramString, int paramInt1, int paramInt2) {
    BitmapFactory.Options options1 = new BitmapFactory.Options();
    // The bounds-only pass fills outWidth and outHeight without allocating pixels.
    options1.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(paramString, options1);
    int i = options1.outWidth;
    int j = options1.outHeight;
    float f = (float)i / j;
    if ((float)paramInt1 / paramInt2 > f) {
      paramInt1 = (int)(paramInt2 * f);
    } else {
      paramInt2 = (int)(paramInt1 / f);
    } 
    // If the original is already smaller than the target along its longer side, the original size
    // is kept so the sample size stays 1.
    if ((i < j && j < paramInt2) || (i >= j && i < paramInt1)) {
      paramInt1 = i;
      paramInt2 = j;
    } 
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(i);
    stringBuilder.append("x");
    stringBuilder.append(j);
    DebugLog.logKeyValue("Orig size", stringBuilder.toString());
    stringBuilder = new StringBuilder();
    stringBuilder.append(paramInt1);
    stringBuilder.append("x");
    stringBuilder.append(paramInt2);
    DebugLog.logKeyValue("Resz size", stringBuilder.toString());
    // Sampling only shrinks by powers of two, so the result can be larger than the requested size.
    options1.inSampleSize = calculateInSampleSize(options1, paramInt1, paramInt2);
    // Must be cleared or the second decode returns no bitmap.
    options1.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(paramString, options1);
  }
  
  public static boolean deleteFile(String paramString) {
    boolean bool = false;
    try {
      File file = new File(paramString);
      // True when the file is absent or was deleted.
      if (file.exists() && !file.delete())
        return false; 
      bool = true;
    } catch (Exception exception) {}
    return bool;
  }
  
  public static boolean deleteFilesFile(Activity paramActivity, String paramString) {
    boolean bool = false;
    try {
      File file = (new ContextWrapper(paramActivity)).getDir("files", Context.MODE_PRIVATE);
      // getDir prefixes the name with "app_" and creates that directory. Removing the prefix
      // points at the plain "files" directory.
      File file2 = new File(file.getAbsolutePath().replace("app_", ""), paramString);
      if (file2.exists() && !file2.delete())
        return false; 
      bool = true;
    } catch (Exception exception) {}
    return bool;
  }
  
  public static boolean deleteImageInImageDir(Activity paramActivity, String paramString) {
    boolean bool = false;
    try {
      File file = (new ContextWrapper(paramActivity)).getDir("imageDir", Context.MODE_PRIVATE);
      File file2 = new File(file.getAbsolutePath(), paramString);
      if (file2.exists() && !file2.delete())
        return false; 
      bool = true;
    } catch (Exception exception) {}
    return bool;
  }
  
  public static boolean deleteMovieFile(Activity paramActivity, String paramString) {
    boolean bool = false;
    try {
      // A null external directory throws here and is reported as false.
      File file1 = paramActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(file1.getAbsolutePath());
      stringBuilder.append(File.separator);
      stringBuilder.append(paramString);
      File file2 = new File(stringBuilder.toString());
      if (file2.exists() && !file2.delete())
        return false; 
      bool = true;
    } catch (Exception exception) {}
    return bool;
  }
  
  public static File getImageDirFile(Activity paramActivity, String paramString) {
    try {
      File file = new File((new ContextWrapper(paramActivity)).getDir("imageDir", Context.MODE_PRIVATE).getAbsolutePath(), paramString);
      if (file.exists())
        return file; 
    } catch (Exception exception) {}
    return null;
  }
  
  public static Bitmap loadImageDir(Activity paramActivity, String paramString) {
    try {
      File file = new File((new ContextWrapper(paramActivity)).getDir("imageDir", Context.MODE_PRIVATE).getAbsolutePath(), paramString);
      try (FileInputStream fileInputStream = new FileInputStream(file)) {
        return BitmapFactory.decodeStream(fileInputStream);
      }
    } catch (Exception exception) {
      return null;
    } 
  }
  
  public static File getFilesFile(Activity paramActivity, String paramString) {
    try {
      File file = new File((new ContextWrapper(paramActivity)).getDir("files", Context.MODE_PRIVATE).getAbsolutePath().replace("app_", ""), paramString);
      if (file.exists())
        return file; 
    } catch (Exception exception) {}
    return null;
  }
  
  public static Drawable getColorFilteredDrawable(Activity paramActivity, int paramInt1, int paramInt2) {
    Drawable drawable = paramActivity.getResources().getDrawable(paramInt1);
    drawable.setColorFilter(paramActivity.getResources().getColor(paramInt2), PorterDuff.Mode.SRC_ATOP);
    return drawable;
  }
  
  public static File getFilesDirectory(Context paramContext) {
    return paramContext.getFilesDir();
  }
  
  public static String getMoviePath(Activity paramActivity, String paramString) {
    File file = paramActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(file.getAbsolutePath());
    stringBuilder.append(File.separator);
    stringBuilder.append(paramString);
    return stringBuilder.toString();
  }
  
  /**
   * Height is clamped to 320..2048 and width to 240..1536 independently, then scaleBitmap keeps
   * the aspect ratio inside that box. Example: 200x100 (width x height) becomes 240x120.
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
    if (height != bitmap.getHeight() || width != bitmap.getWidth()) {
      bitmap = scaleBitmap(bitmap, width, height);
      DebugLog.logKeyValue("Image Dimensions", String.format("Height: %s, Width: %s", new Object[] { Integer.valueOf(bitmap.getHeight()), Integer.valueOf(bitmap.getWidth()) }));
    } 
    return bitmap;
  }
  
  public static Bitmap decodeAndRotate(String paramString, ExifInterface paramExifInterface) {
    // BitmapFactory does not apply EXIF orientation, so rotation follows the decode, which is
    // bounded to 1024x1024.
    return applyExifOrientation(decodeSampledBitmap(paramString, 1024, 1024), paramExifInterface);
  }
  
  public static File createTempJpegFile(String paramString, Activity paramActivity) {
    try {
      // The prefix must have at least 3 characters. Otherwise createTempFile throws and null is
      // returned.
      return File.createTempFile(paramString, ".jpg", getFilesDirectory(paramActivity));
    } catch (Exception exception) {
      return null;
    } 
  }
  
  public static File getExistingFile(String paramString) {
    try {
      File file = new File(paramString);
      if (file.exists())
        return file; 
    } catch (Exception exception) {}
    return null;
  }
  
  public static File createImageFile(Activity paramActivity) throws IOException {
    // If the external directory is null, createTempFile falls back to the system temp directory.
    // Random digits keep names unique within the same second.
    return File.createTempFile("JPEG_" + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + "_", ".jpg", paramActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
  }
  
  public static Bitmap loadRotatedBitmap(String paramString) throws IOException {
    return decodeAndRotate(paramString, new ExifInterface(paramString));
  }
  
  public static boolean filesFileExists(Activity paramActivity, String paramString) {
    try {
      File file = (new ContextWrapper(paramActivity)).getDir("files", Context.MODE_PRIVATE);
      return (new File(file.getAbsolutePath().replace("app_", ""), paramString)).exists();
    } catch (Exception exception) {
      return false;
    } 
  }
  
  public static boolean imageFileExists(Activity paramActivity, String paramString) {
    try {
      return (new File((new ContextWrapper(paramActivity)).getDir("imageDir", Context.MODE_PRIVATE).getAbsolutePath(), paramString)).exists();
    } catch (Exception exception) {
      return false;
    } 
  }
  
  public static Uri getFileUri(Context paramContext, File paramFile) {
    // The authority must match a FileProvider declared in the manifest, and the file must lie
    // under one of its configured paths. Otherwise an IllegalArgumentException is thrown.
    return FileProvider.getUriForFile(paramContext, "com.dorvoria.hellomoney.dev.provider", paramFile);
  }
  
  public static Bitmap rotateBitmap(Bitmap paramBitmap, float paramFloat) {
    Matrix matrix = new Matrix();
    matrix.postRotate(paramFloat);
    // A 90 or 270 degree turn swaps width and height. Filtering smooths the result.
    return Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), matrix, true);
  }
  
  public static boolean writeBytesToFile(byte[] paramArrayOfbyte, File paramFile) {
    FileOutputStream fileOutputStream = null;
    try {
      // Existing contents are replaced. A failed close is only logged, so true can still be
      // returned.
      if (!paramFile.exists())
        paramFile.createNewFile(); 
      fileOutputStream = new FileOutputStream(paramFile);
      fileOutputStream.write(paramArrayOfbyte);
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

  public static Drawable changeDrawableColor(Activity paramActivity, int paramInt1, int paramInt2) {
    return getTintedDrawable(paramActivity, paramInt1, paramInt2);
  }

  public static Drawable tintedDrawable(Activity paramActivity, int paramInt1, int paramInt2) {
    return getTintedDrawable(paramActivity, paramInt1, paramInt2);
  }

  public static Drawable getTintedDrawableShared(Activity paramActivity, int paramInt1, int paramInt2) {
    return getTintedDrawable(paramActivity, paramInt1, paramInt2);
  }

  public static Drawable getTintedIcon(Activity paramActivity, int paramInt1, int paramInt2) {
    return getTintedDrawable(paramActivity, paramInt1, paramInt2);
  }

  public static Drawable tintDrawable(Activity paramActivity, int paramInt1, int paramInt2) {
    return getTintedDrawable(paramActivity, paramInt1, paramInt2);
  }

  public static Drawable tintIconDrawable(Activity paramActivity, int paramInt1, int paramInt2) {
    return getTintedDrawable(paramActivity, paramInt1, paramInt2);
  }

  public static File getImageFile(Activity paramActivity, String paramString) {
    return getImageDirFile(paramActivity, paramString);
  }

  public static Bitmap loadImageFromImageDir(Activity paramActivity, String paramString) {
    return loadImageDir(paramActivity, paramString);
  }

  public static boolean fileExists(Activity paramActivity, String paramString) {
    return imageFileExists(paramActivity, paramString);
  }

  public static String getFilesPath(Activity paramActivity, String paramString) {
    return getMoviePath(paramActivity, paramString);
  }
}
