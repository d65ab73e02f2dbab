package listener;

import app.model.DetailBundle;
import app.model.ShareBundle;
import geo.CityResponse;
import indices.IndexData;
import peldatro.catalog.ContentCatalog;
import peldatro.catalog.ProductCatalog;
import peldatro.catalog.ServiceCatalog;

/**
 * Callbacks of the weather API clients: each reports one parsed result or the failure.
 */
public interface SdkListener {

    /** City lookup and top cities. */
    interface ErrorListener {
        void onSuccess(CityResponse result);

        void onError(Throwable e);
    }

    /** Weather now. */
    interface NowListener {
        void onSuccess(ContentCatalog data);

        void onError(Throwable e);
    }

    /** 7-day forecast. */
    interface SevenDayListener {
        void onSuccess(ProductCatalog data);

        void onError(Throwable e);
    }

    /** 24-hour forecast. */
    interface HourlyListener {
        void onSuccess(ServiceCatalog data);

        void onError(Throwable e);
    }

    /** Air quality now. */
    interface AirNowCallback {
        void onSuccess(DetailBundle data);

        void onError(Throwable e);
    }

    /** Air quality forecast. */
    interface AirDailyCallback {
        void onSuccess(ShareBundle data);

        void onError(Throwable e);
    }

    /** Life indices of one day. */
    interface LifeIndexListener {
        void onSuccess(IndexData data);

        void onError(Throwable e);
    }
}
