/*
 * Consumer with two shared instances: logError sends a Throwable to ErrorLogger, and resultHandler
 * publishes a freshly loaded SchedulerProvider.
 */
package com.evsanor.pressreader.android.newspaperview;

import bus.EventBus;
import logging.ErrorLogger;
import settings.SchedulerProvider;
import providers.SchedulerProviderChangedEvent;

public final class ResultConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public ResultConsumer(int kind){
        this.kind = kind;}
    public static final com.evsanor.pressreader.android.newspaperview.ResultConsumer logError = new com.evsanor.pressreader.android.newspaperview.ResultConsumer(0);
    public static final com.evsanor.pressreader.android.newspaperview.ResultConsumer resultHandler = new com.evsanor.pressreader.android.newspaperview.ResultConsumer(1);

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                Throwable throwable = (Throwable)o;
                ErrorLogger.log(throwable);
                return;
            default:
                SchedulerProvider value = (SchedulerProvider) o;
                // The refreshing flag is cleared before the value reaches the updates subject and
                // the bus, so subscribers reacting to either already see the refresh as finished.
                SchedulerProvider.refreshing = false;
                SchedulerProvider.updates.onNext(value);
                EventBus.instance.post(new SchedulerProviderChangedEvent());
                return;
        }
    }

}
