/*
 * Keeps one shared in-memory stock of loaded ads per ad type and hands those ads out to placements
 * by name. loadAds queues a caller's LoadAdCallback under a key made of the mapped name plus the
 * type. It then answers from stock, joins a request already in flight, waits under the quotas, or
 * starts a two-tier network load. startNewLoadingFlow adds every loaded ad to stock, and
 * resolveNetworkFinish releases the counters, starts a load that the type cap held back and
 * notifies queued callbacks on the main thread.
 * showAds and getHeldNativeAd take an ad out through findBestAd, which drops expired ads before it
 * chooses; hashState, waitingViews and activeNetworkRequests all use the key format name_TYPE.
 */
package com.google.android.gms.ads.ez.adpool.pool;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.adparam.AdUnit;
import com.google.android.gms.ads.ez.adpool.worker.AdWorker;
import com.google.android.gms.ads.ez.adpool.worker.AdmobInterWorker;
import com.google.android.gms.ads.ez.adpool.worker.AdmobNativeWorker;
import com.google.android.gms.ads.ez.adpool.worker.AdmobOpenWorker;
import com.google.android.gms.ads.ez.listenner.LoadAdCallback;
import com.google.android.gms.ads.ez.listenner.ShowAdCallback;
import com.google.android.gms.ads.ez.remote.AppConfigs;
import com.google.android.gms.ads.ez.utils.StateOption;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** @noinspection ALL*/
public class UniversalAdPool {
    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    private static UniversalAdPool INSTANCE;
    /**
     * Main-thread handler that delays the normal-tier request and runs waiting callbacks on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stock of loaded ads, one list per AdType; the constructor gives every type a list, so a
     * lookup for a known type never returns null.
     */
    private final ConcurrentHashMap<AdType, CopyOnWriteArrayList<AdWrapper>> universalPool = new ConcurrentHashMap<>();
    /**
     * Load state per name_TYPE key, updated when loads start, finish or fail and when shown ads
     * close.
     */
    private final ConcurrentHashMap<String, StateOption> hashState = new ConcurrentHashMap<>();
    /**
     * Callbacks waiting for an ad, keyed name_TYPE in the same format as activeNetworkRequests.
     */
    private final ConcurrentHashMap<String, CopyOnWriteArrayList<LoadAdCallback>> waitingViews = new ConcurrentHashMap<>();
    /**
     * Number of network flows in progress per name_TYPE key; loadAds starts a new flow only while
     * this is zero.
     */
    private final ConcurrentHashMap<String, AtomicInteger> activeNetworkRequests = new ConcurrentHashMap<>();
    /**
     * Number of network flows in progress per ad type, capped at MAX_QUOTA.
     */
    private final ConcurrentHashMap<AdType, AtomicInteger> activeRequestsByType = new ConcurrentHashMap<>();
    /**
     * Loads held back by the per-type cap, one per name_TYPE key; a flow of that type that
     * finishes starts one of them.
     */
    private final ConcurrentHashMap<String, Runnable> loadsWaitingForQuota = new ConcurrentHashMap<>();

    /**
     * Used twice: as the cap on concurrent flows per type and as the cap on stocked plus pending
     * ads per placement.
     */
    private static final int MAX_QUOTA = 2;
    /**
     * 3,300,000 ms is 55 minutes; an ad loaded longer ago than this is removed on the next
     * findBestAd for its type.
     */
    private static final long MAX_AD_AGE_MS = 3300000;

    private UniversalAdPool() {
        for (AdType t : AdType.values()) {
            universalPool.put(t, new CopyOnWriteArrayList<>());
            activeRequestsByType.put(t, new AtomicInteger(0));
        }
    }

    public static UniversalAdPool getInstance() {
        if (INSTANCE == null) INSTANCE = new UniversalAdPool();
        return INSTANCE;
    }

    private void logDebug(String tag, String message) {
        LogUtils.logString(UniversalAdPool.class, "[UNIVERSAL_POOL] [" + tag.toUpperCase() + "] -> " + message);
    }

    /**
     * The name is mapped first, so a splash name reads the same key loadAds uses; for example
     * isLoading("splash_home", APP_OPEN) reads the counter for splash_aoa_APP_OPEN.
     */
    public boolean isLoading(String baseName, AdType adType) {
        String mappedName = mapBaseName(baseName, adType);
        String stateKey = mappedName + "_" + adType.name();
        AtomicInteger counter = activeNetworkRequests.get(stateKey);
        return counter != null && counter.get() > 0;
    }

    /**
     * Returns the state for name_TYPE and creates it if needed; because of putIfAbsent, two
     * threads racing here end up with the same StateOption instead of one each.
     */
    private StateOption getState(String baseName, AdType adType) {
        String key = baseName + "_" + adType.name();
        StateOption state = hashState.get(key);
        if (state == null) {
            state = new StateOption();
            StateOption old = hashState.putIfAbsent(key, state);
            if (old != null) state = old;
        }
        return state;
    }

    /**
     * The tier parameter receives a config key, either the placement name or its _high variant,
     * not a number. In test mode the AdUnit id for the type is used, with a fixed id for any other
     * type; otherwise the AppConfigs value is returned, or ID_NOT_FOUND when that value is null or
     * empty.
     */
    private String getAdsIdFromFB(String tier, AdType adType) {
        if (AdUnit.isTEST()) {
            if (adType == AdType.INTERSTITIAL) return AdUnit.getAdmobInterId();
            if (adType == AdType.APP_OPEN) return AdUnit.getAdmobOpenId();
            if (adType == AdType.NATIVE) return AdUnit.getAdmobNativeId();
            return "ca-app-pub-3940256099942544/1033173712";
        }
        String realId = AppConfigs.getString(tier);
        return (realId != null && !realId.isEmpty()) ? realId : "ID_NOT_FOUND";
    }

    /**
     * Only interstitial, app open and native have workers; any path that reaches here with BANNER
     * or REWARDED throws IllegalArgumentException.
     */
    private AdWorker createWorker(AdType adType) {
        switch (adType) {
            case INTERSTITIAL:
                return new AdmobInterWorker();
            case APP_OPEN:
                return new AdmobOpenWorker();
            case NATIVE:
                return new AdmobNativeWorker();
        }
        throw new IllegalArgumentException("Worker not implemented");
    }

    /**
     * Any name containing splash is folded into one shared key for app open and interstitial, so
     * splash_a and splash_b share one queue and one request counter; other types and names pass
     * through unchanged, and null stays null.
     */
    private String mapBaseName(String baseName, AdType adType) {
        if (baseName == null) return null;
        if (baseName.contains("splash")) {
            if (adType == AdType.APP_OPEN) return "splash_aoa";
            if (adType == AdType.INTERSTITIAL) return "splash_inter";
        }
        return baseName;
    }

    /**
     * Removes ads older than MAX_AD_AGE_MS from one type's list, collecting them first and then
     * removing them in one removeAll call. When a worker is given, it destroys each expired ad;
     * with a null worker, as from isAdReady for non-native types, expired ads leave the list
     * without destroyAd.
     */
    private synchronized void cleanExpiredAds(AdType adType, AdWorker worker) {
        long currentTime = System.currentTimeMillis();
        CopyOnWriteArrayList<AdWrapper> list = universalPool.get(adType);
        if (list == null) return;

        List<AdWrapper> expiredAds = new ArrayList<>();
        for (AdWrapper w : list) {
            // Example: an ad loaded at 0 is still kept at 3,300,000 ms and expires at 3,300,001
            // ms, because the comparison is strictly greater.
            if (currentTime - w.loadTime > MAX_AD_AGE_MS) {
                expiredAds.add(w);
                if (worker != null) {
                    worker.destroyAd(w.adObject);
                }
            }
        }

        if (!expiredAds.isEmpty()) {
            list.removeAll(expiredAds);
        }
    }

    /**
     * Called from the load callbacks, possibly for both tiers of one flow, so a single flow can
     * stock two ads; a wrapper with no ad object is ignored.
     */
    private synchronized void addToPool(AdWrapper wrapper, AdWorker worker) {
        if (wrapper == null || wrapper.adObject == null) return;
        CopyOnWriteArrayList<AdWrapper> list = universalPool.get(wrapper.adType);
        if (list != null) {
            list.add(wrapper);
            logDebug("pool_add", "📥 Nhập kho thành công: " + wrapper.originId + " (Tier " + wrapper.tier + ")");
        }
    }

    /**
     * Counts by prefix, so for home it counts home and home_high ads and any other id that starts
     * with home; it is not synchronized and reads the list's current snapshot.
     */
    private int countAdsInPool(String baseName, AdType adType) {
        CopyOnWriteArrayList<AdWrapper> list = universalPool.get(adType);
        if (list == null) return 0;
        int count = 0;
        for (AdWrapper w : list) {
            if (w.originId.startsWith(baseName)) count++;
        }
        return count;
    }

    /**
     * Chooses one ad in a fixed order and, when consume is true, removes it in the same
     * synchronized call, so two callers cannot take the same ad. Because the last step accepts any
     * ad of the type, the result is non-null whenever the type's list holds any unexpired ad.
     * Example: with stock [other_high t1, home t2], a request for home returns home in step 3;
     * with [other_high t1] alone it returns other_high as an orphan.
     */
    private synchronized AdWrapper findBestAd(String baseName, AdType adType, boolean consume, AdWorker worker) {
        cleanExpiredAds(adType, worker);

        CopyOnWriteArrayList<AdWrapper> list = universalPool.get(adType);
        if (list == null || list.isEmpty()) return null;

        // Step 1: prefer this placement's own high-tier ad
        String highId = baseName + "_high";
        for (AdWrapper w : list) {
            if (w.originId.equals(highId)) {
                if (consume) list.remove(w);
                return w;
            }
        }

        // Step 2: oldest tier 1 ad belonging to this placement
        AdWrapper oldestNormal = getOldest(list, 1, baseName, true);
        if (oldestNormal != null) {
            if (consume) list.remove(oldestNormal);
            return oldestNormal;
        }

        // Step 3: otherwise this placement's own normal (tier 2) ad
        for (AdWrapper w : list) {
            if (w.originId.equals(baseName)) {
                if (consume) list.remove(w);
                return w;
            }
        }

        // Step 4: the oldest tier 2 ad whose id is this placement's name or its _high variant.
        AdWrapper oldestReserve = getOldest(list, 2, baseName, true);
        if (oldestReserve != null) {
            if (consume) list.remove(oldestReserve);
            return oldestReserve;
        }

        // Last resort: borrow an ad loaded for any other placement of the same type
        AdWrapper bestOrphan = getBestOrphan(list);
        if (bestOrphan != null) {
            logDebug("orphan_adopt", "✨ " + baseName + " KHÔNG CÓ HÀNG -> Nhặt tạm mồ côi: " + bestOrphan.originId);
            if (consume) list.remove(bestOrphan);
            return bestOrphan;
        }

        return null;
    }

    /**
     * Returns the wrapper with the smallest loadTime among those of the given tier. With checkBase
     * true, only the ids targetBase and targetBase_high qualify; with false, every id does.
     * Returns null when nothing matches.
     */
    private AdWrapper getOldest(List<AdWrapper> list, int tier, String targetBase, boolean checkBase) {
        AdWrapper oldest = null;
        for (AdWrapper w : list) {
            if (w.tier == tier) {
                if (!checkBase || w.originId.equals(targetBase) || w.originId.equals(targetBase + "_high")) {
                    if (oldest == null || w.loadTime < oldest.loadTime) {
                        oldest = w;
                    }
                }
            }
        }
        return oldest;
    }

    /**
     * targetBase is ignored here because checkBase is false, so ads of every placement compete.
     */
    private AdWrapper getBestOrphan(List<AdWrapper> list) {
        // Tier 1 orphans first
        AdWrapper oldestT1 = getOldest(list, 1, "", false);
        if (oldestT1 != null) return oldestT1;

        // Then tier 2 orphans
        return getOldest(list, 2, "", false);
    }

    /**
     * Takes the callback out of the queue for its mapped key so it is not notified later; the
     * request counters stay as they are, so a flow that has already started still runs and stocks
     * its ad.
     */
    public void cancelWait(String baseName, AdType adType, LoadAdCallback callback) {
        if (baseName == null || callback == null) return;
        String mapped = mapBaseName(baseName, adType);
        String stateKey = mapped + "_" + adType.name();
        CopyOnWriteArrayList<LoadAdCallback> list = waitingViews.get(stateKey);
        if (list != null) {
            if (list.remove(callback)) {
                logDebug("cancel_wait", "🗑️ Đã hủy Callback chờ của View do ẩn/chết: " + stateKey);
            }
        }
    }

    /**
     * Each step below either returns with the callback left queued or answers through
     * deliverToViews. A queued callback is answered only by a later deliverToViews for the same
     * key, which comes from a flow finishing or from a pool hit on a later call.
     */
    public void loadAds(Activity activity, String baseName, AdType adType, LoadAdCallback externalCallback) {
        String mappedName = mapBaseName(baseName, adType);
        String stateKey = mappedName + "_" + adType.name();

        // Snapshot of the pool when a load is requested
        printPoolInventory("BẮT_ĐẦU_LOAD_" + stateKey.toUpperCase());

        // 1. Queue the caller's callback (only once per callback)
        if (externalCallback != null) {
            CopyOnWriteArrayList<LoadAdCallback> queue = waitingViews.computeIfAbsent(stateKey, k -> new CopyOnWriteArrayList<>());
            // The contains check stops the same callback from being queued twice, so it is
            // answered at most once per delivery.
            if (!queue.contains(externalCallback)) {
                queue.add(externalCallback);
                logDebug("queue_add", "🎟️ View xếp hàng: " + mappedName + " | Số người chờ: " + queue.size());
            }
        }

        // The key was built before this check, so a null name gives the key null_TYPE; failing
        // here notifies every callback queued under that key.
        if (mappedName == null || mappedName.trim().isEmpty()) {
            deliverToViews(stateKey, false);
            return;
        }

        // 2. Serve straight from the pool if possible
        if (isAdReady(mappedName, adType)) {
            logDebug("pool_hit", "⚡ Kho ĐĐ CÓ Ads cho " + mappedName + ". Phát ngay!");
            deliverToViews(stateKey, true);
            return;
        }

        // 3. Join a request already in flight for this key
        AtomicInteger networkCounter = activeNetworkRequests.computeIfAbsent(stateKey, k -> new AtomicInteger(0));
        // Another flow for this key is running, and when it finishes it delivers to the queue this
        // callback has just joined.
        if (networkCounter.get() > 0) {
            logDebug("pool_inherit", "🔗 Kế thừa request đang loading trong Pool cho " + mappedName + ". Tham gia hàng đợi.");
            return;
        }

        // 4. Limit concurrent requests per ad type
        AtomicInteger typeCounter = activeRequestsByType.computeIfAbsent(adType, k -> new AtomicInteger(0));
        // Example: while two interstitial flows run for other placements, a third placement waits
        // here until one of them finishes.
        if (typeCounter.get() >= MAX_QUOTA) {
            logDebug("quota_type", "🛑 Type " + adType.name() + " đã đạt Max 2 luồng. Nằm chờ.");
            loadsWaitingForQuota.put(stateKey, () -> loadAds(activity, baseName, adType, null));
            return;
        }

        // 5. Limit stocked plus pending ads per placement
        int adsInPool = countAdsInPool(mappedName, adType);
        int currentBatch = networkCounter.get();
        if (adsInPool + currentBatch >= MAX_QUOTA) {
            logDebug("quota_lock", "🛑 Kho đã đủ ads cho " + mappedName + ". Nằm chờ.");
            return;
        }

        // 6. Start a new network request
        typeCounter.incrementAndGet();
        networkCounter.incrementAndGet();
        getState(mappedName, adType).setOnLoading();
        logDebug("pool_new_req", "🚀 Tạo request mạng mới cho: " + mappedName);
        startNewLoadingFlow(activity, mappedName, adType, createWorker(adType), stateKey);
    }

    /**
     * Runs one flow as two requests: a tier 1 request for baseName_high sent at once, and a tier 2
     * request for baseName sent after 1000 ms or as soon as the high request fails. The flow
     * resolves once, as success on the first ad loaded or as failure when both requests have
     * failed.
     */
    private void startNewLoadingFlow(Activity activity, String baseName, AdType adType, AdWorker worker, String stateKey) {
        String highId = baseName + "_high";

        // requestResolved makes the first success or the second failure the only outcome reported;
        // failures counts errors across both tiers; normalStarted makes sure the normal request is
        // sent at most once.
        AtomicBoolean requestResolved = new AtomicBoolean(false);
        AtomicInteger failures = new AtomicInteger(0);
        AtomicBoolean normalStarted = new AtomicBoolean(false);

        // Normal-tier request: fired after a delay, or right away if the high tier fails first
        Runnable safeLoadNormalTask = () -> {
            if (normalStarted.compareAndSet(false, true)) {
                logDebug("flow_normal", "Bắn request Normal cho " + baseName);
                worker.loadProviderAd(activity, getAdsIdFromFB(baseName, adType), 2, baseName, adType, new InternalLoadCallback() {
                    @Override
                    public void onLoaded(AdWrapper adWrapper) {
                        addToPool(adWrapper, worker);
                        // A later success from the other tier still stocks its ad above but
                        // reports nothing more.
                        if (requestResolved.compareAndSet(false, true)) {
                            getState(baseName, adType).setOnLoaded();
                            resolveNetworkFinish(stateKey, adType, true);
                        }
                    }

                    @Override
                    public void onError() {
                        // Example: high fails at 200 ms, the count is 1 and normal starts; normal
                        // then fails, the count is 2 and the flow reports failure. If normal fails
                        // first, its count of 1 waits for the high result.
                        if (failures.incrementAndGet() == 2) {
                            if (requestResolved.compareAndSet(false, true)) {
                                getState(baseName, adType).setOnFailed();
                                resolveNetworkFinish(stateKey, adType, false);
                            }
                        }
                    }
                });
            }
        };

        logDebug("flow_high", "Bắn request High cho " + baseName);
        worker.loadProviderAd(activity, getAdsIdFromFB(highId, adType), 1, highId, adType, new InternalLoadCallback() {
            @Override
            public void onLoaded(AdWrapper adWrapper) {
                // A high success cancels a normal request that has not been sent yet; if it has
                // been sent, it runs on and may stock a second ad.
                mainHandler.removeCallbacks(safeLoadNormalTask);
                addToPool(adWrapper, worker);
                if (requestResolved.compareAndSet(false, true)) {
                    getState(baseName, adType).setOnLoaded();
                    resolveNetworkFinish(stateKey, adType, true);
                }
            }

            @Override
            public void onError() {
                if (failures.incrementAndGet() == 2) {
                    if (requestResolved.compareAndSet(false, true)) {
                        getState(baseName, adType).setOnFailed();
                        resolveNetworkFinish(stateKey, adType, false);
                    }
                } else {
                    // First failure, from the high tier: drop the pending delay and send the
                    // normal request now.
                    mainHandler.removeCallbacks(safeLoadNormalTask);
                    safeLoadNormalTask.run();
                }
            }
        });

        // Posted after the high request is sent; if the high request has already failed and run
        // the task, normalStarted turns this delayed run into a no-op.
        mainHandler.postDelayed(safeLoadNormalTask, 1000);
    }

    /**
     * Each decrement is guarded against going below zero, and this runs once per flow because
     * callers check requestResolved first.
     */
    private void resolveNetworkFinish(String stateKey, AdType type, boolean isSuccess) {
        AtomicInteger typeCounter = activeRequestsByType.get(type);
        if (typeCounter != null && typeCounter.get() > 0) typeCounter.decrementAndGet();
        for (String waitingKey : loadsWaitingForQuota.keySet()) {
            Runnable waitingLoad = waitingKey.endsWith("_" + type.name()) ? loadsWaitingForQuota.remove(waitingKey) : null;
            if (waitingLoad != null) {
                mainHandler.post(waitingLoad);
                break;
            }
        }

        AtomicInteger counter = activeNetworkRequests.get(stateKey);
        if (counter != null && counter.get() > 0) counter.decrementAndGet();

        deliverToViews(stateKey, isSuccess);
    }

    /**
     * The queue is read now, but callbacks run later on the main thread. A failure answers and
     * clears every waiting callback; a success answers only the first, because one flow yields one
     * ad, and the rest stay queued. With no waiters the result is only logged.
     */
    private void deliverToViews(String stateKey, boolean isSuccess) {
        CopyOnWriteArrayList<LoadAdCallback> list = waitingViews.get(stateKey);
        if (list == null || list.isEmpty()) {
            if (isSuccess) {
                logDebug("orphan_finish", "👻 Request mồ côi XONG (Sẵn sàng nạp lại sau): " + stateKey);
            }
            return;
        }

        mainHandler.post(() -> {
            if (!isSuccess) {
                logDebug("pool_dispatch_fail", "❌ Báo lỗi cho " + list.size() + " Views đang đợi.");
                for (LoadAdCallback c : list) {
                    if (c != null) c.onError();
                }
                list.clear();
            } else {
                if (!list.isEmpty()) {
                    LoadAdCallback cb = list.remove(0);
                    if (cb != null) {
                        logDebug("pool_dispatch_win", "✨ Phát Ads thành công cho 1 View: " + stateKey);
                        cb.onLoaded();
                    }
                }
            }
        });
    }

    /**
     * Clears the waiting queue for this key without notifying its callbacks, then takes an ad with
     * consume true. The stock is searched with the mapped name, the one loadAds stocks under.
     * Reports onDisplayFaild for a null name or when nothing suitable is stocked.
     */
    public void showAds(Activity activity, String baseName, AdType adType, ShowAdCallback externalCallback) {
        logDebug("callback_show_display", baseName);
        if (baseName == null) {
            if (externalCallback != null) externalCallback.onDisplayFaild();
            return;
        }

        String mappedName = mapBaseName(baseName, adType);
        String stateKey = mappedName + "_" + adType.name();
        waitingViews.remove(stateKey);

        // Snapshot of the pool when a show is requested
        printPoolInventory("BẮT_ĐẦU_SHOW_" + adType.name() + "_" + baseName.toUpperCase());

        // A new worker is made on each call; it destroys expired ads during the search and shows
        // the chosen ad.
        AdWorker worker = createWorker(adType);
        AdWrapper wrapper = findBestAd(mappedName, adType, true, worker);

        if (wrapper != null && wrapper.adObject != null) {
            logDebug("show_exec", "Hiển thị ID: " + wrapper.originId + " (Tier " + wrapper.tier + ") | ID: " + wrapper.adUnitId);
            worker.showProviderAd(activity, wrapper, baseName, new ShowAdCallback() {
                @Override
                public void onDisplay() {
                    if (externalCallback != null) externalCallback.onDisplay();
                }

                @Override
                public void onDisplayFaild() {
                    if (externalCallback != null) externalCallback.onDisplayFaild();
                }

                @Override
                public void onClosed() {
                    // Marks the state dismissed before passing the close on.
                    getState(mappedName, adType).setDismisAd();
                    if (externalCallback != null) externalCallback.onClosed();
                }

                @Override
                public void onClickAd() {
                    if (externalCallback != null) externalCallback.onClickAd();
                }
            });
        } else {
            logDebug("show_fail", baseName + " -> Kho trống.");
            if (externalCallback != null) externalCallback.onDisplayFaild();
        }
    }

    /**
     * A non-consuming check: expired ads are still removed from the list, expired native ads are
     * destroyed through a native worker, and any ad of the type counts through the orphan step.
     */
    public boolean isAdReady(String baseName, AdType adType) {
        AdWorker worker = adType == AdType.NATIVE ? createWorker(adType) : null;
        return findBestAd(mapBaseName(baseName, adType), adType, false, worker) != null;
    }

    /**
     * Removes the chosen ad from stock and hands it to the caller; expired native ads found during
     * the search are destroyed through a native worker. Returns null when nothing is stocked.
     */
    public NativeAd getHeldNativeAd(String baseName) {
        // Snapshot of the pool when a native ad is taken
        printPoolInventory("BẮT_ĐẦU_RÚT_NATIVE_" + baseName.toUpperCase());

        AdWrapper wrapper = findBestAd(baseName, AdType.NATIVE, true, createWorker(AdType.NATIVE));
        if (wrapper != null && wrapper.adObject instanceof NativeAd) {
            logDebug("native_get", "🎯 Rút Native Ad thành công: " + wrapper.originId);
            return (NativeAd) wrapper.adObject;
        }
        return null;
    }

    /**
     * Logs a count per originId for each non-empty type and a grand total, at error level under
     * POOL_INVENTORY; the tag AdActivity produces no output.
     */
    public void printPoolInventory(String tag) {
        if ("AdActivity".equals(tag)) return;

        StringBuilder sb = new StringBuilder();
        sb.append("\n\n\n======================================================\n");
        sb.append("📦 [POOL_INVENTORY] KHO HÀNG TẠI: ").append(tag).append("\n");
        sb.append("------------------------------------------------------\n");

        int totalCount = 0;
        for (AdType type : AdType.values()) {
            CopyOnWriteArrayList<AdWrapper> list = universalPool.get(type);
            if (list == null || list.isEmpty()) continue;

            sb.append("▶ ").append(type.name()).append(" (").append(list.size()).append(" ads):\n");

            // Per-id tally; ids are printed in the map's iteration order, not in load order.
            ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
            for (AdWrapper w : list) {
                counts.put(w.originId, counts.getOrDefault(w.originId, 0) + 1);
            }

            for (String id : counts.keySet()) {
                sb.append("   - ").append(id).append(": ").append(counts.get(id)).append(" cái\n");
            }
            totalCount += list.size();
        }

        if (totalCount == 0) {
            sb.append("   (Kho trống. Không có quảng cáo nào đang chờ)\n");
        }

        sb.append("------------------------------------------------------\n");
        sb.append("Tổng cộng: ").append(totalCount).append(" ads đang lưu trữ.\n");
        sb.append("======================================================");

        Log.e("POOL_INVENTORY", sb.toString());
    }
}
