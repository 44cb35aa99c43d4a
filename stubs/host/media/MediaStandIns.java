// Area E host setup: the media provider, the audio service with its ringtone player, the vendor
// media file types that the woven framework registered when MediaFile loaded, the browser's purchase
// provider, the phone's default ring, notification and alarm tones (named by the ro.config.*
// properties) as playable media, and fresh state for the DRM engine and the firmware update agent.
package host.media;

import android.app.Application;
import android.content.pm.ProviderInfo;
import com.lge.util.AjcPriv;
import android.media.MediaFileEx;
import android.media.RingtoneEx;
import android.os.ServiceManager;
import android.os.SystemProperties;
import host.browser.HostPurchaseProvider;
import host.fota.ShadowNative;
import host.lgdrm.DrmEngine;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class MediaStandIns {
    public static final HostAudioService audio = new HostAudioService();

    public static void install(Application app) {
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(HostMediaProvider.class).create(media);
        ProviderInfo purchase = new ProviderInfo();
        purchase.authority = "com.lge.browser.metropcs";
        Robolectric.buildContentProvider(HostPurchaseProvider.class).create(purchase);
        DrmEngine.reset();
        ShadowNative.reset();
        audio.ringtonePlayer.playing.clear();
        audio.outputDevice = android.media.AudioSystem.DEVICE_OUT_SPEAKER;
        ServiceManager.addService("audio", audio);
        AjcPriv.call(MediaFileEx.class, null, "addLGFileType", new Class<?>[0]);
        SystemProperties.set("ro.config.ringtone", "Ringtone.ogg");
        SystemProperties.set("ro.config.notification_sound", "Notification.ogg");
        SystemProperties.set("ro.config.alarm_alert", "Alarm.ogg");
        for (String tone : new String[] {RingtoneEx.DEFAULT_RINGTONES_FILEPATH,
                RingtoneEx.DEFAULT_NOTIFICATIONS_FILEPATH, RingtoneEx.DEFAULT_ALARMS_FILEPATH}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    private MediaStandIns() {
    }
}
