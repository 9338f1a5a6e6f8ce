/*
 * Schedules, sends and applies remote SDK configuration through a lazily created singleton.
 * requestFetch and fetchConfig check the stored fetch interval, forward the request by broadcast
 * when called outside the main process, and claim the isFetching flag before queueing run() on a
 * single-thread executor. run() builds a JSON body from device and SDK data, encodes and posts it,
 * and the response callback decodes the reply, checks the header signature, hands the JSON to the
 * ConfigCallback and schedules the next timed fetch on the main handler. After a result is
 * applied, a refresh broadcast tells the receivers registered in other processes to reload their
 * settings.
 */
package com.bytedance.sdk.openadsdk.core.y;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ProcessUtils;
import com.bytedance.sdk.component.utils.t;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.n;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettingsHelper;
import com.bytedance.sdk.openadsdk.l.y;

import d.c.b.a.h.HttpClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import vendor.common.sdk.core.thread.NamedTask;
import vendor.common.sdk.core.thread.ThreadPools;

/** 广告配置拉取调度器：管理拉取时机，组装请求，验签并应用配置。 */
public class AdConfigFetcher implements Runnable {
    /**
     * Taken from SdkContext when the instance is built and reused for process checks, preference
     * reads, network checks and broadcast registration.
     */
    private final Context context;
    /**
     * One worker thread, so queued run() calls execute one after another; together with isFetching
     * at most one request is in flight.
     */
    private final Executor executor;
    /**
     * Set by compareAndSet in fetchConfig and reset in run()'s no-network branch and at the end of
     * onResponse and onFailure; a new exit path that leaves it true makes fetchConfig refuse every
     * later fetch.
     */
    private final AtomicBoolean isFetching = new AtomicBoolean(false);
    /**
     * Timer body posted by scheduleFetch: it asks for a fetch with source 2, which still passes
     * the interval check, then reposts itself so the cycle continues even when the fetch is
     * skipped.
     */
    private final Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug(d.c.b.a.h.c_2.d(""), d.c.b.a.h.c_2.d(""));
            AdConfigFetcher.this.requestFetch(2);
            AdConfigFetcher.this.scheduleFetch();
        }
    };
    /**
     * Receives the parsed response through apply and is asked to reload on refresh broadcasts; a
     * null argument falls back to the settings object.
     */
    private final ConfigCallback callback;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AdConfigFetcher instance;

    /**
     * Registered in the constructor with one action chosen by whether the current process is the
     * main one, and dispatches on the received action string.
     */
    private class ConfigActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            Logger.debug(d.c.b.a.h.d.e_2.v(""), d.c.b.a.h.d.e_2.v("") + action);
            // 触发配置拉取
            if (d.c.b.a.h.d.e_2.v("").equals(action)) {
                // Extras mirror those written by sendFetchBroadcast, defaulting to source 0 and
                // not forced; fetchConfig then repeats the interval check in this process.
                int fetchType = intent.getIntExtra(d.c.b.a.h.d.e_2.v(""), 0);
                boolean forceFetch = intent.getBooleanExtra(d.c.b.a.h.d.e_2.v(""), false);
                AdConfigFetcher.this.fetchConfig(fetchType, forceFetch);
            } else if (d.c.b.a.h.d.e_2.v("").equals(action)) {
                // 通知刷新配置
                ThreadPools.getExecutor().execute(new NamedTask(d.c.b.a.h.d.e_2.v("")) {
                    @Override
                    public void run() {
                        try {
                            // Reload runs on a shared pool thread instead of the receiver's main
                            // thread, and any exception is only logged.
                            if (AdConfigFetcher.this.callback != null) {
                                AdConfigFetcher.this.callback.reload();
                            }
                        } catch (Exception ex) {
                            Log.e(d.c.b.a.h.e.d_2.e(""), "", ex);
                        }
                    }
                });
            }
        }
    }

    /**
     * Double-checked lazy creation; the settings object serves as the callback.
     */
    public static AdConfigFetcher getInstance() {
        if (instance == null) {
            synchronized (AdConfigFetcher.class) {
                if (instance == null) {
                    instance = new AdConfigFetcher(SdkContext.getSettings());
                }
            }
        }
        return instance;
    }

    private AdConfigFetcher(ConfigCallback callback) {
        this.callback = (callback == null) ? SdkContext.getSettings() : callback;
        this.context = SdkContext.getContext();
        this.executor = Executors.newSingleThreadExecutor();
        // 注册广播接收器，接收外部触发的拉取/刷新
        try {
            // Registration failures are swallowed, so the instance still works for local fetches
            // but receives no broadcasts.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(d.c.b.a.h.e.d_2.e(ProcessUtils.isMainProcess(context) ? "" : ""));
            // From Android 13 a runtime receiver must declare its export state;
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(new ConfigActionReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(new ConfigActionReceiver(), intentFilter);
            }
        } catch (Throwable tr) {
        }
    }

    public static String readStoredString(Context context) {
        // Returns an empty string when there is no context; the value is sent in each request
        // body.
        return context != null ? PreferenceManager.getDefaultSharedPreferences(context).getString(SdkSettings.DIGEST_KEY, "") : "";
    }

    public static int readStoredInt(Context context) {
        // Three outcomes: -2 when there is no context or hasStoredConfig finds neither api code
        // key, -1 when a config is stored but this key is missing, otherwise the stored int.
        if (context == null || !hasStoredConfig(context)) return -2;
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(t.s(""), -1);
    }

    public static void deleteLegacyPrefs() {
        // Every failure, including a missing parent directory, is caught and ignored, so deletion
        // is best effort.
        try {
            Context context = SdkContext.getContext();
            File sharedPrefsDir;
            // From API 24 the data directory is available directly; older versions reach it by
            // walking up from a database path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sharedPrefsDir = new File(context.getDataDir(), d.c.b.a.h.e.d_2.e(""));
            } else {
                File dbDir = context.getDatabasePath(d.c.b.a.d.a.a$b.g.s(""));
                // A database file's parent is the databases folder and that folder's parent is the
                // app data directory.
                File appDir = dbDir.getParentFile().getParentFile();
                sharedPrefsDir = new File(appDir, d.c.b.a.d.a.a$b.g.s(""));
            }
            File prefsFile = new File(sharedPrefsDir, d.c.b.a.d.a.a$b.g.s(""));
            if (prefsFile.exists() && prefsFile.isFile()) {
                // The preferences APIs take a name, so the given substring is removed from the
                // file name before the call.
                String prefsName = prefsFile.getName().replace(d.c.b.a.h.e.d_2.e(""), "");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.deleteSharedPreferences(prefsName);
                } else {
                    // Before API 24 there is no deleteSharedPreferences, so contents are cleared
                    // in memory and the file is removed separately.
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply();
                    com.bytedance.sdk.component.utils.FileUtils.delete(prefsFile);
                }
            }
            try {
                // Runs whether or not the preferences file existed.
                LegacyStore.delete();
            } catch (Throwable tr) {
            }
        } catch (Throwable tr) {
        }
    }

    /** 收集客户端信息和鉴权数据，构造配置请求 JSON。 */
    private JSONObject buildRequestBody() {
        // Any exception while filling the body is logged and the partly filled object is returned,
        // so the request may lack later fields.
        JSONObject jsonObject = new JSONObject();
        try {
            SdkManager manager = SdkManager.getInstance();
            SdkSettings config = SdkContext.getSettings();
            int flag = manager.I();

            Logger.debug(d.c.b.a.d.a.l.a.k(""), d.c.b.a.d.a.l.a.k("") + config.x0());
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), Build.MODEL);
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), y.i0());
            // Fields behind isFieldAllowed are left out entirely when the settings disallow them.
            if (config.isFieldAllowed(d.c.b.a.d.a.l.a.k(""))) {
                jsonObject.put(d.c.b.a.d.a.l.a.k(""), d.d.a.a.a.b.a.a().c());
            }

            jsonObject.put(d.c.b.a.d.a.l.a.k(""), flag);
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), manager.G());
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), manager.W());
            if (config.isFieldAllowed(d.c.b.a.d.a.l.a.k(""))) {
                jsonObject.put(d.c.b.a.d.a.l.a.k(""), com.bytedance.sdk.openadsdk.l.q.b());
            }

            jsonObject.put(d.c.b.a.d.a.l.a.k(""), y.f0(context));
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), 1);
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), 1);
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), String.valueOf(Build.VERSION.RELEASE));

            jsonObject.put(d.c.b.a.d.a.l.a.k(""), d.c.b.a.d.a.l.a.k(""));
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), n.a());

            jsonObject.put(d.c.b.a.d.a.l.a.k(""), y.l0());
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), y.H());
            boolean canRequest = y.canRequest();
            Logger.info(d.c.b.a.d.a.l.a.k(""), d.c.b.a.d.a.l.a.k("") + canRequest);
            // The boolean is sent as 1 for true and 2 for false.
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), canRequest ? 1 : 2);
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), y.N());

            jsonObject.put(d.c.b.a.d.a.l.a.k(""), Build.MANUFACTURER);
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), n.f(context));

            // The app id is added only when non-null; fetchConfig already returns early when it is
            // empty.
            String token = manager.getAppId();
            if (token != null) {
                jsonObject.put(d.c.b.a.d.a.l.a.k(""), token);
            }

            // 签名由 token 与时间戳拼接后计算
            long timestamp = System.currentTimeMillis() / 1000;
            // Timestamp is in seconds. The sign is the hex digest of app id, timestamp and a fixed
            // suffix joined in that order, e.g. app id "123" at 1000 gives "1231000" plus the
            // suffix; with a null app id the digest is taken over empty input.
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), timestamp);
            String rawSign = "";
            if (token != null) {
                rawSign = token
                        .concat(String.valueOf(timestamp))
                        .concat(d.c.b.a.d.a.l.a.k(""));
            }
            String sign = com.bytedance.sdk.component.utils.Digest.hex(rawSign);
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), sign);
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), readStoredString(context));
            // Sends back the locally stored values, where -2 means no stored config, as described
            // at readStoredInt.
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), readStoredInt(context));

            String gaid = com.bytedance.sdk.openadsdk.l.AdvertisingInfo.getId();
            String limit = com.bytedance.sdk.openadsdk.l.AdvertisingInfo.getLimitTracking();
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), gaid);
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), limit);
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), d.c.b.a.d.a.l.a.k(""));

            // 附加扩展信息
            JSONObject extendInfo = config.getExtendInfo();
            // Extend info is nested as an object and omitted when the settings return none.
            if (extendInfo != null) {
                jsonObject.put(d.c.b.a.d.a.l.a.k(""), extendInfo);
            }
            jsonObject.put(d.c.b.a.d.a.l.a.k(""), config.I());
        } catch (Exception e) {
            Logger.warn(d.c.b.a.d.a.l.a.k(""), "", e);
        }
        return jsonObject;
    }

    /** 请求拉取配置。 */
    public void requestFetch(@SdkSettingsHelper.FETCH_REQUEST_SOURCE int source) {
        // Non-forced form, so the interval check in fetchConfig applies.
        fetchConfig(source, false);
    }

    /** 检查拉取间隔后拉取配置，必要时改为发送广播。 */
    public void fetchConfig(@SdkSettingsHelper.FETCH_REQUEST_SOURCE int source, boolean force) {
        try {
            // Without an app id nothing happens, not even a broadcast.
            if (hasNoToken()) return;
            SdkSettings config = SdkContext.getSettings();
            long lastTime = config.getLastFetchTime();
            long currentTime = System.currentTimeMillis();
            long interval = config.getFetchInterval();
            // Example: last fetch at 10000 ms, now 70000 ms, interval 120000 ms gives a difference
            // of 60000, below the interval, so the call returns unless force is set.
            long timeDiff = currentTime - lastTime;
            Log.d(d.c.b.a.d.a.g.s(""), d.c.b.a.d.a.g.s("") + lastTime + d.c.b.a.d.a.g.s("")
                    + timeDiff + d.c.b.a.d.a.g.s("") + interval
                    + d.c.b.a.d.a.g.s("") + force + d.c.b.a.d.a.g.s("") + source);
            if (!force) {
                if (timeDiff < interval) return;
            }
            // The interval check above runs before this, so a forwarded request has passed it here
            // and is checked again by the main process against its own settings.
            if (!ProcessUtils.isMainProcess(context)) {
                sendFetchBroadcast(source, force);
                return;
            }
            // 防止重复拉取
            if (!isFetching.compareAndSet(false, true)) {
                Log.d(d.c.b.a.d.a.g.s(""), d.c.b.a.d.a.g.s(""));
                return;
            }
            // Once the flag is claimed the fetch is queued and the pending timer is removed; every
            // response path reposts it through scheduleFetch.
            executor.execute(this);
            MainHandler.get().removeCallbacks(fetchTask);
        } catch (Throwable tr) {
            Logger.error(d.c.b.a.d.a.g.s(""), d.c.b.a.d.a.g.s(""), tr);
        }
    }

    /** 安排下一次定时拉取任务。 */
    void scheduleFetch() {

        // Only the main process keeps the timer; other processes depend on its broadcasts.
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        // Removing before posting leaves at most one pending timer; the interval is in
        // milliseconds, the same unit fetchConfig compares with currentTimeMillis.
        MainHandler.get().removeCallbacks(fetchTask);
        long interval = SdkContext.getSettings().getFetchInterval();
        Logger.debug(d.c.b.a.h.c_2.d(""), d.c.b.a.h.c_2.d("") + interval);
        MainHandler.get().postDelayed(fetchTask, interval);
    }

    @Override
    public void run() {
        Log.d(d.c.b.a.h.d.e_2.v(""), d.c.b.a.h.d.e_2.v(""));
        if (!com.bytedance.sdk.openadsdk.l.NetworkUtils.isConnected(context)) {
            Log.d(d.c.b.a.h.d.e_2.v(""), d.c.b.a.h.d.e_2.v(""));
            // No callback will run on this path, so the flag must be cleared here or later fetches
            // would be rejected.
            isFetching.set(false);
            return;
        }
        Logger.info(d.c.b.a.h.d.e_2.v(""), d.c.b.a.h.d.e_2.v(""));
        final FetchStats stats = new FetchStats();
        JSONObject jsonBody = buildRequestBody();

        d.c.b.a.h.b.PostRequest requestBuilder = com.bytedance.sdk.openadsdk.k.NetManager.getInstance().getClient().newPostRequest();

        // URL or header errors are only logged; the request is still sent with whatever the
        // builder holds.
        try {
            requestBuilder.setUrl(
                    com.bytedance.sdk.openadsdk.e.UrlResolver.resolve(requestBuilder, y.getUrl(d.c.b.a.h.d.e_2.v(""))));
            requestBuilder.addHeader(d.c.b.a.h.d.e_2.v(""), y.y());
        } catch (Exception e) {
            Logger.warn(d.c.b.a.h.d.e_2.v(""), "", e);
        }
        String jsonString = encodeJson(jsonBody).toString();
        requestBuilder.setBody(jsonString);

        // Statistics record the byte length of the encoded body, not of the raw JSON.
        stats.setRequestBytes(jsonString.getBytes().length);

        requestBuilder.enqueue(new HttpClient.Callback() {
            // 处理返回数据:
            //  - 字段值为 3 时先解密内容再解析，否则直接解析 JSON
            //  - 对响应进行签名校验，异常仅记录日志
            //  - 调用回调完成配置落地，并上报统计
            @Override
            public void onResponse(d.c.b.a.h.b.Call call, d.c.b.a.h.c_2 response) {
                // Runs on the HTTP client's callback thread, not the executor.
                int code = response.code();
                stats.setCode(code);
                Logger.debug(d.c.b.a.h.d.d_2.f(""), d.c.b.a.h.d.d_2.f("") + code);
                String content = response.body();
                if (response.isSuccessful() && !TextUtils.isEmpty(content)) {
                    stats.setResponseBytes(content.getBytes().length);
                    JSONObject jsonResponse = null;
                    String decryptContent = null;
                    try {
                        jsonResponse = new JSONObject(content);
                    } catch (JSONException jsonError) {
                        Logger.warn(d.c.b.a.h.d.d_2.f(""), "", jsonError);
                    }
                    if (jsonResponse != null) {
                        // Only an errorCode of 3 triggers decoding of the wrapped field; otherwise
                        // decryptContent stays null, so verifyAndSaveApiCode finds no content and
                        // saves code 1.
                        int errorCode = jsonResponse.optInt(d.c.b.a.h.d.d_2.f(""), -1);
                        if (errorCode == 3) {
                            decryptContent = com.bytedance.sdk.component.utils.ConfigCodec.decode(
                                    jsonResponse.optString(d.c.b.a.h.d.d_2.f("")));
                            // Cleared first so a failed or empty decode falls through to the else
                            // branch instead of applying the wrapper object.
                            jsonResponse = null;
                            if (!TextUtils.isEmpty(decryptContent)) {
                                try {
                                    jsonResponse = new JSONObject(decryptContent);
                                } catch (Throwable tr) {
                                    Logger.error(d.c.b.a.h.d.d_2.f(""), d.c.b.a.h.d.d_2.f(""), tr);
                                }
                            }
                        }
                    }
                    if (jsonResponse != null) {
                        try {
                            Map<String, String> headers = response.headers();
                            // Signature problems are logged and never stop the config from being
                            // applied.
                            verifyAndSaveApiCode(decryptContent, headers);
                        } catch (Throwable t) {
                            Logger.warn(d.c.b.a.h.d.d_2.f(""), "", t);
                        }

                        boolean update = false;
                        try {
                            // Last fetch time and the next timer are set only when apply returns
                            // normally.
                            update = callback.apply(jsonResponse);
                            stats.setUpdated(update);
                            SdkSettings config = SdkContext.getSettings();

                            stats.setDigest(config.getDigest());
                            config.setLastFetchTime(System.currentTimeMillis());
                            Logger.debug(d.c.b.a.h.d.d_2.f(""), d.c.b.a.h.d.d_2.f("") + update);
                            AdConfigFetcher.this.scheduleFetch();
                        } catch (Throwable tr) {
                            Logger.warn(d.c.b.a.h.d.d_2.f(""), "", tr);
                        }
                        // Sent even when apply threw, and the fetch is marked successful because a
                        // usable JSON object arrived.
                        AdConfigFetcher.notifyRefresh();
                        stats.setSuccess(true);
                    } else {
                        Logger.warn(d.c.b.a.h.d.d_2.f(""), d.c.b.a.h.d.d_2.f(""));
                        // Last fetch time is left unchanged, so the next timed attempt is not
                        // blocked by the interval check.
                        AdConfigFetcher.this.scheduleFetch();
                    }
                } else {
                    Logger.warn(d.c.b.a.h.d.d_2.f(""), d.c.b.a.h.d.d_2.f(""));
                    AdConfigFetcher.this.scheduleFetch();
                }
                // Stats are reported before the flag is released on both outcomes of a received
                // response.
                stats.report();
                AdConfigFetcher.this.isFetching.set(false);
            }

            @Override
            public void onFailure(d.c.b.a.h.b.Call call, IOException e) {
                Logger.warn(d.b.a.a.a.a.a.c.f_2.i(""), d.b.a.a.a.a.a.c.f_2.i(""), e);
                // Network failure only reschedules; last fetch time keeps its old value.
                AdConfigFetcher.this.scheduleFetch();
                stats.report();
                AdConfigFetcher.this.isFetching.set(false);
            }
        });
        // Runs right after the request is queued, without waiting for its outcome.
        com.bytedance.sdk.openadsdk.l.AdvertisingInfo.refresh();
    }

    /** 校验响应头中的签名：通过时采用头中的值，否则使用默认值 1，结果交给 ApiCodeStore.save。 */
    private void verifyAndSaveApiCode(String content, Map<String, String> headers) {
        // Default used when content is empty, headers are missing or the signature does not match.
        int apiCode = 1;
        try {
            if (!TextUtils.isEmpty(content) && headers != null) {
                // Keys are lowercased with Locale.US so the header lookup ignores case; null keys
                // are skipped.
                HashMap<String, String> lowerHeaders = new HashMap<>();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    if (key == null) continue;
                    lowerHeaders.put(key.toLowerCase(Locale.US), entry.getValue());
                }
                // A missing header makes parseInt or parseLong throw, which is caught and leaves
                // the default 1.
                int apiCodeFromHeader = Integer.parseInt(
                        lowerHeaders.get(d.c.b.a.h.d.d_2.f("")));
                long timestamp = Long.parseLong(
                        lowerHeaders.get(d.c.b.a.h.d.d_2.f("")));
                String apiSign = lowerHeaders.get(d.c.b.a.h.d.d_2.f(""));
                // Example: content "{}", header code 5 and timestamp 100 give the input "{}5100";
                // its hex digest must match the sign header ignoring case.
                String rawSign = content + apiCodeFromHeader + timestamp;
                String calcSign = com.bytedance.sdk.component.utils.Digest.hex(rawSign);
                if (calcSign != null && calcSign.equalsIgnoreCase(apiSign)) {
                    apiCode = apiCodeFromHeader;
                }
            }
        } catch (Throwable tr) {
            Logger.warn(d.c.b.a.h.d.d_2.f(""), "", tr);
        }
        // Always saves, so a failed check overwrites any earlier code with 1.
        ApiCodeStore.save(apiCode);
    }

    /** 判断本地是否已存储过配置。 */
    private static boolean hasStoredConfig(Context context) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Integer.MIN_VALUE marks a missing key; either key being present counts as a stored
            // config.
            int apiCode = prefs.getInt(d.c.b.a.h.e.d_2.e(""), Integer.MIN_VALUE);
            int shortApiCode = prefs.getInt(d.c.b.a.h.e.d_2.e(""), Integer.MIN_VALUE);
            if (apiCode == Integer.MIN_VALUE && shortApiCode == Integer.MIN_VALUE) {
                return false;
            }
        }
        // A null context also yields true; readStoredInt rejects a null context before calling
        // this.
        return true;
    }

    static void notifyRefresh() {
        sendRefreshBroadcast();
    }

    private static void sendRefreshBroadcast() {
        Context context = SdkContext.getContext();
        if (context == null) return;
        try {
            Intent intent = new Intent();
            // Setting the package limits delivery to this app's receivers, including those in its
            // other processes.
            intent.setPackage(context.getPackageName());
            intent.setAction(d.c.b.a.d.a.g.s(""));
            context.sendBroadcast(intent);
        } catch (Throwable tr) {
            Logger.warn(d.c.b.a.d.a.g.s(""), "", tr);
        }
    }

    /** 通过广播转发拉取请求。 */
    private static void sendFetchBroadcast(int source, boolean force) {
        Context context = SdkContext.getContext();
        if (context == null) return;
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(d.c.b.a.d.a.g.s(""));
            // Keys and types match those read in ConfigActionReceiver.
            intent.putExtra(d.c.b.a.d.a.g.s(""), force);
            intent.putExtra(d.c.b.a.d.a.g.s(""), source);
            context.sendBroadcast(intent);
        } catch (Throwable tr) {
            Log.e(d.c.b.a.d.a.g.s(""), d.c.b.a.d.a.g.s(""),
                    tr);
        }
    }

    private boolean hasNoToken() {
        // Null and empty app ids are both treated as absent.
        return TextUtils.isEmpty(SdkManager.getInstance().getAppId());
    }

    /** 转换请求体 JSON。 */
    private JSONObject encodeJson(JSONObject jsonObject) {
        // The returned object's string form becomes the request body in run().
        return com.bytedance.sdk.component.utils.ConfigCodec.encode(jsonObject);
    }
}
