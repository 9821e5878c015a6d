/*
 * Robolectric tests for DelegationService, the service a browser binds to for Trusted Web Activity
 * notifications. They check the "Order status" channel that exists once the app starts, the
 * service's manifest entry, and its icon id. They also check that every notification is reposted
 * on that one channel. Posting is refused, and nothing is posted, while app notifications are off
 * or the channel is silenced or deleted.
 */
package online.valvaza.brindis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.RingtoneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DelegationServiceTest {
  /**
   * Every delegated notification must end up on this channel, whatever channel the caller names.
   */
  private static final String CHANNEL_ID = "ready_orders_channel_v2";

  private final Context app = RuntimeEnvironment.getApplication();
  private final NotificationManager notificationManager =
      (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

  /**
   * Runs the service through onCreate and onBind before returning it, matching how a browser
   * reaches it.
   */
  private DelegationService bind() {
    return Robolectric.buildService(DelegationService.class).create().bind().get();
  }

  @Test
  public void startRegistersOrderStatusChannel() {
    // The service is never created here, so the channel must be registered during application
    // startup alone.
    assertTrue(app instanceof Application);
    NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
    assertEquals("Order status", channel.getName().toString());
    assertEquals(app.getString(R.string.orderStatusChannelDescription), channel.getDescription());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    assertArrayEquals(new long[] {0, 180, 80, 180, 80, 280}, channel.getVibrationPattern());
    assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), channel.getSound());
    assertEquals(Notification.VISIBILITY_PRIVATE, channel.getLockscreenVisibility());
  }

  @Test
  public void browserBindsServiceAndGetsItsIcon() {
    // The intent uses the Trusted Web Activity service action; get(0) below throws if the manifest
    // declares no matching service.
    Intent intent = new Intent("android.support.customtabs.trusted.TRUSTED_WEB_ACTIVITY_SERVICE")
        .addCategory(Intent.CATEGORY_DEFAULT)
        .setPackage(app.getPackageName());
    ServiceInfo info = app.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo;
    assertEquals(DelegationService.class.getName(), info.name);
    assertTrue(info.exported);

    DelegationService service = bind();
    // Binding must not create any channel beyond the one from startup.
    assertEquals(1, notificationManager.getNotificationChannels().size());
    assertEquals(2131165278, service.onGetSmallIconId());
  }

  @Test
  public void notificationsEnabledWhileAppAndChannelAreOn() {
    // An arbitrary channel name still counts as enabled, because only app-level state and the
    // single order channel are checked.
    assertTrue(bind().onAreNotificationsEnabled("any"));
  }

  @Test
  public void notificationIsPostedOnOrderStatusChannel() {
    // Built on a "web" channel that was never registered; the repost below must move it onto
    // CHANNEL_ID.
    Notification notification = new Notification.Builder(app, "web")
        .setSmallIcon(R.drawable.ic_notification_icon)
        .setContentTitle("Order 12 is ready")
        .build();

    assertTrue(bind().onNotifyNotificationWithChannel("order", 12, notification, "web"));

    Notification posted = shadowOf(notificationManager).getNotification("order", 12);
    assertEquals(CHANNEL_ID, posted.getChannelId());
    assertEquals("Order 12 is ready", posted.extras.getString(Notification.EXTRA_TITLE));
  }

  @Test
  public void disabledWhileAppNotificationsOffOrChannelMissingOrNone() {
    DelegationService service = bind();
    Notification notification = new Notification.Builder(app, CHANNEL_ID).build();

    shadowOf(notificationManager).setNotificationsEnabled(false);
    assertFalse(service.onAreNotificationsEnabled(CHANNEL_ID));
    assertFalse(service.onNotifyNotificationWithChannel("order", 1, notification, CHANNEL_ID));
    // Notifications are switched back on so the next two cases fail only because of the channel.
    shadowOf(notificationManager).setNotificationsEnabled(true);

    // Importance is changed on the fetched channel without registering it again; the assertions
    // below expect the change to take effect.
    notificationManager.getNotificationChannel(CHANNEL_ID)
        .setImportance(NotificationManager.IMPORTANCE_NONE);
    assertFalse(service.onAreNotificationsEnabled(CHANNEL_ID));
    assertFalse(service.onNotifyNotificationWithChannel("order", 2, notification, CHANNEL_ID));

    notificationManager.deleteNotificationChannel(CHANNEL_ID);
    assertFalse(service.onAreNotificationsEnabled(CHANNEL_ID));
    assertFalse(service.onNotifyNotificationWithChannel("order", 3, notification, CHANNEL_ID));
    // None of the three refused calls may leave a notification behind.
    assertEquals(0, shadowOf(notificationManager).size());
  }
}
