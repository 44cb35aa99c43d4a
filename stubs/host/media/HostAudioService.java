// Stand-in for the system audio service (IAudioService) in the parts the media code calls: the
// ringtone player it hands out and the output device each stream is routed to. Every other call
// answers the empty value.
package host.media;

import android.media.AudioSystem;
import android.media.IAudioService;
import android.os.Binder;
import java.lang.reflect.Proxy;

public class HostAudioService extends Binder {
    public final HostRingtonePlayer ringtonePlayer = new HostRingtonePlayer();
    /** The output device of every stream; nothing is plugged in, so it is the speaker. */
    public volatile int outputDevice = AudioSystem.DEVICE_OUT_SPEAKER;

    public HostAudioService() {
        IAudioService service = (IAudioService) Proxy.newProxyInstance(IAudioService.class.getClassLoader(),
                new Class<?>[] {IAudioService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return this;
                        case "getRingtonePlayer":
                            return ringtonePlayer;
                        case "getDeviceMaskForStream":
                            return outputDevice;
                        default:
                            return empty(method.getReturnType());
                    }
                });
        attachInterface(service, IAudioService.Stub.DESCRIPTOR);
    }

    private static Object empty(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        }
        return type == int.class ? 0 : null;
    }
}
