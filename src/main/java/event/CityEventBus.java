package event;

import android.os.Handler;
import android.os.Looper;

import com.minotia.typhoon.bean.CityLocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide event channels: the city channel carries a city the user picked to its subscribers,
 * on the main thread.
 */
public class CityEventBus {

    private static final CityEventBus INSTANCE = new CityEventBus();

    private final Channel<CityLocation> cityChannel = new Channel<>();

    public static CityEventBus getInstance() {
        return INSTANCE;
    }

    public Channel<CityLocation> getCityChannel() {
        return cityChannel;
    }

    public interface Listener<T> {
        void onEvent(T event);
    }

    public static class Channel<T> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();

        public void subscribe(Listener<T> listener) {
            listeners.add(listener);
        }

        public void unsubscribe(Listener<T> listener) {
            listeners.remove(listener);
        }

        public void post(T event) {
            main.post(() -> {
                for (Listener<T> listener : listeners) {
                    listener.onEvent(event);
                }
            });
        }
    }
}
