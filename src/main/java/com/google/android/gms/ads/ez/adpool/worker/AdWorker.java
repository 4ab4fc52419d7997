package com.google.android.gms.ads.ez.adpool.worker;

import android.app.Activity;

import com.google.android.gms.ads.ez.adpool.pool.AdType;
import com.google.android.gms.ads.ez.adpool.pool.AdWrapper;
import com.google.android.gms.ads.ez.adpool.pool.InternalLoadCallback;
import com.google.android.gms.ads.ez.listenner.ShowAdCallback;

/**
 * Tầng Adapter (Công nhân): Đảm nhiệm giao tiếp trực tiếp với SDK quảng cáo của nhà cung cấp.
 */
public interface AdWorker {

    /**
     * Thực thi việc yêu cầu một cấp ID quảng cáo từ phía nhà cung cấp (Provider SDK).
     * Mọi kết quả thành công hoặc thất bại sẽ được trả về qua đối tượng cầu nối [InternalLoadCallback].
     */
    void loadProviderAd(
            Activity activity,
            String adUnitId,
            int externalPriority,
            String adKey,
            AdType type,
            InternalLoadCallback callback
    );

    /**
     * Thực thi lệnh hiển thị một Object AdWrapper có sẵn trên màn hình.
     */
    void showProviderAd(
            Activity activity,
            AdWrapper adWrapper,
            String placementName,
            ShowAdCallback callback
    );

    /**
     * Giải phóng tham chiếu hoặc hủy Ad Object.
     */
    void destroyAd(Object adObject);
}
