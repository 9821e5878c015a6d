/*
 * Sets up one high-importance order status notification channel and, on Android O and later, posts
 * every delegated notification on it. The application and this service each create the channel in
 * onCreate, so it exists before anything is posted. Creating it again with the same id keeps the
 * existing channel. onNotifyNotificationWithChannel first checks onAreNotificationsEnabled, then
 * rebuilds and posts the notification. Below O, both overrides defer to the library.
 */
package online.valvaza.brindis;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class DelegationService extends com.google.androidbrowserhelper.trusted.DelegationService {
  /**
   * The platform keeps the sound, vibration and importance of an existing channel, so changing
   * them means using a new id.
   */
  private static final String ORDER_STATUS_CHANNEL_ID = "ready_orders_channel_v2";
  /**
   * Alternating off/on durations in milliseconds, starting with a wait: buzz 180, pause 80, buzz
   * 180, pause 80, buzz 280.
   */
  private static final long[] ORDER_STATUS_VIBRATION_PATTERN = {
      0,
      180,
      80,
      180,
      80,
      280
  };

  @Override
  public void onCreate() {
    super.onCreate();
    createOrderStatusChannel(this);
  }

  static void createOrderStatusChannel(Context context) {
    // Notification channels only exist from Android O.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }

    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationChannel channel = new NotificationChannel(
        ORDER_STATUS_CHANNEL_ID,
        context.getString(R.string.orderStatusChannelName),
        NotificationManager.IMPORTANCE_HIGH
    );
    AudioAttributes audioAttributes = new AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build();

    channel.setDescription(context.getString(R.string.orderStatusChannelDescription));
    channel.enableVibration(true);
    channel.setVibrationPattern(ORDER_STATUS_VIBRATION_PATTERN);
    channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    notificationManager.createNotificationChannel(channel);
  }

  @Override
  public boolean onAreNotificationsEnabled(String channelName) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return super.onAreNotificationsEnabled(channelName);
    }

    // A disabled app overrides any channel setting, so check it first.
    boolean appNotificationsEnabled =
        NotificationManagerCompat.from(this).areNotificationsEnabled();
    if (!appNotificationsEnabled) {
      return false;
    }

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationChannel channel = notificationManager.getNotificationChannel(ORDER_STATUS_CHANNEL_ID);
    // A missing channel, or one the user set to no importance, counts as disabled. The channelName
    // argument is not consulted here.
    return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
  }

  @Override
  public boolean onNotifyNotificationWithChannel(String platformTag, int platformId,
                                                 Notification notification, String channelName) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return super.onNotifyNotificationWithChannel(platformTag, platformId, notification, channelName);
    }

    // Report failure instead of posting a notification the user has blocked.
    if (!onAreNotificationsEnabled(channelName)) {
      return false;
    }

    // Keep the incoming notification's fields but deliver it on the order status channel.
    Notification notificationOnOrderStatusChannel = Notification.Builder
        .recoverBuilder(this, notification)
        .setChannelId(ORDER_STATUS_CHANNEL_ID)
        .build();

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Tag and id pass through unchanged, so a notification with the same pair replaces the earlier
    // one.
    notificationManager.notify(platformTag, platformId, notificationOnOrderStatusChannel);
    return true;
  }
}
