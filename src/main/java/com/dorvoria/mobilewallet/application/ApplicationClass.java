/*
 * Sets up process-wide state when the app starts and gives WorkManager its worker factory.
 * onCreate runs after the base application's setup. It writes a preference value, creates four
 * notification channels, registers two service classes with the wallet service manager and
 * enqueues a unique periodic ValroTraWorker job. Because the class implements
 * Configuration.Provider, WorkManager asks getWorkManagerConfiguration for its configuration
 * instead of building a default one, so it creates workers through the factory held in
 * configuration.
 */
package com.dorvoria.mobilewallet.application;

import android.app.NotificationManager;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.di.BaseApplication;

import app.messaging.AlipayOAuthService;
import app.messaging.AlipayPaymentService;
import app.messaging.NotificationHelper;

import app.res.AppResourceIds;

import app.util.DebugLog;
import app.util.MwPreferenceUtil;

import com.alipay.iap.android.wallet.acl.WalletServiceManager;
import com.alipay.iap.android.wallet.acl.base.BaseService;
import com.dorvoria.mobilewallet.data.worker.ValroTraWorker;

public class ApplicationClass extends BaseApplication implements NotificationHelper, Configuration.Provider {


    /**
     * Worker factory handed to WorkManager. It must hold the intended factory by the time
     * WorkManager first asks for a configuration, since the builder takes whatever value is here
     * at that moment.
     */
    public androidx.hilt.work.HiltWorkerFactory configuration;

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(configuration).build();
    }



    @Override
    public void onCreate() {
        super.onCreate();

        MwPreferenceUtil.saveLong(this, "previous_activity", 9999L);

        app.util.NotificationHelper.createNotificationChannel(this, getString(AppResourceIds.resource_2131952347), getString(AppResourceIds.resource_2131952353));
        app.util.NotificationHelper.createNotificationChannel(this, getString(AppResourceIds.resource_2131952351), getString(AppResourceIds.resource_2131952356));
        app.util.NotificationHelper.createNotificationChannel(this, getString(AppResourceIds.resource_2131952349), getString(AppResourceIds.resource_2131952354));
        // Only this channel is created with IMPORTANCE_HIGH; the three before it use the helper's
        // three-argument form.
        app.util.NotificationHelper.createNotificationChannel(this, getString(AppResourceIds.resource_2131952352), getString(AppResourceIds.resource_2131952357), NotificationManager.IMPORTANCE_HIGH);

        // Either registration failure is logged and swallowed, so app start continues without
        // those services.
        try {
            DebugLog.logMessage("Alipay ServiceProviders Implementation Success");
            WalletServiceManager.getInstance().registerServices(AlipayOAuthService.class, AlipayPaymentService.class);

        } catch (BaseService.NoServiceMetaInfoException e) {
            DebugLog.logKeyValue("Alipay ServiceProviders Implementation Exception", e.toString());
            e.printStackTrace();

        } catch (BaseService.ServiceRegisterException e) {
            DebugLog.logKeyValue("Alipay ServiceProviders Implementation Exception", e.toString());
            e.printStackTrace();
        }

        // The country check runs in the background every 15 minutes; KEEP leaves the one
        // queued at an earlier start as it is.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("ValroTraWorker", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(ValroTraWorker.class, 15, ValroTraWorker.Companion.getMinuteUnit()).build());

        DebugLog.logMessage("Application Class initialized");
    }

}
