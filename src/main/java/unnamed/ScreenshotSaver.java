/*
 * Turns an image delivered by an ImageReader into a saved screenshot. It copies the frame into a
 * bitmap, crops off row padding and compresses it to PNG or JPEG as Prefs says. The file is
 * written to the screenshot directory, then a notification with open, edit, share and delete
 * actions is posted and the media scanner is asked to index the file. The activity's capturing
 * flag limits handling to one frame: it is set here and cleared by ProjectionStopCallback. On
 * every path the finally block stops the projection and releases the stream, bitmap and image.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import zenvedex.lockscreen.ActScreenshot;
import zenvedex.lockscreen.R;
import zenvedex.lockscreen.application.MainApp;
import zenvedex.lockscreen.broadcast.ScreenshotHandlerBroadcast;

public final class ScreenshotSaver implements ImageReader.OnImageAvailableListener {
    final ActScreenshot screenshot;

    public ScreenshotSaver(ActScreenshot activity){
        this.screenshot = activity;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // The flag is set just below and cleared only by ProjectionStopCallback.onStop. Frames
        // that arrive while one is being saved, or before the projection has stopped, are
        // therefore dropped.
        if (ActScreenshot.isCapturing(screenshot)) {
            return;
        }
        ActScreenshot.setCapturing(screenshot,true);
        Image image = null;
        FileOutputStream fos = null;
        Bitmap bitmap = null;
        try {
            // acquireLatestImage skips to the newest queued frame and may return null when none is
            // ready. In that case nothing is saved, but the finally block still stops the
            // projection.
            image = reader.acquireLatestImage();
            if (image != null) {
                final Image.Plane[] planes = image.getPlanes();
                final ByteBuffer buffer = planes[0].getBuffer();
                final int pixelStride = planes[0].getPixelStride();
                final int rowStride = planes[0].getRowStride();
                // Each row in the plane can be longer than the visible width. Example: width 1080,
                // pixelStride 4 and rowStride 4352 give rowPadding 4352 - 4320 = 32 bytes. The
                // bitmap is then made 1080 + 32/4 = 1088 pixels wide, so it matches the buffer's
                // layout exactly.
                final int rowPadding = rowStride - pixelStride * ActScreenshot.getScreenWidth(screenshot);
                // create bitmap
                bitmap = Bitmap.createBitmap(ActScreenshot.getScreenWidth(screenshot) + rowPadding / pixelStride, ActScreenshot.getScreenHeight(screenshot), Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                Bitmap croppedBitmap = bitmap;
                try {
                    // Cuts the padding columns off, leaving screen width by screen height. If
                    // memory runs out, the padded bitmap is saved as it is.
                    croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, ActScreenshot.getScreenWidth(screenshot), ActScreenshot.getScreenHeight(screenshot));
                } catch (OutOfMemoryError oom) {
                    // fall back to the uncropped bitmap
                }

                // The padded source is freed early only when a separate cropped copy exists;
                // otherwise it is the bitmap still to be written.
                if (croppedBitmap != bitmap) {
                    bitmap.recycle();
                }
                String saveDirPath = FileUtil.getScreenshotDir(true);
                // format 2 is PNG, anything else is JPEG
                String imageExt = (Prefs.getScreenshotFormat() == 2) ? ".png" : ".jpg";
                String imageFileName = "/Screenshot_" + System.currentTimeMillis() + imageExt;
                // Check if directory exists.
                final File dirFile = new File(saveDirPath);
                // If the directory is missing and mkdir fails, a toast reports the error and the
                // method returns. The finally block still stops the projection and releases what
                // was opened.
                if (!dirFile.exists()) {
                    if (!dirFile.mkdir()) {
                        DisplayUtil.showToast(screenshot, R.string.str_err_take_screenshot);
                        return;
                    }
                }
                String path = saveDirPath + imageFileName;
                fos = new FileOutputStream(path);
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                int format = Prefs.getScreenshotFormat();
                if (format == 2) {
                    compressFormat = Bitmap.CompressFormat.PNG;
                }
                // The quality value from Prefs matters for JPEG; PNG is lossless and ignores it.
                croppedBitmap.compress(compressFormat, Prefs.getScreenshotQuality(), fos);
                File file = new File(path);
                // The notification is built only when the file now exists. Any failure while
                // building it is logged, and the media scan below still runs.
                if (file.exists()) {// To check if file exists
                    try {
                        final String currentPath = file.getAbsolutePath();
                        final int pos = file.getAbsolutePath().lastIndexOf(".");
                        // The edit target inserts _edited before the last dot, so
                        // .../Screenshot_42.jpg becomes .../Screenshot_42_edited.jpg. When there
                        // is no dot past index 0, the suffix is simply appended.
                        String editPath = (pos > 0) ? (currentPath.substring(0, pos) + "_edited" + currentPath.substring(pos)) : (currentPath+"_edited");

                        // Opening the screenshot file
                        Uri imageUri = FileUtil.getFileUri(currentPath, false, true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The data is set first: the chooser carries the read grant only for data the
                        // target already holds.
                        intent.setDataAndType(imageUri, "image/*");
                        Intent openintent = Intent.createChooser(intent, "Open with");
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent
                        // but replaces its extras with these.
                        PendingIntent pendingOpenIntent = PendingIntent.getActivity(MainApp.getAppContext(), 0, openintent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationManager mNotificationManager = (NotificationManager) MainApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (mNotificationManager != null) {
                            // From Android O a notification needs a channel, so it is created
                            // before the builder below refers to it by the same id.
                            if (VersionCheck.isAtLeast(Build.VERSION_CODES.O)) {
                                NotificationChannel channel = new NotificationChannel("channel_id_screenshot", "channel_screenshot", NotificationManager.IMPORTANCE_DEFAULT);
                                channel.setShowBadge(true);
                                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                                channel.enableLights(true);
                                channel.enableVibration(true);
                                mNotificationManager.createNotificationChannel(channel);
                            }
                            // Edit Notification Action
                            Intent editIntent = new Intent(MainApp.getAppContext(), ScreenshotHandlerBroadcast.class);
                            editIntent.setAction("action_noti_edit_screenshot");
                            editIntent.putExtra("path", currentPath);
                            editIntent.putExtra("editPath", editPath);
                            // Edit and delete use their own request codes, and FLAG_CANCEL_CURRENT
                            // drops any earlier pending intent for them. The receiver therefore
                            // gets this screenshot's paths rather than an older one's.
                            PendingIntent pendingEditIntent = PendingIntent.getBroadcast(MainApp.getAppContext(), 8886, editIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            NotificationCompat.Action action_edit = new NotificationCompat.Action(R.drawable.ic_edit_black_24dp, "EDIT", pendingEditIntent);
                            // Delete Notification Action
                            Intent deleteIntent = new Intent(MainApp.getAppContext(), ScreenshotHandlerBroadcast.class);
                            deleteIntent.setAction("action_noti_delete_screenshot");
                            deleteIntent.putExtra("path", file.getAbsolutePath());
                            PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(MainApp.getAppContext(), 8866, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            NotificationCompat.Action action_delete = new NotificationCompat.Action(R.drawable.ic_delete_black_24dp, "DELETE", pendingDeleteIntent);
                            // Share Notification action
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpg");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            // FLAG_UPDATE_CURRENT refreshes the stream extra on an existing
                            // matching share intent, so it points at the newest image.
                            PendingIntent pendingShareIntent = PendingIntent.getActivity(MainApp.getAppContext(), 0, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Action action_share = new NotificationCompat.Action(R.drawable.ic_share_black_24dp, "SHARE", pendingShareIntent);

                            // Build Notification
                            int shortSide = Math.min(FileUtil.getScreenWidth(), FileUtil.getScreenHeight());
                            // The preview size cap comes from the screen's shorter side: 1440 or
                            // more gives 640, 1080 to 1439 gives 480, and anything smaller gives
                            // 320.
                            int maxRes = (shortSide >= 1440) ? 640 : ((shortSide >= 1080) ? 480 : 320);
                            String imagePath = file.getPath();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            // The first pass reads only the image size into options. The sample
                            // size is computed from that size, and the second pass decodes the
                            // reduced preview.
                            BitmapFactory.decodeFile(imagePath, options);
                            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, maxRes, maxRes);
                            options.inJustDecodeBounds = false;
                            Bitmap myBitmap = BitmapFactory.decodeFile(imagePath, options);
                            try {
                                // The fixed id 8889 means a new screenshot replaces the previous
                                // notification instead of adding another.
                                mNotificationManager.notify(8889, new NotificationCompat.Builder(MainApp.getAppContext(), "channel_id_screenshot")
                                        .setSmallIcon(R.drawable.ic_noti_screenshot)
                                        .setContentTitle("Screenshot captured")
                                        .setContentText("Touch to view your screenshot")
                                        .setAutoCancel(true)
                                        .setVibrate(new long[]{0, 100, 100, 100})
                                        .setLargeIcon(myBitmap)
                                        .setStyle(
                                                new NotificationCompat.BigPictureStyle().bigPicture(myBitmap)
                                                        .bigLargeIcon(null)
                                                        .setSummaryText("Touch to view your screenshot"))
                                        .setContentIntent(pendingOpenIntent)
                                        .addAction(action_edit)
                                        .addAction(action_share)
                                        .addAction(action_delete)
                                        .build());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Asks the media scanner to add the written file to the media store, so other apps
                // can find it.
                MediaScannerConnection.scanFile(MainApp.getAppContext(), new String[]{path}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reached on every path, including the early return and caught exceptions, so each
            // capture ends after a single frame is handled.
            ActScreenshot.stopProjection(screenshot);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            // Closing the image gives its buffer back to the ImageReader.
            if (image != null) {
                image.close();
            }
        }
    }
}
