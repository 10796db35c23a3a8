/*
 * Registers the notification channel used by GeoFrequentService. It has minimum importance and no
 * badge, sound, lights or vibration. Android lets an app change only some properties of a channel
 * that already exists, so edits here may not reach devices that have already created it.
 */
package app.geo2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.provider.Settings;

import ru.dalbetix.driver.geo.GeoFrequentService;
import androidx.core.app.NotificationManagerCompat;

public final class GeoChannelFactory {

   public static final void createFrequentChannel(GeoChannelFactory factory, GeoFrequentService service) {
      Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
      AudioAttributes attributes = android.app.Notification.AUDIO_ATTRIBUTES_DEFAULT;
      NotificationManagerCompat noti = NotificationManagerCompat.from(service);
      NotificationChannel channel = new NotificationChannel(
            "tp_geo_frequent",
            "Частая передача геопозиции",
            NotificationManager.IMPORTANCE_MIN
      );
      channel.setDescription("Пока парк видит геопозицию чаще обычного — по запросу помощи или решению парка");
      channel.setGroup(null);
      channel.setShowBadge(false);
      // Passing null for both sound and attributes leaves the channel silent instead of giving it
      // the default sound a new channel would otherwise get.
      channel.setSound(null, null);
      channel.enableLights(false);
      channel.setLightColor(0);
      channel.setVibrationPattern(null);
      channel.enableVibration(false);
      noti.createNotificationChannel(channel);
   }
}
